/*
 * Shows a full-screen advert image with a skip button that counts down once a second, then routes
 * the user to the main screen or to login depending on whether a stored OAuth2 token exists. The
 * image URL and countdown length arrive as intent extras built by SplashActivity. Both the
 * countdown runnable and the skip click end in enterHomeActivity; the flag and the handler cleanup
 * keep a click from letting the timer also navigate. onDestroy clears disposables added through
 * addToCompositeDisposable.
 */
package gg.calmevan.app.here.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.OAuth2Authenticator;
import gg.calmevan.app.here.login.LoginAct;
import gg.calmevan.app.here.ui.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class AdvertisingAct extends BaseActivity implements CompositeDisposableOperation {

    @Bind(R.id.iv_advertising)
    ImageView iv_advertising;
    @Bind(R.id.skip_btn)
    TextView skip_btn;
    /**
     * Seconds left in the countdown; set from the displayTime extra and decremented once per tick.
     */
    private int displayTime;

    /**
     * A second guard, besides removing handler callbacks, that makes any later tick do nothing.
     */
    private boolean flag = true;
    final Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With displayTime 3, ticks at 1, 2 and 3 seconds show 3, 2 and 1 before the skip
            // text, and the tick at 4 seconds finds 0 and leaves; a value of 0 or less leaves on
            // the first tick.
            if (flag) {
                if (displayTime > 0) {
                    skip_btn.setText(displayTime + " "+ "跳过");
                    displayTime--;
                    handler.postDelayed(this, 1000);
                } else {
                    enterHomeActivity();
                }
            }
        }
    };
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertising;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = false;
                // Null removes every pending callback and message on this handler, so the
                // countdown cannot navigate a second time.
                handler.removeCallbacksAndMessages(null);
                enterHomeActivity();
            }
        });
    }

    @Override
    public void initPresenter() {
        // The first tick is posted one second later, so the full count is displayed before it
        // starts falling.
        ImageLoaderUtils.display(this, iv_advertising, getIntent().getExtras().getString("imgUrl"));
        displayTime = getIntent().getExtras().getInt("displayTime");
        handler.postDelayed(runnable, 1000);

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
                        if (accountInfo.getOAuth2Token() != null) {
                            // The stored access token is handed to OAuth2Authenticator before
                            // MainActivity starts, which SplashActivity's own routing does not do.
                            OAuth2Authenticator.getInstance().initAuthorization(accountInfo.getOAuth2Token().getActualAccessToken());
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
        flag=false;
        handler.removeCallbacksAndMessages(null);
        compositeDisposable.clear();
    }



}
