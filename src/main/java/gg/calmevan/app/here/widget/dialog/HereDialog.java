package gg.calmevan.app.here.widget.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import cn.alrelio.app.common.widget.dialog.CommonDialog;
import cn.alrelio.app.common.widget.helper.DialogButtonListener;

/**
 * The app's two standard dialogs: a two-button confirm and a one-field input.
 */
public class HereDialog {

    private HereDialog() {
    }

    /**
     * Either button dismisses the dialog, then calls its listener if one was given.
     */
    public static CommonDialog showTwoBtnDialog(Context context, String content, String leftText, String rightText,
                                                @Nullable final View.OnClickListener leftListener,
                                                @Nullable final View.OnClickListener rightListener) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setContentText(content);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setOnDialogButtonClickListener(new DialogButtonListener() {
            @Override
            public void positiveListener(View v) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(v);
                }
            }

            @Override
            public void negativeListener(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The OK listener decides when to dismiss; the callers dismiss once the input is accepted.
     */
    public static CommonInputDialog showInputDialog(Context context, String title, String initText, boolean isNumber,
                                                    CommonInputDialog.OnOkClickListener listener) {
        CommonInputDialog dialog = new CommonInputDialog(context, isNumber);
        dialog.setTitle(title);
        dialog.setInputText(initText);
        dialog.setOnOkClickListener(listener);
        dialog.show();
        return dialog;
    }
}
