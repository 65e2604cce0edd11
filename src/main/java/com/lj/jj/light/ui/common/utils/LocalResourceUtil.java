/*
 * Looks up a drawable by its resource name in this app's package and returns 0 when no such
 * drawable exists.
 */
package com.lj.jj.light.ui.common.utils;

import android.content.Context;

public class LocalResourceUtil {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
