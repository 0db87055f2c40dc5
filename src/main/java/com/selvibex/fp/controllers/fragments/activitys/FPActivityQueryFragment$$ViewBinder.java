/*
 * Attaches a FPActivityQueryFragment to its inflated views. bind finds the list view and the
 * refresh layout by id, stores them in the target's fields, and sends list item clicks to the
 * target's onActivityItemClick with the clicked position. The returned InnerUnbinder keeps the
 * list view so that unbind can remove the click listener and then null both fields. A second
 * unbind throws, because the target reference is cleared after the first.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvibex.fp.R;

public class FPActivityQueryFragment$$ViewBinder<T extends FPActivityQueryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the handler that need this view, for the error
    // reported if the id is not found.
    view = finder.findRequiredView(source, R.id.activity_list_view, "field 'activityListView' and method 'onActivityItemClick'");
    target.activityListView = finder.castView(view, R.id.activity_list_view, "field 'activityListView'");
    // Kept in the unbinder so that unbind can detach the listener from this same view after the
    // target's field is cleared.
    unbinder.activityListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position reaches the target; the parent, item view and id are dropped.
        target.onActivityItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_refresh_list_view, "field 'refreshContentLayout'");
    target.refreshContentLayout = finder.castView(view, R.id.activity_refresh_list_view, "field 'refreshContentLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPActivityQueryFragment> implements Unbinder {
    private T target;

    View activityListView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) activityListView).setOnItemClickListener(null);
      target.activityListView = null;
      target.refreshContentLayout = null;
    }
  }
}
