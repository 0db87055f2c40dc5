/*
 * Fills list rows for comments with the comment text and, when the comment has a user, that user's
 * avatar, name and creation time.
 */
package com.selvibex.fp.dispose.adapters;

import android.content.Context;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.models.users.FPUser;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FPCommentAdapter extends BGAAdapterViewAdapter<FPComment> {

    public FPCommentAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPComment fpComment) {

        // Content is always set. Name, time and avatar are written only when the comment has a
        // user; without an avatar URL the row shows the default avatar, not the previous author's.
        bgaViewHolderHelper.setText(R.id.comment_content_view, fpComment.getCommentContemt());


        FPUser user = fpComment.getUser();

        if (user != null) {

            String userHead = user.getUserImage();

            ImageView userImageView = bgaViewHolderHelper.getView(R.id.commnent_user_icon_view);

            if (!FPUtil.isEmpty(userHead)) {

                ImageLoader.getInstance().displayImage(userHead, userImageView);

            } else {

                // Cancelling any pending load for this image view stops an earlier row's image
                // from arriving after the default avatar is set and replacing it.
                ImageLoader.getInstance().cancelDisplayTask(userImageView);
                userImageView.setImageResource(R.drawable.author_img);

            }

            // The name shown is the user object's toString, so FPUser decides the format.
            bgaViewHolderHelper.setText(R.id.comment_user_name_view, fpComment.getUser().toString());
            // The raw creation value goes through FPUtil.convertDateToRead before it is shown.
            bgaViewHolderHelper.setText(R.id.comment_user_time_view, FPUtil.convertDateToRead(fpComment.getDbCreated()));

        }
    }


}
