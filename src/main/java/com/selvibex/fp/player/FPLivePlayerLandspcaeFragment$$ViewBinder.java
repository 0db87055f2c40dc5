/*
 * Binds the landscape player fragment's extra views and their listeners on top of what the parent
 * binder binds, and undoes that work on unbind. bind runs the parent's binding first and then
 * looks up each landscape view. Only the land content layout is required; every other lookup may
 * return null, in which case the field stays null and no listener is attached. Each view that gets
 * a listener is also stored in the unbinder, so that unbind can remove exactly the listeners that
 * were added and then clear the fragment's fields.
 */
package com.selvibex.fp.player;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selvibex.fp.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class FPLivePlayerLandspcaeFragment$$ViewBinder<T extends FPLivePlayerLandspcaeFragment> extends FPLivePlayerFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the parent to return an unbinder of this subclass, which is why
    // createUnbinder is overridden below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // An optional lookup yields null when the current layout lacks the id, and that null is
    // assigned straight to the field.
    view = finder.findOptionalView(source, R.id.fp_live_player_chat_input_layout, null);
    target.chatInputLayut = view;
    view = finder.findOptionalView(source, R.id.fp_live_player_message_btn, null);
    target.fpLivePlayerBulletBtn = finder.castView(view, R.id.fp_live_player_message_btn, "field 'fpLivePlayerBulletBtn'");
    if (view != null) {
      // The view is remembered so that unbind can clear this checked-change listener. When the
      // view is absent, nothing is stored and nothing is cleared later.
      unbinder.bulletBtnView = view;
      ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            target.onLivePlayerCheckChnage(buttonView, isChecked);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.fp_live_player_gift_btn, null);
    target.fpLivePlayerGiftBtn = finder.castView(view, R.id.fp_live_player_gift_btn, "field 'fpLivePlayerGiftBtn'");
    if (view != null) {
      unbinder.giftBtnView = view;
      // The debouncing listener sends the click on to doClick, so rapid repeated taps on the gift
      // button do not each open a gift dialog.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onGiftClick();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.fp_live_player_danmaku_view, null);
    target.fpLivePlayerDanmakuView = finder.castView(view, R.id.fp_live_player_danmaku_view, "field 'fpLivePlayerDanmakuView'");
    view = finder.findOptionalView(source, R.id.fp_live_player_lock_layout, null);
    target.fpLivePlayerLockView = view;
    view = finder.findOptionalView(source, R.id.fp_live_player_chat_input_box, null);
    target.fpLivePlayerChatInputBox = finder.castView(view, R.id.fp_live_player_chat_input_box, "field 'fpLivePlayerChatInputBox'");
    // This is the only required lookup here; a layout without this id makes binding fail, using
    // the quoted field description.
    view = finder.findRequiredView(source, R.id.live_player_ui_layout_land_content, "field 'fpLivePlayerUILayoutLandContent'");
    target.fpLivePlayerUILayoutLandContent = view;
    // The lock switch is not assigned to any fragment field. It is bound only for its
    // checked-change listener, which reaches onLockVideoViewEvent.
    view = finder.findOptionalView(source, R.id.fp_live_player_lock_view, null);
    if (view != null) {
      unbinder.lockSwitchView = view;
      ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            target.onLockVideoViewEvent(buttonView, isChecked);
          }
        });
    }
    view = finder.findOptionalView(source, R.id.fp_live_player_chat_send_btn, null);
    if (view != null) {
      unbinder.sendBtnView = view;
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onSendMessageClick();
          }
        });
    }
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPLivePlayerLandspcaeFragment> extends FPLivePlayerFragment$$ViewBinder.InnerUnbinder<T> {
    View bulletBtnView;
    View giftBtnView;
    View lockSwitchView;
    View sendBtnView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent unbind runs first so that its own fields are released before the landscape
      // ones.
      super.unbind(target);

      target.chatInputLayut = null;

      // A listener is removed only when bind actually attached one, which is tracked by the stored
      // view being non-null.
      if (bulletBtnView != null) {
        ((CompoundButton) bulletBtnView).setOnCheckedChangeListener(null);
      }
      target.fpLivePlayerBulletBtn = null;

      if (giftBtnView != null) {
        giftBtnView.setOnClickListener(null);
      }
      target.fpLivePlayerGiftBtn = null;

      target.fpLivePlayerDanmakuView = null;
      target.fpLivePlayerLockView = null;
      target.fpLivePlayerChatInputBox = null;
      target.fpLivePlayerUILayoutLandContent = null;

      if (lockSwitchView != null) {
        ((CompoundButton) lockSwitchView).setOnCheckedChangeListener(null);
      }
      if (sendBtnView != null) {
        sendBtnView.setOnClickListener(null);
      }
    }
  }
}
