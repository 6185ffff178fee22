/*
 * Shows a centered update prompt dialog that is 90% of the screen width, over an Activity.
 * Confirming dismisses it and passes the update URL to OnUpdateCallback.onUpdate. In force mode,
 * the cancel button and a back-key cancel both show a toast, dismiss the dialog, and exit the app
 * after about 2.5 seconds on a background task. Otherwise they dismiss the dialog and call
 * onCancel. The StartDownload and StartWeb interfaces are declared here beside the callback.
 */
package cn.alrelio.app.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.app.BaseApplication;
import cn.alrelio.app.common.R;

/**
 * 检查更新Dialog
 *
 */
public class AppUpdateDialog {

    /**
     * 检查更新Dialog
     *
     * @param context         上下文
     * @param isForceUpdate   是否强制更新
     * @param updateUrl       版本更新请求url
     * @param onUpdateCallback 更新数据回调
     */
    public static void checkAppUpdateDialog(final Context context, final boolean isForceUpdate, final String updateUrl, final OnUpdateCallback onUpdateCallback) {
        // An Activity is required because the display width is read from its WindowManager.
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("Context is not instanceof Activity");
        }
        final Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_check_app_update_dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 90% of the display width, truncated: a 1080 px wide display gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(p);
        dialogWindow.setAttributes(lp);
        TextView content = dialog.findViewById(R.id.tv_content);
        // Outside force mode the text from the layout is kept as is.
        if (isForceUpdate) {
            content.setText(context.getResources().getString(R.string.version_update_content_force_update));
        }
        Button ok = dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so code in onUpdate does not run with the prompt
                // still on screen.
                dialog.dismiss();
                onUpdateCallback.onUpdate(updateUrl);
            }
        });
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isForceUpdate) {
                    Toast.makeText(context, context.getResources().getString(R.string.version_update_toast_hint), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    // The wait runs off the main thread, so the UI is not blocked and the toast is
                    // visible before the app exits.
                    new AsyncTask() {   //开启子线程动态模拟同步后，关闭应用操作
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            SystemClock.sleep(2500);
                            ActivityCollector.exitApp(BaseApplication.getAppContext(), false);
                            return null;
                        }
                    }.execute();
                } else {
                    dialog.dismiss();
                    onUpdateCallback.onCancel();
                }
            }
        });

        // Fires on back-key or outside-touch cancel only; the buttons call dismiss(), which does
        // not trigger this listener, so onCancel is not reported twice.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (isForceUpdate) {
                    Toast.makeText(context, context.getResources().getString(R.string.version_update_toast_hint), Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] objects) {
                            try {
                                // An interrupt only logs the exception; the app still exits right
                                // after.
                                Thread.sleep(2500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ActivityCollector.exitApp(BaseApplication.getAppContext(), false);
                            return null;
                        }
                    }.execute();
                } else {
                    dialog.dismiss();
                    onUpdateCallback.onCancel();
                }
            }
        });

        dialog.show();
    }

    public interface OnUpdateCallback {
        /**
         * 更新app或者跳转
         */
        void onUpdate(String updateUrl);

        /**
         * 取消更新
         */
        void onCancel();
    }

    /**
     * 开始下载
     */
    public interface StartDownload{

        void startDownload(String updateUrl);
    }


    /**
     * 直接跳转浏览器
     */
    public interface StartWeb{

        void startWeb(String updateUrl);
    }
}
