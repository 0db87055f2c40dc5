/*
 * Runs one checkout screen for five kinds of purchase, chosen by the PAY_OBJECT_TYPE extra: 0 a
 * membership tier loaded from the server, 1 a course or some of its chapters, 2 a live broadcast,
 * 3 a gift, and 4 an activity. The user picks a row in the item list and a channel in the pay
 * list. The pay button then builds an FPPayObject through the matching FPIPay, sends it to the
 * recharge endpoint, and hands the returned map to Pingpp. Pingpp reports the outcome to
 * onActivityResult, which posts a type-specific EventBus event and finishes. Server replies arrive
 * as EventBus events on the main thread.
 */
package com.selvibex.fp.controllers.users;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.alibaba.fastjson.JSON;
import com.bigkoo.alertview.AlertView;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.controllers.fragments.activitys.FPActivityDetailActivity;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailActivity;
import com.selvibex.fp.controllers.fragments.lives.FPLiveDetailActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserCenterSettingsActivity;
import com.selvibex.fp.controllers.fragments.user.settings.FPUserSettingsInfoActivity;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPIPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.FPPayObject;
import com.selvibex.fp.controllers.fragments.user.settings.pays.impls.FPActivityPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.impls.FPCoursePay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.impls.FPLiveObjectPay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.impls.FPLivePay;
import com.selvibex.fp.controllers.fragments.user.settings.pays.impls.FPMemberPay;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.learns.FPCourseCatalog;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.models.lives.FPLiveObject;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.models.users.FPVip;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 会员升级（充值）
 * </p>
 */
public class FPUserMemberActivity extends FPBaseActivity {
    /**
     * Intent extra keys. PAY_OBJECT_TYPE holds an int from 0 to 4, and 0 is used when it is
     * absent. PAY_OBJECT holds the Parcelable item for types 1 to 4.
     */
    public static final String PAY_OBJECT_TYPE = "PAY_OBJECT_TYPE";
    public static final String PAY_OBJECT = "PAY_OBJECT";
    @BindView(R.id.user_member_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.user_member_name_view)
    TextView nameView;
    @BindView(R.id.user_member_image_view)
    ImageView headerView;
    @BindView(R.id.user_member_list_view)
    ListView memberListView;
    @BindView(R.id.user_member_pay_list_view)
    ListView payListView;
    @BindView(R.id.user_member_pay_object_view)
    TextView payObjectView;
    @BindView(R.id.user_member_update_btn)
    Button updateBtn;

    private FPUser user;
    /**
     * Rows of the pay list. Their order matters because onMemberPayEvent maps position 0 to
     * "alipay" and any other position to "wx".
     */
    private List<FPUserCenterSettingsActivity.FPSetting> pays;
    /**
     * Rows of the item list. For type 0, makeMemberList builds one row per tier in order, so a row
     * position also indexes vips.
     */
    private List<FPUserSettingsInfoActivity.FPUserInfo> members;
    private List<FPVip> vips;
    private ProgressDialog loadBox;
    private FPVip vip;
    /**
     * The row chosen in the item list. onMemberPayClick treats null as "nothing chosen" for types
     * 0 and 1.
     */
    private FPUserSettingsInfoActivity.FPUserInfo userInfo;
    private FPIServerInterface requestUpdateMemberInterface;
    private FPIServerInterface requestChargeInterface;
    private FPIServerInterface requestBuyLearnInterface;
    /**
     * Stays null until a pay row is tapped, and onMemberPayClick refuses to pay while it is empty.
     */
    private String channel;
    private FPCourse course;
    /**
     * Chapters to be paid for. It starts as every chapter of the course and is replaced by the
     * chapters picked on the chapter screen.
     */
    private List<FPCourseCatalog> catalogs;
    private int payObjectType;
    private FPIPay pay;
    private FPLiveDetailModel liveModel;
    private FPLiveObject liveObject;
    private FPActivityDetail activityDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_member);
        ButterKnife.bind(this);
        // With no session user the login screen opens and no setup runs.
        user = FPSession.shareInstance().fetchUser();
        if (null == user) {
            FPNavgationUtil.openLogin(this, true);
        } else {
            render();
            // Defaults to 0 when the extra is missing, so a launch with no extras becomes a
            // membership recharge.
            payObjectType = getIntent().getIntExtra(PAY_OBJECT_TYPE, 0);
            if (0 == payObjectType) {//会员充值
                //请求服务器这获取充值列表
                requestUpdateMemberInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/userVips", new FPRequestParameter(), new FPResponseParameter(true, true, FPVip.class), FPOnUserVipLoadEvent.class);
                loadBox = FPUIUitl.loadBox(this, "加载中");
                requestUpdateMemberInterface.request();
            } else if (1 == payObjectType) {//课程
                course = getIntent().getParcelableExtra(PAY_OBJECT);
                // Starting with every chapter means the "whole course" row pays for the full
                // course without the chapter screen being opened.
                catalogs = course.getCatalogs();
                makeCourseView();
                payObjectView.setText("购买类型");
                updateBtn.setText("立即付款");
                // Replies to this request come to onBuyLearnEvent as FPOnBuyLearnEvent, and
                // onDestroy cancels it.
                requestBuyLearnInterface = FPInterfaceServerFactory.newInstance().build("FPCourseApi/buyCatalog", new FPRequestParameter().addParameter("courseId", course.getId()), new FPResponseParameter(false), FPOnBuyLearnEvent.class);
            } else if (2 == payObjectType) {//直播
                liveModel = getIntent().getParcelableExtra(PAY_OBJECT);
                payObjectView.setText("购买直播");
                makeLiveList(liveModel);
            } else if (3 == payObjectType) {//购买礼物
                liveObject = getIntent().getParcelableExtra(PAY_OBJECT);
                payObjectView.setText("购买礼物");
                makeLiveObjectList(liveObject);
            } else if (4 == payObjectType) {//购买活动
                activityDetail = getIntent().getParcelableExtra(PAY_OBJECT);
                payObjectView.setText("购买活动");
                makeActivityObjectDetail(activityDetail);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session user is read again on every resume, so a login made on another screen is
        // picked up. With no user the screen finishes.
        user = FPSession.shareInstance().fetchUser();
        if (null == user) {
            finish();
        }
        render();
    }

    /**
     * Called from both onCreate and onResume, so the header, pay list and title are rebuilt each
     * time the screen comes back.
     */
    protected void render() {
        renderUserInfo();
        makePayList();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is built only on certain paths (by type or on the pay click), so each one
        // is cancelled only if it exists.
        if (null != requestUpdateMemberInterface) {
            requestUpdateMemberInterface.cancel();
        }
        if (null != requestChargeInterface) {
            requestChargeInterface.cancel();
        }
        if (null != requestBuyLearnInterface) {
            requestBuyLearnInterface.cancel();
        }
    }

    /**
     * position indexes members. For a course, row 1 opens the chapter picker with the current
     * chapters, whose result comes back through onActivityResult, and row 0 resets catalogs to
     * every chapter. For a membership the same position picks the tier from vips, which relies on
     * both lists having the same order.
     */
    @OnItemClick(R.id.user_member_list_view)
    public void onMemberSelectEvent(int position) {
        //会员或者课程会员
        userInfo = members.get(position);
        if (1 == payObjectType) {//课程
            if (1 == position) {
                FPNavgationUtil.openLearnCatalog(this, course, (ArrayList) catalogs);
            } else {
                catalogs = course.getCatalogs();
            }
        } else if (0 == payObjectType) {//会员
            vip = vips.get(position);
        }
    }

    @OnItemClick(R.id.user_member_pay_list_view)
    public void onMemberPayEvent(int position) {
        //支付渠道
        if (0 == position) {
            channel = "alipay";
        } else {
            channel = "wx";
        }
    }

    /**
     * The row check applies only to types 0 and 1, and the course check also needs a non-empty
     * chapter list. Types 2 to 4 show one fixed row and need only a channel. The switch picks the
     * FPIPay for the type. An unrecognised type, or a pay implementation that returns null, leaves
     * payObject null and shows a warning.
     */
    @OnClick(R.id.user_member_update_btn)
    public void onMemberPayClick() {
        //充值
        if (0 == payObjectType) {
            if (null == userInfo) {
                FPAlertUtils.warn("请选择会员类型", this);
                return;
            }
        } else if (1 == payObjectType) {
            if (null == userInfo || null == course || FPUtil.isEmpty(catalogs)) {
                FPAlertUtils.warn("请选择课程类型", this);
                return;
            }
        }
        if (FPUtil.isEmpty(channel)) {
            FPAlertUtils.warn("请选择支付渠道", this);
            return;
        }
        FPPayObject payObject = null;
        switch (payObjectType) {
            case 0:
                pay = new FPMemberPay();
                payObject = pay.pay(vip, user);
                break;
            case 1:
                pay = new FPCoursePay(catalogs);
                payObject = pay.pay(course, user);
                break;
            case 2:
                pay = new FPLivePay();
                payObject = pay.pay(liveModel, user);
                break;
            case 3:
                pay = new FPLiveObjectPay();
                payObject = pay.pay(liveObject, user);
                break;
            case 4:
                pay = new FPActivityPay();
                payObject = pay.pay(activityDetail, user);
                break;
        }
        if (null == payObject) {
            FPAlertUtils.warn("无法获取支付对象", this);
            return;
        }
        // Sends the amount, subject, body and extra of the pay object together with the chosen
        // channel. The reply is read as a Map and delivered to onChargeEvent.
        requestChargeInterface = FPInterfaceServerFactory.newInstance().build("FPCommon/recharge", new FPRequestParameter().addParameter("amount", payObject.amount).addParameter("subject", payObject.subject).addParameter("body", payObject.body).addParameter("channel", channel).addParameter("extra", payObject.extra), new FPResponseParameter(true, false, Map.class), FPOnChargeEvent.class);
        // This box stays up through the whole payment and is dismissed in onChargeEvent on failure
        // or in onActivityResult afterwards.
        loadBox = FPUIUitl.loadBox(this, "充值中");
        requestChargeInterface.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay_result string is mapped to a code: "success" gives 1, "cancel" gives 2 and
        // "invalid" gives 0. Any other string leaves -1 and matches no case below. For example,
        // "cancel" becomes 2 and shows the cancelled toast.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (null != loadBox) {
                loadBox.dismiss();
            }
            if (resultCode == Activity.RESULT_OK) {
                int payResult = -1;
                String result = data.getExtras().getString("pay_result");
                switch (result) {
                    case "success":
                        payResult = 1;
                        break;
                    case "cancel":
                        payResult = 2;
                        break;
                    case "invalid":
                        payResult = 0;
                        break;
                }
                switch (payResult) {
                    case 1:
                        // After a successful payment each type posts its own event and then
                        // finishes. Only type 0 also writes the new tier onto the cached user and
                        // saves it to the session before posting FPUpdateMemberSuccess.
                        switch (payObjectType){
                            case 0:
                                FPAlertUtils.toast(getApplicationContext(), "会员升级成功");
                                //更新用户数据
                                user.setVip(vip);
                                FPSession.shareInstance().addUser(user);//保存用户数据
                                EventBus.getDefault().post(new FPUpdateMemberSuccess(vip));
                                finish();
                                break;
                            case 1:
                                EventBus.getDefault().post(new FPLearnDetailActivity.FPLearnBuySuccessEvent());
                                finish();
                                break;
                            case 2:
                                EventBus.getDefault().post(new FPLiveDetailActivity.FPOnReLoadLiveDetailEvent());
                                finish();
                                break;
                            case 3:
                                EventBus.getDefault().post(new FPLiveDetailActivity.FPOnBuyLoveObjectEvent(liveObject));
                                finish();
                                break;
                            case 4:
                                EventBus.getDefault().post(new FPActivityDetailActivity.FPBuyActivityEvent());
                                finish();
                                break;
                        }
                        break;
                    case 2:
                        if (null != loadBox) {
                            loadBox.dismiss();
                        }
                        FPAlertUtils.toast(getApplicationContext(), "已取消支付");
                        break;
                    case 0:
                        // An "invalid" result is reported as the chosen channel's app not being
                        // installed.
                        FPAlertUtils.warn("wx".equals(channel) ? "未安装微信" : "未安装支付宝", this);
                        loadBox.dismiss();
                        break;
                }
            }
        } else if (1220 == requestCode && Activity.RESULT_OK == resultCode) {//章节选择返回
            if (null == data) {
                memberListView.setSelection(0);
            } else {
                ArrayList<FPCourseCatalog> catalogs = data.getParcelableArrayListExtra("SELECT_CATALOGS");
                float sum = 0L;
                if (null != catalogs) {
                    for (FPCourseCatalog catalog : catalogs) {
                        sum += catalog.getPrice();
                    }
                    this.catalogs = catalogs;
                }
                members.get(1).setInfo(String.format("%.2f", sum));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Dismisses the box before checking the reply. A valid but empty tier list gives a warning
     * instead of an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLoad(FPOnUserVipLoadEvent event) {
        loadBox.dismiss();
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            vips = (List<FPVip>) event.getResult().getResult();
            if (!FPUtil.isEmpty(vips)) {
                makeMemberList(vips);
            } else {
                FPAlertUtils.warn("无会员信息", this);
            }
        }
    }

    /**
     * finish runs before the toast, which uses the application context and so still shows after
     * the activity is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyLearnEvent(FPOnBuyLearnEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            finish();
            FPAlertUtils.toast(getApplicationContext(), "购买课程成功");
        }
        loadBox.dismiss();
    }

    /**
     * When the reply holds a map, the box text changes and Pingpp opens the payment with the map
     * as JSON. The early return keeps the box up until onActivityResult. Every other path
     * dismisses it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeEvent(FPOnChargeEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            Map map = (Map) event.getResult().getResult();
            if (null != map) {
                if (null != loadBox) {
                    loadBox.setMessage("正在打开" + ("wx".equals(channel) ? "微信" : "支付宝"));
                }
                Pingpp.createPayment(this, JSON.toJSONString(map));
                return;
            }
        }
        if (null != loadBox) {
            loadBox.dismiss();
        }
    }

    /**
     * Shows the error message carried by the pay result event from FPChargeMemberHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(FPChargeMemberHandler.FPPayResultEvent event) {
        //获取到支付结果
        FPAlertUtils.alert(event.getPayObject().getErrorMsg(), this);
    }

    /**
     * Builds two fixed rows: row 0 is the whole course at its price, and row 1 is partial chapters
     * with a blank price. onMemberSelectEvent and onActivityResult address these rows by position,
     * so their order must not change.
     */
    private void makeCourseView() {
        members = new ArrayList<>(2);
        members.add(new FPUserSettingsInfoActivity.FPUserInfo("整个课程", String.format("%.2f", course.getPrice())));
        members.add(new FPUserSettingsInfoActivity.FPUserInfo("部分章节", ""));
        adapter = new FPUserSettingsInfoActivity.FPUserInfoApdater(this);
        adapter.setDatas(members);
        memberListView.setAdapter(adapter);
        resetListViewHeight(memberListView, 2);
    }

    /**
     * Shared by the list builders and onActivityResult, which calls notifyDataSetChanged on it
     * after editing row 1.
     */
    private FPUserSettingsInfoActivity.FPUserInfoApdater adapter;

    private void initTitleBar() {
        if (2 == payObjectType) {
            titlebar.setTitleText("购买直播");
        } else if (1 == payObjectType) {
            titlebar.setTitleText("购买课程");
        } else if (0 == payObjectType) {
            titlebar.setTitleText("会员充值");
        } else if (3 == payObjectType) {
            titlebar.setTitleText("购买礼物");
        } else if (4 == payObjectType) {
            titlebar.setTitleText("购买活动");
        }
        FPUIUitl.initTitleBarForBackBtn(titlebar);
    }

    /**
     * The name comes from user.toString(), and the avatar is loaded only when the image URL is
     * non-empty.
     */
    protected void renderUserInfo() {
        if (null != user) {
            nameView.setText(user.toString());
            if (!FPUtil.isEmpty(user.getUserImage())) {
                ImageLoader.getInstance().displayImage(user.getUserImage(), headerView);
            }
        }
    }

    /**
     * 生成列表
     *
     * @param liveModel
     */
    protected void makeLiveList(FPLiveDetailModel liveModel) {
        // A single row holding the broadcast title and its price with two decimals.
        members = new ArrayList<>(1);
        members.add(new FPUserSettingsInfoActivity.FPUserInfo(liveModel.getTitle(), String.format("%.2f", liveModel.getPrice())));
        setAdapter();
    }


    protected void makeLiveObjectList(FPLiveObject liveObject) {
        members = new ArrayList<>(1);
        // The price column shows the gift's needed gold count, formatted with two decimals.
        members.add(new FPUserSettingsInfoActivity.FPUserInfo(liveObject.getItemName(), String.format("%.2f", liveObject.getNeedGoldCount())));
        setAdapter();
    }

    protected void makeActivityObjectDetail(FPActivityDetail activityDetail) {
        // -1 means no price could be found. The alert's only button closes the screen, and no row
        // is added.
        float price = obtainActivityPriceByUser();
        if (-1 == price) {//当前用户无法获取到该活动的支付价格
            AlertView alert = new AlertView("错误", "获取支付的价格失败", "关闭支付", null, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    finish();
                }
            });
            alert.show();
        } else {
            members = new ArrayList<>(1);
            members.add(new FPUserSettingsInfoActivity.FPUserInfo(activityDetail.getActivitySubject(), String.format("%.2f", price)));
            setAdapter();
        }
    }

    /**
     * Returns -1 when there is no user or no activity detail, and otherwise whatever obtainPrice
     * gives for this user.
     */
    private float obtainActivityPriceByUser() {
        float price = -1;
        if (null != user && null != activityDetail) {
            price = activityDetail.obtainPrice(user);
        }
        return price;
    }

    /**
     * An empty or null members list leaves the current adapter and list height as they are.
     */
    private void setAdapter() {
        if (!FPUtil.isEmpty(members)) {
            adapter = new FPUserSettingsInfoActivity.FPUserInfoApdater(this);
            adapter.setDatas(members);
            memberListView.setAdapter(adapter);
            resetListViewHeight(memberListView, members.size());
        }
    }

    /**
     * 生成列表
     */
    protected void makeMemberList(List<FPVip> vips) {
        // One row per tier, with the price shown to one decimal place, so a needMoney of 30 shows
        // as "30.0".
        members = new ArrayList<>(vips.size());
        for (FPVip vip : vips) {
            members.add(new FPUserSettingsInfoActivity.FPUserInfo(vip.getVipLabel(), String.format("%.1f", vip.getNeedMoney())));
        }
        setAdapter();
    }

    /**
     * Measures every row with unspecified size and sets the list's height to the sum plus the
     * dividers between rows. For example, two rows of 60 px with a 1 px divider give 60 + 60 + 1 =
     * 121 px.
     */
    protected void resetListViewHeight(ListView listView, int size) {
        ListAdapter adapter = listView.getAdapter();
        if (null == adapter) return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }


    /**
     * 支付列表
     */
    protected void makePayList() {
        // The row order here decides the channel value in onMemberPayEvent: row 0 gives "alipay"
        // and row 1 gives "wx".
        pays = new ArrayList<>(2);
        pays.add(new FPUserCenterSettingsActivity.FPSetting(R.drawable.icon_zhifubao, "支付宝", true));
        pays.add(new FPUserCenterSettingsActivity.FPSetting(R.drawable.icon_wechat, "微信", true));
        FPUserCenterSettingsActivity.FPSettingAdapter adapter = new FPUserCenterSettingsActivity.FPSettingAdapter(this);
        adapter.setDatas(pays);
        payListView.setAdapter(adapter);
        resetListViewHeight(payListView, pays.size());
    }


    /**
     * A RecyclerView adapter for info rows. A widget type of 0 shows the info as text. Any other
     * type treats the info as an image URL and loads it into the image view.
     */
    public static class FPMemberAdapter extends BGARecyclerViewAdapter<FPUserSettingsInfoActivity.FPUserInfo> {

        public FPMemberAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        public FPMemberAdapter(RecyclerView recyclerView) {
            this(recyclerView, R.layout.user_center_setting_info_item_layout);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, FPUserSettingsInfoActivity.FPUserInfo userInfo) {
            bgaViewHolderHelper.setText(R.id.settings_label_view, userInfo.getLabel());
            if (userInfo.getUseWeigetType() == 0) {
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
     * A RecyclerView adapter for setting rows. It toggles the more icon and the badge from the
     * row's flags and sets the label and icon resource.
     */
    public static class FPPayAdapter extends BGARecyclerViewAdapter<FPUserCenterSettingsActivity.FPSetting> {

        public FPPayAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        public FPPayAdapter(RecyclerView recyclerView) {
            this(recyclerView, R.layout.user_center_setting_item_layout);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, FPUserCenterSettingsActivity.FPSetting fpSetting) {
            bgaViewHolderHelper.setVisibility(R.id.user_center_setting_more_icon, fpSetting.isMore() ? View.VISIBLE : View.GONE);
            bgaViewHolderHelper.setVisibility(R.id.user_center_badge_view, !fpSetting.isUpdateView() ? View.GONE : View.VISIBLE);
            bgaViewHolderHelper.setText(R.id.user_center_setting_label_view, fpSetting.getLabel());
            bgaViewHolderHelper.setImageResource(R.id.user_center_setting_icon_view, fpSetting.getIconResId());
        }
    }

    // Actions
    public static class FPOnUserVipLoadEvent extends FPResponseDoneEvent {
        public FPOnUserVipLoadEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    public static class FPOnBuyLearnEvent extends FPResponseDoneEvent {
        public FPOnBuyLearnEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    public static class FPOnChargeEvent extends FPResponseDoneEvent {
        public FPOnChargeEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    /**
     * Posted after a successful membership payment and carries the tier that was bought.
     */
    public static class FPUpdateMemberSuccess {
        private FPVip vip;

        public FPUpdateMemberSuccess(FPVip vip) {
            this.vip = vip;
        }

        public FPVip getVip() {
            return vip;
        }

        public void setVip(FPVip vip) {
            this.vip = vip;
        }
    }
}
