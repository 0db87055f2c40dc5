/*
 * Pages a course's detail screen. All three fragments are created once in the constructor, and
 * getItem returns them by position. The first two fragments get the course through arguments set
 * in getItem, under different keys. The third gets it through its own newInstance factory, so
 * getItem leaves that fragment untouched.
 */
package com.selvibex.fp.dispose.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailCatalogsFragment;
import com.selvibex.fp.controllers.fragments.learns.FPLearnDetailSummaryFragment;
import com.selvibex.fp.controllers.fragments.learns.FPLearnNoteFragment;
import com.selvibex.fp.models.learns.FPCourse;

/**
 * Three tabs. TITLES and fragments must keep the same order and length, because getCount uses
 * TITLES.length. A replaced adapter removes its tabs, so a reloaded course gets new ones.
 */
public class FPLearnDetailAdapter extends FragmentStatePagerAdapter {
    public static final String[] TITLES = new String[]{"详情", "目录", "笔记"};
    /**
     * getItem returns these same instances, so each position always yields the fragment created
     * with this adapter.
     */
    public Fragment[] fragments;
    private FPCourse course;

    public FPLearnDetailAdapter(FragmentManager fm, FPCourse course) {
        super(fm);
        this.course = course;
        fragments = new Fragment[]{new FPLearnDetailSummaryFragment(), new FPLearnDetailCatalogsFragment(), FPLearnNoteFragment.newInstance(this.course)};
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes TITLES directly; valid positions run from 0 to 2.
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 stores the course under "COURSE_DETAIL_ARGS" and position 1 under
        // "COURSE_DETAIL", so each fragment must read its own key. Position 2 matches no case and
        // is returned as built.
        Fragment fragment = fragments[position];
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putParcelable("COURSE_DETAIL_ARGS", course);
                fragment.setArguments(bundle);
                break;
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("COURSE_DETAIL", course);
                fragment.setArguments(bundle1);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
