/*
 * Screen where the user enters a code before going on to seat selection for an activity. onCreate
 * reads the activity id and the apply data from the intent. It then builds a request carrying the
 * id, the phone number from the apply data and code type 2. Each button tap adds the typed code
 * and sends the request. The answer comes as FPOnRequestCodeInvaildateEvent on the main thread;
 * success opens the seat screen and closes this one. A TextWatcher keeps the button enabled only
 * while the input is not empty.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnRequestCodeInvaildateEvent;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证码进入选座界面
 *
 */
public class FPActivityRequestCodeActivity extends FPBaseActivity {
    public static final String ACTIVITY_DETAIL_ID = "ACTIVITY_DETAIL_ID";
    public static final String ACTIVITY_APPLY_DATA = "ACTIVITY_APPLY_DATA";

    private FPIServerInterface requestCodeInterface;

    @BindView(R.id.activity_apply_request_code_btn)
    Button requestCodeButton;
    @BindView(R.id.activity_apply_request_code_input_view)
    EditText requestCodeInputView;
    @BindView(R.id.activity_apply_request_title_view)
    BGATitlebar titlebar;

    private ProgressDialog loadBox;

    private String activityId;

    private FPActivityApplyActivity.FPActivityApplyData activityApplyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpactivity_request_code);
        ButterKnife.bind(this);
        activityId = getIntent().getStringExtra(ACTIVITY_DETAIL_ID);
        // This extra must be present, because its phone field is read just below.
        activityApplyData = getIntent().getParcelableExtra(ACTIVITY_APPLY_DATA);
        requestCodeInterface =
                FPInterfaceServerFactory.newInstance()
                .build("FPActivityApi/requestCodeInvaildate",
                        new FPRequestParameter()
                        .addParameter("activityId",activityId)
                        .addParameter("phone",activityApplyData.phone)
                        .addParameter("CodeType",2),
                        new FPResponseParameter(false)
                        ,FPOnRequestCodeInvaildateEvent.class);
        //初始化按钮状态
        requestCodeInputView.addTextChangedListener(new FPRequestCodeTextChange(requestCodeButton));

        titlebar.setTitleText("课程选座");
        FPUIUitl.initTitleBarForBackBtn(titlebar);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestCodeInterface.cancel();
    }

    /**
     * 验证验证码状态
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestCodeResponseEvent(FPOnRequestCodeInvaildateEvent event){
        // Opens seat selection only when the response passes the check, and closes this screen as
        // the code is used up; the progress dialog is dismissed either way.
        if (FPUIUitl.checkResponseData(event.getResult(),this)) {
            // The same id and apply data received from the intent are passed on to the seat
            // screen.
            FPNavgationUtil.openActivitySeat(this,activityId,activityApplyData);
            finish();
        }
        if (loadBox != null)
            loadBox.dismiss();
    }

    @OnClick(R.id.activity_apply_request_code_btn)
    public void onRequestCodeEvent(){
        // Each tap creates a new dialog and keeps only the latest in loadBox, which the response
        // handler dismisses.
        loadBox = FPUIUitl.loadBox(this,"验证中...");
        requestCodeInterface.requestWithParameter(new FPRequestParameter()
            .addParameter("code",requestCodeInputView.getText().toString()));
    }

    public static class FPRequestCodeTextChange implements TextWatcher
    {
        private Button changeButton;

        public FPRequestCodeTextChange(Button button)
        {
            changeButton = button;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, typing one character enables the button and deleting back to empty
            // disables it. Until the first change, the button keeps whatever state it already had.
            if (s != null && s.length() >= 1){
                changeButton.setEnabled(true);
            }
            else{
                changeButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
