/*
 * Shows one course: a video player, a tabbed pager of course content, a buy button, and a bottom
 * bar with collect and comment counts. onCreate reads the course summary from the intent extra,
 * builds four server requests keyed by its id, and fires the detail request. Replies arrive as
 * EventBus events. The detail reply renders the page, asks for the last play record, and posts a
 * catalog selection that sets up the player. Player progress reports update the play position and
 * stop unpaid chapters once their free minutes run out, and a finished video reports the chapter
 * as studied. course, catalogIndex and currentPlayVideoPosition are the state these handlers
 * share, and several of them read course, so they depend on the detail reply having arrived.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.fragments.user.FPUserCenterLearnPathDetailActivity;
import com.selvibex.fp.dispose.adapters.FPLearnDetailAdapter;
import com.selvibex.fp.dispose.events.FPOnCatalogSelectEvent;
import com.selvibex.fp.dispose.events.FPOnCollectClickEvent;
import com.selvibex.fp.dispose.events.FPOnCollectReturnEvent;
import com.selvibex.fp.dispose.events.FPOnCommentCountChangeEvent;
import com.selvibex.fp.dispose.events.FPOnLearnDetailResponseEvent;
import com.selvibex.fp.dispose.learns.FPVideoPlayerBindEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.models.learns.FPPlayPosition;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.models.users.FPVip;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.http.FPResponseCode;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.selvibex.fp.ui.FPWrapContentHeightViewPager;
import com.litesuits.common.utils.NumberUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLearnDetailActivity extends FPBaseActivity implements FPVideoPlayerBindEvent.FPVideoPlayerListener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key. onCreate reads an FPNewsItem under it; its id keys every request and its
     * image becomes the player thumbnail.
     */
    public static final String COURSE_ITEM = "COURSE_ITEM";

    @BindView(R.id.fp_learn_title_view)
    View learnTitleView;

    @BindView(R.id.fp_learn_title_label_view)
    TextView learnTitleLabelView;

    @BindView(R.id.fp_learn_title_buy_btn)
    Button buyButton;

    @BindView(R.id.fp_learn_video_player)
    JCVideoPlayerStandard videoPlayerStandard;

    @BindView(R.id.fp_learn_detail_list_view)
    FPWrapContentHeightViewPager learnDetailListView;

    @BindView(R.id.fp_learn_detail_top_view)
    PagerSlidingTabStrip tabStrip;

    private FPLearnDetailAdapter detailAdapter;

    @BindView(R.id.fp_learn_detail_bottom_bar)
    View learnDetailBottomBar;

    private FPNewsItem newsItem;

    /**
     * Set from the detail reply. It is null until then, and also when the reply carries no course.
     */
    private FPCourse course;

    @BindView(R.id.bottom_bar_collect_btn)
    View collectButton;

    @BindView(R.id.bottom_bar_collect_label_view)
    TextView collectLabelView;

    @BindView(R.id.bottom_bar_collect_icon_view)
    ImageView collectIconView;

    @BindView(R.id.bottom_bar_comment_label_view)
    TextView commentLabelView;

    @BindView(R.id.video_pre_layout)
    View videoPreLayout;

    @BindView(R.id.video_pre_toast_label_view)
    TextView videoPreToastLabelView;

    @BindView(R.id.learn_add_note_btn)
    ImageView addNoteBtn;

    /**
     * Index into course.getCatalogs() of the chapter in the player. It starts at 0 and is moved by
     * catalog-select events and by the play record reply.
     */
    private int catalogIndex ;

    /**
     * Built on first use and restarted for each free-watch toast; it exists only to hide the toast
     * when it finishes.
     */
    private CountDownTimer hideTimer;

    /**
     * Free minutes for the current unpaid chapter. updateTime multiplies it by 60 and compares the
     * result with the play position, so a value of 3 stops playback once the position reaches 180.
     */
    private int freeVideoWatchTime = 0;

    private FPIServerInterface requestCollectInterface;

    /**
     * 1 for a collect request and 2 for an uncollect. onCollectEevent sets it, and
     * onCollectResponseEvent reads it to confirm or undo the optimistic change.
     */
    private int collectType;

    @BindView(R.id.learn_detail_content)
    ViewGroup learnDetailContent;

    /**
     * Shown while the detail request is in flight and dismissed by its reply. Each reload replaces
     * it with a new dialog.
     */
    private ProgressDialog loadBox;

    private FPIServerInterface requestCourseDetailInterface;

    private FPIServerInterface requestGetPositionInterface;

    private FPIServerInterface requestEndStudyInterface;

    /**
     * Last known playback position. It is fed by updateTime and the play record reply, and posted
     * by sendBackEvents.
     */
    private int currentPlayVideoPosition;

    private FPVideoPlayerBindEvent playerBindEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fplearn_detail);
        ButterKnife.bind(this);
        // The extra must be present, because every request below reads its id.
        newsItem = getIntent().getParcelableExtra(COURSE_ITEM);

        // Each request names an endpoint, its fixed parameters, how to parse the reply, and the
        // event class the reply is posted as. The matching @Subscribe methods below receive those
        // events.
        requestCourseDetailInterface = FPInterfaceServerFactory.newInstance().build("FPCourseApi/courseDetail", new FPRequestParameter().addParameter("courseId", newsItem.getId()), new FPResponseParameter(true, FPCourse.class), FPOnLearnDetailResponseEvent.class);

        requestCollectInterface = FPInterfaceServerFactory.newInstance().build("FPCourseApi/collectCourse", new FPRequestParameter().addParameter("courseId", newsItem.getId()), new FPResponseParameter(false), FPOnCollectReturnEvent.class);

        requestGetPositionInterface = FPInterfaceServerFactory.newInstance().build("FPCourseApi/GetStudyCourseRecord", new FPRequestParameter().addParameter("CourseId", newsItem.getId()), new FPResponseParameter(true, false, FPPlayPosition.class), FPOnGetPlayInfoEvent.class);
        requestEndStudyInterface = FPInterfaceServerFactory.newInstance().build("FPCourseApi/EndStudyCourseRecord", new FPRequestParameter().addParameter("CourseId", newsItem.getId()), new FPResponseParameter(true), FPOnEndStudyEvent.class);

        // The first load reuses the buy-success handler, so the initial load and a reload after
        // that event follow the same path.
        reloadLearnDetailEvent(new FPLearnBuySuccessEvent());

        tabStrip.setIndicatorColor(ContextCompat.getColor(this, R.color.colorTextColor));
        tabStrip.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        tabStrip.setShouldExpand(true);
        // The activity listens for page changes so it can show the add-note button only on one
        // tab.
        tabStrip.setOnPageChangeListener(this);
        videoPlayerStandard.backButton.setVisibility(View.GONE);
        // The binding reports play progress back through updateTime and is released in onDestroy.
        playerBindEvent = new FPVideoPlayerBindEvent(videoPlayerStandard, this);
        addNoteBtn.setVisibility(View.GONE);
    }

    @Subscribe
    public void reloadLearnDetailEvent(final FPLearnBuySuccessEvent event) {
        loadBox = FPUIUitl.loadBox(this, "加载课程详情");
        FPUIUitl.attachToLoadingText(this.learnDetailContent, "加载课程详情");
        requestCourseDetailInterface.request();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playing video, then releases the player binding and unhooks the page listener
        // so the strip no longer refers to this activity.
        JCVideoPlayerStandard.releaseAllVideos();
        playerBindEvent.release();
        tabStrip.setOnPageChangeListener(null);
    }

    @OnClick(R.id.learn_add_note_btn)
    public void onAddNoteEvent() {
        // Notes attach to the chapter at catalogIndex, so a course with no catalogs only gets a
        // warning.
        if (FPUtil.isEmpty(course.getCatalogs())) {
            FPAlertUtils.warn("课程无章节，无法添加笔记", this);
        } else {
            FPNavgationUtil.openLearnNoteDetail(this, null, course.getCatalogs().get(catalogIndex));
        }
    }

    @OnClick(R.id.fp_learn_title_buy_btn)
    public void onBuyButtonEvent() {
        // When the user is not signed in, the helper has already handled the login jump, so stop
        // here.
        if (!FPUIUitl.checkAuthAndJumpLoginFrame(this)) {
            return;
        }

        FPNavgationUtil.openLearnBuy(this, this.course);
    }

    @OnClick(R.id.bottom_bar_back_btn)
    public void onBackEvent() {
        sendBackEvents();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key still falls through to the default handling; only the play position is
        // posted first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBackEvents();
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void sendBackEvents() {
        // Posts the current chapter and position so they can be saved. Nothing is posted before
        // the course loads or when catalogIndex is past the end of the catalog list.
        if (course != null) {
            List<FPCourseCatalog> catalogs = course.getCatalogs();
            if (catalogs != null && catalogs.size() > catalogIndex) {
                EventBus.getDefault().post(new FPLearnFragment.FPOnSavePlayPositionEvent(currentPlayVideoPosition, course, catalogs.get(catalogIndex)));
            }
        }
    }

    @OnClick(R.id.video_pre_toast_close_btn)
    public void onClosePreVideoEvent() {
        toastHideFreeVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnLearnDetailResponseEvent(final FPOnLearnDetailResponseEvent event) {
        loadBox.dismiss();
        FPJSONResult result = event.getResult();

        // There are three outcomes. A failed check shows the server message, or a fallback when
        // there is no result, in the content area. A passing check with no course shows the empty
        // view and an alert. A course renders the page.
        if (FPUIUitl.checkResponseData(result, this)) {
            this.course = (FPCourse) result.getResult();
            if (this.course == null) {
                FPUIUitl.attachToEmptyData(learnDetailContent, "无数据");
                FPAlertUtils.alert("无法获取课程详情", this);
            } else {
                FPUIUitl.resetBottomBar(learnDetailBottomBar, this.course);
                renderLearnDetail(this.course);
                detailAdapter = new FPLearnDetailAdapter(getSupportFragmentManager(), this.course);
                learnDetailListView.setAdapter(detailAdapter);
                // The tab strip is attached only after the pager has its adapter, because
                // PagerSlidingTabStrip reads page titles from that adapter.
                tabStrip.setViewPager(learnDetailListView);
                FPUIUitl.removeDataView(learnDetailContent);
            }
        } else {
            FPUIUitl.attachToEmptyData(this.learnDetailContent, result != null ? result.getMsg() : "服务器无数据返回");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndStudyEvent(FPOnEndStudyEvent event) {
        //确认完成
        FPJSONResult result = event.getResult();
        // On success the finished chapter is announced to the learn-path screen. Otherwise a
        // dialog offers a retry that resends the end-study request.
        if (result != null && result.getCode() == FPResponseCode.SUCCES) {
            EventBus.getDefault().post(new FPUserCenterLearnPathDetailActivity.FPOnLearnStudyDoneEvent(course, course.getCatalogs().get(catalogIndex)));
        } else {
           AlertView alertView =  new AlertView("提示", result != null ? result.getMsg() : "服务器无数据返回", "取消", new String[]{"重试"}, null, this, AlertView.Style.Alert, new FPOnReSendStudyListener(requestEndStudyInterface));
            alertView.show();
        }
    }

    @Subscribe
    public void onPlayDoneEvent(FPVideoPlayerBindEvent.FPOnPlayVideoDoneEvent event) {
        // Reports the chapter at catalogIndex as studied; the reply arrives as FPOnEndStudyEvent.
        requestEndStudyInterface.requestWithParameter(new FPRequestParameter().addParameter("CourseChapterId", course.getCatalogs().get(catalogIndex).getId()));
    }

    /**
     * Posting this event makes the activity reload the course detail through
     * reloadLearnDetailEvent.
     */
    public static class FPLearnBuySuccessEvent {
    }

    /**
     * Reply event for the play record request, consumed by onGetPlayInfoEvent.
     */
    public static class FPOnGetPlayInfoEvent extends FPResponseDoneEvent {
        public FPOnGetPlayInfoEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    public static class FPOnEndStudyEvent extends FPResponseDoneEvent {

        public FPOnEndStudyEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    public static class FPOnReSendStudyListener implements OnItemClickListener {

        private FPIServerInterface requestService;

        public FPOnReSendStudyListener(FPIServerInterface requestService) {
            this.requestService = requestService;
        }

        @Override
        public void onItemClick(Object object, int position) {
            // Position 0 is the first entry of the button array given to AlertView, here the retry
            // button.
            if (position == 0 && requestService != null) {
                requestService.request();
            }
        }
    }

    private boolean isCollect() {
        return course.isCollect();
    }

    private void renderLearnDetail(FPCourse course) {
        if (course != null) {
            // Asks for the last play record with an empty chapter id; the reply may switch the
            // player to the recorded chapter.
            requestGetPositionInterface.requestWithParameter(new FPRequestParameter().addParameter("CourseChapterId",""));
            learnTitleLabelView.setText(course.getCourseName());
            // The buy button is hidden when the course is free, when the user's VIP level is on
            // its free list, or when it is already bought. For example, a price of 0 hides it
            // regardless of VIP or purchase.
            if((course.getPrice() <= 0 || checkVipFreePlay()) || course.isBuy()){
                buyButton.setVisibility(View.GONE);
            }else{
                buyButton.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(newsItem.getImage(), this.videoPlayerStandard.thumbImageView);

            if (!FPUtil.isEmpty(this.course.getCatalogs()) && this.course.getCatalogs().size() > catalogIndex) {
                // Selects the chapter at catalogIndex without autoplay, so the player is set up
                // but not started.
                EventBus.getDefault().post(new FPOnCatalogSelectEvent(catalogIndex,this.course.getCatalogs().get(catalogIndex),false));
            }
            // 收藏
            if(isCollect()){
                collectSelected();
            }
            // The counts come straight from the course; later taps and replies then adjust them in
            // place.
            collectLabelView.setText(String.valueOf(this.course.getCollectCount()));
            commentLabelView.setText(String.valueOf(this.course.getCommentCount()));
            // Any free-watch toast is hidden directly, without the slide-out animation.
            videoPreLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayCatalogEvent(FPOnCatalogSelectEvent event) {
        FPCourseCatalog catalog = event.getCourseCatalog();
        catalogIndex = event.getIndex();
        long freePlayVideo = catalog.getFreeWatchTime();
        // A priced, unbought chapter is gated: its free minutes become the watch limit, and with
        // no free minutes the method returns before setting up the player. For example, price 5,
        // not bought and free time 3 sets the limit to 3, shows the toast and continues. Free or
        // bought chapters leave the previous limit untouched.
        if (catalog.getPrice() > 0 && !catalog.isBuy()) {

            freeVideoWatchTime = (int) freePlayVideo;
            if (freePlayVideo <= 0) {
                return;
            }
        }
        if (freePlayVideo > 0 && catalog.getPrice() > 0 && !catalog.isBuy()) {
            toastShowFreeVideo(String.format("您不是会员\n可免费观看%d分钟", freePlayVideo));
        }

        if (catalog != null) {
            videoPlayerStandard.setUp(catalog.getPlayUrl(), catalog.getCatalogName());
            // Autoplay comes from the play record reply. The saved position goes to the player
            // binding before the start button is clicked, and is then posted straight back.
            if (event.isAutoPlay()) {
                currentPlayVideoPosition = event.getLastPlayPosition();
                playerBindEvent.setCurrentPlayPosition(currentPlayVideoPosition);
                videoPlayerStandard.startButton.performClick();
                sendBackEvents();
            }
        } else {
            FPAlertUtils.warn("无法获取播放的内容", this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEevent(FPOnCollectClickEvent event) {
        // resetBottomBar has already flipped the tag to the state the tap asks for: true collects
        // (type 1), false uncollects (type 2).
        this.collectType = (collectButton.getTag() != null && (boolean) collectButton.getTag()) ? 1 : 2;
        // The shown count changes before the server answers, and an unparsable label counts as 0.
        // A label of 12 becomes 13 on collect and 11 on uncollect.
        String currentCollectCountStr = collectLabelView.getText().toString();
        if (this.collectType == 1) {
            collectLabelView.setText(String.valueOf(NumberUtil.convertToint(currentCollectCountStr,0) + 1));
        } else {
            collectLabelView.setText(String.valueOf(NumberUtil.convertToint(currentCollectCountStr,0) - 1));
        }
        // The reply is handled by onCollectResponseEvent.
        requestCollectInterface.requestWithParameter(new FPRequestParameter().addParameter("type", String.valueOf(this.collectType)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPlayInfoEvent(FPOnGetPlayInfoEvent event) {
        if(event.getResult() != null && event.getResult().getCode() == FPResponseCode.SUCCES){
            FPPlayPosition playPosition = (FPPlayPosition) event.getResult().getResult();
            if(playPosition != null){
                if(course.getCatalogs() !=null){
                    // Finds the recorded chapter by id and replays it from its saved position. If
                    // no catalog id matches, catalogIndex and the player stay as they are.
                    int index = 0;
                    for (FPCourseCatalog catalog : course.getCatalogs()){
                        if(catalog.getId().equals(playPosition.getLastCourseChapterGUID())){
                            catalogIndex = index;
                            onPlayCatalogEvent(new FPOnCatalogSelectEvent(catalogIndex,catalog,playPosition.getPlayPosition()));
                            break;
                        }
                        index ++;
                    }
                }
                // The position is stored even when no chapter matched.
                currentPlayVideoPosition = playPosition.getPlayPosition();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectResponseEvent(FPOnCollectReturnEvent event) {
        FPJSONResult result = event.getResult();

        // On failure, the optimistic count is moved back by one and the previous icon is restored.
        // On success, the tag and icon are set to the requested state.
        if (!FPUIUitl.checkResponseData(result, this)) {
            if (this.collectType == 1) {
                this.collectLabelView.setText(String.valueOf(Integer.parseInt(this.collectLabelView.getText().toString()) - 1));
                collectNotSelect();
            } else {
                this.collectLabelView.setText(String.valueOf(Integer.parseInt(this.collectLabelView.getText().toString()) + 1));
                collectSelected();
            }
        } else {
            if (this.collectType == 1) {
                this.collectButton.setTag(new Boolean(true));
                collectSelected();
            } else {
                this.collectButton.setTag(new Boolean(false));
                collectNotSelect();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(FPOnCommentCountChangeEvent event) {
        commentLabelView.setText(String.valueOf(event.getNewCount()));
    }

    private boolean checkVipFreePlay() {
        // Returns true only when a user is signed in, has a VIP level, and that level's id matches
        // an entry in the course's free-VIP list; any missing piece gives false.
        FPUser user = FPSession.shareInstance().fetchUser();
        if (user != null) {
            FPVip vip = user.getVip();
            if (vip != null) {
                List<FPVip> vipList = course.getFreeVips();
                if (!FPUtil.isEmpty(vipList)) {
                    for (FPVip item : vipList) {
                        if (vip.getId().equals(item.getId())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void collectNotSelect() {
        // The icon, text colour and tag are changed together; the tag is what onCollectEevent
        // reads as the current state.
        this.collectLabelView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        this.collectIconView.setImageResource(R.drawable.collect_n);
        this.collectButton.setTag(new Boolean(false));
    }

    private void collectSelected() {
        this.collectButton.setTag(new Boolean(true));
        this.collectIconView.setImageResource(R.drawable.collect_p);
        this.collectLabelView.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor));
    }

    private boolean checkNeedBuy() {
        float price = course.getPrice();
        // Applies the same rule as the buy-button test, but also shows a toast and opens the buy
        // screen when a purchase is needed.
        if (!course.isBuy() && (price > 0 && !checkVipFreePlay())) {
            FPAlertUtils.toast(this, "此课程需要购买");
            FPNavgationUtil.openLearnBuy(this, course);
            return true;
        }
        return false;
    }

    private void toastShowFreeVideo(String msg) {
        if (hideTimer == null) {
            // A 3000 ms timer with 1000 ms ticks, where only onFinish acts. Restarting it on each
            // call gives every new message a full 3 seconds.
            hideTimer = new CountDownTimer(1500 * 2, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    toastHideFreeVideo();
                }
            };

        }
        hideTimer.start();
        videoPreLayout.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInRight).duration(1000).playOn(videoPreLayout);
        videoPreToastLabelView.setText(msg);
    }

    private void toastHideFreeVideo() {
        // Only animates the layout off to the right; its visibility is left unchanged.
        YoYo.with(Techniques.SlideOutRight).duration(1000).playOn(videoPreLayout);
    }

    @Override
    public void updateTime(int playPosition) {
        Log.d(getClass().getName(), "计时更新:" + playPosition);
        currentPlayVideoPosition = playPosition;
        FPCourseCatalog catalog = course.getCatalogs().get(catalogIndex);
        if(!catalog.isBuy() && catalog.getPrice() > 0 && freeVideoWatchTime * 60 <= playPosition){
            JCVideoPlayer.releaseAllVideos();
            FPAlertUtils.toast(this, "此课程需要购买");
            FPNavgationUtil.openLearnBuy(this, course);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the page at index 2 shows the add-note button.
        if(2 == position){
            addNoteBtn.setVisibility(View.VISIBLE);
        }else{
            addNoteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
