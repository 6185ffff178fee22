/*
 * A two-button message dialog built on BaseDialog. The constructor sets the layout and binds the
 * left, right and content views, and the setters restyle those views afterwards. Clicks on either
 * button go to an optional DialogButtonListener.
 */
package cn.alrelio.app.common.widget.dialog;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.alrelio.app.common.R;
import cn.alrelio.app.common.widget.helper.DialogButtonListener;

public class CommonDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Kept so CommonDialogUtil can compare it with a new context to decide whether to reuse this
     * dialog.
     */
    Context context;
    Button left;
    Button right;
    TextView contentTv;

    private DialogButtonListener listener = null;

    public CommonDialog(Context context) {
        super(context);
        this.context = context;
        // Runs in the constructor, so the buttons and text view are bound before any setter can be
        // called.
        initDate();
    }

    private void initViews() {
        left = (Button) this.findViewById(R.id.left);
        right = (Button) this.findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
        contentTv = (TextView) this.findViewById(R.id.content);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // The layout must be set before initViews, or the lookups there find no views.
        setContentView(R.layout.dialog_common);
        initViews();
    }

    public void setRightText(String content) {
        right.setText(content);
    }

    public void setRightGone() {
        right.setVisibility(View.GONE);
    }

    public void setLeftBackground(@ColorInt int color) {
        left.setBackgroundColor(color);
    }

    public void setRightBackground(@ColorInt int color) {
        right.setBackgroundColor(color);
    }

    public void setLeftText(String content) {
        left.setText(content);
    }

    public void setContentText(String content) {
        contentTv.setText(content);
    }

    public void setRightTextColor(@ColorInt int color){
        right.setTextColor(color);
    }

    public void setLeftTextColor(@ColorInt int color){
        left.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing; this handler never dismisses the dialog itself.
        if (listener != null) {
            if (v.getId() == R.id.left) {
                // The left button maps to the positive action and the right button to the negative
                // one.
                listener.positiveListener(v);
            } else if (v.getId() == R.id.right) {
                listener.negativeListener(v);
            }
        }
    }

    public void setOnDialogButtonClickListener(DialogButtonListener listener) {
        this.listener = listener;

    }
}
