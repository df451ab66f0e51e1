/*
 * Runs a phone-binding screen: the user enters a mobile number, requests a verification code, and
 * submits number and code to the server. The "get code" label is both the countdown display and
 * the gate for sending again; a one-second interval ticks `countdown` down and resets the label at
 * zero. `CountdownManager` is told when a countdown starts, and on creation its remaining seconds
 * are used to resume a countdown already in progress. Both network calls show a loading state
 * first and dismiss it when their result arrives. On a successful bind, the phone is stored in
 * `App` and returned to the caller.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityBindPhoneBinding

import java.util.concurrent.TimeUnit

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.CountdownManager
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ToastUtil
import unnamed.CommonUtils

class BindPhoneActivity : BaseActivity<ActivityPresenter>() {
    lateinit var binding: ActivityBindPhoneBinding

    val statusHeaderView: View get() = binding.layoutStatusHeight
    val backView: ImageView get() = binding.activityBindPhoneBack
    val phoneInput: EditText get() = binding.activityBindPhonePhone
    val getCodeView: TextView get() = binding.activityBindPhoneGetcode
    val codeInput: EditText get() = binding.activityBindPhoneCode
    val okButton: TextView get() = binding.activityBindPhoneOk

    /**
     * Seconds left before another code may be requested; 0 means no countdown is active.
     */
    var countdown = 0
    /**
     * Handle to the running interval, disposed when the count reaches zero or the screen is
     * destroyed.
     */
    var countdownTimer: Disposable? = null

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityBindPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Sizes the header view to the status bar height so the content starts below it.
        statusHeaderView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)

        backView.setOnClickListener {
            finish()
        }

        getCodeView.setOnClickListener {
            // The number must be exactly 11 digits starting with 1, e.g. "13800000000"; an empty
            // or 10-digit input shows the toast instead.
            if (phoneInput.text.toString().isEmpty() || !phoneInput.text.toString().matches("^(1)\\d{10}$".toRegex())) {
                ToastUtil.show("请输入正确的手机号!")
            } else {
                // The label doubles as state: taps while it shows a countdown do nothing, so no
                // second code is sent until the count ends.
                if (getCodeView.text == "发送验证码") {
                    showLoadingDialog()
                    sendCode(phoneInput.text.toString())
                    countdown = 60
                    getCodeView.text = "60秒后获取"
                    CountdownManager.getInstance().start()
                    // Ticks once a second on the main thread. Starting from 60, the label reads
                    // "59秒后获取" after the first tick; on the 60th tick the count hits 0, the label
                    // resets and the timer disposes itself.
                    countdownTimer = Observable.interval(1L, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            countdown -= 1
                            if (countdown > 0) {
                                getCodeView.text = "${countdown}秒后获取"
                            } else {
                                getCodeView.text = "发送验证码"
                                countdownTimer?.dispose()
                            }
                        }
                }
            }
        }

        okButton.setOnClickListener {
            // Same number check as for sending a code, plus a non-empty code, before any request
            // is made.
            if (phoneInput.text.toString().isEmpty() || !phoneInput.text.toString().matches("^(1)\\d{10}$".toRegex())) {
                ToastUtil.show("请输入正确的手机号!")
            } else if (codeInput.text.toString().isEmpty()) {
                ToastUtil.show("请输入验证码!")
            } else {
                showLoadingDialog()
                bindPhone(phoneInput.text.toString(), codeInput.text.toString())
            }
        }

        // Resume a countdown that is still running
        countdown = CountdownManager.getInstance().getSeconds()
        // A non-zero remainder, e.g. 25 after reopening the screen, restarts the ticking from 25
        // so the user still cannot request a new code early.
        if (countdown != 0) {
            getCodeView.text = "${countdown}秒后获取"
            countdownTimer = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    countdown -= 1
                    if (countdown > 0) {
                        getCodeView.text = "${countdown}秒后获取"
                    } else {
                        getCodeView.text = "发送验证码"
                        countdownTimer?.dispose()
                    }
                }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so it no longer updates views of a destroyed activity.
        if (countdownTimer != null && !countdownTimer!!.isDisposed) {
            getCodeView.text = "发送验证码"
            countdownTimer?.dispose()
            countdownTimer = null
        }
    }

    fun bindPhone(phone: String, verifyCode: String) {
        ApiClient.getService().bindPhone(phone, verifyCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext {
                dismissLoadingDialog()
                if (it != null) {
                    // Only code 1 counts as success; any other code shows the server's message and
                    // keeps the screen open.
                    if (it.getCode() == 1) {
                        ToastUtil.show("绑定成功!")
                        App.mobile = phone
                        val intent = Intent()
                        intent.putExtra("phone", phone)
                        // -1 is `RESULT_OK`, so the caller receives the bound number under the
                        // "phone" extra.
                        setResult(-1, intent)
                        finish()
                    } else {
                        ToastUtil.show(it.getMsg())
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    fun sendCode(phone: String) {
        // The "bind" argument is passed with the number in the code request; the server's message
        // is shown whatever the outcome.
        ApiClient.getService().sendCode(phone, "bind")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext {
                dismissLoadingDialog()
                if (it != null) {
                    ToastUtil.show(it.getMsg())
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }
}
