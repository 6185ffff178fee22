/*
 * Loads the tag list for a type from the decorate strategy repository. The call runs on the io
 * scheduler and is delivered on the Android main thread. The list goes to returnTag, or the HTTP
 * error message goes to returnTagFail.
 */
package gg.calmevan.app.here.ui.home.presenter;

import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTag;
import gg.calmevan.app.here.ui.home.contract.TagContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

public class TagPresenter extends TagContract.Presenter {
    @Override
    public void getTag(String type) {
        RepositoryInjection.decorateStrategyRepository()
                .getTag(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<List<DecorateStrategyTag>>(this){
                    @Override
                    public void onSuccess(List<DecorateStrategyTag> value) {
                        Timber.d(value.toString());
                        mView.returnTag(value);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnTagFail(httpException.getMessage());
                        // The value of response() is not used, so the view sees only the message
                        // passed above.
                        httpException.response();

                    }
                });
    }


    /**
     * Empty. Tags load only when getTag is called.
     */
    @Override
    protected void onStart() {



    }
}
