/*
 * Shows one live broadcast. It loads the live detail from the server, plays either a recorded
 * video or the live stream, runs a chat room over the TIM messaging SDK, and shows chat lines as
 * scrolling danmaku over the player. onCreate inflates a portrait layout and a landscape layout
 * once. onInit puts the one that matches the requested orientation into liveMainContentLayout and
 * rebinds the views, so many view fields are null in the other orientation. Server results and
 * chat lines arrive as EventBus events. liveDetailModel, filled from the detail response, is
 * needed by the tabs, sending, the IM connection and playback. The static IM callbacks share the
 * static isInLiveRoom flag, and freeLiveRef tears everything down on the back and exit handlers.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Optional;

import com.astuetz.PagerSlidingTabStrip;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.app.events.news.FPIMUtil;
import com.selvibex.fp.app.events.push.FPStartLiveRef;
import com.selvibex.fp.app.events.push.FPStopLiveRef;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.fragments.lives.player.FPILivePlayer;
import com.selvibex.fp.controllers.fragments.lives.player.FPKSYPlayer;
import com.selvibex.fp.dispose.events.FPOnLoadLiveDetailEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.models.lives.FPLiveObject;
import com.selvibex.fp.models.others.FPMedia;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.player.events.FPLivePlayerOnStartEvent;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.tencent.TIMCallBack;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is also the pager's page listener, the chat box's editor listener, the listener for
 * object-panel clicks, and the callback of uiHandler, so log messages are handled in
 * handleMessage.
 */
public class FPLiveDetailActivity extends FPBaseActivity implements ViewPager.OnPageChangeListener, TextView.OnEditorActionListener, FPLiveObjectsFragment.FPOnLiveObjectItemClickListener, Handler.Callback {
    /**
     * Intent extra key under which the caller passes the live id. onCreate reads it with
     * getStringExtra.
     */
    public static final String LIVE_ID = "LIVE_ID";
    @Nullable
    @BindView(R.id.live_detail_bottom_bar_view)
    ViewGroup bottomView;
    /**
     * Filled from the live_detail_tabs array. Its length is the adapter's page count, but
     * FPOnLiveDetailAdapter holds only two fragments, so any position past the second has no
     * fragment to return.
     */
    @Nullable
    @BindArray(R.array.live_detail_tabs)
    String[] titles;
    @Nullable
    @BindView(R.id.live_detail_tabs)
    PagerSlidingTabStrip liveDetailTabs;
    @Nullable
    @BindView(R.id.live_detail_tab_content)
    ViewPager liveDetailTabContent;
    @Nullable
    @BindView(R.id.live_detail_chat_bottom_bar_view)
    ViewGroup chatBottomView;
    @Nullable
    @BindView(R.id.live_chat_input_view)
    EditText chatInputView;
    @Nullable
    @BindView(R.id.live_land_title_view)
    TextView landTitleView;
    @Nullable
    @BindView(R.id.live_land_player_title_layout)
    ViewGroup landPlayerTitleLayout;
    @Nullable
    @BindView(R.id.live_detail_content)
    ViewGroup liveDetailContent;
    /**
     * Null until the detail response arrives, and null again after freeLiveRef. connectIMServer,
     * onChatMessageSendEvent, selectObject and onInit check it before using it.
     */
    private FPLiveDetailModel liveDetailModel;
    @Nullable
    @BindView(R.id.live_player_control_layout)
    ViewGroup livePlayerControlLayout;
    @Nullable
    @BindView(R.id.live_play_control_pop_view)
    TextView popView;
    @Nullable
    @BindView(R.id.live_play_control_play_btn)
    CheckBox playBtn;
    @Nullable
    @BindView(R.id.live_play_control_fullscreen_btn)
    ImageView fullscreenBtn;
    @BindView(R.id.live_main_content_layout)
    ViewGroup liveMainContentLayout;
    @Nullable
    @BindView(R.id.live_play_toast_view)
    TextView toastView;
    @Nullable
    @BindView(R.id.live_land_lock_player_btn)
    CheckBox landLockBtn;
    @Nullable
    @BindView(R.id.live_player_view)
    SurfaceView livePlayerView;
    /**
     * Created once in initLivePlayer and kept across orientation switches. Later onInit calls only
     * hand it the newly bound surface view.
     */
    private FPILivePlayer livePlayer;
    @Nullable
    @BindView(R.id.live_fullscreen_danmaku)
    DanmakuView danmakuView;
    /**
     * Both layouts are inflated once and reused on every switch, so flipping back restores the
     * same view objects rather than fresh ones.
     */
    private ViewGroup portraitLyaout;
    private ViewGroup landscapeLayout;
    /**
     * MATCH_PARENT in both directions, and shared by whichever layout onInit attaches.
     */
    private ViewGroup.LayoutParams liveMainContentLayoutParameter;
    private String liveId;
    /**
     * Static so that the static FPOnLiveDetailAdapter can use it as its second page. Each onCreate
     * makes a new one, onLiveDetailEvent gives it the room number, and freeLiveRef sets it to
     * null.
     */
    private static FPLiveChatFragment chatFragment;
    private FPIServerInterface requestLiveDetailInterface;
    private ProgressDialog loadBox;
    private FPIMMessageCallback messageCallback;
    private FPUser user;
    /**
     * Static because the static FPIMRoomCreateCallback and FPIMMessageCallback read and write it.
     * It is set after the room is joined and cleared in onDestroy and freeLiveRef. While it is
     * false, incoming messages are dropped; while it is true, connectIMServer does nothing.
     */
    private static boolean isInLiveRoom;
    private FPLiveObjectsFragment liveObjectsFragment;
    private Handler uiHandler;
    /**
     * The what codes that uiHandler carries to handleMessage, which shows or hides toastView in
     * response.
     */
    private static final int SHOW_LOG = 1;
    private static final int HIDE_LOG = 2;
    private FPIServerInterface requestLiveConsumeService;
    private FPIServerInterface requestStartWatchService;
    /**
     * The last page selected in the pager. Index 0 is the detail tab and any other index is the
     * chat tab; onInit uses it to decide whether to hide the chat bar.
     */
    private int currentPageSelectIndex;
    /**
     * Set only when startLive takes the live-stream branch. Once it is set, the back key asks for
     * confirmation instead of leaving at once.
     */
    private boolean isStartLive;
    private FPIMSendMessageCallback sendMessageCallback;
    /**
     * textColor and textSize are read from resources in initDanumeView and applied to every
     * danmaku that sendDumanku creates.
     */
    private int textColor;
    private float textSize;
    private DanmakuContext mContext;

    /**
     * The text is posted to uiHandler rather than set on the view directly, so a caller on any
     * thread ends up updating the view on the main looper. handleMessage shows the text and then
     * hides it again. Nothing is posted when toastView is absent from the current layout.
     */
    public void logPlayer(String msg) {
        if (toastView != null && uiHandler != null) {
            Message message = new Message();
            message.what = SHOW_LOG;
            message.obj = msg;
            uiHandler.sendMessage(message);
        }
    }

    private void hideLogPlayer() {
        if (uiHandler != null)
            uiHandler.sendEmptyMessage(HIDE_LOG);
    }

    /**
     * fullScreen runs before super.onCreate and setContentView, because window features have to be
     * requested before any content is added. All three server requests are built here with the
     * live id, but only the detail request is sent now. The consume request goes out from
     * selectObject and the watch request from startLive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplive_detail);
        liveMainContentLayout = (ViewGroup) findViewById(R.id.live_main_content_layout);
        // Bound to the main looper with this activity as its callback, so handleMessage always
        // runs on the UI thread.
        uiHandler = new Handler(getMainLooper(), this);
        // The listener is static and registered once per activity. freeLiveRef or onDestroy
        // removes it.
        if (messageCallback == null) {
            messageCallback = new FPIMMessageCallback();
            TIMManager.getInstance().addMessageListener(messageCallback);
        }
        if (user == null)
            user = FPSession.shareInstance().fetchUser();
        // Inflated without a parent so that onInit can later attach whichever layout matches the
        // orientation.
        portraitLyaout = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_fplive_detail_p, null);
        landscapeLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_fplive_detail_l, null);
        liveMainContentLayoutParameter = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveId = getIntent().getStringExtra(LIVE_ID);
        chatFragment = new FPLiveChatFragment();
        // The response is parsed as FPLiveDetailModel and delivered as FPOnLoadLiveDetailEvent,
        // which onLiveDetailEvent handles.
        requestLiveDetailInterface = FPInterfaceServerFactory.newInstance()
                .build("FPLiveApi/liveDetail",
                        new FPRequestParameter().
                                addParameter("liveId", liveId),
                        new FPResponseParameter(true, false, FPLiveDetailModel.class),
                        FPOnLoadLiveDetailEvent.class);
        // Stays on screen until onLiveDetailEvent dismisses it through hideLoadBox, which happens
        // whether the response succeeds or fails.
        loadBox = FPUIUitl.loadBox(this, "加载直播详情");
        requestLiveDetailInterface.request();
        requestLiveConsumeService = FPInterfaceServerFactory
                .newInstance()
                .build("FPLiveApi/consumeLiveItem",
                        new FPRequestParameter().addParameter("liveId", liveId),
                        new FPResponseParameter(true),
                        FPOnConsumeLiveEvent.class);
        requestStartWatchService = FPInterfaceServerFactory
                .newInstance()
                .build("FPLiveApi/watchLive",
                        new FPRequestParameter().addParameter("liveId", liveId),
                        new FPResponseParameter(true),
                        FPOnWatchLiveEvent.class);
        onInit();
    }

    /**
     * Runs when the activity stays alive across the change, so the player, the detail and the IM
     * state carry over. onInit then attaches the layout for the newly requested orientation and
     * rebinds the views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onInit();
    }

    /**
     * Sends the same detail request again. The new result replaces liveDetailModel, and
     * onLiveDetailEvent rebuilds the tabs from it.
     */
    @Subscribe
    public void onReloadLiveDetailEvent(FPOnReLoadLiveDetailEvent event) {
        if (requestLiveDetailInterface != null)
            requestLiveDetailInterface.request();
    }

    /**
     * Called from onCreate and after each configuration change. The layout it chooses follows
     * getRequestedOrientation, not the device's sensor. If neither portrait nor landscape is
     * requested, no layout is attached and every optional view binds as null.
     */
    private void onInit() {
        // The previous layout is removed first, so at most one of the two is attached at any time.
        liveMainContentLayout.removeAllViews();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            liveMainContentLayout.addView(landscapeLayout, liveMainContentLayoutParameter);
        else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            liveMainContentLayout.addView(portraitLyaout, liveMainContentLayoutParameter);
        // Rebinding overwrites every @Nullable field. Views from the detached layout are dropped,
        // and views absent from the new layout become null.
        ButterKnife.bind(this, liveMainContentLayout);
        if (bottomView != null)
            FPUIUitl.resetBottomBarHideCC(bottomView);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // connectIMServer needs liveDetailModel's room number. Before the detail has loaded it
            // does nothing; initLiveTabsViews connects once the detail arrives.
            connectIMServer();
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // On the detail tab (index 0) the chat input bar stays hidden, which matches what
            // onPageSelected does for that tab.
            if (currentPageSelectIndex == 0) {
                if (chatBottomView != null) {
                    chatBottomView.setVisibility(View.GONE);
                }
            }
        }
        // These two calls must come after the bind, because they use the freshly bound surface
        // view and danmaku view.
        initLivePlayer();
        initDanumeView();
        if (liveDetailTabs != null) {
            liveDetailTabs.setIndicatorColorResource(R.color.colorTextColor);
            liveDetailTabs.setTextColor(Color.BLACK);
            liveDetailTabs.setShouldExpand(true);
            liveDetailTabs.setOnPageChangeListener(this);
        }
        // A new send callback is made for the newly bound input box, so send results update the
        // box that is on screen now.
        if (chatInputView != null) {
            chatInputView.setOnEditorActionListener(this);
            chatInputView.setTag(null);
            sendMessageCallback = new FPIMSendMessageCallback(this, chatInputView);
        }
        initLiveObjectsFragments();
        // The detail may have loaded while the other layout was attached, so the title is also set
        // on the view that has just been bound.
        if (liveDetailModel != null && landTitleView != null) {
            landTitleView.setText(liveDetailModel.getTitle());
        }
    }

    /**
     * The first call creates the player on the bound surface and sends its log output to
     * toastView. Later calls only pass the existing player the new surface view.
     */
    private void initLivePlayer() {
        if (livePlayer == null) {
            livePlayer = new FPKSYPlayer(this, livePlayerView);
            livePlayer.setLogView(toastView);
            livePlayer.initPlayer();
        } else {
            livePlayer.resetView(livePlayerView);
        }
    }

    @Subscribe
    public void onStartPlayLiveEvent(FPKSYPlayer.FPOnStartPlayLiveEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveEvent(FPOnWatchLiveEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationStartLiveEvent(FPStartLiveRef event) {
        // Only a start notification for this activity's live id starts playback, and only for a
        // live that is bought or free.
        if (liveId.equals(event.getLiveId()) && (liveDetailModel.isBuyed() || liveDetailModel.getPrice() <= 0)) {
            FPAlertUtils.toast(this, "精彩直播马上开始");
            startLive();
        }
    }

    /**
     * Sends the end-watch request with isEndWatch set to 0, using the live id from the
     * notification rather than this activity's liveId, for every stop notification received. No
     * response event class is given, so nothing here receives the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStopEvent(FPStopLiveRef event) {
        FPIServerInterface rquestDoneLiveInterface = FPInterfaceServerFactory
                .newInstance()
                .build("FPLiveApi/endWatchLiveAndCalcPoints",
                        new FPRequestParameter().addParameter("liveId", event.getLiveId()).addParameter("isEndWatch", 0),
                        new FPResponseParameter(true),
                        null);
        rquestDoneLiveInterface.request();
    }

    /**
     * Finds the object panel fragment in the portrait or landscape layout, registers this activity
     * for its item clicks, hides it, and starts loading its objects. After that, the acknowledge
     * button toggles its visibility.
     */
    private void initLiveObjectsFragments() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            liveObjectsFragment = (FPLiveObjectsFragment) getSupportFragmentManager().findFragmentById(R.id.live_detail_object_panel);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            liveObjectsFragment = (FPLiveObjectsFragment) getSupportFragmentManager().findFragmentById(R.id.live_detail_object_panel_landscape);
        }
        liveObjectsFragment.setLiveObjectItemClickListener(this);
        hideLiveObject();
        liveObjectsFragment.startLoadLiveObjects();
    }

    /**
     * The danmaku view is stopped while the activity is not visible. onStart and onRestart start
     * it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (danmakuView != null) {
            danmakuView.stop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (danmakuView != null) {
            danmakuView.start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (danmakuView != null) {
            danmakuView.restart();
        }
    }

    /**
     * Clears the static room flag so that a later instance will reconnect, and removes the message
     * listener. freeLiveRef may already have set messageCallback to null by this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInLiveRoom = false;
        if (danmakuView != null) {
            danmakuView.release();
        }
        TIMManager.getInstance().removeMessageListener(messageCallback);
    }

    /**
     * Destroys the player, cancels the detail request, detaches the listeners, leaves the IM
     * group, logs out and removes the message listener. It then drops the model, the static chat
     * fragment and the send callback. quitGroup has to run before liveDetailModel is cleared,
     * since it needs the model's room number.
     */
    protected void freeLiveRef() {
        if (livePlayer != null) {
            livePlayer.destoryLive();
        }
        if (requestLiveDetailInterface != null) {
            requestLiveDetailInterface.cancel();
        }
        if (liveDetailTabs != null) {
            liveDetailTabs.setOnPageChangeListener(null);
        }
        chatInputView.setOnEditorActionListener(null);
        liveObjectsFragment.setLiveObjectItemClickListener(null);
        isInLiveRoom = false;
        if (liveDetailModel != null)
            TIMGroupManager.getInstance().quitGroup(liveDetailModel.getRoomNumber(), null);
        FPIMUtil.logout(null);
        TIMManager.getInstance().removeMessageListener(messageCallback);
        messageCallback = null;
        liveDetailModel = null;
        chatFragment = null;
        sendMessageCallback = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        freeLiveRef();
    }

    /**
     * Pauses playback, and pauses the danmaku only if it has been prepared. onResume undoes this,
     * resuming the danmaku only when it is prepared and actually paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        livePlayer.puaseLive();
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (livePlayer != null)
            livePlayer.resumeLive();
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /**
     * Builds the DanmakuContext with stroked text, duplicate merging turned off, a scroll speed
     * factor of 1.2, at most 5 lines of right-to-left scrolling danmaku, and overlap settings for
     * the scrolling and top-fixed types. The view is prepared with a parser that yields no items,
     * so everything shown is added later by sendDumanku.
     */
    private void initDanumeView() {
        // 设置最大显示行数
        if (danmakuView != null) {
            mContext = DanmakuContext.create();
            textColor = ContextCompat.getColor(danmakuView.getContext(), R.color.colorTextColor);
            textSize = danmakuView.getResources().getDimension(R.dimen.title_text_size);
            HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行
            // 设置是否禁止重叠
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
            overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
            mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair);
            danmakuView.setCallback(new DrawHandler.Callback() {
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
                    // Drawing begins as soon as preparation finishes, without waiting for the next
                    // onStart.
                    FPLiveDetailActivity.this.danmakuView.start();
                }
            });
            danmakuView.enableDanmakuDrawingCache(true);
            danmakuView.prepare(createParser(null), mContext);
        }
    }

    /**
     * Checking the lock hides the landscape title bar and chat bar, using INVISIBLE so their space
     * is kept; unchecking shows them again. This method assumes both views were bound along with
     * the lock button.
     */
    @OnCheckedChanged(R.id.live_land_lock_player_btn)
    @Optional
    public void onLandLockEvent(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            landPlayerTitleLayout.setVisibility(View.INVISIBLE);
            chatBottomView.setVisibility(View.INVISIBLE);
        } else {
            landPlayerTitleLayout.setVisibility(View.VISIBLE);
            chatBottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the danmaku overlay. sendDumanku only checks that the view exists, so chat
     * lines are still added while the overlay is hidden.
     */
    @OnCheckedChanged(R.id.live_land_message_btn)
    @Optional
    public void onLandMessageEvent(CompoundButton btn, boolean isChecked) {
        if (isChecked) {
            if (danmakuView != null) {
                danmakuView.show();
            }
        } else {
            if (danmakuView != null) {
                danmakuView.hide();
            }
        }
    }

    /**
     * Requests portrait. onConfigurationChanged then swaps in the portrait layout.
     */
    @OnClick(R.id.live_land_exit_btn)
    @Optional
    public void onLandExitEvent() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @OnClick(R.id.live_land_fullscreen_btn)
    @Optional
    public void onLandExit2Event() {
        // The landscape fullscreen button exits landscape exactly as the exit button does.
        onLandExitEvent();
    }

    @OnClick(R.id.bottom_bar_back_btn)
    @Optional
    public void onBackEvent() {
        // The detail is freed before finish, so the IM group is left and the player is destroyed
        // before the activity goes away.
        freeLiveRef();
        finish();
    }

    /**
     * The play button is a checkbox and the click has already toggled it, so checked means resume
     * and unchecked means pause.
     */
    @OnClick(R.id.live_play_control_play_btn)
    @Optional
    public void onPlayPreMediaEvent() {
        if (playBtn != null) {
            if (playBtn.isChecked())
                livePlayer.resumeLive();
            else
                livePlayer.puaseLive();
        }
    }

    @OnClick(R.id.live_chat_send_btn)
    @Optional
    public void onChatMessageSendEvent() {
        // A non-null tag marks a message in flight. The tag is cleared by
        // FPIMSendMessageCallback.onSuccess and onError, and by onInit.
        if (chatInputView.getTag() != null) {
            FPAlertUtils.warn("正在发送中， 请稍等", this);
        } else {
            String message = chatInputView.getText().toString();
            // Without a loaded detail there is no room to send to.
            if (!FPUtil.isEmpty(message) && liveDetailModel != null) {
                chatInputView.setTag(message);
                FPIMUtil.sendMessage(message, liveDetailModel.getRoomNumber(), sendMessageCallback);
            }
        }
    }

    /**
     * While a live stream is on, back shows a confirmation dialog and returns false without
     * calling super, so the normal back handling does not run; a click at position 0 frees the
     * live and finishes. Otherwise the live is freed here and super continues the usual back
     * handling.
     */
    @Override
    @Optional
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isStartLive) {
                AlertView alertView = new AlertView("提示", "是否退出当前直播", "取消", new String[]{"退出"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            freeLiveRef();
                            finish();
                        }
                    }
                });
                alertView.show();
                return false;
            } else {
                freeLiveRef();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the title bar, hides the status bar and keeps the screen on while watching.
     * requestWindowFeature works only before content is set, which is why onCreate calls this
     * first.
     */
    protected void fullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * On a valid response it stores the model, passes its room number to the chat fragment and
     * builds the tabs. On a failed response it shows the message as empty-data content inside
     * liveDetailContent. The load box is dismissed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDetailEvent(FPOnLoadLiveDetailEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            liveDetailModel = (FPLiveDetailModel) event.getResult().getResult();
            chatFragment.setRoomId(liveDetailModel.getRoomNumber());
            if (liveDetailModel != null) {
                initLiveTabsViews();
            }
        } else {
            FPUIUitl.attachToEmptyData(liveDetailContent, event.getResult().getMsg());
        }
        hideLoadBox();
    }

    /**
     * In landscape, the IM connection and autoplay start here because the detail they depend on
     * has just arrived. In portrait, IM connects when the chat tab is selected, and playback waits
     * for a start event, a tap on the toast view or a start notification.
     */
    private void initLiveTabsViews() {
        initTabs();
        if (popView != null) {
            popView.setText("人气：" + liveDetailModel.getWatchCount());
        }
        if (landTitleView != null) {
            landTitleView.setText(liveDetailModel.getTitle());
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            connectIMServer();
            if (checkStartPlay(liveDetailModel))
                startLive();
            if (danmakuView != null)
                danmakuView.show();
        }
    }

    /**
     * A new adapter is set on every call, so a reloaded detail gets a new detail page, while the
     * chat page stays the same static chatFragment. Without both the tab strip and the pager
     * bound, nothing happens.
     */
    private void initTabs() {
        if (liveDetailTabs != null && liveDetailTabContent != null) {
            liveDetailTabContent.setAdapter(new FPOnLiveDetailAdapter(getSupportFragmentManager(), titles, liveDetailModel));
            liveDetailTabs.setViewPager(liveDetailTabContent);
        }
    }

    @Subscribe
    public void onStartLive(FPLivePlayerOnStartEvent event) {
        startLive();
    }

    /**
     * A non-empty first recorded URL wins: it plays with the play button shown, enabled and
     * checked, and isStartLive is left unchanged. Otherwise the live stream is used: the play
     * button is hidden, isStartLive is set, a status line is logged, the watch request is sent and
     * the pull URL is played. For example, recordVideoUrl {""} takes the live branch, just as null
     * or an empty array does.
     */
    protected void startLive() {
        if (liveDetailModel.getRecordVideoUrl() != null
                && liveDetailModel.getRecordVideoUrl().length > 0
                && liveDetailModel.getRecordVideoUrl()[0] != null
                && !"".equals(liveDetailModel.getRecordVideoUrl()[0])) {
            if (playBtn != null) {
                playBtn.setVisibility(View.VISIBLE);
                playBtn.setEnabled(true);
                playBtn.setChecked(true);
            }
            livePlayer.startLivePlay(liveDetailModel.getRecordVideoUrl()[0]);
        } else {
            isStartLive = true;
            if (playBtn != null) {
                playBtn.setVisibility(View.GONE);
                playBtn.setEnabled(false);
            }
            logPlayer("开始链接直播服务器...");
            if (livePlayerControlLayout != null) {
                livePlayerControlLayout.setVisibility(View.VISIBLE);
            }
            requestStartWatchService.request();
            livePlayer.startLivePlay(liveDetailModel.getPullVideoUrl());
        }
    }

    /**
     * Returns true only if a start time exists, the live is bought or free (price 0 or less), and
     * the parsed time is not after now. The time is parsed with the pattern yyyy-MM-dd HH:mm in
     * the default time zone. A parse failure leaves startLiveDateLong at 0, which counts as
     * already started. For example, a past time with price 0 gives true; the same time with price
     * 5 and not bought gives false.
     */
    protected static boolean checkStartPlay(FPLiveDetailModel liveDetailModel) {
        boolean canPlay = false;
        if (liveDetailModel != null) {
            String startLiveTime = liveDetailModel.getStartLiveTime();
            if (!FPUtil.isEmpty(startLiveTime)) {
                long startLiveDateLong = 0;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date startLiveDate = null;
                try {
                    startLiveDate = dateFormat.parse(startLiveTime);
                    startLiveDateLong = startLiveDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if ((liveDetailModel.isBuyed() || liveDetailModel.getPrice() <= 0) && startLiveDateLong <= System.currentTimeMillis()) {
                    canPlay = true;
                }
            }
        }
        return canPlay;
    }

    /**
     * Plays the preview media from the detail. Nothing happens when there is none.
     */
    protected void startPreMedia() {
        FPMedia media = liveDetailModel.getForeshowMedia();
        if (media != null) {
            livePlayer.startLivePlay(media.getMediaUrl());
        }
    }

    /**
     * Toggles between the portrait and landscape requests. Any other requested value, such as
     * unspecified, switches to portrait.
     */
    @OnClick(R.id.live_play_control_fullscreen_btn)
    @Optional
    public void onFullScreenEvent() {
        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @OnClick(R.id.live_chat_acknowledge_btn)
    @Optional
    public void onAcknowledgeEvent() {
        // The object panel is toggled according to its current hidden state.
        if (liveObjectsFragment.isHidden()) {
            showLiveObject();
        } else {
            hideLiveObject();
        }
    }

    @OnClick(R.id.live_play_toast_view)
    @Optional
    public void onPlayToastViewEvent() {
        startLive();
    }

    /**
     * While the landscape lock is checked, every event that reaches this method flips the
     * controls. If they were visible they are hidden and the title bar is shown with auto-hide
     * started; otherwise the controls are shown and the title bar is hidden. Without the lock,
     * only ACTION_DOWN toggles, through autoControlPlayer. Returning false leaves the touch
     * unconsumed.
     */
    @OnTouch(R.id.live_player_view)
    @Optional
    public boolean onPlayerControlEvent(View view, MotionEvent event) {
        if (landLockBtn != null) {
            boolean isLock = landLockBtn.isChecked();
            if (isLock) {
                if (livePlayerControlLayout.getVisibility() == View.VISIBLE) {
                    livePlayerControlLayout.setVisibility(View.INVISIBLE);
                    if (landPlayerTitleLayout != null) {
                        landPlayerTitleLayout.setVisibility(View.VISIBLE);
                        livePlayer.autoHideVideoControl(livePlayerControlLayout, 10);
                    }
                } else {
                    livePlayerControlLayout.setVisibility(View.VISIBLE);
                    if (landPlayerTitleLayout != null) {
                        landPlayerTitleLayout.setVisibility(View.INVISIBLE);
                    }
                }
                return false;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            autoControlPlayer();
        }
        return false;
    }

    /**
     * Toggles the control layout. In landscape the chat bar follows it, and auto-hide is started
     * only when the controls are being shown in landscape.
     */
    private void autoControlPlayer() {
        if (livePlayerControlLayout != null) {
            if (livePlayerControlLayout.getVisibility() == View.VISIBLE) {
                livePlayerControlLayout.setVisibility(View.INVISIBLE);
                if (chatBottomView != null && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    chatBottomView.setVisibility(View.INVISIBLE);
                }
            } else {
                livePlayerControlLayout.setVisibility(View.VISIBLE);
                if (chatBottomView != null && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    chatBottomView.setVisibility(View.VISIBLE);
                    livePlayer.autoHideVideoControl(livePlayerControlLayout, 10);
                }
            }
        }
    }

    @OnClick(R.id.live_chat_back_btn)
    @Optional
    public void onLiveChatBackEvent() {
        freeLiveRef();
        finish();
    }

    private void hideLoadBox() {
        if (loadBox != null) {
            loadBox.dismiss();
        }
    }

    /**
     * Each call commits its own transaction. commit runs asynchronously, so isHidden reflects the
     * change only once the transaction has run.
     */
    private void hideLiveObject() {
        getSupportFragmentManager().beginTransaction().hide(liveObjectsFragment).commit();
    }

    private void showLiveObject() {
        getSupportFragmentManager().beginTransaction().show(liveObjectsFragment).commit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Page 0 is the detail tab: the normal bottom bar is shown and the chat bar is hidden. Any
     * other page is the chat tab: it shows the chat bar and tries to join the room. Both bars must
     * be bound, as they are in the portrait layout.
     */
    @Override
    public void onPageSelected(int position) {
        currentPageSelectIndex = position;
        if (position == 0) {
            chatBottomView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            chatBottomView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
            connectIMServer();
        }
    }

    /**
     * Logs in with the session user's identifier, password and signature. FPIMLoginListener then
     * joins the detail's room, and FPIMRoomCreateCallback sets isInLiveRoom once that succeeds.
     */
    protected void connectIMServer() {
        if (!isInLiveRoom && user != null && liveDetailModel != null)
            FPIMUtil.loginWithSig(user.getUserIdentifier(), user.getUserPassword(), user.getUserSig(), new FPIMLoginListener(this, liveDetailModel.getRoomNumber()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Posts only the text as FPPushChatEvent, which pushChatEvent turns into a danmaku. The chat
     * tab is not sent this line; the callers that need it there post it themselves.
     */
    private static void pushChatConsoleMessage(FPLiveChatFragment.FPLiveChatMessage msg) {
        EventBus.getDefault().post(new FPPushChatEvent(msg.getMessage()));
    }

    /**
     * System lines go both to the chat tab, as a SYSTEM message, and to the danmaku path.
     */
    private static void pushChatConsoleSystemMessage(String msg) {
        FPLiveChatFragment.FPLiveChatMessage chatMessage = new FPLiveChatFragment.FPLiveChatMessage(FPLiveChatFragment.ChatMessageType.SYSTEM, msg);
        EventBus.getDefault().post(new FPLiveChatFragment.FPOnPushMessageEvent(chatMessage));
        EventBus.getDefault().post(new FPPushChatEvent(msg));
    }

    /**
     * Holds two fixed pages: a detail fragment built from the model and the shared static
     * chatFragment. The fragments are created once in the constructor, so getItem returns the same
     * instances every time it is called.
     */
    public static class FPOnLiveDetailAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private FPLiveDetailModel liveDetailModel;
        private Fragment[] tabs;

        public FPOnLiveDetailAdapter(FragmentManager fm, String[] titles, FPLiveDetailModel liveDetailModel) {
            super(fm);
            this.titles = titles;
            this.liveDetailModel = liveDetailModel;
            this.tabs = new Fragment[]{
                    FPLiveTabDetailFragment.newInstance(this.liveDetailModel),
                    chatFragment
            };
        }

        @Override
        public Fragment getItem(int position) {
            return tabs[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * A reloaded detail (after buying the live) gets a new detail tab; the chat tab is kept.
         */
        @Override
        public long getItemId(int position) {
            return tabs[position].hashCode();
        }
    }

    /**
     * Every FPPushChatEvent becomes a scrolling danmaku, whether it comes from a sent message, a
     * received message or a system line.
     */
    @Subscribe
    public void pushChatEvent(FPPushChatEvent event) {
        sendDumanku(event.getMessage());
    }

    @Subscribe
    public void onBuyLiveObjectEvent(FPOnBuyLoveObjectEvent event) {
        selectObject(event.getLiveObject());
    }

    /**
     * The keyboard's send action sends the message just as the button does. Returning false lets
     * the editor carry on with its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onChatMessageSendEvent();
        }
        return false;
    }

    public static class FPOnBuyLoveObjectEvent {
        private FPLiveObject liveObject;

        public FPOnBuyLoveObjectEvent(FPLiveObject liveObject) {
            this.liveObject = liveObject;
        }

        public FPLiveObject getLiveObject() {
            return liveObject;
        }

        public void setLiveObject(FPLiveObject liveObject) {
            this.liveObject = liveObject;
        }
    }

    /**
     * A marker event with no data; posting it makes onReloadLiveDetailEvent send the detail
     * request again.
     */
    public static class FPOnReLoadLiveDetailEvent {

    }

    /**
     * Carries the watchLive response built in onCreate to onWatchLiveEvent.
     */
    public static class FPOnWatchLiveEvent extends FPResponseDoneEvent {
        public FPOnWatchLiveEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    /**
     * Carries the consumeLiveItem response to onConsumeEvent, which reports a failure as a system
     * line.
     */
    public static class FPOnConsumeLiveEvent extends FPResponseDoneEvent {
        public FPOnConsumeLiveEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    /**
     * Runs only once the detail has loaded. It charges for the object through consumeLiveItem
     * using the object's id, announces the gift in the room with text built from the item name,
     * and shows the user plus that text as a local system line. A failed charge is reported later
     * by onConsumeEvent, after the room message has already gone out.
     */
    @Override
    public void selectObject(FPLiveObject liveObject) {
        if (liveObject != null && liveDetailModel != null) {
            requestLiveConsumeService.requestWithParameter(new FPRequestParameter().addParameter("liveItemId", liveObject.getId()));
            String text = "送出" + liveObject.getItemName();
            FPIMUtil.sendMessage(text, liveDetailModel.getRoomNumber(), sendMessageCallback);
            pushChatConsoleSystemMessage(user.toString() + text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsumeEvent(FPOnConsumeLiveEvent event) {
        if (!FPUIUitl.checkResponseData(event.getResult(), this)) {
            pushChatConsoleSystemMessage("消费物品失败");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each SHOW_LOG makes the view visible, sets the text and queues its own HIDE_LOG 1000 ms
        // later. Returning false tells the Handler the message was not fully handled.
        switch (msg.what) {
            case SHOW_LOG:
                toastView.setVisibility(View.VISIBLE);
                toastView.setText(msg.obj.toString());
                Message hideToastViewMessage = new Message();
                hideToastViewMessage.what = HIDE_LOG;
                uiHandler.sendMessageDelayed(hideToastViewMessage, 1000);
                break;
            case HIDE_LOG:
                toastView.setVisibility(View.GONE);
                break;
        }
        return false;
    }


    /**
     * Bound to one input box whose tag holds the text being sent. On success the line is built
     * from the tag rather than from the box's current text, and then the box is emptied.
     */
    public static class FPIMSendMessageCallback implements TIMValueCallBack<TIMMessage> {

        private EditText inputBox;
        private FPUser user;
        private Context context;

        public FPIMSendMessageCallback(Context context, EditText inputBox) {
            this.context = context;
            this.inputBox = inputBox;
            this.user = FPSession.shareInstance().fetchUser();
        }

        @Override
        public void onError(int code, String desc) {
            FPAlertUtils.toast(context, "消息发送失败:" + desc);
            // The text stays in the box, so the user can send it again.
            inputBox.setTag(null);
        }

        @Override
        public void onSuccess(TIMMessage timMessage) {
            // A null tag means no send from the box is pending. This is the case for gift messages
            // from selectObject, which use this callback without setting the tag, so nothing is
            // echoed for them.
            if (inputBox.getTag() != null) {
                // For example, user string U and tag hi produce the line U:hi.
                FPLiveChatFragment.FPLiveChatMessage chatMessage = new FPLiveChatFragment.FPLiveChatMessage(FPLiveChatFragment.ChatMessageType.IMAGE_AND_TEXT, String.format("%s:%s", user.toString(), inputBox.getTag().toString()));
                pushChatConsoleMessage(chatMessage);
                // The own message also shows in the chat tab.
                EventBus.getDefault().post(new FPLiveChatFragment.FPOnPushMessageEvent(chatMessage));
                inputBox.setText("");
                inputBox.setTag(null);
            }
        }
    }

    /**
     * A failed login only posts a system line. A successful one joins roomId as the user now
     * logged in, and FPIMRoomCreateCallback handles the result of that join.
     */
    public static class FPIMLoginListener implements TIMCallBack {

        private Context context;
        private String roomId;

        public FPIMLoginListener(Context context, String roomId) {
            this.context = context;
            this.roomId = roomId;
        }

        @Override
        public void onError(int code, String desc) {
            pushChatConsoleSystemMessage(String.format("登录IM服务器失败:%s", desc));
        }

        @Override
        public void onSuccess() {
            pushChatConsoleSystemMessage("登录IM服务器成功");
            FPIMUtil.joinRoom(roomId, TIMManager.getInstance().getLoginUser(), new FPIMRoomCreateCallback(context));
        }
    }

    public static class FPIMRoomCreateCallback implements TIMCallBack {
        private Context context;

        public FPIMRoomCreateCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onError(int code, String desc) {
            // Error code 10013 is treated the same as a successful join, so isInLiveRoom is set in
            // that case too.
            if (code == 10013)
                onSuccess();
            else
                pushChatConsoleSystemMessage(String.format("进入直播房失败:%s(%d)", desc, code));
        }

        @Override
        public void onSuccess() {
            isInLiveRoom = true;
            pushChatConsoleSystemMessage("进入直播房成功");
        }
    }

    /**
     * Registered with TIMManager, so it receives messages from every conversation, and while
     * isInLiveRoom is false all of them are dropped. Text elements become sender:text danmaku
     * lines only. Group system elements become system lines in both the chat tab and the danmaku.
     * Other element types are ignored.
     */
    public static class FPIMMessageCallback implements TIMMessageListener {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            if (isInLiveRoom) {
                for (TIMMessage message : list) {
                    long eCount = message.getElementCount();
                    for (int i = 0; i < eCount; i++) {
                        TIMElem elem = message.getElement(i);
                        if (elem.getType() == TIMElemType.Text) {
                            TIMTextElem textElem = (TIMTextElem) elem;
                            String msg = message.getSender() + ":" + textElem.getText();
                            pushChatConsoleMessage(new FPLiveChatFragment.FPLiveChatMessage(FPLiveChatFragment.ChatMessageType.IMAGE_AND_TEXT, msg));
                        } else if (elem.getType() == TIMElemType.GroupSystem) {
                            TIMGroupSystemElem systemElem = (TIMGroupSystemElem) elem;
                            pushChatConsoleSystemMessage(systemElem.toString());
                        }
                    }
                }
            }
            return false;
        }
    }

    public static class FPPushChatEvent {
        private String message;

        public FPPushChatEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Schedules the item 1200 ms after the view's current time, so it appears shortly after being
     * added. For example, a current time of 5000 gives the item a time of 6200. Nothing happens
     * when the danmaku view is not bound in the current layout.
     */
    private void sendDumanku(String msg) {
        if (danmakuView != null) {
            // 设置滚动弹幕
            BaseDanmaku bdk = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (bdk != null) {
                bdk.text = msg;
                bdk.isLive = true;
                bdk.priority = 1; // 提高等级
                bdk.time = danmakuView.getCurrentTime() + 1200;
                bdk.textSize = textSize;
                bdk.textColor = textColor;
                // 显示弹幕
                danmakuView.addDanmaku(bdk);
            }
        }
    }

    /**
     * With a null stream it returns a parser that yields no items, which is how initDanumeView
     * uses it. With a stream it loads TAG_BILI-format data into BiliDanmukuParser. A load error is
     * only printed, and the parser still receives the loader's data source.
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        BaseDanmakuParser parser;
        if (stream == null) {
            parser = new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        } else {
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

            try {
                loader.load(stream);
            } catch (IllegalDataException e) {
                e.printStackTrace();
            }
            parser = new BiliDanmukuParser();
            IDataSource<?> dataSource = loader.getDataSource();
            parser.load(dataSource);
        }
        return parser;

    }

    /**
     * Adds a padding of 10 when measuring, draws no stroke, and fills a rectangle behind each
     * danmaku that is inset by 2 on every side of its painted size.
     */
    private static class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            danmaku.padding = 10;  // 在背景绘制模式下增加padding
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setColor(0x8125309B);
            canvas.drawRect(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2, paint);
        }

    }

}
