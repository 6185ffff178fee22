/*
 * Retrofit service interface declaring the account HTTP calls: registration, phone captcha and
 * validation, password and third-party login, token re-login and password retrieval. Each call
 * returns an RxJava Observable, so nothing is sent until it is subscribed. Relative paths resolve
 * against the Retrofit base URL, and @Path values are URL-encoded into the path.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.data.dto.RegisterDTO;
import gg.calmevan.app.here.data.dto.RetrievePasswordDTO;
import gg.calmevan.app.here.data.dto.ValidationCaptChaDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.CaptCha;
import gg.calmevan.app.here.data.entity.ThirdLogin;
import gg.calmevan.app.here.data.entity.ValidationPhone;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AccountDataSource {
    @POST("users")
    Observable<BodyEmpty> register(@Body RegisterDTO body);

    @PUT("phones/{phoneNumber}/code")
    Observable<BodyEmpty> requestCaptcha(@Path("phoneNumber") String phone);

    @POST("phones/{phoneNumber}/validation")
    Observable<ValidationPhone> validationPhone(@Path("phoneNumber") String phoneNumber);

    @POST("phones/{phoneNumber}/code/validation")
    Observable<CaptCha> validationCaptcha(@Path("phoneNumber") String phoneNumber,
                                          @Body ValidationCaptChaDTO body);

    @FormUrlEncoded
    @POST("oauth/token")
    Observable<OAuth2Token> login(@Header("Authorization") String basicOAuth,
                                  @FieldMap Map<String,String> map);

    @POST("thrid-party/token")
    Observable<OAuth2Token> thirdLogin(@Body ThirdLogin body);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=UTF-8")
    @POST("oauth/token")
    Observable<OAuth2Token> reLogin(@FieldMap Map<String,String> map);

    Observable<AccountInfo> getAccountInfo();

    Observable<AccountInfo.AccountInfoResult> saveAccountInfo(AccountInfo info);

    @PUT("phones/{phoneNumber}/user/authentication")
    Observable<BodyEmpty> retrievePassword(@Path("phoneNumber") String phoneNumber,
                                           @Body RetrievePasswordDTO dto);
}
