/*
 * Binds seven view fields of the activity to views looked up in the source by id. It sends two
 * list row clicks and one button click to the activity's handler methods. bind fills the fields
 * and stores the three views that have listeners in an InnerUnbinder. Calling unbind on that
 * unbinder removes those listeners and nulls every bound field, and it can run only once.
 */
package com.selvibex.fp.controllers.users;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserMemberActivity$$ViewBinder<T extends FPUserMemberActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so that each view with a listener can be stored on it right after
    // the listener is set.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.user_member_name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.user_member_name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.user_member_image_view, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.user_member_image_view, "field 'headerView'");
    // The description names both the field and the handler, so the error raised when the view is
    // missing points at both.
    view = finder.findRequiredView(source, R.id.user_member_list_view, "field 'memberListView' and method 'onMemberSelectEvent'");
    target.memberListView = finder.castView(view, R.id.user_member_list_view, "field 'memberListView'");
    // The view is kept here so that unbind can remove the item listener even after memberListView
    // on the target has been nulled.
    unbinder.memberListSelectView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position reaches the activity; the parent, the row view and the id are
        // dropped.
        target.onMemberSelectEvent(position);
      }
    });
    view = finder.findRequiredView(source, R.id.user_member_pay_list_view, "field 'payListView' and method 'onMemberPayEvent'");
    target.payListView = finder.castView(view, R.id.user_member_pay_list_view, "field 'payListView'");
    unbinder.payListSelectView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onMemberPayEvent(position);
      }
    });
    view = finder.findRequiredView(source, R.id.user_member_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.user_member_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.user_member_pay_object_view, "field 'payObjectView'");
    target.payObjectView = finder.castView(view, R.id.user_member_pay_object_view, "field 'payObjectView'");
    view = finder.findRequiredView(source, R.id.user_member_update_btn, "field 'updateBtn' and method 'onMemberPayClick'");
    target.updateBtn = finder.castView(view, R.id.user_member_update_btn, "field 'updateBtn'");
    unbinder.updateBtnClickView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMemberPayClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FPUserMemberActivity> implements Unbinder {
    private T target;

    View memberListSelectView;

    View payListSelectView;

    View updateBtnClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // fields on a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views saved in bind, not through the target's fields, so
     * each removal still works alongside the nulling of the fields.
     */
    protected void unbind(T target) {
      target.nameView = null;
      target.headerView = null;
      ((AdapterView<?>) memberListSelectView).setOnItemClickListener(null);
      target.memberListView = null;
      ((AdapterView<?>) payListSelectView).setOnItemClickListener(null);
      target.payListView = null;
      target.titlebar = null;
      target.payObjectView = null;
      updateBtnClickView.setOnClickListener(null);
      target.updateBtn = null;
    }
  }
}
