package gg.calmevan.app.here.widget.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import gg.calmevan.app.here.ui.home.ComFra;

import java.util.List;

/**
 * Pager over a fixed list of fragments. Each page gets its index as the ComFra.INTENT_INT_INDEX
 * argument, which the pages read to know what they show.
 */
public class ComFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public ComFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, 0);
    }

    public ComFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, int type) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            args.putInt(ComFra.INTENT_INT_INDEX, position);
            fragment.setArguments(args);
        } else {
            args.putInt(ComFra.INTENT_INT_INDEX, position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
