/*
 * Connects FPLecturerCourseActivity's titlebar field to the lecturer_course_title_view view found
 * inside a given source, and returns an unbinder that later clears that field. bind fills the
 * field, and the unbinder's unbind may run only once, because a second call throws.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPLecturerCourseActivity$$ViewBinder<T extends FPLecturerCourseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: a missing view is reported as an error that names this field.
    view = finder.findRequiredView(source, R.id.lecturer_course_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.lecturer_course_title_view, "field 'titlebar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPLecturerCourseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference makes any later unbind() fail the null check.
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
    }
  }
}
