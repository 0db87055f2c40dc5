/*
 * A form screen that collects name, phone, company and position for joining the activity whose id
 * arrives in the intent, prefilled from the session user. Submitting validates the fields; a guest
 * is first registered with the phone as user name and this screen's random password, while a
 * logged-in user gets a built success result passed straight to the same handler. Both paths then
 * request an activity code for the phone and, on a good reply, open the code screen with the
 * collected data. Replies arrive as event bus events on the main thread, and a later apply-result
 * event closes this screen with RESULT_OK.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnActivityRequestEvent;
import com.selvibex.fp.dispose.events.FPOnRegisterEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.http.FPResponseCode;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.UUID;

/**
 * 活动报名表单
 * <p>
 * class： FPActivityApplyActivity
 */
public class FPActivityApplyActivity extends FPBaseActivity {

    /**
     * Read from the ACTIVITY_DETAIL_ID extra; it is null if the caller left that extra out, and is
     * then passed on as is.
     */
    private String activityId;
    public static final String ACTIVITY_DETAIL_ID = "ACTIVITY_DETAIL_ID";
    public static final int REQUEST_CODE = 1023;

    @BindView(R.id.activity_apply_next_btn)
    Button applyNextBtn;
    @BindString(R.string.activity_apply_member)
    String activityApplyMember;
    @BindString(R.string.activity_apply_not_member)
    String activityApplyNotMember;

    @BindView(R.id.activity_apply_name_view)
    EditText nameView;
    @BindView(R.id.activity_apply_phone_view)
    EditText phoneView;
    @BindView(R.id.activity_apply_company_view)
    EditText companyView;
    @BindView(R.id.activity_apply_position_name)
    EditText positionView;
    /**
     * Null means nobody is logged in, which drives guest registration, the blank form and the
     * non-member button label.
     */
    private FPUser user;
    // A guest's account gets a random password of its own; the seat screen logs in with it
    private final String guestPassword = UUID.randomUUID().toString();


    private FPIServerInterface requestRegisterInterface;
    /**
     * Built with activityId in its initial parameters, while each call adds the phone and
     * CodeType.
     */
    private FPIServerInterface requestActivityApplyInterface;
    /**
     * Holds the most recent loading dialog, dismissed on a reply, a failed check or destroy.
     */
    private ProgressDialog loadBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpactivity_apply);
        // Must come before renderLoginUserInfo and changeApplyButtonTitle, which use the bound
        // views and strings.
        ButterKnife.bind(this);

        activityId = getIntent().getStringExtra(ACTIVITY_DETAIL_ID);

        requestRegisterInterface = FPInterfaceServerFactory.newInstance()
                .build("FPUserApi/register", new FPRequestParameter(), new FPResponseParameter(false), FPOnRegisterEvent.class);
        requestActivityApplyInterface = FPInterfaceServerFactory.newInstance()
                .build("FPActivityApi/activityRequestCode", new FPRequestParameter().addParameter("activityId", activityId), new FPResponseParameter(false), FPOnActivityRequestEvent.class);
        // Fetched once, so a login that happens while this screen is open is not seen here.
        user = FPSession.shareInstance().fetchUser();
        renderLoginUserInfo();
        changeApplyButtonTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadBox != null)
            loadBox.dismiss();
        requestRegisterInterface.cancel();
        requestActivityApplyInterface.cancel();
    }

    /**
     * 页面关闭
     */
    @OnClick(R.id.activity_apply_close_btn)
    public void onPageCloseEvent() {
        finish();
    }
    /**
     * Set on each submit and read by the register handler and the navigation step, so it has to be
     * non-null before those events arrive.
     */
    private FPActivityApplyData applyData;

    /**
     * 申请报名
     */
    @OnClick(R.id.activity_apply_next_btn)
    public void onApplyNextBtnEvent() {
        // Null when any field is empty; a warning has then been shown and no request is sent.
        applyData = collectApplyData();

        if (applyData != null) {

            // Shown before either branch so both paths can hide it through hideLoadBox.
            loadBox = FPUIUitl.loadBox(this, "获取中...");
            if (user == null) {
                // The password is fixed for this screen instance, so repeated submits register
                // with the same one.
                applyData.password = guestPassword;
                requestRegisterInterface.requestWithParameter(new FPRequestParameter().addParameter("userName", applyData.phone).addParameter("phone", applyData.phone).addParameter("password", applyData.password));
            } else {
                // Called directly, so a logged-in user reaches the code request with the dialog
                // still showing, just as a guest does after registering.
                onRegisterUserEvent(new FPOnRegisterEvent("FPUserApi/register", new FPJSONResult<>(FPResponseCode.SUCCES, "注册成功")));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterUserEvent(FPOnRegisterEvent event) {
        int code = event.getResult().getCode();
        // Only SUCCES and 1102 go on; for example a reply with code 1102 sends the code request
        // just like success, while any other code hides the dialog and shows the server message.
        if (FPResponseCode.SUCCES != code && 1102 != code) {
            hideLoadBox();
            FPAlertUtils.warn(event.getResult().getMsg(), this);
            return;
        }
        requestActivityApplyInterface.requestWithParameter(new FPRequestParameter().addParameter("phone", applyData.phone).addParameter("CodeType", 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinActivityEvent(FPOnActivityRequestEvent event) {
        // Navigation happens only when checkResponseData accepts the result; the dialog is hidden
        // either way.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            FPNavgationUtil.openActivityRequestCode(this, activityId, applyData);
        }
        hideLoadBox();
    }

    /**
     * 报名成功，以 RESULT_OK 返回详情（请求码 1023）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyResultEvent(FPActivityDetailActivity.FPApplayActivityResultEvent event) {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Fills only fields whose values are non-empty; with no user the form stays blank.
     */
    protected void renderLoginUserInfo() {
        if (user != null) {
            String name = user.getName();
            if (!FPUtil.isEmpty(name)) {
                nameView.setText(name);
            }

            String phone = user.getPhone();
            if (!FPUtil.isEmpty(phone)) {
                phoneView.setText(phone);
            }
        }
    }

    /**
     * 收集数据
     */
    protected FPActivityApplyData collectApplyData() {
        // Checks run in order name, phone, company, position and stop at the first empty one; for
        // example a filled name with an empty phone gives only the phone warning.
        String mName = nameView.getText().toString();
        if (FPUtil.isEmpty(mName)) {
            FPAlertUtils.warn("请填写姓名", this);
            return null;
        }

        String mPhone = phoneView.getText().toString();
        if (FPUtil.isEmpty(mPhone)) {
            FPAlertUtils.warn("请填写手机", this);
            return null;
        }

        String mCompany = companyView.getText().toString();
        if (FPUtil.isEmpty(mCompany)) {
            FPAlertUtils.warn("请填写企业名称", this);
            return null;
        }

        String mPosition = positionView.getText().toString();
        if (FPUtil.isEmpty(mPosition)) {
            FPAlertUtils.warn("请填写职位", this);
            return null;
        }

        return new FPActivityApplyData(mName, mPhone, mCompany, mPosition);
    }

    /**
     * 根据是否会员显示按钮文字
     */
    private void changeApplyButtonTitle() {
        // Any non-null vip value counts as member, whatever its content.
        if (user == null || user.getVip() == null) {
            applyNextBtn.setText(activityApplyNotMember);
        } else {
            applyNextBtn.setText(activityApplyMember);
        }
    }

    /**
     * The null check is needed because the dialog exists only after a valid submit.
     */
    private void hideLoadBox() {
        if (loadBox != null)
            loadBox.dismiss();
    }

    /**
     * 报名提交资料
     */
    public static class FPActivityApplyData implements Parcelable {

        public String name;// 名称
        public String phone;// 手机号码
        public String company;// 企业名称
        public String position;// 职位
        /**
         * Left null for logged-in users, since only the guest branch sets it.
         */
        public String password;// 游客账号的密码
        public FPActivityApplyData(String name, String phone, String company, String position) {
            this.name = name;
            this.phone = phone;
            this.company = company;
            this.position = position;
        }

        /**
         * Leaves company, position and password null.
         */
        public FPActivityApplyData(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor's read order; swapping two lines
            // would shift values, for example putting the phone into name.
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.company);
            dest.writeString(this.position);
            dest.writeString(this.password);
        }

        protected FPActivityApplyData(Parcel in) {
            this.name = in.readString();
            this.phone = in.readString();
            this.company = in.readString();
            this.position = in.readString();
            this.password = in.readString();
        }

        /**
         * Android uses this CREATOR to rebuild instances from a Parcel, and newArray to size typed
         * arrays.
         */
        public static final Creator<FPActivityApplyData> CREATOR = new Creator<FPActivityApplyData>() {
            @Override
            public FPActivityApplyData createFromParcel(Parcel source) {
                return new FPActivityApplyData(source);
            }

            @Override
            public FPActivityApplyData[] newArray(int size) {
                return new FPActivityApplyData[size];
            }
        };
    }
}
