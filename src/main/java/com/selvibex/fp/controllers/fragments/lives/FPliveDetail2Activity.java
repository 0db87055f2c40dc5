/*
 * Shows one live broadcast. It reads a live id from the launching intent, requests the detail from
 * the server, and when the result arrives it fills a tab pager and posts an event that starts the
 * player. The player fragment is rebuilt for portrait or landscape on each configuration change,
 * and every rebuilt fragment gets the single TXLivePlayer created in onCreate. The bottom bar
 * switches between a normal bar and a chat bar as pager tabs change. Server results, full-screen
 * requests and playback errors arrive as EventBus events handled on the main thread.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.astuetz.PagerSlidingTabStrip;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnLoadLiveDetailEvent;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.player.FPLiveGiftFragment;
import com.selvibex.fp.player.FPLivePlayerFragment;
import com.selvibex.fp.player.FPLivePlayerLandspcaeFragment;
import com.selvibex.fp.player.FPPlayerObject;
import com.selvibex.fp.player.events.FPLivePlayerFullScreenEvent;
import com.selvibex.fp.player.events.FPLivePlayerOnStartEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayErrNetEvent;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.selvibex.fp.ui.StringUtils;
import com.tencent.rtmp.TXLivePlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 直播详情-新版
 */
public class FPliveDetail2Activity extends FPBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * 传递参数（直播编号）
     */
    public static final String LIVE_ID = "LIVE_ID";

    /**
     * Required bindings; the orientation switch toggles these views and their padding, so the
     * layout has to provide them.
     */
    @BindView(R.id.fp_live_player_bottom)
    View fpLivePlayerBottom;
    @BindView(R.id.fp_live_player_info_layout)
    View fpLivePlayerInfoLayout;
    @BindView(R.id.fp_live_playler_content_layout)
    View fpLivePlayerContentLayout;
    @BindView(R.id.bottom_bar_comment_btn)
    View bottomBarCommentBtn;//评论按钮
    /**
     * Nullable bindings may be absent from the layout, in which case ButterKnife leaves the field
     * null.
     */
    @Nullable
    @BindView(R.id.bottom_bar_collect_btn)
    View bottomBarCollectBtn;//收藏按钮

    @Nullable
    @BindView(R.id.live_detail_tabs)
    PagerSlidingTabStrip tabStrip;
    @Nullable
    @BindView(R.id.live_detail_tab_content)
    ViewPager liveDetailTabContent;
    @Nullable
    @BindView(R.id.live_detail_bottom_bar_view)
    View liveDetailBottomBarView;
    @Nullable
    @BindView(R.id.live_detail_chat_bottom_bar_view)
    View liveDetailChatBottomBarView;
    @Nullable
    @BindView(R.id.live_chat_input_view)
    EditText chatInputBox;//评论输入框

    /**
     * Pixel value of title_height, restored as the content layout's bottom padding whenever the
     * screen returns to portrait and zeroed in landscape.
     */
    @BindDimen(R.dimen.title_height)
    int paddingValue;

    /**
     * 接口服务:请求直播详情数据
     */
    private FPIServerInterface requestLiveDetailService;
    /**
     * 直播编号
     */
    private String liveId;

    /**
     * 直播详情数据模型
     */
    private FPLiveDetailModel liveDetailModel;
    /**
     * 直播拉流地址
     */
    private String playUrl;
    /**
     * Created on the first request and reused for retries; dismissed when the detail event
     * arrives.
     */
    private ProgressDialog loadBox;
    /**
     * One player for the activity's lifetime; it is handed to each player fragment, so the
     * fragments built on orientation changes all get this same instance.
     */
    private TXLivePlayer livePlayer;

    /**
     * The fragment currently in the player container; updateVideoVertical and updateVideoHorizonal
     * replace it.
     */
    private FPLivePlayerFragment livePlayerFragment;

    /**
     * Shared by the close-confirmation dialogs: position 0, the single extra button, finishes the
     * activity, and any other position does nothing.
     */
    private OnItemClickListener closePageClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                FPliveDetail2Activity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplive_detail2);
        // Binding has to follow setContentView so the views exist; the null checks below rely on
        // the optional views having been resolved.
        ButterKnife.bind(this);
        //获得参数
        liveId = this.getIntent().getStringExtra(LIVE_ID);

        // Without an id nothing is requested or played; the page only shows a dialog whose extra
        // button closes it.
        if (StringUtils.isEmpty(liveId)) {
            alertToClose("无效的直播数据");
        } else {
            // The player has to exist before updateVideoVertical hands it to the first fragment;
            // liveDetailModel is still null here, so that fragment gets a null url and title.
            initLivePlayer();
            updateVideoVertical();
            //初始化请求服务
            requestLiveDetailService = FPInterfaceServerFactory.newInstance().build(
                    "FPLiveApi/liveDetail",
                    new FPRequestParameter().addParameter("liveId", liveId),
                    new FPResponseParameter(true, false, FPLiveDetailModel.class),
                    FPOnLoadLiveDetailEvent.class);

            //初始化底部navigator事件
            if (liveDetailBottomBarView != null) {
                // The presence of the normal bottom bar decides whether this set-up runs; the
                // collect and comment buttons are hidden here.
                showBottomBar();
                FPUIUitl.resetBottomBar(liveDetailBottomBarView);
                bottomBarCollectBtn.setVisibility(View.GONE);//暂时不处理 直播的收藏问题
                bottomBarCommentBtn.setVisibility(View.GONE);
            }
            //请求详情数据
            requestLiveDetail();
        }
    }

    /**
     * 页面销毁
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消服务请求
        if (this.requestLiveDetailService != null) {
            // Cancels any detail request still running for this page.
            this.requestLiveDetailService.cancel();
        }
        if (liveDetailTabContent != null) {
            // Mirrors renderDataToView, the only place the listener is added.
            liveDetailTabContent.removeOnPageChangeListener(this);
        }
    }

    /**
     * 切换页面方向
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the info and bottom views and the bottom padding, while landscape
        // hides them and zeroes the padding. Any other orientation value leaves the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.updateVideoVertical();
            fpLivePlayerInfoLayout.setVisibility(View.VISIBLE);
            fpLivePlayerBottom.setVisibility(View.VISIBLE);
            fpLivePlayerContentLayout.setPadding(0, 0, 0, paddingValue);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.updateVideoHorizonal();
            fpLivePlayerInfoLayout.setVisibility(View.GONE);
            fpLivePlayerBottom.setVisibility(View.GONE);
            fpLivePlayerContentLayout.setPadding(0, 0, 0, 0);
        }
        // livePlayerFragment was just replaced by one of the updateVideo methods, so this sets the
        // shared player on the new fragment again.
        if (this.livePlayerFragment != null) {
            livePlayerFragment.setFpLivePlayer(this.livePlayer);
        }
    }

    /**
     * 注册返回事件
     */
    @Optional
    @OnClick({R.id.bottom_bar_back_btn, R.id.live_chat_back_btn})
    public void onBackEvent() {
        // Asks for confirmation when the server reports the live as running or the local player is
        // playing; otherwise, for example before the detail loads and with nothing playing, the
        // page finishes at once.
        if ((liveDetailModel != null && liveDetailModel.liveState() == FPLiveDetailState.LIVEING)
                || (livePlayer != null && livePlayer.isPlaying())) {
            alertToClose("正在直播，是否离开?");
        } else {
            this.finish();
        }
    }

    /**
     * 注册发送消息点击事件
     */
    @Optional
    @OnClick(R.id.live_chat_send_btn)
    public void onSendChatMessageClick() {
        // The input box is optional, and without it the click does nothing. Text that
        // StringUtils.isEmpty rejects is not posted; text that is posted is cleared from the box.
        if (this.chatInputBox != null) {
            //获得输入的消息
            String textMessage = this.chatInputBox.getText().toString();
            if (!StringUtils.isEmpty(textMessage)) {
                //发送消息
                EventBus.getDefault().post(new FPLiveChatFragment.FPOnPushMessageToIMEvent(textMessage));
                //清除消息
                this.chatInputBox.setText("");
            }
        }
    }

    /**
     * 发送礼物
     */
    @Optional
    @OnClick(R.id.live_chat_acknowledge_btn)
    public void onSendGiftClick() {
        // Uses the framework fragment manager, whereas the player and pager use the support one.
        FPLiveGiftFragment.showGift(liveId, Gravity.BOTTOM, getFragmentManager());
    }

    /**
     * 跳到评论列表页
     */
    @Optional
    @OnClick(R.id.bottom_bar_comment_btn)
    public void onEnterCommentEvent() {
        FPNavgationUtil.openCommentList(this, this.liveDetailModel);
    }

    /**
     * 直播详情数据加载完成
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveDetailEvent(FPOnLoadLiveDetailEvent event) {
        //关闭加载工具
        if (loadBox != null) {
            // Dismissed before the result is checked, so the dialog closes on both success and
            // failure.
            loadBox.dismiss();
        }
        // When checkResponseData returns false, nothing more happens in this handler.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            this.liveDetailModel = (FPLiveDetailModel) event.getResult().getResult();
            if (this.liveDetailModel == null) {
                // A usable response without a model offers a retry: position 0, the single extra
                // button, calls requestLiveDetail again, and any other position finishes the page.
                new AlertView("提示", "无法获取直播数据，请重新加载", "关闭页面", new String[]{"重新加载"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            FPliveDetail2Activity.this.requestLiveDetail();
                        } else {
                            FPliveDetail2Activity.this.finish();
                        }
                    }
                }).show();
            } else {
                //渲染数据到界面
                renderDataToView();
            }
        }
    }

    /**
     * 全屏事件切换处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerFullScreenEvent(FPLivePlayerFullScreenEvent event) {
        // Only exact portrait or landscape requests are applied; any other orientation value is
        // ignored.
        int orentation = event.getOrentation();
        if (orentation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orentation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(orentation);
        }
    }

    /**
     * 播放出错处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerErrorEvent(FPLivePlayerPlayErrNetEvent event) {
        // After the message, the detail is requested again without the progress dialog, so a fresh
        // result goes through onLiveDetailEvent and can post a new start event.
        this.alert("老师还没有上线哦");
        this.requestLiveDetailService.request();
    }

    /**
     * 竖屏播放视图
     */
    protected void updateVideoVertical() {
        // A new fragment is built on every call. Url and title come from liveDetailModel once it
        // has loaded; otherwise both are null.
        livePlayerFragment = new FPLivePlayerFragment();
        this.livePlayerFragment.setFpLivePlayer(this.livePlayer);
        this.livePlayerFragment.setAutoStart(true);
        this.livePlayerFragment.setPlayerObject(new FPPlayerObject(
                this.liveDetailModel != null ? this.liveDetailModel.getPullVideoUrl() : null,
                FPPlayerObject.FPPlayerMode.LIVE,
                this.liveDetailModel != null ? this.liveDetailModel.getTitle() : null
        ));
        this.replaceVideoView();
    }

    protected void updateVideoHorizonal() {
        // Same steps as updateVideoVertical, but with the landscape fragment and LIVE_FULL mode.
        livePlayerFragment = new FPLivePlayerLandspcaeFragment();
        this.livePlayerFragment.setFpLivePlayer(this.livePlayer);
        this.livePlayerFragment.setAutoStart(true);
        this.livePlayerFragment.setPlayerObject(new FPPlayerObject(
                this.liveDetailModel != null ? this.liveDetailModel.getPullVideoUrl() : null,
                FPPlayerObject.FPPlayerMode.LIVE_FULL,
                this.liveDetailModel != null ? this.liveDetailModel.getTitle() : null
        ));
        this.replaceVideoView();
    }

    /**
     * 替换video视图
     */
    protected void replaceVideoView() {
        // replace removes whichever fragment occupies the container before adding the new one.
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fp_live_player_layout, this.livePlayerFragment)
                .commit();
    }

    /**
     * 将数据渲染到页面中
     */
    protected void renderDataToView() {
        // Both the tab strip and the pager have to exist; if either is missing, nothing is
        // rendered and no start event is posted from here.
        if (tabStrip != null && liveDetailTabContent != null) {
            tabStrip.setShouldExpand(true);
            tabStrip.setIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));
            liveDetailTabContent.setAdapter(new FPLiveDetailAdapter(this.getSupportFragmentManager(), this.liveDetailModel));
            // Added here and removed in onDestroy; tab changes drive the bottom-bar switch in
            // onPageSelected.
            liveDetailTabContent.addOnPageChangeListener(this);
            tabStrip.setViewPager(liveDetailTabContent);
            FPPlayerObject playerObject = new FPPlayerObject(
                    this.liveDetailModel.getPullVideoUrl(),
                    FPPlayerObject.FPPlayerMode.LIVE,
                    this.liveDetailModel.getTitle()
            );
            // Autoplay needs a running live plus access, meaning free or bought. For example, a
            // running paid live that was not bought gives false, so the player receives the url
            // without being told to start.
            boolean shouldAutoPlay = liveDetailModel.liveState() == FPLiveDetailState.LIVEING
                    && (liveDetailModel.isFree() || liveDetailModel.isBuyed());

            //发送数据到播放器，进行实例化播放
            EventBus.getDefault().post(new FPLivePlayerOnStartEvent(playerObject, shouldAutoPlay));
        }

    }

    /**
     * Swaps in the chat bar; each view is checked because both bindings are optional.
     */
    private void showBottonChatBar() {
        if (liveDetailBottomBarView != null) {
            liveDetailBottomBarView.setVisibility(View.GONE);
        }
        if (liveDetailChatBottomBarView != null) {
            liveDetailChatBottomBarView.setVisibility(View.VISIBLE);
        }
    }

    private void showBottomBar() {
        if (liveDetailBottomBarView != null) {
            liveDetailBottomBarView.setVisibility(View.VISIBLE);
        }
        if (liveDetailChatBottomBarView != null) {
            liveDetailChatBottomBarView.setVisibility(View.GONE);
        }
    }

    protected void requestLiveDetail() {
        // Reused across retries, so repeated requests show the same dialog rather than creating
        // new ones.
        if (loadBox == null) {
            loadBox = new ProgressDialog(this);
        }
        loadBox.setMessage("精彩直播，马上开始");
        loadBox.show();

        // Uses the service built in onCreate; its result comes back as FPOnLoadLiveDetailEvent to
        // onLiveDetailEvent.
        this.requestLiveDetailService.request();
    }

    protected void initLivePlayer() {
        this.livePlayer = new TXLivePlayer(this);
    }

    protected void alert(String msg) {
        this.alert(msg, false);
    }

    protected void alertToClose(String msg) {
        this.alert(msg, true);
    }

    /**
     * A plain alert shows only a cancel button with no listener. A close alert adds one extra
     * button at position 0 and attaches the shared listener that finishes the page.
     */
    private void alert(String msg, boolean isToClose) {
        OnItemClickListener closePageClickListener = null;
        String[] buttons = null;
        String cancelText = "关闭";
        if (isToClose) {
            closePageClickListener = this.closePageClickListener;
            buttons = new String[]{"离开直播"};
            cancelText = "取消";
        }
        new AlertView("提示", msg, cancelText, buttons, null, this, AlertView.Style.Alert, closePageClickListener).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab 0 shows the normal bottom bar; any other tab shows the chat bar.
        if (position == 0) {
            this.showBottomBar();
        } else {
            this.showBottonChatBar();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
