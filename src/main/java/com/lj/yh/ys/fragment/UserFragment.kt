/*
 * Backs the user tab. It inflates fg_user, opens the settings, feedback, privacy and about
 * screens, and starts a WeChat login when the avatar or name is tapped. Login goes through the
 * Umeng SDK and then the same login request as UserInfoAc, storing the token, id, name and avatar
 * in the default SPUtils store. onResume reloads the name and avatar from that store, so a login
 * made in UserInfoAc shows when the tab returns.
 */
package com.lj.yh.ys.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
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

import com.bumptech.glide.load.resource.bitmap.CircleCrop

import com.bumptech.glide.request.RequestOptions

class UserFragment : BaseFg() {
    override fun getContentViewId(): Int {
        return R.layout.fg_user
    }

    /**
     * Set in initView and read by the login callback and onResume. Both stay null until the view
     * is built.
     */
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
            ActivityUtils.startActivity(UserInfoAc::class.java)
        }
        // The avatar and the name both start a login even when a token already exists. There is no
        // logged-in check on these taps.
        iv_head?.setOnClickListener {
            toLogin()
        }
        tv_user_name?.setOnClickListener {
            toLogin()
        }
        tv_app_adv.setOnClickListener {
            // Feedback needs a stored token, and a null from SPUtils means logged out.
            if (SPUtils.getInstance().getString("user_token", null) == null) {
                ToastUtils.showShort("请先登录")
            } else {
                ActivityUtils.startActivity(AppAdviceAc::class.java)
            }
        }
        tv_privace.setOnClickListener {
            ActivityUtils.startActivity(PrivaceAc::class.java)
        }
        tv_about.setOnClickListener {
            ActivityUtils.startActivity(AbountAc::class.java)
        }
    }

    private fun toLogin() {
        // The progress dialog is dismissed by a 2000 ms timer on the name view, whatever the
        // outcome of the login.
        showDialog()
        tv_user_name?.postDelayed({
            hideDialog()
        },2000)
        // Passes the host activity for both the SDK handle and the auth call, since the fragment
        // is not an Activity.
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity,SHARE_MEDIA.WEIXIN,object :UMAuthListener{
            override fun onStart(shareMedia: SHARE_MEDIA) {

            }

            override fun onComplete(shareMedia: SHARE_MEDIA, i: Int, map: MutableMap<String, String>) {
                // Sends the WeChat openid to the login endpoint. The result arrives in onResponse
                // or onError of the callback object below.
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
                                // Only code 200 is a success, and any other code shows the
                                // server's msg. Malformed JSON or a missing field ends in the
                                // catch with a failure toast.
                                if (js.getInt("code")==200){
                                    val token = js.getString("token")
                                    val userId = js.getString("userId")
                                    SPUtils.getInstance().put("user_id", userId)
                                    // The token is stored with its header prefix, so a token of
                                    // abc becomes "Bearer abc".
                                    SPUtils.getInstance().put("user_token", "Bearer $token")
                                    SPUtils.getInstance().put("user_img", map["iconurl"])
                                    SPUtils.getInstance().put("user_name", map["name"])
                                    tv_user_name?.text = map["name"]
                                    // Only the name and avatar are updated here, because this
                                    // layout has no logout view to reveal.
                                    Glide.with(mActivity)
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

            // An SDK error and a cancel give the same failure toast as a failed request.
            override fun onError(shareMedia: SHARE_MEDIA, i: Int, throwable: Throwable) {
                ToastUtils.showShort("登陆失败")
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, i: Int) {
                ToastUtils.showShort("登陆失败")
            }

        })
    }

    override fun setViewLayoutEvent(): Int {
        return 0
    }

    override fun initViewModelObserve() {

    }

    /**
     * Reloads the name and avatar from the store whenever the tab resumes. If a key is absent, the
     * view keeps its previous content.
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
                // Glide is bound to the fragment, so the load follows the fragment's lifecycle.
                // CircleCrop after centerCrop makes the avatar round.
                Glide.with(this).load(user_img).apply(RequestOptions().centerCrop()).transform(CircleCrop()).into(iv_head!!)
            }
        }
    }
}
