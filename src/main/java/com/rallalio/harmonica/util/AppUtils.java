/*
 * Formats unix-second timestamps as calendar dates.
 */
package com.rallalio.harmonica.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Unix seconds as yyyy-MM-dd.
     */
    public static String formatTime(long seconds) {
        // Date takes milliseconds, hence the times 1000; the day is taken in the device's default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
