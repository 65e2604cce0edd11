// Stand-in for the minified utility library: the running Application.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

public final class t_2 {
    public static Application a() {
        return ActivityThread.currentApplication();
    }
}
