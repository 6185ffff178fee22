/*
 * Keeps one static loading dialog shared by the whole process and counts show requests. The first
 * request, when the count is 0, builds the dialog, and later requests only raise the count, change
 * the text and may lock cancelling. Neither cancelDialogForLoading nor dismiss decrements the
 * count; both reset it to 0, so one call clears all stacked requests. A back-key cancel dismisses
 * the dialog and runs the stored CancelDialogCallback once, then clears it.
 */
package cn.alrelio.app.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.common.R;

/**
 * 自定义Dialog效果
 */
@Deprecated
public class LoadingDialog {
    private static Dialog mLoadingDialog;
    /**
     * Show requests since the last reset; three shows followed by one cancelDialogForLoading leave
     * 0 and no dialog.
     */
    private static int mCount = 0;
    private static TextView mLoadingText;
    /**
     * Replaces the message once more than one request is active, since several callers share one
     * dialog.
     */
    private static String mMultDialogShowMsg = "加载中";

    public static synchronized CancelDialogCallback getCancelDialogCallback() {
        return sCancelDialogCallback;
    }

    public static synchronized void setCancelDialogCallback(CancelDialogCallback cancelDialogCallback) {
        sCancelDialogCallback = cancelDialogCallback;
    }

    /**
     * A single static slot, so setting it again replaces the previous callback.
     */
    private static CancelDialogCallback sCancelDialogCallback;

    /**
     * @param msg        加载显示文本
     * @param cancelable 设置点击返回键是否可用(false:不可用, true:可用)
     */
    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        showDialogForLoadingImp(context, msg, cancelable);
    }

    /**
     * @param cancelable 设置点击返回键是否可用(false:不可用, true:可用)
     */
    public static void showDialogForLoading(Context context, boolean cancelable) {
        // Uses the default text, "加载中...".
        showDialogForLoadingImp(context, "加载中...", cancelable);
    }

    public static void showDialogForLoading(Context context) {
        // Defaults to a cancelable dialog that the back key can close.
        showDialogForLoadingImp(context, "加载中...", true);
    }

    /**
     * 创建Loading Dialog
     *
     * @param msg        加载显示文本
     * @param cancelable 设置点击返回键是否可用(false:不可用, true:可用)
     */
    private static synchronized void showDialogForLoadingImp(Context context, String msg, boolean cancelable) {

        System.out.println(">>>>>>>>>>>>>>>>>>>>showDialogForLoadingImp "
                + "count:" + getDialogShowCount() + " activity:" + context);

        // Only Activity contexts are accepted, as a dialog needs an Activity window.
        if (!(context instanceof Activity)) {
            throw new ClassCastException("context is no instanceof Activity");
        }

        // A count of 0 means no active dialog, so a fresh one is built even if an old instance
        // still exists.
        if (getDialogShowCount() == 0) {
            // 创建Dialog显示view
            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_loading, null);
            mLoadingText = (TextView) view
                    .findViewById(R.id.id_tv_loading_dialog_text);
            mLoadingText.setText(msg);
            mLoadingDialog = new Dialog(context, R.style.CustomProgressDialog);
            mLoadingDialog.setCancelable(cancelable);
            // Touching outside never cancels it; only the back key can, and only when cancelable.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Resets the count before the callback, so a show issued inside onCancel
                    // builds a new dialog.
                    dismiss();
                    if (getCancelDialogCallback() != null) {
                        getCancelDialogCallback().onCancel();
                        // Cleared after one use, so each registered callback fires at most once.
                        setCancelDialogCallback(null);
                    }
                }
            });

            // 顶层activity正在结束时不显示
            // Counted only when shown: a dialog never shown is never dismissed, so its count would
            // stay.
            if (!ActivityCollector.getTopActivity().isFinishing()) {
                mLoadingDialog.show();
                increaseShowCount();
            }
        } else {// 多次显示
            // Cancelable is only ever turned off here, never back on, so one non-cancelable
            // request locks the dialog until it is reset.
            if (!cancelable) {// 任意一次要求不可取消，则保持不可取消
                mLoadingDialog.setCancelable(false);
            }
            mLoadingText.setText(mMultDialogShowMsg);
            increaseShowCount();
        }
    }

    // 增加显示次数
    private static synchronized void increaseShowCount() {
        mCount++;
    }

    /**
     * 清除Loading Dialog
     */
    public static synchronized void cancelDialogForLoading() {
        try {
            // Before any dialog exists this throws on null, and the empty catch turns the call
            // into a no-op.
            if (mLoadingDialog.isShowing()) {
                // Clearing the text view is harmless because the count reset makes the next show
                // rebuild the view.
                mLoadingText = null;
                mCount = 0;
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public static synchronized int getDialogShowCount() {
        return mCount;
    }

    public static Context getContext() {
        // Needs a dialog built by an earlier show call.
        return mLoadingDialog.getContext();
    }

    public static void dismiss() {
        // The count is reset even when the dialog is no longer showing, as after a back-key
        // cancel, which dismisses the dialog before its cancel listener runs.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Not synchronized, unlike the other methods that change the count.
        mCount = 0;
    }

    public interface CancelDialogCallback {
        void onCancel();
    }

}
