/*
 * Drives the user post-list screen. Each request calls the house or user repository, subscribes on
 * the RxJava io scheduler, observes on the Android main thread and reports through a
 * ComDisposableObserver built with this presenter. Successful results are logged with Timber and
 * passed to mView. Feed, user info, follow and refresh requests send the HTTP error message to a
 * fail callback, while like and favourite requests leave HTTP errors to the observer's default
 * handler. After a follow or unfollow succeeds, a user-modify event for that user is posted
 * through EventFactory.
 */
package gg.calmevan.app.here.ui.home.presenter;

import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.data.entity.UserInfo;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.home.contract.MyFeedContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import timber.log.Timber;

public class MyFeedPresenter extends MyFeedContract.Presenter {
    @Override
    public void getMyFeed(String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel, int page, int size, String sort) {
        // All nine arguments go straight to the repository. The presenter neither checks nor
        // adjusts the paging values.
        RepositoryInjection.provideHouseRepository()
                .getMyFeed(startingId, direction, limit, feedType, tagIds, hotLevel,page,size,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyFeed>(this) {
                    @Override
                    public void onSuccess(MyFeed value) {
                        Timber.d(value.toString());
                        mView.returnMyFeed(value);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // Only the HTTP message reaches the view, with no partial list.
                        mView.returnMyFeedFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void getOtherFeed(String userId,String startingId, String direction, long limit, String feedType, String tagIds, long hotLevel, int page, int size, String sort) {
        // Same flow as getMyFeed with the target userId first. The same MyFeed type is delivered,
        // but on returnOtherFeed and returnOtherFeedFail.
        RepositoryInjection.provideHouseRepository()
                .getOtherFeed(userId,startingId, direction, limit, feedType, tagIds, hotLevel,page,size,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyFeed>(this) {
                    @Override
                    public void onSuccess(MyFeed value) {
                        Timber.d(value.toString());
                        mView.returnOtherFeed(value);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnOtherFeedFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void getUserInfo(String userId) {
        // Reads from the user repository, and the whole UserInfo object goes to returnUserInfo.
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
                    public void onHttpError(HttpException httpException) {
                        mView.returnUserInfoFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void addFollow(String userId) {
        RepositoryInjection.provideUserRepository()
                .addFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty value) {
                        Timber.d(value.toString());
                        // The view gets the message carried in the response body, not a fixed
                        // string.
                        mView.returnSucceed(value.getMsg());
                        // Posted only on success and only after returnSucceed, so a failed follow
                        // posts no event. The event is built from the userId argument captured by
                        // the observer.
                        EventFactory.createUserModify(userId).post();
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // addFollow and delFollow failures both go to returnFail.
                        mView.returnFail(httpException.getMessage());

                    }
                });
    }

    /**
     * Same flow as addFollow, including the user-modify event after success, but calls the
     * repository's delFollow. Success also reaches returnSucceed, so the view cannot tell from
     * that callback which action ran.
     */
    @Override
    public void delFollow(String userId) {
        RepositoryInjection.provideUserRepository()
                .delFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty value) {
                        Timber.d(value.toString());
                        mView.returnSucceed(value.getMsg());
                        EventFactory.createUserModify(userId).post();
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        mView.returnFail(httpException.getMessage());

                    }
                });
    }

    @Override
    public void addLikes(AddLikesDTO dto) {
        // The observer uses the one-argument constructor here. The like and favourite calls in
        // AllPresenter pass an extra false.
        RepositoryInjection.provideHouseRepository()
                .addLikes(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AddLike>(this) {
                    @Override
                    public void onSuccess(AddLike value) {
                        Timber.d(value.toString());
                        mView.returnLikesSucceed(value);
                    }

                    // Forwards to the default handler only. No View method is called here on HTTP
                    // error.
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
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty value) {
                        Timber.d(value.toString());
                        // Passes back the likeId argument rather than reading the BodyEmpty
                        // response.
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
        // The DTO goes to the repository unchanged, and the returned AddFavor is what
        // returnAddFavorSucceed receives.
        RepositoryInjection.provideHouseRepository()
                .addFavor(likeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AddFavor>(this) {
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
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty value) {
                        Timber.d(value.toString());
                        // Passes back the caller's id, matching delLikes.
                        mView.returnDelFavorSucceed(likeId);
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        super.onHttpError(httpException);
                    }
                });
    }

    @Override
    public void flushFeed(String feedId) {
        // Refreshes one post by id. Unlike the like and favourite requests, its HTTP errors reach
        // a View method, returnflushFail.
        RepositoryInjection.provideHouseRepository()
                .flushFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<AllEntity>(this) {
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

    /**
     * Does nothing, so nothing loads until a request method is called.
     */
    @Override
    protected void onStart() {

    }
}
