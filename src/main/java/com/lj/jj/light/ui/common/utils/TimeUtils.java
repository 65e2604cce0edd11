/*
 * Formats milliseconds as mm:ss without folding minutes into hours and drops part seconds, e.g.
 * 3725000 gives "62:05".
 */
package com.lj.jj.light.ui.common.utils;

import android.content.Context;

import java.util.Locale;

public class TimeUtils {
    /**
     * A duration in ms as minutes and seconds, e.g. 65000 gives "01:05".
     */
    public static String makeTimeString(Context context, long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
