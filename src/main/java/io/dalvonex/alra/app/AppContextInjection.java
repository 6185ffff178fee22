/*
 * Keeps the startup Application in a static field so other classes can fetch a Context.
 */
package io.dalvonex.alra.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class AppContextInjection {

  @SuppressLint("StaticFieldLeak")
  private static Application mApplication;

  private AppContextInjection() {
    super();
  }

  public static void init(Application application) {
    mApplication = application;
  }

  /**
   * Returns null before init runs.
   */
  public static Context provideAppContext() {
    return mApplication;
  }
}
