/*
 * Shows one category of live sessions in a pull-to-refresh list, fetches pages of up to 20 items
 * from a server endpoint, and opens a session's detail on tap. The category string comes from the
 * fragment arguments and is fixed into the request builder in onCreateView. After that, the
 * refresh layout's callbacks send only an offset: 1 for a refresh and one higher for each
 * load-more. Results arrive as an EventBus event on the main thread, and every registered instance
 * receives it, so each instance accepts a result only when the shared static page index matches
 * its own category's index. The offset field decides whether results replace or extend the list
 * and which spinner to stop.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.content.Context;
import android.os.Bundle;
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
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseFragment;
import com.selvibex.fp.dispose.adapters.FPLiveListAdapter;
import com.selvibex.fp.dispose.events.FPOnLoadLiveListEvent;
import com.selvibex.fp.models.lives.FPLiveModel;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPQueryLiveFragment extends FPBaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String LIVE_TYPE_ARGS = "LIVE_TYPE_ARGS";

    private String liveType;
    /**
     * This field is static, so all instances share it. It holds a tab index in genterateLiveType's
     * numbering (0 NEWS, 1 NOW, 2 OLDS), and onLiveListLoaded compares it to decide which instance
     * owns a result.
     */
    public static int currentLivePageIndex;


    public interface FPLiveType {
        String NOW = "正在直播";
        String NEWS = "准备开播";
        String OLDS = "往期回顾";
    }

    public static FPQueryLiveFragment newInstance(String type) {
        FPQueryLiveFragment fragment = new FPQueryLiveFragment();
        Bundle args = new Bundle();
        args.putString(LIVE_TYPE_ARGS, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps a tab position to its category string: 0 gives NEWS, 1 gives NOW, 2 gives OLDS, and any
     * other position returns the empty string.
     */
    public static String genterateLiveType(int currentItem) {
        String caseTitle = "";
        switch (currentItem) {
            case 0:
                caseTitle = FPLiveType.NEWS;
                break;
            case 1:
                caseTitle = FPLiveType.NOW;
                break;
            case 2:
                caseTitle = FPLiveType.OLDS;
                break;
        }
        return caseTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveType = getArguments().getString(LIVE_TYPE_ARGS);
        }
    }

    @BindView(R.id.live_list_view)
    ListView liveListView;

    FPIServerInterface requestLiveListInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fpquery_live, container, false);
        ButterKnife.bind(this, rootView);


        // Built each time the view is created, with liveType and max 20 as fixed parameters and
        // FPOnLoadLiveListEvent as the response event class. Each later request adds only the
        // offset.
        requestLiveListInterface = FPInterfaceServerFactory.newInstance().build("FPLiveApi/liveNewsList",
                new FPRequestParameter().addParameter("liveType", liveType).addParameter("max", 20), new FPResponseParameter(true, true, FPLiveModel.class), FPOnLoadLiveListEvent.class);

        liveListAdapter = new FPLiveListAdapter(getContext());

        liveListRefreshLayout.setDelegate(this);
        FPUIUitl.initRefreshLayout(liveListRefreshLayout);

        return rootView;
    }

    public void startLoadData() {
        // Does nothing before the view is bound; otherwise it asks the layout to start refreshing.
        if (liveListRefreshLayout != null)
            liveListRefreshLayout.beginRefreshing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the delegate so the layout no longer calls back into this fragment once its view
        // is gone.
        liveListRefreshLayout.setDelegate(null);
    }

    private FPLiveListAdapter liveListAdapter;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveListLoaded(FPOnLoadLiveListEvent event) {

        // Example: with currentLivePageIndex 1, only the instance whose liveType is NOW (value 1)
        // takes the result, and the other instances go straight to hideRefreshView.
        if (currentLivePageIndex == genterateLiveTypeValue() && FPUIUitl.checkResponseData(event.getResult(), getContext())) {
            List<FPLiveModel> models = (List<FPLiveModel>) event.getResult().getResult();

            if (!FPUtil.isEmpty(models)) {

                if (offset == 1) {
                    liveListAdapter.setDatas(models);
                } else {
                    liveListAdapter.addMoreDatas(models);
                }
                // A full page of 20 means another page may exist, and a shorter page ends paging.
                // An empty result leaves isMoreData unchanged.
                isMoreData = models.size() == 20;

                // Set on a refresh only: a later page keeps the list where the user scrolled it.
                if (offset == 1)
                    liveListView.setAdapter(liveListAdapter);
            }
        }

        hideRefreshView();
    }


    /**
     * Stops the spinner that matches the request kind: offset 1 was a refresh, and any higher
     * offset was a load-more.
     */
    private void hideRefreshView() {

        if (offset == 1) {
            liveListRefreshLayout.endRefreshing();
        } else {
            liveListRefreshLayout.endLoadingMore();
        }

    }

    @OnItemClick(R.id.live_list_view)
    public void onLiveListItemClick(int position) {
        // Navigates only when checkAuthAndJumpLoginFrame returns true. The position indexes the
        // adapter's current data.
        if (FPUIUitl.checkAuthAndJumpLoginFrame(getContext()))
            FPNavgationUtil.openLiveDetail(getActivity(), liveListAdapter.getItem(position).getId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment stays registered from attach until detach, the whole span in which
        // onLiveListLoaded can receive results.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }


    @BindView(R.id.live_list_refresh_layout)
    BGARefreshLayout liveListRefreshLayout;

    /**
     * Page number of the last request. It is 0 until the first refresh sets it to 1.
     */
    private int offset;
    private boolean isMoreData;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1, assumes more pages exist until a response shows otherwise,
        // and empties the adapter before the request goes out.
        offset = 1;
        isMoreData = true;
        if (liveListAdapter != null)
            liveListAdapter.clear();
        requestLiveListInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number advances before the request, so offset names the page in flight. For
        // example, after a refresh (1), two load-mores request pages 2 and then 3.
        offset++;
        requestLiveListInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));
        // The returned flag comes from the last completed response, not from the request just
        // sent.
        return isMoreData;
    }

    private String genterateLiveType() {
        return genterateLiveType(currentLivePageIndex);
    }

    /**
     * The inverse of genterateLiveType for this instance's liveType: NEWS gives 0, NOW gives 1,
     * OLDS gives 2, and anything else gives -1, which matches none of the positions
     * genterateLiveType maps.
     */
    private int genterateLiveTypeValue() {
        int type = 0;
        switch (liveType) {
            case FPLiveType.NEWS:
                type = 0;
                break;
            case FPLiveType.NOW:
                type = 1;
                break;
            case FPLiveType.OLDS:
                type = 2;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }
}
