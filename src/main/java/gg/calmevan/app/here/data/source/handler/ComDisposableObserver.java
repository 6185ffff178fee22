/*
 * Base observer for network calls that adds an optional loading dialog and a shared error policy
 * on top of the self-registering base. The Activity on top when the observer is built becomes its
 * context. onStart checks that context and may show the dialog, and onNext, onError and onComplete
 * each close it again. Items go to the subclass's onSuccess, while errors go to runErrorHandler,
 * which picks a reaction by exception type. Subclasses can take over 401 errors through
 * override401Error and other HTTP codes through onHttpError.
 */
package gg.calmevan.app.here.data.source.handler;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.utils.JumpHelper;
import cn.alrelio.app.common.utils.Logs;
import cn.alrelio.app.common.widget.dialog.CommonDialogUtil;
import cn.alrelio.app.common.widget.dialog.LoadingDialog;
import cn.alrelio.app.common.widget.helper.DialogButtonListener;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.HereApplication;
import gg.calmevan.app.here.data.source.exception.AnotherAuthorizedException;
import gg.calmevan.app.here.data.source.exception.ExpiredAuthorizedException;
import gg.calmevan.app.here.data.source.exception.UnAuthorizedException;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.ResponseBodyNullException;
import gg.calmevan.app.here.login.LoginAct;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Observable 的 错误处理
 *
 */

public abstract class ComDisposableObserver<T> extends BaseComDisposableObserver<T> {

    public static final String TAG = "ComDisposableObserver";

    /**
     * The Activity on top at construction time; dialogs and toasts use it, and it must be an
     * Activity when the subscription starts.
     */
    protected Context mContext;
    /**
     * Whether a loading dialog is shown from subscription start until the first item, the error or
     * completion.
     */
    private boolean isShowDialog;
    /**
     * Passed to the loading dialog as whether it may be cancelled; cancelling it disposes this
     * observer.
     */
    private boolean isCancelDialog;

    public ComDisposableObserver(CompositeDisposableOperation injection) {
        super(injection);

        // Captured once here, so an observer keeps the screen that was on top when it was built,
        // even after navigation.
        this.mContext = ActivityCollector.getTopActivity();
        this.isShowDialog = false;
        this.isCancelDialog = true;
    }

    public ComDisposableObserver(CompositeDisposableOperation injection, boolean ifShow) {
        super(injection);

        this.mContext = ActivityCollector.getTopActivity();
        this.isShowDialog = ifShow;
        this.isCancelDialog = true;
    }

    public ComDisposableObserver(CompositeDisposableOperation injection, boolean isShowDialog, boolean isCancelDialog) {
        super(injection);

        this.mContext = ActivityCollector.getTopActivity();
        this.isCancelDialog = isCancelDialog;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // DisposableObserver calls onStart when it is subscribed, so a null or non-Activity
        // context throws at that point, before any dialog uses it.
        Preconditions.checkNotNull(mContext);
        if (!(mContext instanceof Activity)) {
            throw new ClassCastException("mContext is no instanceof MyApplication");
        }

        if (isShowDialog) {
            // The callback is set on LoadingDialog statically before the dialog appears, so
            // cancelling the dialog disposes this subscription.
            LoadingDialog.setCancelDialogCallback(new LoadingDialog.CancelDialogCallback() {
                @Override
                public void onCancel() {
                    dispose();
                }
            });
            LoadingDialog.showDialogForLoading(mContext, isCancelDialog);
        }
    }

    /**
     * Receives each emitted item after the loading dialog has been closed.
     */
    public abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {

        // Closed on every item, so in a stream with several items the dialog goes away at the
        // first one.
        if (isShowDialog) {
            LoadingDialog.cancelDialogForLoading();
        }

        onSuccess(t);

    }

    /**
     * 返回true则覆盖默认处理
     */
    public boolean override401Error(HttpException httpException) {
        return false;
    }

    /**
     * Default for any HTTP code other than 401: a short toast with the exception message.
     */
    protected void onHttpError(HttpException httpException) {

        Toast.makeText(mContext, httpException.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable e) {

        if (isShowDialog) {
            LoadingDialog.cancelDialogForLoading();
        }

        // runErrorHandler is public, so an overriding onError can still apply this default
        // handling to any Throwable.
        runErrorHandler(e);
    }

    /**
     * 进入默认的错误处理
     */
    public void runErrorHandler(Throwable e) {

        // Checks run in order and only the first matching type is handled. For example, a
        // SocketTimeoutException is not a java.util.concurrent.TimeoutException, so it reaches its
        // own branch further down.
        if (e instanceof HttpException) {//网络请求
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 401) {
                if (!override401Error(httpException)) {
                    // The confirm button closes the dialog and opens LoginAct from whatever
                    // Activity is on top at click time; the negative listener is empty.
                    CommonDialogUtil.showCommonDialog(mContext, "登录失效,请重新登录");
                    CommonDialogUtil.getCommonDialog().setOnDialogButtonClickListener(new DialogButtonListener() {
                        @Override
                        public void positiveListener(View v) {
                            CommonDialogUtil.dismiss();

                            JumpHelper.toAct(ActivityCollector.getTopActivity(), LoginAct.class, null);
                        }

                        @Override
                        public void negativeListener(View v) {
                        }
                    });
                    try {
                        // The error body is read only to log it as JSON; an IOException while
                        // reading is printed and ignored.
                        String string = httpException.response().errorBody().string();
                        Logs.json(string);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                onHttpError(httpException);
            }
        } else if (e instanceof java.util.concurrent.TimeoutException) {
            CommonDialogUtil.showCommonDialog(mContext, mContext.getString(R.string.net_timeout));
            CommonDialogUtil.getCommonDialog().setOnDialogButtonClickListener(new DialogButtonListener() {
                @Override
                public void positiveListener(View v) {
                    CommonDialogUtil.dismiss();
                }

                @Override
                public void negativeListener(View v) {
                }
            });

        } else if (e instanceof ConnectException) {
            CommonDialogUtil.showCommonDialog(mContext, mContext.getString(R.string.no_net));
            CommonDialogUtil.getCommonDialog().setOnDialogButtonClickListener(new DialogButtonListener() {
                @Override
                public void positiveListener(View v) {
                    CommonDialogUtil.dismiss();
                }

                @Override
                public void negativeListener(View v) {
                }
            });

        } else if (e instanceof SocketTimeoutException) {
            CommonDialogUtil.showCommonDialog(mContext, mContext.getString(R.string.net_timeout));
            CommonDialogUtil.getCommonDialog().setOnDialogButtonClickListener(new DialogButtonListener() {
                @Override
                public void positiveListener(View v) {
                    CommonDialogUtil.dismiss();
                }

                @Override
                public void negativeListener(View v) {
                }
            });

        } else if (e instanceof ResponseBodyNullException) {

            // No dialog or toast for this case; only its stack trace is printed.
            e.printStackTrace();

        } else if (e instanceof ExpiredAuthorizedException) {
            CommonDialogUtil.showCommonDialog(mContext, "登录过期,请重新登录");
            CommonDialogUtil.getCommonDialog().setOnDialogButtonClickListener(new DialogButtonListener() {
                @Override
                public void positiveListener(View v) {
                    // Unlike the 401 dialog, confirming here also calls finishToActivity for
                    // LoginAct after starting it.
                    CommonDialogUtil.dismiss();

                    JumpHelper.toAct(ActivityCollector.getTopActivity(), LoginAct.class, null);
                    ActivityCollector.finishToActivity(LoginAct.class, false);
                }

                @Override
                public void negativeListener(View v) {
                }
            });

        } else if (e instanceof UnAuthorizedException) {

            // No prompt: the toast uses the application context, the login screen opens at once,
            // and finishToActivity follows as in the expired case.
            Toast.makeText(HereApplication.getAppContext(), "未登录", Toast.LENGTH_LONG).show();
            JumpHelper.toAct(ActivityCollector.getTopActivity(), LoginAct.class, null);
            ActivityCollector.finishToActivity(LoginAct.class, false);
        } else if (e instanceof AnotherAuthorizedException) {
            // Same steps as UnAuthorizedException; only the toast text differs.
            Toast.makeText(HereApplication.getAppContext(), "您的账号在另一个客户端登录!", Toast.LENGTH_LONG).show();
            JumpHelper.toAct(ActivityCollector.getTopActivity(), LoginAct.class, null);
            ActivityCollector.finishToActivity(LoginAct.class, false);
        } else if (e instanceof UnknownHostException) {

            CommonDialogUtil.showCommonDialog(mContext, "网络连接错误");
            CommonDialogUtil.getCommonDialog().setOnDialogButtonClickListener(new DialogButtonListener() {
                @Override
                public void positiveListener(View v) {
                    CommonDialogUtil.dismiss();
                }

                @Override
                public void negativeListener(View v) {
                }
            });
        } else {

            // Logs the first type argument of the runtime class's generic superclass. This cast
            // holds when the concrete observer directly extends ComDisposableObserver with a type
            // argument, as an anonymous subclass such as new ComDisposableObserver<Foo>(holder) {}
            // does.
            Timber.e(e, "未知错误 : %s; T : %s; C : %s;", e.getMessage(), ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0], mContext);

            CommonDialogUtil.showCommonDialog(mContext, "未知错误");
            CommonDialogUtil.getCommonDialog().setOnDialogButtonClickListener(new DialogButtonListener() {
                @Override
                public void positiveListener(View v) {
                    CommonDialogUtil.dismiss();
                }

                @Override
                public void negativeListener(View v) {
                }
            });
        }

    }

    /**
     * For a stream that completes without items, this is the only place the dialog closes.
     */
    @Override
    public void onComplete() {

        if (isShowDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    /**
     * Adds this observer to a further CompositeDisposable besides the holder it was registered
     * with in the constructor; a null argument makes checkNotNull throw NullPointerException.
     */
    public void addTo(@NonNull CompositeDisposable compositeDisposable) {
        Preconditions.checkNotNull(compositeDisposable).add(this);
    }
}
