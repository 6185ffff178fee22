/*
 * Welcome guide base that inflates one page per layout id from getGuideViewId, shows them in a
 * ViewPager through GuideViewPagerAdapter and ties a CircleIndicator to the pager. The start
 * button is found in the activity by id and gets the subclass's click listener and the tag
 * "enter". PageChangeListener shows it only on the last page.
 */
package cn.alrelio.app.common.base;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.common.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 欢迎引导页
 * </p>
 *
 */

public abstract class ComWelcomeGuideActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected ViewPager mViewPager;
    protected List<View> mViews;
    protected GuideViewPagerAdapter mViewPagerAdapter;
    protected CircleIndicator mIndicator;
    protected Button mStartBtn;

    @LayoutRes
    protected abstract int[] getGuideViewId();

    @IdRes
    protected abstract int getViewPagerId();

    @IdRes
    protected abstract int getCircleIndicatorId();

    @IdRes
    protected abstract int getStartBtnId();

    @Override
    protected void doAfterSetContentView() {
        mViews = new ArrayList<>();

        //初始化引导图片列表
        for (int i = 0; i < getGuideViewId().length; i++) {
            View view = LayoutInflater.from( this ).inflate( getGuideViewId()[i], null );

            if (i == getGuideViewId().length - 1) {
                mStartBtn = (Button) findViewById( getStartBtnId() );
                mStartBtn.setTag( "enter" );
                mStartBtn.setOnClickListener( getOnClickListener() );
            }

            mViews.add( view );
        }

        mViewPager = (ViewPager) findViewById( getViewPagerId() );
        //初始化Adapter
        mViewPagerAdapter = new GuideViewPagerAdapter( mViews );
        mViewPager.setAdapter( mViewPagerAdapter );

        //绑定回调
        mViewPager.addOnPageChangeListener( new PageChangeListener() );

        mIndicator = (CircleIndicator) findViewById( getCircleIndicatorId() );
        mIndicator.setViewPager( mViewPager );

        super.doAfterSetContentView();
    }

    /**
     * Marker subtype, so getOnClickListener returns a listener meant for the start button.
     */
    protected interface OnStartBtnClickListener extends View.OnClickListener {
    }

    protected abstract OnStartBtnClickListener getOnClickListener();


    protected class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With three guide layouts, position 2 makes the button visible, while positions 0 and
            // 1 hide it with GONE, which also frees its space.
            if (position == getGuideViewId().length - 1) {
                mStartBtn.setVisibility( View.VISIBLE );
            } else {
                mStartBtn.setVisibility( View.GONE );
            }
        }
    }
}
