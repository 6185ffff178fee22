/*
 * Validates one string through a fluent chain: a Checker holds the target text and a failure
 * callback, and each check method counts itself, tests the text and, on the first failure, sets a
 * stop flag so later checks are counted but skipped. The check overloads then compute pass or fail
 * and run the matching ok or unok callback, or return a value from it. checkNext moves to a new
 * string only when the current chain passed, and otherwise returns an already stopped Checker. A
 * static format helper fills %s placeholders in a template.
 */
package infras.xpreconditions;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

public class StringPreconditions {

    /**
     * 不指定回调函数，使用默认的（抛出异常）
     */
    public static Checker checkString() {
        // The default callback turns every reported failure into an IllegalStateException, so the
        // first failing check throws out of the chain instead of letting check() return false.
        Checker checker = new Checker(new ShowCallback() {
            @Override
            public void showMessage(String msg) {
                throw new IllegalStateException("Check State Exception: " + msg);
            }
        });
        // The message-less check overloads call the callback only when this flag is set, so with
        // the throwing default they throw too. With a caller's callback the flag stays false, and
        // only the errorMessage overloads report.
        checker.mIsShowCallbackException = true;
        return checker;
    }

    /**
     * 检查失败回调
     */
    public static Checker checkString(ShowCallback callback) {
        // str starts null here, so checkTarget must be called before any check method, since every
        // check calls methods on str.
        return new Checker(callback);
    }

    /**
     * 检查失败回调，并指定目标字符串
     */
    private static Checker checkString(String str, ShowCallback callback) {
        // Used by checkNext, which copies mIsShowCallbackException from the current checker onto
        // the new one.
        return new Checker(str, callback);
    }

    public static class Checker {

        //字符集
        public static final String letterDigitRegex = "^[a-z0-9A-Z]+$";
        public static final String letterRegex = "^[A-Za-z]+$";
        /**
         * Unlike the other two patterns this one uses * and so accepts the empty string.
         * String.matches already tests the whole string, so the anchors in the other two change
         * nothing.
         */
        public static final String digitRegex = "[0-9]*";

        public static final int LOWER_CASE = 0x00000002;
        public static final int UPPER_CASE = 0x00000004;

        //检查目标
        private String str;

        //标志状态
        private boolean ok = false;

        //是否截止检查
        private boolean isStopLink = false;

        //检查总数
        private int checkSize = 0;
        /**
         * checkSize counts every check method called, including ones skipped after a stop, while
         * checkOkSize counts only passes. The two stay equal only while every check has passed.
         */
        private int checkOkSize = 0;

        //回调函数
        private ShowCallback mShowCallback;

        /**
         * This is true only for checkers made by the no-argument factory or chained from one by
         * nextChecker, and it decides whether message-less checks call the callback.
         */
        private boolean mIsShowCallbackException;//For default callback

        ///////////////////////////////////////////////////////////////////

        public String getStr() {
            return str;
        }

        private void setStr(String str) {
            this.str = str;
        }

        /////////////////////////////////////////////////////////////////


        private Checker(ShowCallback showCallback) {
            mShowCallback = showCallback;
            mIsShowCallbackException = false;
        }

        private Checker(String str, ShowCallback showCallback) {
            // TODO: 这里是否需要判断是空字符串，是空字符串是否需要忽略之前的检查
            this.str = str;
            mShowCallback = showCallback;
            mIsShowCallbackException = false;
        }

        /**
         * This builds the stopped checker that checkNext returns after a failure. str and the
         * callback stay null, but with isStopLink true every check skips both its test and its
         * callback, and check() returns false.
         */
        private Checker(boolean isStopLink) {
            // 这里只能是true
            if (isStopLink == false) {
                throw new UnsupportedOperationException("isStopLink(boolean) must be true!");
            }
            this.isStopLink = isStopLink;
        }

        /**
         * A chain passes only when every counted check passed and the link is not stopped; with no
         * checks at all on a live link, 0 == 0 and the result is true. ok is recomputed here.
         */
        private void calCheckSize() {
            ok = !isStopLink && checkSize == checkOkSize;
        }

        /**
         * 状态检查
         */
        public boolean check() {
            calCheckSize();
            return ok;
        }

        /**
         * 回调函数检查
         */
        public boolean check(Callback callback) {
            if (callback == null) {
                throw new NullPointerException();
            }
            // Exactly one of okFun or unokFun runs, chosen by the freshly computed result.
            calCheckSize();
            if (ok) {
                callback.okFun();
            } else {
                callback.unokFun();
            }
            return ok;
        }

        public boolean check(OkCallback callback) {
            if (callback == null) {
                throw new NullPointerException();
            }
            calCheckSize();
            if (ok) {
                callback.okFun();
            }
            return ok;
        }

        public boolean check(UnokCallback callback) {
            if (callback == null) {
                throw new NullPointerException();
            }
            calCheckSize();
            if (!ok) {
                callback.unokFun();
            }
            return ok;
        }

        public Checker checkNext(String str, OkCallback lastCheckOkCallback) {
            // okFun runs for the current chain before the next checker is made. For example, with
            // a caller's callback,
            // checkString(cb).checkTarget("").notEmpty().checkNext("abcd").length(4).check() is
            // false, because the stopped checker ignores length(4).
            return check(lastCheckOkCallback) ? nextChecker(str) : new Checker(true);
        }

        public Checker checkNext(String str) {
            return check() ? nextChecker(str) : new Checker(true);
        }

        private Checker nextChecker(String str) {
            Checker next = checkString(str, mShowCallback);
            // Copying the flag keeps the throwing behaviour of message-less checks on chained
            // strings, since the private factory leaves it false.
            next.mIsShowCallbackException = mIsShowCallbackException;
            return next;
        }

        @Nullable
        public <T> T check(RefCallback<T> callback) {
            if (callback == null) {
                throw new NullPointerException();
            }
            calCheckSize();
            T reference;
            // Only one of the two functions runs, and its value is returned as is, so the result
            // may be null.
            if (ok) {
                reference = callback.okRefFun();
            } else {
                reference = callback.unokRefFun();
            }
            return reference;
        }

        @Nullable
        public <T> T check(OkRefCallback<T> callback) {
            if (callback == null) {
                throw new NullPointerException();
            }
            calCheckSize();
            // This returns null when the chain failed, so a null result can mean either failure or
            // a null from okRefFun.
            T reference = null;
            if (ok) {
                reference = callback.okRefFun();
            }
            return reference;
        }

        @Nullable
        public <T> T check(UnokRefCallback<T> callback) {
            if (callback == null) {
                throw new NullPointerException();
            }
            calCheckSize();
            T reference = null;
            if (!ok) {
                reference = callback.unokRefFun();
            }
            return reference;
        }

        public Checker checkTarget(@NonNull String target) {
            // This replaces str on this same checker without resetting the counts or the stop
            // flag, so earlier results still decide check() for the new target. A null target
            // throws NullPointerException here.
            setStr(Preconditions.checkNotNull(target));
            return this;
        }

        /**
         * 检查是否为空
         */
        public Checker notEmpty() {
            // Every check follows this pattern. It counts itself first, skips the test once
            // stopped, and on failure sets the stop flag and reports; otherwise it counts a pass.
            checkSize++;
            if (!isStopLink) {
                if (str.isEmpty()) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un notEmpty");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker notEmpty(@Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (str.isEmpty()) {
                    isStopLink = true;
                    // The errorMessage overloads call the callback whatever the flag, and pass the
                    // message even when it is null.
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        /**
         * 数值是否为0
         */
        public Checker notZero() {
            checkSize++;
            if (!isStopLink) {
                // Double.valueOf throws NumberFormatException on non-numeric text, so isNumber
                // belongs before this check in the chain. "0.00" and "-0" both compare equal to
                // 0.0 and fail.
                if (Double.valueOf(str).doubleValue() == 0.0) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un notEmpty");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker notZero(@Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (Double.valueOf(str).doubleValue() == 0.0) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        /**
         * 检查长度
         */
        public Checker length(int length) {
            checkSize++;
            if (!isStopLink) {
                // This compares the char count exactly: length(4) passes "abcd" and fails "abc"
                // and "abcde".
                if (str.length() != length) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("length is " + length);
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker length(int length, @Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (str.length() != length) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        /**
         * 检查长度
         * 范围内
         */
        public Checker length(int rangeLeft, int rangeRight) {
            checkSize++;
            if (!isStopLink) {
                // Both bounds are inclusive: length(2, 4) passes lengths 2, 3 and 4. If rangeLeft
                // is greater than rangeRight, no string passes.
                if (str.length() >= rangeLeft && str.length() <= rangeRight) {
                    checkOkSize++;
                } else {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("length is not within the range of " + rangeLeft + " to " + rangeRight);
                    }
                }
            }
            return this;
        }

        public Checker length(int rangeLeft, int rangeRight, @Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (str.length() >= rangeLeft && str.length() <= rangeRight) {
                    checkOkSize++;
                } else {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                }
            }
            return this;
        }

        public Checker isNumber() {
            checkSize++;
            if (!isStopLink) {
                boolean isOkNumber = true;
                try {
                    // This accepts whatever Double.parseDouble accepts, such as "1e3", "NaN",
                    // "Infinity" or " 1.5 " with surrounding whitespace.
                    Double.parseDouble(str);
                } catch (NumberFormatException e) {
                    isOkNumber = false;
                }
                if (isOkNumber == false) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un isNumber");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker isNumber(@Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                boolean isOkNumber = true;
                try {
                    Double.parseDouble(str);
                } catch (NumberFormatException e) {
                    isOkNumber = false;
                }
                if (isOkNumber == false) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker isDigit() {
            checkSize++;
            if (!isStopLink) {
                // Only ASCII 0 to 9 passes, and because of digitRegex the empty string does too:
                // "" and "007" pass, while "-1" and "1.5" fail.
                if (!str.matches(digitRegex)) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un isDigit");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker isDigit(@Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (!str.matches(digitRegex)) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker isLetter() {
            checkSize++;
            if (!isStopLink) {
                // At least one ASCII letter is required and nothing else may appear, so "" and
                // "abc1" fail.
                if (!str.matches(letterRegex)) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un isLetter");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker isLetter(@Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (!str.matches(letterRegex)) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker isLetterDigit() {
            checkSize++;
            if (!isStopLink) {
                if (!str.matches(letterDigitRegex)) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un isLetterDigit");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker isLetterDigit(@Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (!str.matches(letterDigitRegex)) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker matchesRegex(String regex) {
            checkSize++;
            if (!isStopLink) {
                // The regex must match the whole string, so matchesRegex("\\d+") fails "a1". An
                // invalid pattern throws PatternSyntaxException from String.matches.
                if (!str.matches(regex)) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un matchesRegex");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker matchesRegex(String regex, @Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (!str.matches(regex)) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker custom(@NonNull CustomCheck customCheck) {
            checkSize++;
            if (!isStopLink) {
                // The test receives the current str, and true counts as a pass. An exception from
                // test propagates out of the chain uncounted as a pass.
                if (!customCheck.test(str)) {
                    isStopLink = true;
                    if (mIsShowCallbackException) {
                        mShowCallback.showMessage("un custom");
                    }
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }

        public Checker custom(@NonNull CustomCheck customCheck, @Nullable String errorMessage) {
            checkSize++;
            if (!isStopLink) {
                if (!customCheck.test(str)) {
                    isStopLink = true;
                    mShowCallback.showMessage(errorMessage);
                } else {
                    checkOkSize++;
                }
            }
            return this;
        }
    }

    /**
     * 字符串格式化通用方法
     */
    static String format(String template, @Nullable Object... args) {
        template = String.valueOf(template); // null -> "null"

        // The builder is presized at 16 extra chars per argument, so typical output does not need
        // to grow it.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            // This copies the literal text between the previous placeholder and this one before
            // the argument is appended.
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        // This appends the template tail after the last used placeholder. Unused %s stay literal:
        // format("%s + %s", 1) gives "1 + %s".
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            builder.append(" [");
            // Any arguments left over are listed in brackets: format("a%s", 1, 2, 3) fills "a1",
            // finds no further %s, and gives "a1 [2, 3]".
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    interface UnokRefCallback<T> {
        <T> T unokRefFun();
    }

    interface OkRefCallback<T> {
        <T> T okRefFun();
    }

    /**
     * This combines both reference callbacks, so check(RefCallback) always returns the value of
     * exactly one of them.
     */
    public interface RefCallback<T> extends OkRefCallback<T>, UnokRefCallback<T> {

    }

    public interface OkCallback {
        void okFun();
    }

    interface UnokCallback {
        void unokFun();
    }

    /**
     * A Callback instance passed to check selects the check(Callback) overload, the most specific
     * one, and so gets either okFun or unokFun.
     */
    public interface Callback extends OkCallback, UnokCallback {
    }

    public interface CustomCheck {
        boolean test(String str);
    }

    /**
     * This receives failure messages from the checks; the message is null when a caller passed a
     * null errorMessage.
     */
    public interface ShowCallback {
        void showMessage(String msg);
    }
}
