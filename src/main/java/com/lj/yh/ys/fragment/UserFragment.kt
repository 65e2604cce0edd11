package com.lj.yh.ys.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.n_2
import com.bumptech.glide.b_2
import com.lj.jj.light.ui.activity.AbountAc
import com.lj.jj.light.ui.activity.AppAdviceAc
import com.lj.jj.light.ui.activity.PrivaceAc
import com.lj.jj.light.ui.activity.UserInfoAc
import com.lj.jj.light.R
import com.lj.jj.light.ui.common.BaseFg
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

import w.m_2

import y.i_2

class UserFragment : BaseFg() {
    override fun getContentViewId(): Int {
        return R.layout.fg_user
    }

    var iv_head: ImageView? = null
    var tv_user_name: TextView? = null

    override fun initData() {

    }

    override fun initEvent() {

    }

    override fun initView(view: View) {
        iv_head = view.findViewById(R.id.iv_head)
        tv_user_name = view.findViewById(R.id.tv_user_name)
        val iv_setting = view.findViewById<ImageView>(R.id.iv_setting)
        val tv_app_adv = view.findViewById<TextView>(R.id.tv_app_adv)

        val tv_about = view.findViewById<TextView>(R.id.tv_about)
        val tv_privace = view.findViewById<TextView>(R.id.tv_privace)
        iv_setting.setOnClickListener {
            a_2.f(UserInfoAc::class.java)
        }
        iv_head?.setOnClickListener {
            toLogin()
        }
        tv_user_name?.setOnClickListener {
            toLogin()
        }
        tv_app_adv.setOnClickListener {
            if (n_2.b().f("user_token", null) == null) {
                ToastUtils.t("请先登录")
            } else {
                a_2.f(AppAdviceAc::class.java)
            }
        }
        tv_privace.setOnClickListener {
            a_2.f(PrivaceAc::class.java)
        }
        tv_about.setOnClickListener {
            a_2.f(AbountAc::class.java)
        }
    }

    private fun toLogin() {
        showDialog()
        tv_user_name?.postDelayed({
            hideDialog()
        },2000)
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity,SHARE_MEDIA.WEIXIN,object :UMAuthListener{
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
                                    b_2.w(mActivity)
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

    override fun setViewLayoutEvent(): Int {
        return 0
    }

    override fun initViewModelObserve() {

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
                b_2.v(this).s(user_img).C0(i_2().f()).d0(m_2()).s0(iv_head!!)
            }
        }
    }
}
