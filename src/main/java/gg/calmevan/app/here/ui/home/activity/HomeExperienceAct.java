/*
 * Shows the article tags of one article type as tabs above a pager of ComFra pages. initView asks
 * the TagPresenter for the tags of the articleType extra, and the answer arrives in returnTag.
 * returnTag builds one title and one page per tag, gives them to the pager and to a MagicIndicator
 * navigator, and binds the two so that swipes and tab taps stay in step. initPresenter registers
 * this activity as the presenter's view. returnTagFail does nothing, so a failed load leaves no
 * tabs.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.DensityUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.ComFra;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTag;
import gg.calmevan.app.here.ui.home.contract.TagContract;
import gg.calmevan.app.here.ui.home.presenter.TagPresenter;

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

public class HomeExperienceAct extends BaseActivity<TagPresenter> implements TagContract.View {


    @Bind(R.id.mit_indicator)
    MagicIndicator mMitIndicator;
    @Bind(R.id.vp_view_pager)
    ViewPager mVpViewPager;
    /**
     * Null until returnTag fills it; the navigator's count checks for that.
     */
    private String[] mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.act_home_experience;
    }

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The load starts at once, and the tabs appear only when returnTag is called.
        mPresenter.getTag(getIntent().getStringExtra("articleType"));
        // DECORATIVE_GUIDE keeps the layout's title; every other type shows the home_exp string.
        if(!getIntent().getStringExtra("articleType").equals("DECORATIVE_GUIDE")){
            mTitleBar.setTitle(getString(R.string.home_exp));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTitleBar.setTranslucentBarMode(true);
        }


        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void initPresenter() {

        mPresenter.setView(this);
    }


    @Override
    public void returnTag(final List<DecorateStrategyTag> result) {

        mTitle = new String[result.size()];

        final List<Fragment> fragment = new ArrayList<>();

        // The same index links title, page and tag: three tags give three titles and three ComFra
        // pages, with page 1 showing tag 1.
        for (int i = 0; i < result.size(); i++) {
            mTitle[i] = result.get(i).getTagName();
            fragment.add(new ComFra());
        }
        // Pages are created up front, but each gets its arguments (index, tag id and article type)
        // only when the pager asks for it in getItem.
        mVpViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragment.size();
            }

            @Override
            public Fragment getItem(int position) {

                Bundle bundle = new Bundle();
                bundle.putInt(ComFra.INTENT_INT_INDEX,position);
                bundle.putString("ARTICLE_TAG_ID",result.get(position).getArticleTagId());
                bundle.putString("ARTICLE_TYPE",result.get(position).getArticleType());
                fragment.get(position).setArguments(bundle);

                return fragment.get(position);
            }
        });


        // Setting the limit to the tag count keeps every page alive once created; with 4 tags, up
        // to 4 pages on each side of the current one are retained.
        mVpViewPager.setOffscreenPageLimit(mTitle.length);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports 0 before any tags arrive, so the navigator draws no titles.
                return mTitle == null ? 0 : mTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The colour of the title fades from normal to selected while the pager scrolls
                // towards its page.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitle[index]);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textColor3rdEx1));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that page, and the indicator follows
                        // through the bind below.
                        mVpViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A negative offset makes the line reach 2dp beyond the title text on each side in
                // wrap-content mode.
                indicator.setXOffset(-DensityUtils.dp2px(mContext , 2.0F));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });

        mMitIndicator.setNavigator(commonNavigator);
        // Passes the pager's scroll and selection events to the indicator so the highlight tracks
        // swipes.
        ViewPagerHelper.bind(mMitIndicator, mVpViewPager);
    }

    /**
     * Left empty, so a failed tag load shows no message and no pages.
     */
    @Override
    public void returnTagFail(String msg) {

    }


}
