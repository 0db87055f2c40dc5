/*
 * Puts a tab strip and a ViewPager over two FPActivityQueryFragment pages and decides when each
 * page loads. onCreate resets the shared static page index and schedules a delayed load of page 0
 * on the main looper. onCreateView builds the fragments, the adapter and the listener only while
 * no cached view exists, and resetNav wires them together; the adapter and the listener share one
 * fragments array. The listener is attached in onResume and removed in onPause, so only page
 * selections made while resumed write the static index and start that page's load.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.selvibex.fp.R;
import com.selvibex.fp.controllers.FPTabFragment;

/**
 * 活动频道 控制层
 * Tab strip over two activity lists: page 0 holds the TOP_NEWS list and page 1 the ALL list.
 */
public class FPActivityFragment extends FPTabFragment {
    /**
     * Index of the visible page. FPActivityQueryFragment applies a loaded list only when it matches
     * its own page (0 for TOP_NEWS, 1 for the other types).
     */
    public static int currentSelectPageIndex;

    /**
     * Created once in resetNav and reused on every resume; it holds the same array as the adapter.
     */
    private FPActivityPageChanged pageChanged;

    private PagerSlidingTabStrip activityNavView;
    private ViewPager activityContentListView;

    private FPActivityListPage activityListPage;

    /**
     * Stays null until onCreateView first runs, which is why the delayed load checks it before
     * use.
     */
    FPActivityQueryFragment[] fragments;

    private String[] tabs;

    /**
     * Bound to the main looper, so the delayed load runs on the UI thread.
     */
    private Handler delayedLoadHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is static and outlives any single fragment, so it is set back to the first
        // page each time this fragment is created.
        currentSelectPageIndex = 0;

        // The pages have no view yet, so the first page is loaded a little later.
        delayedLoadHandler = new Handler(Looper.getMainLooper());
        // Obtaining the message with a Runnable sets it as the callback, so the handler runs that
        // runnable itself and no handleMessage override is needed.
        Message msg = Message.obtain(delayedLoadHandler,
                new Runnable() {
                    @Override
                    public void run() {
                        // If the view still has not been built when the delay ends, the array is
                        // null and this path loads nothing.
                        if (fragments != null && fragments.length > 0) {
                            fragments[0].onLoadData();
                        }
                    }
                });
        // 500 ms gives onCreateView time to build the page fragments before page 0 is asked to
        // load.
        delayedLoadHandler.sendMessageDelayed(msg, 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null result is the view cached on an earlier call; the fragments, adapter and
        // listener built then are kept and reused.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_fpactivity, container, false);
            // Caching the view here makes later calls skip this whole block.
            super.setContentView(contentView);

            // Titles are matched to pages by position, so this array must list the TOP_NEWS tab
            // first and have at least as many entries as the fragments array.
            tabs = getResources().getStringArray(R.array.activity_tabs);

            fragments = new FPActivityQueryFragment[]{
                    FPActivityQueryFragment.newInstance(FPActivityQueryFragment.ActivityType.TOP_NEWS),
                    FPActivityQueryFragment.newInstance(FPActivityQueryFragment.ActivityType.ALL)
            };

            activityListPage = new FPActivityListPage(getFragmentManager());

            // resetNav looks up its views through getContentView, so it has to run after the view
            // is cached.
            resetNav();
        }

        return contentView;
    }

    private void resetNav() {
        activityNavView = (PagerSlidingTabStrip) getContentView().findViewById(R.id.activity_title_nav);
        activityContentListView = (ViewPager) getContentView().findViewById(R.id.activity_content_list_view);

        activityNavView.setIndicatorColorResource(R.color.colorTextColor);
        activityNavView.setBackgroundColor(Color.WHITE);
        activityNavView.setTextColor(Color.BLACK);
        activityNavView.setShouldExpand(true);

        // Titles and fragments are set before setAdapter because the pager asks for getCount at
        // once, and getCount reads fragments.length.
        activityListPage.setTitles(tabs);
        activityListPage.setFragments(fragments);

        activityContentListView.setAdapter(activityListPage);

        // Binding the strip after the adapter is set lets it read the page titles from the
        // adapter.
        activityNavView.setViewPager(activityContentListView);

        pageChanged = new FPActivityPageChanged(fragments);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen (the applied-activity list) may have moved the index; it follows the
        // visible page again.
        currentSelectPageIndex = activityContentListView.getCurrentItem();
        // Page changes reach the listener through the strip, which takes the ViewPager's listener
        // slot for its own use.
        activityNavView.setOnPageChangeListener(pageChanged);
    }

    @Override
    public void onPause() {
        super.onPause();
        activityNavView.setOnPageChangeListener(null);
    }

    public static class FPActivityListPage extends FragmentPagerAdapter {
        private FPActivityQueryFragment[] fragments;
        private String[] titles;

        public FPActivityListPage(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the prebuilt instances by position, so valid positions run from 0 to
            // length minus 1.
            return fragments[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the fragments array alone; getPageTitle indexes titles
            // with the same positions.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        public void setFragments(FPActivityQueryFragment[] fragments) {
            this.fragments = fragments;
        }
    }

    public static class FPActivityPageChanged implements ViewPager.OnPageChangeListener {
        private FPActivityQueryFragment[] fragments;

        public FPActivityPageChanged(FPActivityQueryFragment[] fragments) {
            this.fragments = fragments;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The static index is written before onLoadData, so anything that reads the index
            // during the load already sees the new page.
            currentSelectPageIndex = position;
            fragments[position].onLoadData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
