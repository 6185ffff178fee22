/*
 * Loads one page of the user's messages and passes it, or the HTTP error message, to the view. The
 * request comes from the user repository and runs on the IO scheduler, and its callbacks run on
 * the Android main thread.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import gg.calmevan.app.here.data.entity.MyMessages;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.myself.contract.MyMessagesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class MyMessagesPresenter extends MyMessagesContract.Presenter {

    /**
     * Empty; loading starts only when the view calls getMyMessagesList.
     */
    @Override
    protected void onStart() {

    }

    /**
     * page, pageSize and sort pass through to the repository unchanged; the presenter keeps no
     * paging state, so the caller tracks which page comes next.
     */
    @Override
    public void getMyMessagesList(int page, int pageSize,String sort) {
        RepositoryInjection.provideUserRepository()
                .getMyMessagesList(page, pageSize,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyMessages>(this) {
                    @Override
                    public void onSuccess(MyMessages myMessagesList) {
                        Timber.d(myMessagesList.toString());
                        mView.returnMyMessagesList(myMessagesList);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnMyMessagesListFail(httpExceptionj.getMessage());
                    }
                });
    }
}
