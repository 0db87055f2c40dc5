/*
 * Shows the logged-in user's account details as a six-row list, sends each row to its editor,
 * handles logout from the title bar and changes the avatar. A new avatar goes from the row tap to
 * an action sheet, then an image selector, a square crop, a local preview and a Base64 upload. The
 * upload's reply event swaps in the server address, saves the user to the session and the server,
 * and posts an update event. The user field is the shared state every render reads; event handlers
 * and activity results replace or change it and then call renderUserInfo.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.users.FPUserMemberActivity;
import com.selvibex.fp.dispose.events.FPOnUploadImageEvent;
import com.selvibex.fp.models.users.FPUploadImageResult;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.models.users.FPVip;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPUserSettingsInfoActivity
        extends FPBaseActivity
        implements View.OnClickListener, OnItemClickListener {


    /**
     * Request code passed to the image selector; onActivityResult checks it to tell a picked photo
     * apart from a finished crop.
     */
    public static final int SELECT_PHOTO_REQUEST_CODE = 1002;


    /**
     * 头像数据类别
     */
    public interface FPUserInfoWidgetType {
        /**
         * 显示文本的组件视图
         */
        int TEXT_VIEW = 0;
        /**
         * 显示图片的组件
         */
        int IMAGE_VIEW = 1;
    }

    @BindView(R.id.user_center_setting_info_title_view)
    BGATitlebar titlebar;

    @BindView(R.id.user_center_settings_info_list_view)
    ListView userInfoListView;

    /**
     * The user shown by the list. It is loaded from the session on create and on member updates,
     * replaced by update events, and changed in place when the avatar changes.
     */
    private FPUser user;

    /**
     * Created on the first render; later renders only refill it.
     */
    private FPUserInfoApdater infoApdater;

    /**
     * Crop output limit in pixels for both width and height, read from a dimension resource; the
     * cast drops any fraction, so 96.6 becomes 96.
     */
    private int maxSize;

    /**
     * Avatar source sheet, kept so that a sheet already on screen is shown again instead of a
     * second one being built.
     */
    private AlertView sheet;

    /**
     * Upload progress dialog; it is dismissed when the upload reply arrives or when the screen is
     * destroyed.
     */
    private ProgressDialog loadBox;

    /**
     * The latest upload request, kept so onDestroy can cancel it.
     */
    private FPIServerInterface requestUploadImageInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_settings_info);
        ButterKnife.bind(this);
        // This activity is passed as the click listener here; onDestroy later clears the listener
        // on the title bar's right view.
        FPUIUitl.initTitleBarForBackBtnAndRight(titlebar, "注销", this);
        titlebar.setTitleText("账号设置");
        user = FPSession.shareInstance().fetchUser();
        renderUserInfo();
        // Used only when a crop starts, so reading it after the first render is enough.
        maxSize = (int) getResources().getDimension(R.dimen.user_header_size);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titlebar.getRightCtv().setOnClickListener(null);


        // Stops a pending avatar upload when the screen closes, and closes its dialog.
        if (requestUploadImageInterface != null) {
            requestUploadImageInterface.cancel();
        }
        if (loadBox != null) {
            loadBox.dismiss();
        }

    }

    /**
     * Builds exactly six rows in a fixed order: avatar, nickname, gender, phone, masked password
     * and membership. onSettingsInfoClick maps positions 0 to 5 onto these same rows, so
     * reordering or inserting a row here must be mirrored there.
     */
    protected List<FPUserInfo> makeUserInfo(FPUser user) {
        List<FPUserInfo> userInfos = new ArrayList<>();

        //用户头像
        userInfos.add(new FPUserInfo("头像", user.getUserImage(), FPUserInfoWidgetType.IMAGE_VIEW));
        //用户昵称
        userInfos.add(new FPUserInfo("昵称", user.getNickName()));
        //用户性别
        userInfos.add(new FPUserInfo("性别", user.getGender()));
        userInfos.add(new FPUserInfo("手机", user.getPhone()));
        // The password row never shows the real value, only a fixed mask.
        userInfos.add(new FPUserInfo("密码", "*****"));

        // The membership row is added in both branches; only its text depends on whether a vip
        // record exists.
        FPVip vip = user.getVip();
        if (vip != null) {
            userInfos.add(new FPUserInfo("会员", vip.getVipLabel()));
        } else {
            userInfos.add(new FPUserInfo("会员", "开通会员"));
        }

        return userInfos;
    }

    /**
     * Rebuilds the rows from the current user on every call. The adapter is attached to the list
     * only the first time; later calls just replace its data.
     */
    protected void renderUserInfo() {
        List<FPUserInfo> userInfos = makeUserInfo(user);
        if (infoApdater == null) {
            infoApdater = new FPUserInfoApdater(this);
            userInfoListView.setAdapter(infoApdater);
        }
        infoApdater.setDatas(userInfos);
    }

    /**
     * 用于显示用户特定信息的数据
     */
    public static class FPUserInfo {
        private String label;
        private String info;

        /**
         * The two-argument constructor leaves this at 0, which equals TEXT_VIEW, so only rows
         * built with IMAGE_VIEW show a picture.
         */
        private int useWeigetType;

        public FPUserInfo(String label, String info, int useWeigetType) {
            this.label = label;
            this.info = info;
            this.useWeigetType = useWeigetType;
        }

        public FPUserInfo(String label, String info) {
            this.label = label;
            this.info = info;
        }

        public int getUseWeigetType() {
            return useWeigetType;
        }

        public void setUseWeigetType(int useWeigetType) {
            this.useWeigetType = useWeigetType;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * Row adapter also used by the member screen; each row shows its label plus either text or an
     * image.
     */
    public static class FPUserInfoApdater
            extends BGAAdapterViewAdapter<FPUserInfo> {

        /**
         * 使用默认的条目布局，显示用户信息
         *
         * @param context 上下文
         */
        public FPUserInfoApdater(Context context) {
            this(context, R.layout.user_center_setting_info_item_layout);
        }

        public FPUserInfoApdater(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        /**
         * Both visibilities are set on every fill, so a reused row that last showed an image does
         * not keep it when it now shows text, and the other way round. Any widget type other than
         * TEXT_VIEW is treated as an image, and its info string is passed to the image loader as
         * the address.
         */
        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPUserInfo userInfo) {
            bgaViewHolderHelper.setText(R.id.settings_label_view, userInfo.getLabel());
            if (userInfo.useWeigetType == FPUserInfoWidgetType.TEXT_VIEW) {
                bgaViewHolderHelper.setVisibility(R.id.settings_des_label_view, View.VISIBLE);
                bgaViewHolderHelper.setVisibility(R.id.settings_image_view, View.GONE);
                bgaViewHolderHelper.setText(R.id.settings_des_label_view, userInfo.getInfo());
            } else {
                bgaViewHolderHelper.setVisibility(R.id.settings_des_label_view, View.GONE);
                bgaViewHolderHelper.setVisibility(R.id.settings_image_view, View.VISIBLE);
                ImageView imageView = bgaViewHolderHelper.getView(R.id.settings_image_view);
                ImageLoader.getInstance().displayImage(userInfo.getInfo(), imageView);
            }
        }
    }

    /**
     * Runs on the main thread because it touches the list; it replaces the shown user with the
     * event's user and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(FPUpdateUserViewEvent event) {
        this.user = event.getUser();
        renderUserInfo();
    }

    /**
     * Carries an updated user to onUpdateUserInfo; this activity posts one after a successful
     * avatar upload.
     */
    public static class FPUpdateUserViewEvent {
        private FPUser user;

        public FPUpdateUserViewEvent(FPUser user) {
            this.user = user;
        }

        public FPUser getUser() {
            return user;
        }

        public void setUser(FPUser user) {
            this.user = user;
        }
    }

    @Override
    public void onClick(View v) {
        // 显示弹框.
        AlertView alertView = new AlertView("提示",
                "您确定要注销当前用户?", "不注销",
                new String[]{"注销"}, null, this,
                AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the single logout button: it clears the session, opens login and
                // finishes this screen. Any other position does nothing here.
                if (position == 0) {
                    FPSession.shareInstance().clear();
                    FPNavgationUtil.openLogin(FPUserSettingsInfoActivity.this, false, false);
                    FPUserSettingsInfoActivity.this.finish();
                }
            }
        });
        alertView.show();
    }

    /**
     * Positions follow the row order from makeUserInfo. The avatar row opens the image sheet on
     * this screen; each other row opens its own editor with the current user. Positions above 5 do
     * nothing.
     */
    @OnItemClick(R.id.user_center_settings_info_list_view)
    public void onSettingsInfoClick(int position) {

        switch (position) {
            case 0:
                // 头像
                showSelectImageSheet();
                break;
            case 1:
                // 昵称
                FPNavgationUtil.openUserCenterSettingInfoNickName(this ,user);
                break;
            case 2:
                // 性别
                FPNavgationUtil.openUserCenterSettingInfoGender(this ,user);
                break;
            case 3:
                //手机号
                FPNavgationUtil.openUserCenterSettingInfoPhone(this ,user);
                break;
            case 4:
                //密码
                FPNavgationUtil.openUserCenterSettingInfoPassword(this ,user);
                break;
            case 5:
                //会员
                FPNavgationUtil.openUserCenterSettingInfoMember(this ,user);
                break;
        }
    }

    /**
     * A new sheet is built unless one is already showing, in which case the existing one is shown
     * again.
     */
    protected void showSelectImageSheet() {
        if (sheet == null || !sheet.isShowing()) {
            sheet = new AlertView("选择头像", "", null,
                    new String[]{"取消"}, new String[]{"图库", "相机"},
                    this, AlertView.Style.ActionSheet, this);
            sheet.setCancelable(true);
        }
        sheet.show();
    }

    /**
     * Handles taps in the avatar sheet. Positions 1 and 2 both start a single-image selector with
     * the same request code and differ only in whether the camera entry is offered; any other
     * position does nothing.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 1:
                MultiImageSelector.create()
                        .count(1)
                        .single().showCamera(false).start(this, SELECT_PHOTO_REQUEST_CODE);
                break;
            case 2:
                MultiImageSelector.create()
                        .count(1)
                        .single().showCamera(true).start(this, SELECT_PHOTO_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles two results: a picked photo starts a square crop, and a finished crop shows the new
     * avatar on screen and uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SELECT_PHOTO_REQUEST_CODE == requestCode
                && Activity.RESULT_OK == resultCode
                && data != null) {
            // 进入剪裁功能
            List<String> photoPaths = data.getStringArrayListExtra("select_result");
            // Only the first path is used, matching the selector's limit of one image.
            if (!FPUtil.isEmpty(photoPaths)) {
                String filePath = photoPaths.get(0);
                Log.d(getClass().getName(), "选择头像图片的路径:" + filePath);
                final Uri sourceUri = Uri.fromFile(new File(filePath));

                // Every crop writes to the same cache file name and overwrites the previous one.
                Uri outputUri = Uri.fromFile(new File(FPUtil.getCacheFile(getApplicationContext()) + "test.jpg"));

                // The 1:1 aspect and the maxSize bound on both sides give a square avatar no
                // larger than the header dimension.
                UCrop.of(sourceUri, outputUri).withMaxResultSize(maxSize, maxSize)
                        .withAspectRatio(1, 1).start(this);
            }
        } else if (UCrop.REQUEST_CROP == requestCode && resultCode == RESULT_OK) {
            // 上传剪裁后的数据，更新视图
            final Uri resultUri = UCrop.getOutput(data);
            String filePath = resultUri.getPath();
            File file = new File(filePath);
            // 更新头像视图（图片加载器要带 file:// 的地址）
            user.setUserImage(resultUri.toString());
            renderUserInfo();
            /// 上传图片
            loadBox = FPUIUitl.loadBox(this, "上传头像中...");
            // 向服务端上传图片
            String imageBase64String = FPUtil.fileToBase64String(file);
            // The image goes in the request as Base64, with its local path as the file name. The
            // reply arrives as an FPOnUploadImageEvent, which onUploadImageEvent handles.
            requestUploadImageInterface = FPInterfaceServerFactory.newInstance()
                    .build("FPCommon/uploadImageFile",
                            new FPRequestParameter()
                                    .addParameter("imageFileName", filePath)
                                    .addParameter("Base64String", imageBase64String), new FPResponseParameter(true, false, FPUploadImageResult.class),
                            FPOnUploadImageEvent.class);
            requestUploadImageInterface.request();
        }
    }

    /**
     * On a valid reply that has a result, the server address replaces the local file address set
     * earlier. The user is then saved to the session and sent to the server as JSON, and an update
     * event is posted so listening screens redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEvent(FPOnUploadImageEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            FPUploadImageResult imageResult = (FPUploadImageResult) event.getResult().getResult();
            if (imageResult != null) {
                user.setUserImage(imageResult.getHttpDir());
                FPSession.shareInstance().addUser(user);
                // 保存到服务端
                FPInterfaceServerFactory.newInstance().build("FPUserApi/editUser", new FPRequestParameter()
                        .addParameter("jsonModel", JSON.toJSONString(user)), new FPResponseParameter(false),
                        FPUserCenterSettingBaseInfoActivity.FPOnUpdateUserEvent.class).request();
                FPAlertUtils.toast(this, "头像上传成功");
                // 发送事件
                EventBus.getDefault().post(new FPUpdateUserViewEvent(user));
            }
        }
        // Also reached when the check fails or the result is null, so the progress dialog never
        // stays up after a reply.
        if (loadBox != null) {
            loadBox.dismiss();
        }
    }


    /**
     * Reloads the user from the session after a membership update, so the membership row shows the
     * new label.
     */
    @Subscribe
    public void OnUpdateSuccessEvent(FPUserMemberActivity.FPUpdateMemberSuccess event){
        user = FPSession.shareInstance().fetchUser();
        renderUserInfo();
    }




}
