/*
 * Gives callers one shared UserDataSource that forwards every user call, unchanged, to the remote
 * source it was built with and returns that source's Observable. Instances come only from
 * getInstance, which creates the repository on first use and afterwards returns the same one. None
 * of the methods add validation, caching or transformation.
 */
package gg.calmevan.app.here.data.source;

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
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.splash.SplashEntity;

import io.reactivex.Observable;

import java.util.List;

public class UserRepository implements UserDataSource {
    /**
     * Set by the first getInstance call; nothing in this class replaces or clears it.
     */
    private static UserRepository INSTANCE = null;
    @NonNull
    private final UserDataSource mUserRemoteDataSource;
    @NonNull
    private final UserDataSource mUserLocalDataSource;

    /**
     * checkNotNull throws NullPointerException for a null argument, so both sources must be
     * supplied even though calls go to the remote one.
     */
    private UserRepository(@NonNull UserDataSource userRemoteDataSource, @NonNull UserDataSource userLocalDataSource) {
        mUserRemoteDataSource = Preconditions.checkNotNull(userRemoteDataSource);
        mUserLocalDataSource = Preconditions.checkNotNull(userLocalDataSource);
    }

    /**
     * Arguments only take effect on the first call; later calls return the existing instance and
     * silently ignore whatever sources they receive.
     */
    public static UserRepository getInstance(@NonNull UserDataSource userRemoteDataSource, @NonNull UserDataSource userLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new UserRepository(userRemoteDataSource, userLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public Observable<MyUserInfo> getMyUserInfo() {
        return mUserRemoteDataSource.getMyUserInfo();
    }

    @Override
    public Observable<BodyEmpty> updateUserInfo(UpdateUserInfoDTO updateUserInfoDTO) {
        return mUserRemoteDataSource.updateUserInfo(updateUserInfoDTO);
    }

    @Override
    public Observable<UserInfo> getUserInfo(String userId) {
        return mUserRemoteDataSource.getUserInfo(userId);
    }

    /**
     * page, size and sort go through exactly as received; no defaults or limits are applied here.
     */
    @Override
    public Observable<FansList> getUserFansList(String userId, int page, int size, String sort) {
        return mUserRemoteDataSource.getUserFansList(userId, page, size, sort);
    }


    /**
     * addFollow and delFollow take the same userId and both return BodyEmpty, so callers get no
     * data back beyond that marker.
     */
    @Override
    public Observable<BodyEmpty> addFollow(String userId) {
        return mUserRemoteDataSource.addFollow(userId);
    }

    @Override
    public Observable<BodyEmpty> delFollow(String userId) {
        return mUserRemoteDataSource.delFollow(userId);
    }

    @Override
    public Observable<FansList> getUserFollowList(String userId, int page, int size, String sort) {
        return mUserRemoteDataSource.getUserFollowList(userId, page, size, sort);
    }

    @Override
    public Observable<FansList> getFansList(int page, int size, String sort) {
        return mUserRemoteDataSource.getFansList(page, size, sort);
    }

    @Override
    public Observable<FansList> getFollowList(int page, int size, String sort) {
        return mUserRemoteDataSource.getFollowList(page, size, sort);
    }

    @Override
    public Observable<MyMessages> getMyMessagesList(int page, int size, String sort) {
        return mUserRemoteDataSource.getMyMessagesList(page, size, sort);
    }

    @Override
    public Observable<SystemMessages> getSystemMessagesList(int page, int size, String sort) {
        return mUserRemoteDataSource.getSystemMessagesList(page, size, sort);
    }

    @Override
    public Observable<BodyEmpty> feedBack(FeedBackDTO feedBackDTO) {
        return mUserRemoteDataSource.feedBack(feedBackDTO);
    }

    /**
     * targetFeedType comes first, ahead of the paging arguments, matching the interface's
     * parameter order.
     */
    @Override
    public Observable<MyFavor> getFavorList(String targetFeedType, int page, int size, String sort) {
        return mUserRemoteDataSource.getFavorList(targetFeedType, page, size, sort);
    }

    @Override
    public Observable<List<SplashEntity>> splashList() {
        return mUserRemoteDataSource.splashList();
    }

    @Override
    public Observable<List<ContactUs>> getContact() {
        return mUserRemoteDataSource.getContact();
    }
}
