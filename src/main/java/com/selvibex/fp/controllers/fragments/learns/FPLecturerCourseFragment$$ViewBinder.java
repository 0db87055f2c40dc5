/*
 * Wires the course fragment's views for ButterKnife. bind looks up the required refresh layout and
 * list view in the source and stores them in the fragment's fields. It also installs an item-click
 * listener that forwards the row position to onLecturerCourseClick. The returned unbinder keeps
 * the list view so that unbind can detach that listener and null both fields.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvibex.fp.R;

public class FPLecturerCourseFragment$$ViewBinder<T extends FPLecturerCourseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lecturer_course_refresh_layout, "field 'lecturerCourseRefreshLayout'");
    target.lecturerCourseRefreshLayout = finder.castView(view, R.id.lecturer_course_refresh_layout, "field 'lecturerCourseRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lecturer_course_list_view, "field 'lecturerCourseListView' and method 'onLecturerCourseClick'");
    target.lecturerCourseListView = finder.castView(view, R.id.lecturer_course_list_view, "field 'lecturerCourseListView'");
    // Kept on the unbinder so that unbind can remove the click listener from this exact view,
    // independent of the fragment's field.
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
          target.onLecturerCourseClick(position);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPLecturerCourseFragment> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second call throws and each unbinder can be
      // released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the list field is cleared, using the unbinder's own
      // reference to the view.
      target.lecturerCourseRefreshLayout = null;
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.lecturerCourseListView = null;
    }
  }
}
