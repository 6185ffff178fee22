package gg.calmevan.app.here.app;

import android.net.Uri;

import cn.alrelio.app.base.app.BaseApplication;

import gg.calmevan.app.here.R;

/**
 * Texts of the links shared from the detail screens.
 */
public class HereShare {

    /**
     * Query appended to a feed's share URL: which feed it is and who shared it.
     */
    public static String getDetailShareUrl(String feedType, String feedId, String loginUserId) {
        return "?feedType=" + Uri.encode(feedType)
                + "&feedId=" + Uri.encode(feedId)
                + "&userId=" + Uri.encode(loginUserId);
    }

    /**
     * Description shown under a shared link.
     */
    public static String getAppIntroduce() {
        return BaseApplication.getAppContext().getString(R.string.here_share_app_introduce);
    }
}
