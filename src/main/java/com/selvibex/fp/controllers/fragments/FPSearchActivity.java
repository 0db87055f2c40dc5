/*
 * Runs a keyword search screen: the title bar holds an input box and a right-hand button, and
 * pressing the button sends the keyword as parameter "kw" to the search endpoint while a progress
 * dialog is shown. The reply arrives as an FPOnSearchResultEvent on the main thread, is kept in
 * searchResult and is rendered as up to four titled blocks (news, learn, activity, live), each a
 * RecyclerView of FPSearchResult rows. A row tap posts an FPOnClickSearchResultEvent carrying the
 * row and its block type, and onSearchResultClick looks that id up in the stored searchResult to
 * open the full item's detail. searchResult is therefore state shared between rendering and click
 * handling.
 */
package com.selvibex.fp.controllers.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnClickSearchResultEvent;
import com.selvibex.fp.dispose.events.FPOnSearchResultEvent;
import com.selvibex.fp.models.FPSearch;
import com.selvibex.fp.models.activities.FPActivity;
import com.selvibex.fp.models.lives.FPLiveModel;
import com.selvibex.fp.models.news.FPNewsItem;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPSearchActivity extends FPBaseActivity implements View.OnClickListener {

    /**
     * Both annotated fields are filled by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.search_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.search_result_content)
    LinearLayout searchResultContent;
    /**
     * The input box lives in a separately inflated layout, not the activity layout, so it is
     * looked up by hand rather than bound.
     */
    EditText searchInputBox;
    private View searchInputView;
    private InputMethodManager im;
    /**
     * A new dialog is created on each accepted search click and is dismissed when the result event
     * arrives.
     */
    private ProgressDialog loadBox;
    private FPIServerInterface requestSearchInterface;
    /**
     * Holds the last non-null search reply; click handling maps a tapped row's id back to the full
     * model held here.
     */
    private FPSearch searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpsearch);
        // This must run right after setContentView, because the lines below use titlebar, which is
        // null until bound.
        ButterKnife.bind(this);
        // The title layout is inflated with no parent, so the layout params it needs are supplied
        // when it is added to the title bar below.
        searchInputView = getLayoutInflater().inflate(R.layout.search_title_layout, null);
        searchInputBox = (EditText) searchInputView.findViewById(R.id.search_input_box_view);
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        titlebar.addView(searchInputView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titlebar.setRightDrawable(ContextCompat.getDrawable(this, R.drawable.fp_search_btn));
        // Only the right-hand title bar button gets this activity as its listener, so onClick is
        // the search trigger.
        titlebar.getRightCtv().setOnClickListener(this);
        // The interface is built once and reused for every search; each request only adds the "kw"
        // parameter, and the event class given here is the one onSearchResultEvent subscribes to.
        requestSearchInterface = FPInterfaceServerFactory.newInstance().build("FPCommon/search",
                new FPRequestParameter(), new FPResponseParameter(true, false, FPSearch.class), FPOnSearchResultEvent.class);
        im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps a late click from reaching onClick once the screen is torn
        // down; the soft keyboard is also closed.
        titlebar.getRightCtv().setOnClickListener(null);
        hideKeyBoard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultEvent(FPOnSearchResultEvent event) {
        // checkResponseData decides whether the reply is usable; a null payload keeps the previous
        // results and rendering untouched, but the dialog is dismissed in every case.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            FPSearch search = (FPSearch) event.getResult().getResult();
            if (search != null) {
                searchResult = search;
                renderSearchResult(search);
            }
        }
        loadBox.dismiss();
    }

    @Subscribe
    public void onSearchResultClick(FPOnClickSearchResultEvent event) {
        switch (event.getType()) {
            // Each case scans the matching list of the stored reply and opens the first item whose
            // id equals the tapped row's id. The inner break only leaves the loop and the outer
            // one leaves the switch. With no match or no stored reply, nothing happens.
            case FPResultType.NEWS_TYPE:
                if (searchResult != null && !FPUtil.isEmpty(searchResult.getNewsResults())) {
                    for (FPNewsItem fpNewsItem : searchResult.getNewsResults()) {
                        if (fpNewsItem.getId().equals(event.getSearchResult().getId())) {
                            FPNavgationUtil.openNewsDetail(this, fpNewsItem);
                            break;
                        }
                    }
                }
                break;
            case FPResultType.LEARN_TYPE:
                if (searchResult != null && !FPUtil.isEmpty(searchResult.getLearnResults())) {
                    for (FPNewsItem fpNewsItem : searchResult.getLearnResults()) {
                        if (fpNewsItem.getId().equals(event.getSearchResult().getId())) {
                            FPNavgationUtil.openLearnDetail(this, fpNewsItem);
                            break;
                        }
                    }
                }
                break;
            case FPResultType.ACTIVITY_TYPE:
                if (searchResult != null && !FPUtil.isEmpty(searchResult.getActivityResults())) {
                    for (FPActivity activity : searchResult.getActivityResults()) {
                        if (activity.getId().equals(event.getSearchResult().getId())) {
                            FPNavgationUtil.openActivityDetail(this, activity.getId());
                            break;
                        }
                    }
                }
                break;
            case FPResultType.LIVE_TYPE:
                if (searchResult != null && !FPUtil.isEmpty(searchResult.getLiveResults())) {
                    for (FPLiveModel live : searchResult.getLiveResults()) {
                        if (live.getId().equals(event.getSearchResult().getId())) {
                            // 观看直播需要登录，与直播列表相同
                            if (FPUIUitl.checkAuthAndJumpLoginFrame(this))
                                FPNavgationUtil.openLiveDetail(this, live.getId());
                            break;
                        }
                    }
                }
                break;
        }
    }

    protected void renderSearchResult(FPSearch search) {
        // The previous blocks are cleared first so a new search replaces the old results rather
        // than appending to them; an empty list produces no block, so an empty reply leaves the
        // container empty.
        searchResultContent.removeAllViews();
        List<FPNewsItem> items = search.getNewsResults();
        if (!FPUtil.isEmpty(items)) {
            // Blocks are added in a fixed order (news, learn, activity, live) whatever their
            // result counts.
            searchResultContent.addView(makeResultBlock(FPResultType.NEWS_TYPE, makeSearchResults(FPResultType.NEWS_TYPE, items)));
        }
        items = search.getLearnResults();
        if (!FPUtil.isEmpty(items)) {
            searchResultContent.addView(makeResultBlock(FPResultType.LEARN_TYPE, makeSearchResults(FPResultType.LEARN_TYPE, items)));
        }
        List<FPActivity> activities = search.getActivityResults();
        if (!FPUtil.isEmpty(activities)) {
            searchResultContent.addView(makeResultBlock(FPResultType.ACTIVITY_TYPE, makeSearchResults(FPResultType.ACTIVITY_TYPE, activities)));
        }
        List<FPLiveModel> liveModels = search.getLiveResults();
        if (!FPUtil.isEmpty(liveModels)) {
            searchResultContent.addView(makeResultBlock(FPResultType.LIVE_TYPE, makeSearchResults(FPResultType.LIVE_TYPE, liveModels)));
        }
    }

    /**
     * Inflates one titled block; the adapter gets the block type so that its rows report which
     * list they came from when tapped.
     */
    protected View makeResultBlock(int type, List<FPSearchResult> data) {
        View resultBlockView = getLayoutInflater().inflate(R.layout.search_item_layout, null);
        TextView titleView = (TextView) resultBlockView.findViewById(R.id.search_result_title_view);
        titleView.setText(makeTitle(type));
        RecyclerView resultListView = (RecyclerView) resultBlockView.findViewById(R.id.search_result_list_view);
        FPSearchResultAdapter adapter = new FPSearchResultAdapter(type, resultListView);
        adapter.setDatas(data);
        resultListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        resultListView.setItemAnimator(new DefaultItemAnimator());
        resultListView.setAdapter(adapter);
        return resultBlockView;
    }

    protected void hideKeyBoard() {
        searchInputBox.clearFocus();
        // The input box's window token is used here, so searchInputBox must already be assigned;
        // onCreate assigns it.
        im.hideSoftInputFromWindow(searchInputBox.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        String kw = searchInputBox.getText().toString();
        // An empty keyword sends nothing and shows no dialog.
        if (!FPUtil.isEmpty(kw)) {
            // The dialog is shown before the request so it is visible while waiting;
            // onSearchResultEvent dismisses it.
            loadBox = FPUIUitl.loadBox(this, "搜索中...");
            hideKeyBoard();
            requestSearchInterface.requestWithParameter(new FPRequestParameter().addParameter("kw", kw));
        }
    }

    /**
     * Flattens any of the four model lists into FPSearchResult rows. The element type of data must
     * match type, because each case casts every element; an unknown type yields an empty list.
     */
    private List<FPSearchResult> makeSearchResults(int type, List<?> data) {
        List<FPSearchResult> searchResults = new ArrayList<>();
        switch (type) {
            case FPResultType.NEWS_TYPE:
                for (Object newsItem : data) {
                    FPNewsItem item = (FPNewsItem) newsItem;
                    searchResults.add(new FPSearchResult(item.getId(), item.getTitle(), item.getSummary(), item.getSendDate(), item.getImage()));
                }
                break;
            case FPResultType.LEARN_TYPE:
                for (Object newsItem : data) {
                    FPNewsItem item = (FPNewsItem) newsItem;
                    searchResults.add(new FPSearchResult(item.getId(), item.getTitle(), item.getSummary(), item.getSendDate(), item.getImage()));
                }
                break;
            case FPResultType.ACTIVITY_TYPE:
                for (Object activity : data) {
                    FPActivity item = (FPActivity) activity;
                    // Activities supply no summary or image here, so the row gets an empty summary
                    // and a null icon.
                    searchResults.add(new FPSearchResult(item.getId(), item.getActivitySubject(), "", item.getActivityStartTime(), null));
                }
                break;
            case FPResultType.LIVE_TYPE:
                for (Object live : data) {
                    FPLiveModel item = (FPLiveModel) live;
                    // Live rows use the intro as their summary and the small image as their icon.
                    searchResults.add(new FPSearchResult(item.getId(), item.getTitle(), item.getIntro(), item.getStartLiveTime(), item.getSmallImage()));
                }
                break;
        }
        return searchResults;
    }

    /**
     * Returns the block heading for each type; any value outside the four constants falls back to
     * the generic search-result title.
     */
    private String makeTitle(int type) {
        String title;
        switch (type) {
            case FPResultType.NEWS_TYPE:
                title = "资讯";
                break;
            case FPResultType.LEARN_TYPE:
                title = "学习";
                break;
            case FPResultType.ACTIVITY_TYPE:
                title = "活动";
                break;
            case FPResultType.LIVE_TYPE:
                title = "直播";
                break;
            default:
                title = "搜索结果";
                break;
        }
        return title;
    }

    /**
     * There is one instance per adapter, shared by all its rows: the block type is fixed at
     * construction, and the row data comes from the view tag set in fillData.
     */
    private static class FPOnSearchResultClick implements View.OnClickListener {

        private int type;

        public FPOnSearchResultClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            FPSearchResult searchResult = (FPSearchResult) v.getTag();
            // A view without an FPSearchResult tag posts nothing.
            if (searchResult != null) {
                EventBus.getDefault().post(new FPOnClickSearchResultEvent(searchResult, type));
            }
        }
    }

    public static class FPSearchResultAdapter extends BGARecyclerViewAdapter<FPSearchResult> {

        private int type;
        private FPOnSearchResultClick searchResultClick;

        /**
         * This constructor leaves type at 0 and sets no click listener; the two-argument type
         * constructor below chains here and then sets both.
         */
        public FPSearchResultAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        public FPSearchResultAdapter(int type, RecyclerView recyclerView) {
            this(recyclerView, R.layout.search_result_list_item_layout);
            this.type = type;
            this.searchResultClick = new FPOnSearchResultClick(this.type);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, FPSearchResult fpSearchResult) {
            bgaViewHolderHelper.setText(R.id.search_result_item_title_view, fpSearchResult.getTitle());
            bgaViewHolderHelper.setText(R.id.search_result_item_date_view, FPUtil.convertDateToRead(fpSearchResult.getDate()));
            bgaViewHolderHelper.setText(R.id.search_result_item_des_view, fpSearchResult.getSummary());
            // Visibility is set in both branches because row views are recycled, and a view hidden
            // for an iconless row may be reused for a row with an icon.
            if (!FPUtil.isEmpty(fpSearchResult.getIcon())) {
                ImageView iconView = bgaViewHolderHelper.getView(R.id.search_result_item_icon_view);
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(fpSearchResult.getIcon(), iconView);
            } else {
                bgaViewHolderHelper.setVisibility(R.id.search_result_item_icon_view, View.GONE);
            }
            // The tag and listener are reapplied on every bind so that a recycled row reports its
            // current item when tapped.
            bgaViewHolderHelper.getConvertView().setTag(fpSearchResult);
            bgaViewHolderHelper.getConvertView().setOnClickListener(searchResultClick);
        }
    }

    /**
     * A display row shared by all four result kinds; its id links the row back to the model in
     * searchResult.
     */
    public static final class FPSearchResult implements Parcelable {

        private String id;
        private String title;
        private String summary;
        private String date;
        private String icon;

        public FPSearchResult(String id, String title, String summary, String date, String icon) {
            this.id = id;
            this.title = title;
            this.summary = summary;
            this.date = date;
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * This constructor and the three-argument one leave id null, so rows built with them
         * cannot be matched in onSearchResultClick.
         */
        public FPSearchResult(String title, String summary, String date, String icon) {
            this.title = title;
            this.summary = summary;
            this.date = date;
            this.icon = icon;
        }

        public FPSearchResult(String title, String summary, String date) {
            this.title = title;
            this.summary = summary;
            this.date = date;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here must match the read order in the Parcel constructor, because the
         * fields are stored by position, not by name.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.summary);
            dest.writeString(this.date);
            dest.writeString(this.icon);
        }

        public static final Creator<FPSearchResult> CREATOR = new Creator<FPSearchResult>() {
            @Override
            public FPSearchResult createFromParcel(Parcel source) {
                return new FPSearchResult(source);
            }

            @Override
            public FPSearchResult[] newArray(int size) {
                return new FPSearchResult[size];
            }
        };

        /**
         * Reads the five strings back in the order writeToParcel wrote them.
         */
        protected FPSearchResult(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.summary = in.readString();
            this.date = in.readString();
            this.icon = in.readString();
        }
    }

    /**
     * Integer type codes used in switches, in events and by the adapter; 0, the default for an
     * adapter built without a type, matches none of them.
     */
    public interface FPResultType {

        public static final int NEWS_TYPE = 1;

        public static final int LEARN_TYPE = 2;

        public static final int ACTIVITY_TYPE = 3;

        public static final int LIVE_TYPE = 4;
    }
}
