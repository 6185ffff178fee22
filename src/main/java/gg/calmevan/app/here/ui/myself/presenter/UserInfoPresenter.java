/*
 * Loads a user's profile by id and follows or unfollows that user, reporting each outcome to the
 * view. All three methods send a user-repository request on the IO scheduler and handle its result
 * on the main thread. Follow and unfollow share returnSucceed and pass it the message from the
 * empty response body, so the callback alone does not show which action finished.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import gg.calmevan.app.here.data.entity.UserInfo;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.contract.UserInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class UserInfoPresenter extends UserInfoContract.Presenter {


    /**
     * Empty; the profile loads only when getUserInfo is called.
     */
    @Override
    protected void onStart() {

    }

    /**
     * userId picks the profile, and the UserInfo returned is handed to the view as is.
     */
    @Override
    public void getUserInfo(String userId) {
        RepositoryInjection.provideUserRepository()
                .getUserInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<UserInfo>(this) {
                    @Override
                    public void onSuccess(UserInfo userBean) {
                        Timber.d(userBean.toString());
                        mView.returnUserInfo(userBean);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnUserInfoFail(httpExceptionj.getMessage());
                    }
                });
    }

    /**
     * No local follow state changes here; the view must update or reload after returnSucceed.
     */
    @Override
    public void addFollow(String userId) {
        RepositoryInjection.provideUserRepository()
                .addFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty bodyEmpty) {
                        Timber.d(bodyEmpty.toString());
                        mView.returnSucceed(bodyEmpty.getMsg());
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        // A failed follow goes to returnUserInfoFail, the same callback used when
                        // getUserInfo fails, while a failed unfollow uses returnFail.
                        mView.returnUserInfoFail(httpExceptionj.getMessage());
                    }
                });
    }

    @Override
    public void delFollow(String userId) {
        RepositoryInjection.provideUserRepository()
                .delFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty bodyEmpty) {
                        Timber.d(bodyEmpty.toString());
                        mView.returnSucceed(bodyEmpty.getMsg());
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnFail(httpExceptionj.getMessage());
                    }
                });
    }
}
