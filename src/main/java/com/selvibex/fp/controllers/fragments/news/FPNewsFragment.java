/*
 * Shows a pull-to-refresh list of home items under a looping ad banner, set up as either the news
 * page or the learning page by a short argument. onCreate picks the list and ad endpoints and the
 * event class each answer is posted as. onCreateView builds the views once, caches them, and on
 * the first build starts a refresh and the one ad request. Answers come back over EventBus to
 * handlers on the main thread, which skip answers meant for the other page type. Subscribe results
 * act on a button and item kept in static fields of FPOnSubscribeBtnClickListener and then clear
 * them.
 */
package com.selvibex.fp.controllers.fragments.news;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPTabFragment;
import com.selvibex.fp.dispose.adapters.FPHomeNewsAdapter;
import com.selvibex.fp.dispose.events.FPLoadNewsEvent;
import com.selvibex.fp.dispose.events.FPOnLearnItemClickEvent;
import com.selvibex.fp.dispose.events.FPOnNewsItemClickEvent;
import com.selvibex.fp.dispose.events.FPOnNewsSubscribeItemClickEvent;
import com.selvibex.fp.dispose.events.FPOnSubscribeBtnClickListener;
import com.selvibex.fp.dispose.events.FPOnSubscribeReturnEvent;
import com.selvibex.fp.dispose.events.PFLoadAdEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.news.FPAd;
import com.selvibex.fp.models.news.FPHomeNews;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.http.FPResponseCode;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻频道 控制层
 */
public class FPNewsFragment extends FPTabFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Argument key for the page type; it is read with getShort, so the caller must store a short,
     * and a missing key or missing arguments leave the page as PAGE_NEWS_TYPE.
     */
    public final static String PAGE_TYPE = "PAGE_TYPE";
    public final static short PAGE_NEWS_TYPE = 0;
    public final static short PAGE_LEARN_TYPE = 1;
    /**
     * 加载新闻接口
     */
    private FPIServerInterface requestHomeNewsInterface;
    /**
     * 加载广告接口
     */
    private FPIServerInterface requestHomeAdInterface;
    /**
     * 广告列表
     */
    private List<FPAd> ads;
    /**
     * 首页加载的数据列表
     */
    private List<FPHomeNews> homeNewses;
    /**
     * 首页课程列表
     */
    private RecyclerView homeNewsListView;
    /**
     * 新闻的自定义头部
     */
    private RecyclerViewHeader recyclerViewHeader;
    /**
     * 加载轮播广告视图
     */
    private ConvenientBanner adBanner;
    /**
     * 新闻项目适配器
     */
    private FPHomeNewsAdapter newsAdapter;
    /**
     * 刷新布局视图
     */
    private BGARefreshLayout refreshLayout;
    /**
     * 等待加载中
     */
    private ProgressDialog loadBox;
    /**
     * The view inflated on the first onCreateView; later calls return it as is, so the list and
     * banner are not rebuilt or reloaded when the view is created again.
     */
    private View contentView;
    /**
     * Set when a list load fails; onCreateView reads it with homeNewses when deciding whether to
     * start the first refresh.
     */
    private boolean isRequestError = false;
    /**
     * 当前页面的类型
     */
    private short currentPageType;
    //create return creator
    private CBViewHolderCreator<LocalImageHolderView> adHolderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
        @Override
        public LocalImageHolderView createHolder() {
            return new LocalImageHolderView();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments are absent, currentPageType keeps its default of 0, which is
            // PAGE_NEWS_TYPE.
            currentPageType = bundle.getShort(PAGE_TYPE, PAGE_NEWS_TYPE);
        }
        if (currentPageType == PAGE_NEWS_TYPE) {
            // News page: the list answer is posted as FPLoadNewsEvent, and the ads with adType 1
            // as a plain PFLoadAdEvent.
            requestHomeNewsInterface = FPInterfaceServerFactory.newInstance().build("FPNewsApi/homeNewsList", null,
                    new FPResponseParameter(true, true, FPHomeNews.class),
                    FPLoadNewsEvent.class);
            requestHomeAdInterface = FPInterfaceServerFactory.newInstance().build("FPCommon/adList",
                    new FPRequestParameter().addParameter("adType", 1),
                    new FPResponseParameter(true, true, FPAd.class),
                    PFLoadAdEvent.class);
        } else if (currentPageType == PAGE_LEARN_TYPE) {
            // Learning page: the list answer uses the same FPLoadNewsEvent class, so
            // onHomeNewsLoaded filters by action name; its ads, adType 2, come as
            // FPLoadLearnAdEvent, a subclass of PFLoadAdEvent, so onAdLoaded filters by type.
            requestHomeNewsInterface = FPInterfaceServerFactory.newInstance().build("FPCourseApi/homeCourseList", null,
                    new FPResponseParameter(true, true, FPHomeNews.class),
                    FPLoadNewsEvent.class);
            requestHomeAdInterface = FPInterfaceServerFactory.newInstance().build("FPCommon/adList",
                    new FPRequestParameter().addParameter("adType", 2),
                    new FPResponseParameter(true, true, FPAd.class),
                    FPLoadLearnAdEvent.class);
        }
        // Loading more never starts here anyway, because onBGARefreshLayoutBeginLoadingMore
        // returns false.
        requestHomeNewsInterface.setRequestPageCount(Integer.MAX_VALUE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delegate set in onCreateView so the layout stops calling this fragment; the
        // null check covers a fragment whose view was never built.
        if (refreshLayout != null) {
            refreshLayout.setDelegate(null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //设置事件派发
        EventBus.getDefault().register(this);
        View view;
        if (contentView != null) {
            view = contentView;
        } else {
            view = inflater.inflate(R.layout.fragment_fpnews, container, false);
            contentView = view;
            //初始化刷新布局
            refreshLayout = (BGARefreshLayout) view.findViewById(R.id.news_refresh_layout);
            super.initRefreshLayout(refreshLayout);
            refreshLayout.setDelegate(this);

            //新建头部视图
            recyclerViewHeader = (RecyclerViewHeader) View.inflate(getContext(), R.layout.fp_ad_header, null);
            //广告轮播视图
            adBanner = (ConvenientBanner) recyclerViewHeader.findViewById(R.id.news_ad_banner);
            //新闻列表视图
            homeNewsListView = (RecyclerView) view.findViewById(R.id.home_news_list_view);
            //设置列表视图的垂直刷新
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            homeNewsListView.setLayoutManager(linearLayoutManager);
            homeNewsListView.setItemAnimator(new DefaultItemAnimator());
            homeNewsListView.setNestedScrollingEnabled(true);
            homeNewsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            //添加头部信息
            refreshLayout.setCustomHeaderView(recyclerViewHeader, true);
            // First load: beginRefreshing leads to onBGARefreshLayoutBeginRefreshing, which sends
            // the list request. Ads are requested only here; a pull-to-refresh reloads just the
            // list.
            if (FPUtil.isEmpty(homeNewses) && !isRequestError) {
                refreshLayout.beginRefreshing();
                //广告请求一次
                requestHomeAdInterface.request();
            } else {
                //更新列表内容
                if (!FPUtil.isEmpty(homeNewses) && newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                }
                //更新广告内容
                if (!FPUtil.isEmpty(ads)) {
                    initRefreshAdView();
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests before unregistering, so no answers arrive for a view that is
        // gone.
        requestHomeAdInterface.cancel();
        requestHomeNewsInterface.cancel();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Empties the list before the new answer comes; the progress dialog shown next is
        // dismissed in onHomeNewsLoaded whether the load works or fails.
        if (newsAdapter != null)
            newsAdapter.clear();
        loadBox = FPUIUitl.loadBox(getActivity(), "刷新首页中");
        requestHomeNewsInterface.request();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is no more to load.
        return false;
    }

    /**
     * 加载数据的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeNewsLoaded(FPLoadNewsEvent event) {
        // Both pages receive this event; each takes only the answer to its own list.
        if (!event.getActionName().equals(currentPageType == PAGE_LEARN_TYPE ? "FPCourseApi/homeCourseList" : "FPNewsApi/homeNewsList")) {
            return;
        }
        // On success the adapter is made on the first answer, with currentPageType so it can lay
        // items out for this page, and later answers only replace its data. The click listener is
        // rebuilt with the new list so its positions match the items shown.
        if (event.getResult().getCode() == FPResponseCode.SUCCES) {
            List<FPHomeNews> items = (List<FPHomeNews>) event.getResult().getResult();
            if (newsAdapter != null) {
                newsAdapter.setDatas(items);
            } else {
                newsAdapter = new FPHomeNewsAdapter(homeNewsListView, R.layout.fp_new_top_layout, currentPageType);
                newsAdapter.setDatas(items);
                homeNewsListView.setAdapter(newsAdapter);
            }
            newsAdapter.setOnItemChildClickListener(new OnHomeSubscribeClickEvent(items));
            homeNewses = items;
        } else {
            // On failure the message is shown and the error flag set; in both cases refreshing
            // ends and the dialog closes.
            FPAlertUtils.alert(event.getResult().getMsg(), getActivity());
            this.isRequestError = true;
        }
        refreshLayout.endRefreshing();
        if (loadBox != null) {
            loadBox.dismiss();
        }
    }

    /**
     * 加载广告的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoaded(PFLoadAdEvent event) {
        // Both pages ask the same action; the learning page's ads come as FPLoadLearnAdEvent.
        if (event instanceof FPLoadLearnAdEvent != (currentPageType == PAGE_LEARN_TYPE)) {
            return;
        }
        if (event.getResult().getCode() == FPResponseCode.SUCCES) {
            ads = (List<FPAd>) event.getResult().getResult();
            initRefreshAdView();
        } else {
            FPAlertUtils.alert(event.getResult().getMsg(), getActivity());
        }
    }

    @Subscribe
    public void onAdShowReLoadEvent(FPOnShowReloadEvent event) {

    }

    //初始化广告刷新
    private void initRefreshAdView() {
        // Fills the banner from ads, with two dot drawables as the indicator, centred, a 500 ms
        // page change, looping, and a turn every 3000 ms. Called after ads load and when the view
        // is reused with ads already loaded.
        adBanner.setPages(adHolderCreator, ads);
        adBanner.setPageIndicator(new int[]{R.drawable.dot_n, R.drawable.dot_s});
        adBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        adBanner.setScrollDuration(500);
        adBanner.setCanLoop(true);
        adBanner.startTurning(3000);
    }

    /**
     * 订阅事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeResult(FPOnSubscribeReturnEvent event) {
        // instanceof is also false for null, so a result that comes with no pending click is
        // ignored.
        if (FPOnSubscribeBtnClickListener.shareSubscribeButton instanceof Button) {
            FPOnSubscribeBtnClickListener.shareSubscribeButton.setEnabled(true);
            // On a failed response the item and its button go back to the state before the click.
            if (!FPUIUitl.checkResponseData(event.getResult(), getContext())) {
                // Flips the item's subscribed state back to what it was before the click.
                FPOnSubscribeBtnClickListener.shareSubscribe.setIsSubscrible(!FPOnSubscribeBtnClickListener.shareSubscribe.isSubscrible());
                FPOnSubscribeBtnClickListener.shareSubscribeButton.setBackgroundResource(R.drawable.subscribe_read_btn);
            }
            // A false tag keeps the header and manager check listeners from sending the request again.
            FPOnSubscribeBtnClickListener.shareSubscribeButton.setTag(new Boolean(false));
            ((CheckBox) FPOnSubscribeBtnClickListener.shareSubscribeButton).setChecked(FPOnSubscribeBtnClickListener.shareSubscribe.isSubscrible());
            FPOnSubscribeBtnClickListener.shareSubscribeButton.setTag(new Boolean(true));
            // Clears the shared fields so a later result acts only on a new click.
            FPOnSubscribeBtnClickListener.shareSubscribeButton = null;
            FPOnSubscribeBtnClickListener.shareSubscribe = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the list request and unregisters from EventBus.
        requestHomeNewsInterface.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSubscriblItemClick(FPOnNewsSubscribeItemClickEvent event) {
        FPSubscribe subscribe = event.getSubscribe();
        // Opens the list for the subscription carried by the event.
        FPNavgationUtil.openNewList(getActivity(), subscribe);
    }

    @Subscribe
    public void onNewsItemClick(FPOnNewsItemClickEvent event) {
        // Only events with tab index 0 open the news detail; others are ignored here.
        if (event.getTabIndex() == 0) {
            FPNavgationUtil.openNewsDetail(getContext(), event.getNewsItem());
        }
    }

    @Subscribe
    public void onLearnItemClick(FPOnLearnItemClickEvent event) {
        FPNavgationUtil.openLearnDetail(getContext(), event.getNewsItem());
    }

    /**
     * Holder for one banner page: a centre-cropped ImageView made in code. UpdateUI loads the ad's
     * media URL through Universal Image Loader and leaves the view unchanged when the URL is
     * empty.
     */
    public class LocalImageHolderView implements Holder<FPAd> {
        ImageView adView;

        @Override
        public View createView(Context context) {
            //用代码创建广告图片视图
            adView = new ImageView(FPNewsFragment.this.getContext());
            adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return adView;
        }

        @Override
        public void UpdateUI(Context context, int position, FPAd data) {
            if (!FPUtil.isEmpty(data.getMediaUrl())) {
                ImageLoader.getInstance().displayImage(data.getMediaUrl(), adView);
            }
        }
    }

    /**
     * Handles clicks on child views inside list items by opening the list for that item's
     * subscription. It keeps the list it was built with; a position past its end is ignored, e.g.
     * with 3 items position 3 does nothing, and a null item is skipped.
     */
    public static class OnHomeSubscribeClickEvent implements BGAOnItemChildClickListener {

        private List<FPHomeNews> homeNewses;

        public OnHomeSubscribeClickEvent(List<FPHomeNews> homeNewses) {
            this.homeNewses = homeNewses;
        }

        @Override
        public void onItemChildClick(ViewGroup parent, View childView, int position) {
            if (position < homeNewses.size()) {
                FPHomeNews homeNews = homeNewses.get(position);
                if (homeNews != null) {
                    FPNavgationUtil.openNewList(childView.getContext(), homeNews.getSubscribe());
                }
            }
        }
    }

    /**
     * 学习页的广告加载事件
     */
    public static class FPLoadLearnAdEvent extends PFLoadAdEvent {
        /**
         * Same data as PFLoadAdEvent; only the class marks it as the learning page's ads.
         */
        public FPLoadLearnAdEvent(String msg, FPJSONResult result) {
            super(msg, result);
        }
    }

    /**
     * 广告重新加载显示事件
     */
    public static class FPOnShowReloadEvent {

    }
}
