/*
 * Builds a three-tab screen: a ViewPager holding three FavorFragment pages and a MagicIndicator
 * tab strip that mirrors it. initView creates the titles and pages, picks the pager adapter's type
 * from the title bar's current text, and configures the indicator's title views and underline. It
 * then binds indicator and pager so swipes and tab clicks stay in step. No data is loaded here, so
 * initPresenter has nothing to do.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.DensityUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.FavorFragment;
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

public class MineFavorAct extends BaseActivity {
    /**
     * Package-private so MineFavorAct$$ViewBinder can assign it directly.
     */
    @Bind(R.id.mit_indicator)
    MagicIndicator mMitIndicator;
    @Bind(R.id.vp_view_pager)
    ViewPager mVpViewPager;
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;

    private String[] mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.mine_favor;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineFavorAct.this.finish();
            }
        });
        // The title array length drives the tab count and the offscreen limit; the three pages
        // below must match it, since tab i switches to page i.
        mTitle = new String[]{"话题", "图片", "整屋"};
        List<Fragment> fragment = new ArrayList<>();
        fragment.add(new FavorFragment());
        fragment.add(new FavorFragment());
        fragment.add(new FavorFragment());
        int type = 0;
        // type is 1 only if the title set by the layout equals the mine_favorites string,
        // otherwise 0; it is passed unchanged to ComFragmentPagerAdapter.
        if (title_bar.getTitle().equals(getString(R.string.mine_favorites))) {
            type = 1;
        }
        mVpViewPager.setAdapter(new ComFragmentPagerAdapter(getSupportFragmentManager(), fragment, type));

        // A limit of 3 keeps up to three pages on each side of the current one, so with only three
        // pages all of them stay alive once created.
        mVpViewPager.setOffscreenPageLimit(mTitle.length);
        // 初始化MagicIndicator
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tabs evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitle == null ? 0 : mTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends from the normal to the selected colour as the pager is
                // swiped.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitle[index]);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textColor3rdEx1));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // index is final so each tab's listener keeps its own position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVpViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The negative 2 dp offset, converted to pixels, lets the wrap-content underline
                // reach slightly past each side of the title text.
                indicator.setXOffset(-DensityUtils.dp2px(mContext, 2.0F));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mMitIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(mMitIndicator, mVpViewPager);
    }

    @Override
    public void initPresenter() {

    }
}
