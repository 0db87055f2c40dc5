/*
 * Wires the ranking fragment's list view for ButterKnife. bind finds the required list view,
 * stores it in the fragment and forwards each row click's position to onLecturerEvent. The
 * unbinder keeps that view so that unbind can remove the listener and clear the field.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLecturerOrderFragment$$ViewBinder<T extends FPLecturerOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lecturer_order_list_view, "field 'lecturerOrderListView' and method 'onLecturerEvent'");
    target.lecturerOrderListView = finder.castView(view, R.id.lecturer_order_list_view, "field 'lecturerOrderListView'");
    // Held by the unbinder so the listener can be detached from this view even after the
    // fragment's field is nulled.
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onLecturerEvent(position);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPLecturerOrderFragment> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call nulls target, so a second call throws instead of touching a released
      // fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      // Cleared after the listener is removed, which uses the unbinder's own reference to the
      // view.
      target.lecturerOrderListView = null;
    }
  }
}
