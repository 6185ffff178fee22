/*
 * Builds a SimpleTitleBar from an attribute set, the way an inflated layout would, and checks that
 * each attribute reaches the matching child view. The attributes set right-is-text mode, which
 * should hide the right image and show the text with its colour, and they also make the bottom
 * line visible at an explicit height.
 */
package cn.alrelio.app.common.widget;

import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.alrelio.app.common.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimpleTitleBarTest {

    /** A layout's title bar with a text button on the right, as the publishing screens have. */
    @Test
    public void layoutAttributesStyleTheBar() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.simpleTitleBar_title, "发布")
                .addAttribute(R.attr.simpleTitleBar_rightIsText, "true")
                .addAttribute(R.attr.simpleTitleBar_right_text, "保存")
                .addAttribute(R.attr.simpleTitleBar_right_text_color, "#FF0000")
                .addAttribute(R.attr.simpleTitleBar_bottom_line_visibility, "visible")
                .addAttribute(R.attr.simpleTitleBar_bottom_line_height, "2px")
                .build();
        // The AppTheme wrapper lets the bar's themed attributes resolve, as they would inside an
        // activity.
        SimpleTitleBar bar = new SimpleTitleBar(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), attrs);

        assertEquals("发布", bar.getTitle());
        LinearLayout right = bar.getRightLayout();
        assertEquals(View.GONE, bar.findViewById(R.id.right_image).getVisibility());
        // In text mode the right text is the second child of the right layout, after the hidden
        // image.
        TextView rightText = (TextView) right.getChildAt(1);
        assertEquals("保存", rightText.getText().toString());
        // The attribute string #FF0000 parses to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, rightText.getCurrentTextColor());
        View line = bar.findViewById(R.id.view_bottom_line);
        assertEquals(View.VISIBLE, line.getVisibility());
        // The 2px attribute arrives as a height of 2 pixels, with no density scaling.
        assertEquals(2, line.getLayoutParams().height);
    }
}
