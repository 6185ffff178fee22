// Stands in for the WeChat callback activity of the Umeng share/sign-in service (the SDK is not
// served here): WeChat never calls back on this machine, so the activity only closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
