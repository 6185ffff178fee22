package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's activities as Android's activity manager would: starts the launcher activity of
 * the manifest, then each activity the app starts (Robolectric records them), pausing and stopping
 * the one below; an activity that calls finish() is destroyed and the one below it resumes; one
 * that finishes in onCreate goes straight to onDestroy. Its static helpers read what the screens
 * show (texts, toasts) and hand results back.
 */
public final class Screens {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> started = new ArrayList<>();

    /**
     * Starts the main thread's animation clock anew, as in a new process: Robolectric keeps
     * AnimationUtils' per-thread state of the test before while it sets SystemClock back, so a
     * time reported there could stand ahead of the clock and scrollers (smooth scrolls) started in
     * a frame would begin in the future and run backwards.
     */
    public Screens() {
        ((ThreadLocal<?>) ReflectionHelpers.getStaticField(AnimationUtils.class, "sAnimationState")).remove();
    }

    /** Starts the app as the home screen does: the manifest's MAIN/LAUNCHER activity. */
    public Activity launchApp() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        start(intent);
        return settle();
    }

    /** Starts one activity with the given intent, as if another app or the system started it. */
    public Activity start(Intent intent) {
        Class<? extends Activity> cls = activityClass(intent);
        ActivityController<? extends Activity> top = resumedTop();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int i = indexOf(cls);
            if (i >= 0) {
                for (int j = stack.size() - 1; j > i; j--) {
                    stack.get(j).get().finish();
                }
                removeFinished();
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    ActivityController<? extends Activity> c = stack.get(i);
                    if (c == resumedTop()) {
                        c.pause();
                    }
                    c.newIntent(intent).resume();
                    return c.get();
                }
            }
        }
        if (top != null) {
            top.pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        started.add(c.get());
        c.create();
        if (c.get().isFinishing()) {
            c.destroy();
            if (top != null) {
                top.resume();
            }
            return c.get();
        }
        c.start().postCreate(null).resume().visible();
        stack.add(c);
        if (top != null) {
            top.stop();
        }
        return c.get();
    }

    /**
     * Starts the activities the app has asked for, destroys the finished ones and resumes the
     * one on top; returns the top activity (null when none is left).
     */
    public Activity settle() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
        }
        removeFinished();
        return top();
    }

    /** The activity on top, or null. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Every activity started so far, in order, including those finished in onCreate. */
    public List<Activity> started() {
        return started;
    }

    /**
     * Runs the main looper (its clock going with the real one) and the screens until the top
     * activity is of the given class; fails after the timeout.
     */
    public <T extends Activity> T waitFor(final Class<T> cls, long timeoutMs) {
        try {
            Loopers.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return cls.isInstance(settle());
                }
            }, timeoutMs);
        } catch (AssertionError e) {
            List<String> names = new ArrayList<>();
            for (Activity a : started) {
                names.add(a.getClass().getSimpleName() + (a.isFinishing() ? "(finished)" : ""));
            }
            throw new AssertionError("no " + cls.getSimpleName() + " on top within " + timeoutMs
                    + " ms; started: " + names, e);
        }
        return cls.cast(top());
    }

    /** Runs the main looper and the screens for the given time. */
    public Activity idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Loopers.idleFor(50);
            settle();
        } while (System.currentTimeMillis() < end);
        return top();
    }

    /** Finishes and destroys every activity, as when the user leaves the app. */
    public void closeAll() {
        settle();
        for (ActivityController<? extends Activity> c : stack) {
            c.get().finish();
        }
        removeFinished();
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Hands the result that the finished activity set to the one that started it for a result, as
     * Android does before the caller resumes.
     */
    public static void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * Runs the main looper until a toast with the text has shown (since the test began or the last
     * ShadowToast.reset()); fails after 10 s.
     */
    public static void waitForToast(final String text) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        }, 10000);
    }

    /** Runs the main looper until the activity shows a text containing the given one; fails after 15 s. */
    public static void waitForText(final Activity activity, final String text) {
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(activity.getWindow().getDecorView(), text) != null;
            }
        }, 15000);
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        return find(root, text, false);
    }

    /** The first shown TextView (or Button) under root whose whole text is the given text. */
    public static TextView findExact(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean exact) {
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && root.isShown() && (exact ? shown.equals(text) : shown.contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void removeFinished() {
        boolean topRemoved = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                topRemoved |= i == stack.size() - 1;
                c.close();
                stack.remove(i);
            }
        }
        if (topRemoved && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    private ActivityController<? extends Activity> resumedTop() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private int indexOf(Class<?> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new AssertionError("no activity for " + intent);
            }
            name = info.activityInfo.name;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
