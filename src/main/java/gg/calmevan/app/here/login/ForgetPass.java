/*
 * Drives a password-reset screen: the user enters a phone number, requests a verification code,
 * enters that code and a new password, then submits. Text watchers on the three inputs keep the
 * get-code label and the finish button enabled only while the needed inputs hold text, using the
 * shared isHas flags. Tapping get-code checks the phone number, starts a once-per-second countdown
 * on the label through handler and runnable, and requests a code. Finish checks the phone and
 * password length, validates the code, and sends the reset request only when the server reports
 * the code valid. onDestroy stops the countdown and clears the disposables collected through
 * addToCompositeDisposable.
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
import gg.calmevan.app.here.data.dto.RetrievePasswordDTO;
import gg.calmevan.app.here.data.dto.ValidationCaptChaDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.CaptCha;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Describe：忘记密码
 */

public class ForgetPass extends BaseActivity implements CompositeDisposableOperation {

    /**
     * Filled and cleared by ForgetPass$$ViewBinder, so these views are null before binding and
     * after unbind.
     */
    @Bind(R.id.forget_pass_et_phone)
    EditText forget_pass_et_phone;
     @Bind(R.id.forget_pass_tv_get_code)
    TextView forget_pass_tv_get_code;
     @Bind(R.id.forget_pass_et_code)
    EditText forget_pass_et_code;
     @Bind(R.id.forget_pass_et_pass)
    EditText forget_pass_et_pass;
     @Bind(R.id.forget_pass_btn_finish) Button forget_pass_btn_finish;

     /**
      * Whether each input currently holds text. Each flag is set in its own watcher's
      * afterTextChanged and read by the other two watchers' onTextChanged.
      */
     boolean isHasPhone = false;
     boolean isHasCode = false;
     boolean isHasPass = false;
     /**
      * Trimmed input snapshots taken on click. The flatMap in the finish chain reads these fields
      * when the validation result arrives, so it uses whatever they hold at that moment.
      */
     private String strPhone;
     private String strPass;
     private String strCode;

     //网络请求管理
     CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //初始化一开始内容为空的话 获取验证码 和 完成不可用
        forget_pass_tv_get_code.setEnabled(false);
        forget_pass_btn_finish.setEnabled(false);

        //监听手机号
        forget_pass_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The label is enabled for any non-empty phone text, whatever its format; the
                // format is checked only when it is clicked.
                if (s.length() > 0){
                    forget_pass_tv_get_code.setEnabled(true);
                    //选中
                    forget_pass_tv_get_code.setBackgroundResource(R.drawable.get_code_shape_select);
                }else {
                    forget_pass_tv_get_code.setEnabled(false);
                    //取消选中
                    forget_pass_tv_get_code.setBackgroundResource(R.drawable.get_code_shape_unselect);
                }

                // Finish is enabled only when all three inputs hold text. This watcher tests its
                // own field through s, because isHasPhone is not updated until afterTextChanged
                // runs after this method. Example: with code "1234" and password "abcdef" already
                // typed, typing "1" in the phone field gives s.length() 1 with both flags true, so
                // the button is enabled.
                if (isHasCode && isHasPass){
                    if (s.length() > 0){
                        forget_pass_btn_finish.setEnabled(true);
                        forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                    } else {
                        forget_pass_btn_finish.setEnabled(false);
                        forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                    }
                } else {
                    forget_pass_btn_finish.setEnabled(false);
                    forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after onTextChanged, so the flag changes only after the button state
                // for this edit has been decided.
                if (s.length() > 0){
                    isHasPhone = true;
                }else {
                    isHasPhone = false;
                }
            }
        });

        //监听验证码
        forget_pass_et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher, with the code field tested through s and the
                // other two through their flags.
                if (isHasPhone && isHasPass){
                    if (s.length() > 0){
                        forget_pass_btn_finish.setEnabled(true);
                        forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                    } else {
                        forget_pass_btn_finish.setEnabled(false);
                        forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                    }
                } else {
                    forget_pass_btn_finish.setEnabled(false);
                    forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    isHasCode = true;
                }else {
                    isHasCode = false;
                }
            }
        });

        //监听密码
        forget_pass_et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule again, with the password field tested through s.
                if (isHasCode && isHasPhone){
                    if (s.length() > 0){
                        forget_pass_btn_finish.setEnabled(true);
                        forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                    } else {
                        forget_pass_btn_finish.setEnabled(false);
                        forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                    }
                } else {
                    forget_pass_btn_finish.setEnabled(false);
                    forget_pass_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    isHasPass = true;
                }else {
                    isHasPass = false;
                }
            }
        });
    }

    @Override
    public void initPresenter() {
    }


    @OnClick({R.id.forget_pass_iv_back, R.id.forget_pass_tv_get_code, R.id.forget_pass_btn_finish})
    public void onViewClick(View view) {
        // A single handler serves all three bound click targets, which are told apart by view id.
        switch (view.getId() ) {
            case R.id.forget_pass_iv_back: //返回
                finish();
                break;
            case R.id.forget_pass_tv_get_code: //获取验证码
                strPhone = forget_pass_et_phone.getText().toString().trim();

                // Only a number accepted by Tools.isPhoneNumber starts the countdown and the
                // request; any other input only shows a toast.
                if (Tools.isPhoneNumber(strPhone)){

                    //倒计时
                    forget_pass_tv_get_code.setClickable(false);
                    // The first tick runs after one second, and runnable then re-posts itself.
                    // With time at 60, the label shows "60s" down to "0s" over 61 ticks, and on
                    // the 62nd tick, about 62 s after the click, time is -1, so it is reset and
                    // the label becomes clickable again.
                    handler.postDelayed(runnable, 1000);
                    // The request runs on the io scheduler and its callbacks on the main thread.
                    // The "sent" toast below is shown right after subscribing, without waiting for
                    // the response.
                    RepositoryInjection.provideAccountRepository()
                            .requestCaptcha(strPhone)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(ForgetPass.this) {
                                @Override
                                public void onSuccess(BodyEmpty response) {
                                    Timber.d(response.toString());
                                }

                                /*
                                 网络请求出错
                                */
                                @Override
                                public void onHttpError(HttpException httpException) {
                                    // An HTTP failure shows only the exception's message; the
                                    // countdown already started keeps running.
                                    ToastUtils.showShort(httpException.getMessage());
                                }
                            });
                    //获取验证码
                    Toast.makeText(ForgetPass.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgetPass.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forget_pass_btn_finish: //完成
                // All three inputs are read fresh at submit, so text edited after an earlier code
                // request is used.
                strPhone = forget_pass_et_phone.getText().toString().trim();
                strPass = forget_pass_et_pass.getText().toString().trim();
                strCode = forget_pass_et_code.getText().toString().trim();
                // The phone number is checked first, then the password length. The code is not
                // checked locally, so an empty code is still sent to the server.
                if (!Tools.isPhoneNumber(strPhone)) {
                    Toast.makeText(ForgetPass.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length is that of the trimmed password, so leading and trailing spaces do
                // not count toward the minimum.
                if (strPass.length() < AccountInfo.PASSWORD_MIN_LENGTH) {
                    Toast.makeText(ForgetPass.this, "请输入6位数以上密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A two-step chain: the code is validated first, and the reset request is made
                // only from inside flatMap with its result. subscribeOn places both requests on
                // the io scheduler.
                RepositoryInjection.provideAccountRepository()
                        .validationCaptcha(strPhone, new ValidationCaptChaDTO(strCode))
                        .flatMap(new Function<CaptCha, ObservableSource<BodyEmpty>>() {
                                    @Override
                                    public ObservableSource<BodyEmpty> apply(CaptCha captCha) throws Exception {
                                        // Only an exact "VALID" result goes on to the reset. Any
                                        // other result becomes an IllegalStateException, which
                                        // reaches onError below and is shown as a toast.
                                        if (captCha.getResult().equals("VALID")) {
                                            return RepositoryInjection.provideAccountRepository().retrievePassword(strPhone, new RetrievePasswordDTO(strCode, strPass));
                                        }else {
                                            return Observable.error(new IllegalStateException("验证码错误"));
                                        }
                                    }
                                }
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(ForgetPass.this) {
                            @Override
                            public void onSuccess(BodyEmpty response) {
                                // On success the screen shows a toast and closes, returning to the
                                // previous activity.
                                Timber.d(response.toString());
                                //密码重置成功
                                ToastUtils.showShort("密码重置成功");
                                finish();
                            }

                            /**
                             * 网络请求出错
                             * @param httpException
                             */
                            @Override
                            public void onHttpError(HttpException httpException) {
                                ToastUtils.showShort(httpException.getMessage());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the message of any error, including the invalid-code
                                // exception from flatMap, before passing it on to the base
                                // observer's handling.
                                ToastUtils.showShort(e.getMessage());
                                super.onError(e);
                            }
                        });
                break;
        }
    }

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        // Collected here so that onDestroy can clear every request added through this method in
        // one call.
        mCompositeDisposable.add(disposable);
    }

    /**
     * Cleared in onDestroy so that a tick which is already running does not post itself again.
     */
    private boolean flag = true;//标志位
    /**
     * The seconds shown on the label. It drops by one each tick and is set back to 60 once it goes
     * below zero, so the next request counts down from 60 again.
     */
    private int time = 60;//验证码显示时间
    final Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            if (flag){
                // 每隔1s循环执行run方法
                if (time >= 0){ //验证码时间
                    // The value is shown before it is decremented, so the label reaches "0s"
                    // before it resets.
                    forget_pass_tv_get_code.setText(time+"s");
                    time--;
                    // Re-posting itself from inside run is what keeps the countdown going; without
                    // it the label would show "60s" only once.
                    handler.postDelayed(this, 1000);
                    forget_pass_tv_get_code.setClickable(false);
                } else {
                    // The text and clickability are restored together, and no further post is
                    // made, so the loop ends here until the next code request.
                    time = 60;
                    forget_pass_tv_get_code.setText("获取验证码");
                    forget_pass_tv_get_code.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set before the pending posts are removed, so no tick re-arms the loop. Clearing the
        // disposables then stops request callbacks from reaching the destroyed activity.
        flag = false;
        //清空移除所有的Message
        handler.removeCallbacksAndMessages(null);
        // 终止所有网络请求
        mCompositeDisposable.clear();
    }
}
