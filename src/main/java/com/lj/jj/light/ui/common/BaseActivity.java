/*
 * Gives every screen window-bar colouring, one loading dialog built on demand, a jump to the app's
 * settings page and a check of the media permissions in Constant.per. onCreate sets mContext to
 * the activity itself and applies the bar colours.
 */
package com.lj.jj.light.ui.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lj.jj.light.ui.common.bean.Constant;

import dialog.LoadingDialog;

/**
 * Base of every screen. Subclasses set statusBarColor and navigationBarColor (colour resource ids)
 * before super.onCreate; when set, they colour the window's bars.
 */
public class BaseActivity extends FragmentActivity {
    public Context mContext;
    public int statusBarColor;
    public int navigationBarColor;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 0 means no colour was chosen; any other value must be a colour resource id, since
        // ContextCompat.getColor resolves it.
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
        if (navigationBarColor != 0) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, navigationBarColor));
        }
    }

    public void showDialog() {
        // The dialog is built on first use and then reused, so repeated calls show the same
        // instance, which hideDialog dismisses.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideDialog() {
        // Does nothing if showDialog was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void openSetting() {
        // Opens the system details page for this package, where the user can grant permissions
        // that were denied.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    /**
     * Whether every permission in Constant.per is granted.
     */
    public boolean hasPermission() {
        for (String permission : Constant.per) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
