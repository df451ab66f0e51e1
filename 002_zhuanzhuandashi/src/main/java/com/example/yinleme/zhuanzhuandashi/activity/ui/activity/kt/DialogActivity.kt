/*
 * Shows the login-agreement prompt as a dialog-styled activity over a transparent window. The
 * prompt text is built from plain pieces and two tappable spans, each opening `LookTextActivity`
 * with the matching document name. The "qudao" extra from the launching intent decides what the
 * agree button does: "wx" calls `requestWeChatLogin`, and "qq" or any other value does nothing.
 * Declining simply closes the screen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.databinding.DialogLoginAgreeBinding

import unnamed.ActivityPresenter
import unnamed.ClickSpan

class DialogActivity : BaseActivity<ActivityPresenter>() {
    lateinit var binding: DialogLoginAgreeBinding

    val agreeTextView: TextView
        get() = binding.dialogLoginAgreeText

    val agreeButton: TextView
        get() = binding.dialogLoginAgree

    val disagreeButton: TextView
        get() = binding.dialogLoginAgreeNo

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The transparent window background lets only the dialog layout show over the previous
        // screen.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        binding = DialogLoginAgreeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read once here and captured by the agree-button handler below; if the extra is absent it
        // is null and matches no branch.
        val qudao = intent.getStringExtra("qudao")

        val yhxy = SpannableString("《用户协议》")
        val yszc = SpannableString("《隐私政策》")
        val yhxyClick = object : ClickSpan() {
            override fun onClick(view: View) {
                val intent = Intent()
                intent.putExtra("name", "用户协议")
                intent.setClass(this@DialogActivity, LookTextActivity::class.java)
                startActivity(intent)
            }
        }
        val yszcClick = object : ClickSpan() {
            override fun onClick(view: View) {
                val intent = Intent()
                intent.putExtra("name", "隐私政策")
                intent.setClass(this@DialogActivity, LookTextActivity::class.java)
                startActivity(intent)
            }
        }

        // Range 0 to 6 covers all six characters of "《用户协议》", brackets included, so the whole
        // title is tappable.
        yhxy.setSpan(yhxyClick, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        yszc.setSpan(yszcClick, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        agreeTextView.append("在您登录之前，请您阅读完整版的")
        agreeTextView.append(yhxy)
        agreeTextView.append("和")
        agreeTextView.append(yszc)
        agreeTextView.append("，并同意服务协议中的所有条款。")
        // Without this movement method, taps on the text would not reach the span click handlers.
        agreeTextView.movementMethod = LinkMovementMethod.getInstance()

        disagreeButton.setOnClickListener {
            finish()
        }

        agreeButton.setOnClickListener {
            when (qudao) {
                "qq" -> {
                }
                "wx" -> {
                    requestWeChatLogin(this)
                }
            }
        }
    }
}
