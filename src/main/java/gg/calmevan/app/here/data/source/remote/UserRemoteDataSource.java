/*
 * Handles user and profile calls by forwarding each one to an mUserRemoteDataSource object. These
 * cover own and other users' profiles, fans and follow lists, following and unfollowing, messages,
 * feedback, favorites, splash items and contact entries. Most calls go through RetrofitManager,
 * but splashList and getContact go through UnAuthRetrofitManager, the same manager
 * AccountRemoteDataSource uses for login. One lazily created instance is shared through
 * getInstance, and every method returns the delegate's Observable unchanged.
 */
package gg.calmevan.app.here.data.source.remote;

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
import gg.calmevan.app.here.data.source.remote.retrofit.RetrofitManager;
import gg.calmevan.app.here.data.source.remote.retrofit.UnAuthRetrofitManager;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.splash.SplashEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 描述: 用户信息remote DataSource
 */

public class UserRemoteDataSource implements UserDataSource {

    private static UserRemoteDataSource INSTANCE;

    private UserRemoteDataSource() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static UserRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRemoteDataSource();
        }
        return INSTANCE;
    }

    /**
     * The own profile needs no id and yields MyUserInfo, while another user's profile is looked up
     * by id and yields UserInfo.
     */
    @Override
    public Observable<MyUserInfo> getMyUserInfo() {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getMyUserInfo();
    }

    @Override
    public Observable<BodyEmpty> updateUserInfo(UpdateUserInfoDTO updateUserInfoDTO) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .updateUserInfo(updateUserInfoDTO);
    }

    @Override
    public Observable<UserInfo> getUserInfo(String userId) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getUserInfo(userId);
    }

    /**
     * The fans and follow lists of a given user take its id first. The own-list variants below
     * omit the id, and all four emit FansList.
     */
    @Override
    public Observable<FansList> getUserFansList(String userId, int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getUserFansList(userId, page, size, sort);
    }

    /**
     * Follow and unfollow take only the target user's id and emit BodyEmpty.
     */
    @Override
    public Observable<BodyEmpty> addFollow(String userId) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .addFollow(userId);
    }

    @Override
    public Observable<BodyEmpty> delFollow(String userId) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .delFollow(userId);
    }

    @Override
    public Observable<FansList> getUserFollowList(String userId, int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getUserFollowList(userId, page, size, sort);
    }

    @Override
    public Observable<FansList> getFansList(int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getFansList(page, size, sort);
    }

    @Override
    public Observable<FansList> getFollowList(int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getFollowList(page, size, sort);
    }

    /**
     * Personal and system messages take the same page, size and sort parameters but emit different
     * types.
     */
    @Override
    public Observable<MyMessages> getMyMessagesList(int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getMyMessagesList(page, size, sort);
    }

    @Override
    public Observable<SystemMessages> getSystemMessagesList(int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getSystemMessagesList(page, size, sort);
    }

    /**
     * Feedback is sent as one DTO, and only BodyEmpty comes back.
     */
    @Override
    public Observable<BodyEmpty> feedBack(FeedBackDTO feedBackDTO) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .feedBack(feedBackDTO);
    }

    /**
     * The favorites list is filtered by a target feed type given as a string, ahead of the paging
     * parameters.
     */
    @Override
    public Observable<MyFavor> getFavorList(String targetFeedType, int page, int size, String sort) {
        return RetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getFavorList(targetFeedType, page, size, sort);
    }

    /**
     * Goes through the UnAuthRetrofitManager delegate, unlike the methods above, as does
     * getContact below.
     */
    @Override
    public Observable<List<SplashEntity>> splashList() {
        return UnAuthRetrofitManager.getInstance()
                .mUserRemoteDataSource
                .splashList();
    }

    @Override
    public Observable<List<ContactUs>> getContact() {
        return UnAuthRetrofitManager.getInstance()
                .mUserRemoteDataSource
                .getContact();
    }
}
