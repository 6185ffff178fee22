/*
 * Builds and mails a log report on the IntentService worker thread: it reads the process ID and
 * configuration from the Intent, writes device info and a logcat dump into the log folders, zips
 * the log parent folder into the cache directory and sends that zip as an attachment through
 * JEmailHelper. Each step runs in order on that one thread, and the logcat save is awaited by
 * polling a flag set in its callback. When a process ID other than NONE_THREAD_PID was given, the
 * process is killed once the service is destroyed.
 */
package io.dalvonex.alra.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import io.dalvonex.alra.config.ALRAConfiguration;
import io.dalvonex.alra.logs.LogsManager;
import io.dalvonex.alra.sender.EmailSender;
import io.dalvonex.alra.utils.JEmailHelper;
import io.dalvonex.alra.utils.LogcatUtils;
import io.dalvonex.alra.utils.ZipCompressor;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collects the device info and current logs, packs the logs folder into a zip file
 * and sends it by e-mail.
 */
public class SenderService extends IntentService {

  public static final String TAG = "SenderService";

  /** The PID of the process to kill once sending is done. Pass as int Intent extra value. */
  public static final String EXTRA_MAIN_THREAD_PID = "mainThreadPid";

  public static final String EXTRA_ALRA_CONFIG = "alraConfig";

  /**
   * Marks that no process should be killed; ALRA.uploadLogs passes it so the app keeps running
   * after an upload.
   */
  public static final int NONE_THREAD_PID = -1;

  public static final String DEVICE_TXT = "device.txt";
  public static final String CURLOGS_TXT = "cur_logs.txt";

  public SenderService() {
    super("Logs SenderService");
    // If the process dies while an Intent is being handled, the system restarts the service and
    // redelivers that Intent.
    setIntentRedelivery(true);
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    if (intent == null) {
      Log.d(TAG, "SenderService was started but no valid intent was delivered, will now quit");
      return;
    }

    // A missing extra defaults to NONE_THREAD_PID, so onDestroy then leaves the process running.
    mMainThreadPid = intent.getIntExtra(EXTRA_MAIN_THREAD_PID, NONE_THREAD_PID);

    ALRAConfiguration config = (ALRAConfiguration) intent.getSerializableExtra(EXTRA_ALRA_CONFIG);

    if (config == null) {
      Log.d(TAG, "config is null!");
      return;
    }

    mToEmail = config.getToEmail();

    mHelper = new JEmailHelper(
        config.getHostEmail(),
        config.getPortEmail(),
        config.getUsernameEmail(),
        config.getPasswordEmail()
    );

    Log.d(TAG, "About to start sending reports from SenderService");

    //同步等待生成Logs文件
    final String reportsFileName = createReportsFile(config.getTitle(), config.getReportsType());

    upload(config.getTitle(), config.getContent(), reportsFileName);

    Log.d(TAG, "Finished sending reports from SenderService");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The process is killed only for an explicit PID, and onDestroy runs after the queued intents
    // have been handled, so the report has already been sent by then.
    if (mMainThreadPid != NONE_THREAD_PID) {
      android.os.Process.killProcess(mMainThreadPid);
      System.exit(10);
    }
  }

  /**
   * File about device message.
   */
  private void createDeviceFile() {
    final String deviceInfo = getDeviceInfo(AppContextInjection.provideAppContext()
        .getApplicationContext());
    PrintWriter pw = null;
    SimpleDateFormat sdf;
    try {
      // Opened with append set to false, so each report replaces the previous device file instead
      // of adding to it.
      pw = new PrintWriter(
          new FileWriter(
              new File(LogsManager.getInstance().getParentFolder(), DEVICE_TXT), false)
      );
      sdf = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss SSS", Locale.getDefault());
      pw.println("Creation Time: " + sdf.format(new Date()));
      pw.println("-------------------------------------------------");
      pw.print(deviceInfo);
      pw.println("-------------------------------------------------");
    } catch (Throwable e) {
      // Writing the device file is best effort.
    } finally {
      if (pw != null) {
        pw.close();
      }
    }
  }

  /**
   * Create new zip logs file.
   * @return new zip file path.
   */
  @NonNull
  private String createReportsFile(String title, String type) {
    mIsOkCurLogs = false;
    createDeviceFile();
    LogcatUtils.saveCurrentLogs(
        LogsManager.getInstance().getCurrentLogsFiles().getLogsFolderPath().getAbsolutePath() +
            "/" + CURLOGS_TXT,
        new LogcatUtils.Callback() {
          @Override
          public void onSuccess() {
            mIsOkCurLogs = true;
          }

          @Override
          public void onFailure() {
            mIsOkCurLogs = true;
          }
        }
    );

    int failuresNum = 10;
    // Both callbacks set the flag, so the loop ends on either outcome; with failuresNum starting
    // at 10 and the test allowing 0, it sleeps at most 11 times, about 11 seconds, before zipping
    // whatever was written.
    while (!isOkCurLogs() && failuresNum >= 0) {
      // Wait...
      SystemClock.sleep(1000);
      failuresNum--;
    }

    //file write out.
    final String fileName = AppContextInjection.provideAppContext().getCacheDir().getAbsolutePath()
        + "/"
        + title
        + "("
        + type
        + ")"
        + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
        .format(new Date()) + ".zip";

    ZipCompressor zipCompressor = new ZipCompressor(fileName);
    zipCompressor.compress(LogsManager.getInstance().getParentFolder().getAbsolutePath(), 9);

    return fileName;
  }

  private boolean isOkCurLogs() {
    return mIsOkCurLogs;
  }

  protected String getDeviceInfo(Context context) {
    return LogsManager.getDeviceInfo(context);
  }

  private void upload(String title, String content, String reportsFileName) {

    final List<String> fileNames = new ArrayList<String>();
    fileNames.add(reportsFileName);

    final List<String> toEmails = new ArrayList<String>();
    toEmails.add(mToEmail);

    final List<String> ccEmails = new ArrayList<String>();

    // Only one recipient, no CC addresses and the single zip file are passed to the helper.
    mHelper.setParams(toEmails, ccEmails, title, content, fileNames);
    if (mHelper.sendEmail(false)) {
      showToastByRunnable("发送成功", Toast.LENGTH_SHORT);
    } else {
      showToastByRunnable("发送失败", Toast.LENGTH_SHORT);
    }
  }

  /**
   * 在子线程中运行Toast
   */
  private void showToastByRunnable(CharSequence text, int duration) {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(AppContextInjection.provideAppContext().getApplicationContext(),
            text, duration).show();
      }
    });
    // Holding the worker thread lets the posted toast show before onHandleIntent returns and
    // onDestroy may kill the process.
    SystemClock.sleep(1500);
  }

  EmailSender getSenderInstances(ALRAConfiguration config) {
    return new EmailSender(config);
  }

  private boolean mIsOkCurLogs;

  private int mMainThreadPid = 0;

  private String mToEmail;

  private JEmailHelper mHelper;
}
