/*
 * Binds the views of FPLivePlayerFragment's inflated layout into its fields and wires its click
 * handlers, then returns an unbinder that clears them later. bind looks up each view by id through
 * the Finder. Required ids fail when absent, and the two optional ids may come back null. It casts
 * a view where the field type needs it. It also records each clicked view in InnerUnbinder so
 * unbind can detach that view's listener. unbind must follow bind and may run only once.
 */
package com.selvibex.fp.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class FPLivePlayerFragment$$ViewBinder<T extends FPLivePlayerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound.
    // createUnbinder is the hook a subclass can override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only feeds the exception message when the id is missing. This one
    // view backs both the playrrView field and the onPlayerClick handler.
    view = finder.findRequiredView(source, R.id.fp_live_player, "field 'playrrView' and method 'onPlayerClick'");
    target.playrrView = finder.castView(view, R.id.fp_live_player, "field 'playrrView'");
    unbinder.playerView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPlayerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_live_player_mode, "field 'playerFormatView'");
    target.playerFormatView = finder.castView(view, R.id.fp_live_player_mode, "field 'playerFormatView'");
    view = finder.findRequiredView(source, R.id.fp_live_player_control_view, "field 'fpLivePlayerControlView'");
    target.fpLivePlayerControlView = view;
    view = finder.findRequiredView(source, R.id.fp_live_player_title_layout, "field 'fpLivePlayerTitleLayout'");
    target.fpLivePlayerTitleLayout = view;
    view = finder.findRequiredView(source, R.id.fp_liveplayer_toast_msg_layout, "field 'fpLivePlayerToastMsgLayout'");
    target.fpLivePlayerToastMsgLayout = finder.castView(view, R.id.fp_liveplayer_toast_msg_layout, "field 'fpLivePlayerToastMsgLayout'");
    view = finder.findRequiredView(source, R.id.fp_live_player_back, "field 'livePlayerBackButton' and method 'onBackEvent'");
    target.livePlayerBackButton = finder.castView(view, R.id.fp_live_player_back, "field 'livePlayerBackButton'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_live_player_video_title, "field 'fpLivePlayerVideoTitle'");
    target.fpLivePlayerVideoTitle = finder.castView(view, R.id.fp_live_player_video_title, "field 'fpLivePlayerVideoTitle'");
    view = finder.findRequiredView(source, R.id.fp_live_player_start, "field 'fpLivePlayerStart' and method 'onPlayEvent'");
    target.fpLivePlayerStart = finder.castView(view, R.id.fp_live_player_start, "field 'fpLivePlayerStart'");
    unbinder.startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPlayEvent();
      }
    });
    // Optional lookup: a layout without this id leaves fpLivePlayerProgressBar null, which is why
    // the fragment null-checks it before each use.
    view = finder.findOptionalView(source, R.id.fp_live_player_progress_bar, null);
    target.fpLivePlayerProgressBar = finder.castView(view, R.id.fp_live_player_progress_bar, "field 'fpLivePlayerProgressBar'");
    // One listener serves both handlers, in this order. onEnterFullScreenClick sets rotation to
    // 90. onFullScreenEvent then sees 90 equal to FULL_SCREEN_VALUE, sets rotation back to 0 and
    // posts the orientation event.
    view = finder.findRequiredView(source, R.id.fp_live_player_full_screen, "field 'fpLivePlayerFullScreen', method 'onEnterFullScreenClick', and method 'onFullScreenEvent'");
    target.fpLivePlayerFullScreen = finder.castView(view, R.id.fp_live_player_full_screen, "field 'fpLivePlayerFullScreen'");
    unbinder.fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEnterFullScreenClick();
        target.onFullScreenEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_live_player_loading_view, "field 'fpLivePlayerLoadingView'");
    target.fpLivePlayerLoadingView = finder.castView(view, R.id.fp_live_player_loading_view, "field 'fpLivePlayerLoadingView'");
    view = finder.findRequiredView(source, R.id.fp_live_player_center_start, "field 'fpLivePlayerCenterStart' and method 'onStartLivePlay'");
    target.fpLivePlayerCenterStart = finder.castView(view, R.id.fp_live_player_center_start, "field 'fpLivePlayerCenterStart'");
    unbinder.centerStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartLivePlay();
      }
    });
    // Also optional; it needs no cast because the field is a plain View.
    view = finder.findOptionalView(source, R.id.fp_live_play_layout, null);
    target.fpLivePlayLayout = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the five views that received listeners. The other bound views need no
   * reference here, because unbinding only nulls their target fields.
   */
  protected static class InnerUnbinder<T extends FPLivePlayerFragment> implements Unbinder {
    private T target;

    View playerView;

    View backView;

    View startView;

    View fullScreenView;

    View centerStartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is nulled after the first unbind, so a second call
      // throws instead of running against cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed just before its field is nulled, so the view no longer calls back
      // into the fragment. Views without listeners are simply set to null.
      playerView.setOnClickListener(null);
      target.playrrView = null;
      target.playerFormatView = null;
      target.fpLivePlayerControlView = null;
      target.fpLivePlayerTitleLayout = null;
      target.fpLivePlayerToastMsgLayout = null;
      backView.setOnClickListener(null);
      target.livePlayerBackButton = null;
      target.fpLivePlayerVideoTitle = null;
      startView.setOnClickListener(null);
      target.fpLivePlayerStart = null;
      target.fpLivePlayerProgressBar = null;
      fullScreenView.setOnClickListener(null);
      target.fpLivePlayerFullScreen = null;
      target.fpLivePlayerLoadingView = null;
      centerStartView.setOnClickListener(null);
      target.fpLivePlayerCenterStart = null;
      target.fpLivePlayLayout = null;
    }
  }
}
