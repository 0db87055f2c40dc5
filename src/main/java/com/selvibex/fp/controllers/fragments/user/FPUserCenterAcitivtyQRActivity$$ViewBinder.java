/*
 * Binds the six view fields of the QR activity by finding each required view by its resource id in
 * the given source and casting it to the field's type, then returns an unbinder that sets the same
 * six fields back to null. bind has to run before the activity uses any of these fields. The
 * returned unbinder works only once, because a second unbind call throws.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPUserCenterAcitivtyQRActivity$$ViewBinder<T extends FPUserCenterAcitivtyQRActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {

    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string names the field in the error Butter Knife raises when no view with
    // this id exists in source.
    view = finder.findRequiredView(source, R.id.user_center_activity_qr_content_layout, "field 'contentLayout'");
    // castView converts the found View to the declared type of the field, and a type mismatch
    // raises an error that names the field.
    target.contentLayout = finder.castView(view, R.id.user_center_activity_qr_content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.user_center_activity_qr_code_view, "field 'qrCodeView'");
    target.qrCodeView = finder.castView(view, R.id.user_center_activity_qr_code_view, "field 'qrCodeView'");
    view = finder.findRequiredView(source, R.id.user_center_activity_apply_info_view, "field 'activitySeatView'");
    target.activitySeatView = finder.castView(view, R.id.user_center_activity_apply_info_view, "field 'activitySeatView'");
    view = finder.findRequiredView(source, R.id.user_center_activity_title_view, "field 'activityTitleView'");
    target.activityTitleView = finder.castView(view, R.id.user_center_activity_title_view, "field 'activityTitleView'");
    view = finder.findRequiredView(source, R.id.user_center_activity_qr_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.user_center_activity_qr_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.user_center_activity_qr_loading_view, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.user_center_activity_qr_loading_view, "field 'loadView'");
    return unbinder;
  }

  /**
   * This is a hook that lets a subclass supply its own InnerUnbinder, for example one that
   * overrides unbind(T) to clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind runs, and clearing that reference is how a repeated unbind
   * is detected.
   */
  protected static class InnerUnbinder<T extends FPUserCenterAcitivtyQRActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and fails here, so the field-clearing step below
      // runs at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned; it is protected so a subclass can clear more
     * after calling super.
     */
    protected void unbind(T target) {
      target.contentLayout = null;
      target.qrCodeView = null;
      target.activitySeatView = null;
      target.activityTitleView = null;
      target.titlebar = null;
      target.loadView = null;
    }
  }
}
