/*
 * Wires FPUserCenterLearnPathActivity to its layout. bind looks up the title bar and four spinners
 * by id, casts each to its field type, hooks a debounced click on the make button to
 * onMakeLearnPathClick, and reads the four option string arrays from the context's resources. The
 * returned InnerUnbinder keeps the button view so that unbind can later null the view fields and
 * detach the click listener; the string arrays stay set.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.content.res.Resources;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserCenterLearnPathActivity$$ViewBinder<T extends FPUserCenterLearnPathActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when an id is missing from the layout, using the description string
    // in its message, so a broken layout fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.learn_path_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.learn_path_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.learn_path_brand_style, "field 'brandStyleVIew'");
    target.brandStyleVIew = finder.castView(view, R.id.learn_path_brand_style, "field 'brandStyleVIew'");
    view = finder.findRequiredView(source, R.id.learn_path_career_direction, "field 'careerDirectionView'");
    target.careerDirectionView = finder.castView(view, R.id.learn_path_career_direction, "field 'careerDirectionView'");
    view = finder.findRequiredView(source, R.id.learn_path_traits_of_character, "field 'traitsOfCharacterView'");
    target.traitsOfCharacterView = finder.castView(view, R.id.learn_path_traits_of_character, "field 'traitsOfCharacterView'");
    view = finder.findRequiredView(source, R.id.learn_path_age_limit, "field 'agelimitView'");
    target.agelimitView = finder.castView(view, R.id.learn_path_age_limit, "field 'agelimitView'");
    view = finder.findRequiredView(source, R.id.learn_path_make_btn, "method 'onMakeLearnPathClick'");
    // Kept here because the button has no field on the target and unbind still has to remove its
    // listener.
    unbinder.makeBtnView = view;
    // The debouncing listener ignores a click that arrives right after another, so a double tap
    // does not start onMakeLearnPathClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMakeLearnPathClick();
      }
    });

    // The arrays come from the resources of the context behind source, so they follow that
    // context's current configuration.
    Resources res = finder.getContext(source).getResources();
    target.brandStyles = res.getStringArray(R.array.lp_brand_styles);
    target.careerDriections = res.getStringArray(R.array.lp_career_direction);
    target.traitsOfCharacters = res.getStringArray(R.array.lp_traits_of_character);
    target.ageLimits = res.getStringArray(R.array.lp_age_limit);
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserCenterLearnPathActivity> implements Unbinder {
    private T target;

    View makeBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call fails here instead of clearing a
      // target twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.brandStyleVIew = null;
      target.careerDirectionView = null;
      target.traitsOfCharacterView = null;
      target.agelimitView = null;

      makeBtnView.setOnClickListener(null);
    }
  }
}
