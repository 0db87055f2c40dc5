/*
 * Connects an FPUserUpdateActivity to its layout. bind finds each required view in source by id,
 * casts it and stores it in the target's field, and attaches debounced click listeners that call
 * the target's handler methods. The returned InnerUnbinder keeps the three clicked views so that
 * unbind can detach their listeners and null the target's view fields. A second unbind call
 * throws.
 */
package com.selvibex.fp.controllers.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPUserUpdateActivity$$ViewBinder<T extends FPUserUpdateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a click listener can be recorded on it
    // while binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView puts the description string into its error when the id is absent from
    // source, so a layout without this view fails at bind time instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.fp_user_update_btn, "field 'fpUserUpdateBtn' and method 'onUpdateBtnEvent'");
    target.fpUserUpdateBtn = finder.castView(view, R.id.fp_user_update_btn, "field 'fpUserUpdateBtn'");
    unbinder.updateBtnView = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another one, so
    // a quick double tap does not send the update request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateBtnEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_user_update_username, "field 'fpUserUpdateUserNameView'");
    target.fpUserUpdateUserNameView = finder.castView(view, R.id.fp_user_update_username, "field 'fpUserUpdateUserNameView'");
    view = finder.findRequiredView(source, R.id.fp_user_update_invaldate_code, "field 'fpUserUpdateInvaldateCodeView'");
    target.fpUserUpdateInvaldateCodeView = finder.castView(view, R.id.fp_user_update_invaldate_code, "field 'fpUserUpdateInvaldateCodeView'");
    view = finder.findRequiredView(source, R.id.fp_user_update_new_password, "field 'fpUserUpdateNewPassword'");
    target.fpUserUpdateNewPassword = finder.castView(view, R.id.fp_user_update_new_password, "field 'fpUserUpdateNewPassword'");
    view = finder.findRequiredView(source, R.id.fp_get_user_code_view, "field 'fpGetUserCodeView' and method 'onSendUserCodeClick'");
    target.fpGetUserCodeView = finder.castView(view, R.id.fp_get_user_code_view, "field 'fpGetUserCodeView'");
    unbinder.sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendUserCodeClick();
      }
    });
    // The close button has no field on the activity; its view is kept only on the unbinder, so the
    // listener can be removed later.
    view = finder.findRequiredView(source, R.id.fp_user_update_close_btn, "method 'onClosePageClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosePageClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass of this binder can supply its own InnerUnbinder subclass, which
   * can override unbind(T) to clear more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserUpdateActivity> implements Unbinder {
    private T target;

    View updateBtnView;

    View sendCodeView;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a repeated call
      // stops here instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Reverses bind step by step; the close button never had a field, so only its listener is
     * cleared.
     */
    protected void unbind(T target) {
      updateBtnView.setOnClickListener(null);
      target.fpUserUpdateBtn = null;
      target.fpUserUpdateUserNameView = null;
      target.fpUserUpdateInvaldateCodeView = null;
      target.fpUserUpdateNewPassword = null;
      sendCodeView.setOnClickListener(null);
      target.fpGetUserCodeView = null;
      closeView.setOnClickListener(null);
    }
  }
}
