package io.dalvonex.alra;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import io.dalvonex.alra.app.AppContextInjection;
import io.dalvonex.alra.app.CrashHandler;
import io.dalvonex.alra.app.SenderService;
import io.dalvonex.alra.app.UploadCrashImpl;
import io.dalvonex.alra.config.ALRAConfiguration;
import io.dalvonex.alra.logs.LogsManager;
import io.dalvonex.alra.logs.moudle.CrashLogs;
import io.dalvonex.alra.logs.moudle.CurLogs;
import io.dalvonex.alra.logs.moudle.worklogs.Worklogs;

/**
 * Static entry point that holds the application and configuration for the whole process.
 */
public class ALRA {
  public static final String TAG = "ALRA";

  private static Application mApplication;
  private static ALRAConfiguration mConfig;

  private ALRA() {
    super();
  }

  /**
   * Initiates ALRA with your configuration and sets your application object as
   * context. Only the first call has any effect.
   *
   * @param app     your Application instance.
   * @param isCatch whether uncaught exceptions should be caught and reported.
   * @param config  the ALRAConfiguration for this application
   */
  public static void init(@NonNull Application app, boolean isCatch, ALRAConfiguration config) {
    // Later calls are only logged, so the first application, crash setting and configuration stay
    // in effect.
    if (mApplication != null) {
      Log.w(TAG, "ALRA#init called more than once. Won't do anything more.");
    } else {
      mApplication = app;
      AppContextInjection.init(mApplication);
      if (isCatch) {
        CrashHandler.getInstance().init(mApplication);
        CrashHandler.getInstance().setCrashStrategy(new UploadCrashImpl());
      }
      LogsManager.getInstance(new CrashLogs(),
          new Worklogs(), new CurLogs()).init(LogsManager.APP_PATH, mApplication);
      mConfig = config;
    }
  }

  /**
   * Null until init has run.
   */
  public static ALRAConfiguration getConfig() {
    return mConfig;
  }

  /**
   * Starts SenderService for an on-demand upload. Needs init to have run first, because it reads
   * the injected context and the stored configuration.
   */
  public static void uploadLogs() {
    //Start the SenderService to pack and send the logs,
    //also send reports type.
    final Intent sendReportsIntent = new Intent(AppContextInjection.provideAppContext()
        .getApplicationContext(), SenderService.class);
    // NONE_THREAD_PID tells the service not to kill any process when it is destroyed.
    sendReportsIntent.putExtra(SenderService.EXTRA_MAIN_THREAD_PID, SenderService.NONE_THREAD_PID);
    // Sends a copy tagged as an active crash report. The stored configuration keeps its own type.
    sendReportsIntent.putExtra(SenderService.EXTRA_ALRA_CONFIG,
        new ALRAConfiguration(ALRA.getConfig(), ALRAConfiguration.REPORTS_TYPE_ACTIVE_CRASH));
    AppContextInjection.provideAppContext().getApplicationContext().startService(sendReportsIntent);
  }
}
