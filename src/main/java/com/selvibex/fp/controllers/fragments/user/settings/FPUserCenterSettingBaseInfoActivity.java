/*
 * Lets the signed-in user's record be edited and saved, with each editing screen building on it.
 * The user comes in as a parcelable intent extra, and subclasses change its fields through
 * getLoginUser. A tap on the title bar's right button calls onClick, which opens a load box and
 * posts the whole user to the edit action. A successful save starts a detail request for the same
 * user name. That answer replaces the local user, stores it in the session and posts an update
 * event. The load box closes on a failed save or once the detail answer arrives.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alibaba.fastjson.JSON;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnUserDetailEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPUserCenterSettingBaseInfoActivity extends FPBaseActivity implements View.OnClickListener {

    /**
     * Its own event class lets onUpdateUserInfoEvent receive the edit action's answer apart from
     * other responses.
     */
    public static class FPOnUpdateUserEvent extends FPResponseDoneEvent {
        public FPOnUpdateUserEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }

    }

    /**
     * Key of the intent extra holding the FPUser to edit; onCreate reads it and needs it present.
     */
    public static final String USER_DETAIL = "USER_DETAIL";


    private BGATitlebar titlebar;
    private FPIServerInterface requestSaveUserInterface;
    private FPIServerInterface requestUserDetailInterface;
    private ProgressDialog loadBox;
    /**
     * The user being edited; onUserDetailEvent replaces it with the server's copy after a
     * successful save.
     */
    private FPUser user;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The title bar is set only once a subclass calls setTitlebar, so it may still be null
        // here.
        if (this.titlebar != null) {
            this.titlebar.getRightCtv().setOnClickListener(null);
        }

        if (this.requestSaveUserInterface != null) {
            this.requestSaveUserInterface.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A missing extra leaves user null, and the detail request below then throws a
        // NullPointerException when it reads the user name.
        this.user = getIntent().getParcelableExtra(USER_DETAIL);
        this.requestSaveUserInterface = FPInterfaceServerFactory.newInstance()
                .build("FPUserApi/editUser", new FPRequestParameter(), new FPResponseParameter(false), FPOnUpdateUserEvent.class);

        // The user name is read once, here, so the detail reload always asks for the name the
        // screen opened with.
        this.requestUserDetailInterface = FPInterfaceServerFactory.newInstance()
                .build("FPUserApi/userDetail", new FPRequestParameter()
                                .addParameter("userName", this.user.getUserName())
                        , new FPResponseParameter(true, false, FPUser.class), FPOnUserDetailEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(FPOnUpdateUserEvent event) {
        // On success the load box stays open until the detail answer closes it.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            this.requestUserDetailInterface.request();
        }else{
            // loadBox is created in onClick, so this assumes the save was started there.
            this.loadBox.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDetailEvent(FPOnUserDetailEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            FPAlertUtils.alert("用户信息保存成功", this);
            // From here on, later saves start from the server's copy of the user.
            this.user = (FPUser) event.getResult().getResult();
            FPSession.shareInstance().addUser(this.user);
            EventBus.getDefault().post(new FPUserSettingsInfoActivity.FPUpdateUserViewEvent(this.user));
        }
        // Closed whether or not the detail answer passed the check.
        this.loadBox.dismiss();
    }

    protected FPRequestParameter makeUpdateUserParams(FPUser user) {
        FPRequestParameter parameter = new FPRequestParameter();

        // The whole user goes out as one JSON string, so every field a subclass changed, such as
        // the password, is sent with the rest.
        parameter.addParameter("jsonModel", JSON.toJSONString(user));
        return parameter;
    }

    @Override
    public void onClick(View v) {
        // Each click opens a new load box before sending the save.
        this.loadBox = FPUIUitl.loadBox(this, "保存中");
        this.requestSaveUserInterface.requestWithParameter(makeUpdateUserParams(this.user));
    }


    /**
     * Subclasses call this after binding their views; it wires the right-hand "保存" button to this
     * activity's onClick and keeps the bar so onDestroy can detach it.
     */
    public void setTitlebar(BGATitlebar titlebar) {
        this.titlebar = titlebar;
        FPUIUitl.initTitleBarForBackBtnAndRight(this.titlebar, "保存", this);
    }

    /**
     * Returns the very object that onClick serializes, so a caller's changes to it go into the
     * next save.
     */
    public FPUser getLoginUser() {
        return this.user;
    }
}
