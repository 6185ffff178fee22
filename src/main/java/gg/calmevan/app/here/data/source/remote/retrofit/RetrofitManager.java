package gg.calmevan.app.here.data.source.remote.retrofit;

import gg.calmevan.app.here.data.source.DecorateStrategyDataSource;
import gg.calmevan.app.here.data.source.HelperDataSource;
import gg.calmevan.app.here.data.source.HouseDataSource;
import gg.calmevan.app.here.data.source.UserDataSource;
import gg.calmevan.app.here.data.source.basics.BasicsDataSource;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmptyConverterFactory;
import gg.calmevan.app.here.data.source.remote.retrofit.interceptor.RetryInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the calls made for the logged-in user. Their client refreshes an expired
 * token (RetryInterceptor) and then adds the token (OAuth2Authenticator), in that order, so that a
 * request sent again carries the new token.
 */
public class RetrofitManager {

    /**
     * Java system property that points both managers at another server, e.g.
     * "http://127.0.0.1:8080/api/" (ending with '/'); BasicsDataSource.BASE_URL when unset.
     */
    public static final String PROPERTY_API = "here.api";

    private static RetrofitManager INSTANCE;

    public final UserDataSource mUserRemoteDataSource;
    public final HouseDataSource mHouseRemoteDataSource;
    public final HelperDataSource mHelperRemoteDataSource;
    public final DecorateStrategyDataSource mDecorateStrategyRemoteDataSource;

    public static synchronized RetrofitManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RetrofitManager(baseUrl());
        }
        return INSTANCE;
    }

    static String baseUrl() {
        return System.getProperty(PROPERTY_API, BasicsDataSource.BASE_URL);
    }

    /**
     * Not validated eagerly: the service interfaces also declare methods that are no HTTP calls.
     */
    static Retrofit.Builder retrofitBuilder(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(BodyEmptyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
    }

    private RetrofitManager(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RetryInterceptor())
                .addInterceptor(OAuth2Authenticator.getInstance())
                .build();
        Retrofit retrofit = retrofitBuilder(baseUrl, client).build();

        mUserRemoteDataSource = retrofit.create(UserDataSource.class);
        mHouseRemoteDataSource = retrofit.create(HouseDataSource.class);
        mHelperRemoteDataSource = retrofit.create(HelperDataSource.class);
        mDecorateStrategyRemoteDataSource = retrofit.create(DecorateStrategyDataSource.class);
    }
}
