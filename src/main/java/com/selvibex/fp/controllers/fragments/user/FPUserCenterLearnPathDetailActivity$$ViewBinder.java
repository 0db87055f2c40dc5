/*
 * Binds FPUserCenterLearnPathDetailActivity's content list, title bar and main layout by id,
 * casting each to its field type. A missing id makes findRequiredView fail, with the field name in
 * the message. The returned unbinder nulls those three fields once and throws if it is called
 * again.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserCenterLearnPathDetailActivity$$ViewBinder<T extends FPUserCenterLearnPathDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.learn_path_detail_content_layout, "field 'pathDetailContentLayout'");
    target.pathDetailContentLayout = finder.castView(view, R.id.learn_path_detail_content_layout, "field 'pathDetailContentLayout'");
    view = finder.findRequiredView(source, R.id.learn_path_detail_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.learn_path_detail_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.learn_path_detail_main_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.learn_path_detail_main_layout, "field 'mainLayout'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserCenterLearnPathDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check makes repeat calls fail instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.pathDetailContentLayout = null;
      target.titlebar = null;
      target.mainLayout = null;
    }
  }
}
