/*
 * Binds the nickname and phone screen's views. bind looks up the title bar and text input in
 * source and assigns them to the activity's fields. InnerUnbinder clears both fields once, and a
 * second unbind throws.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserSettingNickNameActivity$$ViewBinder<T extends FPUserSettingNickNameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails at bind time if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.nick_name_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.nick_name_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.setting_user_nick_name_input_view, "field 'nickNameInputView'");
    target.nickNameInputView = finder.castView(view, R.id.setting_user_nick_name_input_view, "field 'nickNameInputView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserSettingNickNameActivity> implements Unbinder {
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
      target.nickNameInputView = null;
    }
  }
}
