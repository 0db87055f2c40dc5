/*
 * Binds the member screen's notice text, title bar and menu list to the activity by id, and sends
 * each menu item click to onMemberMenuItemClick with the row position. The returned unbinder keeps
 * the list view so it can remove that click listener, then clears the three fields. It can be used
 * only once.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserSettingsMemberActivity$$ViewBinder<T extends FPUserSettingsMemberActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with an error naming the described field when the layout lacks
    // that id, so the activity's layout must be set before bind runs.
    view = finder.findRequiredView(source, R.id.member_toast_view, "field 'toastView'");
    target.toastView = finder.castView(view, R.id.member_toast_view, "field 'toastView'");
    view = finder.findRequiredView(source, R.id.settings_play_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.settings_play_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.member_menu_view, "field 'menuView' and method 'onMemberMenuItemClick'");
    target.menuView = finder.castView(view, R.id.member_menu_view, "field 'menuView'");
    // Held by the unbinder so the listener can be removed from this view without reading the
    // target's field.
    unbinder.listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onMemberMenuItemClick(position);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPUserSettingsMemberActivity> implements Unbinder {
    private T target;

    View listView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toastView = null;
      target.titlebar = null;
      ((AdapterView<?>) listView).setOnItemClickListener(null);
      target.menuView = null;
    }
  }
}
