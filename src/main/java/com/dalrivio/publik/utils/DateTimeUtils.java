package com.dalrivio.publik.utils;

import java.util.Locale;

public class DateTimeUtils {
    /** mm:ss.s of a time in ms. */
    public static String stringForMillisecondTime(int ms) {
        return stringForMillisecondTime(ms, true, false);
    }

    /**
     * A time in ms as [hh:]mm:ss[.s]: hours only when present or asked for (showHour), the tenth
     * of a second when asked for (showMs).
     */
    public static String stringForMillisecondTime(int ms, boolean showMs, boolean showHourIfAny) {
        ms = Math.max(0, ms);
        int totalSeconds = ms / 1000;
        int h = totalSeconds / 3600, m = totalSeconds / 60 % 60, s = totalSeconds % 60;
        String t = h > 0 && showHourIfAny ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", h * 60 + m, s);
        return showMs ? t + "." + (ms % 1000) / 100 : t;
    }

    public static String stringForMillisecondTime(long ms, boolean showMs, boolean showHourIfAny) {
        return stringForMillisecondTime((int) Math.min(Integer.MAX_VALUE, ms), showMs, showHourIfAny);
    }

    /** mm:ss of a time in ms. */
    public static String stringForTime(long ms) {
        return stringForMillisecondTime((int) ms, false, true);
    }

    public static String stringForTime(float ms) {
        return stringForTime((long) ms);
    }
}
