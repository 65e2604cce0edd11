/*
 * Shows a consent dialog that cannot be cancelled and fills the screen width, with a title, a
 * notice paragraph and two buttons. onCreate inflates the layout and wires the views. Two
 * clickable ranges in the notice open WebAc with a page address. The two buttons report to the
 * optional listener and then dismiss the dialog.
 */
package com.lj.jj.light.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.lj.jj.light.R
import com.lj.jj.light.ui.activity.WebAc

class FristDialog(context: Context) : Dialog(context, R.style.dialog_transparent) {
    interface OnClickListener {
        fun onClick()
        fun cancle()
    }

    /**
     * With both flags off, back presses and outside touches do nothing, so only the two buttons
     * close the dialog.
     */
    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * Stays null until setOnClickListener is called, and the buttons still dismiss the dialog
     * without it.
     */
    private var mClickListener: OnClickListener? = null

    fun setOnClickListener(clickListener: OnClickListener?) {
        mClickListener = clickListener
    }

    private fun initView() {
        val title = findViewById<TextView>(R.id.tv_title)
        val tvSure = findViewById<TextView>(R.id.tv_sure)
        val tvConcel = findViewById<TextView>(R.id.tv_cancel)
        val content = findViewById<TextView>(R.id.tv_content)
        title.text = "欢迎使用快映APP"
        initText(content)
        tvConcel.setOnClickListener {
            mClickListener?.cancle()
            dismiss()
        }

        tvSure.setOnClickListener {
            mClickListener?.onClick()
            dismiss()
        }

    }

    /**
     * The span ranges are fixed character offsets into s, with the start included and the end left
     * out, so any edit to the text must move them too.
     */
    fun initText(textView: TextView) {
        val s = "本软件尊重并保护所有使用用户的个人隐私权益，为了给您提供更准确、优质、良好的服务，我们会按照隐私政策的规定使用和披露您的相关个人信息。在您使用：APP 前，请认真阅读：《用户协议》《用户隐私》，您同意并接受全部条款后方可开始使用。"
        val spannableString = SpannableString(s)
        // 《用户协议》 opens the user agreement page
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(Utils.getApp(), WebAc::class.java)
                intent.putExtra("url","https://app.example/agreement/user.html")
                ActivityUtils.startActivity(intent)
            }

            // Draws the link in colorPrimary with no underline instead of the default link style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(Utils.getApp(), R.color.colorPrimary);
                ds.isUnderlineText = false
            }

        },84,90, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // 《用户隐私》 opens the privacy policy page
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(Utils.getApp(), WebAc::class.java)
                intent.putExtra("url","https://app.example/agreement/privacy.html")
                ActivityUtils.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(Utils.getApp(), R.color.colorPrimary);
                ds.isUnderlineText = false
            }

        },90,96, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        textView.text = spannableString
        // Without LinkMovementMethod, the TextView does not route touches to the ClickableSpans,
        // so neither link would respond.
        textView.movementMethod = LinkMovementMethod.getInstance();
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, whose findViewById calls search this layout.
        setContentView(R.layout.dialog_first_tip)
        initView()
    }

    override fun show() {
        super.show()
        // Attributes are changed only after super.show(). MATCH_PARENT width and zero decor
        // padding let the dialog span the full width, and Gravity.CENTER keeps it centred
        // vertically.
        val window = window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setPaddingRelative(0, 0, 0, 0)
        window.attributes = attributes
    }
}
