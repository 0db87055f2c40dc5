/*
 * Supplies the two pages of a live detail screen: a detail page built from the model and a chat
 * page for the model's room number. Both fragments are created once in the constructor and stored
 * in a map keyed by tab title, while the titles list fixes the order; getItem resolves a position
 * to its title and then to the fragment.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvibex.fp.models.lives.FPLiveDetailModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FPLiveDetailAdapter extends FragmentPagerAdapter {
  private LinkedHashMap<String, Fragment> liveDetailData;
  private ArrayList<String> titles;
  private FPLiveDetailModel liveDetailModel;

  public FPLiveDetailAdapter(FragmentManager fm, FPLiveDetailModel liveDetailModel) {
    super(fm);

    this.liveDetailModel = liveDetailModel;

    liveDetailData = new LinkedHashMap<>(2);
    liveDetailData.put("详情", FPLiveTabDetailFragment.newInstance(liveDetailModel));
    liveDetailData.put("聊天", FPLiveChatFragment.newLiveChatInstance(liveDetailModel.getRoomNumber()));

    titles = new ArrayList<>(2);
    titles.add("详情");
    titles.add("聊天");
  }

  @Override public Fragment getItem(int position) {
    // Example: position 1 gives title "聊天", which maps to the chat fragment; a position outside 0
    // to 1 makes titles.get throw.
    return liveDetailData.get(titles.get(position));
  }

  @Override public int getCount() {
    return titles.size();
  }

  @Override public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }
}
