package com.jalrodex.xiaopa.business.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The pages of the main screen, with the titles of their tabs. */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"关注", "发现", "同校"};
    private Fragment[] fragments;

    public MainPagerAdapter(FragmentManager fm, Fragment[] fragments, Context context) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
