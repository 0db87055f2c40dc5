/*
 * Shows one lecturer's courses as a paged, pull-to-refresh list. onCreate builds a request handle
 * for the lecturer's course list with a page size of 20 and creates the adapter. onCreateView
 * binds the views, makes this fragment the refresh delegate and starts a refresh. The refresh and
 * load-more callbacks set the shared offset and send a request. The answer arrives as an
 * FPOnLecturerCourseLoadEvent on the main thread, where offset decides whether the page replaces
 * or extends the rows and whether another page is expected. Tapping a row opens that item's
 * detail.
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
import com.selvibex.fp.dispose.events.FPOnLecturerCourseLoadEvent;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLecturerCourseFragment extends FPLecturerBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.lecturer_course_list_view)
    ListView lecturerCourseListView;
    @BindView(R.id.lecturer_course_refresh_layout)
    BGARefreshLayout lecturerCourseRefreshLayout;

    /**
     * Page number of the last request: 1 after a refresh, then 2, 3 and so on for each load-more.
     * onLecturerCourseEvent reads it to tell a first page from a later one.
     */
    private int offset;

    /**
     * Set from the size of the last page received, and handed back to the refresh layout when it
     * asks to load more.
     */
    private boolean isMoreData;

    private FPLecturerCourseAdapter adapter;

    private FPIServerInterface requestLecturerCourseInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // lecturer comes from the base class and must already be set when onCreate runs. offset is
        // still its default 0 here; each later request supplies its own offset.
        requestLecturerCourseInterface = FPInterfaceServerFactory.newInstance().build(
                "FPCourseApi/lecturerCourseList",
                new FPRequestParameter().addParameter("lecturerId", lecturer.getId())
                        .addParameter("max", 20)
                        .addParameter("offset", offset),
                new FPResponseParameter(true, true, FPNewsItem.class), FPOnLecturerCourseLoadEvent.class);

        adapter = new FPLecturerCourseAdapter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_fplecturer_course, container, false);
        ButterKnife.bind(this, contentView);

        FPUIUitl.initRefreshLayout(lecturerCourseRefreshLayout);
        lecturerCourseRefreshLayout.setDelegate(this);

        lecturerCourseListView.setAdapter(adapter);

        // Puts the layout into its refreshing state so the first load starts without a pull. The
        // delegate must be set above for the refresh callback to reach this fragment.
        lecturerCourseRefreshLayout.beginRefreshing();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the delegate so the layout no longer calls back into this fragment once its view
        // is gone.
        lecturerCourseRefreshLayout.setDelegate(null);
    }

    @OnItemClick(R.id.lecturer_course_list_view)
    public void onLecturerCourseClick(int position) {
        // adapter is created in onCreate, so this only returns early if a click arrives before
        // that has run.
        if (adapter == null) {
            return;
        }

        FPNavgationUtil.openLearnDetail(getContext(), adapter.getItem(position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLecturerCourseEvent(FPOnLecturerCourseLoadEvent event) {
        // A failed response stops both the refresh and the load-more indicators, since the event
        // does not say which kind of request it answers. The adapter keeps its rows.
        if (!FPUIUitl.checkResponseData(event.getResult(), getContext())) {
            lecturerCourseRefreshLayout.endLoadingMore();
            lecturerCourseRefreshLayout.endRefreshing();
            return;
        }

        List<FPNewsItem> lecturerCourses = (List<FPNewsItem>) event.getResult().getResult();

        // An offset of 1 means the response answers a refresh, so the page replaces the rows. Any
        // larger offset means a load-more, and the page is appended.
        if (offset == 1) {
            adapter.setDatas(lecturerCourses);
            lecturerCourseRefreshLayout.endRefreshing();
        } else {
            adapter.addMoreDatas(lecturerCourses);
            lecturerCourseRefreshLayout.endLoadingMore();
        }

        // 20 matches the max given at build time. A full page of 20 sets the flag, while a page of
        // 7 clears it.
        isMoreData = lecturerCourses.size() >= 20;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and empties the list at once, before the new page arrives.
        offset = 1;

        if (adapter != null) {
            adapter.clear();
        }

        requestLecturerCourseInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances the page, for example from 1 to 2, and sends the request. The returned flag was
        // computed from the previous page's size.
        offset++;
        requestLecturerCourseInterface.requestWithParameter(new FPRequestParameter().addParameter("offset", offset));

        return isMoreData;
    }

    private static class FPLecturerCourseAdapter extends BGAAdapterViewAdapter<FPNewsItem> {

        public FPLecturerCourseAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        public FPLecturerCourseAdapter(Context context) {
            this(context, R.layout.fp_news_item_recommend_layout);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, FPNewsItem fpNewsItem) {
            // The title, author, both counts and the readable send date are always written. The
            // image is loaded only when the item has a non-empty image address.
            bgaViewHolderHelper.setText(R.id.news_home_recommend_title_view, fpNewsItem.getTitle());

            if (!FPUtil.isEmpty(fpNewsItem.getImage())) {
                ImageView newsImageView = bgaViewHolderHelper.getView(R.id.news_home_recommend_image_view);
                ImageLoader.getInstance().displayImage(fpNewsItem.getImage(), newsImageView);
            }

            bgaViewHolderHelper.setText(R.id.news_home_author_view, fpNewsItem.getAuthor());
            bgaViewHolderHelper.setText(R.id.news_home_collect_count_view, String.valueOf(fpNewsItem.getCollectCount()));
            bgaViewHolderHelper.setText(R.id.news_home_comment_count_view, String.valueOf(fpNewsItem.getCommentCount()));
            bgaViewHolderHelper.setText(R.id.news_home_send_date_view, FPUtil.convertDateToRead(fpNewsItem.getSendDate()));
        }
    }
}
