/*
 * Serves a fixed list of fragments to a ViewPager, position i giving fragments.get(i) and
 * titles.get(i); the lists are held as passed. The page count comes from fragments alone, so
 * titles needs at least as many entries or getPageTitle throws IndexOutOfBoundsException.
 */
package com.pelbelor.qiaokao.aphone.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 带标题的页面；换新的 adapter 时旧页面被移除，新页面重新创建
 */
public class TitleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public TitleFragmentPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
