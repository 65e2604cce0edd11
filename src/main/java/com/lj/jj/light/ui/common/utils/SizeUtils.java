/*
 * Converts dp to px rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates
 * to 28.
 */
package com.lj.jj.light.ui.common.utils;

import android.content.Context;

public class SizeUtils {
    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
