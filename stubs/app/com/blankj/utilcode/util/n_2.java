// Stand-in for the minified utility library: the app's preferences store
// (the same store that SPUtils reads and writes).
package com.blankj.utilcode.util;

import android.content.SharedPreferences;

public final class n_2 {
    private static final n_2 INSTANCE = new n_2();

    static SharedPreferences preferences() {
        return t_2.a().getSharedPreferences("spUtils", android.content.Context.MODE_PRIVATE);
    }

    public static n_2 b() {
        return INSTANCE;
    }

    public String f(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void h(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void l(String key) {
        preferences().edit().remove(key).apply();
    }
}
