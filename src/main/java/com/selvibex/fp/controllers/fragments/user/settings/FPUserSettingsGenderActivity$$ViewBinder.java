/*
 * Attaches the gender screen's title bar and radio group to the activity's fields by view id, and
 * returns an unbinder that later clears both fields. bind has to run after the layout is set,
 * because each lookup is required and fails when its id is absent.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserSettingsGenderActivity$$ViewBinder<T extends FPUserSettingsGenderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is used only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.settings_play_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.settings_play_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.gender_list_view, "field 'genderListView'");
    target.genderListView = finder.castView(view, R.id.gender_list_view, "field 'genderListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserSettingsGenderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one clears the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.genderListView = null;
    }
  }
}
