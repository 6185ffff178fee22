/*
 * Feeds a ViewPager with the given menu fragments: getItem returns the list entry at the page
 * position and getCount the list size, so page order follows list order.
 */
package cn.alrelio.app.common.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.alrelio.app.base.base.BaseMenuFragment;

import java.util.List;

/**
 * One page per menu fragment, in list order.
 */
public class FragmentExPAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list itself is kept, not a copy, so later changes to it show through getItem
     * and getCount.
     */
    private final List<? extends BaseMenuFragment> mFragments;

    public FragmentExPAdapter(Context context, FragmentManager fm, List<? extends BaseMenuFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
