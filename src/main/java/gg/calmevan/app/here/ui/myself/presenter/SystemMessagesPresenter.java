/*
 * Loads one page of system messages from the user repository and returns it to the view. The call
 * runs on the IO scheduler. On the main thread a success goes to returnSystemMessagesList, and an
 * HTTP failure goes to returnSystemMessagesListFail with the exception message.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import gg.calmevan.app.here.data.entity.SystemMessages;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.myself.contract.SystemMessagesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class SystemMessagesPresenter extends SystemMessagesContract.Presenter {


    /**
     * Empty; nothing loads until getSystemMessagesList is called.
     */
    @Override
    protected void onStart() {

    }

    /**
     * All three paging arguments go straight to the repository; no page state is kept here, so
     * each call stands alone.
     */
    @Override
    public void getSystemMessagesList(int page, int pageSize,String sort) {
        RepositoryInjection.provideUserRepository()
                .getSystemMessagesList(page, pageSize,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<SystemMessages>(this) {
                    @Override
                    public void onSuccess(SystemMessages systemMessages) {
                        Timber.d(systemMessages.toString());
                        mView.returnSystemMessagesList(systemMessages);
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        mView.returnSystemMessagesListFail(httpExceptionj.getMessage());
                    }
                });
    }
}
