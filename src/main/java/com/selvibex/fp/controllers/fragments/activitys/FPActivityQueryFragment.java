/*
 * Shows one tab of activities as a paged list with pull-to-refresh and load-more. onCreate builds
 * a shared parameter set (page size 20, activity type, user name) and a server interface from it.
 * Refresh and load-more each send only a new offset through that interface, and results come back
 * as FPOnLoadActivityListEvent on the main thread through EventBus. The event handler replaces the
 * list for page 1, appends for later pages, and uses the page size to decide whether more pages
 * exist. The fragment registers with EventBus in onCreateView; onDestroyView unregisters it,
 * clears the refresh delegate and cancels the request.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.FPBaseFragment;
import com.selvibex.fp.dispose.adapters.FPActivityListAdapter;
import com.selvibex.fp.dispose.events.FPOnLoadActivityListEvent;
import com.selvibex.fp.models.activities.FPActivity;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPActivityQueryFragment extends FPBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String ACTIVYT_TYPE = "ACTIVYT_TYPE";
    private static final String ACTIVITY_TO_DETAIL_TYPE = "ACTIVITY_TO_DETAIL_TYPE";
    /**
     * 活动分类
     */
    private int activityType;

    /**
     * 类型选择
     * @param toDetailType
     */
    public void setToDetailType(int toDetailType) {
        this.toDetailType = toDetailType;
        // Detail type 1 switches this list to apply data. It adds the user name and the APPLY type
        // to the shared parameters and marks page index 1 as selected, so that
        // onActivityListLoaded accepts the responses. requestParameter is created in onCreate, so
        // this call needs onCreate to have run first.
        if(ActivityToDetailType.TO_DETAIL_QR_CODE == this.toDetailType){//如果是预约审核的详情界面
            if (user != null)
                //添加用户
                requestParameter.addParameter("userName",user.getUserName());
            //这里查询的是预约数据
            this.activityType = ActivityType.APPLY;
            //选中下标为1的tab
            FPActivityFragment.currentSelectPageIndex = 1;
            requestParameter.addParameter("activityType", String.valueOf(activityType));
        }
    }

    /**
     * 需要跳转的详情类型
     */
    private int toDetailType = ActivityToDetailType.TO_DETAIL;

    public interface ActivityType {
        //顶部要闻id
        int TOP_NEWS= 0;
        //今日开课id
        int TODAY_STARTED = 1;
        //往期回顾id
        int HISTORY= 2;
        //全部
        int ALL = 3;

        /**
         * Apply data, chosen by setToDetailType when the detail type is TO_DETAIL_QR_CODE.
         */
        int APPLY = 4;
    }

    public interface ActivityToDetailType {
        //正常的详情
        int TO_DETAIL = 0;
        //预约审核详情界面
        int TO_DETAIL_QR_CODE = 1;
    }


    @BindView(R.id.activity_list_view)
    ListView activityListView;

    public FPActivityListAdapter getActivityListAdapter() {
        return activityListAdapter;
    }

    private FPActivityListAdapter activityListAdapter;

    public BGARefreshLayout getRefreshContentLayout() {
        return refreshContentLayout;
    }

    @BindView(R.id.activity_refresh_list_view)
    BGARefreshLayout refreshContentLayout;

    /**
     * 请求数据参数
     */
    private FPRequestParameter requestParameter;
    //当前用户
    private FPUser user;

    private FPIServerInterface requestActivityListInterface;

    private List<FPActivity> activities;

    /**
     * Becomes false once a response brings fewer than 20 items or none, and is set back to true on
     * refresh. Load-more returns it to tell the layout whether more pages exist.
     */
    private boolean isMoreData = true;

    /**
     * A page number, not an item offset: refresh sets it to 1, each load-more adds 1, and a failed
     * load-more of the current tab subtracts 1.
     */
    private int offset;

    public FPActivityQueryFragment() {
        // Required empty public constructor
    }

    /**
     * 实例化当前界面
     *
     * @param activityType
     * @return
     */
    public static FPActivityQueryFragment newInstance(int activityType) {
        FPActivityQueryFragment fragment = new FPActivityQueryFragment();
        Bundle args = new Bundle();
        // onCreate reads the type back. Without arguments, activityType stays 0, which is
        // TOP_NEWS.
        args.putInt(ACTIVYT_TYPE, activityType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activityType = getArguments().getInt(ACTIVYT_TYPE);
        }
        //初始化数据
        user = FPSession.shareInstance().fetchUser();
        // max 20 matches the size check in onActivityListLoaded that decides whether more pages
        // exist. offset is still 0 at this point, and a missing user sends an empty name.
        requestParameter = new FPRequestParameter()
                .addParameter("max",20)
                .addParameter("offset",offset)
                .addParameter("activityType",activityType)
                .addParameter("userName",user == null ?
                        "" : user.getUserName())
                .addParameter("activityStartTime","");
        // The event class passed here is the one onActivityListLoaded subscribes to.
        requestActivityListInterface = FPInterfaceServerFactory.
                newInstance().build("FPActivityApi/activityList",
                requestParameter,
                new FPResponseParameter(true,true,FPActivity.class),
                FPOnLoadActivityListEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_fpactivity_query, container, false);
        // Binding has to come before the calls below, which use refreshContentLayout and
        // activityListView.
        ButterKnife.bind(this,contentView);
        //注册事件监听
        EventBus.getDefault().register(this);
        //初始化refreshlayout
        this.refreshContentLayout.setDelegate(this);
        FPUIUitl.initRefreshLayout(this.refreshContentLayout);
        //初始化适配器
        activityListAdapter = new FPActivityListAdapter(getActivity());
        //设置是否显示倒计时
        activityListAdapter.setShowCountDownView(activityType != ActivityType.TOP_NEWS);
        //设置适配器
        activityListView.setAdapter(activityListAdapter);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 加载数据
     */
    public void onLoadData()
    {
        // Starts a refresh only when the list is empty, so going back to a tab that already has
        // data does not reload it. Before the view is bound, refreshContentLayout is null and the
        // adapter is not touched.
        if (refreshContentLayout != null && activityListAdapter.getCount() == 0)
            refreshContentLayout.beginRefreshing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册事件
        EventBus.getDefault().unregister(this);
        //取消刷新代理
        refreshContentLayout.setDelegate(null);
        requestActivityListInterface.cancel();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and clears the adapter before the request, so the list is
        // empty until the response arrives. onActivityListLoaded then calls setDatas because
        // offset is 1.
        offset = 1;
        isMoreData = true;
        activityListAdapter.clear();
        requestActivityListInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The offset moves forward before the request (a failed response moves it back). The
        // returned flag comes from the previous response and tells the layout whether to show
        // loading more.
        offset = offset + 1;
        requestActivityListInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));
        return isMoreData;
    }


    /**
     * 活动列表
     */
    @OnItemClick(R.id.activity_list_view)
    public void onActivityItemClick( int position){
        Log.d(getClass().getName(),"点击活动下标: " + position);
        FPActivity activity = activityListAdapter.getItem(position);
        String activityId = activity.getId();
        // TO_DETAIL opens the normal detail screen; any other value opens the apply detail screen
        // from the host activity.
        if (toDetailType == ActivityToDetailType.TO_DETAIL)
            FPNavgationUtil.openActivityDetail(getContext(),activityId);
        else
            FPNavgationUtil.openActivityApplyDetail(getActivity(),activityId);
    }

    /**
     * 获取活动列表数据
     * @param listEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityListLoaded(FPOnLoadActivityListEvent listEvent){
        /**
         * 这里判断是那种类型
         * 1、请求数据
         * 2、是当前数据
         */
        if(FPActivityFragment.currentSelectPageIndex == (activityType == ActivityType.TOP_NEWS ? 0 : 1)
                && FPUIUitl.checkResponseData(listEvent.getResult(),getContext())){
            // The event reaches every registered tab, so this branch runs only in the tab whose
            // page index is selected: 0 for top news and 1 for all other types. For example, a
            // HISTORY tab handles events only while currentSelectPageIndex is 1.
            activities = (List<FPActivity>) listEvent.getResult().getResult();
            if(null == activities || activities.size() == 0)
                isMoreData = false;
            else {
                // offset 1 means the request came from a refresh, so the list is replaced; later
                // pages are appended.
                boolean isFirstPage = offset == 1;
                if (isFirstPage)
                    activityListAdapter.setDatas(activities);
                else
                    activityListAdapter.addMoreDatas(activities);
                // For example, 20 items keeps isMoreData true and 13 items sets it false. A full
                // last page therefore needs one more, empty request before the end is known.
                isMoreData = activities.size() >= 20;
            }
        } else if (FPActivityFragment.currentSelectPageIndex == (activityType == ActivityType.TOP_NEWS ? 0 : 1) && offset > 1) {
            // A failed load more of the current tab gives its page back, so the next one asks for it
            // again.
            offset--;
        }
        // Both spinners are stopped whichever branch ran, including for events meant for other
        // tabs.
        refreshContentLayout.endLoadingMore();
        refreshContentLayout.endRefreshing();
    }
}
