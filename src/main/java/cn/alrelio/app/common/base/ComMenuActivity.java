/*
 * Base activity for a tab-menu screen. After the content view is set, it finds a
 * NoAnimationViewPager and a TabLayout by subclass ids and fills the pager with the subclass's
 * fragments through FragmentExPAdapter. It then links the tabs to the pager and gives each tab a
 * custom title-and-icon view. A tab listener recolours titles when the selection changes, and the
 * back key is taken over for a double-press exit.
 */
package cn.alrelio.app.common.base;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.BaseMenuFragment;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.common.R;
import cn.alrelio.app.common.widget.NoAnimationViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 菜单以Tab
 * </p>
 *
 */

public abstract class ComMenuActivity<P extends BasePresenter> extends BaseActivity<P> {

    protected FragmentManager mFragmentManager;

    protected List<BaseMenuFragment> mFragments;
    protected NoAnimationViewPager mViewPager;
    protected TabLayout mTabLayout;

    /**
     * Static, so the armed state is shared by every instance; a Timer thread sets it back to false
     * 1500 ms after the first back press.
     */
    private static Boolean mIsExit = false;

    public static boolean mFirstStart = true;//第一次加载标志位

    @IdRes
    protected abstract int getViewPagerLayoutId();

    @IdRes
    protected abstract int getTabLayoutId();

    protected abstract List<? extends BaseMenuFragment> getFragments();

    @StringRes
    protected abstract int[] getTitles();

    @ColorInt
    protected abstract int getTitleColorSelected();

    @ColorInt
    protected abstract int getTitleColorUnselected();

    @DrawableRes
    protected abstract int[] getImages();

    @Override
    protected void doAfterSetContentView() {
        mFragmentManager = getSupportFragmentManager();
        mViewPager = (NoAnimationViewPager) findViewById( getViewPagerLayoutId() );
        mTabLayout = (TabLayout) findViewById( getTabLayoutId() );

        //初始化ViewPager
        mViewPager.setOffscreenPageLimit( 10 );

        initFragments( getFragments() );
        // setupWithViewPager creates one tab per adapter page, so it must follow initFragments and
        // precede initTab, which walks those tabs.
        mTabLayout.setupWithViewPager( mViewPager );
        //初始化TabLayout
        initTab( mTabLayout, getTitles(), getTitleColorSelected(), getTitleColorUnselected(), getImages() );
        mTabLayout.addOnTabSelectedListener( new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                TextView tvTitle = (TextView) tab.getCustomView().findViewById( R.id.tv_tab );
                tvTitle.setTextColor( getTitleColorSelected() );

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                TextView tvTitle = (TextView) tab.getCustomView().findViewById( R.id.tv_tab );
                tvTitle.setTextColor( getTitleColorUnselected() );
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        } );
        // super runs last, so base-class work in this hook finds the pager and tabs already built.
        super.doAfterSetContentView();
    }

    protected boolean isEmptyFragments() {
        return mFragments == null || mFragments.isEmpty();
    }

    private void initFragments(List<? extends BaseMenuFragment> fragments) {
        mFragments = new ArrayList<>( fragments );
        mViewPager.setAdapter( new FragmentExPAdapter( this, mFragmentManager, fragments ) );
    }

    /**
     * Titles and images are indexed by tab position, so both arrays need at least one entry per
     * tab; tab 0 starts in the selected colour to match the pager's first page.
     */
    private void initTab(TabLayout tabLayout, @StringRes int[] tabTitles, @ColorInt int titleColorSelected, @ColorInt int titleColorUnselected, @DrawableRes int[] tabImages) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from( this ).inflate( R.layout.tab_bottom_item_view, null ); //获取自己定义tab的布局
            tabLayout.getTabAt( i ).setCustomView( view );
            TextView tvTitle = (TextView) tabLayout.getTabAt( i ).getCustomView().findViewById( R.id.tv_tab );
            tvTitle.setText( tabTitles[i] );
            tvTitle.setTextColor( titleColorUnselected );
            if (i == 0) {
                tvTitle.setTextColor( titleColorSelected );
            }
            ImageView imgTab = (ImageView) tabLayout.getTabAt( i ).getCustomView().findViewById( R.id.iv_tab );
            imgTab.setImageDrawable( getResources().getDrawable( tabImages[i] ) );
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the default back handling is skipped and
        // exitBy2Click decides instead.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        } else {
            result = super.onKeyDown( keyCode, event );
        }
        return result;
    }

    /**
     * A first press, with mIsExit false, arms the flag, shows a toast and schedules the reset. A
     * second press while armed closes activities through ActivityCollector and ends the process.
     * Example: presses at 0 ms and 900 ms exit, while presses at 0 ms and 2000 ms only toast
     * twice.
     */
    private void exitBy2Click() {
        if (!mIsExit) {
            mIsExit = true;

            Toast.makeText( mContext, "再按一次退出程序", Toast.LENGTH_SHORT ).show();
            Timer tExit = new Timer();
            tExit.schedule( new TimerTask() {
                @Override
                public void run() {
                    mIsExit = false;
                }
            }, 1500 );
        } else {
            ActivityCollector.exitApp( getBaseContext(), true );//关闭APP
            System.exit( 0 );
        }
    }


}
