/*
 * Binds the settings menu screen's views. bind looks up the title bar and list view in source,
 * assigns them to the activity's fields and routes item taps to onUserCenterSettingClick with the
 * row position. InnerUnbinder undoes this once: it detaches the item listener and nulls the
 * fields, and a second unbind throws.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserCenterSettingsActivity$$ViewBinder<T extends FPUserCenterSettingsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails at bind time if the layout lacks the id, not later on first use.
    view = finder.findRequiredView(source, R.id.user_center_setting_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.user_center_setting_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.user_center_setting_menu_view, "field 'menuView' and method 'onUserCenterSettingClick'");
    target.menuView = finder.castView(view, R.id.user_center_setting_menu_view, "field 'menuView'");
    // Kept so unbind can still reach the list and detach its listener after the target field is
    // cleared.
    unbinder.menuViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; parent, view and id are dropped.
        target.onUserCenterSettingClick(position);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserCenterSettingsActivity> implements Unbinder {
    private T target;

    View menuViewRef;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the listener through menuViewRef, which still holds the list even after the field
     * is set to null.
     */
    protected void unbind(T target) {
      target.titlebar = null;

      ((AdapterView<?>) menuViewRef).setOnItemClickListener(null);
      target.menuView = null;
    }
  }
}
