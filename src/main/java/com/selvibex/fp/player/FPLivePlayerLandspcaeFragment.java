/*
 * Landscape variant of the live player fragment. It adds a scrolling bullet-comment overlay, a
 * bullet toggle, a gift button, a chat input with a send button, and a lock switch that keeps the
 * player controls hidden. onCreateView builds the danmaku engine after the parent view exists, and
 * onPause, onResume, onStop and onDestroy pass the fragment lifecycle on to the danmaku view.
 * Messages the user sends are posted to IM through EventBus and shown locally. Messages received
 * through EventBus are only shown. Both paths build their items through createTextMessageDanmaku.
 * The visibility of the optional controls comes from the flags of the current FPPlayerObject.
 */
package com.selvibex.fp.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Optional;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.fragments.lives.FPLiveChatFragment;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.player.listener.FPLiveAnimationHideViewListener;
import com.selvibex.fp.ui.StringUtils;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 横屏以后的视图
 */

public class FPLivePlayerLandspcaeFragment extends FPLivePlayerFragment {


    /**
     * Fields marked Nullable are left null by the binder when the inflated layout has no view with
     * that id.
     */
    @Nullable
    @BindView(R.id.fp_live_player_chat_input_layout)
    View chatInputLayut;

    @Nullable
    @BindView(R.id.fp_live_player_message_btn)
    CheckBox fpLivePlayerBulletBtn;

    @Nullable
    @BindView(R.id.fp_live_player_gift_btn)
    Button fpLivePlayerGiftBtn;

    @Nullable
    @BindView(R.id.fp_live_player_lock_layout)
    View fpLivePlayerLockView;

    /**
     * This field has no Nullable marker, so the layout must contain this view or binding fails.
     */
    @BindView(R.id.live_player_ui_layout_land_content)
    View fpLivePlayerUILayoutLandContent;

    @Nullable
    @BindView(R.id.fp_live_player_chat_input_box)
    EditText fpLivePlayerChatInputBox;

    @Nullable
    @BindView(R.id.fp_live_player_danmaku_view)
    DanmakuView fpLivePlayerDanmakuView;


    /**
     * DANMUKA最大行数
     */
    public static final int DANMUKA_MAX_LINES = 6;

    /**
     * Read once in onCreate. pushBulletScreen calls toString on it, so it must be non-null before
     * the user sends a message.
     */
    private FPUser user;

    /**
     * Set by the lock switch. While true, showVideoControl skips the parent's controls, but the
     * lock view itself is still shown so that the user can unlock.
     */
    private boolean isLockVideoView = false;

    public FPLivePlayerLandspcaeFragment() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = FPSession.shareInstance().fetchUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This runs after the parent has created the view, because initDanmaku uses the danmaku
        // view straight away.
        initDanmaku();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A non-null danmakuContext shows that initDanmaku has run, so the danmaku view is only
        // paused after it was prepared.
        if (danmakuContext != null) {
            fpLivePlayerDanmakuView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (danmakuContext != null) {
            fpLivePlayerDanmakuView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (danmakuContext != null) {
            fpLivePlayerDanmakuView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release is gated on the view itself rather than on the context.
        if (fpLivePlayerDanmakuView != null) {
            fpLivePlayerDanmakuView.release();
        }
    }

    @Override
    protected void initPlayerControl() {
        super.initPlayerControl();
        // Each control is visible only when its flag is set. For example, a LIVE object shows only
        // the lock layout, while a LIVE_FULL object shows all four controls.
        fpLivePlayerBulletBtn.setVisibility(getPlayerObject().isShowBulletButton() ? View.VISIBLE : View.GONE);
        fpLivePlayerGiftBtn.setVisibility(getPlayerObject().isShowGiftButton() ? View.VISIBLE : View.GONE);
        chatInputLayut.setVisibility(getPlayerObject().isShowChatInputView() ? View.VISIBLE : View.GONE);
        fpLivePlayerLockView.setVisibility(getPlayerObject().isShowLcokPlayerView() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected void hideVideoControl() {
        super.hideVideoControl();
        if (getPlayerObject().isShowLcokPlayerView()) {
            // The lock view slides out to the left over 20 ms, and the listener is handed the lock
            // view.
            YoYo.with(Techniques.SlideOutLeft).withListener(new FPLiveAnimationHideViewListener(fpLivePlayerLockView)).duration(20L).playOn(fpLivePlayerLockView);
        }
    }

    @Override
    protected void showVideoControl() {
        // When locked, the parent's controls stay hidden, but the lock view below still slides
        // back in.
        if (!isLockVideoView) {
            super.showVideoControl();
        }
        if (getPlayerObject().isShowLcokPlayerView()) {
            fpLivePlayerLockView.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInLeft).duration(20L).playOn(fpLivePlayerLockView);
        }
    }

    @Override
    public void setPlayerObject(FPPlayerObject playerObject) {
        super.setPlayerObject(playerObject);
    }

    @Override
    public void pushBulletScreen(String message) {
        super.pushBulletScreen(message);
        // The user's own message is also posted as FPOnPushMessageToIMEvent and shown with the
        // user's toString and "说:" in front; received messages go through
        // onPushListMessageShowEvent.
        EventBus.getDefault().post(new FPLiveChatFragment.FPOnPushMessageToIMEvent(message));
        // The displayed text is the user's toString, then "说:", then the message. If the danmaku
        // context is not ready, the message still goes to IM but is not drawn.
        BaseDanmaku danmaku = createTextMessageDanmaku(user.toString() + "说:" + message);
        if (danmaku != null) {
            fpLivePlayerDanmakuView.addDanmaku(danmaku);
        }
    }

    @OnCheckedChanged(R.id.fp_live_player_message_btn)
    @Optional
    public void onLivePlayerCheckChnage(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            fpLivePlayerDanmakuView.hide();
        } else {
            fpLivePlayerDanmakuView.show();
        }
        fpLivePlayerDanmakuView.toggle();
    }

    @OnCheckedChanged(R.id.fp_live_player_lock_view)
    @Optional
    public void onLockVideoViewEvent(CompoundButton buttonView, boolean isChecked) {
        // The order matters here. Controls are hidden before the flag is set, and on unlock the
        // flag is cleared first so that showVideoControl's guard lets the parent's controls
        // appear.
        if (isChecked) {
            hideVideoControl();
            isLockVideoView = true;
        } else {
            isLockVideoView = false;
            showVideoControl();
        }

    }

    @OnClick(R.id.fp_live_player_chat_send_btn)
    @Optional
    public void onSendMessageClick() {
        String message = fpLivePlayerChatInputBox.getText().toString();
        // Empty input is ignored. The box is cleared only after the message has been pushed.
        if (!StringUtils.isEmpty(message)) {
            pushBulletScreen(message);
            fpLivePlayerChatInputBox.setText("");
        }
    }

    @OnClick(R.id.fp_live_player_gift_btn)
    @Optional
    public void onGiftClick() {
        // The gift dialog is opened with an empty string and the activity's platform
        // FragmentManager, not the support one.
        FPLiveGiftFragment.showGift("", getActivity().getFragmentManager());

    }


    /**
     * Delivered on the main thread. A null list is ignored, and each received message is shown as
     * it came ("sender:text"), without being sent to IM again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushListMessageShowEvent(FPLiveChatFragment.FPOnPushListMessageEvent event) {
        if (event.getMsgList() != null) {
            for (FPLiveChatFragment.FPLiveChatMessage message : event.getMsgList()) {
                // Received text is used exactly as it arrives. Messages for which no danmaku can
                // be built are skipped silently.
                BaseDanmaku danmaku = createTextMessageDanmaku(message.getMessage());
                if (danmaku != null) {
                    fpLivePlayerDanmakuView.addDanmaku(danmaku);
                }
            }
        }
    }


    /**
     * Null until initDanmaku runs. The lifecycle methods and createTextMessageDanmaku check it
     * before touching the danmaku engine.
     */
    private DanmakuContext danmakuContext;
    /**
     * Kept so that createTextMessageDanmaku can read the screen density from its displayer.
     */
    private BaseDanmakuParser danmakuParser;

    private void initDanmaku() {
        danmakuContext = DanmakuContext.create();
//设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        //设置滚动弹幕最大显示6行
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, DANMUKA_MAX_LINES);

        // Overlap prevention is turned on for both right-to-left scrolling and bottom-fixed items.
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(2);
//设置是否禁止重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);

        // Stroked text with a width of 3, duplicate merging, scrolling 1.2 times faster and text
        // scaled 1.2 times. Scrolling items are capped at DANMUKA_MAX_LINES rows.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(true).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SimpleTextCacheStuffer(), null)
                //滚动弹幕最大行数
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);


        fpLivePlayerDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                // Drawing starts only once preparation completes, so items added earlier are not
                // drawn until then.
                fpLivePlayerDanmakuView.start();
                fpLivePlayerDanmakuView.show();
            }
        });

        // The parser returns an empty set, so the view starts with no items and every item is
        // added live.
        danmakuParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };

        fpLivePlayerDanmakuView.showFPS(false);
        fpLivePlayerDanmakuView.enableDanmakuDrawingCache(true);
        // prepare is called last, after the callback is installed, so that the prepared
        // notification reaches the callback above.
        fpLivePlayerDanmakuView.prepare(danmakuParser, danmakuContext);
    }


    private BaseDanmaku createTextMessageDanmaku(String text) {
        if (danmakuContext == null) {
            return null;
        }
        // Every message becomes a right-to-left scrolling item, which is the type capped and
        // overlap-protected in initDanmaku.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return null;
        }
        // Each item stays on screen for 4000 ms and is scheduled one second after the view's
        // current time.
        danmaku.setDuration(new Duration(4000));
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.isLive = true;
        danmaku.time = fpLivePlayerDanmakuView.getCurrentTime() + 1000;
        float density = danmakuParser.getDisplayer().getDensity();
        // The text size grows with screen density. For example, a density of 2.0 gives 25 × 1.4 =
        // 35, and a density of 3.0 gives 25 × 2.4 = 60.
        danmaku.textSize = 25 * (density - 0.6f);
        danmaku.textColor = Color.YELLOW;
        danmaku.textShadowColor = Color.BLACK;
        return danmaku;
    }

}
