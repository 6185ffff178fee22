/*
 * Gives UserDataSource a local implementation that serves no user data. Its constructor only
 * null-checks the context, and every profile, follow, fan, message, feedback, favorite, splash and
 * contact method throws UnsupportedOperationException as soon as it is called. The exception is
 * raised by the method itself, not emitted through an Observable, so it surfaces at the call site
 * instead of in a subscriber's onError. The only state is the lazily created singleton.
 */
package gg.calmevan.app.here.data.source.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.dto.FeedBackDTO;
import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.data.entity.ContactUs;
import gg.calmevan.app.here.data.entity.FansList;
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.data.entity.MyMessages;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.SystemMessages;
import gg.calmevan.app.here.data.entity.UserInfo;
import gg.calmevan.app.here.data.source.UserDataSource;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.splash.SplashEntity;

import io.reactivex.Observable;

import java.util.List;

public class UserLocalDataSource implements UserDataSource {

    /**
     * Created on the first getInstance call and shared afterwards; contexts passed to later calls
     * are not used.
     */
    private static UserLocalDataSource INSTANCE;

    private UserLocalDataSource(@NonNull Context appContext) {
        // Null check only; the context is not stored.
        Preconditions.checkNotNull(appContext);

    }

    public static UserLocalDataSource getInstance(@NonNull Context appContext) {
        if (INSTANCE == null) {
            INSTANCE = new UserLocalDataSource(appContext);
        }
        return INSTANCE;
    }

    @Override
    public Observable<MyUserInfo> getMyUserInfo() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> updateUserInfo(UpdateUserInfoDTO updateUserInfoDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<UserInfo> getUserInfo(String userId) {
        throw new UnsupportedOperationException();
    }

    /**
     * Paged lists here take page, size and sort; none are validated before the throw, so
     * out-of-range values make no difference.
     */
    @Override
    public Observable<FansList> getUserFansList(String userId, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    /**
     * Follow and unfollow both throw, so follow state cannot change through this source.
     */
    @Override
    public Observable<BodyEmpty> addFollow(String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> delFollow(String userId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<FansList> getUserFollowList(String userId, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<FansList> getFansList(int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<FansList> getFollowList(int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<MyMessages> getMyMessagesList(int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<SystemMessages> getSystemMessagesList(int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<BodyEmpty> feedBack(FeedBackDTO feedBackDTO) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<MyFavor> getFavorList(String targetFeedType, int page, int size, String sort) {
        throw new UnsupportedOperationException();
    }

    /**
     * splashList and getContact take no arguments and still throw, so splash and contact data have
     * no local copy here.
     */
    @Override
    public Observable<List<SplashEntity>> splashList() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Observable<List<ContactUs>> getContact() {
        throw new UnsupportedOperationException();
    }
}
