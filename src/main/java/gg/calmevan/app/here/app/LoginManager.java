package gg.calmevan.app.here.app;

import gg.calmevan.app.here.data.entity.MyUserInfo;

/**
 * Holds the profile of the logged-in user, as last loaded by the mine tab, for the screens that
 * compare ids with it.
 */
public class LoginManager {

    private static LoginManager INSTANCE;

    private volatile MyUserInfo mMyUserInfo;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoginManager();
        }
        return INSTANCE;
    }

    public MyUserInfo getMyUserInfo() {
        return mMyUserInfo;
    }

    public void saveMyUserInfo(MyUserInfo myUserInfo) {
        mMyUserInfo = myUserInfo;
    }
}
