// Stand-in for the minified utility library: dp to px.
package com.blankj.utilcode.util;

public final class p_2 {
    public static int a(float dp) {
        return (int) (dp * t_2.a().getResources().getDisplayMetrics().density + 0.5f);
    }
}
