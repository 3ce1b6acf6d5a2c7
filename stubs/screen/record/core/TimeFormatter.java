/*
 * Stand-in for the recorder UI SDK's duration formatter (outside code, called members only).
 */
package screen.record.core;

import java.util.Locale;

public class TimeFormatter {
    /**
     * Seconds as "m:ss", or "mm:ss" with padMinutes; hours are put in front when there are any or
     * when alwaysHours is set. 65 s with (false, true) gives "01:05".
     */
    public static String formatDuration(int seconds, boolean alwaysHours, boolean padMinutes) {
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = s / 60 % 60, sec = s % 60;
        if (h > 0 || alwaysHours) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        }
        return String.format(Locale.US, padMinutes ? "%02d:%02d" : "%d:%02d", m, sec);
    }
}
