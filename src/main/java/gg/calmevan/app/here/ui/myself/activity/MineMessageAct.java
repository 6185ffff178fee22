/*
 * Builds a two-tab screen in one pass of initView. It finds the views, makes the back arrow finish
 * the screen, fills mTitle and the fragment list, and gives the pages to the ViewPager. It then
 * builds a MagicIndicator navigator whose adapter reads mTitle for its count and titles.
 * ViewPagerHelper ties the indicator and the pager together, so swiping moves the indicator and
 * tapping a title moves the pager. mTitle is shared by the pager setup and the navigator
 * callbacks, and it is filled before the navigator is attached because those callbacks index it.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.DensityUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.myself.fragment.AboutMeFragment;
import gg.calmevan.app.here.ui.myself.fragment.SystemNotificationFragment;
import gg.calmevan.app.here.widget.adapter.ComFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 消息: two tabs, the likes, favourites, comments and replies on the user's posts
 * (AboutMeFragment) and the system notifications (SystemNotificationFragment). Opened from the
 * "mine" tab without extras.
 */
public class MineMessageAct extends BaseActivity {

    SimpleTitleBar title_bar;
    MagicIndicator mMitIndicator;
    ViewPager mVpViewPager;

    /**
     * Tab titles; the navigator's count and title lookups read it, so its length is the tab count.
     */
    private String[] mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.mine_message;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_bar = (SimpleTitleBar) findViewById(R.id.title_bar);
        mMitIndicator = (MagicIndicator) findViewById(R.id.mit_indicator);
        mVpViewPager = (ViewPager) findViewById(R.id.vp_view_pager);
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Titles and pages in the same order: the indicator index is the pager index.
        mTitle = new String[]{getString(R.string.mine_message_about_me), getString(R.string.mine_message_system_notification)};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AboutMeFragment());
        fragments.add(new SystemNotificationFragment());
        mVpViewPager.setAdapter(new ComFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the tab count (2) keeps both pages created while the other is shown, so
        // switching tabs does not rebuild either list.
        mVpViewPager.setOffscreenPageLimit(mTitle.length);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles over the indicator's full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour-transition title blends from the normal to the selected colour as the
                // pager scrolls between tabs.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mTitle[index]);
                titleView.setNormalColor(getResources().getColor(R.color.textColor3rdEx1));
                titleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVpViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the line spans the title text less xOffset on each side, so
                // -2dp makes it 2dp wider on each side; a 40dp title gets a 44dp line.
                indicator.setXOffset(-DensityUtils.dp2px(mContext, 2.0F));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mMitIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator forwards the pager's scroll and selection events to the
        // navigator, which keeps the line and the title colours in step with swipes.
        ViewPagerHelper.bind(mMitIndicator, mVpViewPager);
    }

    /**
     * The two pages load their own lists.
     */
    @Override
    public void initPresenter() {

    }
}
