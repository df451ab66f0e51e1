/*
 * Runs a membership purchase screen. On creation it inflates the layout, uses channel style checks
 * to pick one of two layout variants, fills the tier labels from static App fields, builds the
 * review and benefit lists, and requests the package list, preselecting the package whose
 * recommend is "1". User actions update shared fields (packageId, payType, price, renewState,
 * expTime, selectedPackage), which the buy buttons and the ExitEvent handler read before calling
 * createOrder. createOrder posts a buy request and passes the returned data either to the WeChat
 * SDK as a PayReq or to startAlipay, whose result comes back through payHandler. In style 4 with
 * renewState 1, a purchase instead goes through the xufei dialog, then requestRenewTime, then the
 * dingyue dialog, whose confirm button finally creates the order.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean
import com.example.yinleme.zhuanzhuandashi.bean.PingJiaBean
import com.example.yinleme.zhuanzhuandashi.bean.WechatBackInForBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityOpenVipBinding
import com.example.yinleme.zhuanzhuandashi.databinding.DialogDingyueBinding
import com.example.yinleme.zhuanzhuandashi.databinding.DialogXufeiBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.MobclickAgent
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.LogUtil
import unnamed.ChannelUtils
import unnamed.DensityUtil
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import unnamed.ExitEvent
import unnamed.PayResultEvent
import unnamed.PayUpdateEvent
import unnamed.MainEvent
import unnamed.PayResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ToastUtil
import unnamed.CommonUtils
import unnamed.ClickSpan

/**
 * Several members used below (app, showLoadingDialog, dismissLoadingDialog, hideSoftKeyboard,
 * initOneKeyLogin) are not declared in this class. They are reached through BaseActivity.
 */
class OpenVipActivity : BaseActivity<ActivityPresenter>() {

    /**
     * Hands the base class a new ActivityPresenter on each call; nothing in this class keeps a
     * reference to it.
     */
    override fun createViewModel(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Created on the first showDingyueDialog call and then reused. Each later show inflates a new
     * DialogDingyueBinding, so its texts and listeners are rebuilt every time.
     */
    private var dingyueDialog: AlertDialog? = null
    /**
     * Set only by the style-4 recommend preselect in loadPackageList. showDingyueDialog reads its
     * name, money, exptime_text and memo, and falls back to empty strings while it is still null.
     */
    var selectedPackage: PackageListBean.Data? = null
    /**
     * These four drawables are loaded once in onCreate. The typeGroup listener pairs them so that
     * only the chosen payment row shows the checked circle.
     */
    private var selectedCircleCheckIcon: Drawable? = null
    private var selectedCircleNoCheckIcon: Drawable? = null
    private var selectedWeChatPayIcon: Drawable? = null
    private var selectedAlipayIcon: Drawable? = null
    /**
     * Holds the last package adapter that loadPackageList built. The login branch of mainEvent
     * calls notifyDataSetChanged on it after pruning packageList, and the null-safe call does
     * nothing if no list has loaded yet.
     */
    var adapter: BaseQuickAdapter<*, *>? = null
    /**
     * Copied from the recommended package's isrenew. A value of 1 sends style-4 purchases through
     * the renewal dialogs instead of a direct createOrder("1").
     */
    var renewState = 0
    /**
     * Created once and reused, like dingyueDialog. Every showXufeiDialog call inflates new content
     * into it.
     */
    private var xufeiDialog: AlertDialog? = null
    private lateinit var binding: ActivityOpenVipBinding
    private var payLabel = ""
    private var extraText = ""
    private var vipType = "0"
    private var memberStatusText = "您尚不是会员"
    private var channelName = ""
    /**
     * Unit price string used in count mode. loadSinglePackage sets it and the package tab clears
     * it. While it is empty, the quantity watcher updates only the count label and skips the money
     * total.
     */
    var price = ""
    /**
     * Replaced by a new list on each successful loadPackageList. It is never merged with the old
     * one. The login branch of mainEvent removes entries from it in place.
     */
    var packageList: MutableList<PackageListBean.Data> = ArrayList()
    /**
     * Receives every package that the recommend preselect loops in loadPackageList visit.
     */
    var selectedPackages: MutableList<PackageListBean.Data> = ArrayList()
    /**
     * An empty value means no package is chosen. Every buy path checks this first and stops with a
     * toast. It is set by preselection or loadSinglePackage and cleared whenever the purchase mode
     * radio changes.
     */
    var packageId = ""
    /**
     * createOrder compares this only with "wechat"; any other non-empty value goes to Alipay.
     * Style 4 and every renewal path force it to "alipay".
     */
    var payType = "wechat"
    /**
     * Drawable ids given to the banner. BannerImageLoader.displayImage receives each id as its
     * path argument.
     */
    private val bannerImages: List<Int> = listOf(
        R.drawable.open_vip_banner4_1,
        R.drawable.open_vip_banner4_2,
        R.drawable.open_vip_banner4_3,
        R.drawable.open_vip_banner4_4
    )
    /**
     * reviewNames, reviewTags, reviewContents and headImages are parallel lists combined by index
     * in onCreate. The loop runs over reviewNames.indices, so the other three must have at least
     * as many entries (six each here) or indexing throws.
     */
    private val reviewNames: List<String> =
        listOf("小鹿", "蒲公英", "13*******00", "Echo", "MK-", "星河湾")
    private val reviewTags: List<String> =
        listOf("在校学生", "白领", "设计工程师", "程序员", "大学老师", "房产中介")
    private val reviewContents: List<String> = listOf(
        "APP支持的功能都是办公常见的功能，几乎所有格式都能转！建议后面可以加入PS等功能，让这款APP更加完美！",
        "之前一直都是在电脑上进行文件格式转换，现在一想到文件格式转换就拿起手机用这款APP，推荐推荐~",
        "不仅功能齐全操作还简单，外出也能转换文件格式，帮我节约了不少工作时间。",
        "这款APP既能实现文件格式之间的转换，还能将多个文件合并成1份，真是太赞了！",
        "非常给力的一款文档格式转换APP，转换迅速，大大的提升了我的办公效率。",
        "文件格式互转可以在手机在实现了！终于不用局限在电脑上转换文件，手机转换更方便。"
    )
    private val headImages: List<Int> = listOf(
        R.drawable.head6,
        R.drawable.head1,
        R.drawable.head2,
        R.drawable.head3,
        R.drawable.head4,
        R.drawable.head5
    )
    /**
     * Filled once in onCreate from the parallel review lists, then given to pingjiaAdapter.
     */
    private var reviewList: MutableList<PingJiaBean> = ArrayList()
    /**
     * Filled by initTeQuan from teQuanIcons, teQuanNames and teQuanTags, which are read by the
     * same index.
     */
    private var teQuanList: MutableList<PingJiaBean> = ArrayList()
    /**
     * The initTeQuan loop is driven by this list's indices, so teQuanNames and teQuanTags need at
     * least as many entries; all three have five.
     */
    private val teQuanIcons: List<Int> = listOf(
        R.drawable.open_vip_tequan4_1,
        R.drawable.open_vip_tequan4_2,
        R.drawable.open_vip_tequan4_3,
        R.drawable.open_vip_tequan4_4,
        R.drawable.open_vip_tequan4_5,
    )
    private val teQuanNames: List<String> =
        listOf("多种图片格式转换", "自定义图片压缩", "修改图片尺寸", "智能证件照", "批量处理图片")
    private val teQuanTags: List<String> = listOf(
        "10+种图片格式转换，覆盖多种场景",
        "可调节压缩参数，个性化压缩",
        "自由尺寸或等比缩放选择，便捷修改尺寸",
        "多种证件规格可选，满足不同寸照需求",
        "一次可处理50张图片，工作更高效"
    )
    /**
     * exptime_text of the package that was last marked. In mainEvent's style-4 renewal path, a
     * value containing "3天" leads to loadPackageList("3") instead of the direct renewal dialogs.
     */
    var expTime = ""
    /**
     * Written only by the type "3" pass of loadPackageList. It becomes true when packageId is
     * still in the list and false when it is not. While false, each style-4 response resets the
     * buy text, shows a long toast and switches to WeChat.
     */
    var canPurchase = true

    /**
     * Comes from the "handle_type" intent extra, with a default when missing. It is sent as the
     * last argument of buyPackage.
     */
    private var handleType = ""


    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it. An
     * activity is built on the main thread, so handleMessage runs there even though startAlipay
     * posts from a worker thread.
     */
    @Suppress("DEPRECATION")
    private val payHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // startAlipay puts the Map returned by payV2 into msg.obj. This cast depends on that,
            // and msg.what is never read.
            val result = msg.obj as Map<String, String>
            val payResult = PayResult(result)
            payResult.result
            val resultStatus = payResult.resultStatus
            // The code treats only the status string "9000" as success. Every other status gets a
            // toast of payResult.memo and a log line, and the screen stays open.
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.show("支付成功")
                App.rechargeState = "1" // 充值状态
                // The event amount and goods fields are read from App as last set by preselection,
                // loadSinglePackage or the quantity watcher. These events are posted before
                // finish(), and therefore before onDestroy zeroes App.payMoney.
                EventBus.getDefault().post(
                    PayUpdateEvent(
                        "updata",
                        App.payMoney.toString(), "alibaba", App.goodsId, App.goodsName, App.goodsNum
                    )
                )
                EventBus.getDefault().post(MainEvent("pay"))
                EventBus.getDefault().post(PayResultEvent("pay", App.goodsName))
                finish()
            } else {
                ToastUtil.show(payResult.memo)
                LogUtil.log("支付失败" + payResult)
            }
        }
    }

    // 获取单个套餐信息
    fun loadSinglePackage() {
        // Loads the per-use package shown in count mode. The caller shows the loading dialog, and
        // doOnNext dismisses it before checking for a null response, a code other than 1, or
        // missing data.
        ApiClient.getService().getSinglePackage(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext {
                dismissLoadingDialog()
                if (it != null) {
                    if (it.code == 1) {
                        if (it.data != null) {
                            // The bare unit price is shown as the total because the count radio
                            // branch has just put "1" in the quantity field. Later quantity edits
                            // multiply this price in the watcher.
                            price = it.data.price
                            buyAllMoneyView.text = price
                            // The price string must parse as a number; otherwise the BigDecimal
                            // constructor throws NumberFormatException here.
                            App.payMoney = BigDecimal(price)
                            App.goodsId = it.data.id
                            App.goodsName = it.data.name
                            App.goodsNum = 1
                            // packageId is set last, so the buy checks pass only after a
                            // successful load.
                            packageId = it.data.id
                        } else {
                            ToastUtil.show("没有获取到套餐信息!")
                        }
                    } else {
                        ToastUtil.show(it.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({}, {})
    }

    //显示续费dialog
    fun showXufeiDialog() {
        // show() runs before the window is configured, so the dialog's own content is already
        // installed and the setContentView below replaces it. A new binding is inflated on each
        // call, and its listeners are bound to that new content.
        if (xufeiDialog == null) {
            xufeiDialog = AlertDialog.Builder(this).create()
        }
        xufeiDialog?.show()
        xufeiDialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            window!!.apply {
                val dialogBinding = DialogXufeiBinding.inflate(
                    this@OpenVipActivity.layoutInflater
                )
                setContentView(dialogBinding.root)
                setGravity(Gravity.BOTTOM)
                // Zero decor padding together with MATCH_PARENT width lets the bottom-gravity
                // dialog span the whole screen width with no side gaps.
                decorView.setPadding(0, 0, 0, 0)
                setWindowAnimations(R.style.dialogWindowAnim)
                val attributes = attributes
                attributes.dimAmount = 0.2f
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.horizontalMargin = 0f
                this.attributes = attributes
                setBackgroundDrawableResource(R.color.transparency)
                // Clearing these two flags lets the dialog window take focus and work with the
                // input method.
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                val tv_xieyi = dialogBinding.dialogXufeiXufei
                tv_xieyi.setTextColor(Color.parseColor("#1D2129"))
                // The span ends used below match these literals: the first string is 10 characters
                // and the second is 6. Changing either text requires changing its end index.
                val xuyue = SpannableString("《自动续费服务协议》")
                val huiyuan = SpannableString("《会员协议》")
                val textClickableSpanXy1: ClickSpan = object : ClickSpan() {
                    override fun onClick(v: View) {
                        val intent = Intent(
                            this@OpenVipActivity,
                            LookTextActivity::class.java
                        )
                        intent.putExtra("name", "续费协议")
                        startActivity(intent)
                    }
                }
                val textClickableSpan: ClickSpan = object : ClickSpan() {
                    override fun onClick(v: View) {
                        val intent = Intent(
                            this@OpenVipActivity,
                            LookTextActivity::class.java
                        )
                        intent.putExtra("name", "用户协议")
                        startActivity(intent)
                    }
                }
                xuyue.setSpan(textClickableSpanXy1, 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                huiyuan.setSpan(textClickableSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The text is cleared before appending, so each rebuilt dialog shows both links
                // only once. LinkMovementMethod is what sends taps on the ClickSpan ranges to
                // their onClick.
                tv_xieyi.text = ""
                tv_xieyi.append(xuyue)
                tv_xieyi.append("和")
                tv_xieyi.append(huiyuan)
                tv_xieyi.movementMethod = LinkMovementMethod.getInstance()
                // Ticking checkBox here means later renewal attempts skip this dialog and call
                // requestRenewTime directly. That call opens the dingyue dialog when its response
                // arrives, and this dialog is dismissed at once.
                dialogBinding.okButton.setOnClickListener {
                    checkBox.isChecked = true
                    payType = "alipay"
                    requestRenewTime()
                    xufeiDialog?.dismiss()
                }
                dialogBinding.closeButton.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    /**
     * Only onCreate calls this, and only for style 3 or style 4 channels, the only layouts where
     * the banner is part of the visible other34Layout.
     */
    fun initBanner() {
        banner.setImageLoader(BannerImageLoader())
        banner.setBannerStyle(1)
        banner.setIndicatorGravity(6)
        banner.isAutoPlay(true)
        banner.setImages(bannerImages)
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {

            }
        })
        // The outline radius of 12 is in pixels. setClipToOutline(true) below is what makes the
        // rounded outline actually clip the images.
        banner.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 12f)
            }
        })
        banner.setClipToOutline(true)
        // start() comes last so that the loader, images and outline are all in place before
        // playback begins.
        banner.start()
    }


    /**
     * Builds one bean per index and attaches a new adapter. It appends to teQuanList without
     * clearing it; onCreate calls it once for style 3 and style 4.
     */
    fun initTeQuan() {
        for (i in teQuanIcons.indices) {
            val bean = PingJiaBean()
            bean.name = teQuanNames[i]
            bean.tag = teQuanTags[i]
            bean.url = teQuanIcons[i]
            teQuanList.add(bean)
        }
        tequanRecycler.adapter = teQuanAdapter(teQuanList)
    }

    fun onGoodsNameChanged(name: String) {

    }

    // 创建订单
    fun createOrder(num: String) {

        // Alipay availability is checked before any request. WeChat availability is checked only
        // after the server returns order data.
        if (payType == "alipay") {
            if (!FileTypeUtil.isAlipayInstalled(this)) {
                ToastUtil.show("请先安装支付宝!")
                dismissLoadingDialog()
                return
            }
        }

        val vestPackageName = AppUtils.getAppPackageName()

        LogUtil.log(
            "package_id:" + packageId
                    + "----num:" + num
                    + "----paytype:" + payType
                    + "----channel:" + app.appChannel
                    + "----vest_package_name:" + vestPackageName
                    + "----device_model:" + CommonUtils.getDeviceModel()
        )


        // Sends the package, quantity, pay type, channel, the app's own package name, the device
        // model, the token and handleType as separate arguments.
        ApiClient.getService().buyPackage(
            packageId,
            num,
            payType,
            (app.appChannel),
            vestPackageName,
            (CommonUtils.getDeviceModel()),
            App.getInstance().token,
            handleType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext {
                dismissLoadingDialog()
                if (it != null) {
                    if (it.code == 1) {
                        if (it.data != null) {
                            if (payType == "wechat") {
                                if (CommonUtils.isWeChatInstalled()) {
                                    if (CommonUtils.isWeChatPaySupported()) {
                                        // The response data is turned into a string and parsed
                                        // with Gson into the WeChat payment fields. Those fields
                                        // are copied one by one into the SDK PayReq.
                                        val wechatBean = Gson().fromJson(
                                            it.data.toString(),
                                            WechatBackInForBean::class.java
                                        )
                                        val api = (app.wxApi)
                                        val request = PayReq()
                                        request.appId = (wechatBean.appid)
                                        request.partnerId = (wechatBean.partnerid)
                                        request.prepayId = (wechatBean.prepayid)
                                        request.packageValue = (wechatBean.getmPackage())
                                        request.nonceStr = (wechatBean.noncestr)
                                        request.timeStamp = (wechatBean.timestamp)
                                        request.sign = (wechatBean.sign)
                                        // This method does not wait for or handle the WeChat
                                        // result after the request is sent.
                                        api.sendReq(request)
                                    } else {
                                        ToastUtil.show("当前微信版本不支持支付功能,请升级!")
                                    }
                                } else {
                                    ToastUtil.show("该设备没有安装微信!")
                                }
                            } else {
                                // Any payType other than "wechat" reaches this branch, which
                                // passes the data string to the Alipay SDK as the order info.
                                startAlipay(it.data.toString())
                            }
                        } else {
                            ToastUtil.show("获取支付信息失败!")
                        }
                    } else {
                        ToastUtil.show(it.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({}, {})
    }

    // 获取我的个人信息
    fun loadMyInfo() {
        // Called from the type "3" pass of loadPackageList once the current package is known to be
        // purchasable. When user data arrives, it starts a type "1" package reload, forces Alipay,
        // and opens either the renewal-time request or the xufei dialog, depending on checkBox.
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext {
                if (it != null) {
                    if (it.code == 1) {
                        if (it.data != null) {
                            // loadPackageList runs asynchronously, so the renewal steps below
                            // start before the reload finishes. They use packageId as it is now.
                            loadPackageList("1")
                            dismissLoadingDialog()
                            payType = "alipay"
                            if (checkBox.isChecked) {
                                payType = "alipay"
                                requestRenewTime()
                            } else {
                                showXufeiDialog()
                            }
                        } else {
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (it.code != 401) {
                        ToastUtil.show(it.msg)
                    }
                } else {
                    ToastUtil.show("获取我的信息失败!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("获取我的信息失败!")
            }
            .subscribe({}, {})
        // This runs right after the request is subscribed, not after the response, so it does not
        // depend on the user info result.
        FileTypeUtil.refresh()
    }

    /**
     * data holds the date strings from requestRenewTime. Index 0 goes to time2Text and index 1 to
     * time3Text, and a short or empty list leaves the missing fields blank. time1Text always shows
     * today's date as yyyy-MM-dd in the default locale.
     */
    fun showDingyueDialog(data: List<String?>) {
        if (dingyueDialog == null) {
            dingyueDialog = AlertDialog.Builder(this).create()
        }
        dingyueDialog?.show()
        dingyueDialog?.apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
            window!!.apply {
                val dialogBinding = DialogDingyueBinding.inflate(
                    this@OpenVipActivity.layoutInflater
                )
                setContentView(dialogBinding.root)
                setGravity(Gravity.BOTTOM)
                decorView.setPadding(0, 0, 0, 0)
                setWindowAnimations(R.style.dialogWindowAnim)
                val attributes = attributes
                attributes.dimAmount = 0.2f
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.horizontalMargin = 0f
                this.attributes = attributes
                setBackgroundDrawableResource(R.color.transparency)
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                val format = SimpleDateFormat("yyyy-MM-dd")
                val touxiang = format.format(Date(System.currentTimeMillis()))
                dialogBinding.time1Text.text = touxiang
                dialogBinding.time2Text.text = data.getOrNull(0) ?: ""
                dialogBinding.time3Text.text = data.getOrNull(1) ?: ""
                val exp_text = selectedPackage?.exptime_text
                val money = selectedPackage?.money
                val name = selectedPackage?.name
                val memo = selectedPackage?.memo
                // If exptime_text contains "3天", the memo and a fixed line are shown. Otherwise
                // the lines are built from the package fields, for example money "19.9" with
                // exptime_text "月" gives "续费价格为19.9元/月".
                if (!exp_text.isNullOrBlank() && exp_text.contains("3天")) {
                    dialogBinding.price3Text.text = memo ?: ""
                    dialogBinding.price1Text.text = "1元畅享3天会员"
                } else {
                    dialogBinding.price3Text.text =
                        "续费价格为" + (money ?: "") + "元/" + (exp_text ?: "")

                    dialogBinding.price1Text.text =
                        (name ?: "") + ":" + (money ?: "") + "元/" + (exp_text ?: "")
                }
                // Confirming creates an order with quantity "1" for the current packageId and
                // payType, which the renewal paths have already set to "alipay".
                dialogBinding.okButton.setOnClickListener {
                    showLoadingDialog()
                    createOrder("1")
                    dismiss()
                }
                dialogBinding.closeButton.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpenVipBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // Cleared on every creation. It is set true again only when a preselected package has id
        // "13".
        App.isSpecialPackage = false
        // Only the layouts other than style 3 and style 4 get the status bar spacer sized to the
        // status bar height.
        if (!ChannelUtils.isStyle4(this) && !ChannelUtils.isStyle3(this)){
            statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        }
        // getStringExtra returns null when the extra is missing, and toString() turns that into
        // the text "null". That is why the next line tests for "null" as well as for an empty
        // string.
        handleType = intent.getStringExtra("handle_type").toString()
        if (handleType == "null" || handleType == "") handleType = "付费页"
        LogUtil.log("OpenVipActivityhandleType:"+handleType)
        selectedCircleCheckIcon = ContextCompat.getDrawable(this, R.drawable.yuan_select_12)
        selectedCircleNoCheckIcon = ContextCompat.getDrawable(this, R.drawable.yuan_noselect_12)
        selectedWeChatPayIcon = ContextCompat.getDrawable(this, R.drawable.wechat2)
        selectedAlipayIcon = ContextCompat.getDrawable(this, R.drawable.alipay2)
        // Style 4 locks payment to Alipay by hiding both pay type layouts. Styles 3 and 4 share
        // other34Layout, and all other styles use other10Layout.
        if (ChannelUtils.isStyle4(this) || ChannelUtils.isStyle3(this)){
            if (ChannelUtils.isStyle4(this)){
                payType = "alipay"
                payTypeLayout.visibility = View.GONE
                payTypeLayout2.visibility = View.GONE
            }
            other34Layout.visibility = View.VISIBLE
            other10Layout.visibility = View.GONE
        } else {
            other34Layout.visibility = View.GONE
            other10Layout.visibility = View.VISIBLE
        }

        recycler1.isNestedScrollingEnabled = false
        // Both label sets are filled from the same static App values. A size is shown with a "≤"
        // prefix and an "M" suffix, so App.yearVipSize "50" displays as "≤50M".
        yearTitleView.text = App.yearVipTitle
        yearNumberView.text = App.yearVipNumber
        yearSizeView.text = "≤" + App.yearVipSize + "M"
        nianduView.text  =  App.yearVipTime
        yearTitle1View.text = App.yearVipTitle
        yearNumber1View.text = App.yearVipNumber
        yearSize1View.text =  "≤" + App.yearVipSize + "M"
        yearTime1View.text = App.yearVipTime

        cjTitleView.text = App.cjVipTitle
        cjNumberView.text = App.cjVipNumber
        cjYearView.text = App.cjVipTime
        supSizeView.text = "≤" + App.cjVipSize + "M"
        cjTitle1View.text = App.cjVipTitle
        supSize1View.text = "≤" + App.cjVipSize + "M"
        cjNumber1View.text = App.cjVipNumber
        supTime1View.text = App.cjVipTime

        weekSizeView.text = "≤" + App.weekVipSize + "M"
        cjWeekView.text = App.weekVipTime
        weekNumberView.text = App.weekVipNumber
        weekTitleView.text = App.weekVipTitle

        weekSize1View.text = "≤" + App.weekVipSize + "M"
        weekNumber1View.text = App.weekVipNumber
        weekTitle1View.text = App.weekVipTitle
        weekDay1View.text = App.weekVipTime

        backView.setOnClickListener{
            finish()
        }
        back4View.setOnClickListener {
            finish()
        }
        xufei4View.setOnClickListener {
            val intent = Intent(
                this@OpenVipActivity,
                LookTextActivity::class.java
            )
            intent.putExtra("name", "续费协议")
            startActivity(intent)
        }




        object : GridLayoutManager(this@OpenVipActivity, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Vertical scrolling is disabled for the review list.
        object : LinearLayoutManager(this@OpenVipActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }.let { pingjiaRecycler.layoutManager = it }
        pingjiaRecycler.addItemDecoration(
            MyRecyclerViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1f),
                ContextCompat.getColor(this, R.color.theme_bg)
            )
        )

        // Both package lists scroll horizontally. loadPackageList puts packageAdapter6 or 9 in
        // recycler, and packageAdapter7 or 8 in recycler1.
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false).let {
            recycler.layoutManager = it
        }
        recycler.addItemDecoration(
            MyRecyclerViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DensityUtil.dp2px(8f),
                ContextCompat.getColor(this, R.color.white)
            )
        )
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false).let {
            recycler1.layoutManager = it
        }
        recycler1.addItemDecoration(
            MyRecyclerViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                DensityUtil.dp2px(10f),
                ContextCompat.getColor(this, R.color.white)
            )
        )

        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false).let {
            tequanRecycler.layoutManager = it
        }
        tequanRecycler.addItemDecoration(
            MyRecyclerViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(26f),
                ContextCompat.getColor(this, R.color.white)
            )
        )

        // Each review bean takes the entry at the same index from the four parallel lists; url
        // stores a drawable id.
        for (i in reviewNames.indices) {
            val bean = PingJiaBean()
            bean.name = reviewNames[i]
            bean.tag = reviewTags[i]
            bean.content = reviewContents[i]
            bean.url = headImages[i]
            reviewList.add(bean)
        }
        pingjiaRecycler.adapter = pingjiaAdapter(reviewList)

        // An empty field is reset to "1". Below 2, the minus button only shows a toast. The parse
        // expects the field to hold plain digits.
        cishuMinusView.setOnClickListener{
            if (cishuNumberEdit.text.toString().isNotEmpty()) {
                val parseInt = cishuNumberEdit.text.toString().toInt()
                if (parseInt > 1) {
                    cishuNumberEdit.setText((parseInt - 1).toString())
                    // setText puts the cursor at the start, so this moves it back to the end of
                    // the new number.
                    cishuNumberEdit.setSelection(cishuNumberEdit.text.toString().length)
                } else {
                    ToastUtil.show("最少购买一次!")
                }
            } else {
                cishuNumberEdit.setText("1")
                cishuNumberEdit.setSelection(cishuNumberEdit.text.toString().length)
            }
        }
        // The plus button stops at 999 with a toast. Each setText here or on the minus button also
        // runs the TextWatcher below, which recomputes the totals.
        cishuAddView.setOnClickListener {
            if (cishuNumberEdit.text.toString().isNotEmpty()) {
                val parseInt = cishuNumberEdit.text.toString().toInt()
                if (parseInt < 999) {
                    cishuNumberEdit.setText((parseInt + 1).toString())
                    cishuNumberEdit.setSelection(cishuNumberEdit.text.toString().length)
                } else {
                    ToastUtil.show("一次最多购买999份!")
                }
            } else {
                cishuNumberEdit.setText("1")
                cishuNumberEdit.setSelection(cishuNumberEdit.text.toString().length)
            }
        }
        cishuNumberEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
            // Recalculates the count label and the money total on every edit. The total is
            // quantity × price rounded HALF_UP to one decimal, so price "0.35" with quantity 3
            // gives 1.05, shown as 1.1. App.goodsNum and App.payMoney are updated only when price
            // is set.
            override fun afterTextChanged(editable: Editable?) {
                if (editable?.toString()?.isNotEmpty()!!) {
                    buyAllTimeView.text =
                        Html.fromHtml("可使用共<font color=\"#FA991B\">" + editable.toString() + "份</font>")
                    if (!price.isEmpty()) {
                        val price1 = BigDecimal(price)
                        val orderNum = BigDecimal(editable.toString())
                        App.goodsNum = editable.toString().toInt()
                        App.payMoney = (orderNum.multiply(price1)).setScale(1, BigDecimal.ROUND_HALF_UP)
                        buyAllMoneyView.text = App.payMoney.toString()
                    }
                } else {
                    buyAllTimeView.text = ""
                    buyAllMoneyView.text = ""
                }
            }
        })

        // Changing purchase mode clears packageId, so no order can be placed until the matching
        // load succeeds. The count branch sets quantity "1" and loads the unit package. The
        // package branch clears price and reloads the list with the default preselect.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.activity_open_vip_radiocishu -> {
                    packageId = ""
                    App.isSpecialPackage = false
                    buyAllMoneyView.text = ""
                    buyAllTimeView.text = ""
                    cishuNumberEdit.setText("1")
                    rvLayout.visibility = View.GONE
                    cishuLayout.visibility = View.VISIBLE
                    showLoadingDialog()
                    loadSinglePackage()
                    // Records an analytics event named "page_vip_number" with a single "page"
                    // attribute for the count mode page.
                    val map: MutableMap<String, String> = HashMap()
                    map["page"] = "按次数购买"
                    MobclickAgent.onEvent(this, "page_vip_number", map)
                }
                R.id.activity_open_vip_radiotc -> {
                    App.isSpecialPackage = false
                    rvLayout.visibility = View.VISIBLE
                    cishuLayout.visibility = View.GONE
                    buyAllMoneyView.text = ""
                    buyAllTimeView.text = ""
                    price = ""
                    packageId = ""
                    hideSoftKeyboard()
                    showLoadingDialog()
                    loadPackageList("0")
                }
            }
        }
        // The typeGroup listener changes payType and redraws the right-hand check circle on both
        // rows. The typeGroup4 listener below changes only payType.
        typeGroup.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.activity_open_vip_weixin -> {
                    payType = "wechat"

                    //复选框支付方式(微信、支付宝)
                    CommonUtils.setTextViewDrawables(weixinRadio, selectedWeChatPayIcon, selectedCircleCheckIcon)
                    CommonUtils.setTextViewDrawables(alipayRadio, selectedAlipayIcon, selectedCircleNoCheckIcon)
                }
                R.id.activity_open_vip_alipay -> {
                    payType = "alipay"
                    //复选框支付方式(微信、支付宝)
                    CommonUtils.setTextViewDrawables(weixinRadio, selectedWeChatPayIcon, selectedCircleNoCheckIcon)
                    CommonUtils.setTextViewDrawables(alipayRadio, selectedAlipayIcon, selectedCircleCheckIcon)
                }
            }
        }
        typeGroup4.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.activity_open_vip_weixin4 -> {
                    payType = "wechat"
                }
                R.id.activity_open_vip_alipay4 -> {
                    payType = "alipay"
                }
            }
        }

        // The style-4 buy button. Without a token it starts one-key login, and the ExitEvent
        // "login" branch later resumes the purchase. In package mode with renewState 1, it goes
        // through checkBox and the renewal dialogs instead of ordering directly.
        ok4View.setOnClickListener {
            if (app.token.isNotEmpty()) {
                if (packageId.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else if (cishuLayout.visibility == View.GONE) {
                    if (ChannelUtils.isStyle4(this)) {
                        if (renewState == 1) {
                            if (checkBox.isChecked) {
                                payType = "alipay"
                                requestRenewTime()
                            } else {
                                showXufeiDialog()
                            }
                        } else {
                            showLoadingDialog()
                            createOrder("1")
                        }

                    } else {
                        showLoadingDialog()
                        createOrder("1")
                    }
                } else if (cishuNumberEdit.text.toString().isEmpty()) {
                    ToastUtil.show("请填写购买份数!")
                } else {
                    showLoadingDialog()
                    createOrder(cishuNumberEdit.text.toString())
                }
            } else {
                initOneKeyLogin()
            }
        }
        // Same checks as ok4View but with no renewal branch, so a package purchase always orders
        // quantity "1" directly.
        ok1View.setOnClickListener{
            if (app.token.isNotEmpty()) {
                if (packageId.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else if (cishuLayout.visibility == View.GONE) {
                    showLoadingDialog()
                    createOrder("1")
                } else if (cishuNumberEdit.text.toString().isEmpty()) {
                    ToastUtil.show("请填写购买份数!")
                } else {
                    showLoadingDialog()
                    createOrder(cishuNumberEdit.text.toString())
                }
            } else {
                initOneKeyLogin()
            }
        }
        // Same flow as ok1View for the other button in the layout.
        okView.setOnClickListener {
            if (app.token.isNotEmpty()) {
                if (packageId.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else if (cishuLayout.visibility == View.GONE) {
                    showLoadingDialog()
                    createOrder("1")
                } else if (cishuNumberEdit.text.toString().isEmpty()) {
                    ToastUtil.show("请填写购买份数!")
                } else {
                    showLoadingDialog()
                    createOrder(cishuNumberEdit.text.toString())
                }
            } else {
                initOneKeyLogin()
            }
        }
        tiaokuan4View.setOnClickListener {
            val intent = Intent(
                this@OpenVipActivity,
                LookTextActivity::class.java
            )
            intent.putExtra("name", "会员服务协议")
            startActivity(intent)
        }
        tiaokuanView.setOnClickListener {
            val intent = Intent(
                this@OpenVipActivity,
                LookTextActivity::class.java
            )
            intent.putExtra("name", "会员服务协议")
            startActivity(intent)
        }

        // This loading dialog is dismissed by the loadPackageList response or by its doOnError.
        showLoadingDialog()

        if (ChannelUtils.isStyle4(this) || ChannelUtils.isStyle3(this)) {
            initBanner()
            initTeQuan()
        }

        // Type "0" selects the default preselect path, which marks the package whose recommend is
        // "1".
        loadPackageList("0")

    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the static amount when the screen is destroyed. payHandler posts its events
        // before finish(), so they still carry the paid amount.
        App.payMoney = BigDecimal(0)
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new plain thread. Its result map
     * goes back to the main thread through payHandler.
     */
    fun startAlipay(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@OpenVipActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            payHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * type only decides how the response is used: "0" runs the default recommend preselect, "1"
     * re-marks the current packageId, and "3" checks whether packageId is still offered. The
     * request arguments are the same for every type.
     */
    fun loadPackageList(type: String) {
        val vestPackageName = AppUtils.getAppPackageName()
        ApiClient.getService().getPackageList(
            app.token, app.appChannel, vestPackageName, "1"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext {
                dismissLoadingDialog()
                LogUtil.log("packageListBean:" + Gson().toJson(it))
                if (it != null) {
                    if (it.code == 1) {
                        // A response list that is null or empty gets a toast, and the adapters are
                        // left as they were.
                        if (it.data != null && it.data.size > 0) {
                            if (ChannelUtils.isLoggedIn(this)){
                                // In this case, names containing "天会员" are removed when building
                                // packageList. In every other case the response list is used as it
                                // is.
                                if (app.token.isNotEmpty() && App.dayVipState != "0" ){
                                    packageList = ArrayList()
                                    for (i in it.data){
                                        if (!(i.name).contains("天会员")){
                                            packageList.add(i)
                                        }
                                    }
                                } else {
                                    packageList = it.data
                                    LogUtil.log("packList:" + Gson().toJson(packageList))
                                }
                            } else {
                                packageList = it.data
                                LogUtil.log("packList:" + Gson().toJson(packageList))
                            }

                            // 默认选中recommend为"1"的套餐
                            if (ChannelUtils.isStyle4(this)){
                                // The loop returns from doOnNext at the first match after starting
                                // loadMyInfo, which skips the adapter rebuild. If nothing matches,
                                // canPurchase ends false, and because type is not "1", execution
                                // continues into the default preselect branch below.
                                if (type == "3"){
                                    for (i in packageList){
                                        if (i.id == packageId){
                                            canPurchase = true
                                            loadMyInfo()
                                            return@doOnNext
                                        } else {
                                            canPurchase = false
                                        }
                                    }
                                }
                                // Type "1" only marks the package that matches packageId and
                                // refreshes expTime. Price, App goods fields and renewState keep
                                // their current values.
                                if (type == "1"){
                                    for (i in packageList){
                                        if (packageId == i.id){
                                            LogUtil.log("进来了44444444444")
                                            i.ischeck = true
                                            packageId = i.id
                                            expTime = i.exptime_text
                                        }
                                    }
                                } else {
                                    // Every package whose recommend is "1" overwrites the
                                    // selection fields, so if several are marked, the last one
                                    // wins. This path also sets renewState, expTime,
                                    // selectedPackage and the buy button text used by the renewal
                                    // flows.
                                    for (i in packageList) {
                                        selectedPackages.add(i)
                                        if (i.recommend == "1") {
                                            i.ischeck = true
                                            packageId = i.id
                                            buyAllMoneyView.text = i.money
                                            App.payMoney = BigDecimal(i.money)
                                            if (i.id == "13") App.isSpecialPackage = true
                                            App.goodsId = i.id
                                            App.goodsName = i.name
                                            App.goodsNum = 1
                                            renewState = i.isrenew
                                            expTime = i.exptime_text
                                            if (i.exptime_text.contains("3天")){
                                                ok1View.text = "领取3天试用体验"
                                            } else {
                                                ok1View.text = "立即购买"
                                            }
                                            // Checking alipay4Radio runs the typeGroup4 listener,
                                            // which sets payType to "alipay". When isrenew is not
                                            // 1, only the checkbox is hidden; xufei4View keeps its
                                            // visibility.
                                            if (i.isrenew == 1) {
                                                alipay4Radio.isChecked = true
                                                checkBox.visibility = View.VISIBLE
                                                xufei4View.visibility = View.VISIBLE
                                                if (ChannelUtils.isStyle4(this)){
                                                    if (i.exptime_text.contains("3天")){
                                                        xufei1MoneyView.text = "到期自动续费,可随时取消,详情可点击查看"
                                                    }
                                                }

                                            } else {
                                                checkBox.visibility = View.GONE
                                            }
                                            buyAllTimeView.text =
                                                Html.fromHtml("购买至<font color=\"#FA991B\">" + i.expdate + "</font>")
                                            selectedPackage = i
                                        }
                                    }
                                }
                                // Runs after either branch whenever the last type "3" pass found
                                // no match. It switches the visible payment choice to WeChat.
                                if(!canPurchase){
                                    ok1View.text = "立即购买"
                                    ToastUtil.showLong("已经购买过该套餐，无法重复购买。")
                                    weixinRadio.visibility = View.VISIBLE
                                    weixinRadio.isChecked = true
                                }
                            } else {
                                // The non-style-4 preselect sets the money and goods fields but
                                // leaves renewState, expTime and selectedPackage unchanged.
                                for (i in packageList) {
                                    selectedPackages.add(i)
                                    if (i.recommend == "1") {
                                        i.ischeck = true
                                        packageId = i.id
                                        buyAllMoneyView.text = i.money
                                        App.payMoney = BigDecimal(i.money)
                                        if (i.id == "13") App.isSpecialPackage = true
                                        App.goodsId = i.id
                                        App.goodsName = i.name
                                        App.goodsNum = 1
                                        buyAllTimeView.text =
                                            Html.fromHtml("购买至<font color=\"#FA991B\">" + i.expdate + "</font>")
                                    }
                                }
                            }

                            // On market channels whose appChannel lacks the checked substring,
                            // packageAdapter6 goes into recycler. Everywhere else, style 4 uses
                            // packageAdapter7 and style 3 uses packageAdapter8 in recycler1, and
                            // other styles use packageAdapter9 in recycler.
                            if (ChannelUtils.isMarketChannel(this)){
                                val appHeadApp = App.getInstance().appChannel
                                if (!appHeadApp.contains("搜狗")){
                                    adapter = packageAdapter6(this, packageList)
                                    recycler.adapter = adapter
                                } else {
                                    if (ChannelUtils.isStyle4(this)){
                                        LogUtil.log("packList:" + Gson().toJson(packageList))
                                        adapter = packageAdapter7(this, packageList)
                                        recycler1.adapter = adapter
                                    } else if (ChannelUtils.isStyle3(this)){
                                        adapter = packageAdapter8(this, packageList)
                                        recycler1.adapter = adapter
                                    } else {
                                        adapter = packageAdapter9(this, packageList)
                                        recycler.adapter = adapter
                                    }
                                }
                            } else {
                                if (ChannelUtils.isStyle4(this)){
                                    LogUtil.log("packList:" + Gson().toJson(packageList))
                                    adapter = packageAdapter7(this, packageList)
                                    recycler1.adapter = adapter
                                } else if (ChannelUtils.isStyle3(this)){
                                    adapter = packageAdapter8(this, packageList)
                                    recycler1.adapter = adapter
                                } else {
                                    adapter = packageAdapter9(this, packageList)
                                    recycler.adapter = adapter
                                }
                            }
                        } else {
                            ToastUtil.show("没有获取到套餐信息!")
                        }
                    } else {
                        ToastUtil.show(it.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({}, {})
    }



    /**
     * Binds each benefit bean's name and tag as text, and its url field as a drawable resource id.
     */
    private fun teQuanAdapter(list: MutableList<PingJiaBean>): BaseQuickAdapter<PingJiaBean, BaseViewHolder> {
        return object : BaseQuickAdapter<PingJiaBean, BaseViewHolder>(R.layout.item_open_vip_tequan, list) {
            override fun convert(holder: BaseViewHolder, item: PingJiaBean) {
                holder.setText(R.id.item_open_vip_tequan_name, item.name)
                holder.setText(R.id.item_open_vip_tequan_tag, item.tag)
                holder.setImageResource(R.id.item_open_vip_tequan_icon, item.url)
            }
        }
    }

    /**
     * Binds each review bean's name, tag and content as text, and its url field as the avatar
     * drawable resource id.
     */
    private fun pingjiaAdapter(reviewList: MutableList<PingJiaBean>): BaseQuickAdapter<PingJiaBean, BaseViewHolder> {
        return object : BaseQuickAdapter<PingJiaBean, BaseViewHolder>(R.layout.item_open_vip_pingjia, reviewList) {
            override fun convert(holder: BaseViewHolder, item: PingJiaBean) {
                holder.setText(R.id.item_open_vip_pingjia_name, item.name)
                holder.setText(R.id.item_open_vip_pingjia_tag, item.tag)
                holder.setText(R.id.item_open_vip_pingjia_content, item.content)
                holder.setImageResource(R.id.item_open_vip_pingjia_head, item.url)
            }
        }
    }

    /**
     * Uses the item_open_vip_package layout and binds only each package's name and money.
     */
    private fun packageAdapter6(
        openVipActivity: OpenVipActivity,
        packageList: MutableList<PackageListBean.Data>
    ): BaseQuickAdapter<PackageListBean.Data, BaseViewHolder> {
        return object : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_open_vip_package, packageList) {
            override fun convert(holder: BaseViewHolder, item: PackageListBean.Data) {
                holder.setText(R.id.item_open_vip_package_name, item.name)
                holder.setText(R.id.item_open_vip_package_money, item.money)
            }
        }
    }


    /**
     * Uses the item_open_vip_package1 layout and binds only each package's name and money.
     */
    private fun packageAdapter7(
        openVipActivity: OpenVipActivity,
        packageList: MutableList<PackageListBean.Data>
    ): BaseQuickAdapter<PackageListBean.Data, BaseViewHolder> {
        return object : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_open_vip_package1, packageList) {
            override fun convert(holder: BaseViewHolder, item: PackageListBean.Data) {
                holder.setText(R.id.item_open_vip_package_name, item.name)
                holder.setText(R.id.item_open_vip_package_money, item.money)
            }
        }
    }


    /**
     * Same layout and bindings as packageAdapter7; loadPackageList uses it for style 3.
     */
    private fun packageAdapter8(
        openVipActivity: OpenVipActivity,
        packageList: MutableList<PackageListBean.Data>
    ): BaseQuickAdapter<PackageListBean.Data, BaseViewHolder> {
        return object : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_open_vip_package1, packageList) {
            override fun convert(holder: BaseViewHolder, item: PackageListBean.Data) {
                holder.setText(R.id.item_open_vip_package_name, item.name)
                holder.setText(R.id.item_open_vip_package_money, item.money)
            }
        }
    }


    /**
     * Same layout and bindings as packageAdapter6; loadPackageList uses it in the fallback case.
     */
    private fun packageAdapter9(
        openVipActivity: OpenVipActivity,
        packageList: MutableList<PackageListBean.Data>
    ): BaseQuickAdapter<PackageListBean.Data, BaseViewHolder> {
        return object : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_open_vip_package, packageList) {
            override fun convert(holder: BaseViewHolder, item: PackageListBean.Data) {
                holder.setText(R.id.item_open_vip_package_name, item.name)
                holder.setText(R.id.item_open_vip_package_money, item.money)
            }
        }
    }


    /**
     * Requests the renewal dates for the current packageId and opens the dingyue dialog with the
     * returned list. A 401 code stays silent, and every other failure gets the same toast.
     */
    fun requestRenewTime() {
        ApiClient.getService().getRenewTime(packageId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext {
                if (it != null) {
                    if (it.code == 1) {
                        if (it.data != null) {
                            showDingyueDialog(it.data)
                        } else {
                            ToastUtil.show("获取数据失败!")
                        }
                    } else if (it.code != 401) {
                        ToastUtil.show(it.msg)
                    }
                } else {
                    ToastUtil.show("获取数据失败!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("获取数据失败!")
            }
            .subscribe({}, {})
    }

    inner class BannerImageLoader : ImageLoader() {
        /**
         * The path is one of the Int drawable ids from bannerImages. open_vip_banner4_1 is passed
         * to ImageLoader2 as the third argument.
         */
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView) {
            ImageLoader2.load(path, imageView, R.drawable.open_vip_banner4_1)
        }

        override fun createImageView(context: Context?): ImageView {
            return ImageView(context)
        }

    }

    /**
     * Runs on the main thread. "exit" closes the screen. "login" resumes the purchase the user
     * started before logging in, using the same packageId, payType and mode checks as the buy
     * buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: ExitEvent) {
        if (mainEvent.type == "exit") {
            finish()
        } else if (mainEvent.type == "login") {
            if (ChannelUtils.isLoggedIn(this)) {
                if (App.dayVipState != "0") {
                    if (packageId.isEmpty()) {
                        ToastUtil.show("请先选择购买的套餐!")
                    } else if (payType.isEmpty()) {
                        ToastUtil.show("请选择支付方式!")
                    } else {
                        // When the chosen goods name contains "天会员", no order is placed. Those
                        // packages are removed, the recommend preselect runs again over the
                        // remaining ones, and the adapter is refreshed so the user can choose
                        // again.
                        if (App.goodsName.contains("天会员")) {
                            ToastUtil.show("你已购买过天会员请选择其它套餐!")
                            val iterator = packageList.iterator()
                            while (iterator.hasNext()) {
                                val i = iterator.next()
                                if (i.name!!.contains("天会员")) {
                                    iterator.remove()
                                }
                            }
                            for (i in packageList) {
                                if (i.recommend == "1") {
                                    i.ischeck = true
                                    packageId = i.id
                                    buyAllMoneyView.text = i.money
                                    App.payMoney = BigDecimal(i.money)
                                    if (i.id == "13") App.isSpecialPackage = true
                                    App.goodsId = i.id
                                    App.goodsName = i.name
                                    App.goodsNum = 1
                                    buyAllTimeView.text =
                                        Html.fromHtml("购买至<font color=\"#FA991B\">" + i.expdate + "</font>")
                                    onGoodsNameChanged(i.name)
                                }
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            if (cishuLayout.visibility == View.GONE) {
                                showLoadingDialog()
                                createOrder("1")
                            } else {
                                if (cishuNumberEdit.text.toString().isEmpty()) {
                                    ToastUtil.show("请填写购买份数!")
                                } else {
                                    showLoadingDialog()
                                    createOrder(cishuNumberEdit.text.toString())
                                }
                            }
                        }
                    }
                } else {
                    if (packageId.isEmpty()) {
                        ToastUtil.show("请先选择购买的套餐!")
                    } else if (payType.isEmpty()) {
                        ToastUtil.show("请选择支付方式!")
                    } else {
                        if (cishuLayout.visibility == View.GONE) {
                            showLoadingDialog()
                            createOrder("1")
                        } else {
                            if (cishuNumberEdit.text.toString().isEmpty()) {
                                ToastUtil.show("请填写购买份数!")
                            } else {
                                showLoadingDialog()
                                createOrder(cishuNumberEdit.text.toString())
                            }
                        }
                    }
                }
            } else {
                if (packageId.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else {
                    if (cishuLayout.visibility == View.GONE) {
                        // When ChannelUtils.isLoggedIn is false, style 4 with renewState 1
                        // continues with renewal. An expTime containing "3天" checks availability
                        // through loadPackageList("3"); otherwise it reloads and goes through
                        // checkBox or the xufei dialog.
                        if (ChannelUtils.isStyle4(this)){
                            if (renewState == 1) {
                                if (expTime.contains("3天")){
                                    loadPackageList("3")
                                } else {
                                    payType = "alipay"
                                    loadPackageList("1")
                                    if (checkBox.isChecked) {
                                        payType = "alipay"
                                        requestRenewTime()
                                    } else {
                                        showXufeiDialog()
                                    }
                                }

                            } else {
                                // loadPackageList returns before its response arrives, so
                                // createOrder runs at once with the current packageId. No loading
                                // dialog is shown on this path.
                                loadPackageList("1")
                                createOrder("1")
                            }

                        } else {
                            showLoadingDialog()
                            createOrder("1")
                        }

                    } else {
                        if (cishuNumberEdit.text.toString().isEmpty()) {
                            ToastUtil.show("请填写购买份数!")
                        } else {
                            showLoadingDialog()
                            createOrder(cishuNumberEdit.text.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Each getter reads the binding on every access. Since binding is lateinit, none of these
     * views can be touched before onCreate assigns it.
     */
    private val supSizeView get() = binding.activityOpenVipSupSize
    private val supSize1View get() = binding.activityOpenVipSupSize1
    private val supTime1View get() = binding.activityOpenVipSupTime1
    private val tequanRecycler get() = binding.activityOpenVipTequanRv
    private val tiaokuanView get() = binding.activityOpenVipTiaokuan
    private val tiaokuan4View get() = binding.activityOpenVipTiaokuan4
    private val typeGroup get() = binding.activityOpenVipTypegroup
    private val typeGroup4 get() = binding.activityOpenVipTypegroup4
    private val weekHebingIcon get() = binding.weekVipHebingIcon
    private val weekPiliangIcon get() = binding.weekVipPiliangIcon
    private val weekPiliang1Icon get() = binding.weekVipPiliangIcon1
    private val weekShuiyinIcon get() = binding.weekVipShuiyinIcon
    private val yearHebingIcon get() = binding.yearVipHebingIcon
    private val yearPiliangIcon get() = binding.yearVipPiliangIcon
    private val yearPiliang1Icon get() = binding.yearVipPiliangIcon1
    private val yearShuiyinIcon get() = binding.yearVipShuiyinIcon
    private val weekDay1View get() = binding.activityOpenVipWeekDay1
    private val weekNumberView get() = binding.activityOpenVipWeekNumber
    private val weekNumber1View get() = binding.activityOpenVipWeekNumber1
    private val weekSizeView get() = binding.activityOpenVipWeekSize
    private val weekSize1View get() = binding.activityOpenVipWeekSize1
    private val weekTitleView get() = binding.activityOpenVipWeektitle
    private val weekTitle1View get() = binding.activityOpenVipWeektitle1
    val weixinRadio get() = binding.activityOpenVipWeixin
    val weixin4Radio get() = binding.activityOpenVipWeixin4
    val xufei1MoneyView get() = binding.activityOpenVipXufei1Money
    private val xufei4View get() = binding.activityOpenVipXufei4
    private val yearNumberView get() = binding.activityOpenVipYearNumber
    private val yearNumber1View get() = binding.activityOpenVipYearNumber1
    val yearSizeView get() = binding.activityOpenVipYearSize
    private val yearSize1View get() = binding.activityOpenVipYearSize1
    private val yearTime1View get() = binding.activityOpenVipYearTime1
    private val backView get() = binding.activityOpenVipBack
    private val yearTitleView get() = binding.activityOpenVipYeartitle
    private val back4View get() = binding.activityOpenVipBack4
    private val yearTitle1View get() = binding.activityOpenVipYeartitle1
    private val banner get() = binding.activityOpenVipBanner
    private val buyAllMoneyView get() = binding.activityOpenVipBuyAllmoney
    private val buyAllTimeView get() = binding.activityOpenVipBuyAlltime
    private val cishuAddView get() = binding.activityOpenVipCishuAdd
    private val cishuLayout get() = binding.activityOpenVipCishuLayout
    private val cjHebingIcon get() = binding.cjVipHebingIcon
    private val cishuMinusView get() = binding.activityOpenVipCishuMinus
    private val cjPiliangIcon get() = binding.cjVipPiliangIcon
    private val cishuNumberEdit get() = binding.activityOpenVipCishuNumber
    private val cjShuiyinIcon get() = binding.cjVipShuiyinIcon
    private val cjNumberView get() = binding.activityOpenVipCjNumber
    private val cjNumber1View get() = binding.activityOpenVipCjNumber1
    private val cjWeekView get() = binding.activityOpenVipCjWeek
    private val cjYearView get() = binding.activityOpenVipCjYear
    private val cjTitleView get() = binding.activityOpenVipCjtitle
    private val statusHeightView get() = binding.layoutStatusHeight
    private val cjTitle1View get() = binding.activityOpenVipCjtitle1
    private val nianduView get() = binding.activityOpenVipNiandu
    private val okView get() = binding.activityOpenVipOk
    private val ok1View get() = binding.activityOpenVipOk1
    private val ok4View get() = binding.activityOpenVipOk4
    private val other10Layout get() = binding.activityOpenVipOther10Layout
    private val other34Layout get() = binding.activityOpenVipOther34Layout
    private val pingjiaRecycler get() = binding.activityOpenVipPingjiaRv
    private val radioGroup get() = binding.activityOpenVipRadiogroup
    private val payTypeLayout get() = binding.payTypeLayout
    private val recycler get() = binding.activityOpenVipRv
    private val payTypeLayout2 get() = binding.payTypeLayout2
    private val recycler1 get() = binding.activityOpenVipRv1
    private val rvLayout get() = binding.activityOpenVipRvLayout
    private val rvZengsongView get() = binding.activityOpenVipRvZengsong
    private val rvZengsong2View get() = binding.activityOpenVipRvZengsong2
    private val checkBox get() = binding.activityOpenVipCheckBox
    private val alipayRadio get() = binding.activityOpenVipAlipay
    private val alipay4Radio get() = binding.activityOpenVipAlipay4
}
