/*
 * Shows the account screen: it opens two pages in WebAc, a feedback screen, settings and an
 * account-closing screen, and starts a WeChat login through the Umeng SDK when the header is
 * tapped while logged out. Login state lives only in the default SPUtils store, under user_token,
 * user_name, user_img and user_id. A successful login writes those keys and updates the views
 * directly. onResume refills the name and avatar from the store, and logout clears the keys before
 * it finishes the activity.
 */
package com.lj.jj.light.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.lj.jj.light.R
import com.lj.jj.light.ui.common.BaseActivity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

import com.bumptech.glide.load.resource.bitmap.CircleCrop

import com.bumptech.glide.request.RequestOptions

class UserInfoAc: BaseActivity() {
    var iv_head: ImageView? = null
    var tv_user_name: TextView? = null
    /**
     * This is a getter, not a stored value, so every read hits SharedPreferences and each check
     * sees the current state. Null means logged out, and a login stores the token as "Bearer
     * <token>".
     */
    val token: String? get() = SPUtils.getInstance().getString("user_token", null)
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
        // The logout view is shown only if a token exists when the view is built. A later login
        // reveals it from its own callback.
        if (token != null) {
            tv_user_out.visibility = View.VISIBLE
        }
        val tv_privace = findViewById<TextView>(R.id.tv_privace)
        val tv_user_agreement = findViewById<TextView>(R.id.tv_user_agreement)
        val tv_app_adv = findViewById<TextView>(R.id.tv_app_adv)
        val tv_update = findViewById<TextView>(R.id.tv_update)
        // Shows the installed version name with a v prefix, so 1.2.0 becomes v1.2.0.
        tv_update.text = "v" + AppUtils.getAppVersionName()
        val tv_setting = findViewById<TextView>(R.id.tv_setting)
        val tv_z_xiao = findViewById<TextView>(R.id.tv_z_xiao)
        tv_privace.setOnClickListener {
            val intent = Intent(mContext, WebAc::class.java)
            intent.putExtra("url", "https://service.example/kuaiying/privacy.html")
            ActivityUtils.startActivity(intent)
        }
        tv_user_agreement.setOnClickListener {
            val intent = Intent(mContext, WebAc::class.java)
            intent.putExtra("url", "https://service.example/kuaiying/user.html")
            ActivityUtils.startActivity(intent)
        }
        tv_app_adv.setOnClickListener {
            // Feedback needs a stored token. Without one, the user only sees a toast asking them
            // to log in first.
            if (token != null) {
                ActivityUtils.startActivity(Intent(mContext, AppAdviceAc::class.java))
            } else {
                ToastUtils.showShort("请先登录")
            }
        }
        tv_setting.setOnClickListener { openSetting() }
        tv_z_xiao.setOnClickListener {
            if (token != null) {
                ActivityUtils.startActivity(Intent(mContext, ZXiaoAc::class.java))
            } else {
                ToastUtils.showShort("请先登录")
            }
        }

        val cl_head = findViewById<ConstraintLayout>(R.id.cl_head)
        // A tap on the header starts a login only while no token is stored.
        cl_head.setOnClickListener {
            if (token != null) {

            } else {
               toLogin()
            }
        }
        // Logout removes the name, avatar and token keys and deletes the WeChat authorization
        // through Umeng before closing. user_id stays in the store.
        tv_user_out.setOnClickListener {
            SPUtils.getInstance().remove("user_token")
            SPUtils.getInstance().remove("user_name")
            SPUtils.getInstance().remove("user_img")
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null)
            finish()
        }
    }

    private fun toLogin() {
        // The progress dialog closes on a fixed 2000 ms timer posted on the name view, not when
        // the login result arrives.
        showDialog()
        tv_user_name?.postDelayed({
            hideDialog()
        },2000)
        // Asks the Umeng SDK for the WeChat profile. Its map supplies the openid, name and iconurl
        // values used below.
        UMShareAPI.get(mContext).getPlatformInfo(this,SHARE_MEDIA.WEIXIN,object :UMAuthListener{
            override fun onStart(shareMedia: SHARE_MEDIA) {

            }

            override fun onComplete(shareMedia: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
                // Sends the WeChat openid to the login endpoint. The reply is handled by
                // onResponse or onError of the callback object below.
                r5.a_2.b().a("https://service.example/api/wxLogin")
                    .b("openId",map["openid"])
                    .d()
                    .b(object : t5.b_2() {
                        override fun onError(call: Call, e: Exception, id: Int) {
                            ToastUtils.showShort("登陆失败")
                        }
                        override fun onResponse(response: String, id: Int) {
                            val js: JSONObject
                            try {
                                js = JSONObject(response)
                                // Only code 200 counts as success, and any other code shows the
                                // server's msg text. A body that is not JSON, or lacks code,
                                // token, userId or msg, falls into the catch.
                                if (js.getInt("code")==200){
                                    val token = js.getString("token")
                                    val userId = js.getString("userId")
                                    SPUtils.getInstance().put("user_id", userId)
                                    // The token is stored with its header prefix, so a token of
                                    // abc is saved as "Bearer abc".
                                    SPUtils.getInstance().put("user_token", "Bearer $token")
                                    SPUtils.getInstance().put("user_img", map["iconurl"])
                                    SPUtils.getInstance().put("user_name", map["name"])
                                    tv_user_name?.text = map["name"]
                                    // Reveals logout here, because initView checked the token only
                                    // once, before this login.
                                    findViewById<View>(R.id.tv_user_out).visibility = View.VISIBLE
                                    Glide.with(mContext)
                                        .load(map["iconurl"])
                                        .apply(RequestOptions().centerCrop())
                                        .transform(CircleCrop())
                                        .into(iv_head!!)
                                }else{
                                    ToastUtils.showShort(js.getString("msg"))
                                }
                            } catch (e: JSONException) {
                                ToastUtils.showShort("登陆失败")
                            }
                        }
                    })
            }

            // An SDK error and a user cancel both end with the same failure toast. The dialog
            // still closes on its 2 s timer.
            override fun onError(shareMedia: SHARE_MEDIA, i: Int, throwable: Throwable) {
                ToastUtils.showShort("登陆失败")
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, i: Int) {
                ToastUtils.showShort("登陆失败")
            }

        })
    }

    /**
     * Reloads the name and avatar from the store each time the screen returns. When a key is
     * missing, the view keeps what it showed before.
     */
    override fun onResume() {
        super.onResume()
        val user_name = SPUtils.getInstance().getString("user_name", null)
        if (user_name != null) {
            tv_user_name?.text = user_name
        }
        val user_img = SPUtils.getInstance().getString("user_img", null)
        if (user_img != null) {
            if (iv_head !== null) {
                // centerCrop and then CircleCrop give a round avatar.
                Glide.with(this).load(user_img).apply(RequestOptions().centerCrop()).transform(CircleCrop()).into(iv_head!!)
            }
        }
    }
}
