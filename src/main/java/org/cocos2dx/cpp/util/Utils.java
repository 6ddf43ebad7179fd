/*
 * Turns durations into zero-padded clock strings and Dates into year-month-day text. The shorter
 * timeFormat overloads default to milliseconds input and an hour field.
 */
package org.cocos2dx.cpp.util;

import java.util.Date;

public class Utils {

    // 时间格式化为时分秒
    public static String timeFormat(long timeMax) {
        return timeFormat(timeMax, true, true);
    }

    // 时间格式化为时分秒
    public static String timeFormat(long timeMax, boolean isMilliseconds) {
        return timeFormat(timeMax, isMilliseconds, true);
    }

    public static String timeFormat(long timeMax, boolean isMilliseconds, boolean isIncludeHour) {
        int timeValMax;
        if (isMilliseconds) {
            // Rounded up to whole seconds, so 1999 ms becomes 2 seconds.
            timeValMax = (int) Math.ceil(timeMax / 1000.0);
        } else {
            // ceil of a long changes nothing, so seconds are only narrowed to int.
            timeValMax = (int) Math.ceil(timeMax);
        }
        int second = timeValMax % 60;
        String secondStr = (second < 10 ? "0" : "") + second;
        // Whole minutes remain. For 3725 seconds the seconds are "05" and 62 minutes remain.
        timeValMax = (timeValMax - second) / 60;

        if (isIncludeHour) {
            int minute = timeValMax % 60;
            String minuteStr = (minute < 10 ? "0" : "") + minute + ":" + secondStr;
            // Continuing 3725 gives minute 2 and hour 1, which is "01:02:05". Hours are not
            // capped, so 100 hours prints three digits.
            int hour = (timeValMax - minute) / 60;
            minuteStr = (hour < 10 ? "0" : "") + hour + ":" + minuteStr;
            return minuteStr;
        } else {
            // Without hours the minutes are not wrapped, so 3725 seconds gives "62:05".
            return (timeValMax < 10 ? "0" : "") + timeValMax + ":" + secondStr;
        }
    }

    public static String dateFormat(Date date) {
        return dateFormat(date, false);
    }

    public static String dateFormat(Date date, boolean over10AddZero) {
        // Date.getYear counts from 1900 and getMonth starts at 0, which is why these offsets are
        // added.
        String result = "" + (date.getYear() + 1900) + "-";
        // month = month + 1
        int month = date.getMonth() + 1;
        // Padding applies only when over10AddZero is set: month 3 and day 7 print "3-7" by default
        // and "03-07" with padding.
        result = (over10AddZero && month < 10) ? (result + "0") : result;
        result += month + "-";
        int day = date.getDate();
        result = (over10AddZero && day < 10) ? (result + "0") : result;
        result += day;
        return result;
    }
}
