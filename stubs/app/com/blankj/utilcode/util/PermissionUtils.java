// Stand-in for the utility library's PermissionUtils. The system's permission prompt belongs to the
// host and is not rebuilt: request() reports the permissions as the system holds them now.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionUtils {
    private final List<String> permissions;
    private FullCallback callback;

    private PermissionUtils(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean held = t_2.a().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            (held ? granted : denied).add(permission);
        }
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(denied, new ArrayList<>());
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever);
    }
}
