/*
 * Shows one activity, picked by an id passed in the Intent, and handles applying for it and
 * collecting it. onCreate binds the views and builds a detail request and a collect request for
 * that id. It then shows a loading box and starts the detail request. The reply arrives as an
 * FPOnActivityDetailEvent; its handler stores activityDetail and renders it. The apply button, the
 * comment link and the collect button all read activityDetail. The collect state lives in
 * barCollectBtn's tag: the bottom bar flips it on a tap, the count changes at once, and a failed
 * collect response turns it back.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnActivityCollectedEvent;
import com.selvibex.fp.dispose.events.FPOnActivityDetailEvent;
import com.selvibex.fp.dispose.events.FPOnCollectClickEvent;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.others.FPMedia;
import com.selvibex.fp.models.users.FPPosition;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPActivityDetailActivity extends FPBaseActivity {

    /**
     * Intent extra key; its value is the activity id string sent with both requests.
     */
    public static final String ACTIVITY_DETAIL = "ACTIVITY_DETAIL";

    /**
     * Empty marker event; its handler opens seat selection once a purchase is done.
     */
    public static class FPBuyActivityEvent {
    }

    /**
     * Empty marker event; its handler refetches the detail so the apply state and count are
     * current.
     */
    public static class FPApplayActivityResultEvent {
    }

    @BindView(R.id.news_detail_main_layout)
    ViewGroup activityDetailLayout;

    @BindView(R.id.fp_activity_apply_button_layout)
    View activityApplyView;
    @BindView(R.id.fp_activity_apply_info_view)
    TextView activityApplyInfoView;
    /**
     * Two %d slots: applied count, then maximum, with the maximum wrapped in a grey font tag for
     * Html.fromHtml. For example, 5 and 20 give "…5/<font color='#989898'>20</font>".
     */
    String applyInfoString = "已报名 %d/<font color='#989898'>%d</font>";
    @BindView(R.id.fp_activity_apply_btn)
    Button activityAppyBtn;

    @BindView(R.id.news_detail_image)
    ImageView newDetailImageView;
    @BindView(R.id.news_detail_palyer)
    JCVideoPlayerStandard newsDetailPalyer;

    @BindView(R.id.news_detail_subscribe_icon_view)
    ImageView subscribeIconView;
    @BindView(R.id.news_detail_subscribe_label_view)
    TextView subscribeLabelView;

    @BindView(R.id.news_detail_title_view)
    TextView newsDetailTitleView;

    @BindView(R.id.news_detail_user_icon_view)
    ImageView userIconView;
    @BindView(R.id.news_detail_user_name_view)
    TextView userNameView;
    @BindView(R.id.news_detail_user_send_date_view)
    TextView sendDateView;

    @BindView(R.id.news_detail_main_content_web_view)
    WebView newsDetailMainContentView;

    @BindView(R.id.news_detail_bottom_menu)
    View bottomMenuView;

    @BindView(R.id.news_detail_subscribe_info_layout)
    View newsDetailSubscribeInfoLayout;

    @BindView(R.id.fp_news_subscribe_block_layout)
    View newsSubscribeBlockLayout;
    @BindView(R.id.fp_news_comment_block_layout)
    View newsCommentBlockLayout;

    @BindString(R.string.news_comment_title)
    String newsCommentTitle;

    @BindView(R.id.bottom_bar_comment_label_view)
    TextView barCommentCountLabelView;
    @BindView(R.id.bottom_bar_collect_label_view)
    TextView barCollectCountLabelView;
    @BindView(R.id.bottom_bar_collect_icon_view)
    ImageView barCollectIconView;
    @BindView(R.id.bottom_bar_collect_btn)
    LinearLayout barCollectBtn;

    private FPIServerInterface requestActivityDetailInterface;
    private FPIServerInterface requestCollectActivityInterface;
    /**
     * Null until the first successful detail response; the click handlers dereference it.
     */
    private FPActivityDetail activityDetail;
    private String activityId;
    @BindView(R.id.top_media_layout)
    ViewGroup topMediaLayout;
    private ProgressDialog loadBox;
    /**
     * Null when no user is logged in; openSelectSeat and obtainPrice receive it as is.
     */
    private FPUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpactivity_detail);
        // Must follow setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);

        // If the extra is missing this is null and is still sent as the activityId parameter.
        activityId = getIntent().getStringExtra(ACTIVITY_DETAIL);

        // The reply is parsed into FPActivityDetail and delivered as FPOnActivityDetailEvent to
        // onActivityDetailEvent.
        requestActivityDetailInterface = FPInterfaceServerFactory.newInstance().build(
                "FPActivityApi/activityDetail",
                new FPRequestParameter().addParameter("activityId", activityId),
                new FPResponseParameter(true, false, FPActivityDetail.class),
                FPOnActivityDetailEvent.class
        );

        // Only activityId is fixed here; the collect or uncollect type is added on each tap
        // through requestWithParameter.
        requestCollectActivityInterface = FPInterfaceServerFactory.newInstance().build(
                "FPActivityApi/collectActivity",
                new FPRequestParameter().addParameter("activityId", activityId),
                new FPResponseParameter(false),
                FPOnActivityCollectedEvent.class
        );

        // The loading box stays up until onActivityDetailEvent dismisses it, on success or
        // failure.
        loadBox = FPUIUitl.loadBox(this, "获取活动详情");
        FPUIUitl.attachToLoadingText(activityDetailLayout, "加载活动详情中");
        requestActivityDetailInterface.request();
        user = FPSession.shareInstance().fetchUser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending detail request so its reply does not reach this screen after it is
        // destroyed.
        requestActivityDetailInterface.cancel();
        loadBox.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 1023 (the guest apply form) applies this. The
        // detail is refetched, so the button and the count come from the server.
        if (requestCode == FPActivityApplyActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            requestActivityDetailInterface.request();
        }
    }

    /**
     * The button stays enabled, so a tap still reaches onActivityApplyEvent, which opens the apply
     * detail for an applied user.
     */
    private void changeApplyButton() {
        activityAppyBtn.setText("已报名,查看二维码");
        activityAppyBtn.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDetailEvent(FPOnActivityDetailEvent event) {
        // On a failed check the layout shows the empty-data view instead, and activityDetail keeps
        // its previous value.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            activityDetail = (FPActivityDetail) event.getResult().getResult();
            // The stored detail carries the id this screen asked for.
            activityDetail.setId(activityId);
            renderActivityDetail(activityDetail);
            // The placeholder added by attachToLoadingText is removed only after rendering
            // finishes.
            FPUIUitl.removeDataView(activityDetailLayout);
        } else {
            FPUIUitl.attachToEmptyData(activityDetailLayout);
        }
        loadBox.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityCollectEvent(FPOnActivityCollectedEvent event) {
        // Only a failed response changes the bar. It turns the click back: tag, count, text colour
        // and icon return to the state before it.
        if (!FPUIUitl.checkResponseData(event.getResult(), this)) {
            boolean collected = Boolean.TRUE.equals(barCollectBtn.getTag());
            barCollectBtn.setTag(new Boolean(!collected));
            barCollectCountLabelView.setText(String.valueOf(
                    Integer.parseInt(barCollectCountLabelView.getText().toString()) + (collected ? -1 : 1)));
            barCollectCountLabelView.setTextColor(collected ? 0xFFFFFFFF : ContextCompat.getColor(this, R.color.colorTextColor));
            barCollectIconView.setImageResource(collected ? R.drawable.collect_n : R.drawable.collect_p);
        }
    }

    @OnClick(R.id.fp_activity_apply_btn)
    public void onActivityApplyEvent() {
        // Relies on activityDetail having been loaded. The order matches the button labels set in
        // renderActivityDetail: already applied goes to the apply detail, paid or free goes to
        // seat selection, otherwise to purchase. The user is read again, as a login may have come
        // since the screen opened.
        user = FPSession.shareInstance().fetchUser();
        if (activityDetail.isApply()) {
            FPNavgationUtil.openActivityApplyDetail(this, activityId);
        } else if (activityDetail.isBuy() || activityDetail.obtainPrice(user) == 0) {
            openSelectSeat();
        } else {
            FPNavgationUtil.openBuyActivity(this, activityDetail);
        }
    }

    @OnClick(R.id.comment_show_all_btn)
    public void onShowAllCommentEvent() {
        // Passes the whole loaded detail; before the first successful load this is null.
        FPNavgationUtil.openCommentList(this, activityDetail);
    }

    @OnClick(R.id.bottom_bar_back_btn)
    public void onBackEvent() {
        finish();
    }

    private void openSelectSeat() {
        // Only the user's first position is used; with none, the position name is sent as an empty
        // string.
        FPPosition position = null;
        if (user != null && user.getPositions() != null && user.getPositions().size() > 0) {
            position = user.getPositions().get(0);
        }

        // With no logged-in user, the guest apply form opens instead of seat selection.
        if (user == null) {
            FPNavgationUtil.openActivityApply(this, activityId);
        } else {
            FPActivityApplyActivity.FPActivityApplyData activityApplyData = new FPActivityApplyActivity.FPActivityApplyData(
                    user.getName(),
                    user.getPhone(),
                    user.getCompanyGUID(),
                    position != null ? position.getPositionName() : ""
            );

            FPNavgationUtil.openActivitySeat(this, activityId, activityApplyData);
        }
    }

    /**
     * The capacity check runs after the label choice and overrides it. With 20 applied out of 20,
     * even an applied user sees a disabled button with the no-places text. When no branch matches,
     * such as a nonzero price with no purchase, the button keeps its layout text.
     */
    public void renderActivityDetail(FPActivityDetail activityDetail) {
        // Shows the apply block and hides the subscribe and comment blocks.
        activityApplyView.setVisibility(View.VISIBLE);
        newsSubscribeBlockLayout.setVisibility(View.GONE);
        newsDetailSubscribeInfoLayout.setVisibility(View.GONE);
        newsCommentBlockLayout.setVisibility(View.GONE);

        if (activityDetail.isApply()) {
            changeApplyButton();
        } else if (activityDetail.isBuy()) {
            activityAppyBtn.setText("已付款,请选座");
        } else if (activityDetail.obtainPrice(user) == 0) {
            activityAppyBtn.setText("免费报名");
        }

        activityApplyInfoView.setText(Html.fromHtml(String.format(
                applyInfoString,
                activityDetail.getApplyPeopleCount(),
                activityDetail.getMaxPeopleCount())));

        // Uses >=, so a count above the maximum also disables applying.
        if (activityDetail.getApplyPeopleCount() >= activityDetail.getMaxPeopleCount()) {
            activityAppyBtn.setEnabled(false);
            activityAppyBtn.setText("无报名名额");
        }

        List<FPMedia> medias = activityDetail.getMediaList();
        // Only the first media item is shown. A video sets up the player and hides the image, any
        // other type loads into the image view, and no media hides the whole top area.
        if (medias != null && medias.size() > 0) {
            FPMedia media = medias.get(0);
            if ("视频".equals(media.getMediaType())) {
                // The player's own back button closes the screen, the same as the bottom bar's
                // back button.
                newsDetailPalyer.backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                newDetailImageView.setVisibility(View.GONE);
                newsDetailPalyer.setUp(media.getMediaUrl());
            } else {
                newsDetailPalyer.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(media.getMediaUrl(), newDetailImageView);
            }
        } else {
            topMediaLayout.setVisibility(View.GONE);
        }

        newsDetailTitleView.setText(activityDetail.getActivitySubject());
        FPUIUitl.loadNewsViewData(newsDetailMainContentView, activityDetail.getActivitySummary());

        String initiator = activityDetail.getInitator();
        if (initiator != null) {
            userNameView.setText(initiator);
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space when there is no initiator.
            userNameView.setVisibility(View.INVISIBLE);
        }
        sendDateView.setText(FPUtil.convertDateToRead(activityDetail.getDbCreated()));

        // resetBottomBar is given the field, not the parameter; both hold the same object when
        // called from onActivityDetailEvent.
        FPUIUitl.resetBottomBar(bottomMenuView, this.activityDetail);
        renderBottomBarBlock(activityDetail);
    }

    @Subscribe
    public void onCollectBtnEvent(FPOnCollectClickEvent event) {
        // resetBottomBar has already flipped the tag to the state the tap asks for, so type 1 is
        // sent when it is now collected and type 2 otherwise.
        Boolean isCollected = (Boolean) barCollectBtn.getTag();
        requestCollectActivityInterface.requestWithParameter(
                new FPRequestParameter().addParameter("type", (isCollected != null && isCollected)? 1 : 2));
        // The count follows the new tag at once, before any response arrives. The label text must
        // parse as a plain integer or Integer.parseInt throws.
        if (isCollected != null && isCollected) {
            barCollectCountLabelView.setText(String.valueOf(Integer.parseInt(barCollectCountLabelView.getText().toString()) + 1));
        } else {
            barCollectCountLabelView.setText(String.valueOf(Integer.parseInt(barCollectCountLabelView.getText().toString()) - 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyActivityEvent(FPActivityDetailActivity.FPBuyActivityEvent event) {
        openSelectSeat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyActivityEvent(FPActivityDetailActivity.FPApplayActivityResultEvent event) {
        // Refetches the detail; onActivityDetailEvent re-renders the button and the count from the
        // reply.
        requestActivityDetailInterface.request();
    }

    private void renderBottomBarBlock(FPActivityDetail activityDetail) {
        // The collect count set here is later parsed with Integer.parseInt by the collect
        // handlers.
        barCommentCountLabelView.setText(FPUtil.convertIntToString(activityDetail.getCommentCount()));
        barCollectCountLabelView.setText(FPUtil.convertIntToString(activityDetail.getCollectCount()));
        // The tag is set only when the detail is collected; otherwise any earlier tag is left as
        // it was.
        if (this.activityDetail.isCollected()) {
            barCollectBtn.setTag(new Boolean(true));
            barCollectCountLabelView.setTextColor(ContextCompat.getColor(this, R.color.colorTextColor));
            barCollectIconView.setImageResource(R.drawable.collect_p);
        }
    }

}
