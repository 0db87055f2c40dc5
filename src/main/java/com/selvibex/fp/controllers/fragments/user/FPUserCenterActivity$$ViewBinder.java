/*
 * Binds the user center screen's views to the activity. bind finds each required view by id,
 * stores the name and avatar views in the activity's fields, and attaches a debouncing click
 * listener that forwards to the matching activity handler. Each found view is also kept in the
 * returned InnerUnbinder, so that unbind can later detach all ten listeners and clear the two
 * fields. An unbinder can be unbound only once; a second call throws because its target has been
 * cleared.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPUserCenterActivity$$ViewBinder<T extends FPUserCenterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected, so a subclass binder can override it to return an InnerUnbinder
    // subclass that clears more bindings.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent from source, findRequiredView fails, and the description string names
    // the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.user_center_name_view, "field 'userNameView' and method 'onClickUserNameEvent'");
    // castView casts the found view to the field's declared type, TextView here.
    target.userNameView = finder.castView(view, R.id.user_center_name_view, "field 'userNameView'");
    unbinder.nameView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserNameEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_header_image_view, "field 'userHeaderImageView' and method 'onClickUserImageEvent'");
    target.userHeaderImageView = finder.castView(view, R.id.user_center_header_image_view, "field 'userHeaderImageView'");
    unbinder.headerImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserImageEvent();
      }
    });
    // Views bound only to a click method are not stored on the activity; the unbinder holds the
    // only reference, which it needs to detach the listener.
    view = finder.findRequiredView(source, R.id.user_center_my_collect_btn, "method 'onClickMyCollectEvent'");
    unbinder.myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyCollectEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_learn_mem_btn, "method 'onClicLearnMemEvent'");
    unbinder.learnMemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicLearnMemEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_learn_process_btn, "method 'onClicLearnProcessEvent'");
    unbinder.learnProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicLearnProcessEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_learn_path_btn, "method 'onClicLearnPathEvent'");
    unbinder.learnPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicLearnPathEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_activity_qr_code_btn, "method 'onClickActivityQRCodeEvent'");
    unbinder.activityQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActivityQRCodeEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_my_note_btn, "method 'onClickMyNoteEvent'");
    unbinder.myNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyNoteEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_setting_btn, "method 'onClickSettingEvent'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettingEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.user_center_back_btn, "method 'onBackEvent'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackEvent();
      }
    });
    // The returned unbinder keeps the target until unbind is called.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and every view that received a listener, so unbind can undo exactly what bind
   * set up.
   */
  protected static class InnerUnbinder<T extends FPUserCenterActivity> implements Unbinder {
    private T target;

    View nameView;

    View headerImageView;

    View myCollectView;

    View learnMemView;

    View learnProcessView;

    View learnPathView;

    View activityQrCodeView;

    View myNoteView;

    View settingView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check makes a repeated call fail
      // instead of touching views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each anonymous listener captures the activity, so clearing the listeners stops the views
     * from keeping the activity reachable.
     */
    protected void unbind(final T target) {
      nameView.setOnClickListener(null);
      target.userNameView = null;

      headerImageView.setOnClickListener(null);
      target.userHeaderImageView = null;

      // These eight views have no activity field, so only their listeners need clearing.
      myCollectView.setOnClickListener(null);
      learnMemView.setOnClickListener(null);
      learnProcessView.setOnClickListener(null);
      learnPathView.setOnClickListener(null);
      activityQrCodeView.setOnClickListener(null);
      myNoteView.setOnClickListener(null);
      settingView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
