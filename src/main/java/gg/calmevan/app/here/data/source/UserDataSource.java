/*
 * Declares user-related HTTP calls for Retrofit. Each annotation gives the HTTP method and a path
 * relative to the base URL; @Path fills a placeholder, @Query adds a query parameter and @Body
 * sends a serialized DTO. Every call returns an RxJava Observable, and UserRepository implements
 * this same interface by forwarding to another implementation.
 */
package gg.calmevan.app.here.data.source;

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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserDataSource {

    /**
     * Paths under "user" carry no user id, unlike the "users/{userId}" paths, which take the id as
     * a path segment.
     */
    @GET("user")
    Observable<MyUserInfo> getMyUserInfo();

    /**
     * PATCH sends the DTO as the request body; the call returns BodyEmpty rather than updated user
     * data.
     */
    @PATCH("user")
    Observable<BodyEmpty> updateUserInfo(@Body UpdateUserInfoDTO updateUserInfoDTO);


    @GET("users/{userId}")
    Observable<UserInfo> getUserInfo(@Path("userId") String userId);

    /**
     * Paged lists send page and size as int query values, so both are always present; a null sort
     * String is left out of the URL by Retrofit.
     */
    @GET("users/{userId}/followers")
    Observable<FansList> getUserFansList(@Path("userId") String userId,
                                             @Query("page") int page,
                                             @Query("size") int size,
                                             @Query("sort") String sort);

    /**
     * Follow and unfollow use the same URL and differ only in HTTP method: PUT to add, DELETE to
     * remove.
     */
    @PUT("user/following/{userId}")
    Observable<BodyEmpty> addFollow(@Path("userId") String userId);

    @DELETE("user/following/{userId}")
    Observable<BodyEmpty> delFollow(@Path("userId") String userId);

    @GET("users/{userId}/following")
    Observable<FansList> getUserFollowList(@Path("userId") String userId,
                                               @Query("page") int page,
                                               @Query("size") int size,
                                               @Query("sort") String sort);

    @GET("user/followers")
    Observable<FansList> getFansList(@Query("page") int page,
                                         @Query("size") int size,
                                         @Query("sort") String sort);

    @GET("user/following")
    Observable<FansList> getFollowList(@Query("page") int page,
                                           @Query("size") int size,
                                           @Query("sort") String sort);

    @GET("user/messages")
    Observable<MyMessages> getMyMessagesList(@Query("page") int page,
                                                 @Query("size") int size,
                                                 @Query("sort") String sort);

    @GET("system/messages")
    Observable<SystemMessages> getSystemMessagesList(@Query("page") int page,
                                                         @Query("size") int size,
                                                         @Query("sort") String sort);

    @POST("feedbacks")
    Observable<BodyEmpty> feedBack(@Body FeedBackDTO feedBackDTO);

    /**
     * targetFeedType is sent as a query parameter next to the paging values; like sort, a null
     * value is omitted from the URL.
     */
    @GET("user/favorites")
    Observable<MyFavor> getFavorList(@Query("targetFeedType")String targetFeedType,
                                   @Query("page") int page,
                                   @Query("size") int size,
                                   @Query("sort") String sort);


    @GET("system/launch-images")
    Observable<List<SplashEntity>> splashList();

    @GET("system/support")
    Observable<List<ContactUs>> getContact();
}
