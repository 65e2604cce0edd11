// Stand-in for the minified utility library: the app's package name and version name.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

public final class d_2 {
    public static String a() {
        return t_2.a().getPackageName();
    }

    public static String b() {
        try {
            return t_2.a().getPackageManager().getPackageInfo(a(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
