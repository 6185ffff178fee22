/*
 * Loads one page of a tag's content from the decorate strategy repository. The call runs on the io
 * scheduler and is delivered on the Android main thread. The page object goes to returnTagContent,
 * or the HTTP error message goes to returnTagContentFail.
 */
package gg.calmevan.app.here.ui.home.presenter;

import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;
import gg.calmevan.app.here.ui.home.contract.DecorateStrategyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class DecorateStrategyPresenter extends DecorateStrategyContract.Presenter {
    @Override
    public void getTagContent(String articleType, String articleTagId, String page) {
        // The repository call fixes the page size at "10" and always passes an empty string as the
        // last argument. Only type, tag id and page come from the caller.
        RepositoryInjection.decorateStrategyRepository()
                .getTagContent(articleType, articleTagId, page, "10", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<DecorateStrategyTagContent>(this) {
                    @Override
                    public void onSuccess(DecorateStrategyTagContent value) {
                        Timber.d(value.toString());
                        mView.returnTagContent(value);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnTagContentFail(httpException.getMessage());
                        // The value of response() is discarded, so the view receives only the
                        // message sent above.
                        httpException.response();

                    }
                });
    }

    /**
     * Empty. Content loads only when getTagContent is called.
     */
    @Override
    protected void onStart() {


    }
}
