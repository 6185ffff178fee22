/*
 * Loads paged follower and following lists, either for the current account or for a given user id,
 * and hands each result or HTTP failure to the view. Each of the four methods follows the same
 * path. It asks the user repository for a request, runs it on the RxJava IO scheduler and switches
 * to the Android main thread. It then routes onSuccess to a return view method and onHttpError to
 * the matching Fail method, passing the exception message. No state is kept between calls, so
 * pages can be requested in any order.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import gg.calmevan.app.here.data.entity.FansList;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.myself.contract.FansListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class FansListPresenter extends FansListContract.Presenter {

    /**
     * Left empty, so nothing loads when the presenter starts; the view must call one of the list
     * methods itself.
     */
    @Override
    protected void onStart() {

    }

    @Override
    public void getFansList(int page, int pageSize,String sort) {
        // subscribeOn moves the network call off the UI thread, and observeOn brings both
        // callbacks back to the main thread so the view methods can touch widgets directly.
        RepositoryInjection.provideUserRepository()
                .getFansList(page, pageSize,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<FansList>(this) {
                    @Override
                    public void onSuccess(FansList fansList) {
                        Timber.d(fansList.toString());
                        // The whole FansList goes to the view unchanged; the presenter keeps no
                        // page counter, so the caller supplies each page number.
                        mView.returnFansList(fansList);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnFansListFail(httpExceptionj.getMessage());
                    }
                });
    }

    @Override
    public void getFollowList(int page, int pageSize,String sort) {
        // Same pipeline as getFansList, but it loads the following list and answers through
        // returnFollowList and returnFollowListFail.
        RepositoryInjection.provideUserRepository()
                .getFollowList(page, pageSize,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<FansList>(this) {
                    @Override
                    public void onSuccess(FansList fansList) {
                        Timber.d(fansList.toString());
                        mView.returnFollowList(fansList);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnFollowListFail(httpExceptionj.getMessage());
                    }
                });
    }

    @Override
    public void getUserFansList(String targetUserId,int page, int pageSize,String sort) {
        // targetUserId selects whose followers are loaded; page and pageSize pass through
        // unchanged.
        RepositoryInjection.provideUserRepository()
                .getUserFansList(targetUserId,page, pageSize,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<FansList>(this) {
                    @Override
                    public void onSuccess(FansList fansList) {
                        Timber.d(fansList.toString());
                        mView.returnUserFansList(fansList);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnUserFansListFail(httpExceptionj.getMessage());
                    }
                });
    }

    @Override
    public void getUserFollowList(String targetUserId,int page, int pageSize,String sort) {
        // Counterpart of getUserFansList for the accounts the target user follows; both methods
        // share the FansList result type.
        RepositoryInjection.provideUserRepository()
                .getUserFollowList(targetUserId,page, pageSize,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<FansList>(this) {
                    @Override
                    public void onSuccess(FansList fansList) {
                        Timber.d(fansList.toString());
                        mView.returnUserFollowList(fansList);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnUserFollowListFail(httpExceptionj.getMessage());
                    }
                });
    }
}
