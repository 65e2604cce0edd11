package com.lj.jj.light.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.d_2
import com.blankj.utilcode.util.n_2
import com.bumptech.glide.b_2
import com.lj.jj.light.R
import com.lj.jj.light.ui.common.BaseActivity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

import w.m_2

import y.i_2

class UserInfoAc: BaseActivity() {
    var iv_head: ImageView? = null
    var tv_user_name: TextView? = null
    val token: String? get() = n_2.b().f("user_token", null)
    override fun onCreate(savedInstanceState: Bundle?) {
        statusBarColor=R.color.status_blue
        navigationBarColor=R.color.bottom_blue
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_user_info)
        initView()
    }

    private fun initView() {
        iv_head=findViewById(R.id.iv_head)
        tv_user_name=findViewById(R.id.tv_user_name)
        val tv_user_out = findViewById<TextView>(R.id.tv_user_out)
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        if (token != null) {
            tv_user_out.visibility = View.VISIBLE
        }
        val tv_privace = findViewById<TextView>(R.id.tv_privace)
        val tv_user_agreement = findViewById<TextView>(R.id.tv_user_agreement)
        val tv_app_adv = findViewById<TextView>(R.id.tv_app_adv)
        val tv_update = findViewById<TextView>(R.id.tv_update)
        tv_update.text = "v" + d_2.b()
        val tv_setting = findViewById<TextView>(R.id.tv_setting)
        val tv_z_xiao = findViewById<TextView>(R.id.tv_z_xiao)
        tv_privace.setOnClickListener {
            val intent = Intent(mContext, WebAc::class.java)
            intent.putExtra("url", "https://service.example/kuaiying/privacy.html")
            a_2.g(intent)
        }
        tv_user_agreement.setOnClickListener {
            val intent = Intent(mContext, WebAc::class.java)
            intent.putExtra("url", "https://service.example/kuaiying/user.html")
            a_2.g(intent)
        }
        tv_app_adv.setOnClickListener {
            if (token != null) {
                a_2.g(Intent(mContext, AppAdviceAc::class.java))
            } else {
                ToastUtils.t("请先登录")
            }
        }
        tv_setting.setOnClickListener { openSetting() }
        tv_z_xiao.setOnClickListener {
            if (token != null) {
                a_2.g(Intent(mContext, ZXiaoAc::class.java))
            } else {
                ToastUtils.t("请先登录")
            }
        }

        val cl_head = findViewById<ConstraintLayout>(R.id.cl_head)
        cl_head.setOnClickListener {
            if (token != null) {

            } else {
               toLogin()
            }
        }
        tv_user_out.setOnClickListener {
            n_2.b().l("user_token")
            n_2.b().l("user_name")
            n_2.b().l("user_img")
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null)
            finish()
        }
    }

    private fun toLogin() {
        showDialog()
        tv_user_name?.postDelayed({
            hideDialog()
        },2000)
        UMShareAPI.get(mContext).getPlatformInfo(this,SHARE_MEDIA.WEIXIN,object :UMAuthListener{
            override fun onStart(shareMedia: SHARE_MEDIA) {

            }

            override fun onComplete(shareMedia: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
                r5.a_2.b().a("https://service.example/api/wxLogin")
                    .b("openId",map["openid"])
                    .d()
                    .b(object : t5.b_2() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            ToastUtils.t("登陆失败")
                        }
                        override fun onResponse(response: String, id: Int) {
                            val js: JSONObject
                            try {
                                js = JSONObject(response)
                                if (js.getInt("code")==200){
                                    val token = js.getString("token")
                                    val userId = js.getString("userId")
                                    n_2.b().h("user_id", userId)
                                    n_2.b().h("user_token", "Bearer $token")
                                    n_2.b().h("user_img", map["iconurl"])
                                    n_2.b().h("user_name", map["name"])
                                    tv_user_name?.text = map["name"]
                                    findViewById<View>(R.id.tv_user_out).visibility = View.VISIBLE
                                    b_2.u(mContext)
                                        .s(map["iconurl"])
                                        .C0(i_2().f())
                                        .d0(m_2())
                                        .s0(iv_head!!)
                                }else{
                                    ToastUtils.t(js.getString("msg"))
                                }
                            } catch (e: JSONException) {
                                ToastUtils.t("登陆失败")
                            }
                        }
                    })
            }

            override fun onError(shareMedia: SHARE_MEDIA, i: Int, throwable: Throwable) {
                ToastUtils.t("登陆失败")
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, i: Int) {
                ToastUtils.t("登陆失败")
            }

        })
    }

    override fun onResume() {
        super.onResume()
        val user_name = n_2.b().f("user_name", null)
        if (user_name != null) {
            tv_user_name?.text = user_name
        }
        val user_img = n_2.b().f("user_img", null)
        if (user_img != null) {
            if (iv_head !== null) {
                b_2.w(this).s(user_img).C0(i_2().f()).d0(m_2()).s0(iv_head!!)
            }
        }
    }
}
