// Stand-in for the utility library's SPUtils: reads and writes the one preferences store that n_2 uses.
package com.blankj.utilcode.util;

public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return n_2.preferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return n_2.preferences().getBoolean(key, defaultValue);
    }

    public void put(String key, String value) {
        n_2.preferences().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        n_2.preferences().edit().putBoolean(key, value).apply();
    }
}
