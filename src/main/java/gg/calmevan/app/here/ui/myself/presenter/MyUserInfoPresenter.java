/*
 * Fetches a MyUserInfo record from the user repository with a call that takes no arguments, and
 * delivers it to the view. The request runs on the IO scheduler. The record, or the HTTP error
 * message, comes back on the main thread through returnMyUserInfo or returnMyUserInfoFail.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.myself.contract.MyUserInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class MyUserInfoPresenter extends MyUserInfoContract.Presenter {


    /**
     * Empty; no profile loads until getMyUserInfo is called.
     */
    @Override
    protected void onStart() {

    }

    @Override
    public void getMyUserInfo() {
        RepositoryInjection.provideUserRepository()
                .getMyUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyUserInfo>(this) {
                    @Override
                    public void onSuccess(MyUserInfo userBean) {
                        Timber.d(userBean.toString());
                        mView.returnMyUserInfo(userBean);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnMyUserInfoFail(httpExceptionj.getMessage());
                    }
                });
    }
}
