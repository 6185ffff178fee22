/*
 * A second-based variant of CountDownMillisTimer. It converts the length and interval to
 * milliseconds, stores whole seconds left on each tick, and resets to the full length on finish.
 */
package cn.alrelio.app.common.utils.countdown;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;

public class CountDownSecondsTimer extends CountDownTimer {

    private Callback mCallback;
    private long maxSeconds;
    private long currentSecondsUntilFinished;//保留当前秒数

    public CountDownSecondsTimer(long secondsInFuture, long countDownInterval, @NonNull Callback callback) {
        // Example: 60 seconds with interval 1 runs for 60,080 ms and ticks every 1,000 ms.
        super(secondsInFuture * 1000 + 80/*增加80毫秒延时*/, countDownInterval * 1000);
        this.mCallback = callback;
        this.maxSeconds = secondsInFuture;
    }

    @Override
    public void onFinish() {
        // Resetting to the full length is what CountDownManager reads as the idle state. It is
        // stored with no callback bound too, so a later bind is told of the finish.
        setCurrentSecondsUntilFinished(maxSeconds);
        if(mCallback != null) {
            mCallback.onFinishSeconds();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 42,999 ms left is stored and reported as 42 seconds.
        setCurrentSecondsUntilFinished(millisUntilFinished / 1000);
        if(mCallback != null) {
            mCallback.onTickSeconds(millisUntilFinished / 1000);
        }
    }

    /**
     * CountDownManager uses this to replay a stored value. Unlike onTick, it calls the callback
     * without a null check, so a callback must be set first.
     */
    public void onTickSeconds(long secondsUntilFinished) {
        setCurrentSecondsUntilFinished(secondsUntilFinished);
        mCallback.onTickSeconds(secondsUntilFinished);
    }

    public synchronized long getCurrentSecondsUntilFinished() {
        return currentSecondsUntilFinished;
    }

    public synchronized void setCurrentSecondsUntilFinished(long currentSecondsUntilFinished) {
        this.currentSecondsUntilFinished = currentSecondsUntilFinished;
    }

    public synchronized void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
        void onTickSeconds(long secondsUntilFinished);

        void onFinishSeconds();
    }
}
