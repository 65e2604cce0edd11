// Stand-in for the utility library's ToastUtils (minified members s, t: short; r: long), shown on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    public static void s(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void t(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void r(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(t_2.a(), text, duration).show());
    }
}
