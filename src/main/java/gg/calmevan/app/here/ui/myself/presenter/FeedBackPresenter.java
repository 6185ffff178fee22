/*
 * Sends a feedback message to the server and reports the outcome to the view. feedBack hands the
 * DTO to the user repository and runs the call on the IO scheduler. It then delivers the
 * empty-body response, or the HTTP error message, back on the main thread.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import gg.calmevan.app.here.data.dto.FeedBackDTO;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.contract.FeedBackContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class FeedBackPresenter extends FeedBackContract.Presenter {



    /**
     * Empty, so nothing is sent until the view calls feedBack.
     */
    @Override
    protected void onStart() {

    }

    @Override
    public void feedBack(FeedBackDTO msg) {
        RepositoryInjection.provideUserRepository()
                .feedBack(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty feedBack) {
                        Timber.d(feedBack.toString());
                        // The view receives the string form of the empty body, not a message field
                        // read from it.
                        mView.returnfeedBack(feedBack.toString());
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnfeedBackFail(httpExceptionj.getMessage());
                    }
                });
    }
}
