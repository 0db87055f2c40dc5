/*
 * Connects the live-list fragment's two view fields to views found by id in the bound source, and
 * sends item clicks on the list to the fragment's click handler with the clicked position. bind
 * returns an unbinder that holds the list view; its unbind removes the click listener and nulls
 * both fields, and a second unbind throws IllegalStateException because the target is cleared
 * after the first.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvibex.fp.R;

public class FPQueryLiveFragment$$ViewBinder<T extends FPQueryLiveFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.live_list_view, "field 'liveListView' and method 'onLiveListItemClick'");
    target.liveListView = finder.castView(view, R.id.live_list_view, "field 'liveListView'");
    // Kept in the unbinder so unbind can clear the click listener without reading the target's
    // field.
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onLiveListItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.live_list_refresh_layout, "field 'liveListRefreshLayout'");
    target.liveListRefreshLayout = finder.castView(view, R.id.live_list_refresh_layout, "field 'liveListRefreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FPQueryLiveFragment> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target makes any later unbind call fail the check above.
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.liveListView = null;
      target.liveListRefreshLayout = null;
    }
  }
}
