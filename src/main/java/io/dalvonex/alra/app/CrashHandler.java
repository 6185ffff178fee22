/*
 * Installs itself as the process-wide uncaught exception handler, keeping the previous handler,
 * and routes the first uncaught exception to a pluggable strategy. It falls back to the previous
 * handler when no strategy is set or the strategy declines. init must run before an exception
 * arrives, since the fallback uses the saved handler.
 */
package io.dalvonex.alra.app;

import android.annotation.SuppressLint;
import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

  @SuppressLint("StaticFieldLeak")
  private static CrashHandler CRASH_HANDLER;

  private Thread.UncaughtExceptionHandler mDefaultHandler; // System default exception handler
  private Context mContext;
  private CrashStrategy mCrashStrategy;
  private int mUncaughtExceptionCount = 0;

  public static CrashHandler getInstance() {
    if (CRASH_HANDLER == null) {
      synchronized (CrashHandler.class) {
        CRASH_HANDLER = new CrashHandler();
      }
    }
    return CRASH_HANDLER;
  }

  private CrashHandler() { }

  /**
   * Initialize the default exception handler.
   * @param context the context.
   */
  public void init(Context context) {
    // Get the context.
    mContext = context;
    // Get the system default exception handler.
    mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // Set CrashHandler as the default exception handler.
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    mUncaughtExceptionCount++;
    if (e != null) {
      e.printStackTrace();
    }
    // Only the first uncaught exception is dispatched; any later one is only printed and then
    // dropped.
    if (mUncaughtExceptionCount <= 1) {
      if (mCrashStrategy == null) {
        mDefaultHandler.uncaughtException(t, e);
      } else if (!mCrashStrategy.crash(t, e)) {
        mDefaultHandler.uncaughtException(t, e);
      }
    }
  }

  public void setCrashStrategy(CrashStrategy crashStrategy) {
    mCrashStrategy = crashStrategy;
  }

  /**
   * crash returns true when it has dealt with the exception, so the saved handler is skipped.
   */
  public interface CrashStrategy {
    boolean crash(Thread thread, Throwable throwable);
  }
}
