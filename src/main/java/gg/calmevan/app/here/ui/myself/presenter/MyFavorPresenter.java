/*
 * Loads the user's favorites list, likes and unlikes items, refreshes a single feed entry and
 * loads a topic list, passing each result or failure to the view. Every working method builds an
 * RxJava chain from the user or house repository, runs it on the IO scheduler and observes it on
 * the main thread. The presenter holds no fields, so requests are independent and their callbacks
 * may arrive in any order.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.contract.MyFavorContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

public class MyFavorPresenter extends MyFavorContract.Presenter {


    /**
     * Empty; no data loads until the view asks for it.
     */
    @Override
    protected void onStart() {
    }

    /**
     * targetFeedType chooses which kind of favored item is listed, and page, pageSize and sort are
     * forwarded as given.
     */
    @Override
    public void getFavorList(String targetFeedType,int page, int pageSize,String sort) {
        RepositoryInjection.provideUserRepository()
                .getFavorList(targetFeedType,page, pageSize,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyFavor>(this) {
                    @Override
                    public void onSuccess(MyFavor myFavor) {
                        Timber.d(myFavor.toString());
                        mView.returnFavorList(myFavor);
                    }
                    // The override only calls the base handler, so a failed load gets
                    // ComDisposableObserver's default handling and the view receives neither
                    // returnFavorList nor a failure callback.
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        super.onHttpError(httpExceptionj);
                    }
                });
    }

    /**
     * Likes go through the house repository rather than the user repository, and the view receives
     * the AddLike object the server returns.
     */
    @Override
    public void addLikes(AddLikesDTO addLikes) {
        RepositoryInjection.provideHouseRepository()
                .addLikes(addLikes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AddLike>(this) {
                    @Override
                    public void onSuccess(AddLike addLike) {
                        Timber.d(addLike.toString());
                        mView.returnLikesSucceed(addLike);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnLikesFail(httpException.getMessage());
                        httpException.response();
                    }
                });
    }

    @Override
    public void delLikes(String likeId) {
        RepositoryInjection.provideHouseRepository()
                .delLikes(likeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty bodyEmpty) {
                        Timber.d(bodyEmpty.toString());
                        // The empty response carries nothing to identify the item, so the view
                        // gets back the likeId it passed in.
                        mView.returndelLikesSucceed(likeId);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returndelLikesFail(httpException.getMessage());
                    }
                });
    }



    @Override
    public void addFavor(AddFavorDTO addFavorDTO) {

    }

    @Override
    public void delFavor(String favorId) {

    }

    /**
     * Fetches one feed entry by feedId from the house repository; the AllEntity returned is passed
     * to returnflushSucceed.
     */
    @Override
    public void flushFeed(String feedId) {
        RepositoryInjection.provideHouseRepository()
                .flushFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AllEntity>(this) {
                    @Override
                    public void onSuccess(AllEntity flushFeed) {
                        Timber.d(flushFeed.toString());
                        mView.returnflushSucceed(flushFeed);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnflushFail(httpException.getMessage());
                    }
                });
    }

    @Override
    public void getTopic(String startingId, String direction, long limit, String feedType, String tags, long hotLevel) {
        // getTopic maps to the repository's getAll, with arguments in the same order: startingId,
        // direction, limit, feedType, tags, hotLevel.
        RepositoryInjection.provideHouseRepository()
                .getAll(startingId,direction,limit,feedType,tags,hotLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<List<AllEntity>>(this) {
                    // The list arrives in one callback; an empty list still counts as success and
                    // reaches returnTopicList.
                    @Override
                    public void onSuccess(List<AllEntity> allEntities) {
                        Timber.d(allEntities.toString());
                        mView.returnTopicList(allEntities);
                    }
                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnTopicListFail(httpException.getMessage());
                    }
                });
    }

}
