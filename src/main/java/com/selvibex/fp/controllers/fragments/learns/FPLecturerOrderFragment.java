/*
 * Shows a ranking of lecturers as a paged, pull-to-refresh list with medal icons on the first
 * three rows. onCreate builds the ranking request with a page size of 20. onCreateView inflates
 * the refresh layout as the root view, binds the list, attaches the adapter and sends the first
 * request. Refresh and load-more set a shared page index and request offset index times 20.
 * Results arrive as FPOnLecturerOrderEvent on the main thread, where index 0 replaces the rows and
 * any other index appends them. Tapping a row opens that lecturer's courses.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.dispose.events.FPOnLecturerOrderEvent;
import com.selvibex.fp.models.learns.FPLecturer;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLecturerOrderFragment extends FPLecturerBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.lecturer_order_list_view)
    ListView lecturerOrderListView;

    /**
     * Root view of the layout, kept here because it is not bound by ButterKnife. The event handler
     * and onDestroyView both use it.
     */
    private BGARefreshLayout refreshLayout;
    private FPLecturerOrderListAdapter adapter;

    private FPIServerInterface requestLecturerOrderInterface;

    /**
     * Zero-based page index. The request offset is this value times 20, so index 2 asks for rows
     * starting at 40.
     */
    private int offset;
    private boolean isMoreData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestLecturerOrderInterface = FPInterfaceServerFactory.newInstance().build(
                "FPCourseApi/lecturerRanking",
                new FPRequestParameter().addParameter("lecturerId", lecturer.getId())
                        .addParameter("max", 20)
                        .addParameter("offset", offset),
                new FPResponseParameter(true, true, FPLecturer.class), FPOnLecturerOrderEvent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root element is the refresh layout itself, so the inflated view is cast and
        // later returned as the fragment's view.
        refreshLayout = (BGARefreshLayout) inflater.inflate(R.layout.fragment_fplecturer_order, container, false);
        FPUIUitl.initRefreshLayout(refreshLayout);

        ButterKnife.bind(this, refreshLayout);

        refreshLayout.setDelegate(this);

        // Created here rather than in onCreate, so each new view gets a fresh, empty adapter.
        adapter = new FPLecturerOrderListAdapter(getContext());
        lecturerOrderListView.setAdapter(adapter);

        // Sends the first request with the parameters given at build time. offset is still 0, so
        // the response is treated as a first page and replaces the rows.
        requestLecturerOrderInterface.request();

        return refreshLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        refreshLayout.setDelegate(null);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh returns to page index 0, and the flag stays cleared until the new page reports
        // its size.
        offset = 0;
        isMoreData = false;

        requestLecturerOrderInterface.requestWithParameter(new FPRequestParameter().addParameter("offset",
                offset * 20));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances the page index. From index 1 the offset sent is 20, from index 2 it is 40. The
        // returned flag was set by the previous response.
        offset++;
        requestLecturerOrderInterface.requestWithParameter(new FPRequestParameter().addParameter("offset",
                offset * 20));

        return isMoreData;
    }

    @OnItemClick(R.id.lecturer_order_list_view)
    public void onLecturerEvent(int position) {
        // The local lecturer shadows the base class's lecturer field and is the row's own
        // lecturer.
        FPLecturer lecturer = adapter.getItem(position);

        FPNavgationUtil.openLecturerCourses(getActivity(), lecturer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLecturerOrderEvent(FPOnLecturerOrderEvent event) {
        // A failed response stops both indicators, since the event does not say whether it answers
        // a refresh or a load-more. The existing rows are kept.
        if (!FPUIUitl.checkResponseData(event.getResult(), getContext())) {
            refreshLayout.endLoadingMore();
            refreshLayout.endRefreshing();
            return;
        }

        List<FPLecturer> lecturers = (List<FPLecturer>) event.getResult().getResult();

        // Index 0 means a refresh or the first request, so the page replaces the rows. Later
        // indexes append.
        if (offset == 0) {
            adapter.setDatas(lecturers);
            refreshLayout.endRefreshing();
        } else {
            adapter.addMoreDatas(lecturers);
            refreshLayout.endLoadingMore();
        }

        // 20 matches the max given at build time. A full page keeps load-more enabled, and a
        // shorter page clears the flag.
        isMoreData = lecturers.size() >= 20;
    }

    protected static class FPLecturerOrderListAdapter extends BGAAdapterViewAdapter<FPLecturer> {

        public FPLecturerOrderListAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        public FPLecturerOrderListAdapter(Context context) {
            this(context, R.layout.lecturer_order_list_item_layout);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPLecturer lecturer) {
            // Positions 0 to 2 are ranks 1 to 3 and show a gold, silver or bronze icon with the
            // rank text hidden. Both branches set both visibilities because list rows are reused.
            if (position < 3) {
                bgaViewHolderHelper.setVisibility(R.id.lecturer_order_text_view, View.GONE);
                bgaViewHolderHelper.setVisibility(R.id.lecturer_order_icon_view, View.VISIBLE);

                switch (position) {
                    case 0:
                        bgaViewHolderHelper.setImageResource(R.id.lecturer_order_icon_view, R.drawable.gold);
                        break;
                    case 1:
                        bgaViewHolderHelper.setImageResource(R.id.lecturer_order_icon_view, R.drawable.silver);
                        break;
                    case 2:
                        bgaViewHolderHelper.setImageResource(R.id.lecturer_order_icon_view, R.drawable.bronze);
                        break;
                }
            } else {
                // From position 3 on, the icon is hidden and the text shows position + 1, so
                // position 3 reads 4.
                bgaViewHolderHelper.setVisibility(R.id.lecturer_order_icon_view, View.GONE);
                bgaViewHolderHelper.setVisibility(R.id.lecturer_order_text_view, View.VISIBLE);

                bgaViewHolderHelper.setText(R.id.lecturer_order_text_view, String.valueOf(position + 1));
            }

            // lecturer.getUser() must not be null. The avatar is loaded only when the user has a
            // non-empty image address.
            if (!FPUtil.isEmpty(lecturer.getUser().getUserImage())) {
                ImageView headerImageView = bgaViewHolderHelper.getView(R.id.lecturer_order_header_image_view);

                ImageLoader.getInstance().displayImage(lecturer.getUser().getUserImage(), headerImageView);
            }

            // The name shown is whatever the user object's toString returns.
            bgaViewHolderHelper.setText(R.id.lecturer_order_name_view, lecturer.getUser().toString());
        }
    }
}
