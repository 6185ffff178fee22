/*
 * Tests of the singleton CountDownManager, which keeps timers by key and hands each timer's ticks
 * and finish to the callback currently bound to that key. Binding creates the timer or reattaches
 * to an existing one, get(key).start() starts it, and time passes only through idle(), which
 * advances the paused main looper. Because the singleton outlives each test, clear() runs
 * afterward.
 */
package cn.alrelio.app.common.utils.countdown;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownManagerTest {

    private final CountDownManager manager = CountDownManager.getInstance();

    @After
    public void clear() {
        manager.clear();
    }

    /** A screen re-created mid-count binds again and picks the count up where it is. */
    @Test
    public void secondsTimerCarriesOnForTheNextBoundScreen() {
        Recorder first = new Recorder();
        manager.bindCountDownSecondsTimer("sms", 3, first);
        // Binding alone produces no events; the timer only ticks after start().
        assertTrue(first.events.isEmpty());
        manager.get("sms").start();
        idle(1100);
        assertEquals("3", first.events.get(0));

        Recorder second = new Recorder();
        // Rebinding the same key reuses the running timer and gives the new callback its current
        // value, 2, right away instead of restarting at 3.
        manager.bindCountDownSecondsTimer("sms", 3, second);
        assertEquals("2", second.events.get(0));

        idle(3000);
        assertEquals("finish", last(second.events));
        assertTrue(second.events.contains("1"));
        // After the rebind the first callback stops getting events, so only the second sees the
        // finish.
        assertTrue(!first.events.contains("finish"));

        Recorder third = new Recorder();
        manager.bindCountDownSecondsTimer("sms", 3, third);
        // A bind after the timer ended reports just the finish, with no tick before it.
        assertEquals("[finish]", third.events.toString());
    }

    /** A timer that ends while no screen is bound reports its finish, not its last tick. */
    @Test
    public void millisTimerFinishedWhileUnboundReportsFinishOnBind() {
        Recorder first = new Recorder();
        manager.bindCountDownMillisTimer("code", 2000, 500, first);
        manager.get("code").start();
        idle(600);
        // Unbinding at 600 ms of a 2000 ms timer leaves it running; the next 2000 ms carry it past
        // its end with no callback bound.
        manager.unbindCountDownMillisTimer("code");
        idle(2000);

        Recorder second = new Recorder();
        manager.bindCountDownMillisTimer("code", 2000, 500, second);
        assertEquals("[finish]", second.events.toString());
    }

    @Test
    public void removeCancelsTheTimer() {
        Recorder recorder = new Recorder();
        manager.bindCountDownSecondsTimer("gone", 2, recorder);
        manager.get("gone").start();
        idle(100);
        // remove cancels the timer, so the events counted here stay the same through 3000 more ms,
        // and it drops the key.
        manager.remove("gone");
        int events = recorder.events.size();
        idle(3000);
        assertEquals(events, recorder.events.size());
        assertTrue(!manager.containsKey("gone"));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every message due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }

    /**
     * One recorder for both timer kinds: ticks are stored as their numbers and either finish as
     * the word finish, so a whole sequence can be compared as a string.
     */
    private static class Recorder implements CountDownSecondsTimer.Callback, CountDownMillisTimer.Callback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onTickSeconds(long secondsUntilFinished) {
            events.add(String.valueOf(secondsUntilFinished));
        }

        @Override
        public void onFinishSeconds() {
            events.add("finish");
        }

        @Override
        public void onTickMillis(long millisUntilFinished) {
            events.add(String.valueOf(millisUntilFinished));
        }

        @Override
        public void onFinishMillis() {
            events.add("finish");
        }
    }
}
