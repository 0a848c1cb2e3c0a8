/*
 * Supplies the three search tabs to the ViewPager. Tab titles come from titles, and the fragments
 * are created lazily and cached in a parallel array of the same length.
 */
package com.jalrodex.xiaopa.business.menu.search.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrodex.xiaopa.business.menu.search.tag.SearchTagFragment;
import com.jalrodex.xiaopa.business.menu.search.user.SearchUserFragment;

public class Search2TabViewAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[]{"标签", "地点", "用户"};
    private Fragment[] fragments = new Fragment[titles.length];

    public Search2TabViewAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (fragments[0] == null) {
                fragments[0] = new SearchTagFragment();
            }
        }

        if (position == 1) {
            if (fragments[1] == null) {
                fragments[1] = new SearchTagFragment();
            }
        }

        if (position == 2) {
            if (fragments[2] == null) {
                fragments[2] = new SearchUserFragment();
            }
        }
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
}
