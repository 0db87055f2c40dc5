/*
 * Fills RecyclerView items for comments with the comment text and, when the comment has a user,
 * that user's avatar and name; unlike FPCommentAdapter it shows no time.
 */
package com.selvibex.fp.dispose.adapters;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.models.users.FPUser;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FPCommentPreAdapter extends BGARecyclerViewAdapter<FPComment> {


    public FPCommentPreAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPComment fpComment) {

        bgaViewHolderHelper.setText(R.id.comment_content_view, fpComment.getCommentContemt());


        FPUser user = fpComment.getUser();

        if (user != null) {

            String userHead = user.getUserImage();

            // An image load is requested only when the user has a non-empty avatar URL; otherwise
            // the image view gets no call at all.
            if (!FPUtil.isEmpty(userHead)) {

                ImageView userImageView = bgaViewHolderHelper.getView(R.id.commnent_user_icon_view);

                ImageLoader.getInstance().displayImage(userHead, userImageView);

            }

            // The displayed name is the user object's toString, so FPUser decides the format.
            bgaViewHolderHelper.setText(R.id.comment_user_name_view, fpComment.getUser().toString());
        }
    }



}
