/*
 * Wires an FPLearnLectureActivity to its content view. bind finds each required view by id, casts
 * it to the field type and stores it, then loads the tab titles string array from resources. The
 * returned InnerUnbinder nulls the six view fields on unbind and refuses to run twice, while the
 * titles array is left in place.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.astuetz.PagerSlidingTabStrip;
import com.selvibex.fp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FPLearnLectureActivity$$ViewBinder<T extends FPLearnLectureActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing id or a view of the wrong type fails here with the quoted field name, before the
    // activity ever uses the field.
    view = finder.findRequiredView(source, R.id.lecturer_name_view, "field 'lecturerNameView'");
    target.lecturerNameView = finder.castView(view, R.id.lecturer_name_view, "field 'lecturerNameView'");
    view = finder.findRequiredView(source, R.id.lecturer_header_image_view, "field 'lecturerHeaderImageView'");
    target.lecturerHeaderImageView = finder.castView(view, R.id.lecturer_header_image_view, "field 'lecturerHeaderImageView'");
    view = finder.findRequiredView(source, R.id.lecturer_tabs, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.lecturer_tabs, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.leacturer_tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.leacturer_tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.lecturer_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.lecturer_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.lecturer_bg_image_view, "field 'lecturerBgImageView'");
    target.lecturerBgImageView = finder.castView(view, R.id.lecturer_bg_image_view, "field 'lecturerBgImageView'");
    Resources res = finder.getContext(source).getResources();
    // The titles array is read once here; its length later sets the pager's page count.
    target.tabsTitle = res.getStringArray(R.array.lecturer_tabs);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPLearnLectureActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lecturerNameView = null;
      target.lecturerHeaderImageView = null;
      target.tabStrip = null;
      target.tabContent = null;
      target.titlebar = null;
      target.lecturerBgImageView = null;
    }
  }
}
