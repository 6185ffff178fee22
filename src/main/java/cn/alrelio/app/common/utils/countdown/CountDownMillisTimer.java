/*
 * A CountDownTimer that records the remaining milliseconds on every tick and forwards ticks and
 * the finish to an optional callback, which can be swapped while it runs. CountDownManager reads
 * the stored value to replay state.
 */
package cn.alrelio.app.common.utils.countdown;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;

public class CountDownMillisTimer extends CountDownTimer {

    private long mCurrentMillisUntilFinished;//保留当前毫秒数
    private Callback mCallback;
    private long mMaxMillis;

    public CountDownMillisTimer(long millisInFuture, long countDownInterval, @NonNull Callback callback) {
        // The timer runs 80 ms longer than requested, so 5000 runs for 5080 ms, while mMaxMillis
        // keeps 5000.
        super(millisInFuture + 80/*增加80毫秒延时*/, countDownInterval);
        this.mCallback = callback;
        this.mMaxMillis = millisInFuture;
    }

    public synchronized long getCurrentMillisUntilFinished() {
        return mCurrentMillisUntilFinished;
    }

    public synchronized void setCurrentMillisUntilFinished(long currentMillisUntilFinished) {
        this.mCurrentMillisUntilFinished = currentMillisUntilFinished;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The remaining time is stored with no callback bound too.
        setCurrentMillisUntilFinished(millisUntilFinished);
        if(mCallback != null) {
            mCallback.onTickMillis(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        // The full length, without the extra 80 ms, is the value CountDownManager compares with
        // countInFuture to detect a finish.
        setCurrentMillisUntilFinished(mMaxMillis);
        if(mCallback != null) {
            mCallback.onFinishMillis();
        }
    }

    public synchronized void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface Callback {
        void onTickMillis(long millisUntilFinished);

        void onFinishMillis();
    }
}
