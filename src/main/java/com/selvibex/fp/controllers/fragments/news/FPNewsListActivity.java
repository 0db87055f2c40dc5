/*
 * Shows a paged, pull-to-refresh list of FPNewsItem entries, either for one subscription passed in
 * the intent or, for a logged-in user with none, with an empty subscribeId and a manage button.
 * onCreate picks the news or course endpoint from the selected tab, builds one reusable request
 * interface and starts a refresh. The refresh and load-more delegate callbacks set the page and
 * fire the request. The result arrives on the main thread as an FPLoadNewsListEvent in
 * onNewsListData. The page and hasMoreData fields are shared by these callbacks and drive the
 * paging.
 */
package com.selvibex.fp.controllers.fragments.news;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPShareAttr;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.adapters.FPNewsListAdapter;
import com.selvibex.fp.dispose.events.FPLoadNewsListEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.http.FPResponseCode;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPRefreshLayoutUtil;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPNewsListActivity extends FPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Intent extra key for the parcelable FPSubscribe whose items are listed; it may be absent for
     * a logged-in user.
     */
    public static final String SUBSCRIBE_KEY = "SUBSCRIBE_KEY";
    /**
     * Boolean intent extra; when it is false or missing, the subscription header is hidden.
     */
    public static final String IS_SHOW_SUBSCRIBE_HEADER = "IS_SHOW_SUBSCRIBE_HEADER";

    @BindView(R.id.news_subscribe_list_title_view)
    BGATitlebar titlebar;                               //标题

    @BindView(R.id.news_list_content_view)
    ListView newListContentView;

    @BindView(R.id.news_list_content_flush_view)
    BGARefreshLayout refreshLayout;

    @BindView(R.id.subscribe_header_layout)
    ViewGroup subscribeHeaderLayout;

    @BindView(R.id.subscribe_content_layout)
    ViewGroup contentView;

    private FPSubscribe subscribe;

    /**
     * Cleared when a page returns fewer than 20 items or none, and reset by each refresh;
     * load-more requests nothing while it is false.
     */
    private boolean hasMoreData = true;

    private FPNewsListAdapter adapter;

    /**
     * Page number sent as the "offset" parameter; it starts at 0 and is first set to 1 by the
     * refresh that onCreate triggers.
     */
    private int page;

    private FPIServerInterface requestNewsListInterface;

    private boolean isShowSubscribeHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpnews_list);
        ButterKnife.bind(this);
        subscribe = getIntent().getParcelableExtra(SUBSCRIBE_KEY);
        // With no subscription and no login there is nothing to request, so setup stops after the
        // warning.
        if (subscribe == null && !FPSession.shareInstance().hasLogin()) {
            FPAlertUtils.warn("无法获取订阅", this);
            return;
        }
        adapter = new FPNewsListAdapter(this, R.layout.fp_news_item_recommend_layout);
        newListContentView.setAdapter(adapter);
        newListContentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tab index decides which detail screen opens, the same index that picks the
                // endpoint below.
                if (FPShareAttr.currentSelectTabIndex == 0) {
                    FPNavgationUtil.openNewsDetail(view.getContext(), (FPNewsItem) adapter.getItem(position));
                    return;
                }
                FPNavgationUtil.openLearnDetail(view.getContext(), (FPNewsItem) adapter.getItem(position));
            }
        });
        isShowSubscribeHeader = getIntent().getBooleanExtra(IS_SHOW_SUBSCRIBE_HEADER, false);
        if (!isShowSubscribeHeader) {
            subscribeHeaderLayout.setVisibility(View.GONE);
        }
        if (isShowSubscribeHeader && subscribe != null) {
            FPUIUitl.renderNewsSubscribeHeaderView(subscribeHeaderLayout, subscribe);
            // Scroll tracking is installed only when the header is shown for a concrete
            // subscription.
            newListContentView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int firstVisibleItem;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Visibility changes only once scrolling stops: the header shows when the list
                    // rests with item 0 at the top and is hidden otherwise.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (firstVisibleItem == 0) {
                            subscribeHeaderLayout.setVisibility(View.VISIBLE);
                        } else {
                            subscribeHeaderLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Cached for onScrollStateChanged, which does not receive the position.
                    this.firstVisibleItem = firstVisibleItem;
                }
            });
        }
        // Logged-in user without a subscription: the request is built with an empty subscribeId,
        // and the title bar gets a manage button.
        if (FPSession.shareInstance().hasLogin() && subscribe == null) {
            if (FPShareAttr.currentSelectTabIndex == 0) {
                requestNewsListInterface = FPInterfaceServerFactory.newInstance()
                        .build("FPNewsApi/subscibeNewsList",
                                new FPRequestParameter().addParameter("subscribeId", "")
                                        .addParameter("max", 20)
                                        .addParameter("offset", page),
                                new FPResponseParameter(true, true,
                                        FPNewsItem.class), FPLoadNewsListEvent.class);
            } else {
                requestNewsListInterface = FPInterfaceServerFactory.newInstance()
                        .build("FPCourseApi/courseList",
                                new FPRequestParameter().addParameter("subscribeId", "")
                                        .addParameter("max", 20)
                                        .addParameter("offset", page),
                                new FPResponseParameter(true, true,
                                        FPNewsItem.class), FPLoadNewsListEvent.class);
            }
            titlebar.setTitleText("订阅");
            FPUIUitl.initTitleBarForBackBtnAndRight(titlebar, "管理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FPNavgationUtil.openSubscribeManager(v.getContext());
                }
            });
        } else {
            // Reaching this branch means subscribe is non-null, because the null-and-logged-out
            // case returned earlier and the null-and-logged-in case took the branch above.
            if (FPShareAttr.currentSelectTabIndex == 0) {
                requestNewsListInterface = FPInterfaceServerFactory.newInstance().build("FPNewsApi/subscibeNewsList",
                        new FPRequestParameter().addParameter("subscribeId", subscribe.getId())
                                .addParameter("max", 20)
                                .addParameter("offset", page),
                        new FPResponseParameter(true, true,
                                FPNewsItem.class), FPLoadNewsListEvent.class);

            } else {
                requestNewsListInterface = FPInterfaceServerFactory.newInstance()
                        .build("FPCourseApi/courseList",
                                new FPRequestParameter().addParameter("subscribeId", subscribe.getId())
                                        .addParameter("max", 20)
                                        .addParameter("offset", page),
                                new FPResponseParameter(true, true,
                                        FPNewsItem.class), FPLoadNewsListEvent.class);
            }

            // Appending "" turns a null label into the text "null" instead of passing null.
            titlebar.setTitleText(subscribe.getLabel() + "");
            FPUIUitl.initTitleBarForBackBtn(titlebar);
        }

        FPRefreshLayoutUtil.initRefreshLayout(refreshLayout);
        refreshLayout.setDelegate(this);
        // Triggers the first load through the delegate set just above.
        refreshLayout.beginRefreshing();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsListData(FPLoadNewsListEvent event) {
        FPJSONResult result = event.getResult();
        // 1000 is the success code. Any other code shows the server message and ends the refresh
        // indicators.
        if (FPResponseCode.SUCCES == result.getCode()) {
            // The cast is unchecked; the response parameter built in onCreate declares FPNewsItem
            // as the element class.
            List<FPNewsItem> items = (List<FPNewsItem>) result.getResult();
            if (!FPUtil.isEmpty(items)) {
                // Removes any empty-data placeholder left from an earlier empty first page.
                FPUIUitl.removeDataView(contentView);
                // Page 1 comes from a refresh, so it goes through addNewDatas and ends the refresh
                // indicator; later pages go through addMoreDatas and end load-more.
                if (page == 1) {
                    adapter.addNewDatas(items);
                    refreshLayout.endRefreshing();
                } else {
                    adapter.addMoreDatas(items);
                    refreshLayout.endLoadingMore();
                }
                adapter.notifyDataSetChanged();
                // Only a full page of 20 means more may follow: 20 items keep hasMoreData true,
                // while 13 set it false, so the next load-more returns false without requesting.
                hasMoreData = (items.size() == 20);
            } else {
                // The placeholder is attached only for an empty first page; an empty later page
                // just stops paging.
                if (1 == page) {
                    FPUIUitl.attachToEmptyData(contentView, "无订阅内容");

                }
                hasMoreData = false;
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
            return;
        }
        // Both indicators are ended because the failed request may have come from either a refresh
        // or a load-more.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A later page that failed is asked for again by the next load-more.
        if (page > 1) {
            // Example: a load-more moving from page 2 to 3 fails, page drops back to 2, and the
            // next load-more asks for 3 again.
            page--;
        }
        FPAlertUtils.alert(result.getMsg(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh layout no longer calls back into this activity, and the request interface is
        // told to cancel.
        refreshLayout.setDelegate(null);
        if (requestNewsListInterface != null) {
            requestNewsListInterface.cancel();
        }
        titlebar.setDelegate(null);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh resets paging and empties the adapter before asking for page 1; each request
        // passes only the offset.
        page = 1;
        hasMoreData = true;
        adapter.clear();
        if (requestNewsListInterface != null) {
            requestNewsListInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", page));
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // When no more data is expected, page stays unchanged and false is returned to the refresh
        // layout.
        if (hasMoreData) {
            page++;
            if (requestNewsListInterface != null) {
                requestNewsListInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", page));
            }
        }
        return hasMoreData;
    }
}
