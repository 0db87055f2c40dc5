/*
 * Wires an FPLearnDetailSummaryFragment to its inflated layout. bind looks up each required view
 * by id, casts it to the field's type and stores it on the target. It also attaches a debounced
 * click handler that calls onStartTeacherEvent, and copies one dimension and five format strings
 * from the context's resources. It returns an InnerUnbinder that remembers the clickable view, so
 * unbind can later null the view fields and detach that listener. bind must run once the views
 * exist, and unbind may run only once per bind.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLearnDetailSummaryFragment$$ViewBinder<T extends FPLearnDetailSummaryFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // if the found view is not the field's type, so a layout change surfaces here rather than as a
    // later null field.
    view = finder.findRequiredView(source, R.id.learn_detail_course_name_label, "field 'courseNameView'");
    target.courseNameView = finder.castView(view, R.id.learn_detail_course_name_label, "field 'courseNameView'");
    view = finder.findRequiredView(source, R.id.learn_detail_send_time_label, "field 'courseSendTimeView'");
    target.courseSendTimeView = finder.castView(view, R.id.learn_detail_send_time_label, "field 'courseSendTimeView'");
    view = finder.findRequiredView(source, R.id.learn_detail_catelog_count_view, "field 'courseCatalogView'");
    target.courseCatalogView = finder.castView(view, R.id.learn_detail_catelog_count_view, "field 'courseCatalogView'");
    view = finder.findRequiredView(source, R.id.learn_detail_lecturer_label, "field 'courseLecturerView'");
    target.courseLecturerView = finder.castView(view, R.id.learn_detail_lecturer_label, "field 'courseLecturerView'");
    view = finder.findRequiredView(source, R.id.learn_detail_course_price, "field 'coursePriceView'");
    target.coursePriceView = finder.castView(view, R.id.learn_detail_course_price, "field 'coursePriceView'");
    view = finder.findRequiredView(source, R.id.learn_detail_summary_view, "field 'learnDetailSummaryView'");
    target.learnDetailSummaryView = finder.castView(view, R.id.learn_detail_summary_view, "field 'learnDetailSummaryView'");
    view = finder.findRequiredView(source, R.id.learn_detail_course_point, "field 'learnDetailCoursePointView'");
    target.learnDetailCoursePointView = finder.castView(view, R.id.learn_detail_course_point, "field 'learnDetailCoursePointView'");
    view = finder.findRequiredView(source, R.id.lecturer_poster_list_view, "field 'posterListView'");
    target.posterListView = finder.castView(view, R.id.lecturer_poster_list_view, "field 'posterListView'");
    view = finder.findRequiredView(source, R.id.lecturer_summary_layout, "field 'lecturerSummaryView'");
    target.lecturerSummaryView = finder.castView(view, R.id.lecturer_summary_layout, "field 'lecturerSummaryView'");
    view = finder.findRequiredView(source, R.id.learn_detail_lecturers_layout, "field 'lecturerView'");
    // The field is typed as plain View, so the found view is stored without a cast.
    target.lecturerView = view;
    view = finder.findRequiredView(source, R.id.learn_teacher_start_in_btn, "method 'onStartTeacherEvent'");
    // Kept on the unbinder rather than the fragment so unbind can remove this exact listener.
    unbinder.startTeacherView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has cycled once, so a
    // rapid double tap calls onStartTeacherEvent a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartTeacherEvent();
      }
    });
    // Resources come from the source view's context; these are copied values, not views, so unbind
    // leaves them in place.
    Resources res = finder.getContext(source).getResources();
    target.lecturerMediaHeight = res.getDimensionPixelSize(R.dimen.fp_margin_200);
    target.courseNameFormat = res.getString(R.string.learn_detail_course_name);
    target.courseSendTimeFormat = res.getString(R.string.learn_detail_course_send);
    target.courseCatalogFormat = res.getString(R.string.learn_detail_course_catalog);
    target.courseLeacturerFormat = res.getString(R.string.learn_detail_course_lecturer);
    target.coursePricesFormat = res.getString(R.string.learn_detail_course_price);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPLearnDetailSummaryFragment> implements Unbinder {
    private T target;

    View startTeacherView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so subclasses change only unbind(T); clearing target afterwards makes a second call
     * throw instead of repeating the work.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.courseNameView = null;
      target.courseSendTimeView = null;
      target.courseCatalogView = null;
      target.courseLecturerView = null;
      target.coursePriceView = null;
      target.learnDetailSummaryView = null;
      target.learnDetailCoursePointView = null;
      target.posterListView = null;
      target.lecturerSummaryView = null;
      target.lecturerView = null;

      // Detaching the listener drops the anonymous listener's hold on the fragment through target.
      startTeacherView.setOnClickListener(null);
    }
  }
}
