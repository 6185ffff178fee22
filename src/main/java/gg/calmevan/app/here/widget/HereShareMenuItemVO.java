/*
 * Holds one share-menu entry: its label, its icon drawable and its share media. The fields are set
 * only in the constructor. The label is also the routing key that HereShareMenuDialog matches on.
 */
package gg.calmevan.app.here.widget;

import android.support.annotation.DrawableRes;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class HereShareMenuItemVO {

    /**
     * Shown as the item text, and compared in the dialog's click switch.
     */
    private String mName;
    private @DrawableRes int mResImage;
    private SHARE_MEDIA mShareMedia;

    public HereShareMenuItemVO(String name, @DrawableRes int resImage,
            SHARE_MEDIA shareMedia) {
        mName = name;
        mResImage = resImage;
        mShareMedia = shareMedia;
    }

    public String getName() {
        return mName;
    }

    public
    @DrawableRes
    int getResImage() {
        return mResImage;
    }

    public SHARE_MEDIA getShareMedia() {
        return mShareMedia;
    }
}
