/*
 * Splash screen base. When welcome-guide mode is on and the stored first_open preference is true
 * (true when absent), it opens the guide and finishes itself. Otherwise it posts startHomeActivity
 * on a Handler after the subclass-given delay, and pressing back cancels that pending start and
 * exits the app.
 */
package cn.alrelio.app.common.base;

import android.os.Handler;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.common.app.CommonAppConstant;
import cn.alrelio.app.common.utils.SPUtils;

/**
 * <p>
 * 启动页
 * </p>
 *
 */

public abstract class ComSplashActivity<P extends BasePresenter> extends BaseActivity<P> {

    private Handler mHandler;

    protected abstract int delayTimeMsStartHomeActivity();

    protected abstract void startHomeActivity();

    protected abstract void startWelcomeGuideActivity();

    protected boolean isWelcomeGuideMode() {
        return true;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        if (isWelcomeGuideMode()) {
            boolean isFirstOpen = (Boolean) SPUtils.get( this, CommonAppConstant.FIRST_OPEN, true );
            if (isFirstOpen) {
                startWelcomeGuideActivity();
                finish();
                // Returning here skips creating mHandler, leaving it null, which onBackPressed
                // checks for.
                return;
            }
        }
        mHandler = new Handler();
        mHandler.postDelayed( new Runnable() {
            @Override
            public void run() {
                startHomeActivity();
            }
        }, delayTimeMsStartHomeActivity() );
    }


    @Override
    public void onBackPressed() {
        if (mHandler != null) {
            // A null token removes every pending callback, so the home screen is not opened after
            // the user backs out.
            mHandler.removeCallbacksAndMessages( null );
        }
        super.onBackPressed();
        ActivityCollector.exitApp( this, false );
    }
}
