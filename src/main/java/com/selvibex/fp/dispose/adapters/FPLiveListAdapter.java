/*
 * Binds one live-session row in an AdapterView: a cover image, then title, lecturer, start time
 * and intro lines, the last three each with a fixed prefix.
 */
package com.selvibex.fp.dispose.adapters;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.lives.FPLiveModel;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FPLiveListAdapter extends BGAAdapterViewAdapter<FPLiveModel> {
    public FPLiveListAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public FPLiveListAdapter(Context context) {
        // Defaults the row layout to fp_live_list_item.
        this(context, R.layout.fp_live_list_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPLiveModel liveModel) {
        ImageView liveNewImageView = bgaViewHolderHelper.getView(R.id.live_list_show_image);
        String imageurl;
        // Uses the big image when FPUtil.isEmpty says it is present and falls back to the small
        // one otherwise, so when both are empty the empty small value still goes to ImageLoader.
        if (FPUtil.isEmpty(liveModel.getBigImage())) {
            imageurl = liveModel.getSmallImage();
        } else {
            imageurl = liveModel.getBigImage();
        }
        ImageLoader.getInstance().displayImage(imageurl, liveNewImageView);

        bgaViewHolderHelper.setText(R.id.live_list_title_view, liveModel.getTitle());
        // The lecturer text is whatever the user object's toString returns, and getUser must not
        // be null here.
        bgaViewHolderHelper.setText(R.id.live_list_user_view, "讲师:" + liveModel.getUser().toString());
        // String concatenation turns a null time or intro into the text "null" after the prefix.
        bgaViewHolderHelper.setText(R.id.live_list_start_time_view, "时间:" + liveModel.getStartLiveTime());
        bgaViewHolderHelper.setText(R.id.live_list_intro_view, "简介:" + liveModel.getIntro());
    }
}
