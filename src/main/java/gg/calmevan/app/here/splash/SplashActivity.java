/*
 * Runs the launch screen: it asks the user repository for the splash advert list, and on first
 * launch sends the user to the welcome guide, otherwise starts a timer ticking once a second. When
 * the timer finishes it opens AdvertisingAct with the first advert's image and display time if
 * that time is positive, else checks the stored account and opens the main screen or login.
 * initPresenter is called again from onResume, and onDestroy stops the timer and clears
 * disposables.
 */
package gg.calmevan.app.here.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.utils.SPUtils;
import cn.alrelio.app.common.utils.ToastUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.login.LoginAct;
import gg.calmevan.app.here.ui.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * 闪屏页
 */

public class SplashActivity extends BaseActivity implements CompositeDisposableOperation {
    private ImageView iv_splash;
    private TextView skip_btn;
    /**
     * Ticks to wait before routing; with 1 the decision happens on the second tick, about two
     * seconds after the timer is posted.
     */
    private int skipTime = 1;
    /**
     * Stays 0 until the splash list reply sets it, so if the reply has not arrived when the timer
     * decides, the advert is skipped.
     */
    private int displayTime;
    String  imgUrl;

    private boolean flag = true;
    final Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (flag) {
                if (skipTime > 0) {
                    skipTime--;
                    handler.postDelayed(this, 1000);
                } else {
                    // A positive display time means there is an advert to show, and AdvertisingAct
                    // takes over the countdown.
                    if (displayTime>0){
                        Bundle bundle = new Bundle();
                        bundle.putString("imgUrl",imgUrl);
                        bundle.putInt("displayTime",displayTime);
                        startActivity(AdvertisingAct.class,bundle);
                        finish();
                    }else {
                        enterHomeActivity();
                    }

                }
            }
        }
    };
    CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        skip_btn = (TextView) findViewById(R.id.skip_btn);
    }

    @Override
    public void initPresenter() {
        RepositoryInjection.provideUserRepository()
                .splashList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ComDisposableObserver<List<SplashEntity>>(this) {
                    @Override
                    public void onSuccess(List<SplashEntity> list) {
                        Timber.d(list.toString());
                        // An empty list leaves imgUrl and displayTime as they were, which with the
                        // default 0 routes straight to the account check.
                        if (list.size()>0){
                            imgUrl = list.get(0).getMainPictureUrl();
                            displayTime = list.get(0).getDisplayTime();
                        }

                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        ToastUtils.showShort(httpException.getMessage());

                    }
                });
        // The timer is never posted on the guide path, so only the guide decides where to go next.
        boolean isFirstOpen = SPUtils.getSharedBooleanData(this, "FIRST_OPEN");
        if (!isFirstOpen) {
            // 如果是第一次启动，则先进入功能引导页面
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
            return;
        } else {
            setContentView(R.layout.activity_splash);

            // Removing the runnable first keeps a repeat call from onResume from stacking two
            // timers.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }


    private void enterHomeActivity() {
        RepositoryInjection.provideAccountRepository()
                .getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ComDisposableObserver<AccountInfo>(this) {
                    @Override
                    public void onSuccess(AccountInfo accountInfo) {
                        Timber.d(accountInfo.toString());
                        // Only the presence of a stored token is checked; any non-null token opens
                        // the main screen.
                        if (accountInfo.getOAuth2Token() != null) {
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            startActivity(LoginAct.class);
                            finish();
                        }
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        ToastUtils.showShort(httpException.getMessage());

                    }
                });
    }

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any queued tick so the activity cannot navigate after it is destroyed.
        flag = false;
        handler.removeCallbacksAndMessages(null);
        compositeDisposable.clear();

    }

    //切换回来再次加载开屏广告
    @Override
    protected void onResume() {
        super.onResume();
        // skipTime is not reset here, so a timer restarted after it reached 0 decides on its first
        // tick, one second later.
        initPresenter();

    }



}
