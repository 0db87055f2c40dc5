/*
 * Connects the subscription screen's two list containers and its title bar to the activity, and
 * reads three dimension resources into its size fields as pixels. Unbinding clears only the three
 * views and leaves the size values in place, and unbind may be called once for each bind.
 */
package com.selvibex.fp.controllers.comments;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPSubscribeManagerActivity$$ViewBinder<T extends FPSubscribeManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.subscribe_manager_my_list_view_content, "field 'mySubscribeListView'");
    target.mySubscribeListView = finder.castView(view, R.id.subscribe_manager_my_list_view_content, "field 'mySubscribeListView'");
    view = finder.findRequiredView(source, R.id.subscribe_manager_all_list_view_content, "field 'allSubscribeListView'");
    target.allSubscribeListView = finder.castView(view, R.id.subscribe_manager_all_list_view_content, "field 'allSubscribeListView'");
    view = finder.findRequiredView(source, R.id.subscribe_manager_title_bar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.subscribe_manager_title_bar, "field 'titlebar'");

    // The dimensions come from the source's context, and getDimensionPixelSize turns each one into
    // a whole number of pixels.
    Resources res = finder.getContext(source).getResources();
    target.subscribeViewHeight = res.getDimensionPixelSize(R.dimen.news_more_view_height);
    target.subscribeViewWidth = res.getDimensionPixelSize(R.dimen.news_more_view_width);
    target.padding = res.getDimensionPixelSize(R.dimen.fp_margin_8);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPSubscribeManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind again throws, because target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mySubscribeListView = null;
      target.allSubscribeListView = null;
      target.titlebar = null;
    }
  }
}
