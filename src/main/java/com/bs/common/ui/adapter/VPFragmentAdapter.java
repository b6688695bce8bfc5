/*
 * Feeds a pager from two parallel lists, giving at each position the fragment and the title stored
 * at the same index. The page count comes only from the fragment list, so the title list needs at
 * least as many entries. Both lists are kept by reference.
 */
package com.bs.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class VPFragmentAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    List<String> titles;

    public VPFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
