/*
 * Connects the search screen's two annotated view fields to its layout and clears them again. bind
 * looks each view up by id in the source, requiring it to exist, casts it to the field's type and
 * stores it on the target. The returned unbinder later nulls those same two fields.
 */
package com.selvibex.fp.controllers.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPSearchActivity$$ViewBinder<T extends FPSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and holds the target, so unbind can later clear
    // exactly the fields set below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.search_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.search_result_content, "field 'searchResultContent'");
    target.searchResultContent = finder.castView(view, R.id.search_result_content, "field 'searchResultContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a second unbind throw instead of running again
      // on the same activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.searchResultContent = null;
    }
  }
}
