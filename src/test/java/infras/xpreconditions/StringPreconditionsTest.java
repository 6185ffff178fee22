package infras.xpreconditions;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class StringPreconditionsTest {

    private final List<String> shown = new ArrayList<>();
    private final StringPreconditions.ShowCallback show = new StringPreconditions.ShowCallback() {
        @Override
        public void showMessage(String msg) {
            shown.add(msg);
        }
    };

    /** A form check: the phone, then the code; the first failure is the only one shown. */
    @Test
    public void chainStopsAtTheFirstFailureAndShowsItsMessage() {
        boolean ok = StringPreconditions.checkString(show).checkTarget("1381234abcd")
                .notEmpty("请输入手机号")
                .length(11, "手机号应为11位")
                .isDigit("手机号只能是数字")
                .matchesRegex("^1.*", "手机号格式不对")
                .check();
        assertFalse(ok);
        assertEquals("[手机号只能是数字]", shown.toString());

        final List<String> ran = new ArrayList<>();
        ok = StringPreconditions.checkString(show).checkTarget("13812345678")
                .notEmpty("请输入手机号").length(11, "手机号应为11位").isDigit("手机号只能是数字")
                .checkNext("1234", new StringPreconditions.OkCallback() {
                    @Override
                    public void okFun() {
                        ran.add("phone ok");
                    }
                })
                .length(6, "验证码应为6位")
                .check();
        assertFalse(ok);
        assertEquals("[phone ok]", ran.toString());
        assertEquals("[手机号只能是数字, 验证码应为6位]", shown.toString());
    }

    @Test
    public void defaultCallbackThrowsAndCallerCallbackIgnoresUnnamedFailures() {
        try {
            StringPreconditions.checkString().checkTarget("").notEmpty();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("un notEmpty"));
        }
        // Without a message, a caller's callback is not told, but the chain still fails.
        assertFalse(StringPreconditions.checkString(show).checkTarget("0.00").isNumber().notZero().check());
        assertTrue(shown.isEmpty());
    }

    @Test
    public void failedLinkStopsEveryLaterLink() {
        StringPreconditions.Checker next = StringPreconditions.checkString(show).checkTarget("")
                .notEmpty("空").checkNext("abc");
        assertFalse(next.isLetter("不会显示").length(1, "不会显示").check());
        assertEquals("[空]", shown.toString());
    }

    @Test
    public void textViewTextIsChecked() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        tv.setText("abc123");
        assertTrue(TextViewPreconditions.checkString(tv, show).isLetterDigit("只能是字母和数字").check());
        tv.setText("abc 123");
        assertFalse(TextViewPreconditions.checkString(tv, show).isLetterDigit("只能是字母和数字").check());
        assertEquals("[只能是字母和数字]", shown.toString());
    }
}
