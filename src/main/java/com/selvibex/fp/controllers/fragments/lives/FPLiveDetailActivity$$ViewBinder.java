/*
 * Binds the activity's views and listeners for whichever layout is attached at the time, and
 * returns an unbinder that undoes that work. bind looks up each id in source. Every id except the
 * main content layout is optional, so a view missing from the current layout leaves its field null
 * and gets no listener. Each view that receives a listener is also stored in the InnerUnbinder, so
 * that a later unbind can clear exactly those listeners. An unbinder can be unbound only once.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.selvibex.fp.R;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Generic over T so the same bindings work for a subclass of the activity. The listeners call
 * methods on target, so the activity must provide every handler named here.
 */
public class FPLiveDetailActivity$$ViewBinder<T extends FPLiveDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first because each listener's view is recorded into it as soon as
    // that listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findOptionalView returns null when the id is not in the current layout. castView passes that
    // null through into the field, which is why the activity declares these fields @Nullable.
    view = finder.findOptionalView(source, R.id.live_detail_content, null);
    target.liveDetailContent = finder.castView(view, R.id.live_detail_content, "field 'liveDetailContent'");
    view = finder.findOptionalView(source, R.id.live_player_view, null);
    target.livePlayerView = finder.castView(view, R.id.live_player_view, "field 'livePlayerView'");
    // Only a view that was found gets a listener and is remembered for unbinding. Touch events are
    // forwarded to onPlayerControlEvent, and its return value decides whether the touch counts as
    // consumed.
    if (view != null) {
      unbinder.playerTouchView = view;
      view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
          return target.onPlayerControlEvent(view, event);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_detail_tabs, null);
    target.liveDetailTabs = finder.castView(view, R.id.live_detail_tabs, "field 'liveDetailTabs'");
    view = finder.findOptionalView(source, R.id.live_detail_tab_content, null);
    target.liveDetailTabContent = finder.castView(view, R.id.live_detail_tab_content, "field 'liveDetailTabContent'");
    view = finder.findOptionalView(source, R.id.live_detail_bottom_bar_view, null);
    target.bottomView = finder.castView(view, R.id.live_detail_bottom_bar_view, "field 'bottomView'");
    view = finder.findOptionalView(source, R.id.live_detail_chat_bottom_bar_view, null);
    target.chatBottomView = finder.castView(view, R.id.live_detail_chat_bottom_bar_view, "field 'chatBottomView'");
    view = finder.findOptionalView(source, R.id.live_player_control_layout, null);
    target.livePlayerControlLayout = finder.castView(view, R.id.live_player_control_layout, "field 'livePlayerControlLayout'");
    view = finder.findOptionalView(source, R.id.live_play_control_play_btn, null);
    target.playBtn = finder.castView(view, R.id.live_play_control_play_btn, "field 'playBtn'");
    if (view != null) {
      unbinder.playBtnView = view;
      // DebouncingOnClickListener drops a click that follows too closely on the previous one, so a
      // quick double tap calls onPlayPreMediaEvent at most once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onPlayPreMediaEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_play_control_fullscreen_btn, null);
    target.fullscreenBtn = finder.castView(view, R.id.live_play_control_fullscreen_btn, "field 'fullscreenBtn'");
    if (view != null) {
      unbinder.fullscreenBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onFullScreenEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_play_control_pop_view, null);
    target.popView = finder.castView(view, R.id.live_play_control_pop_view, "field 'popView'");
    view = finder.findOptionalView(source, R.id.live_play_toast_view, null);
    target.toastView = finder.castView(view, R.id.live_play_toast_view, "field 'toastView'");
    if (view != null) {
      unbinder.playToastView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onPlayToastViewEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_chat_input_view, null);
    target.chatInputView = finder.castView(view, R.id.live_chat_input_view, "field 'chatInputView'");
    view = finder.findOptionalView(source, R.id.live_land_title_view, null);
    target.landTitleView = finder.castView(view, R.id.live_land_title_view, "field 'landTitleView'");
    view = finder.findOptionalView(source, R.id.live_fullscreen_danmaku, null);
    target.danmakuView = finder.castView(view, R.id.live_fullscreen_danmaku, "field 'danmakuView'");
    view = finder.findOptionalView(source, R.id.live_land_lock_player_btn, null);
    target.landLockBtn = finder.castView(view, R.id.live_land_lock_player_btn, "field 'landLockBtn'");
    if (view != null) {
      // The cast is needed because only compound buttons accept checked-change listeners. A view
      // with this id that is not a CompoundButton would throw ClassCastException here.
      unbinder.landLockBtnView = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onLandLockEvent(buttonView, isChecked);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_land_player_title_layout, null);
    target.landPlayerTitleLayout = finder.castView(view, R.id.live_land_player_title_layout, "field 'landPlayerTitleLayout'");
    // This is the only required lookup. findRequiredView throws when the id is missing, so every
    // source passed to bind must contain live_main_content_layout.
    view = finder.findRequiredView(source, R.id.live_main_content_layout, "field 'liveMainContentLayout'");
    target.liveMainContentLayout = finder.castView(view, R.id.live_main_content_layout, "field 'liveMainContentLayout'");
    // The message, exit, fullscreen, back, send, acknowledge and chat-back views have no field in
    // the activity. Only their listeners are bound, and the view is kept solely so its listener
    // can be removed.
    view = finder.findOptionalView(source, R.id.live_land_message_btn, null);
    if (view != null) {
      unbinder.landMessageBtnView = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onLandMessageEvent(buttonView, isChecked);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_land_exit_btn, null);
    if (view != null) {
      unbinder.landExitBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLandExitEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_land_fullscreen_btn, null);
    if (view != null) {
      unbinder.landFullscreenBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLandExit2Event();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.bottom_bar_back_btn, null);
    if (view != null) {
      unbinder.bottomBarBackBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBackEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_chat_send_btn, null);
    if (view != null) {
      unbinder.chatSendBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onChatMessageSendEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_chat_acknowledge_btn, null);
    if (view != null) {
      unbinder.chatAcknowledgeBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onAcknowledgeEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_chat_back_btn, null);
    if (view != null) {
      unbinder.chatBackBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onLiveChatBackEvent();
        }
      });
    }
    // The titles come from a resource array rather than from a view, so they are set on every bind
    // whatever layout is attached.
    target.titles = finder.getContext(source).getResources().getStringArray(R.array.live_detail_tabs);
    return (Unbinder) unbinder;
  }

  /**
   * A subclass of this binder can override this to return an InnerUnbinder subclass that also
   * clears its own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target together with each view that received a listener in bind. A null view field
   * means that view was absent from the layout, so there is nothing to clear for it.
   */
  protected static class InnerUnbinder<T extends FPLiveDetailActivity> implements Unbinder {
    /**
     * Set to null by the first unbind; that is how a second call is detected.
     */
    private T target;

    View playerTouchView;

    View playBtnView;

    View fullscreenBtnView;

    View playToastView;

    View landLockBtnView;

    View landMessageBtnView;

    View landExitBtnView;

    View landFullscreenBtnView;

    View bottomBarBackBtnView;

    View chatSendBtnView;

    View chatAcknowledgeBtnView;

    View chatBackBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each view it clears the listener first and then the matching target field, in the same
     * order bind set them. Afterwards the views no longer reach the activity through the anonymous
     * listeners that captured target.
     */
    protected void unbind(T target) {
      target.liveDetailContent = null;

      if (playerTouchView != null) {
        playerTouchView.setOnTouchListener(null);
      }
      target.livePlayerView = null;

      target.liveDetailTabs = null;
      target.liveDetailTabContent = null;
      target.bottomView = null;
      target.chatBottomView = null;
      target.livePlayerControlLayout = null;

      if (playBtnView != null) {
        playBtnView.setOnClickListener(null);
      }
      target.playBtn = null;

      if (fullscreenBtnView != null) {
        fullscreenBtnView.setOnClickListener(null);
      }
      target.fullscreenBtn = null;
      target.popView = null;

      if (playToastView != null) {
        playToastView.setOnClickListener(null);
      }
      target.toastView = null;
      target.chatInputView = null;
      target.landTitleView = null;
      target.danmakuView = null;

      if (landLockBtnView != null) {
        ((CompoundButton) landLockBtnView).setOnCheckedChangeListener(null);
      }
      target.landLockBtn = null;
      target.landPlayerTitleLayout = null;
      target.liveMainContentLayout = null;

      if (landMessageBtnView != null) {
        ((CompoundButton) landMessageBtnView).setOnCheckedChangeListener(null);
      }

      if (landExitBtnView != null) {
        landExitBtnView.setOnClickListener(null);
      }

      if (landFullscreenBtnView != null) {
        landFullscreenBtnView.setOnClickListener(null);
      }

      if (bottomBarBackBtnView != null) {
        bottomBarBackBtnView.setOnClickListener(null);
      }

      if (chatSendBtnView != null) {
        chatSendBtnView.setOnClickListener(null);
      }

      if (chatAcknowledgeBtnView != null) {
        chatAcknowledgeBtnView.setOnClickListener(null);
      }

      if (chatBackBtnView != null) {
        chatBackBtnView.setOnClickListener(null);
      }
    }
  }
}
