/*
 * Snapshots a TextView's current text as a String into a new Checker with the given callback, so
 * later edits to the view don't affect the checks.
 */
package infras.xpreconditions;

import android.widget.TextView;

import com.google.common.base.Preconditions;

public class TextViewPreconditions {

    /**
     * 检查 TextView 中的文本
     */
    public static StringPreconditions.Checker checkString(TextView tvString, StringPreconditions.ShowCallback callback) {
        Preconditions.checkNotNull(tvString);
        return StringPreconditions.checkString(callback).checkTarget(tvString.getText().toString());
    }
}
