/*
 * Runs the sign-up screen. Three text watchers enable the code and finish buttons as the phone,
 * code and password fields fill, and one click handler dispatches by view id. Requesting a code
 * starts a once-a-second countdown on the main-thread handler and sends the phone to the account
 * repository. Finishing first asks the presenter whether the phone is free. validationPhone then
 * checks the code, registers and logs in, and loginFinish fetches the profile so that a user whose
 * sex is still unknown can open the nickname editor. onDestroy stops the countdown and clears
 * collected disposables.
 */
package gg.calmevan.app.here.login;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.z.utils.Tools;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.RegisterDTO;
import gg.calmevan.app.here.data.dto.ValidationCaptChaDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.CaptCha;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.ValidationPhone;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.login.contract.LoginContract;
import gg.calmevan.app.here.login.presenter.LoginPresenter;
import gg.calmevan.app.here.ui.myself.activity.UpdateNickNameAct;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class RegisterAct extends BaseActivity<LoginPresenter> implements LoginContract.View,CompositeDisposableOperation {
    @Bind(R.id.register_et_phone)
    EditText register_et_phone;
    @Bind(R.id.register_tv_get_code)
    TextView register_tv_get_code;
    @Bind(R.id.register_et_code)
    EditText register_et_code;
    @Bind(R.id.register_et_pass)
    EditText register_et_pass;
    @Bind(R.id.register_btn_finish)
    Button register_btn_finish;
    /**
     * Each flag records whether its field is non-empty. It is set in afterTextChanged, which runs
     * after onTextChanged of the same field. That is why each watcher tests its own text length
     * directly and reads only the other two fields' flags.
     */
    boolean isHasPhone = false;
    boolean isHasCode = false;
    boolean isHasPass = false;
    /**
     * Trimmed inputs captured at each click. The async callbacks in validationPhone read these, so
     * edits made after tapping finish are ignored until the next click.
     */
    private String strPhone;
    private String strPass;
    private String strCode;
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Cleared in onDestroy so the countdown runnable no longer touches the views once the screen
     * is gone.
     */
    private boolean flag = true;
    /**
     * Seconds left on the code countdown. The runnable shows it and counts it down, then resets it
     * to 60 once it drops below zero.
     */
    private int time = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView( @Nullable Bundle savedInstanceState) {
        // Both buttons start disabled; only the watchers below enable them.
        register_tv_get_code.setEnabled(false);
        register_btn_finish.setEnabled(false);
        register_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty phone text enables the get-code view; the number format is checked
                // only when it is tapped.
                if (charSequence.length() > 0) {
                    register_tv_get_code.setEnabled(true);
                    register_tv_get_code.setBackgroundResource(R.drawable.get_code_shape_select);
                } else {
                    register_tv_get_code.setEnabled(false);
                    register_tv_get_code.setBackgroundResource(R.drawable.get_code_shape_unselect);
                }
                // The finish button needs all three fields non-empty. For example, with a code and
                // password typed, clearing the phone disables it again on that keystroke.
                if (isHasCode && isHasPass && charSequence.length() > 0) {
                    register_btn_finish.setEnabled(true);
                    register_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                } else {
                    register_btn_finish.setEnabled(false);
                    register_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    isHasPhone = true;
                } else {
                    isHasPhone = false;
                }
            }
        });
        register_et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isHasPhone && isHasPass && charSequence.length() > 0) {
                    register_btn_finish.setEnabled(true);
                    register_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                } else {
                    register_btn_finish.setEnabled(false);
                    register_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    isHasCode = true;
                } else {
                    isHasCode = false;
                }
            }
        });
        register_et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isHasCode && isHasPhone && charSequence.length() > 0) {
                    register_btn_finish.setEnabled(true);
                    register_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                } else {
                    register_btn_finish.setEnabled(false);
                    register_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    isHasPass = true;
                } else {
                    isHasPass = false;
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
    }

    @OnClick({R.id.register_iv_back, R.id.register_tv_get_code, R.id.register_tv_user_agreement, R.id.register_btn_finish})
    public void onViewClick(View view) {
        // All three fields are read on every click, even back, so the captured values match the
        // screen at the latest tap.
        strPhone = register_et_phone.getText().toString().trim();
        strPass = register_et_pass.getText().toString().trim();
        strCode = register_et_code.getText().toString().trim();
        switch (view.getId()) {
            case R.id.register_iv_back:
                finish();
                break;
            case R.id.register_tv_get_code://获取验证码
                if (!Tools.isPhoneNumber(strPhone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Blocks repeat requests while the countdown runs. The first tick is posted
                    // one second later, so the label keeps its text for that first second.
                    register_tv_get_code.setClickable(false);
                    handler.postDelayed(runnable, 1000);
                    // The request runs on the io scheduler and reports on the main thread. A
                    // success is only logged, and an HTTP error shows its message.
                    RepositoryInjection.provideAccountRepository()
                            .requestCaptcha(strPhone)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(this) {
                                @Override
                                public void onSuccess(BodyEmpty data) {
                                    Timber.d(data.toString());
                                }

                                @Override
                                public void onHttpError(HttpException e) {
                                    ToastUtils.showShort(e.getMessage());
                                }
                            });
                }
                break;
            case R.id.register_tv_user_agreement:
                startActivity(UserAgreement.class);
                break;
            case R.id.register_btn_finish://验证手机号
                if (!Tools.isPhoneNumber(strPhone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (strPass.length() < AccountInfo.PASSWORD_MIN_LENGTH || strPass.length() > AccountInfo.PASSWORD_MAX_LENGTH) {
                    Toast.makeText(mContext, "请输入6位数以上密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the phone availability check starts here; registration continues in
                    // validationPhone, the view callback for that check.
                    mPresenter.validationPhone(strPhone);
                }
                break;
        }
    }

    /**
     * Disposables collected here are disposed by clear in onDestroy, ending pending requests along
     * with the screen.
     */
    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // Clearing flag and removing every pending handler callback together stop the countdown
        // after destruction.
        super.onDestroy();
        flag = false;
        handler.removeCallbacksAndMessages(null);
        mCompositeDisposable.clear();
    }

    final Handler handler = new Handler();
    /**
     * Trace from a tap: the first run, one second later, shows "60s" and sets time to 59. Each
     * later run shows one less, and the run showing "0s" leaves time at -1. The next run restores
     * the label, clickability and time 60, about 62 seconds after the tap.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (flag) {
                if (time >= 0) {
                    register_tv_get_code.setText(time + "s");
                    time--;
                    handler.postDelayed(this, 1000);
                    register_tv_get_code.setClickable(false);
                } else {
                    time = 60;
                    register_tv_get_code.setText("获取验证码");
                    register_tv_get_code.setClickable(true);
                }
            }
        }
    };

    /**
     * Reached after the login that follows registration: shows a success toast and asks the
     * presenter for the user's profile, which returnMyUserInfo handles.
     */
    @Override
    public void loginFinish(String data) {
        ToastUtils.showShort("登录成功");
        mPresenter.getMyUserInfo();
    }

    @Override
    public void loginFail(String error) {

    }

    @Override
    public void thridLoginFinish(String data) {

    }

    @Override
    public void thridLoginFail(String error) {

    }

    @Override
    public void validationPhone(ValidationPhone data) {
        // A result of "INVALID" means the phone already has an account, so nothing more is sent.
        if (data.getResult().equals("INVALID")) {//账号已存在
            ToastUtils.showShort("账号已存在");
        } else {//账号可用,验证验证码
            // Two requests are chained: the code check runs first, and flatMap sends the register
            // request only when its result is "VALID". Otherwise it emits an
            // IllegalStateException, so the chain ends in onError with that message.
            RepositoryInjection.provideAccountRepository()
                    .validationCaptcha(strPhone, new ValidationCaptChaDTO(strCode))
                    .flatMap(new Function<CaptCha, ObservableSource<BodyEmpty>>() {
                        @Override
                        public ObservableSource<BodyEmpty> apply(CaptCha captCha) throws Exception {
                            if (captCha.getResult().equals("VALID")) {//验证码正确,注册
                                return RepositoryInjection.provideAccountRepository()
                                        .register(new RegisterDTO(strCode, strPass, strPhone));
                            } else {
                                return Observable.error(new IllegalStateException("验证码错误"));
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ComDisposableObserver<BodyEmpty>(this) {
                        // A successful registration logs in straight away with the same captured
                        // phone and password.
                        @Override
                        public void onSuccess(BodyEmpty body) {
                            Timber.d(body.toString());
                            //注册后,登录
                            mPresenter.userLogin(strPhone, strPass);
                        }

                        @Override
                        public void onHttpError(HttpException httpException) {
                            ToastUtils.showShort(httpException.getMessage());
                        }

                        // Covers failures such as the wrong-code exception from flatMap; the
                        // message is toasted before the base observer handles the error.
                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShort(e.getMessage());
                            super.onError(e);

                        }
                    });
        }
    }

    @Override
    public void validationPhoneFail(String error) {

    }

    @Override
    public void returnMyUserInfo(MyUserInfo data) {
        if (data != null) {
            // A sex of "UNKNOW" opens the nickname editor with "from" set to "first" and the
            // current nickname; any other value leaves this screen as is.
            if (data.getUser().getSex().equals("UNKNOW")) {
                //编辑昵称
                Bundle bundle = new Bundle();
                bundle.putString("from", "first");
                bundle.putString("nickName",data.getUser().getNikeName());
                startActivity(UpdateNickNameAct.class, bundle);
            }
        }
    }

    @Override
    public void returnMyUserInfoFail(String error) {

    }
}
