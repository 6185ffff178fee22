package gg.calmevan.app.here.data.source.remote.retrofit;

import gg.calmevan.app.here.data.source.AccountDataSource;
import gg.calmevan.app.here.data.source.UserDataSource;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Retrofit services of the calls made without the user's token: account calls (login passes its
 * own Basic header) and the start screen's public lists. Same server and converters as
 * RetrofitManager.
 */
public class UnAuthRetrofitManager {

    private static UnAuthRetrofitManager INSTANCE;

    public final AccountDataSource mAccountRemoteDataSource;
    public final UserDataSource mUserRemoteDataSource;

    public static synchronized UnAuthRetrofitManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UnAuthRetrofitManager(RetrofitManager.baseUrl());
        }
        return INSTANCE;
    }

    private UnAuthRetrofitManager(String baseUrl) {
        Retrofit retrofit = RetrofitManager.retrofitBuilder(baseUrl, new OkHttpClient()).build();

        mAccountRemoteDataSource = retrofit.create(AccountDataSource.class);
        mUserRemoteDataSource = retrofit.create(UserDataSource.class);
    }
}
