/*
 * Binds one home-news row per FPHomeNews model. Each row gets a subscription header with subscribe
 * and share buttons, then a vertical run of top and recommended news views built in code, then a
 * divider and a horizontally scrolling strip of "more" cards. fillData clears the row's content
 * container and keeps it in a field; the fill helpers append to whatever container that field last
 * held, so their order of calls sets the on-screen order. Binding position 0 also posts a reload
 * event on the default EventBus.
 */
package com.selvibex.fp.dispose.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.commons.FPShareActionActivity;
import com.selvibex.fp.controllers.fragments.news.FPNewsFragment;
import com.selvibex.fp.dispose.events.FPOnNewsItemClickListener;
import com.selvibex.fp.dispose.events.FPOnSubscribeBtnClickListener;
import com.selvibex.fp.models.news.FPHomeNews;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FPHomeNewsAdapter extends BGARecyclerViewAdapter {
    /**
     * Passed unchanged to every subscribe click listener this adapter creates.
     */
    private int type;
    /**
     * Built from the RecyclerView's context and shared by all three news fill methods to inflate
     * item views.
     */
    private LayoutInflater inflater;

    public FPHomeNewsAdapter(RecyclerView recyclerView, int itemLayoutId, int type) {
        super(recyclerView, itemLayoutId);
        this.type = type;
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    /**
     * Leaves type at its default of 0, so subscribe listeners from this adapter receive 0.
     */
    public FPHomeNewsAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    /**
     * Container of the row currently being bound. It is set at the start of fillData and read by
     * fillTopNews, fillRecommendNews and fillMoreNews.
     */
    private ViewGroup newsContentLayout;

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Object model) {
        // Fires every time the first row is bound, including a rebind after scrolling back up, not
        // just once per load.
        if (position == 0) {
            EventBus.getDefault().post(new FPNewsFragment.FPOnShowReloadEvent());
        }
        newsContentLayout = bgaViewHolderHelper.getConvertView().findViewById(R.id.news_home_list_content_layout);
        newsContentLayout.setBackgroundColor(Color.WHITE);
        // Rows are recycled, so without clearing, the previous model's news views would stay and
        // the new ones would be appended below them.
        newsContentLayout.removeAllViews();
        FPHomeNews homeNews = (FPHomeNews) model;


        CheckBox subscibeBtn = bgaViewHolderHelper.getView(R.id.news_home_item_subscribe_btn);
        // Copies the news-level flag into the FPSubscribe object handed to the click listener, so
        // the listener starts from the same state the checkbox shows.
        homeNews.getSubscribe().setIsSubscrible(homeNews.isSubscribe());
        // A recycled row may still have the fixed subscribed background a click gave it, so every
        // row gets back the background that follows the checked state.
        subscibeBtn.setBackgroundResource(R.drawable.subscribe_read_btn);
        subscibeBtn.setChecked(homeNews.isSubscribe());
        // Only an enabled checkbox gets a listener for this model.
        if (subscibeBtn.isEnabled()) {
            FPUIUitl.bindClickEventOnAuth(subscibeBtn, new FPOnSubscribeBtnClickListener(homeNews.getSubscribe(), this.type));
        }


        Button shareBtn = bgaViewHolderHelper.getView(R.id.news_home_item_share_btn);
        // The share model receives the subscription label for both of its first two arguments,
        // null for the third and the logo for the fourth.
        shareBtn.setTag(new FPShareActionActivity.FPShareModel(homeNews.getSubscribe().getLabel(), homeNews.getSubscribe().getLabel(), null, homeNews.getSubscribe().getLogo()));
        FPShareActionActivity.bindShareClickEvent(shareBtn);

        fillNewsSubscribe(bgaViewHolderHelper, homeNews.getSubscribe());
        // Call order fixes the vertical order inside the container: top items, then recommended
        // items, then the more-news block.
        fillTopNews(homeNews.getTopNewsList());

        fillRecommendNews(homeNews.getRecommendNewsList());

        fillMoreNews(homeNews.getMoreNewsList());

    }

    /**
     * Written only by fillMoreNews and left holding the last card it inflated; the other fill
     * methods declare locals of the same name that shadow it.
     */
    private View topNewsLayout;

    /**
     * When FPUtil.isEmpty reports the list empty, nothing is added, not even the divider.
     */
    protected void fillMoreNews(List<FPNewsItem> list) {
        if (!FPUtil.isEmpty(list)) {
            ImageView split = new ImageView(mContext);
            // The divider gets fp_margin_40 left and right and fp_margin_12 top and bottom;
            // getDimension returns pixels as a float, which the casts truncate.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int verticalMargin = (int) mContext.getResources().getDimension(R.dimen.fp_margin_12);
            int horizontalMargin = (int) mContext.getResources().getDimension(R.dimen.fp_margin_40);
            layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
            split.setLayoutParams(layoutParams);
            split.setImageResource(R.drawable.news_more_split);
            split.setScaleType(ImageView.ScaleType.CENTER);
            newsContentLayout.addView(split);
            // A HorizontalScrollView takes a single child, so every card goes into one horizontal
            // LinearLayout that becomes that child.
            HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            scrollView.setBackgroundColor(Color.WHITE);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            scrollView.addView(content);


            for (FPNewsItem newsItem : list) {
                // Passing content as the parent lets the layout's root attributes resolve, and
                // attachToRoot false leaves the adding to the explicit addView below.
                topNewsLayout = inflater.inflate(R.layout.fp_news_more_layout, content, false);
                FPOnNewsItemClickListener.bindView(topNewsLayout, newsItem);
                topNewsLayout.setBackgroundResource(R.drawable.fp_news_more_bg);
                // Every card is forced to the news_more_view_width by news_more_view_height size
                // with fp_margin_8 on all sides, which replaces the size from the inflated layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.news_more_view_width), (int) mContext.getResources().getDimension(R.dimen.news_more_view_height));
                int margin = (int) mContext.getResources().getDimension(R.dimen.fp_margin_8);
                params.setMargins(margin, margin, margin, margin);
                content.addView(topNewsLayout, params);
                ImageView topImageView = topNewsLayout.findViewById(R.id.news_home_more_image_view);
                ImageLoader.getInstance().displayImage(newsItem.getImage(), topImageView);
                TextView titleView = topNewsLayout.findViewById(R.id.news_home_more_title_view);
                titleView.setText(newsItem.getTitle());
                fillOtherInfo(topNewsLayout, newsItem.getAuthor(), newsItem.getCommentCount(), newsItem.getCollectCount(), newsItem.getSendDate());
            }
            // Added after the divider, so the strip sits directly beneath it.
            newsContentLayout.addView(scrollView);
        }
    }

    /**
     * Appends one inflated view per item. The null parent means the layout's root layout_*
     * attributes are ignored and the container's default params apply.
     */
    protected void fillRecommendNews(List<FPNewsItem> list) {
        if (!FPUtil.isEmpty(list)) {
            for (FPNewsItem newsItem : list) {
                View topNewsLayout = inflater.inflate(R.layout.fp_news_item_recommend_layout, null);
                FPOnNewsItemClickListener.bindView(topNewsLayout, newsItem);
                ImageView topImageView = topNewsLayout.findViewById(R.id.news_home_recommend_image_view);
                ImageLoader.getInstance().displayImage(newsItem.getImage(), topImageView);
                TextView titleView = topNewsLayout.findViewById(R.id.news_home_recommend_title_view);
                titleView.setText(newsItem.getTitle());
                fillOtherInfo(topNewsLayout, newsItem.getAuthor(), newsItem.getCommentCount(), newsItem.getCollectCount(), newsItem.getSendDate());
                newsContentLayout.addView(topNewsLayout);
            }
        }
    }

    /**
     * Works the same way as fillRecommendNews but with a different layout, and it also shows each
     * item's summary.
     */
    protected void fillTopNews(List<FPNewsItem> list) {
        if (!FPUtil.isEmpty(list)) {
            for (FPNewsItem newsItem : list) {
                View topNewsLayout = inflater.inflate(R.layout.fp_news_item_top_layout, null);
                FPOnNewsItemClickListener.bindView(topNewsLayout, newsItem);
                ImageView topImageView = topNewsLayout.findViewById(R.id.new_home_top_image_view);
                ImageLoader.getInstance().displayImage(newsItem.getImage(), topImageView);
                TextView titleView = topNewsLayout.findViewById(R.id.news_home_title_view);
                titleView.setText(newsItem.getTitle());
                TextView summaryView = topNewsLayout.findViewById(R.id.news_home_title_summary_view);
                summaryView.setText(newsItem.getSummary());
                fillOtherInfo(topNewsLayout, newsItem.getAuthor(), newsItem.getCommentCount(), newsItem.getCollectCount(), newsItem.getSendDate());
                newsContentLayout.addView(topNewsLayout);
            }
        }
    }


    /**
     * Each layout passed here must contain these four ids, or findViewById returns null and
     * setText throws. The counts appear as plain decimals, so 0 shows as "0", and the date is
     * passed through FPUtil.convertDateToRead.
     */
    private void fillOtherInfo(View view, String author, int commentCount, int collectCount, String sendDate) {
        TextView authorView = view.findViewById(R.id.news_home_author_view);
        authorView.setText(author);
        TextView commentCountView = view.findViewById(R.id.news_home_comment_count_view);
        commentCountView.setText(String.valueOf(commentCount));
        TextView collectCountView = view.findViewById(R.id.news_home_collect_count_view);
        collectCountView.setText(String.valueOf(collectCount));
        TextView sendDateView = view.findViewById(R.id.news_home_send_date_view);
        sendDateView.setText(FPUtil.convertDateToRead(sendDate));
    }

    protected void fillNewsSubscribe(BGAViewHolderHelper viewHolder, FPSubscribe subscribe) {
        viewHolder.setText(R.id.news_home_subscribe_label_view, subscribe.getLabel());
        // Registers the label as an item-child click target, so taps on it go to the adapter's
        // item-child click listener rather than to the row.
        viewHolder.setItemChildClickListener(R.id.news_home_subscribe_label_view);
        ImageView iconView = viewHolder.getConvertView().findViewById(R.id.news_home_subscribe_icon_view);
        // ImageLoader fills the icon asynchronously; the row is bound before the image arrives.
        ImageLoader.getInstance().displayImage(subscribe.getIcon(), iconView);
    }
}
