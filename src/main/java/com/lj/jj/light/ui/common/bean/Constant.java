/*
 * Holds app-wide constants; per lists the media permissions that BaseActivity.hasPermission
 * checks, chosen once when the class loads.
 */
package com.lj.jj.light.ui.common.bean;

import android.Manifest;
import android.os.Build;

public class Constant {
    /**
     * The permissions that read the device's pictures and videos on the SDK the app runs on.
     */
    public static final String[] per = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
}
