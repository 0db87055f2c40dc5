/*
 * Connects FPLoginByUserActivity to its layout. bind looks up each required view by id in the
 * source, stores the user name, password and close views in the activity's fields, and gives five
 * views debouncing click listeners that call the activity's handlers. The login button gets a
 * listener but is not stored on the activity. The returned InnerUnbinder keeps every clickable
 * view so that unbind, which may run once, can detach the listeners and null the fields.
 */
package com.selvibex.fp.controllers.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLoginByUserActivity$$ViewBinder<T extends FPLoginByUserActivity> implements ViewBinder<T> {

  /**
   * Holds each clickable view because four of them have no activity field, so their listeners can
   * only be cleared through these references.
   */
  protected static class InnerUnbinder<T extends FPLoginByUserActivity> implements Unbinder {
    private T target;

    View closeView;

    View loginView;

    View usePhoneLinkView;

    View forgotPasswordView;

    View registerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails instead of clearing views
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listeners so the views stop calling into the activity, and nulls the three
     * stored fields.
     */
    protected void unbind(final T target) {
      target.userNameView = null;

      target.passwrodView = null;

      closeView.setOnClickListener(null);
      target.closeBtn = null;

      loginView.setOnClickListener(null);
      usePhoneLinkView.setOnClickListener(null);
      forgotPasswordView.setOnClickListener(null);
      registerView.setOnClickListener(null);
    }
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Built through the protected createUnbinder, so a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.fp_login_username, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.fp_login_username, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.fp_login_password, "field 'passwrodView'");
    target.passwrodView = finder.castView(view, R.id.fp_login_password, "field 'passwrodView'");
    view = finder.findRequiredView(source, R.id.fp_login_close_btn, "field 'closeBtn' and method 'onClosePageEvent'");
    target.closeBtn = finder.castView(view, R.id.fp_login_close_btn, "field 'closeBtn'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosePageEvent();
      }
    });
    // Only the click is bound here; the login button has no field on the activity.
    view = finder.findRequiredView(source, R.id.fp_login_btn, "method 'onLoginEvent'");
    unbinder.loginView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.login_use_phone_link_view, "method 'onUsePhoneLinkEvent'");
    unbinder.usePhoneLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUsePhoneLinkEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_user_forgort_password_link, "method 'onFrogotPasswordClick'");
    unbinder.forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFrogotPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_user_register_new_user_link, "method 'onRegisterNewUserClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegisterNewUserClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
