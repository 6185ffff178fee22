package testsupport;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper while background work (network, io schedulers) completes. */
public final class Loopers {

    private Loopers() {
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds;
     * fails after the timeout.
     */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        long[] last = {System.currentTimeMillis()};
        try {
            while (true) {
                keepUp(last);
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within " + timeoutMs + " ms");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time, its clock going on with the real one. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        long[] last = {System.currentTimeMillis()};
        do {
            keepUp(last);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper with its clock moved on by the real time since the last call. */
    private static void keepUp(long[] last) {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Math.max(20, now - last[0]), TimeUnit.MILLISECONDS);
        last[0] = now;
    }
}
