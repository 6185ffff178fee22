package cn.alrelio.app.common.widget.dialog;

import android.content.Context;

import cn.alrelio.app.common.R;

public class CommonDialogUtil {

    /**
     * One shared dialog, created with the first context passed in and reused afterwards, so it
     * stays bound to that context.
     */
    public static CommonDialog mCommonDialog;

    public synchronized static void showCommonDialog(Context mContext, String msg) {
        if (mCommonDialog == null) {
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
