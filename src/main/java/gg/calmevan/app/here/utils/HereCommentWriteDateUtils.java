/*
 * Turns a timestamp in epoch seconds into a relative Chinese time label. format chooses the label
 * from how many seconds have passed since now. It asks isYesterday and isThisYear, which read the
 * current clock again, to decide between a relative label and a date. The three formatters are
 * static, so every call shares them.
 */
package gg.calmevan.app.here.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HereCommentWriteDateUtils {

    private static SimpleDateFormat sAllSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
    private static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
    private static SimpleDateFormat sHourSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @SuppressLint("DefaultLocale")
    public static String format(long sec) {
        String format;
        long offsetInterval = System.currentTimeMillis() / 1000 - sec;

        long min = 60;
        long hour = 3600;
        long day = 86400;
        int offsetCount;

        Date date = new Date(sec * 1000);

        // A timestamp later than now gets the full date with the year instead of a relative label.
        if (offsetInterval < 0) {
            format = sAllSimpleDateFormat.format(date);
        } else if (offsetInterval <= 5) {
            format = "现在";
        } else if (offsetInterval <= 10) {
            format = "10秒前";
        } else if (offsetInterval <= 30) {
            format = "30秒前";
        } else if (offsetInterval <= min) {
            format = "1分钟前";
        } else if (offsetInterval <= hour) {
            // Whole minutes, rounded down: 150 s gives "2分钟前".
            offsetCount = (int) (offsetInterval / min);
            format = String.format("%d分钟前",offsetCount);
        } else if (offsetInterval <= day) {
            // Within 24 hours, a time on the previous calendar day wins over the hour count.
            // Posted at 23:50 and read at 00:10 gives "昨天 23:50", not "0小时前".
            if (isYesterday(date)) {
                format = "昨天 " + sHourSimpleDateFormat.format(date);
            } else {
                // Dividing by min twice divides by 3600, giving whole hours: 7200 s gives "2小时前".
                offsetCount = (int) (offsetInterval / min / min);
                format = String.format("%d小时前",offsetCount);
            }
        } else {
            // Older than a day: the date without the year if it falls in the current year, else
            // with the year.
            if (isThisYear(date)) {
                format = sSimpleDateFormat.format(date);
            } else {
                format = sAllSimpleDateFormat.format(date);
            }
        }

        return format;
    }

    private static boolean isYesterday(Date destDate) {
        Date curDate = new Date();
        return isYesterday(curDate, destDate);
    }

    /**
     * Steps the current date back one day, then compares year and day-of-year. Calendar.add rolls
     * the year over, so on January 1 a date of December 31 of the previous year still counts as
     * yesterday.
     */
    private static boolean isYesterday(Date curDate, Date destDate) {
        boolean result = false;
        Calendar curCalendar = Calendar.getInstance(Locale.getDefault());
        Calendar destCalendar = Calendar.getInstance(Locale.getDefault());

        curCalendar.setTime(curDate);
        destCalendar.setTime(destDate);

        curCalendar.add(Calendar.DAY_OF_YEAR, -1);

        if (curCalendar.get(Calendar.YEAR) == destCalendar.get(Calendar.YEAR)
                && curCalendar.get(Calendar.DAY_OF_YEAR) == destCalendar.get(Calendar.DAY_OF_YEAR)) {
            result = true;
        }

        return result;
    }

    private static boolean isThisYear(Date date) {
        boolean result;
        Date curDate = new Date();

        Calendar curCalendar = Calendar.getInstance(Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        curCalendar.setTime(curDate);
        calendar.setTime(date);

        result = curCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR);

        return result;
    }
}
