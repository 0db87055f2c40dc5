/*
 * Looks up five required views by resource id in the given source and stores each, cast to its
 * field type, in the matching field of an FPNewsListActivity. bind returns an InnerUnbinder that
 * later sets those same five fields back to null. The unbinder holds the target only until its
 * first unbind, so each bind pairs with one unbind.
 */
package com.selvibex.fp.controllers.fragments.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPNewsListActivity$$ViewBinder<T extends FPNewsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error reported when the view is absent, and castView
    // converts the found view to the declared field type.
    view = finder.findRequiredView(source, R.id.news_subscribe_list_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.news_subscribe_list_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.news_list_content_view, "field 'newListContentView'");
    target.newListContentView = finder.castView(view, R.id.news_list_content_view, "field 'newListContentView'");
    view = finder.findRequiredView(source, R.id.news_list_content_flush_view, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.news_list_content_flush_view, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.subscribe_header_layout, "field 'subscribeHeaderLayout'");
    target.subscribeHeaderLayout = finder.castView(view, R.id.subscribe_header_layout, "field 'subscribeHeaderLayout'");
    view = finder.findRequiredView(source, R.id.subscribe_content_layout, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.subscribe_content_layout, "field 'contentView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPNewsListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.newListContentView = null;
      target.refreshLayout = null;
      target.subscribeHeaderLayout = null;
      target.contentView = null;
    }
  }
}
