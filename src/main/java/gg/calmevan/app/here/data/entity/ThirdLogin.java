package gg.calmevan.app.here.data.entity;

/**
 * Body of POST thrid-party/token.
 */
public class ThirdLogin {
    /** access token of the platform */
    private String accessCode;
    /** user id on the platform */
    private String uid;
    /** "WECHAT" or "WEIBO" */
    private String vendor;

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
