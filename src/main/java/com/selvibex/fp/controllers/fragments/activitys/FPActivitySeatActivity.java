/*
 * Lets the user pick a seat for one activity and submit the sign-up. onCreate builds the seat-list
 * request from the activity id in the intent and fires it behind a progress dialog, and
 * onActivitySeatEvent fills the list from the reply. The title bar's right button runs
 * FPDoActivityApplyListener, which reads the adapter's selected seat and asks for confirmation.
 * FPActivityApplyEvent then applies at once with the session user, or first logs in and fetches
 * that user, registering itself on EventBus only for that exchange. The apply reply is handled by
 * onDoActivityApplyEvent. On success it closes this page and opens the apply detail.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.andexert.expandablelayout.library.ExpandableLayoutListView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.adapters.FPActivitySeatAdapter;
import com.selvibex.fp.dispose.events.FPOnDoActivityApplyEvent;
import com.selvibex.fp.dispose.events.FPOnLoadActivitySeatEvent;
import com.selvibex.fp.dispose.events.FPOnLoginEvent;
import com.selvibex.fp.dispose.events.FPOnUserDetailEvent;
import com.selvibex.fp.models.activities.FPSeat;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPActivitySeatActivity extends FPBaseActivity{
    public final static String ACTIVITY_DETAIL_ID = "ACTIVITY_DETAIL_ID";
    public final static String ACTIVITY_APPLY_DATA = "ACTIVITY_APPLY_DATA";

    /**
     * Built once in onCreate and cancelled in onDestroy, so a seat reply cannot arrive for a
     * destroyed page through this request.
     */
    private FPIServerInterface requestActivitySeatInterface;
    private FPActivitySeatAdapter seatAdapter;
    /**
     * Shared with FPActivityApplyEvent, which writes its own dialog here so that hideLoadBox can
     * dismiss it when the login, detail or apply reply comes back.
     */
    private ProgressDialog loadBox;
    private String activityId;
    /**
     * Form data carried in from the apply screen. Its phone, name, company, position and password
     * feed the login and register requests.
     */
    private FPActivityApplyActivity.FPActivityApplyData activityApplyData;

    @BindView(R.id.activity_seat_list_view)
    ExpandableLayoutListView listView;
    @BindView(R.id.activity_seat_title_view)
    BGATitlebar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpactivity_seat);
        ButterKnife.bind(this);

        // Both extras come from the launching intent, and the activity id goes straight into the
        // seat-list and register requests.
        activityId = getIntent().getStringExtra(ACTIVITY_DETAIL_ID);
        activityApplyData = getIntent().getParcelableExtra(ACTIVITY_APPLY_DATA);
        requestActivitySeatInterface = FPInterfaceServerFactory.newInstance()
                .build("FPActivityApi/activitySeatList",
                        new FPRequestParameter().addParameter("activityId", activityId),
                        new FPResponseParameter(true,true, FPSeat.class),
                        FPOnLoadActivitySeatEvent.class);

        seatAdapter = new FPActivitySeatAdapter(this);
        // Fires the request before the title bar is set up; the reply is delivered later through
        // onActivitySeatEvent.
        startLoadSeat();

        titlebar.setTitleText("选择座位");
        // The listener gets the adapter itself, so a seat chosen in the list after this line is
        // what it reads on click.
        FPUIUitl.initTitleBarForBackBtnAndRight(titlebar, "确定", new FPDoActivityApplyListener(seatAdapter, activityApplyData, this, activityId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestActivitySeatInterface.cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivitySeatEvent(FPOnLoadActivitySeatEvent event){
        // A failed response leaves the list untouched. An empty seat list also attaches no
        // adapter, so the screen shows no rows.
        if(FPUIUitl.checkResponseData(event.getResult(), this)){
            List<FPSeat> seats = (List<FPSeat>) event.getResult().getResult();
            if(!FPUtil.isEmpty(seats)){
                seatAdapter.setDatas(seats);
                listView.setAdapter(seatAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Row clicks are only logged; seat selection is read from the adapter, not
                        // from this callback.
                        Log.d(getClass().getName(), "选择排数：" + position);
                    }
                });
            }
        }
        // Runs after every outcome, failure or empty list included, so the loading dialog never
        // stays up.
        hideLoadBox();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoActivityApplyEvent(FPOnDoActivityApplyEvent event){
        // Dismissed before the check so that a failed apply also clears the dialog.
        hideLoadBox();
        if(FPUIUitl.checkResponseData(event.getResult(), this)){
            FPAlertUtils.toast(getApplicationContext(), "报名成功");
            // The order on success is: toast, finish this page, open the apply detail for the same
            // activity id, then post the result event for its subscribers.
            closeAllPage();
            FPNavgationUtil.openActivityApplyDetail(this, activityId);
            EventBus.getDefault().post(new FPActivityDetailActivity.FPApplayActivityResultEvent());
        }
    }

    protected void closeAllPage(){
        finish();
    }

    protected void startLoadSeat(){
        loadBox = FPUIUitl.loadBox(this, "加载座位");
        requestActivitySeatInterface.request();
    }

    private void hideLoadBox(){
        if(loadBox != null)
            loadBox.dismiss();
    }

    /**
     * Title-bar button handler. It holds the adapter, form data, context and activity id it needs,
     * so it keeps no other link to the activity.
     */
    public static class FPDoActivityApplyListener implements View.OnClickListener{
        private FPActivitySeatAdapter seatAdapter;
        private FPActivityApplyActivity.FPActivityApplyData applyData;
        private Context context;
        private String activityId;

        public FPDoActivityApplyListener(FPActivitySeatAdapter seatAdapter, FPActivityApplyActivity.FPActivityApplyData applyData, Context context, String activityId) {
            this.seatAdapter = seatAdapter;
            this.applyData = applyData;
            this.context = context;
            this.activityId = activityId;
        }

        @Override
        public void onClick(View v) {
            FPSeat seat = seatAdapter.getCurrentSelectSeat();
            // With no seat chosen, it warns and returns, and no dialog or request is made.
            if(seat == null){
                FPAlertUtils.warn("请选择座位", context);
                return;
            }
            // The context passed on here must be the seat activity, because FPActivityApplyEvent
            // casts it to that type.
            AlertView alertView = new AlertView("提示", "您选择座位是："+seat.getLabel(), "取消", new String[]{"报名"}, null, context, AlertView.Style.Alert, new FPActivityApplyEvent(seat, applyData, context, activityId));
            alertView.show();
        }
    }

    /**
     * Handles the confirmation dialog and runs the sign-up. It either uses the session user
     * directly or chains login, then user detail, then apply, through its own EventBus
     * subscriptions.
     */
    public static class FPActivityApplyEvent implements OnItemClickListener{
        private FPActivitySeatActivity context;
        private FPSeat seat;
        private FPActivityApplyActivity.FPActivityApplyData applyData;
        private String activityId;
        /**
         * Must be set before startApply runs, because seatType is derived from it. It comes from
         * the session, or from the user-detail reply.
         */
        private FPUser user;

        private FPIServerInterface requestActivityApplyInterface;
        private FPIServerInterface requestLoginInterface;

        public FPActivityApplyEvent(FPSeat seat, FPActivityApplyActivity.FPActivityApplyData applyData, Context context, String activityId) {
            this.seat = seat;
            this.applyData = applyData;
            // Throws ClassCastException if given any context other than FPActivitySeatActivity.
            this.context = (FPActivitySeatActivity) context;
            this.activityId = activityId;
        }

        @Override
        public void onItemClick(Object o, int position) {
            Log.d(getClass().getName(), "选择对话位置：" + position);
            // Only position 0, the single sign-up button, starts work; any other position only
            // logs.
            if(position == 0){
                // Written onto the activity's field so the activity's hideLoadBox can close it
                // later.
                context.loadBox = FPUIUitl.loadBox(context, "报名中...");
                user = FPSession.shareInstance().fetchUser();
                if(user == null){
                    // not signed in: log in with the applicant's phone and the password the apply form gave the
                    // guest's account, then fetch the user before applying
                    EventBus.getDefault().register(this);
                    // Registration must happen before request() so the login reply is not missed.
                    requestLoginInterface = FPInterfaceServerFactory.newInstance()
                            .build("FPUserApi/loginByPassword",
                                    new FPRequestParameter().addParameter("userName", applyData.phone).addParameter("password", applyData.password),
                                    new FPResponseParameter(false),
                                    FPOnLoginEvent.class
                            );
                    requestLoginInterface.request();
                }else {
                    startApply();
                }
            }
        }

        protected void startApply(){
            // seatType is 1 when the user's isMember is 2 and 0 for every other value, for example
            // 1 for a member code of 2 and 0 for a code of 0 or 1. Seat id, row and number come
            // from the seat chosen in the dialog.
            requestActivityApplyInterface = FPInterfaceServerFactory.newInstance()
                    .build("FPActivityApi/registerActivity",
                            new FPRequestParameter().addParameter("activityId", activityId)// 活动ID
                                    .addParameter("phone", applyData.phone)// 手机号
                                    .addParameter("name", applyData.name)// 姓名
                                    .addParameter("companyName", applyData.company)// 公司名称
                                    .addParameter("position", applyData.position)// 职位
                                    .addParameter("seatId", seat.getId())// 座位id
                                    .addParameter("seatRow", seat.getRow())// 座位排
                                    .addParameter("seatNumber", seat.getNumber())// 座位号
                                    .addParameter("seatType", user.getIsMember() == 2 ? 1 : 0),//座位类型
                            new FPResponseParameter(false),
                            FPOnDoActivityApplyEvent.class
                    );
            requestActivityApplyInterface.request();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLoginEvent(FPOnLoginEvent event){
            // On a successful login the same phone number is used to fetch the user's details. On
            // failure the chain stops, so the dialog is closed and this object unregisters.
            if(FPUIUitl.checkResponseData(event.getResult(), context)){
                FPIServerInterface requestUserDetailInterface = FPInterfaceServerFactory.newInstance()
                        .build("FPUserApi/userDetail",
                                new FPRequestParameter().addParameter("userName", applyData.phone),
                                new FPResponseParameter(true, false, FPUser.class),
                                FPOnUserDetailEvent.class);
                requestUserDetailInterface.request();
            }else {
                context.hideLoadBox();
                EventBus.getDefault().unregister(this);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onUserDetailEvent(FPOnUserDetailEvent event){
            if(FPUIUitl.checkResponseData(event.getResult(), context)){
                // Storing the user in the session means a later sign-up takes the direct
                // startApply path without logging in again.
                this.user = (FPUser) event.getResult().getResult();
                FPSession.shareInstance().addUser(user);
                startApply();
            }else {
                context.hideLoadBox();
            }
            // Unregistering on both branches ends this object's EventBus use. The apply reply goes
            // to the activity's onDoActivityApplyEvent.
            EventBus.getDefault().unregister(this);
        }
    }
}
