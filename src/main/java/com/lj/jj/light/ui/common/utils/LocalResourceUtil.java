package com.lj.jj.light.ui.common.utils;

import android.content.Context;

public class LocalResourceUtil {
    /**
     * The id of the app's drawable with this name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
