/*
 * Binds the seat screen's list and title bar fields to their layout views, and clears them again
 * later. bind looks up each required view by id in source, casts it to the field's type and
 * assigns it on target. It returns an unbinder that holds the target. That unbinder nulls both
 * fields, and a second unbind throws IllegalStateException.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.selvibex.fp.R;

public class FPActivitySeatActivity$$ViewBinder<T extends com.selvibex.fp.controllers.fragments.activitys.FPActivitySeatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_seat_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.activity_seat_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.activity_seat_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.activity_seat_title_view, "field 'titlebar'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.selvibex.fp.controllers.fragments.activitys.FPActivitySeatActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target is what marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings cleared and stops the unbinder from keeping the
      // activity alive.
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.titlebar = null;
    }
  }
}
