/*
 * Fills list rows for activities with the subject, address and start time, an optional countdown
 * label, and a preview of the activity's first media item as an image or a video player. The
 * countdown is off by default and is switched by setShowCountDownView, which affects only rows
 * filled after the call.
 */
package com.selvibex.fp.dispose.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.activities.FPActivity;
import com.selvibex.fp.models.others.FPMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class FPActivityListAdapter extends BGAAdapterViewAdapter<FPActivity> {


    /**
     * 是否显示倒计时界面 如果当前界面需要显示 请设置
     */
    private boolean isShowCountDownView;


    /**
     * Uses the default row layout; the second constructor lets a caller supply another layout that
     * contains the same view ids.
     */
    public FPActivityListAdapter(Context context) {
        this(context, R.layout.activyt_list_item_layout);
    }

    public FPActivityListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper vhh, int position, FPActivity fpActivity) {

        vhh.setText(R.id.actiivty_list_title_view, "活动主题:\t" + fpActivity.getActivitySubject());
        vhh.setText(R.id.actiivty_list_address_view, "地址:\t" + fpActivity.getActivityAddress());

        // Computed once per row because the same label appears both in the time text and in the
        // countdown view.
        String timeLabel = FPUtil.convertDateToReadForActivity(fpActivity.getActivityStartTime());

        // For a start time that has passed, the converter returns a fixed ended label, which is
        // shown alone in parentheses; any other value is presented as the time remaining until the
        // start.
        if ("活动已结束".equals(timeLabel)) {

            vhh.setText(R.id.actiivty_list_time_view, "时间:\t" + fpActivity.getActivityStartTime() + "(" + timeLabel + ")");

        } else {

            vhh.setText(R.id.actiivty_list_time_view, "时间:\t" + fpActivity.getActivityStartTime() + "(距离开播时间还有" + timeLabel + ")");
        }


        //设置倒计时界面
        if (isShowCountDownView) {

            vhh.setVisibility(R.id.activity_count_down_view, View.VISIBLE);
            vhh.setText(R.id.activity_count_down_view, "倒计时\n" + timeLabel);

        } else {

            vhh.setVisibility(R.id.activity_count_down_view, View.GONE);
        }


        List<FPMedia> medias = fpActivity.getMediaList();
        ImageView showImageView = vhh.getView(R.id.activity_show_image_view);
        JCVideoPlayerStandard showPlayer = vhh.getView(R.id.activity_show_player);
        // Both media views are hidden first because row views are reused; without this, a row for
        // an activity with no media would keep the previous row's image or player.
        showImageView.setVisibility(View.GONE);
        showPlayer.setVisibility(View.GONE);

        if (medias != null && medias.size() > 0) {

            FPMedia media = medias.get(0);

            // Only the first media item is shown. Any type other than the image type string goes
            // to the video player as a URL and title.
            if ("图片".equals(media.getMediaType())) {

                showImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(media.getMediaUrl(), showImageView);

            } else {

                showPlayer.setVisibility(View.VISIBLE);
                showPlayer.setUp(media.getMediaUrl(), media.getMediaTitle());
            }

        }
    }

    public boolean isShowCountDownView() {
        return isShowCountDownView;
    }

    public void setShowCountDownView(boolean showCountDownView) {
        isShowCountDownView = showCountDownView;
    }
}
