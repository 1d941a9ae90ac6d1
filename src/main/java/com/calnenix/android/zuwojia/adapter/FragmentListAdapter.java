/*
 * Supplies ViewPager pages from a SparseArray of fragments keyed by page position. getItem looks
 * up the key equal to the position, so a position with no key yields null. destroyItem only passes
 * through to FragmentPagerAdapter.
 */
package com.calnenix.android.zuwojia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Viewpager Fragment适配器
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    /**
     * This empty array is replaced by the constructor argument.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentListAdapter(FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
