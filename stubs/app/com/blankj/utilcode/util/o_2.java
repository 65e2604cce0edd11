// Stand-in for the minified utility library: screen width and height in px.
package com.blankj.utilcode.util;

public final class o_2 {
    public static int a() {
        return t_2.a().getResources().getDisplayMetrics().widthPixels;
    }

    public static int b() {
        return t_2.a().getResources().getDisplayMetrics().heightPixels;
    }
}
