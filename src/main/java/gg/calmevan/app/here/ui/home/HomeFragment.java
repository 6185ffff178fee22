package gg.calmevan.app.here.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.alrelio.app.base.base.BaseFragment;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.publish.activity.AddTagActivity;
import gg.calmevan.app.here.ui.publish.adapter.AddTagVO;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: four feeds under a tab strip. Position 0 is HomeFragmentAll; positions 1 to 3
 * are HomeFragmentTopic with INTENT_INT_INDEX 1 (topics), 2 (pictures) and 3 (whole-house
 * layouts). The feeds are children of this fragment, so their getParentFragment() is this one.
 * On the three typed feeds the filter button opens the tag picker, and the chosen tags go to that
 * feed's setFlowData.
 */
public class HomeFragment extends BaseFragment {

    private static final int REQUEST_CODE_TAG = 1761;

    private static final int[] TITLES = {
            R.string.home_tab_all,
            R.string.home_tab_topic,
            R.string.home_tab_picture,
            R.string.home_tab_house};

    /**
     * Tag picker mode of each position; the all-feed at 0 has no tag filter.
     */
    private static final String[] TAG_MODES = {
            null,
            AddTagActivity.START_MODE_VALUE_TOPIC,
            AddTagActivity.START_MODE_VALUE_IMAGE,
            AddTagActivity.START_MODE_VALUE_WHOLE_HOUSE};

    /**
     * The feeds by position. MainActivity reads them to refresh every feed when the home tab is
     * tapped.
     */
    public List<Fragment> fragment = new ArrayList<>();

    private ViewPager mViewPager;
    private TextView mTagFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment.clear();
        for (int i = 0; i < TITLES.length; i++) {
            // After a restore the child fragment manager has re-created the feeds already.
            Fragment child = getChildFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.home_view_pager + ":" + i);
            fragment.add(child != null ? child : newFeed(i));
        }
    }

    private static Fragment newFeed(int index) {
        if (index == 0) {
            return new HomeFragmentAll();
        }
        HomeFragmentTopic topic = new HomeFragmentTopic();
        Bundle arguments = new Bundle();
        arguments.putInt(ComFra.INTENT_INT_INDEX, index);
        topic.setArguments(arguments);
        return topic;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) view.findViewById(R.id.home_view_pager);
        mTagFilter = (TextView) view.findViewById(R.id.home_tag_filter);
        // Every feed stays created, because MainActivity refreshes all of them at once.
        mViewPager.setOffscreenPageLimit(fragment.size() - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragment.get(position);
            }

            @Override
            public int getCount() {
                return fragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTagFilter.setVisibility(TAG_MODES[position] == null ? View.GONE : View.VISIBLE);
            }
        });
        mTagFilter.setVisibility(TAG_MODES[mViewPager.getCurrentItem()] == null ? View.GONE : View.VISIBLE);
        ((TabLayout) view.findViewById(R.id.home_tab_layout)).setupWithViewPager(mViewPager);
        mTagFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AddTagActivity.class,
                        AddTagActivity.createBundle(TAG_MODES[mViewPager.getCurrentItem()], new ArrayList<String>()),
                        REQUEST_CODE_TAG);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_TAG && resultCode == Activity.RESULT_OK && data != null) {
            List<AddTagVO.AddTagItem> tags = AddTagActivity.getDataFromIntent(data);
            if (tags != null && TAG_MODES[mViewPager.getCurrentItem()] != null) {
                ((HomeFragmentTopic) fragment.get(mViewPager.getCurrentItem())).setFlowData(tags);
            }
        }
    }

    /**
     * Called by a feed whenever it asks for its newest page (AllPresenter.getAll with an empty or
     * NEXT direction), also while that feed is still being created. Nothing in the app gives this
     * tab anything to mark then, so it changes nothing.
     */
    public void ifRead() {
    }
}
