package cn.alrelio.app.common.widget.dialog;

import android.content.Context;

import cn.alrelio.app.common.R;

public class CommonDialogUtil {

    /**
     * One shared dialog, reused while the same context is passed in; when not showing it is
     * built anew for another context, as the previous one's window may be gone.
     */
    public static CommonDialog mCommonDialog;

    public synchronized static void showCommonDialog(Context mContext, String msg) {
        if (mCommonDialog == null || (!mCommonDialog.isShowing() && mCommonDialog.context != mContext)) {
            mCommonDialog = new CommonDialog(mContext);
        }
        // While the dialog is showing, a new message is ignored, not swapped in.
        if (!mCommonDialog.isShowing()) {
            mCommonDialog.setLeftText(mContext.getString(R.string.sure));
            mCommonDialog.setRightText(mContext.getString(R.string.cancel));
            mCommonDialog.setRightGone();
            mCommonDialog.setLeftBackground(mContext.getResources().getColor(R.color.transparent));
            mCommonDialog.setContentText(msg);
            mCommonDialog.show();
        }
    }

    public static CommonDialog getCommonDialog() {
        return mCommonDialog;
    }

    public synchronized static void dismiss() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
    }
}
