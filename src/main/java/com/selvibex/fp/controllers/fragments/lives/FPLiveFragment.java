/*
 * Hosts three lists of live sessions under a sliding tab strip, each FPQueryLiveFragment created
 * with a fixed status label. Pages load only when needed: a handler starts loading page 0 half a
 * second after onCreate, and FPLivePageChanged loads whichever page the user selects, recording
 * its index in the static FPQueryLiveFragment.currentLivePageIndex. The page listener is attached
 * in onResume and removed in onPause. Pages, tabs and adapter are built only when FPTabFragment
 * has no kept content view.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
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

public class FPLiveFragment extends FPTabFragment {
  private FPLivePageChanged pageChanged;

  private PagerSlidingTabStrip liveNavView;
  private ViewPager liveContentListView;

  private FPLiveListPage liveListPage;

  /**
   * Shared by the pager adapter and the page listener; its order must match the titles in tabs.
   */
  FPQueryLiveFragment[] fragments;

  private String[] tabs;

  private Handler delayedLoadHandler;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reset on each creation so the stored index matches the first page, which is shown first.
    FPQueryLiveFragment.currentLivePageIndex = 0;
    if (getArguments() != null) {

    }

    delayedLoadHandler = new Handler(Looper.getMainLooper());
    // The handler runs this runnable on the main thread after 500 ms; fragments is checked because
    // onCreateView may not have built them yet.
    Message msg = Message.obtain(delayedLoadHandler,
        new Runnable() {
          @Override
          public void run() {
            if (fragments != null && fragments.length > 0) {
              fragments[0].startLoadData();
            }
          }
        });
    delayedLoadHandler.sendMessageDelayed(msg, 500);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);
    // A non-null view from the superclass means setup already happened, and the fields from that
    // earlier call are reused.
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.fragment_fplive, container, false);
      super.setContentView(contentView);

      // getCount uses this array's length while getItem indexes fragments, so live_tabs must hold
      // the same number of entries as fragments, three.
      tabs = getResources().getStringArray(R.array.live_tabs);

      fragments = new FPQueryLiveFragment[]{
          FPQueryLiveFragment.newInstance("准备开播"),
          FPQueryLiveFragment.newInstance("正在直播"),
          FPQueryLiveFragment.newInstance("往期回顾")
      };

      liveListPage = new FPLiveListPage(getFragmentManager());

      resetNav();
    }

    return contentView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  private void resetNav() {
    liveNavView = (PagerSlidingTabStrip) getContentView().findViewById(R.id.live_title_nav);
    liveContentListView = (ViewPager) getContentView().findViewById(R.id.live_content_list_view);

    liveNavView.setIndicatorColorResource(R.color.colorTextColor);
    liveNavView.setBackgroundColor(Color.WHITE);
    liveNavView.setTextColor(Color.BLACK);
    liveNavView.setShouldExpand(true);

    liveListPage.setTitles(tabs);
    liveListPage.setFragments(fragments);

    // The adapter is set before setViewPager because the strip reads page titles from the pager's
    // adapter.
    liveContentListView.setAdapter(liveListPage);

    liveNavView.setViewPager(liveContentListView);

    // Created here but attached only in onResume, so selections while paused load nothing.
    pageChanged = new FPLivePageChanged(fragments);
  }

  @Override public void onResume() {
    super.onResume();
    liveNavView.setOnPageChangeListener(pageChanged);
  }

  @Override public void onPause() {
    super.onPause();
    liveNavView.setOnPageChangeListener(null);
  }

  public static class FPLiveListPage extends FragmentPagerAdapter {
    private FPQueryLiveFragment[] fragments;
    private String[] titles;

    public FPLiveListPage(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments[position];
    }

    @Override
    public int getCount() {
      return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    public void setTitles(String[] titles) {
      this.titles = titles;
    }

    public void setFragments(FPQueryLiveFragment[] fragments) {
      this.fragments = fragments;
    }
  }

  public static class FPLivePageChanged implements ViewPager.OnPageChangeListener {
    private FPQueryLiveFragment[] fragments;

    public FPLivePageChanged(FPQueryLiveFragment[] fragments) {
      this.fragments = fragments;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
      // The index is recorded before loading so the page can read it while it loads; selecting any
      // page, including page 0, starts its load again.
      FPQueryLiveFragment.currentLivePageIndex = position;
      fragments[position].startLoadData();
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
  }

}
