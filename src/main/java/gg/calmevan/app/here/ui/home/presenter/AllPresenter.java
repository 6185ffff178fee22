/*
 * Serves the feed screen. Each request becomes a repository call that runs on the RxJava io
 * scheduler, is observed on the Android main thread, and is handled by a ComDisposableObserver
 * built with this presenter. On success the value is logged with Timber and handed to mView.
 * Failure handling differs by request: list, banner and refresh requests send the HTTP message to
 * their fail callback, like and favourite requests use the observer's default onHttpError, and the
 * favourite list ignores HTTP errors. No fields are kept between calls.
 */
package gg.calmevan.app.here.ui.home.presenter;

import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.BannerList;
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.contact.ConstantPage;
import gg.calmevan.app.here.ui.home.contract.AllContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

public class AllPresenter extends AllContract.Presenter{
    @Override
    public void getAll(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel) {
        // The subscription is asynchronous, so getAll returns before returnAll or returnAllFail
        // fires.
        RepositoryInjection.provideHouseRepository()
                .getAll(startingId,direction,limit,feedType,tagIds,hotLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<List<AllEntity>>(this){
                    @Override
                    public void onSuccess(List<AllEntity> value) {
                        Timber.d(value.toString());
                        mView.returnAll(value);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnAllFail(httpException.getMessage());

                    }
                });
        // Runs straight after subscribing, without waiting for the result, so
        // returnPushMessagesList fires even when the request later fails. direction must not be
        // null, because equals is called on it. For example, "" or ConstantPage.NEXT triggers the
        // callback, while any other value skips it.
        if (direction.equals(ConstantPage.NEXT)||direction.equals("")){
            mView.returnPushMessagesList();
        }
    }

    @Override
    public void getFolloweFeed(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel) {
        // Same pipeline as getAll but for the followed feed. There is no push-messages callback
        // here.
        RepositoryInjection.provideHouseRepository()
                .getFolloweFeed(startingId,direction,limit,feedType,tagIds,hotLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<List<AllEntity>>(this){
                    @Override
                    public void onSuccess(List<AllEntity> value) {
                        Timber.d(value.toString());
                        mView.returnFollowFeed(value);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnFollowFeedFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void banner() {
        // Takes no arguments. The banner list goes to returnBanner unchanged.
        RepositoryInjection.provideHouseRepository()
                .banner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<List<BannerList>>(this){
                    @Override
                    public void onSuccess(List<BannerList> value) {
                        Timber.d(value.toString());
                        mView.returnBanner(value);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnBannerFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void flushFeed(String feedId) {
        // Fetches one entity by id. Success delivers that single item to returnflushSucceed, and
        // HTTP failure sends its message to returnflushFail.
        RepositoryInjection.provideHouseRepository()
                .flushFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AllEntity>(this){
                    @Override
                    public void onSuccess(AllEntity value) {
                        Timber.d(value.toString());
                        mView.returnflushSucceed(value);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnflushFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void addLikes(AddLikesDTO dto) {
        // Every like and favourite call in this class passes false as the observer's second
        // constructor argument. The list and refresh requests use the one-argument form.
        RepositoryInjection.provideHouseRepository()
                .addLikes(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AddLike>(this,false){
                    @Override
                    public void onSuccess(AddLike value) {
                        Timber.d(value.toString());
                        mView.returnLikesSucceed(value);
                    }
                    // The override only calls the default handler, so on an HTTP error no View
                    // method is called here.
                    @Override
                    public void onHttpError(HttpException httpException) {
                        super.onHttpError(httpException);

                    }
                });
    }

    @Override
    public void delLikes(String likeId) {
        RepositoryInjection.provideHouseRepository()
                .delLikes(likeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this,false){
                    @Override
                    public void onSuccess(BodyEmpty value) {
                        Timber.d(value.toString());
                        // Passes back the likeId argument, captured by the anonymous observer,
                        // rather than anything read from the BodyEmpty response.
                        mView.returndelLikesSucceed(likeId);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        super.onHttpError(httpException);
                    }
                });
    }

    @Override
    public void addFavor(AddFavorDTO likeId) {
        // The DTO goes to the repository unchanged. The AddFavor that comes back is what
        // returnAddFavorSucceed receives.
        RepositoryInjection.provideHouseRepository()
                .addFavor(likeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AddFavor>(this,false){
                    @Override
                    public void onSuccess(AddFavor value) {
                        Timber.d(value.toString());
                        mView.returnAddFavorSucceed(value);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        super.onHttpError(httpException);

                    }
                });
    }

    @Override
    public void delFavor(String likeId) {
        RepositoryInjection.provideHouseRepository()
                .delFavor(likeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this,false){
                    @Override
                    public void onSuccess(BodyEmpty value) {
                        Timber.d(value.toString());
                        // As in delLikes, the view gets back the id it supplied.
                        mView.returnDelFavorSucceed(likeId);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        super.onHttpError(httpException);
                    }
                });
    }

    @Override
    public void getFavorList(String targetFeedType, int page, int size, String sort) {
        // Uses the user repository, unlike every other request in this class, which use the house
        // repository.
        RepositoryInjection.provideUserRepository()
                .getFavorList(targetFeedType,page,size,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyFavor>(this){
                    @Override
                    public void onSuccess(MyFavor value) {
                        Timber.d(value.toString());
                        mView.returnFavorList(value);
                    }
                    // Empty body and no super call, so an HTTP error here skips the observer's
                    // default handling and reaches no View callback.
                    @Override
                    public void onHttpError(HttpException httpException) {

                    }
                });
    }

    /**
     * Does nothing, so nothing loads until one of the request methods is called.
     */
    @Override
    protected void onStart() {

    }
}
