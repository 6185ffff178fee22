/*
 * Keeps countdown timers under string keys in one shared instance, so a callback can be detached
 * and another attached to the same running countdown. Binding a key for the first time creates and
 * stores a timer. Binding it again reattaches the callback and replays the stored state: a finish
 * when the remaining time equals the full length, otherwise a tick with the remaining time.
 * Removing or clearing a timer cancels it.
 */
package cn.alrelio.app.common.utils.countdown;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CountDownManager {

    private static CountDownManager instance;
    private HashMap<String, CountDownTimer> timers;

    private CountDownManager() {
        timers = new HashMap<>();
    }

    /**
     * A timer replaced under the same key is returned without being cancelled.
     */
    public CountDownTimer put(String key, CountDownTimer value) {
        return timers.put(key, value);
    }

    public int size() {
        return timers.size();
    }

    public boolean isEmpty() {
        return timers.isEmpty();
    }

    public CountDownTimer get(String key) {
        return timers.get(key);
    }

    public boolean containsKey(String key) {
        return timers.containsKey(key);
    }

    public CountDownTimer remove(String key) {
        CountDownTimer timer = timers.remove(key);
        if(timer != null) {
            timer.cancel();
        }
        return timer;
    }

    public void clear() {
        Iterator iterator = timers.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            CountDownTimer val = (CountDownTimer) entry.getValue();
            val.cancel();
        }
        timers.clear();
    }

    /**
     * Created lazily on the first call and shared afterwards.
     */
    public static CountDownManager getInstance() {
        if(instance == null) {
            instance = new CountDownManager();
        }
        return instance;
    }

    /**
     * countDownSecondsTimer以秒为单位计时
     */
    public void bindCountDownSecondsTimer(String todoId, long countInFuture/*秒*/, CountDownSecondsTimer.Callback callback) {
        if(!containsKey(todoId)) {// 如果没有绑定, countInFuture作为起始点
            // The new timer ticks every second; it is stored, and this method does not call
            // start() on it.
            CountDownSecondsTimer timer = new CountDownSecondsTimer(countInFuture, 1, callback);
            timer.setCurrentSecondsUntilFinished(countInFuture);
            put(todoId, timer);
        }else {// 如果已经绑定, 以定时器当前的计时状态作为起点
            // The key must hold a seconds timer; a millis timer under the same key makes this cast
            // throw ClassCastException.
            CountDownSecondsTimer timerExist = (CountDownSecondsTimer) get(todoId);
            timerExist.setCallback(callback);
            // A value equal to countInFuture means the timer finished or was reset, since onFinish
            // stores the full length. Example: bound with 60, unbound at 42 seconds left, bound
            // again with 60: 42 differs, so the new callback gets onTickSeconds(42).
            if(timerExist.getCurrentSecondsUntilFinished() == countInFuture) {
                timerExist.onFinish();
            }else {
                timerExist.onTickSeconds(timerExist.getCurrentSecondsUntilFinished());
            }
        }
    }

    /**
     * Calls onFinish directly: the stored time returns to the full length and the callback hears a
     * finish. An unknown key does nothing.
     */
    public void resetCountDownSecondsTimer(String todoId) {
        CountDownSecondsTimer countDownSecondsTimer = (CountDownSecondsTimer) get(todoId);
        if(countDownSecondsTimer != null) {
            countDownSecondsTimer.onFinish();
        }
    }

    /**
     * This only detaches the callback. The timer keeps running and still stores its ticks and
     * its finish, which the next bind reports.
     */
    public void unbindCountDownSecondsTimer(String todoId) {
        CountDownSecondsTimer timer = (CountDownSecondsTimer) get(todoId);
        timer.setCallback(null);
    }

    public void bindCountDownMillisTimer(String todoId, long countInFuture/*毫秒*/, long countDownInterval/*毫秒*/, CountDownMillisTimer.Callback callback) {
        if(!containsKey(todoId)) {// 如果没有绑定, countInFuture作为起始点
            CountDownMillisTimer timer = new CountDownMillisTimer(countInFuture, countDownInterval, callback);
            timer.setCurrentMillisUntilFinished(countInFuture);
            put(todoId, timer);
        }else {// 如果已经绑定, 以定时器当前的计时状态作为起点
            CountDownMillisTimer timerExist = (CountDownMillisTimer) get(todoId);
            timerExist.setCallback(callback);
            // Same rule as for seconds, compared in milliseconds, so a replayed tick reports the
            // stored millis.
            if(timerExist.getCurrentMillisUntilFinished() == countInFuture) {
                timerExist.onFinish();
            }else {
                timerExist.onTick(timerExist.getCurrentMillisUntilFinished());
            }
        }
    }

    public void unbindCountDownMillisTimer(String todoId) {
        CountDownMillisTimer timer = (CountDownMillisTimer) get(todoId);
        timer.setCallback(null);
    }
}
