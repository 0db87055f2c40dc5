/*
 * Shows the logged-in user's name and avatar, sends the screen's buttons to other screens, and
 * lets the user replace the avatar. Changing the avatar takes several steps: the avatar click
 * opens a single-image picker, and onActivityResult starts a square crop of the picked file. The
 * cropped file is decoded and uploaded as a Base64 string by FPUploadImageThread. The upload
 * result arrives as an event that stores the returned URL on user and sends the whole user as JSON
 * to the edit-user service, whose result event writes user back into the session. The user and
 * imageThread fields are shared across these steps, and login and profile-update events re-render
 * the view from the session.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserCenterSettingBaseInfoActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsInfoActivity;
import com.selvibex.fp.dispose.events.FPOnUploadImageEvent;
import com.selvibex.fp.models.others.FPConfig;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.selvibex.fp.ui.StringUtils;
import com.litesuits.common.utils.BitmapUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心 用户中心
 */

public class FPUserCenterActivity extends FPBaseActivity {

    @BindView(R.id.user_center_name_view)
    TextView userNameView;//用户名
    @BindView(R.id.user_center_header_image_view)
    ImageView userHeaderImageView;//头像

    /**
     * Reloaded from the session on every render and null when no one is logged in; the upload
     * handler changes it in place before it is saved.
     */
    private FPUser user; //当前登录用户

    /**
     * Built once in onCreate and handed to every FPUploadImageThread, so cancelling through the
     * thread cancels this same service.
     */
    private FPIServerInterface requestUploadImageService;//上传图片接口
    /**
     * Created on the first successful upload and reused for later saves.
     */
    private FPIServerInterface requestSaveUserService;//保存用户信息接口

    /**
     * Non-null only while this screen has an upload in progress; it is set when the crop result
     * arrives and cleared when the upload event comes back.
     */
    private FPUploadImageThread imageThread;
    /**
     * Crop bound in pixels, applied to both width and height.
     */
    private int maxSize;//头像大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_center);
        // Binding must come before rendering, because rendering writes into the bound name and
        // avatar views.
        ButterKnife.bind(this);

        //渲染当前用户
        renderUserInfoForView();

        //初始化上传图片接口
        requestUploadImageService = FPInterfaceServerFactory
                .newInstance().build("FPCommon/uploadImageFile", new FPRequestParameter()
                        .addParameter("imageFileName", "a.png"), new FPResponseParameter(true),
                        FPOnUploadImageEvent.class);

        // getDimension returns a float pixel value; the cast truncates it, so for example 99.75
        // becomes 99.
        maxSize = (int) getResources().getDimension(R.dimen.user_header_size);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(imageThread != null) {
            // Only the request on the shared service is cancelled; the thread itself is not
            // interrupted.
            imageThread.cancelRequest();
        }
    }

    //渲染个人用户信息视图
    private void renderUserInfoForView() {
        // The user is always re-read from the session, so any value assigned to user beforehand is
        // replaced by the session's value.
        user = FPSession.shareInstance().fetchUser();
        if (user != null) {
            userNameView.setText(user.toString());
            // The avatar is loaded only when a URL is present; otherwise the image view keeps
            // whatever it already shows.
            if(!StringUtils.isEmpty(user.getUserImage()))
                ImageLoader.getInstance().displayImage(user.getUserImage(), userHeaderImageView);
        } else {
            // Logged-out state: a login prompt is shown instead of a name, and the avatar is left
            // unchanged.
            userNameView.setText("点击登录");
        }
    }

    //个人信息更新成功刷新视图
    @Subscribe
    public void onUpdateUserInfoUIEvent(FPUserSettingsInfoActivity.FPUpdateUserViewEvent event) {
        // With no threadMode given, EventBus runs this handler on the thread that posted the
        // event, unlike the MAIN handlers below.
        renderUserInfoForView();
    }

    //处理用户 登录
    public static class FPLoginSucessEvent {
        private FPUser user;

        public FPLoginSucessEvent(FPUser user) {
            this.user = user;
        }

        public FPUser getUser() {
            return user;
        }

        public void setUser(FPUser user) {
            this.user = user;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(FPLoginSucessEvent event) {
        user = event.getUser();
        // Rendering reads the user from the session again, so the value just taken from the event
        // is overwritten by the session's copy.
        renderUserInfoForView();
    }

    //点击用户登录事件
    @OnClick(R.id.user_center_name_view)
    public void onClickUserNameEvent() {
        // A logged-out tap opens the login screen with a flag set to true; a logged-in tap opens
        // the user info settings.
        if (!FPSession.shareInstance().hasLogin()) {
            FPNavgationUtil.openLogin(this, true);//登录成功后返回该界面
        } else {
            FPNavgationUtil.openUserCenterSettingInfo(this);//跳转到用户信息界面
        }
    }

    //点击修改用户头图事件
    @OnClick(R.id.user_center_header_image_view)
    public void onClickUserImageEvent() {
        // Taps on the avatar do nothing while logged out.
        if(FPSession.shareInstance().hasLogin()) {
            AlertView alertView = new AlertView("选择头像", "请选择头像", "取消", null, new String[]{"相机", "相册"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    Log.d(this.getClass().getName(), "选择头像：" + position);
                    // Position -1 skips the picker; otherwise 0 and 1 follow the order of the
                    // items array, and only the first item turns the camera on.
                    if(-1 != position) {
                        MultiImageSelector selector = MultiImageSelector.create();
                        selector.showCamera(position == 0);
                        // The request code must match the check in onActivityResult.
                        selector.single().start(FPUserCenterActivity.this, FPUserSettingsInfoActivity.SELECT_PHOTO_REQUEST_CODE);
                    }
                }
            });
            alertView.show();
        }
    }


    //处理上传头像
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片完成后返回结果
        if(resultCode == Activity.RESULT_OK && requestCode == FPUserSettingsInfoActivity.SELECT_PHOTO_REQUEST_CODE) {
            // The picker returns the chosen paths under "select_result"; single mode means the
            // list is expected to hold one entry.
            List<String> path =data.getStringArrayListExtra("select_result");
            if(path != null && path.size() > 0) {
                String imagePath = path.get(0);

                Uri sourceUri = Uri.fromFile(new File(imagePath));
                // The file name is appended directly to the cache path string, so the crop always
                // writes to the same output file.
                Uri outputUri =    Uri.fromFile(new File(FPUtil.getCacheFile(getApplicationContext()) + "test.jpg"));

                // The crop result comes back through onActivityResult with UCrop.REQUEST_CROP,
                // which the second branch handles.
                UCrop.of(sourceUri, outputUri)
                        .withMaxResultSize(maxSize, maxSize)
                        .withAspectRatio(1, 1)
                        .start(this);
                // While the crop runs, the picked file is previewed in the avatar view at 120x120;
                // if the upload later fails, the upload handler restores the stored avatar URL.
                ImageLoader.getInstance().loadImage("file:///" + path.get(0), new ImageSize(120, 120), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View v) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View v, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View v, Bitmap loadedImage) {
                        userHeaderImageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View v) {

                    }
                });
            }
        } else if(UCrop.REQUEST_CROP == requestCode && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            final String filePath = resultUri.getPath();
            // The cropped file is decoded on the main thread and uploaded on a new thread; the
            // result arrives as the FPOnUploadImageEvent configured in onCreate.
            imageThread = new FPUploadImageThread(BitmapFactory.decodeFile(filePath), requestUploadImageService);
            imageThread.start();
        }
    }

    //处理 上传图片事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEvent(FPOnUploadImageEvent event) {
        // 只处理本界面发起的上传, 账号设置界面的上传由它自己处理
        if(imageThread == null) {
            return;
        }
        // The marker is cleared before the result is checked, so a later upload event from another
        // screen is not taken for this one.
        imageThread = null;
        if(!FPUIUitl.checkResponseData(event.getResult(), this)) {
            //上传失败 还原图片
            ImageLoader.getInstance().displayImage(user.getUserImage(), userHeaderImageView);
            return;
        }
        //上传图片成功后 保存新用户信息
        Map<String, String> data = (Map<String, String>) event.getResult().getResult();
        if(data != null) {
            String imageUrl = data.get("httpDir");
            // The in-memory user gets the new URL before the save is confirmed; the session is
            // updated only in onUpdateUserInfoEvent.
            user.setUserImage(imageUrl);
            if(requestSaveUserService == null) {
                requestSaveUserService = FPInterfaceServerFactory
                        .newInstance().build("FPUserApi/editUser", new FPRequestParameter(), new FPResponseParameter(true),
                                FPUserCenterSettingBaseInfoActivity.FPOnUpdateUserEvent.class);
            }
            // The whole user, serialized to JSON, is sent under "jsonModel".
            requestSaveUserService.requestWithParameter(new FPRequestParameter().addParameter("jsonModel", JSON.toJSONString(user)));
        }
    }

    /**
     * One-shot uploader: run sends the bitmap once and then recycles it, so a thread instance
     * cannot be restarted or reused.
     */
    public static class FPUploadImageThread extends Thread {
        private Bitmap bitmap;
        private FPIServerInterface requestUploadImageService;
        public FPUploadImageThread(Bitmap bitmap, FPIServerInterface requestUploadImageService) {
            this.bitmap = bitmap;
            this.requestUploadImageService = requestUploadImageService;
        }

        @Override
        public void run() {
            // The request is issued from this background thread, and its result is delivered back
            // as an event.
            requestUploadImageService.requestWithParameter(new FPRequestParameter()
                    .addParameter("Base64String", BitmapUtil.bitmapToString(bitmap)));
            // The bitmap is recycled after the request call returns, so it must not be used
            // afterwards.
            bitmap.recycle();
        }

        //取消请求
        public void cancelRequest() {
            if(requestUploadImageService != null) {
                requestUploadImageService.cancel();
            }
        }
    }

    //处理 保存用户信息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(FPUserCenterSettingBaseInfoActivity.FPOnUpdateUserEvent event) {
        // On success the user object, which now carries the new avatar URL, is written into the
        // session.
        if(FPUIUitl.checkResponseData(event.getResult(), this)) {
            //更新成功后 保存用户信息
            FPSession.shareInstance().addUser(user);
        }
    }

    //点击 我的收藏
    @OnClick(R.id.user_center_my_collect_btn)
    public void onClickMyCollectEvent() {
        // The collect mode opens the collect list; the learn mode (below) opens learned memories in
        // the same screen.
        FPNavgationUtil.openUserCenterCollectList(this, FPUserCenterMyCollectListActivity.FPPageMode.COLLECT_MODE);
    }

    //点击 已学记忆
    @OnClick(R.id.user_center_learn_mem_btn)
    public void onClicLearnMemEvent() {
        // This opens the same list screen as the collect button, but in LEARN_MODE.
        FPNavgationUtil.openUserCenterCollectList(this, FPUserCenterMyCollectListActivity.FPPageMode.LEARN_MODE);
    }

    //点击 学习进度
    @OnClick(R.id.user_center_learn_process_btn)
    public void onClicLearnProcessEvent() {
        FPNavgationUtil.openUserCenterLearnProcessList(this);
    }

    //点击 学习路径
    @OnClick(R.id.user_center_learn_path_btn)
    public void onClicLearnPathEvent() {
        FPConfig config = FPSession.shareInstance().fetchConfig();
        // A config flag decides the target: when it is set, the learn path detail screen opens;
        // otherwise the learn path screen opens.
        if(config.isMakeLearnPath()) {
            FPNavgationUtil.openUserCenterLearnPathDetail(this);
        } else {
            FPNavgationUtil.openUserCenterLearnPath(this);
        }
    }

    //点击 活动二维码
    @OnClick(R.id.user_center_activity_qr_code_btn)
    public void onClickActivityQRCodeEvent() {
        FPNavgationUtil.openUserCenterActivityList(this);
    }

    //点击 笔记
    @OnClick(R.id.user_center_my_note_btn)
    public void onClickMyNoteEvent() {
        FPNavgationUtil.openUserCenterNoteList(this);
    }

    //点击 设置
    @OnClick(R.id.user_center_setting_btn)
    public void onClickSettingEvent() {
        FPNavgationUtil.openUserCenterSetting(this);
    }

    //点击返回
    @OnClick(R.id.user_center_back_btn)
    public void onBackEvent() {
        // Closing the activity returns the user to the previous screen.
        finish();
    }

}
