// Stands in for the Umeng push service's UTrack (the SDK is not served here): holds the callback
// type of alias calls.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
