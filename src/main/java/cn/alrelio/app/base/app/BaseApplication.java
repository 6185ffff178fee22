package cn.alrelio.app.base.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application instance for code that has no context of its own.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance == null ? null : sInstance.getApplicationContext();
    }
}
