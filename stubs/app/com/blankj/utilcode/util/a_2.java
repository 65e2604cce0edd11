// Stand-in for the minified utility library: starts activities from the application.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class a_2 {
    public static void f(Class<?> activity) {
        g(new Intent(t_2.a(), activity));
    }

    public static void g(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        t_2.a().startActivity(intent);
    }
}
