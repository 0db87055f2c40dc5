/*
 * Hosts a Tencent TXLivePlayer that renders into a TXCloudVideoView, with an animated overlay of
 * title and controls configured from an FPPlayerObject. Input arrives from the bound buttons and
 * from EventBus events, which it receives on the main thread between onAttach and onDetach. play()
 * starts a stream only when livePlayerListener is null, so that field marks a session. Clearing it
 * and calling onPlayEvent forces a fresh start, while a set listener means resume. The stream type
 * comes from the URL extension and player mode, and a Timer posts a hide event that closes the
 * overlay after a delay.
 */
package com.selvibex.fp.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selvibex.fp.R;
import com.selvibex.fp.player.events.FPLiveHideVideoControlEvent;
import com.selvibex.fp.player.events.FPLivePlayerFullScreenEvent;
import com.selvibex.fp.player.events.FPLivePlayerOnBackEvent;
import com.selvibex.fp.player.events.FPLivePlayerOnPushAutoHideMsgEvent;
import com.selvibex.fp.player.events.FPLivePlayerOnStartEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayDoneEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayErrNetEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlayProgressEvent;
import com.selvibex.fp.player.events.FPLivePlayerPlaySuccessEvent;
import com.selvibex.fp.player.events.HXKJChanageFormatEvent;
import com.selvibex.fp.player.listener.FPLiveAnimationHideViewListener;
import com.selvibex.fp.player.listener.FPLiveModeChangeListener;
import com.selvibex.fp.player.listener.FPLivePlayerListener;
import com.selvibex.fp.player.listener.FPLivePlayerSeekDragListener;
import com.selvibex.fp.ui.StringUtils;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FPLivePlayer 播放器
 * @see FPPlayerObject 播放数据
 * 发送事件 {@see FPLivePlayerOnBackEvent}{@see FPLivePlayerFullScreenEvent}
 *
 */
public class FPLivePlayerFragment extends Fragment implements FPLivePlayer {
    //播放数据
    public final  static  String PLAYER_OBJECT = "FP_PLAYER_PLAY_OBJECT";
    //Toast自动消失时间
    public static final long PLAYER_TOAST_ANIMATION_TIME = 1000;
    /**
     * Milliseconds for each overlay slide animation.
     */
    public static final int VIDEO_CONTROL_ANIMATOR_TIME = 500;
    /**
     * Seconds, multiplied by 1000 in showVideoControl(int), so 20 hides the overlay after 20000
     * ms.
     */
    public static final int AUTO_HIDE_VIDEO_CONTROL_TIME = 20;
    /**
     * Seconds for pushed toasts. toastMessage multiplies this by PLAYER_TOAST_ANIMATION_TIME, so 4
     * becomes 4000 ms.
     */
    public static final int AUTO_HIDE_TOAST_MSG_TIME = 4;
    //旋转角度
    public static final int FULL_SCREEN_VALUE = 90;
    //播放配置
    private TXLivePlayConfig config;
    /**
     * Set only to 0 or FULL_SCREEN_VALUE. onFullScreenEvent reads it to decide which way to
     * toggle, and initPlayer reapplies it to the player.
     */
    private int playerRatation = 0;
    @BindView(R.id.fp_live_player)
    TXCloudVideoView     playrrView;
    @BindView(R.id.fp_live_player_mode)
    Spinner              playerFormatView;
    @BindView(R.id.fp_live_player_control_view)
    View                 fpLivePlayerControlView;
    @BindView(R.id.fp_live_player_title_layout)
    View                 fpLivePlayerTitleLayout;
    @BindView(R.id.fp_liveplayer_toast_msg_layout)
    ViewGroup            fpLivePlayerToastMsgLayout;
    @BindView(R.id.fp_live_player_back)
    Button               livePlayerBackButton;
    @BindView(R.id.fp_live_player_video_title)
    TextView             fpLivePlayerVideoTitle;
    @BindView(R.id.fp_live_player_start)
    Button               fpLivePlayerStart;
    /**
     * Nullable because only some layouts contain the seek bar; each use checks for null.
     */
    @Nullable
    @BindView(R.id.fp_live_player_progress_bar)
    SeekBar              fpLivePlayerProgressBar;
    @BindView(R.id.fp_live_player_full_screen)
    Button               fpLivePlayerFullScreen;
    @BindView(R.id.fp_live_player_loading_view)
    ProgressBar          fpLivePlayerLoadingView;
    @BindView(R.id.fp_live_player_center_start)
    Button               fpLivePlayerCenterStart;
    @Nullable
    @BindView(R.id.fp_live_play_layout)
    View                 fpLivePlayLayout;
    private TXLivePlayer fpLivePlayer;//播放器
    //视频播放对象
    private FPPlayerObject playerObject;
    //视频数据格式
    private int playerFormat;
    private FPLivePlayerListener            livePlayerListener;
    private FPLiveModeChangeListener        playerFormatChangeListener;
    private FPLivePlayerSeekDragListener    playerSeekDragListener;
    /**
     * Set at the start of hideVideoControl and cleared by showVideoControl. onPlayerClick re-shows
     * the overlay only while it is true.
     */
    private boolean                         isHideVideoControl;
    /**
     * Non-null only while an auto-hide is pending; the task nulls it after it fires.
     */
    private Timer                           timer;
    /**
     * Read in onCreateView: when it is set and a play object is already present, playback starts
     * as soon as the view exists.
     */
    private boolean                         isAutoStart;
    public FPLivePlayerFragment() {

    }


    /**
     * Arguments are read here so a play object passed at creation is ready before onCreateView.
     * Registering here pairs with the unregister in onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            playerObject = getArguments().getParcelable(PLAYER_OBJECT);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Assumes initPlayer ran, since it dereferences fpLivePlayer and playrrView without checks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        fpLivePlayer.stopPlay(false);
        playrrView.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout follows the orientation the activity requested: landscape gets
        // fragment_fplive_player_land, and any other value gets the default layout.
        int layoutID = R.layout.fragment_fplive_player;
        //全屏播放
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ){
            layoutID = R.layout.fragment_fplive_player_land;
        }
        View view =  inflater.inflate(layoutID, container, false);
        // Binding must come before initPlayer, which hands playrrView to the player and sets bound
        // views in initPlayerControl.
        ButterKnife.bind(this,view);
        initPlayer();
        // Goes through the same handler as an EventBus start request, with auto-start forced true.
        if (isAutoStart && playerObject != null){
            onStartPlayEvent(new FPLivePlayerOnStartEvent(playerObject,true));
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pause and resume follow the fragment lifecycle. Both assume onCreateView has already set up
     * the player.
     */
    @Override
    public void onResume() {
        super.onResume();
        fpLivePlayer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fpLivePlayer.pause();
    }


    /**
     * autoHideSeconds is in seconds (20 → 20000 ms). Only one timer exists at a time, so a call while one is
     * pending re-shows the controls without extending the delay.
     */
    @Override
    public void showVideoControl(int autoHideSeconds) {
        // A pending timer is kept as it is, and the call still re-shows the overlay below.
        if (timer == null){
             timer = new Timer(String.valueOf(System.currentTimeMillis()));
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer thread, so it posts an event that EventBus delivers
                    // on the main thread to onHideVideoControlEvent. The overlay stays if playback
                    // stopped or paused in the meantime.
                    if (fpLivePlayer.isPlaying())  EventBus.getDefault().post(new FPLiveHideVideoControlEvent());
                    timer.cancel();
                    timer = null;
                }
            }, autoHideSeconds * 1000);
        }

        showVideoControl();
    }

    @Override
    public void startPlay(int playerProgress) {
        // Clearing the listener makes onPlayEvent stop the stream and start it from scratch rather
        // than resume it.
        livePlayerListener = null;
        onPlayEvent();
        // With a seek bar the position is set on the bar; without one the player seeks directly.
        if (fpLivePlayerProgressBar != null)fpLivePlayerProgressBar.setProgress(playerProgress);
        else fpLivePlayer.seek(playerProgress);
    }

    @Override
    public void pushBulletScreen(String message) {

    }

    @Override
    public void puasePlay() {
        // Pauses only a player that is currently playing; otherwise nothing happens.
        if (fpLivePlayer.isPlaying())fpLivePlayer.pause();
    }


    @Override
    public void stopPlay() {
        fpLivePlayer.stopPlay(false);
    }

    @Override
    public void enterFullScreen(boolean enter) {
        // enter true sets rotation 0, and false sets FULL_SCREEN_VALUE (90).
        setPlayerRatation(enter ? 0 : FULL_SCREEN_VALUE);
    }

    @Override
    public void toastMessage(String message, int autoHiderTime) {
        // Returns when detached, since inflation needs the activity.
        if (getActivity() == null) return;
        // Each call inflates a new toast view, so several messages stack in
        // fpLivePlayerToastMsgLayout.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.fp_live_player_toast_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 8, 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        fpLivePlayerToastMsgLayout.addView(view, params);
        TextView textView = (TextView) view.findViewById(R.id.fp_live_player_toast_view);
        textView.setText(message);
        // autoHiderTime is in seconds, and PLAYER_TOAST_ANIMATION_TIME (1000) also serves as the
        // millisecond factor, so 4 removes the toast after 4000 ms. Zero or a negative value keeps
        // the toast shown.
        if ( autoHiderTime > 0)
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fpLivePlayerToastMsgLayout.removeView(view);
                }
            }, autoHiderTime * PLAYER_TOAST_ANIMATION_TIME);

        YoYo.with(Techniques.SlideInUp)
                .duration(PLAYER_TOAST_ANIMATION_TIME)
                .playOn(view);
    }

    @OnClick(R.id.fp_live_player_full_screen)
    public void onEnterFullScreenClick(){
        this.enterFullScreen(false);
    }

    @OnClick(R.id.fp_live_player_back)
    public void onBackEvent(){
        // In landscape the back button only returns to portrait. The back event is posted only
        // from other orientations.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else EventBus.getDefault().post(new FPLivePlayerOnBackEvent());
    }

    @OnClick(R.id.fp_live_player_center_start)
    public void onStartLivePlay(){
        // Without a started session the player is stopped first, so play() begins from a clean
        // state.
        if (livePlayerListener == null) fpLivePlayer.stopPlay(false);
        play();

    }

    @OnClick(R.id.fp_live_player)
    public void onPlayerClick(){
        // Re-shows the overlay only when it is hidden and a session has been started.
        if (isHideVideoControl && livePlayerListener != null)showVideoControl(AUTO_HIDE_VIDEO_CONTROL_TIME);
    }

    @OnClick(R.id.fp_live_player_start)
    public void onPlayEvent(){
        // The same clean-start rule as onStartLivePlay applies here.
        if (livePlayerListener == null) fpLivePlayer.stopPlay(false);
        // Acts as a toggle. A playing stream is paused, the center start button and play icon come
        // back, and the seek bar is disabled. Otherwise play() starts or resumes.
        if (fpLivePlayer.isPlaying()){
            fpLivePlayerCenterStart.setVisibility(View.VISIBLE);
            fpLivePlayerStart.setBackgroundResource(R.drawable.fp_live_play_btn);
            if (fpLivePlayerProgressBar != null) fpLivePlayerProgressBar.setEnabled(false);
            fpLivePlayer.pause();
        }else play();


    }

    @OnClick(R.id.fp_live_player_full_screen)
    public void onFullScreenEvent(){
        // Toggles the rotation: 90 goes back to 0, and any other value goes to 90.
        enterFullScreen(playerRatation == FULL_SCREEN_VALUE);
        // Requests the orientation opposite to the activity's current one: portrait asks for
        // landscape, and any other value asks for portrait.
        if (fpLivePlayer != null)EventBus.getDefault().post(new FPLivePlayerFullScreenEvent(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(FPLivePlayerOnPushAutoHideMsgEvent event){
        // Empty messages are dropped; others auto-hide after AUTO_HIDE_TOAST_MSG_TIME seconds.
        if (!StringUtils.isEmpty(event.getMsg()))toastMessage(event.getMsg(),AUTO_HIDE_TOAST_MSG_TIME);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartPlayEvent(FPLivePlayerOnStartEvent event){
        // The event's auto-start flag overwrites isAutoStart, so a later onCreateView also honours
        // it.
        FPPlayerObject playerObject = event.getPlayerObject();
        isAutoStart = event.isAutoStartPlay();
        setPlayerObject(playerObject);
        if (isAutoStart) {
            // The listener is cleared so onPlayEvent restarts with the new object's URL instead of
            // resuming the old stream.
            livePlayerListener = null;
            onPlayEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySuccessEvent(FPLivePlayerPlaySuccessEvent event){
        // The loading spinner goes and the overlay slides away.
        fpLivePlayerLoadingView.setVisibility(View.GONE);
        hideVideoControl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayDoneEvent(FPLivePlayerPlayDoneEvent event){
        // Only the live modes announce the end, with a toast that has no auto-hide.
        if (playerObject.getPlayerMode() == FPPlayerObject.FPPlayerMode.LIVE || playerObject.getPlayerMode() == FPPlayerObject.FPPlayerMode.LIVE_FULL){
            toastMessage("直播完毕",0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayErrNetEvent(FPLivePlayerPlayErrNetEvent event){

        // Shows the center button for a retry. Since livePlayerListener stays set, pressing it
        // makes play() resume the player rather than start a new stream.
        fpLivePlayerCenterStart.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFormat(HXKJChanageFormatEvent event){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayProgressEvent(FPLivePlayerPlayProgressEvent event){
        // Progress events can arrive for a layout that has no seek bar.
        if (fpLivePlayerProgressBar == null) return;
        fpLivePlayerProgressBar.setProgress(event.getCurrentProgress());
        fpLivePlayerProgressBar.setMax(event.getMaxProgress());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideVideoControlEvent(FPLiveHideVideoControlEvent event){
        hideVideoControl();
    }

    protected void play(){
        // Nothing to play until a play object has been set.
        if (playerObject == null) return;
        // A fresh start shows the loading view until onPlaySuccessEvent hides it. The format is
        // recomputed on each fresh start from the current URL.
        fpLivePlayerCenterStart.setVisibility(View.GONE);
        if (livePlayerListener == null) {
            fpLivePlayerLoadingView.setVisibility(View.VISIBLE);
            livePlayerListener = new FPLivePlayerListener();
            playerFormat = playerDataFormat();
            fpLivePlayer.setPlayListener(livePlayerListener);
            fpLivePlayer.startPlay(playerObject.getPlayerUrl(), playerFormat);
            showVideoControl();
        } else fpLivePlayer.resume();

        // Either path ends in the playing state: the pause icon is shown and seeking is enabled.
        fpLivePlayerStart.setBackgroundResource(R.drawable.fp_live_player_puse_btn);
        if (fpLivePlayerProgressBar != null) fpLivePlayerProgressBar.setEnabled(true);
    }

    protected void hideVideoControl(){
        // isHideVideoControl is set right away, before either animation ends. The title slides up
        // and the controls slide down, and each animation is given an
        // FPLiveAnimationHideViewListener for its own view.
        YoYo.with(Techniques.SlideOutUp)
                .duration(VIDEO_CONTROL_ANIMATOR_TIME)
                .withListener(new FPLiveAnimationHideViewListener(fpLivePlayerTitleLayout))
                .playOn(fpLivePlayerTitleLayout);

        YoYo.with(Techniques.SlideOutDown)
                .duration(VIDEO_CONTROL_ANIMATOR_TIME)
                .withListener(new FPLiveAnimationHideViewListener(fpLivePlayerControlView))
                .playOn(fpLivePlayerControlView);
        isHideVideoControl = true;
    }

    protected void showVideoControl(){


        isHideVideoControl = false;
        // Needs a non-null playerObject. The title comes back only when the object allows it,
        // while the control bar always comes back.
        if (playerObject.isShowTitleView()){
            fpLivePlayerTitleLayout.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.SlideInDown)
                    .duration(VIDEO_CONTROL_ANIMATOR_TIME)
                    .playOn(fpLivePlayerTitleLayout);
        }

        fpLivePlayerControlView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .duration(VIDEO_CONTROL_ANIMATOR_TIME)
                .playOn(fpLivePlayerControlView);

    }

    public void setPlayerObject(FPPlayerObject playerObject) {
        this.playerObject = playerObject;
        // Controls are set up now only while the fragment is added; otherwise initPlayer applies
        // them once the view is created.
        if (this.playerObject != null && isAdded())initPlayerControl();
    }

    public FPPlayerObject getPlayerObject() {
        return playerObject;
    }

    public void setPlayerRatation(int ratation){
        // The rotation is stored before it is applied, so onFullScreenEvent and a later initPlayer
        // see the same value.
        playerRatation = ratation;
        fpLivePlayer.setRenderRotation(ratation);
    }

    /**
     * 设置视频播放器
     * @param fpLivePlayer
     */
    public void setFpLivePlayer(TXLivePlayer fpLivePlayer) {
        // It must be set before onCreateView to be used. initPlayer creates its own player only
        // when none was supplied.
        this.fpLivePlayer = fpLivePlayer;
    }


    /**
     * 初始化播放器
     */
    protected void initPlayer(){
        //播放器配置
        if (fpLivePlayer == null)this.fpLivePlayer = new TXLivePlayer(getActivity());
        // Render mode, rotation and software decoding are applied on every view creation, so a
        // supplied player gets the same settings.
        this.fpLivePlayer.setPlayerView(playrrView);//显示载体
        this.fpLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);//显示模式
        this.fpLivePlayer.setRenderRotation(playerRatation);
        this.fpLivePlayer.enableHardwareDecode(false);
        //播放器配置对象
        config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(5);
        fpLivePlayer.setConfig(config);
        //设置播放器控制
        if (playerObject != null)initPlayerControl();

    }


    /**
     * 初始化控制
     */
    protected void initPlayerControl(){

        // Needs a non-null playerObject. Elements that are turned off become INVISIBLE, so they
        // keep their space in the layout.
        if (playerObject.isShowVideoFormat()) {
            // The listener receives the format derived from the current URL.
            playerFormatChangeListener = new FPLiveModeChangeListener(fpLivePlayer,config,playerObject,playerDataFormat());
        }

        playerFormatView.setVisibility(playerObject.isShowVideoFormat() ? View.VISIBLE : View.INVISIBLE);
        livePlayerBackButton.setVisibility(playerObject.isShowBackButton() ? View.VISIBLE : View.INVISIBLE);
        if (playerObject.isShowTitleView()){
            fpLivePlayerVideoTitle.setText(playerObject.getVideoTitle());
        }
        fpLivePlayerVideoTitle.setVisibility(playerObject.isShowTitleView() ? View.VISIBLE : View.INVISIBLE);
        if (fpLivePlayLayout != null) fpLivePlayLayout.setVisibility(playerObject.isShowPuaseButtonBar() ? View.VISIBLE : View.INVISIBLE);

        // The seek listener is attached only when the bar exists and is meant to be shown.
        if (fpLivePlayerProgressBar != null) {
            if (playerObject.isShowProgressBar()) {
                playerSeekDragListener = new FPLivePlayerSeekDragListener(fpLivePlayer);
                fpLivePlayerProgressBar.setOnSeekBarChangeListener(playerSeekDragListener);
            }
            fpLivePlayerProgressBar.setVisibility(playerObject.isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
        }

        fpLivePlayerFullScreen.setVisibility(playerObject.isShowEnterFullScreen() ? View.VISIBLE : View.INVISIBLE);
        fpLivePlayerCenterStart.setVisibility(playerObject.isShowCenterStartBtn() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Defaults to live RTMP. The extension, read before any query string, must be flv, mp4, hls or
     * m3u8; anything else keeps the default. In live modes every extension except flv gives RTMP,
     * so "a.mp4" in LIVE mode plays as RTMP.
     */
    protected int playerDataFormat(){
        int format =  TXLiveConstants.PLAY_TYPE_LIVE_RTMP;
        if (playerObject != null){
            String palyerType = playerDataType(playerObject.getPlayerUrl());
            Log.d(getClass().getName(), "视频格式:" +  palyerType);
            if (!StringUtils.isEmpty(palyerType)){
                switch (playerObject.getPlayerMode()){
                    case VIDEO:
                    case VIDEO_FULL:
                        switch (palyerType){
                            case "flv"://视频播放flv
                                format =  TXLiveConstants.PLAY_TYPE_VOD_FLV;
                                break;
                            case "mp4"://视频播放mp4
                                format =  TXLiveConstants.PLAY_TYPE_VOD_MP4;
                                break;
                            case "m3u8":
                            case "hls"://视频播放hls
                                format =  TXLiveConstants.PLAY_TYPE_VOD_HLS;
                                break;
                        }
                        break;
                    case LIVE:
                    case LIVE_FULL:
                        switch (palyerType){
                            case "flv":
                                format =  TXLiveConstants.PLAY_TYPE_LIVE_FLV;
                                break;
                            case "rtmp":
                            default:
                                format =  TXLiveConstants.PLAY_TYPE_LIVE_RTMP;
                        }
                        break;
                }
            }
        }

        return format;

    }

    public void setAutoStart(boolean autoStart) {
        isAutoStart = autoStart;
    }

    private String playerDataType(String playerURL){
        String type = null;
        if (!StringUtils.isEmpty(playerURL)){
            playerURL = playerURL.split("[?#]")[0];
            int index = playerURL.lastIndexOf(".");
            if (index > 0 && playerURL.length() > index) {
                type = playerURL.substring(index+1);
                return type.toLowerCase();
            }
        }
        return  type;
    }

}
