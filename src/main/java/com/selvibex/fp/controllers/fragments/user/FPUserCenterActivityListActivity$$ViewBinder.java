/*
 * Binds the activity list screen's title bar: bind finds the required view by id, casts it and
 * stores it in titlebar, and unbind clears that field.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserCenterActivityListActivity$$ViewBinder<T extends FPUserCenterActivityListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.user_center_activity_list_title_view, "field 'titlebar'");
    // castView gives the found view the field's type, BGATitlebar.
    target.titlebar = finder.castView(view, R.id.user_center_activity_list_title_view, "field 'titlebar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FPUserCenterActivityListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second unbind throws instead of clearing the
      // field again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.titlebar = null;
    }
  }
}
