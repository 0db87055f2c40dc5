/*
 * Binds the password screen's views. bind looks up the title bar and the old and new password
 * inputs in source and assigns them to the activity's fields. InnerUnbinder clears all three
 * fields once, and a second unbind throws.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserSettingPasswordActivity$$ViewBinder<T extends FPUserSettingPasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails at bind time if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.user_center_setting_password_title, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.user_center_setting_password_title, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.user_center_setting_old_password, "field 'oldPasswordView'");
    target.oldPasswordView = finder.castView(view, R.id.user_center_setting_old_password, "field 'oldPasswordView'");
    view = finder.findRequiredView(source, R.id.user_center_setting_new_password, "field 'newPasswordView'");
    target.newPasswordView = finder.castView(view, R.id.user_center_setting_new_password, "field 'newPasswordView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserSettingPasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.oldPasswordView = null;
      target.newPasswordView = null;
    }
  }
}
