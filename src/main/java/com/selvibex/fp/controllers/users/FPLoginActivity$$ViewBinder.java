/*
 * Connects FPLoginActivity to its layout and resources. bind looks up each required view by id in
 * the source, stores the name, password, login and close views in the activity's fields, and gives
 * five views debouncing click listeners that call the activity's handlers. It then reads two
 * strings into loginGetMessage and loginInHome. The returned InnerUnbinder keeps the clickable
 * views so that unbind can detach their listeners and null the activity's fields, and it may be
 * called only once.
 */
package com.selvibex.fp.controllers.users;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLoginActivity$$ViewBinder<T extends FPLoginActivity> implements ViewBinder<T> {

  /**
   * Holds the five clickable views because three of them (forgot password, register, user-name
   * link) have no field on the activity, so this is the only place that can reach them to clear
   * their listeners.
   */
  protected static class InnerUnbinder<T extends FPLoginActivity> implements Unbinder {
    private T target;

    View loginView;

    View closeView;

    View forgotPasswordView;

    View registerView;

    View useUserNameLinkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the field references and removes each listener, so the views no longer call back into
     * the activity after unbinding.
     */
    protected void unbind(final T target) {
      target.loginUserNameView = null;

      target.loginPasswordView = null;

      loginView.setOnClickListener(null);
      target.loginButton = null;

      closeView.setOnClickListener(null);
      target.loginCloseBtn = null;

      forgotPasswordView.setOnClickListener(null);
      registerView.setOnClickListener(null);
      useUserNameLinkView.setOnClickListener(null);
    }
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through the protected createUnbinder, so a subclass can return its own InnerUnbinder
    // subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.fp_login_username, "field 'loginUserNameView'");
    target.loginUserNameView = finder.castView(view, R.id.fp_login_username, "field 'loginUserNameView'");
    view = finder.findRequiredView(source, R.id.fp_login_password, "field 'loginPasswordView'");
    target.loginPasswordView = finder.castView(view, R.id.fp_login_password, "field 'loginPasswordView'");
    view = finder.findRequiredView(source, R.id.fp_login_btn, "field 'loginButton' and method 'onLoginEvent'");
    target.loginButton = finder.castView(view, R.id.fp_login_btn, "field 'loginButton'");
    // The view is recorded on the unbinder so unbind can remove this listener later.
    unbinder.loginView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap calls onLoginEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_login_close_btn, "field 'loginCloseBtn' and method 'onCloseLoginEvent'");
    target.loginCloseBtn = finder.castView(view, R.id.fp_login_close_btn, "field 'loginCloseBtn'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseLoginEvent();
      }
    });
    // This link is only wired to a handler and never stored on the activity, so the unbinder holds
    // its only reference.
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
    view = finder.findRequiredView(source, R.id.login_use_username_link_view, "method 'onUseUserNameLinkEvent'");
    unbinder.useUserNameLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUseUserNameLinkEvent();
      }
    });
    // The strings are resolved through the source's context after every view lookup has succeeded.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.loginGetMessage = res.getString(R.string.login_get_message);
    target.loginInHome = res.getString(R.string.login_in_home);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
