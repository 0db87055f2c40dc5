/*
 * Binds the account settings title bar and list view to the activity by id, and routes list item
 * clicks to onSettingsInfoClick with the clicked position. The unbinder keeps its own reference to
 * the list view so it can detach the click listener independently of the activity's field.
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

public class FPUserSettingsInfoActivity$$ViewBinder<T extends FPUserSettingsInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.user_center_setting_info_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.user_center_setting_info_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.user_center_settings_info_list_view, "field 'userInfoListView' and method 'onSettingsInfoClick'");
    target.userInfoListView = finder.castView(view, R.id.user_center_settings_info_list_view, "field 'userInfoListView'");
    // Kept on the unbinder so unbind can remove the listener from this exact view without reading
    // the target's field.
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // Only the position is forwarded; the parent, item view and row id are dropped.
          target.onSettingsInfoClick(position);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserSettingsInfoActivity> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind, since target is set to null once the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.userInfoListView = null;
    }
  }
}
