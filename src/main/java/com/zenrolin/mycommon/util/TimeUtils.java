/*
 * Formats epoch milliseconds as a local date and time to the minute, building a new formatter for
 * each call.
 */
package com.zenrolin.mycommon.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** The time as "yyyy-MM-dd HH:mm". */
    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
