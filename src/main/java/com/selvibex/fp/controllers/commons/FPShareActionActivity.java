/*
 * Shows a share panel for one FPShareModel. Callers open it with openShareAction, which puts the
 * model into the Intent, or with bindShareClickEvent, which uses the model held in the clicked
 * view's tag. onCreate reads the model back. The three share buttons each send its title and text
 * through the system chooser under a different chooser title, and the close button finishes.
 * FPShareModel's four strings pass through the Parcel in a fixed order.
 */
package com.selvibex.fp.controllers.commons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.ui.FPAlertUtils;

public class FPShareActionActivity extends Activity {

    public static final String SHARE_MODEL = "SHARE_MODEL";

    private FPShareModel shareModel;

    public static void openShareAction(Context context, FPShareModel shareModel) {
        Intent intent = new Intent(context, FPShareActionActivity.class);
        intent.putExtra(SHARE_MODEL, shareModel);
        context.startActivity(intent);
    }

    public static void bindShareClickEvent(View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must hold an FPShareModel, or the cast throws ClassCastException. A null
                // tag arrives as a null extra, which onCreate answers with a toast and finish.
                openShareAction(v.getContext(), (FPShareModel) v.getTag());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpshare_action);
        ButterKnife.bind(this);
        shareModel = getIntent().getParcelableExtra(SHARE_MODEL);
        // A missing or null extra shows a toast and closes the panel.
        if (shareModel == null) {
            FPAlertUtils.toast(this, "无法获取分享内容");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.close_share_window_btn)
    public void onCloseShareWindowEvent() {
        finish();
    }

    @OnClick(R.id.share_action_wechat_btn)
    public void onWechatEvent() {

        // 微信好友
        shareBySystem("微信好友");
    }

    @OnClick(R.id.share_action_commnt_btn)
    public void onCommntEvent() {
        // 微信朋友圈
        shareBySystem("朋友圈");
    }

    @OnClick(R.id.share_action_weibo_btn)
    public void onWeiboEvent() {
        // 微博
        shareBySystem("微博");
    }

    /**
     * 没有分享SDK，标题、内容和链接交给系统的分享面板
     */
    private void shareBySystem(String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only the text is sent, so the chooser lists apps that take plain text; imageUrl is not
        // used.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
        // For text "Hello" and URL "u", EXTRA_TEXT is "Hello", a newline, then "u"; when
        // FPUtil.isEmpty reports the URL empty, only "Hello" is sent.
        intent.putExtra(Intent.EXTRA_TEXT, FPUtil.isEmpty(shareModel.getTargetUrl()) ? shareModel.getText() : shareModel.getText() + "\n" + shareModel.getTargetUrl());
        startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static class FPShareModel implements Parcelable {

        private String text;

        private String title;

        private String targetUrl;

        private String imageUrl;

        public FPShareModel(String text, String title, String targetUrl, String imageUrl) {
            this.text = text;
            this.title = title;
            this.targetUrl = targetUrl;
            this.imageUrl = imageUrl;
        }

        /**
         * imageUrl stays null here, which writeString and readString carry through the Parcel as
         * null.
         */
        public FPShareModel(String text, String title, String targetUrl) {
            this.text = text;
            this.title = title;
            this.targetUrl = targetUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }


        @Override
        public int describeContents() {
            // 0 means the model holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the reads in the Parcel constructor; changing one
            // without the other assigns values to the wrong fields.
            dest.writeString(this.text);
            dest.writeString(this.title);
            dest.writeString(this.targetUrl);
            dest.writeString(this.imageUrl);
        }

        public FPShareModel() {
        }

        protected FPShareModel(Parcel in) {
            this.text = in.readString();
            this.title = in.readString();
            this.targetUrl = in.readString();
            this.imageUrl = in.readString();
        }

        /**
         * getParcelableExtra rebuilds the model through this CREATOR, which calls the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<FPShareModel> CREATOR = new Parcelable.Creator<FPShareModel>() {
            @Override
            public FPShareModel createFromParcel(Parcel source) {
                return new FPShareModel(source);
            }

            @Override
            public FPShareModel[] newArray(int size) {
                return new FPShareModel[size];
            }
        };
    }
}
