/*
 * Drives the membership purchase screen: it fills plan labels from values held on App, lists fixed
 * user reviews and, on VIP or Alt channels, a banner and a perks list, loads the package list from
 * the server, and lets the user pay through Alipay or WeChat. Selection state lives in fields
 * rather than in views: downloadProgressDialog holds the chosen package id, payType the payment
 * method and currentPanel the per-copy price, and getPackageList, loadSinglePackage, the buy
 * buttons and mainEvent all read and write them. A buy click passes login, package and payment
 * checks, then purchase asks the server for an order and hands it to the WeChat SDK or to
 * startAlipay, whose result comes back on the main thread through the rotation handler.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BuyPackBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean
import com.example.yinleme.zhuanzhuandashi.bean.PingJiaBean
import com.example.yinleme.zhuanzhuandashi.bean.ReNewTimeBean
import com.example.yinleme.zhuanzhuandashi.bean.SinglePackageBean
import com.example.yinleme.zhuanzhuandashi.bean.WechatBackInForBean
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityPresenter
import unnamed.ExitEvent
import unnamed.LogUtil
import unnamed.ChannelUtils
import unnamed.DensityUtil
import unnamed.PayUpdateEvent
import unnamed.ToastUtil
import unnamed.PayResult
import unnamed.ApiClient
import unnamed.CommonUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.MainEvent
import unnamed.PayResultEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ImageLoader2
import unnamed.ClickSpan

/**
 * Helpers such as showLoadingDialog, dismissLoadingDialog, hideKeyboard, initOneKeyLogin and mApp
 * are not defined in this class; the code below calls them directly. Payment details are also
 * copied into static App fields (payAmount, payOrderId, payOrderTag, payMethod), because the
 * events posted after an Alipay success read them from there rather than from this activity.
 */
class OpenVipActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    fun onPackageName(name: String) {

    }

    /** Row taps of the package adapters: the chosen package becomes the one purchase buys. */
    fun setSelectedPackage(data: PackageListBean.Data?) {
        textSize = data
    }

    fun setPackageId(id: String) {
        downloadProgressDialog = id
    }

    fun setPackageName(name: String) {
        hintName = name
    }

    fun setIsRenew(isRenew: Int) {
        checkResult = isRenew
    }

    fun setExpTimeText(text: String) {
        exptimeText = text
    }

    fun getPackageItems(): MutableList<PackageListBean.Data> = vipDataBean

    /**
     * Drawables loaded once in onCreate: selectedIcon and unselectedIcon are the selected and
     * unselected indicator images, wechatLogo and alipayLogo the WeChat and Alipay logos.
     * The payment-type listener passes each radio button its logo plus whichever indicator matches
     * its checked state.
     */
    private var selectedIcon: Drawable? = null
    private var unselectedIcon: Drawable? = null
    private var wechatLogo: Drawable? = null
    private var alipayLogo: Drawable? = null
    /**
     * Adapter last attached by getPackageList. mainEvent edits vipDataBean in place and then calls
     * notifyDataSetChanged on this adapter, so the adapter must wrap that same list object for the
     * change to show.
     */
    var packageAdapter: BaseQuickAdapter<*, *>? = null
    /**
     * Holds the handle_type extra, or 付费页 when the extra is missing or empty; purchase sends it as
     * the last argument of every buy request.
     */
    var handleType = ""
    /**
     * Copy of the recommended package's isrenew, set in getPackageList. A value of 1 sends the
     * VIP-channel buy button and the logged-out branch of mainEvent through the auto-renew consent
     * flow instead of buying at once.
     */
    var checkResult = 0
    /**
     * Recommended package from the last getPackageList pass. showRenewInfoDialog reads its
     * exptime_text, memo, money and name, so it has to be set before that dialog opens.
     */
    var textSize: PackageListBean.Data? = null
    /**
     * exptime_text of the selected package; mainEvent checks it for 3天 to tell the trial package
     * apart from other renewable ones.
     */
    var exptimeText = ""
    var days = ""
    private var hintName = ""
    var packId = "0"
    var memberHint = "您尚不是会员"
    var exptime = ""
    /**
     * Either alipay or wechat. purchase sends it to the server and also uses it to pick which SDK
     * gets the order, so it must match the button the user sees checked. Renew paths force it back
     * to alipay.
     */
    var payType = "alipay"
    /**
     * Both dialogs are built once on first use and reused; their content view is set again on
     * every show.
     */
    private var renewInfoDialog: AlertDialog? = null
    private var renewHintDialog: AlertDialog? = null
    /**
     * Result of the id check in getPackageList("3"): true when the selected id is still in the
     * list, false when no entry matched. While false, every VIP-channel package load resets the
     * ok1 label and shows the already-bought warning.
     */
    var vipIntroduce = true
    /**
     * Drawable ids handed to the banner in setupBanner; BannerImageLoader receives each one as its
     * path.
     */
    var bannerImages = listOf(
            R.drawable.open_vip_banner4_1,
            R.drawable.open_vip_banner4_2,
            R.drawable.open_vip_banner4_3,
            R.drawable.open_vip_banner4_4
    )
    /**
     * Reviewer names. This list, reviewerTags, reviewTexts and reviewerAvatars are parallel
     * lists read at the same index in onCreate, and that loop runs over reviewerNames.indices, so
     * the other three need at least as many entries (six each here).
     */
    var reviewerNames = listOf(
            "小雨",
            "青柠",
            "13*******00",
            "Nova",
            "KL-",
            "晚风"
    )
    var reviewerTags = listOf(
            "在校学生", "白领", "设计工程师", "程序员", "大学老师", "房产中介"
    )
    var reviewTexts = listOf(
            "APP支持的功能都是办公常见的功能，几乎所有格式都能转！建议后面可以加入PS等功能，让这款APP更加完美！",
            "之前一直都是在电脑上进行文件格式转换，现在一想到文件格式转换就拿起手机用这款APP，推荐推荐~",
            "不仅功能齐全操作还简单，外出也能转换文件格式，帮我节约了不少工作时间。",
            "这款APP既能实现文件格式之间的转换，还能将多个文件合并成1份，真是太赞了！",
            "非常给力的一款文档格式转换APP，转换迅速，大大的提升了我的办公效率。",
            "文件格式互转可以在手机在实现了！终于不用局限在电脑上转换文件，手机转换更方便。"
    )
    /**
     * Avatar drawable for each review, matched to the other review lists by index.
     */
    var reviewerAvatars: List<Int> = listOf(
            R.drawable.head6,
            R.drawable.head1,
            R.drawable.head2,
            R.drawable.head3,
            R.drawable.head4,
            R.drawable.head5
    )
    /**
     * Review beans built once in onCreate and handed to PingJiaAdapter.
     */
    var reviewBeans: MutableList<PingJiaBean> = mutableListOf()
    /**
     * Perk beans filled by initTeQuan from perkIcons, perkTitles and perkDescriptions.
     */
    var perkBeans: MutableList<PingJiaBean> = mutableListOf()
    /**
     * Perk icons. perkTitles holds the titles and perkDescriptions the descriptions; initTeQuan
     * loops over perkIcons.indices, so all three lists are kept at five entries.
     */
    var perkIcons: List<Int> = listOf(
            R.drawable.open_vip_tequan4_1,
            R.drawable.open_vip_tequan4_2,
            R.drawable.open_vip_tequan4_3,
            R.drawable.open_vip_tequan4_4,
            R.drawable.open_vip_tequan4_5
    )
    var perkTitles = listOf(
        "多种图片格式转换",
        "自定义图片压缩",
        "修改图片尺寸",
        "智能证件照",
        "批量处理图片"
    )
    var perkDescriptions = listOf(
        "10+种图片格式转换，覆盖多种场景",
        "可调节压缩参数，个性化压缩",
        "自由尺寸或等比缩放选择，便捷修改尺寸",
        "多种证件规格可选，满足不同寸照需求",
        "一次可处理50张图片，工作更高效"
    )
    /**
     * Per-copy price string set by loadSinglePackage. The quantity watcher multiplies it by the
     * typed count; switching to package mode clears it so the watcher stops computing totals.
     */
    var currentPanel = ""
    /**
     * Id of the package that will be bought. Empty means nothing is selected, and every buy path
     * then stops with the 请先选择购买的套餐 toast. It is set by getPackageList, loadSinglePackage and
     * mainEvent, and both purchase and queryRenewTime send it.
     */
    var downloadProgressDialog = ""
    /**
     * Every package walked by the recommended-selection loops in getPackageList is appended here
     * on each load.
     */
    var downloadHintDialog: MutableList<PackageListBean.Data> = mutableListOf()
    /**
     * Package list shown by the adapters. When the user is logged in and App.loginState is not 0,
     * getPackageList refills this list with the server's non-day packages; otherwise it replaces it
     * with the server's own list object.
     */
    var vipDataBean: MutableList<PackageListBean.Data> = mutableListOf()

    /**
     * Created without a Looper argument during construction, so the handler is bound to the main
     * thread. startAlipay posts the Alipay result here from its background thread, and toasts and
     * finish() can run safely in handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private val rotation: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // startAlipay always puts the map returned by payV2 in obj; the handler does not look
            // at msg.what.
            @Suppress("UNCHECKED_CAST") val resultMap = msg.obj as Map<String, String>
            val payResult = PayResult(resultMap)
            payResult.parse()
            val resultStatus = payResult.resultStatus
            if (TextUtils.equals(resultStatus, "9000")) {
                // 判断resultStatus 为9000则代表支付成功
                ToastUtil.show("支付成功")
                // On success the amount, order id, package name and count that were stored in App
                // fields during selection are sent out in three events, and then the screen
                // closes.
                App.payStatus = "1"
                EventBus.getDefault().post(PayUpdateEvent("updata", App.payAmount.toString(), "alibaba", App.payOrderId, App.payOrderTag, App.payMethod))
                EventBus.getDefault().post(MainEvent("pay"))
                EventBus.getDefault().post(PayResultEvent("pay", App.payOrderTag))
                finish()
            } else {
                // Any other status shows the memo text parsed from the same result map; the screen
                // stays open so the user can try again.
                ToastUtil.show(payResult.memo)
                LogUtil.log("支付失败$payResult")
            }
        }
    }

    /**
     * Sets up every view and listener first, then shows the loading dialog and calls
     * getPackageList("0") last, so the network result always finds the RecyclerViews with their
     * layout managers attached. API 21 is required because setupBanner uses a ViewOutlineProvider
     * and clipToOutline.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Suppress("UNCHECKED_CAST")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_vip)
        // Reset on every entry; getPackageList and mainEvent set it to true only when the
        // recommended package id is 13.
        App.isDebugFlag = false
        // On channels that are neither VIP nor Alt, the spacer is given the status bar height. The
        // existing LayoutParams object is changed in place before the first layout pass, so the
        // new height applies when the view is first measured.
        if (!ChannelUtils.isVipChannel(this) && !ChannelUtils.isAltChannel(this)) {
            val layout = findViewById<View>(R.id.layout_status_height)
            val layoutParams = layout.layoutParams
            layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        }
        val stringExtra = intent.getStringExtra("handle_type")
        // String.valueOf on a null extra yields the text null, which is why the next check
        // compares against that word as well as the empty string.
        handleType = java.lang.String.valueOf(stringExtra)
        if (handleType == "null" || handleType == "") {
            handleType = "付费页"
        }
        LogUtil.log("OpenVipActivityhandleType:${handleType}")
        selectedIcon = ContextCompat.getDrawable(this, R.drawable.yuan_select_12)
        unselectedIcon = ContextCompat.getDrawable(this, R.drawable.yuan_noselect_12)
        wechatLogo = ContextCompat.getDrawable(this, R.drawable.wechat2)
        alipayLogo = ContextCompat.getDrawable(this, R.drawable.alipay2)
        // Exactly one of the two page layouts is visible, depending on the channel; the same VIP
        // or Alt test later decides whether the banner and perks are built and which RecyclerView
        // gets the package adapter.
        if (!ChannelUtils.isVipChannel(this) && !ChannelUtils.isAltChannel(this)) {
            findViewById<View>(R.id.activity_open_vip_other4_layout).visibility = View.GONE
            findViewById<View>(R.id.activity_open_vip_other3_10_layout).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.activity_open_vip_other4_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.activity_open_vip_other3_10_layout).visibility = View.GONE
        }
        // VIP channels always start on Alipay, matching the renew flow, which only runs through
        // Alipay.
        if (ChannelUtils.isVipChannel(this)) {
            payType = "alipay"
        }
        (findViewById<View>(R.id.activity_open_vip_rv1) as RecyclerView).isNestedScrollingEnabled = false
        (findViewById<View>(R.id.activity_open_vip_yeartitle) as TextView).text = App.yearMemberLabel
        (findViewById<View>(R.id.activity_open_vip_year_number) as TextView).text = App.plusQuota
        (findViewById<View>(R.id.activity_open_vip_year_size) as TextView).text = "≤" + App.yearPrice + "M"
        (findViewById<View>(R.id.activity_open_vip_niandu) as TextView).text = App.yearDuration
        (findViewById<View>(R.id.activity_open_vip_yeartitle1) as TextView).text = App.yearMemberLabel
        (findViewById<View>(R.id.activity_open_vip_year_number1) as TextView).text = App.plusQuota
        (findViewById<View>(R.id.activity_open_vip_year_size1) as TextView).text = "≤" + App.yearPrice + "M"
        (findViewById<View>(R.id.activity_open_vip_year_time1) as TextView).text = App.yearDuration
        (findViewById<View>(R.id.activity_open_vip_cjtitle) as TextView).text = App.superMemberName
        (findViewById<View>(R.id.activity_open_vip_cj_number) as TextView).text = App.premiumQuota
        (findViewById<View>(R.id.activity_open_vip_cj_year) as TextView).text = App.tripleYearDuration
        (findViewById<View>(R.id.activity_open_vip_sup_size) as TextView).text = "≤" + App.yearlyQuota + "M"
        (findViewById<View>(R.id.activity_open_vip_cjtitle1) as TextView).text = App.superMemberName
        (findViewById<View>(R.id.activity_open_vip_sup_size1) as TextView).text = "≤" + App.yearlyQuota + "M"
        (findViewById<View>(R.id.activity_open_vip_cj_number1) as TextView).text = App.premiumQuota
        (findViewById<View>(R.id.activity_open_vip_sup_time1) as TextView).text = App.tripleYearDuration
        (findViewById<View>(R.id.activity_open_vip_week_size) as TextView).text = "≤" + App.monthlyQuota + "M"
        (findViewById<View>(R.id.activity_open_vip_cj_week) as TextView).text = App.weeklyDuration
        (findViewById<View>(R.id.activity_open_vip_week_number) as TextView).text = App.dailyQuotaFree
        (findViewById<View>(R.id.activity_open_vip_weektitle) as TextView).text = App.weeklyMemberName
        (findViewById<View>(R.id.activity_open_vip_week_size1) as TextView).text = "≤" + App.monthlyQuota + "M"
        (findViewById<View>(R.id.activity_open_vip_week_number1) as TextView).text = App.dailyQuotaFree
        (findViewById<View>(R.id.activity_open_vip_weektitle1) as TextView).text = App.weeklyMemberName
        (findViewById<View>(R.id.activity_open_vip_weekDay1) as TextView).text = App.weeklyDuration

        (findViewById<View>(R.id.activity_open_vip_back) as ImageView).setOnClickListener { finish() }
        (findViewById<View>(R.id.activity_open_vip_back4) as ImageView).setOnClickListener { finish() }
        (findViewById<View>(R.id.activity_open_vip_xufei4) as TextView).setOnClickListener {
            // Opens the text page with name 续费协议; the first link in showRenewHintDialog sends the
            // same extra value.
            val intent = Intent(this, LookTextActivity::class.java)
            intent.putExtra("name", "续费协议")
            startActivity(intent)
        }

        val layoutManager = object : GridLayoutManager(this, 2) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Vertical scrolling is turned off so the review list lays out all its rows inside the
        // page and never scrolls by itself.
        val layoutManager2: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        (findViewById<View>(R.id.activity_open_vip_pingjia_rv) as RecyclerView).layoutManager = layoutManager2
        (findViewById<View>(R.id.activity_open_vip_pingjia_rv) as RecyclerView).addItemDecoration(MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1F), ContextCompat.getColor(this, R.color.theme_bg)))
        // Horizontal package list used by the fallback and channel adapters, with an 8dp divider;
        // rv1 below is the VIP and Alt package list, with a 10dp divider.
        val layoutManager1 = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<View>(R.id.activity_open_vip_rv) as RecyclerView).layoutManager = layoutManager1
        (findViewById<View>(R.id.activity_open_vip_rv) as RecyclerView).addItemDecoration(MyRecyclerViewDivider(this, 1, DensityUtil.dp2px(8F), ContextCompat.getColor(this, R.color.white)))
        val layoutManager3 = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (findViewById<View>(R.id.activity_open_vip_rv1) as RecyclerView).layoutManager = layoutManager3
        (findViewById<View>(R.id.activity_open_vip_rv1) as RecyclerView).addItemDecoration(MyRecyclerViewDivider(this, 1, DensityUtil.dp2px(10F), ContextCompat.getColor(this, R.color.white)))
        // Perks list, filled only when initTeQuan runs on VIP or Alt channels.
        val layoutManager5 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (findViewById<View>(R.id.activity_open_vip_tequan_rv) as RecyclerView).layoutManager = layoutManager5
        (findViewById<View>(R.id.activity_open_vip_tequan_rv) as RecyclerView).addItemDecoration(MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(26F), ContextCompat.getColor(this, R.color.white)))

        // Builds one review bean per index from the four parallel lists; for i = 0 that is name
        // 小雨, tag 在校学生, the first review text and avatar head6.
        for (i in reviewerNames.indices) {
            val activeBean = PingJiaBean()
            activeBean.name = reviewerNames[i]
            activeBean.tag = reviewerTags[i].toString()
            activeBean.content = reviewTexts[i].toString()
            activeBean.url = reviewerAvatars[i]
            reviewBeans.add(activeBean)
        }

        (findViewById<View>(R.id.activity_open_vip_pingjia_rv) as RecyclerView).adapter = PingJiaAdapter(reviewBeans)

        (findViewById<View>(R.id.activity_open_vip_cishu_minus) as TextView).setOnClickListener {
            // Decrement handler. An empty field is reset to 1; otherwise the value drops by one
            // only while it is above 1, so 3 becomes 2 and 1 stays 1 with a toast. Every setText
            // here also fires the watcher below, which recomputes the total.
            val numberText = (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString()
            if (numberText.isNotEmpty()) {
                if (Integer.parseInt(numberText) > 1) {
                    val newNumber = Integer.parseInt(numberText) - 1
                    (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setText(newNumber.toString())
                            // setText puts the caret at the start, so it is moved back to the end
                            // of the new text.
                            ; (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setSelection((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().length)
                } else {
                    ToastUtil.showLong("最少购买一次!")
                }
            } else {
                val newNumber = "1"
                (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setText(newNumber)
                        ; (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setSelection((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().length)
            }
        }
        (findViewById<View>(R.id.activity_open_vip_cishu_add) as TextView).setOnClickListener {
            // Increment handler with an upper bound: 998 becomes 999, while 999 stays and shows
            // the 999-copy limit toast; an empty field becomes 1.
            val numberText = (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString()
            if (numberText.isNotEmpty()) {
                val number = Integer.parseInt(numberText)
                if (number < 999) {
                    val newNumber = number + 1
                    (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setText(newNumber.toString())
                            ; (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setSelection((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().length)
                } else {
                    ToastUtil.showLong("一次最多购买999份!")
                }
            } else {
                val newNumber = "1"
                (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setText(newNumber)
                        ; (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setSelection((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().length)
            }
        }

        (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after each change to the count, including those made by the buttons. In per-use
            // mode the total is count times currentPanel, rounded half-up to one decimal: a price
            // of 2.5 with count 3 gives 7.5, and 0.33 with count 7 gives 2.31, shown as 2.3. With
            // currentPanel empty, as in package mode, only the copies label changes. Clearing the
            // field blanks both labels.
            override fun afterTextChanged(editable: Editable?) {
                if (editable!!.isNotEmpty()) {
                    (findViewById<View>(R.id.activity_open_vip_buy_alltime) as TextView).text = Html.fromHtml("可使用共<font color=\"#FA991B\">${editable.toString()}份</font>")
                    if (currentPanel.isNotEmpty()) {
                        val multiplier = BigDecimal(currentPanel)
                        val b = BigDecimal(editable.toString())
                        // The count is stored as App.payMethod and later goes out as the last
                        // value of PayUpdateEvent after an Alipay success.
                        App.payMethod = editable.toString().toInt()
                        App.payAmount = b.multiply(multiplier).setScale(1, BigDecimal.ROUND_HALF_UP)
                        (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = App.payAmount.toString()
                    }
                } else {
                    (findViewById<View>(R.id.activity_open_vip_buy_alltime) as TextView).text = ""
                    (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = ""
                }
            }
        })
        (findViewById<View>(R.id.activity_open_vip_radiogroup) as RadioGroup).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.activity_open_vip_radiocishu) {
                // Switching to per-use mode clears the selected id and then sets the count to 1
                // before loadSinglePackage runs. If currentPanel is still empty at that point, the
                // watcher only fills the copies label, and the price label is filled when the
                // single package arrives.
                downloadProgressDialog = ""
                App.isDebugFlag = false
                (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = ""
                (findViewById<View>(R.id.activity_open_vip_buy_alltime) as TextView).text = ""
                (findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).setText("1")
                (findViewById<View>(R.id.activity_open_vip_rv_layout) as LinearLayout).visibility = View.GONE
                (findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility = View.VISIBLE
                showLoadingDialog()
                loadSinglePackage()
                // Records an analytics event named page_vip_number with the page attribute 按次数购买.
                val map = HashMap<String, String>()
                map["page"] = "按次数购买"
                MobclickAgent.onEvent(this, "page_vip_number", map)
            }
            // Switching back to package mode clears currentPanel so later count edits no longer
            // touch the price, clears the selection, and reloads the list with type 0, which picks
            // the recommended package again.
            if (checkedId == R.id.activity_open_vip_radiotc) {
                App.isDebugFlag = false
                (findViewById<View>(R.id.activity_open_vip_rv_layout) as LinearLayout).visibility = View.VISIBLE
                (findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility = View.GONE
                (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = ""
                (findViewById<View>(R.id.activity_open_vip_buy_alltime) as TextView).text = ""
                currentPanel = ""
                downloadProgressDialog = ""
                hideKeyboard()
                showLoadingDialog()
                getPackageList("0")
            }
        }
        (findViewById<View>(R.id.activity_open_vip_typegroup) as RadioGroup).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.activity_open_vip_alipay) {
                this.payType = "alipay"
                CommonUtils.setTextViewDrawables(findViewById<View>(R.id.activity_open_vip_weixin) as RadioButton, wechatLogo, unselectedIcon)
                CommonUtils.setTextViewDrawables(findViewById<View>(R.id.activity_open_vip_alipay) as RadioButton, alipayLogo, selectedIcon)
            }
            if (checkedId == R.id.activity_open_vip_weixin) {
                this.payType = "wechat"
                CommonUtils.setTextViewDrawables(findViewById<View>(R.id.activity_open_vip_weixin) as RadioButton, wechatLogo, selectedIcon)
                CommonUtils.setTextViewDrawables(findViewById<View>(R.id.activity_open_vip_alipay) as RadioButton, alipayLogo, unselectedIcon)
            }
        }
        (findViewById<View>(R.id.activity_open_vip_typegroup4) as RadioGroup).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.activity_open_vip_alipay4) {
                this.payType = "alipay"
            }
            if (checkedId == R.id.activity_open_vip_weixin4) {
                this.payType = "wechat"
            }
        }
        (findViewById<View>(R.id.activity_open_vip_ok4) as TextView).setOnClickListener {
            // An empty token starts the login flow instead. mainEvent runs these same checks again
            // when an ExitEvent with action login arrives.
            val account = app.token
            if (account.isEmpty()) {
                initOneKeyLogin()
            } else {
                // Checks run in order: a package must be selected, then a payment type. Package
                // mode is detected by the count layout being GONE. For a renewable package
                // (checkResult 1) on a VIP channel, a ticked consent box goes straight to
                // queryRenewTime, and an unticked one opens the consent dialog first. Every other
                // case buys at once: one copy in package mode, or the typed count in per-use mode.
                if (this.downloadProgressDialog.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (this.payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else {
                    if ((findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility == View.GONE) {
                        if (ChannelUtils.isVipChannel(this)) {
                            if (checkResult == 1) {
                                if ((findViewById<View>(R.id.activity_open_vip_CheckBox) as CheckBox).isChecked()) {
                                    // Renewable packages go through Alipay: payType is forced
                                    // here, and getPackageList hides the WeChat option for such
                                    // packages.
                                    payType = "alipay"
                                    queryRenewTime()
                                } else {
                                    showRenewHintDialog()
                                }
                            } else {
                                showLoadingDialog()
                                purchase("1")
                            }
                        } else {
                            showLoadingDialog()
                            purchase("1")
                        }
                    } else {
                        if ((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().isEmpty()) {
                            ToastUtil.show("请填写购买份数!")
                        } else {
                            showLoadingDialog()
                            purchase((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString())
                        }
                    }
                }
            }
        }
        (findViewById<View>(R.id.activity_open_vip_ok1) as TextView).setOnClickListener {
            // Same checks as the ok4 handler but with no auto-renew branch, so a renewable package
            // is bought directly with purchase("1").
            val account = app.token
            if (account.isEmpty()) {
                initOneKeyLogin()
            } else {
                if (this.downloadProgressDialog.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (this.payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else {
                    if ((findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility == View.GONE) {
                        showLoadingDialog()
                        purchase("1")
                    } else {
                        if ((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().isEmpty()) {
                            ToastUtil.show("请填写购买份数!")
                        } else {
                            showLoadingDialog()
                            purchase((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString())
                        }
                    }
                }
            }
        }
        (findViewById<View>(R.id.activity_open_vip_ok) as TextView).setOnClickListener {
            // Same logic as the ok1 handler, attached to the third buy button.
            val account = app.token
            if (account.isEmpty()) {
                initOneKeyLogin()
            } else {
                if (this.downloadProgressDialog.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (this.payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else {
                    if ((findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility == View.GONE) {
                        showLoadingDialog()
                        purchase("1")
                    } else {
                        if ((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().isEmpty()) {
                            ToastUtil.show("请填写购买份数!")
                        } else {
                            showLoadingDialog()
                            purchase((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString())
                        }
                    }
                }
            }
        }
        (findViewById<View>(R.id.activity_open_vip_tiaokuan4) as TextView).setOnClickListener {
            // Both agreement texts open the same page, named 用户协议; the second link in
            // showRenewHintDialog uses it too.
            val intent = Intent(this, LookTextActivity::class.java)
            intent.putExtra("name", "用户协议")
            startActivity(intent)
        }
        (findViewById<View>(R.id.activity_open_vip_tiaokuan) as TextView).setOnClickListener {
            val intent = Intent(this, LookTextActivity::class.java)
            intent.putExtra("name", "用户协议")
            startActivity(intent)
        }
        // The loading dialog shown here is dismissed by getPackageList on both its success and
        // error paths.
        showLoadingDialog()
        if (ChannelUtils.isVipChannel(this) || ChannelUtils.isAltChannel(this)) {
            setupBanner()
            initTeQuan()
        }
        // Type 0 matches neither 1 nor 3, so getPackageList takes the branch that preselects the
        // package marked recommend 1.
        getPackageList("0")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The amount stored on App for the payment events is set back to zero when this screen is
        // destroyed.
        App.payAmount = BigDecimal(0)
    }

    /**
     * Banner page loader: createImageView gives each page a plain ImageView, and displayImage
     * passes the page's path, a drawable id from bannerImages, to ImageLoader2 along with
     * open_vip_banner4_1 as its third argument.
     */
    inner class BannerImageLoader : ImageLoader() {
        override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
            ImageLoader2.load(path, imageView!!, R.drawable.open_vip_banner4_1)
        }

        override fun createImageView(context: Context?): ImageView {
            return ImageView(context)
        }
    }

    /**
     * Sets up the banner through its own configuration calls, hands it bannerImages as its image
     * list, clips it to a rounded rectangle, and calls start only after all of that has been set.
     */
    fun setupBanner() {

        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).setImageLoader(BannerImageLoader())
        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).setBannerStyle(1)
        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).setIndicatorGravity(6)
        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).isAutoPlay(true)
        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).setImages(bannerImages)

        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).setOnBannerListener { position ->
        }
        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).outlineProvider = object : ViewOutlineProvider() {
            // Radius is dp2px(20F), cut to an int and then passed back as a float. Without
            // clipToOutline below, the outline would not trim the banner images.
            override fun getOutline(view: View, outline: Outline) {
                val x = DensityUtil.dp2px(20F).toInt()
                outline.setRoundRect(0, 0, view.width, view.height, x.toFloat())
            }
        }
        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).clipToOutline = true

        (findViewById<View>(R.id.activity_open_vip_banner) as Banner).start()
    }

    /**
     * Pairs the perk title, description and icon at each index; for i = 0 that is 多种图片格式转换, the
     * 10+ format description and open_vip_tequan4_1.
     */
    fun initTeQuan() {
        for (i in perkIcons.indices) {
            val perkBean = PingJiaBean()
            perkBean.name = perkTitles[i]
            perkBean.tag = perkDescriptions[i]
            perkBean.url = perkIcons[i]
            perkBeans.add(perkBean)
        }
        (findViewById<View>(R.id.activity_open_vip_tequan_rv) as RecyclerView).adapter = TeQuanAdapter(perkBeans)
    }

    /**
     * Sends the selected id, the count, payType, channel, package name, device model, token and
     * handleType to the server, then handles the reply on the main scheduler. onErrorReturn turns any
     * request error into an empty BuyPackBean, so failures of the call itself reach doOnNext;
     * doOnError only sees exceptions thrown inside doOnNext. Code 1 with data starts payment, and
     * any other code shows the server's msg.
     */
    fun purchase(number: String) {
        val appName = AppUtils.getAppPackageName()
        LogUtil.log("package_id:$downloadProgressDialog----num:$number----paytype:${this.payType}----channel:${app.appChannel}----vest_package_name:$appName----device_model:${CommonUtils.getDeviceModel()}")
        ApiClient.getService().buyPackage(this.downloadProgressDialog, number, this.payType, app.appChannel, appName, CommonUtils.getDeviceModel(), App.getInstance().token, handleType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { BuyPackBean() }
                .doOnNext { result ->
                    dismissLoadingDialog()
                    if (result != null) {
                        if (result.code == 1) {
                            if (result.data != null) {
                                if (payType == "wechat") {
                                    // WeChat payment needs the app installed and a version that
                                    // supports payment; either failure shows a toast and leaves
                                    // the loading dialog dismissed.
                                    if (CommonUtils.isWeChatInstalled()) {
                                        if (CommonUtils.isWeChatPaySupported()) {
                                            // The order fields are copied one to one into the
                                            // PayReq. This path does not use rotation, and nothing
                                            // in this class handles the WeChat result.
                                            val beanBack = Gson().fromJson(result.data.toString(), WechatBackInForBean::class.java)
                                            val api = app.getWxApi()
                                            val request = PayReq()
                                            request.appId = beanBack.appid
                                            request.partnerId = beanBack.partnerid
                                            request.prepayId = beanBack.prepayid
                                            request.packageValue = beanBack.getmPackage()
                                            request.nonceStr = beanBack.noncestr
                                            request.timeStamp = beanBack.timestamp
                                            request.sign = beanBack.sign
                                            api!!.sendReq(request)
                                        } else {
                                            ToastUtil.show("当前微信版本不支持支付功能,请升级!")
                                        }
                                    } else {
                                        ToastUtil.show("该设备没有安装微信!")
                                    }
                                } else {
                                    // The order string goes to startAlipay, which runs the
                                    // blocking SDK call off the main thread.
                                    startAlipay(result.data.toString())
                                }
                            } else {
                                ToastUtil.show("获取支付信息失败!")
                            }
                        } else {
                            ToastUtil.show(result.msg)
                        }
                    } else {
                        ToastUtil.show("服务异常!")
                    }
                }
                .doOnError { _ ->
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }.subscribe()
    }

    /**
     * Confirmation sheet for auto-renew. It shows today's date in yyyy-MM-dd form and the first
     * two entries of data, so data must hold at least two items. For a 3天 package the price line
     * is the package memo; otherwise it reads 续费价格为 followed by money, 元/ and exptime_text, for
     * example 续费价格为30元/年.
     */
    fun showRenewInfoDialog(data: List<String>) {
        if (this.renewInfoDialog == null) {
            this.renewInfoDialog = AlertDialog.Builder(this).create()
        }
        // show() comes before the window setup because the content view and attributes are applied
        // to the window the shown dialog owns. Clearing the two flags lets the sheet take focus
        // and input.
        this.renewInfoDialog?.show()
        this.renewInfoDialog?.setCanceledOnTouchOutside(true)
        this.renewInfoDialog?.setCancelable(true)
        val window = this.renewInfoDialog?.window
        window!!.setContentView(R.layout.dialog_dingyue)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setWindowAnimations(R.style.dialogWindowAnim)
        val lp = window.attributes
        lp.dimAmount = 0.2f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.horizontalMargin = 0f
        window.attributes = lp
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val okView = window.findViewById<TextView>(R.id.dialog_dingyue_ok)
        val closeView = window.findViewById<ImageView>(R.id.dialog_dingyue_close)
        val time1 = window.findViewById<TextView>(R.id.dialog_dingyue_time1)
        val time2 = window.findViewById<TextView>(R.id.dialog_dingyue_time2)
        val time3 = window.findViewById<TextView>(R.id.dialog_dingyue_time3)
        val renewPriceView = window.findViewById<TextView>(R.id.dialog_dingyue_price3)
        val priceView = window.findViewById<TextView>(R.id.dialog_dingyue_price1)
        @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyy-MM-dd")
        val dt = Date(System.currentTimeMillis())
        val datetime = sdf.format(dt)  //获取当前时间
        time1.text = datetime
        time2.text = data[0]
        time3.text = data[1]
        if (this.textSize?.exptime_text!!.contains("3天")) {
            renewPriceView.text = textSize?.memo
            priceView.text = "1元畅享3天会员"
        } else {
            renewPriceView.text = "续费价格为" + textSize?.money + "元/" + textSize?.exptime_text
            priceView.text = textSize?.name + ":" + textSize?.money + "元/" + textSize?.exptime_text
        }
        // Confirming buys one copy of the selected package with the current payType, which the
        // renew paths have already forced to alipay, and then closes the sheet.
        okView.setOnClickListener {
            showLoadingDialog()
            purchase("1")
            this.renewInfoDialog?.dismiss()
        }
        closeView.setOnClickListener {
            this.renewInfoDialog?.dismiss()
        }
    }

    /**
     * Consent sheet for auto-renew, shown when the page checkbox is not ticked. Its text ends with
     * two agreement links whose spans cover the full strings: 10 characters for 《自动续费服务协议》 and 6
     * for 《会员协议》. The span ends must match those lengths.
     */
    fun showRenewHintDialog() {
        if (this.renewHintDialog == null) {
            this.renewHintDialog = AlertDialog.Builder(this).create()
        }
        this.renewHintDialog?.show()
        renewHintDialog?.setCanceledOnTouchOutside(true)
        renewHintDialog?.setCancelable(true)
        val window = renewHintDialog?.window
        window!!.setContentView(R.layout.dialog_xufei)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setWindowAnimations(R.style.dialogWindowAnim)
        val lp = window.attributes
        lp.dimAmount = 0.2f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.horizontalMargin = 0f
        window.attributes = lp
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val xfOk = window.findViewById<TextView>(R.id.dialog_xuefei_ok)
        val xfText = window.findViewById<TextView>(R.id.dialog_xufei_xufei)
        val xfClose = window.findViewById<ImageView>(R.id.dialog_xuefei_close)
        xfText.setTextColor(Color.parseColor("#1D2129"))
        val renewText = "《自动续费服务协议》"
        val renewSpan = SpannableString(renewText)
        val memberText = "《会员协议》"
        val memberSpan = SpannableString(memberText)
        val clickableSpan = object : ClickSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@OpenVipActivity, LookTextActivity::class.java)
                intent.putExtra("name", "续费协议")
                startActivity(intent)
            }
        }
        val clickableSpan2 = object : ClickSpan() {
            override fun onClick(view: View) {
                val intent = Intent(this@OpenVipActivity, LookTextActivity::class.java)
                intent.putExtra("name", "用户协议")
                startActivity(intent)
            }
        }
        renewSpan.setSpan(clickableSpan, 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        memberSpan.setSpan(clickableSpan2, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The links are appended to the text the layout starts with. Because setContentView
        // inflates the layout again on each show, earlier links are not carried over.
        xfText.append(renewSpan)
        xfText.append("和")
        xfText.append(memberSpan)
        // Without LinkMovementMethod the clickable spans would not receive taps.
        xfText.movementMethod = LinkMovementMethod.getInstance()

        // Agreeing ticks the page checkbox, so later buy clicks skip this sheet; it then forces
        // alipay and moves on to queryRenewTime.
        xfOk.setOnClickListener {
            (findViewById<View>(R.id.activity_open_vip_CheckBox) as CheckBox).setChecked(true)
            payType = "alipay"
            queryRenewTime()
            renewHintDialog?.dismiss()
        }
        xfClose.setOnClickListener {
            renewHintDialog?.dismiss()
        }
    }

    /**
     * Called from getPackageList("3") once the selected trial package is confirmed to still be
     * offered. A successful reply reloads the list with type 1 to mark the selection, then
     * continues with the same checkbox and consent logic as the ok4 button. Code 401 is silent,
     * and other failures show a toast.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun loadUserInfo() {
        // Only whether a token exists is logged, never its value.
        LogUtil.log("token:" + if (app.token.isNullOrEmpty()) "empty" else "present")
        ApiClient.getService().getUserInfo(app.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { MyBean() }
                .doOnNext { result ->
                    if (result != null) {
                        if (result.code == 1) {
                            if (result.data != null) {
                                getPackageList("1")
                                dismissLoadingDialog()
                                this.payType = "alipay"
                                if ((findViewById<View>(R.id.activity_open_vip_CheckBox) as CheckBox).isChecked()) {
                                    payType = "alipay"
                                    queryRenewTime()
                                } else {
                                    showRenewHintDialog()
                                }
                            } else {
                                ToastUtil.show("获取我的信息失败!")
                            }
                        } else {
                            if (result.code != 401) {
                                ToastUtil.show(result.msg)
                            }
                        }
                    } else {
                        ToastUtil.show("获取我的信息失败!")
                    }
                }
                .doOnError { _ ->
                    dismissLoadingDialog()
                    ToastUtil.show("获取我的信息失败!")

                }
                .subscribe()
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map
     * reaches rotation as the message object.
     */
    fun startAlipay(info: String) { // 唤起支付宝
        val runnable = Runnable {
            val alipay = PayTask(this@OpenVipActivity)
            val result = alipay.payV2(info, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            rotation.sendMessage(msg)
        }
        val alipayThread = Thread(runnable)
        alipayThread.start() // 需要调用启动
    }

    /**
     * Receives ExitEvent on the main thread: exit closes the screen, and login continues the
     * purchase the user started before logging in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: ExitEvent) {
        if (mainEvent.action == "exit") {
            finish()
        }
        if (mainEvent.action == "login") {
            val result = ChannelUtils.isLoggedIn(this)
            if (result) {
                // Logged in with a loginState other than 0: if the last selected package name
                // contains 天会员, it is not bought. Instead the day packages are removed and the
                // recommended package is selected again. Otherwise the normal buy checks run.
                if (App.loginState != "0") {
                    if (this.downloadProgressDialog.isEmpty()) {
                        ToastUtil.show("请先选择购买的套餐!")
                    } else if (this.payType.isEmpty()) {
                        ToastUtil.show("请选择支付方式!")
                    } else {
                        if (App.payOrderTag.contains("天会员")) {
                            ToastUtil.show("你已购买过天会员请选择其它套餐!")
                            // The iterator removes items while looping; calling remove on the list
                            // inside a for-each loop would throw ConcurrentModificationException.
                            val iterator = vipDataBean.iterator()
                            while (iterator.hasNext()){
                               val item = iterator.next()
                                if (item.name.contains("天会员")){
                                    iterator.remove()
                                }
                            }
                            // Selects the recommended package again with the same field and label
                            // updates as getPackageList, then refreshes the adapter through
                            // packageAdapter.
                            for (element in vipDataBean) {
                                if (element.recommend == "1") {
                                    element.ischeck = true
                                    this.downloadProgressDialog = element.id
                                    (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = element.money
                                    App.payAmount = BigDecimal(element.money)
                                    if (element.id == "13") {
                                        App.isDebugFlag = true
                                    }
                                    App.payOrderId = element.id
                                    App.payOrderTag =  element.name
                                    App.payMethod = 1
                                    (findViewById<View>(R.id.activity_open_vip_buy_alltime) as TextView).text = Html.fromHtml("购买至<font color=\"#FA991B\">${element.expdate}</font>")
                                    val name = element.name
                                   onPackageName(name)
                                }
                            }
                           packageAdapter?.notifyDataSetChanged()
                        } else {
                            if ((findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility == View.GONE) {
                                showLoadingDialog()
                                purchase("1")
                            } else {
                                if ((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().isEmpty()) {
                                    ToastUtil.show("请填写购买份数!")
                                } else {
                                    showLoadingDialog()
                                    purchase((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString())
                                }
                            }
                        }
                    }
                } else {
                    // loginState 0 skips the day-package check and buys directly.
                    if (this.downloadProgressDialog.isEmpty()) {
                        ToastUtil.show("请先选择购买的套餐!")
                    } else if (this.payType.isEmpty()) {
                        ToastUtil.show("请选择支付方式!")
                    } else {
                        if ((findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility == View.GONE) {
                            showLoadingDialog()
                            purchase("1")
                        } else {
                            if ((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().isEmpty()) {
                                ToastUtil.show("请填写购买份数!")
                            } else {
                                showLoadingDialog()
                                purchase((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString())
                            }
                        }
                    }
                }
            } else {
                // Not logged in according to ChannelUtils: on a VIP channel a renewable package
                // goes through the renew flow. A 3天 package first reloads the list with type 3,
                // which checks whether the selection is still offered before loadUserInfo
                // continues. Other renewable packages force alipay and go to the consent logic.
                // Non-renewable packages reload with type 1 and buy at once.
                if (this.downloadProgressDialog.isEmpty()) {
                    ToastUtil.show("请先选择购买的套餐!")
                } else if (this.payType.isEmpty()) {
                    ToastUtil.show("请选择支付方式!")
                } else {
                    if ((findViewById<View>(R.id.activity_open_vip_cishu_layout) as LinearLayout).visibility == View.GONE) {
                        if (ChannelUtils.isVipChannel(this)) {
                            if (checkResult == 1) {
                                if (this.exptimeText.contains("3天")) {
                                    getPackageList("3")
                                } else {
                                    payType = "alipay"
                                    getPackageList("1")
                                    if ((findViewById<View>(R.id.activity_open_vip_CheckBox) as CheckBox).isChecked()) {
                                        payType = "alipay"
                                        queryRenewTime()
                                    } else {
                                        showRenewHintDialog()
                                    }
                                }
                            } else {
                                getPackageList("1")
                                purchase("1")
                            }
                        } else {
                            showLoadingDialog()
                            purchase("1")
                        }
                    } else {
                        if ((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString().isEmpty()) {
                            ToastUtil.show("请填写购买份数!")
                        } else {
                            showLoadingDialog()
                            purchase((findViewById<View>(R.id.activity_open_vip_cishu_number) as EditText).text.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the packages and applies them according to type: 3 checks whether the selected id is
     * still offered and, if so, hands over to loadUserInfo; 1 marks the current selection again;
     * any other value, 0 included, preselects the package marked recommend 1. The request always
     * sends 1 as its last argument, whatever the type. At the end the list goes to one of four
     * adapters, chosen by channel.
     */
    fun getPackageList(type: String) {
        val appName = AppUtils.getAppPackageName()
        ApiClient.getService().getPackageList(app.token, app.appChannel, appName, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { PackageListBean() }
                .doOnNext { result ->
                    dismissLoadingDialog()
                    LogUtil.log("packageListBean:" + Gson().toJson(result))
                    if (result != null) {
                        if (result.code == 1) {
                            if (result.data != null && result.data!!.size > 0) {
                                // Logged-in users with a loginState other than 0 never see day
                                // packages; the existing list is cleared and refilled with their
                                // remaining packages. Otherwise the server's list object replaces it.
                                if (ChannelUtils.isLoggedIn(this) && app.token.isNotEmpty() && App.loginState != "0") {
                                    this.vipDataBean.clear()
                                    for (i in result.data!!) {
                                        if (!i.name.contains("天会员")) {
                                            this.vipDataBean.add(i)
                                        }
                                    }
                                } else {
                                    this.vipDataBean = result.data!!
                                    LogUtil.log("packList:" + Gson().toJson(this.vipDataBean))
                                }
                                if (ChannelUtils.isVipChannel(this)) {
                                    // A match sets vipIntroduce to true and returns, which skips
                                    // the selection and adapter code below. A miss sets it to
                                    // false, but a later match still wins. For selected id 7 and
                                    // ids 5 and 7, the first pass sets false and the second sets
                                    // true and calls loadUserInfo. With no match at all the loop
                                    // ends false, and since type 3 is not 1, the
                                    // recommended-selection branch runs.
                                    if (type == "3") {
                                        for (element in vipDataBean) {
                                            if (element.id == this.downloadProgressDialog) {
                                                this.vipIntroduce = true
                                                this.loadUserInfo()
                                                return@doOnNext
                                            } else {
                                                this.vipIntroduce = false
                                            }
                                        }
                                    }
                                    // Type 1 leaves the selection as it is; it only marks the
                                    // matching package as checked and refreshes exptimeText from
                                    // it.
                                    if (type == "1") {
                                        for (element in vipDataBean) {
                                            if (downloadProgressDialog == element.id) {
                                                LogUtil.log("进来了44444444444")
                                                element.ischeck = true
                                                this.downloadProgressDialog = element.id
                                                this.exptimeText = element.exptime_text
                                            }
                                        }
                                    } else {
                                        // When several packages carry recommend 1, each overwrites
                                        // the previous one, so the last wins. Besides the labels
                                        // and App fields, this sets checkResult, exptimeText and
                                        // textSize, which the renew flow reads later.
                                        for (element in vipDataBean) {
                                            this.downloadHintDialog.add(element)
                                            if (element.recommend == "1") {
                                                element.ischeck = true
                                                this.downloadProgressDialog = element.id
                                                (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = element.money
                                                App.payAmount = BigDecimal(element.money)
                                                if (element.id == "13") {
                                                    App.isDebugFlag = true
                                                }
                                                App.payOrderId = element.id
                                                App.payOrderTag = element.name
                                                App.payMethod = 1
                                                this.checkResult = element.isrenew!!
                                                this.exptimeText = element.exptime_text
                                                if (element.exptime_text.contains("3天")) {
                                                    (findViewById<View>(R.id.activity_open_vip_ok1) as TextView).text = "领取3天试用体验"
                                                } else {
                                                    (findViewById<View>(R.id.activity_open_vip_ok1) as TextView).text = "立即购买"
                                                }
                                                // Renewable packages hide WeChat and check Alipay,
                                                // which sets payType through the typegroup4
                                                // listener. The consent checkbox and the
                                                // renew-agreement link are shown. A non-renewable
                                                // package only hides the checkbox.
                                                if (element.isrenew == 1) {
                                                    (findViewById<View>(R.id.activity_open_vip_weixin4) as RadioButton).visibility = View.GONE
                                                    (findViewById<View>(R.id.activity_open_vip_alipay4) as RadioButton).isChecked = true
                                                    (findViewById<View>(R.id.activity_open_vip_CheckBox) as CheckBox).visibility = View.VISIBLE
                                                    (findViewById<View>(R.id.activity_open_vip_xufei4) as TextView).visibility = View.VISIBLE
                                                    if (ChannelUtils.isVipChannel(this)) {
                                                        if (element.exptime_text.contains("3天")) {
                                                            (findViewById<View>(R.id.activity_open_vip_xufei1_money) as TextView).text = "到期自动续费,可随时取消,详情可点击查看"
                                                        }
                                                    }
                                                } else {
                                                    (findViewById<View>(R.id.activity_open_vip_CheckBox) as CheckBox).visibility = View.GONE
                                                }
                                                (findViewById<View>(R.id.activity_open_vip_buy_alltime) as TextView).text = Html.fromHtml("购买至<font color=\"#FA991B\">${element.expdate}</font>")
                                                this.textSize = element
                                            }
                                        }
                                    }
                                    // vipIntroduce starts true and only a type 3 load sets it
                                    // false, so this warning follows a failed id check and then
                                    // repeats on later VIP-channel loads until a match resets it.
                                    if (!this.vipIntroduce) {
                                        (findViewById<View>(R.id.activity_open_vip_ok1) as TextView).text = "立即购买"
                                        ToastUtil.show("已经购买过该套餐，无法重复购买。")
                                    }
                                } else {
                                    // Other channels preselect the recommended package without
                                    // touching the renew state, button text or textSize.
                                    for (element in vipDataBean) {
                                        this.downloadHintDialog.add(element)
                                        if (element.recommend == "1") {
                                            element.ischeck = true
                                            this.downloadProgressDialog = element.id
                                            (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = element.money
                                            App.payAmount = BigDecimal(element.money)
                                            if (element.id == "13") {
                                                App.isDebugFlag = true
                                            }
                                            App.payOrderId = element.id
                                            App.payOrderTag = element.name
                                            App.payMethod = 1
                                            (findViewById<View>(R.id.activity_open_vip_buy_alltime) as TextView).text = Html.fromHtml("购买至<font color=\"#FA991B\">${element.expdate}</font>")
                                        }
                                    }
                                }
                                // On this channel, when the App channel text lacks 搜狗,
                                // PackageListAdapter goes on rv and the method returns
                                // before the channel adapters below.
                                if (ChannelUtils.isSouGouChannel(this)) {
                                    val code = App.getInstance().appChannel
                                    if (!code.contains("搜狗")) {
                                        packageAdapter = PackageListAdapter(this, vipDataBean)
                                        (findViewById<View>(R.id.activity_open_vip_rv) as RecyclerView).adapter = packageAdapter
                                        return@doOnNext
                                    }
                                }
                                // VIP and Alt channels put the list in rv1 and all others in rv,
                                // matching the page layout that onCreate made visible. Each
                                // adapter gets the activity and vipDataBean itself.
                                if (ChannelUtils.isVipChannel(this)) {
                                    LogUtil.log("packList:" + Gson().toJson(vipDataBean))
                                    packageAdapter =  OpenVipPackageAdapter7(this,vipDataBean)
                                    (findViewById<View>(R.id.activity_open_vip_rv1) as RecyclerView).adapter = packageAdapter
                                } else if (ChannelUtils.isAltChannel(this)) {
                                    packageAdapter = OpenVipPackageAdapter8(this,vipDataBean)
                                    (findViewById<View>(R.id.activity_open_vip_rv1) as RecyclerView).adapter = packageAdapter
                                } else {
                                    packageAdapter =  PackageListAdapter(this,vipDataBean)
                                    (findViewById<View>(R.id.activity_open_vip_rv) as RecyclerView).adapter = packageAdapter
                                }
                            } else {
                                ToastUtil.show("没有获取到套餐信息!")
                            }
                        } else {
                            ToastUtil.show(result.msg)
                        }
                    } else {
                        ToastUtil.show("服务异常!")
                    }

                }
                .doOnError { _ ->
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
                .subscribe()
    }

    /**
     * Asks the server for renewal dates of the selected package and passes the returned list to
     * showRenewInfoDialog, which reads its first two entries. Code 401 is silent, and other
     * failures show 获取数据失败.
     */
    fun queryRenewTime() {
        LogUtil.log("token:" + if (app.token.isNullOrEmpty()) "empty" else "present")
        ApiClient.getService().getRenewTime(this.downloadProgressDialog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { ReNewTimeBean() }
                .doOnNext { result ->
                    if (result != null) {
                        if (result.code == 1) {
                            if (result.data != null) {
                                val data = result.data!!
                                showRenewInfoDialog(data)
                            } else {
                                ToastUtil.show("获取数据失败!")
                            }
                        } else {
                            if (result.code != 401) {
                                ToastUtil.show(result.msg)
                            }
                        }
                    } else {
                        ToastUtil.show("获取数据失败!")
                    }
                }
                .doOnError { _ ->
                    dismissLoadingDialog()
                    ToastUtil.show("获取数据失败!")
                }
                .subscribe()

    }

    /**
     * Fetches the per-use package: its price becomes currentPanel, the total label and
     * App.payAmount, and its id becomes the selection and App.payOrderId, with the count set to 1.
     * Later count edits multiply this price; for example, 1.9 with count 3 shows 5.7.
     */
    fun loadSinglePackage() {
        ApiClient.getService().getSinglePackage(app.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn { SinglePackageBean() }
                .doOnNext { result ->
                    dismissLoadingDialog()
                    if (result != null) {
                        if (result.code == 1) {
                            if (result.data != null) {
                                val price = result.data!!.price
                                this.currentPanel = price
                                (findViewById<View>(R.id.activity_open_vip_buy_allmoney) as TextView).text = currentPanel
                                App.payAmount = BigDecimal(currentPanel)
                                App.payOrderId = result.data!!.id
                                App.payOrderTag = result.data!!.name
                                App.payMethod = 1
                                val id = result.data!!.id
                                this.downloadProgressDialog = id
                            } else {
                                ToastUtil.show("没有获取到套餐信息!")
                            }
                        } else {
                            ToastUtil.show(result.msg)
                        }
                    } else {
                        ToastUtil.show("服务异常!")
                    }
                }
                .doOnError { _ ->
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
                .subscribe()
    }
}
