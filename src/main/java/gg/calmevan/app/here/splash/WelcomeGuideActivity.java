package gg.calmevan.app.here.splash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.alrelio.app.common.base.ComWelcomeGuideActivity;
import cn.alrelio.app.common.utils.SPUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.login.LoginAct;

/**
 * 功能引导页
 * Opened by SplashActivity while "FIRST_OPEN" is not true. The start button, shown on the last
 * page, stores "FIRST_OPEN" = true, so later starts skip this page, and opens the login screen.
 */
public class WelcomeGuideActivity extends ComWelcomeGuideActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected int[] getGuideViewId() {
        return new int[]{
                R.layout.layout_welcome_guide_1,
                R.layout.layout_welcome_guide_2,
                R.layout.layout_welcome_guide_3};
    }

    @Override
    protected int getViewPagerId() {
        return R.id.welcome_guide_view_pager;
    }

    @Override
    protected int getCircleIndicatorId() {
        return R.id.welcome_guide_indicator;
    }

    /**
     * The button lies in the activity layout, over the pager, since the base class looks it up
     * with the activity's findViewById.
     */
    @Override
    protected int getStartBtnId() {
        return R.id.welcome_guide_btn_start;
    }

    @Override
    protected OnStartBtnClickListener getOnClickListener() {
        return new OnStartBtnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashActivity reads this key with SPUtils.getSharedBooleanData
                SPUtils.put(WelcomeGuideActivity.this, "FIRST_OPEN", true);
                startActivity(LoginAct.class);
                finish();
            }
        };
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initPresenter() {
    }
}
