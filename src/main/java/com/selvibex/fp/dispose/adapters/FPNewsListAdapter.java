/*
 * Binds a plain news list row from an FPNewsItem: title, optional picture, and a footer with
 * author, comment count, collect count and readable send date. It uses the same view ids as the
 * home adapter's recommended card, so both adapters can use one row layout.
 */
package com.selvibex.fp.dispose.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.news.FPNewsItem;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FPNewsListAdapter extends BGAAdapterViewAdapter<FPNewsItem> {

    public FPNewsListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPNewsItem fpNewsItem) {
        bgaViewHolderHelper.setText(R.id.news_home_recommend_title_view, fpNewsItem.getTitle());
        ImageView imageView = bgaViewHolderHelper.getView(R.id.news_home_recommend_image_view);
        // No load request is made when the image is empty; a recycled row then drops the previous
        // item's picture and any load still running for it.
        if (!FPUtil.isEmpty(fpNewsItem.getImage())) {
            ImageLoader.getInstance().displayImage(fpNewsItem.getImage(), imageView);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
        }
        // The footer views are looked up from the row's root view rather than through the holder
        // helper.
        fillOtherInfo(bgaViewHolderHelper.getConvertView(), fpNewsItem.getAuthor(), fpNewsItem.getCommentCount(), fpNewsItem.getCollectCount(), fpNewsItem.getSendDate());
    }


    /**
     * The row layout must contain all four ids, or findViewById returns null and setText throws.
     * Counts appear as plain decimals, and the raw send date is converted by
     * FPUtil.convertDateToRead before display.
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


}
