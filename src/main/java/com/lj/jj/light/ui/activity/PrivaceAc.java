/*
 * Reuses WebAc for the privacy policy; the "url" extra is set before super.onCreate because WebAc
 * loads it there.
 */
package com.lj.jj.light.ui.activity;

import android.os.Bundle;

/**
 * The privacy policy: the page that UserInfoAc's privacy entry opens.
 */
public class PrivaceAc extends WebAc {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", "https://service.example/kuaiying/privacy.html");
        super.onCreate(savedInstanceState);
    }
}
