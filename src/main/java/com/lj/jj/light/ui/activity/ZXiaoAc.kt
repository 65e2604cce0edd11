/*
 * Confirms account closing: the submit button shows a long toast, removes the stored name, token
 * and avatar so the app treats the user as logged out, and then closes the screen.
 */
package com.lj.jj.light.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SPUtils
import com.lj.jj.light.R
import com.lj.jj.light.ui.common.BaseActivity

class ZXiaoAc: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_z_xiao)
        initView()
    }

    private fun initView() {
        val btnSubmit = findViewById<TextView>(R.id.btn_submit)
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        // user_id and the WeChat authorization are left in place here, unlike the logout in
        // UserInfoAc.
        btnSubmit.setOnClickListener {
            ToastUtils.showLong("15天后会自动注销，期间内请不要登陆")
            SPUtils.getInstance().remove("user_name")
            SPUtils.getInstance().remove("user_token")
            SPUtils.getInstance().remove("user_img")
            finish()
        }
    }
}
