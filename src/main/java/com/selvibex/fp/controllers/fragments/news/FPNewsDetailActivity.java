/*
 * Shows one news article. onCreate reads an FPNewsItem from the intent, builds a detail request
 * and a collect request for its id, and starts the detail load. The detail result event then fills
 * the header media, category, author, web content, subscribe block, comment preview and bottom
 * bar. The loaded FPNews stays in a field that the click and event handlers read and change, while
 * newsItem supplies the comment total and has its collect count kept equal to news. Collect and
 * subscribe results arrive as events and, on failure, put the screen back to its state before the
 * click.
 */
package com.selvibex.fp.controllers.fragments.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.commons.FPShareActionActivity;
import com.selvibex.fp.dispose.events.FPLoadNewsDetailEvent;
import com.selvibex.fp.dispose.events.FPOnCollectClickEvent;
import com.selvibex.fp.dispose.events.FPOnCollectReturnEvent;
import com.selvibex.fp.dispose.events.FPOnCommentCountChangeEvent;
import com.selvibex.fp.dispose.events.FPOnSubscribeBtnClickListener;
import com.selvibex.fp.dispose.events.FPOnSubscribeReturnEvent;
import com.selvibex.fp.models.news.FPNews;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.models.others.FPMedia;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPNewsDetailActivity extends FPBaseActivity {

    /**
     * These view fields have no access modifier because the binder in the same package assigns
     * them directly. They are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.news_detail_main_layout)
    FrameLayout newsDetailContentView;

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

    @BindView(R.id.subscribe_block_bg_image_view)
    ImageView subcribeImageView;

    @BindView(R.id.subscribe_block_title_view)
    TextView subcribeTitleView;

    @BindView(R.id.subscribe_block_people_count_view)
    TextView subscribePeopleCountView;

    @BindView(R.id.subscribe_block_news_count_view)
    TextView subscribeNewsCountView;

    @BindView(R.id.subscribe_block_read_btn)
    CheckBox subscribeReadButton;

    @BindView(R.id.bottom_bar_comment_label_view)
    TextView barCommentCountLabelView;

    @BindView(R.id.bottom_bar_collect_label_view)
    TextView barCollectCountLabelView;

    @BindView(R.id.bottom_bar_collect_icon_view)
    ImageView barCollectIconView;

    @BindView(R.id.bottom_bar_collect_btn)
    LinearLayout barCollectBtn;

    @BindView(R.id.comment_list_title_view)
    TextView commentTitleView;

    @BindView(R.id.comment_show_list_view)
    LinearLayout commentListView;

    @BindView(R.id.comment_show_all_btn)
    LinearLayout commentShowAllBtn;

    /**
     * Each of these resource strings is used as a String.format template with one argument, a
     * count converted by FPUtil.convertIntToString.
     */
    @BindString(R.string.news_subscribe_block_people)
    String peopleCount;

    @BindString(R.string.news_subscribe_block_count)
    String newsCount;

    @BindString(R.string.news_comment_title)
    String newsCommentTitle;

    /**
     * This is the intent extra under which the caller passes the FPNewsItem Parcelable.
     */
    public static final String NEWS_DETAIL_KEY = "NEWS_DETAIL_KEY";

    /**
     * Both stay null when the item or its id is missing, in which case no request is ever made.
     */
    private FPIServerInterface requestNewsDetailInterface;
    private FPIServerInterface requestCollectNewsInterface;

    /**
     * Set by onLoadNewsDetail from the response, then read and changed by the click and event
     * handlers.
     */
    private FPNews news;
    private FPNewsItem newsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because bind looks up every required view by id and
        // throws on any that is missing.
        setContentView(R.layout.activity_fpnews_detail);
        ButterKnife.bind(this);

        newsItem = getIntent().getParcelableExtra(NEWS_DETAIL_KEY);
        // A missing extra and an empty id are treated the same way, and neither builds a request.
        if (newsItem != null && !FPUtil.isEmpty(newsItem.getId())) {
            // The request is built with FPLoadNewsDetailEvent.class, the event type that
            // onLoadNewsDetail subscribes to.
            requestNewsDetailInterface = FPInterfaceServerFactory.newInstance()
                    .build("FPNewsApi/newsDetail", new FPRequestParameter().addParameter("newsId", newsItem.getId()),
                            new FPResponseParameter(true, FPNews.class), FPLoadNewsDetailEvent.class);
            requestCollectNewsInterface = FPInterfaceServerFactory.newInstance()
                    .build("FPNewsApi/collectNews", new FPRequestParameter().addParameter("newsId", newsItem.getId()), new FPResponseParameter(false), FPOnCollectReturnEvent.class);
            // This must follow bind, because beginLoadData uses newsDetailContentView.
            beginLoadData();
        } else {
            // Only an alert with a fixed message is shown, and the content view keeps whatever the
            // layout shows.
            FPAlertUtils.alert("无法获取资讯详情", this);
        }

    }

    @OnClick(R.id.news_detail_subscribe_info_layout)
    public void onNewsDetailSubscribeInfoEvent() {
        // Opens the news list for the loaded article's category.
        FPNavgationUtil.openNewList(this, news.getNewsCategory());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the detail request is cancelled here.
        if (requestNewsDetailInterface != null) {
            requestNewsDetailInterface.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is a static call that releases every video player, which stops playback whenever
        // the screen is paused.
        JCVideoPlayer.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadNewsDetail(FPLoadNewsDetailEvent event) {
        // Success with a null result shows the empty-data state. Failure shows that state with the
        // server's message instead.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            news = (FPNews) event.getResult().getResult();
            if (news == null) {
                FPUIUitl.attachToEmptyData(newsDetailContentView);
            }
            else
            {
                renderNewsDetailData(news);
            }
            // The bottom bar is reset on both success paths, including the one where news is null.
            FPUIUitl.resetBottomBar(bottomMenuView, news);
        } else {
            FPUIUitl.attachToEmptyData(newsDetailContentView, event.getResult().getMsg());
        }
    }

    protected void renderNewsDetailData(FPNews news) {
        // Clears the loading or empty overlay before the real content is filled in.
        FPUIUitl.removeDataView(newsDetailContentView);
        // Only the first media decides the header. With no media, the player is hidden and the big
        // image is shown. A first media of the fixed image type shows its URL in the image view.
        // Any other type plays in the video player, whose thumbnail comes from
        // FPUtil.getNotEmptyValues over the big and small image, and the image view is hidden.
        if (FPUtil.isEmpty(news.getMedias())) {
            newsDetailPalyer.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(news.getBigImage(), newDetailImageView);
        } else {
            FPMedia media = news.getMedias().get(0);
            if ("图片".equals(media.getMediaType())) {
                newsDetailPalyer.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(media.getMediaUrl(), newDetailImageView);
            } else {
                newsDetailPalyer.setUp(media.getMediaUrl(), news.getTitle());
                ImageLoader.getInstance().displayImage(FPUtil.getNotEmptyValues(news.getBigImage(), news.getSmallImage()), newsDetailPalyer.thumbImageView);
                newDetailImageView.setVisibility(View.GONE);
            }
        }
        // Without a category, the icon and label keep their layout defaults. A category with an
        // empty icon gets the bundled avatar drawable.
        if (news.getNewsCategory() != null) {
            if (!FPUtil.isEmpty(news.getNewsCategory().getIcon())) {
                ImageLoader.getInstance().displayImage(news.getNewsCategory().getIcon(), subscribeIconView, FPUIUitl.imageHeadDisplayOption());
            } else {
                subscribeIconView.setImageResource(R.drawable.avatar_img);
            }
            subscribeLabelView.setText(news.getNewsCategory().getLabel());
        }
        newsDetailTitleView.setText(news.getTitle());
        if (news.getUser() != null) {
            if (!FPUtil.isEmpty(news.getUser().getUserImage())) {
                ImageLoader.getInstance().displayImage(news.getUser().getUserImage(), userIconView, FPUIUitl.imageHeadDisplayOption());
            } else {
                userIconView.setImageResource(R.drawable.author_img);
            }
            // The author name is the user's toString() value.
            userNameView.setText(news.getUser().toString());
        }
        FPUIUitl.loadNewsViewData(newsDetailMainContentView, news.getContent());
        sendDateView.setText(FPUtil.convertDateToRead(news.getSendDate()));
        // The subscribe block is drawn from the same category object as the header.
        renderSubscribeBlock(news.getNewsCategory());
        renderCommentBlock(news.getComments());
        renderBottomBarBlock(newsItem);
    }

    /**
     * Reads the counts from the news field, not from the parameter. Only a collected article
     * changes the look, so a non-collected one keeps the layout's default tag, icon and colour.
     */
    private void renderBottomBarBlock(FPNewsItem newsItem) {
        barCommentCountLabelView.setText(FPUtil.convertIntToString(news.getCommentCount()));
        barCollectCountLabelView.setText(FPUtil.convertIntToString(news.getCollectCount()));
        if (news.isCollected()) {
            barCollectBtn.setTag(new Boolean(true));
            barCollectCountLabelView.setTextColor(ContextCompat.getColor(this,R.color.colorTextColor));
            barCollectIconView.setImageResource(R.drawable.collect_p);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentResponseEvent(FPOnCommentCountChangeEvent event) {
        // The count is kept on news too, which the comment list receives when opened again.
        news.setCommentCount(event.getNewCount());
        barCommentCountLabelView.setText(String.valueOf(event.getNewCount()));
    }

    private void renderSubscribeBlock(FPSubscribe subscribe) {
        if (subscribe != null) {
            if (!FPUtil.isEmpty(subscribe.getLogo())) {
                ImageLoader.getInstance().displayImage(subscribe.getLogo(), subcribeImageView);
            }
            subcribeTitleView.setText(subscribe.getLabel());
            // Each count is converted and inserted into its resource template, for example a
            // subscription with 12 news items fills the news-count template with the converted 12.
            subscribeNewsCountView.setText(String.format(newsCount, FPUtil.convertIntToString(subscribe.getNewsCount())));
            subscribePeopleCountView.setText(String.format(peopleCount, FPUtil.convertIntToString(subscribe.getSubscibeCount())));
            // The CheckBox mirrors the current subscription state, so a later click starts from
            // this value.
            subscribeReadButton.setChecked(subscribe.isSubscrible());
        }
    }

    private void renderCommentBlock(List<FPComment> comments) {
        // The total comes from newsItem, not news. For example, 3 comments with a total of 10 keep
        // the show-all button, while 3 with a total of 3, or an empty list, hide it.
        int commentSumCount = newsItem.getCommentCount();
        commentTitleView.setText(String.format(newsCommentTitle, FPUtil.convertIntToString(commentSumCount)));
        if (!FPUtil.isEmpty(comments)) {
            if (comments.size() >= commentSumCount) {
                commentShowAllBtn.setVisibility(View.GONE);
            }
            setCommentsAdapter(comments);
        } else {
            commentShowAllBtn.setVisibility(View.GONE);
        }
    }

    private void setCommentsAdapter(List<FPComment> comments) {
        // Adds one inflated row per comment and never removes rows, so each call appends to what
        // is already in commentListView.
        for (FPComment comment : comments) {
            View commentLayout = getLayoutInflater().inflate(R.layout.fp_comment_list_item_layout, null);
            TextView commentContentView = (TextView) commentLayout.findViewById(R.id.comment_content_view);
            commentContentView.setText(comment.getCommentContemt());
            FPUser user = comment.getUser();
            if (user != null) {
                String userHead = user.getUserImage();
                // With no head image, the row keeps the icon from its layout.
                if (!FPUtil.isEmpty(userHead)) {
                    ImageView userImageView = (ImageView) commentLayout.findViewById(R.id.commnent_user_icon_view);
                    ImageLoader.getInstance().displayImage(userHead, userImageView);
                }
                TextView authorView = (TextView) commentLayout.findViewById(R.id.comment_user_name_view);
                authorView.setText(user.toString());
            }
            commentListView.addView(commentLayout);
        }
    }


    @OnClick(R.id.bottom_bar_share_btn)
    public void onShareActionEvent() {
        // Shares the summary, title and small image, with null passed for the third argument of
        // the model.
        FPShareActionActivity.openShareAction(this, new FPShareActionActivity.FPShareModel(news.getSummary(), news.getTitle(), null, news.getSmallImage()));
    }


    @OnClick(R.id.comment_show_all_btn)
    public void onShowAllCommentEvent() {
        // Passes the whole loaded news object to the comment list.
        FPNavgationUtil.openCommentList(this, news);
    }


    @OnClick(R.id.subscribe_block_read_btn)
    public void onSubscribeReadEvent() {
        // Only a logged-in user sends the subscribe request; the helper decides and handles the
        // other case, where the button goes back to the state before the click.
        if (FPUIUitl.checkAuthAndJumpLoginFrame(this)) {
            new FPOnSubscribeBtnClickListener(news.getNewsCategory(), FPNewsFragment.PAGE_NEWS_TYPE).onNewsDtailSubscribe(subscribeReadButton);
        } else {
            subscribeReadButton.toggle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeResult(FPOnSubscribeReturnEvent event) {
        // Every pending subscribe button is a CheckBox, so whichever screen runs first (the news
        // tab when it is shown) handles the pending result and clears it.
        if (FPOnSubscribeBtnClickListener.shareSubscribeButton instanceof CheckBox) {
            // On failure, the button is re-enabled and the shared subscription and its button go
            // back to the state before the click.
            if (!FPUIUitl.checkResponseData(event.getResult(), this)) {
                FPOnSubscribeBtnClickListener.shareSubscribeButton.setEnabled(true);
                FPOnSubscribeBtnClickListener.shareSubscribe.setIsSubscrible(!FPOnSubscribeBtnClickListener.shareSubscribe.isSubscrible());
                ((CheckBox) FPOnSubscribeBtnClickListener.shareSubscribeButton).setChecked(FPOnSubscribeBtnClickListener.shareSubscribe.isSubscrible());
            }
            FPOnSubscribeBtnClickListener.shareSubscribeButton = null;
            FPOnSubscribeBtnClickListener.shareSubscribe = null;
        }
    }

    @Subscribe
    public void onCollectButtonEvent(FPOnCollectClickEvent event) {
        // Sends type 2 when the article is already collected and 1 otherwise, then changes the
        // count at once without waiting for the server. For example, 5 uncollected becomes 6. The
        // collected flag itself is not changed here.
        requestCollectNewsInterface.requestWithParameter(new FPRequestParameter().addParameter("type", news.isCollected() ? 2 : 1));
        if (news.isCollected()) {
            news.setCollectCount(news.getCollectCount() - 1);
        } else {
            news.setCollectCount(news.getCollectCount() + 1);
        }
        // newsItem's count follows news, so both show the same value.
        newsItem.setCollectCount(news.getCollectCount());
        barCollectCountLabelView.setText(String.valueOf(newsItem.getCollectCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectResponseEvent(FPOnCollectReturnEvent event) {
        // On failure, the button, its icon and the count go back to the state before the click.
        if (!FPUIUitl.checkResponseData(event.getResult(), this)) {
            // news.isCollected() still holds the state before the click, because it flips only on
            // success. The tag, icon and colour are reset from it, and the optimistic change is
            // reversed, for example 6 uncollected goes back to 5 and 4 collected goes back to 5.
            barCollectBtn.setTag(new Boolean(news.isCollected()));
            barCollectIconView.setImageResource(news.isCollected() ? R.drawable.collect_p : R.drawable.collect_n);
            barCollectCountLabelView.setTextColor(ContextCompat.getColor(this, news.isCollected() ? R.color.colorTextColor : R.color.colorWhite));
            news.setCollectCount(news.getCollectCount() + (news.isCollected() ? 1 : -1));
            newsItem.setCollectCount(news.getCollectCount());
            barCollectCountLabelView.setText(String.valueOf(newsItem.getCollectCount()));
        } else {
            // On success the flag is flipped here, so the next click sends the opposite type.
            news.setCollected(!news.isCollected());
        }
    }

    @OnClick(R.id.bottom_bar_back_btn)
    public void onBackEvent() {
        this.finish();
    }

    protected void beginLoadData() {
        // Shows the loading state before the request starts. The answer arrives later as an
        // FPLoadNewsDetailEvent.
        FPUIUitl.attachToLoading(newsDetailContentView);
        requestNewsDetailInterface.request();
    }

    /**
     * A vertical LinearLayoutManager with reverseLayout set to true.
     */
    public class MyLayoutManager extends LinearLayoutManager {
        public MyLayoutManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, true);
        }

        // Sizes the list to the full width and the height of its first child.
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            View view = null;
            try {
                // Any exception from fetching position 0, such as when there are no items, leaves
                // view null, and then this override sets no measured size.
                view = recycler.getViewForPosition(0);
            } catch (Exception e) {
            }
            if (view != null) {
                measureChild(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        }
    }

}
