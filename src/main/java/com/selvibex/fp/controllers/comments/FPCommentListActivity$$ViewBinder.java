/*
 * Connects the comment screen's views to the activity's fields, connects its send button to
 * onCommentSendEvent, and returns an unbinder that undoes both. bind finds each view by id in the
 * source, casts it to the field's type and stores it on the target. The send button is kept on the
 * unbinder so that its listener can be removed later, and unbind may be called only once for each
 * bind.
 */
package com.selvibex.fp.controllers.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPCommentListActivity$$ViewBinder<T extends FPCommentListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that the send button view can be stored on it while
    // binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.comment_list_title_bar_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.comment_list_title_bar_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.comment_list_refresh_layout_view, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.comment_list_refresh_layout_view, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_list_content_view, "field 'commentContentListView'");
    target.commentContentListView = finder.castView(view, R.id.comment_list_content_view, "field 'commentContentListView'");
    view = finder.findRequiredView(source, R.id.comment_input_text_view, "field 'commentInputTextView'");
    target.commentInputTextView = finder.castView(view, R.id.comment_input_text_view, "field 'commentInputTextView'");
    view = finder.findRequiredView(source, R.id.comment_send_btn, "method 'onCommentSendEvent'");
    unbinder.commentSendBtnView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // fast double tap does not call onCommentSendEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentSendEvent();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPCommentListActivity> implements Unbinder {
    private T target;

    View commentSendBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.refreshLayout = null;
      target.commentContentListView = null;
      target.commentInputTextView = null;

      // Removing the listener drops the click handler's reference to the activity.
      commentSendBtnView.setOnClickListener(null);
    }
  }
}
