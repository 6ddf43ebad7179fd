/*
 * Checks Utils' formatting: timeFormat from milliseconds or seconds, with or without hours, and
 * dateFormat with or without zero padding.
 */
package org.cocos2dx.cpp.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void timeFormat() {
        // 3725000 ms is 1 h 2 min 5 s.
        assertEquals("01:02:05", Utils.timeFormat(3725000));
        assertEquals("01:02:05", Utils.timeFormat(3725, false));
        // Without hours the minutes run past 59: 3725 s is 62 min 5 s.
        assertEquals("62:05", Utils.timeFormat(3725, false, false));
        // Rounded up: 1999 ms is 2 seconds.
        assertEquals("00:00:02", Utils.timeFormat(1999));
    }

    @Test
    public void dateFormatPadsOnlyWhenAsked() {
        Date date = new Date(2024 - 1900, 2, 5);
        assertEquals("2024-3-5", Utils.dateFormat(date));
        assertEquals("2024-03-05", Utils.dateFormat(date, true));
        assertEquals("2024-12-25", Utils.dateFormat(new Date(2024 - 1900, 11, 25), true));
    }
}
