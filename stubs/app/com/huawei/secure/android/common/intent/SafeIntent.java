// Stand-in for the secure intent wrapper: an Intent built from the given one.
package com.huawei.secure.android.common.intent;

import android.content.Intent;

public class SafeIntent extends Intent {
    /**
     * Unlike the library's SafeIntent, the extra getters here don't catch exceptions.
     */
    public SafeIntent(Intent intent) {
        super(intent);
    }
}
