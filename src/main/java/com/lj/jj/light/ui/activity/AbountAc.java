/*
 * Shows the about page, with a back button that closes it and the app's version name from AppUtils
 * prefixed with "v".
 */
package com.lj.jj.light.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lj.jj.light.R;
import com.lj.jj.light.ui.common.BaseActivity;

public class AbountAc extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_version)).setText("v" + AppUtils.getAppVersionName());
    }
}
