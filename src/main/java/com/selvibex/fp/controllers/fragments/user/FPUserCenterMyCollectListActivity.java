/*
 * Lists the user's saved items or learning records, chosen by the PAGE_MODE intent extra, in pages
 * of 20 with pull-to-refresh and load-more. The refresh layout's delegate callbacks set the page
 * offset and send the request. The reply arrives on the main thread in onLoadMyCollectEvent, which
 * replaces or appends list data, decides whether more pages exist and ends the matching indicator.
 * Tapping a row opens a detail screen picked from the mode and the item's source.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.adapters.FPNewsListAdapter;
import com.selvibex.fp.dispose.events.FPOnUserCenterCollectEvent;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPUserCenterMyCollectListActivity extends FPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.user_center_my_collect_list_view)
    ListView collectListView;
    @BindView(R.id.user_center_collect_refresh_layout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.user_center_collect_title_view)
    BGATitlebar titlebar;

    /**
     * 1 means the first page. Each load-more increments it, and a failed one takes it back.
     */
    private int offset;
    /**
     * This is set from the size of each successful page and returned to the refresh layout when it
     * asks to load more.
     */
    private boolean isMoreData;//是否有更多数据
    private FPNewsListAdapter newsListAdapter;
    private FPIServerInterface requestMyCollectInterface;

    public static final String PAGE_MODE = "PAGE_MODE";//传入的参数
    private int pageMode = FPPageMode.COLLECT_MODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is read before initInterfaces and initTitleView, because both of them switch on
        // it.
        pageMode = getIntent().getIntExtra(PAGE_MODE, FPPageMode.COLLECT_MODE);
        setContentView(R.layout.activity_fpuser_center_my_collect_list);
        ButterKnife.bind(this);
        initInterfaces();
        FPUIUitl.initRefreshLayout(refreshLayout);
        refreshLayout.setDelegate(this);
        // The request object already exists at this point, since initInterfaces ran above and the
        // refresh callback sends through it.
        refreshLayout.beginRefreshing();
        newsListAdapter = new FPNewsListAdapter(this, R.layout.fp_news_item_recommend_layout);
        collectListView.setAdapter(newsListAdapter);
        initTitleView();
    }

    private void initTitleView() {
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        switch (pageMode) {
            case FPPageMode.COLLECT_MODE:
                titlebar.setTitleText("我的收藏");
                break;
            case FPPageMode.LEARN_MODE:
                titlebar.setTitleText("学习记录");
                break;
        }
    }

    protected void initInterfaces() {
        switch (pageMode) {
            case FPPageMode.COLLECT_MODE:
                // Both modes ask for 20 items per page, and the full-page test in
                // onLoadMyCollectEvent uses the same 20.
                requestMyCollectInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/userCollect", new FPRequestParameter().addParameter("max", 20), new FPResponseParameter(true, true, FPNewsItem.class), FPOnUserCenterCollectEvent.class);
                break;
            case FPPageMode.LEARN_MODE:
                requestMyCollectInterface = FPInterfaceServerFactory.newInstance().build("FPUserApi/userLearnLog", new FPRequestParameter().addParameter("max", 20), new FPResponseParameter(true, true, FPNewsItem.class), FPOnUserCenterCollectEvent.class);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the delegate keeps the refresh layout from calling back into this activity
        // after it is destroyed.
        refreshLayout.setDelegate(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMyCollectEvent(FPOnUserCenterCollectEvent event) {
        boolean loaded = FPUIUitl.checkResponseData(event.getResult(), this);
        if (loaded) {
            List<FPNewsItem> newsItems = (List<FPNewsItem>) event.getResult().getResult();
            if (!FPUtil.isEmpty(newsItems)) {
                // Page 1 replaces the adapter's data and later pages are appended. An empty or
                // null page leaves the list as it is.
                if (offset == 1) {
                    newsListAdapter.setDatas(newsItems);
                } else {
                    newsListAdapter.addMoreDatas(newsItems);
                }
            }
            // A full page means more may follow. A page of 20 items sets the flag to true, while
            // 13 items or none set it to false.
            isMoreData = newsItems != null && newsItems.size() >= 20;
        }
        // Ends whichever indicator the request started, even when the response check failed. A
        // failed load more gives its page back, so the next one asks for it again.
        if (1 == offset) {
            refreshLayout.endRefreshing();
        } else {
            refreshLayout.endLoadingMore();
            if (!loaded)
                offset--;
        }
    }

    @OnItemClick(R.id.user_center_my_collect_list_view)
    public void onCollectItemClick(int position) {
        FPNewsItem item = newsListAdapter.getItem(position);
        //新闻、课程、活动，根据不同的类型，进入不容的 activity
        //学习记录或收藏
        if (pageMode == FPPageMode.LEARN_MODE) {
            FPNavgationUtil.openLearnDetail(this, item);
        } else {
            // Only source codes 0, 1 and 2 open a screen, and any other value does nothing.
            switch (item.getMessageFrom()) {
                case 0://新闻详情
                    FPNavgationUtil.openNewsDetail(this, item);
                    break;
                case 1://转入到课程详情界面
                    FPNavgationUtil.openLearnDetail(this, item);
                    break;
                case 2://转入活动详情界面
                    FPNavgationUtil.openActivityDetail(this, item.getId());
                    break;
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and assumes more pages exist until a reply says
        // otherwise.
        offset = 1;
        isMoreData = true;
        // The adapter is checked because onCreate starts refreshing before it creates the adapter.
        if (newsListAdapter != null) {
            newsListAdapter.clear();
        }
        requestMyCollectInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        offset++;
        requestMyCollectInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));
        // The flag returned here was set by the previous page's reply, not by this request.
        return isMoreData;
    }

    /**
     * 页面模式
     */
    public interface FPPageMode {
        int LEARN_MODE = 1;
        int COLLECT_MODE = 0;
    }
}
