/*
 * Binds the chat fragment's list view from its layout to the fragment's chatListView field and
 * returns an unbinder that later clears that field. The unbinder holds the fragment only until
 * unbind runs; unbind nulls the field first and then its own reference, so a second call throws
 * IllegalStateException.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLiveChatFragment$$ViewBinder<T extends FPLiveChatFragment>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the layout lacks this id or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.live_chat_list_view, "field 'chatListView'");
    target.chatListView = finder.castView(view, R.id.live_chat_list_view, "field 'chatListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPLiveChatFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran once for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.chatListView = null;
    }
  }
}
