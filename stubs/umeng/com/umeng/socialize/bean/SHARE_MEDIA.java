// Stands in for the Umeng share/sign-in service's SHARE_MEDIA (the SDK is not served here):
// the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
