/*
 * Runs the app's launch screen. On first use it blocks on a privacy consent dialog; once consent
 * is stored, initSdksFlow sets up third-party SDKs, the device id and ad ids read from manifest
 * meta-data, then routes onward. Routing either shows a four-page intro once per app version, or
 * calls dispatchLaunchIntent. That method opens a viewed or shared file in a preview screen, plays
 * a splash ad for non-VIP users when the server switch allows, or goes straight to MainActivity.
 * PDFs are first probed with PdfReader so encrypted ones get a password dialog. Every exit starts
 * another activity and then calls finish, and pause/resume are forwarded to any loaded ad.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.StartPageListBean
import com.example.yinleme.zhuanzhuandashi.bean.VideoOpenBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityStartPageBinding
import com.google.gson.Gson
import com.hby.adsdk.extra.AdCarrier
import com.hby.adsdk.extra.AdFinish
import com.hby.adsdk.listener.InitListener
import com.hby.adsdk.listener.SplashListener
import com.hby.adsdk.main.ErrorMessage
import com.hby.adsdk.main.HbyCustomController
import com.hby.adsdk.main.HbySDK
import com.hby.adsdk.main.HbySdkConfiguration
import com.itextpdf.text.pdf.PdfReader
import com.liulishuo.filedownloader.FileDownloader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.AdSwitchCallback
import unnamed.ApiClient
import unnamed.FileTypeHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.EngineManager
import unnamed.ServiceConfig
import unnamed.ImageLoader2
import unnamed.LaunchHelper
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.DataHolder
import unnamed.HttpInterceptor
import unnamed.LogoConstants
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import unnamed.ChannelUtils
import unnamed.SpUtil
import unnamed.StorageUtil
import unnamed.ToastUtil
import unnamed.CommonUtils
import unnamed.ClickSpan

class StartPageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStartPageBinding
    /**
     * Created on the first showPasswordDialog call and reused after that; its content view and
     * listeners are set again on each call.
     */
    private var passwordDialog: AlertDialog? = null
    /**
     * False means the password field is masked. It flips after every eye-icon tap, so the next tap
     * picks the other icon and transformation.
     */
    private var passwordVisible = false
    /**
     * Bitmap decoded by applyEyeIcon for the eye icon. The password dialog's dismiss listener
     * recycles it and sets it to null.
     */
    private var splashBitmap: Bitmap? = null
    /**
     * Wraps splashBitmap for the ImageView. Its callback is cleared before that bitmap is
     * recycled.
     */
    private var eyeDrawable: BitmapDrawable? = null
    /**
     * The consent dialog is created once and reused. Confirming in the hint dialog dismisses this
     * one too.
     */
    private var policyDialog: AlertDialog? = null
    private var hintDialog: AlertDialog? = null
    private var disposable: Disposable? = null
    private var skipEnabled = false
    private var pageAdapter: BaseQuickAdapter<StartPageListBean, BaseViewHolder>? = null
    /**
     * Page index shown by the indicator. It starts at 0 to match setCurIndex(0) and changes only
     * when the first visible position is valid and different.
     */
    var currentIndex = 0
    private var adSdk: HbySDK? = null
    /**
     * Splash ad handed over in onAdLoaded. It stays null until then, so onPause and onResume
     * forward to it only once an ad has loaded.
     */
    var adCarrier: AdCarrier? = null
    /**
     * Handle returned by loadSplashAd, released in onDestroy.
     */
    private var adFinish: AdFinish? = null
    val prefs: SpUtil = SpUtil.getInstance()
    private var dataListA: MutableList<Any> = ArrayList()
    private var dataListB: MutableList<Any> = ArrayList()
    private var pageCount = 4
    /**
     * True between onResume and onPause. onAdDismissed reads it to choose between launching
     * MainActivity now and waiting for the next ON_RESUME.
     */
    var resumed = false
    private var resumedOnce = true
    private var openType = "1"
    /**
     * Stored under isFirsttupianStartShow when the intro is shown. A stored value that differs
     * from this one shows the intro again: a stored 3.9.0 shows it, a stored 3.9.1 skips it.
     */
    private val versionName = "3.9.1"
    /**
     * Four intro images, one per page. Only the last is swapped by channel in initSplashPages.
     */
    private val splashImages = listOf(
        R.drawable.splashpage1,
        R.drawable.splashpage2,
        R.drawable.splashpage3,
        R.drawable.splashpage4_10
    )
    /**
     * pageTitles, pageHints1 and pageHints2 are read with the same index as splashImages. All four
     * lists must keep the same length, or initSplashPages indexes past the end.
     */
    private val pageTitles = listOf("图片格式转换", "图片压缩", "图片转文字", "更多功能")
    private val pageHints1 = listOf("多格式转换", "自定义压缩", "还原排版转换", "功能多样好用")
    private val pageHints2 = listOf(
        "支持PNG/JPG/HEIC/RAW/TIF等\n多格式转换",
        "自定义压缩图片，释放内存容量",
        "精准识别图片格式及内容，可\n转为Word/Excel",
        "还有图片拼接、图片裁剪、证件照\n等功能"
    )
    /**
     * Filled by initSplashPages and passed to the adapter as its data list.
     */
    private val pageItems = ArrayList<StartPageListBean>()
    /**
     * These getters read through the lateinit binding, so they only work after onCreate has
     * inflated it; earlier access throws.
     */
    private val splashImage get() = binding.activityStartPageImage
    private val enterText get() = binding.activityStartPageIn
    private val pageRecycler get() = binding.activityStartPageRv
    private val skipText get() = binding.activityStartPageSkip
    private val splashLayout get() = binding.activityStartPageSplashpagelayout

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityStartPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launch image shows at once, behind whichever dialog or flow follows.
        splashImage.setImageDrawable(ContextCompat.getDrawable(this, LogoConstants.LAUNCH))
        // isXieYi is written only by agreePrivacy, so users who already agreed skip the consent
        // dialog and go straight into setup and routing.
        if (prefs.getBoolean("isXieYi", false)) {
            initSdksFlow()
        } else {
            showPrivacyDialog()
        }
        enterText.setOnClickListener {
            // The tap does something only while the label reads 跳过; with any other text it is
            // ignored.
            if (enterText.text == "跳过") {
                MobclickAgent.onEvent(this, "skip_page")
                skipEnabled = false
                // Re-enters the whole setup-and-route flow from the start.
                initSdksFlow()
            }
        }
        LaunchHelper.onLaunch()
    }

    override fun onDestroy() {
        // Clears the ad views and releases the splash handle before teardown. Both disposable and
        // adFinish may be null, hence the null-safe calls.
        binding.splashContainerHalfSize.removeAllViews()
        disposable?.let { if (!it.isDisposed) it.dispose() }
        adFinish?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to a showing ad. Clearing resumed makes a dismissed ad wait for the
        // next resume.
        adCarrier?.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        if (openType == "2" && !resumedOnce) {
            dispatchLaunchIntent("2")
        }
        // The ad is resumed before resumed is set to true.
        adCarrier?.onResume()
        resumed = true
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Back does nothing here. The screen is left only by flows that start another activity and
     * finish, or by the exit choice in the hint dialog.
     */
    override fun onBackPressed() {}

    private fun initSplashPages() {
        // The version is recorded before any page is shown, so leaving the intro early still
        // counts as having seen it for this version.
        prefs.putString("isFirsttupianStartShow", versionName)
        splashLayout.visibility = View.VISIBLE

        // Both the skip label and the start button continue with dispatchLaunchIntent("2"), on to
        // file handling, ads or MainActivity.
        skipText.setOnClickListener { dispatchLaunchIntent("2") }
        binding.itemStartpageListTomain.setOnClickListener { dispatchLaunchIntent("2") }
        binding.indicator.setTotalCount(splashImages.size)
        binding.indicator.setCurIndex(0)

        splashImages.forEachIndexed { index, imageRes ->
            val item = StartPageListBean()
            // Only the final page depends on channel: primary gets splashpage4_3, secondary gets
            // splashpage4_4, and any other keeps splashpage4_10.
            if (index == splashImages.size - 1) {
                when {
                    ChannelUtils.isPrimaryStore(this) -> item.imageId = R.drawable.splashpage4_3
                    ChannelUtils.isSecondaryChannel(this) -> item.imageId = R.drawable.splashpage4_4
                    else -> item.imageId = R.drawable.splashpage4_10
                }
            } else {
                item.imageId = imageRes
            }
            item.title = pageTitles[index]
            item.hint1 = pageHints1[index]
            item.hint2 = pageHints2[index]
            pageItems.add(item)
        }

        // A horizontal list with a PagerSnapHelper settles on exactly one page per swipe, so it
        // behaves as a pager.
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        pageRecycler.layoutManager = layoutManager
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(pageRecycler)

        pageAdapter = object : BaseQuickAdapter<StartPageListBean, BaseViewHolder>(
            R.layout.item_startpage_list, pageItems
        ) {
            // Both holder and item are nullable in this signature, so every lookup and assignment
            // is null-safe; a null item leaves the text views set to null.
            override fun convert(holder: BaseViewHolder?, item: StartPageListBean?) {
                val imageView = holder?.getView<View>(R.id.item_startpage_list_image) as ImageView?
                val titleView = holder?.getView<View>(R.id.item_startpage_list_title) as TextView?
                val hint1View = holder?.getView<View>(R.id.item_startpage_list_hint1) as TextView?
                val hint2View = holder?.getView<View>(R.id.item_startpage_list_hint2) as TextView?
                ImageLoader2.load(item?.imageId, imageView, this@StartPageActivity)
                titleView?.text = item?.title
                hint1View?.text = item?.hint1
                hint2View?.text = item?.hint2
            }
        }

        pageRecycler.adapter = pageAdapter

        pageRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so both checks
                // below ignore negative positions.
                val firstIndex = layoutManager.findFirstVisibleItemPosition()
                LogUtil.log("firstIndex$firstIndex")
                // The indicator moves only on a real page change. Swiping from page 0 to page 1
                // sets it to 1; settling back on the same page leaves it alone.
                if (currentIndex != firstIndex && firstIndex >= 0) {
                    currentIndex = firstIndex
                    binding.indicator.setCurIndex(currentIndex)
                }
                if (firstIndex >= 0) {
                    // Index 3 is the last of the four pages, so the start button appears only
                    // there and hides again when the user swipes back.
                    if (firstIndex == 3) {
                        binding.itemStartpageListTomain.visibility = View.VISIBLE
                    } else {
                        binding.itemStartpageListTomain.visibility = View.GONE
                    }
                }
            }
        })
    }

    private fun initSdksFlow() {
        val appName = resources.getString(R.string.title_name)
        // The request runs asynchronously and nothing here waits for it; its response only sets
        // App.enableFlag later.
        requestBootConfig()
        val pkgInfo = packageManager.getPackageInfo(packageName, 0)
        val pkgName = pkgInfo.packageName
        LogUtil.log("包名====$pkgName.fileprovider")
        // Ad slot ids and share app ids come from manifest meta-data and are set here, before the
        // background thread and routing below.
        ChannelUtils.primaryAdId = CommonUtils.getMetaData("KAI_PING_ID")
        ChannelUtils.bannerId = CommonUtils.getMetaData("BANNER_ID")
        ChannelUtils.bannerTwoId = CommonUtils.getMetaData("BANNER_TWO")
        ChannelUtils.interstitialAdId = CommonUtils.getMetaData("CHA_PING_ID")
        ChannelUtils.rewardAdId = CommonUtils.getMetaData("JI_LI_ID")
        ChannelUtils.nativeAdId = CommonUtils.getMetaData("XINXI_LIU")
        App.wxAppId = CommonUtils.getMetaData("WX_ID")
        App.qqAppId = CommonUtils.getMetaData("QQ_ID")
        App.pendingUrl = CommonUtils.getMetaData("ONKEY_ID")

        // Analytics, the downloader, share APIs, the engine and the HTTP client are set up on a
        // plain background thread. The routing at the end of this method can therefore run before
        // this work finishes.
        Thread {
            LogUtil.log("startoaid:${App.getInstance().getOaid()}")
            initUmeng()
            FileDownloader.setup(this)
            App.getInstance().setWxApi(WXAPIFactory.createWXAPI(this, null))
            App.getInstance().setWxApiBackup(WXAPIFactory.createWXAPI(this, null))
            LogUtil.log("wxid==${App.wxAppId}")
            // Registration uses the WX_ID read from meta-data above, which is assigned before this
            // thread starts.
            App.getInstance().getWxApi().registerApp(App.wxAppId)
            // The QQ API is created only when isQqAvailable returns true. Its file provider
            // authority is the package name plus .fileprovider.
            if (CommonUtils.isQqInstalled(this)) {
                App.getInstance().setDataHolder(
                    DataHolder.createInstance(
                        App.qqAppId, applicationContext,
                        "$pkgName.fileprovider"
                    )
                )
            }
            EngineManager.setLicenseKey(App.ocrLicenseKey)
            // The engine is initialized only if it is not already initialized. A non-zero result
            // is only logged, and setup carries on.
            if (!EngineManager.isInitialized()) {
                val ret = EngineManager.initEngine(this)
                if (ret != 0) {
                    LogUtil.log("initEngine失败, 不要调用其他接口，ret = $ret")
                }
            }
            // The HTTP client is shared through App, with 20-second connect, read and write
            // timeouts and the request interceptor.
            App.getInstance().setServiceConfig(
                ServiceConfig.Builder().addInterceptor(HttpInterceptor()).connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS).writeTimeout(
                        20,
                        TimeUnit.SECONDS
                    ).build()
            )
            SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
                run {
                    // Every SmartRefreshLayout gets this tag on its inner layout through the
                    // default initializer.
                    layout.layout.tag = "close egg"
                }
            }
            CommonUtils.initResources()
            // Registers a handler that only logs the errors passed to it.
            RxJavaPlugins.setErrorHandler { throwable -> LogUtil.log("请求异常：$throwable") }
        }.start()

        // Crash reporting is configured on the calling thread with the meta-data channel, the app
        // version name and the package name.
        CrashReport.setIsDevelopmentDevice(this, AppUtils.isAppDebug())
        val strategy = CrashReport.UserStrategy(this)
        strategy.setAppChannel(CommonUtils.getMetaData("UMENG_CHANNEL"))
        strategy.setAppVersion(AppUtils.getAppVersionName())
        strategy.setAppPackageName(pkgName)
        CrashReport.initCrashReport(this, CommonUtils.getMetaData("BUGLY_ID"), false, strategy)

        // The device id is resolved only once and cached under imei. getDeviceImei is asserted
        // non-null, and an empty result falls back to getFallbackDeviceId.
        if (prefs.getString("imei").isEmpty()) {
            var deviceId = CommonUtils.getPhoneIdentifier()!!
            if (deviceId.isEmpty()) {
                deviceId = CommonUtils.getDeviceSerialId()
            }
            prefs.putString("imei", deviceId)
            App.getInstance().setUserId(deviceId)
        } else {
            App.getInstance().setUserId(prefs.getString("imei"))
        }
        // The intro shows when no version is stored or the stored one differs from versionName;
        // otherwise dispatchLaunchIntent("1") routes on directly.
        if (prefs.getString("isFirsttupianStartShow").isNullOrEmpty() ||
            prefs.getString("isFirsttupianStartShow") != versionName
        ) {
            initSplashPages()
        } else {
            dispatchLaunchIntent("1")
        }
    }

    private fun requestBootConfig() {
        val obs = ApiClient.getService().getVideoOpen(App.getInstance().getAppChannel())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // onErrorReturn turns a failed request into an empty VideoOpenBean, so the stream ends
        // normally instead of erroring.
        obs.onErrorReturn { VideoOpenBean() }
            .doOnNext { videoOpenBean ->
                if (videoOpenBean != null && videoOpenBean.code == 1) {
                    if (videoOpenBean.data != null && videoOpenBean.data.size > 0) {
                        // Only the first entry counts: an is_ad of "1" enables ads, and any other
                        // value disables them.
                        App.enableFlag = videoOpenBean.data[0].is_ad == "1"
                    }
                }
            }
            .doOnError {}
            .subscribe()
    }

    // Opening the file throws when the PDF needs a password
    @Throws(IOException::class)
    private fun encryptPdf(path: String, password: String?) {
        // A null password passes null bytes, and an empty string passes an empty array. The reader
        // is only constructed, so returning normally means the file opened with that password.
        PdfReader(path, password?.toByteArray())
    }

    private fun applyEyeIcon(resId: Int, transform: TransformationMethod, editText: EditText) {
        // The bitmap and drawable are kept in fields so the caller can set eyeDrawable on the icon
        // and the dismiss listener can recycle the bitmap.
        splashBitmap = BitmapFactory.decodeResource(resources, resId)
        eyeDrawable = BitmapDrawable(resources, splashBitmap)
        editText.transformationMethod = transform
    }

    private fun showHintDialog(dispatchType: String) {
        if (hintDialog == null) {
            hintDialog = AlertDialog.Builder(this).create()
        }
        // Showing first lets the custom layout set below replace the content AlertDialog installs
        // when it is created.
        hintDialog?.show()
        // Unlike the consent dialog, this one closes on an outside touch or back.
        hintDialog?.setCanceledOnTouchOutside(true)
        hintDialog?.setCancelable(true)
        val window = hintDialog?.window
        window?.setContentView(R.layout.dialog_hint2)
        window?.setBackgroundDrawableResource(R.color.transparency)
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val okText = window?.findViewById<TextView>(R.id.dialog_hint2_ok)
        val cancelText = window?.findViewById<TextView>(R.id.dialog_hint2_cancel)
        val hintText = window?.findViewById<TextView>(R.id.dialog_hint2_text)

        // Type "2" swaps in the refusal warning and an exit label. Type "1", the only one called
        // here, keeps the layout's own text.
        if (dispatchType == "2") {
            hintText?.text = "拒绝授权将不能正常使用本软件"
            okText?.text = "直接退出"
        }
        // Confirming closes both dialogs and finishes this activity, so the app is left without
        // consent being stored.
        okText?.setOnClickListener {
            policyDialog?.dismiss()
            hintDialog?.dismiss()
            finish()
        }
        cancelText?.setOnClickListener {
            // Cancel closes only this dialog, so the non-cancelable consent dialog is still there
            // to answer.
            hintDialog?.dismiss()
        }
    }

    private fun showPrivacyDialog() {
        if (policyDialog == null) {
            policyDialog = AlertDialog.Builder(this).create()
        }
        policyDialog?.show()
        // Neither an outside touch nor back closes it, so the user must choose agree or decline.
        policyDialog?.setCanceledOnTouchOutside(false)
        policyDialog?.setCancelable(false)
        val window = policyDialog?.window
        window?.setContentView(R.layout.dialog_yinsi_zhengce)
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Stretches the window to full width and height with no padding or margin, so the
        // launch-image background fills the screen.
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.horizontalMargin = 0f
        window?.attributes = params
        window?.setBackgroundDrawableResource(R.color.transparency)
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        window?.decorView?.systemUiVisibility = 9216
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.setStatusBarColor(resources.getColor(R.color.transparency))
        val contentText = window?.findViewById<TextView>(R.id.dialog_yinsi_selecttext)
        val okText = window?.findViewById<TextView>(R.id.dialog_yinsi_ok)
        val cancelText = window?.findViewById<TextView>(R.id.dialog_yinsi_nook)
        val statusHeight = window?.findViewById<View>(R.id.dialog_layout_status_height)
        val logo = window?.findViewById<ImageView>(R.id.dialog_yinsi_zhengce_logo)
        val bg = window?.findViewById<RelativeLayout>(R.id.dialog_yinsi_zhengce_bg)
        bg?.background = ContextCompat.getDrawable(this, LogoConstants.LAUNCH)
        logo!!.setImageDrawable(ContextCompat.getDrawable(this, LogoConstants.LOGO2))
        // The spacer takes the status bar height, so content starts below the transparent status
        // bar.
        statusHeight?.layoutParams?.height = CommonUtils.getStatusBarHeightCompat(this)

        val protocolSpan = SpannableString("《服务条款》")
        val privacySpan = SpannableString("《隐私政策》")
        // The span range 0 to 6 covers the whole six-character link text. A tap anywhere on it
        // opens LookTextActivity with the matching document name.
        protocolSpan.setSpan(
            object : ClickSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@StartPageActivity, LookTextActivity::class.java)
                    intent.putExtra("name", "用户协议")
                    startActivity(intent)
                }
            }, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        privacySpan.setSpan(
            object : ClickSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@StartPageActivity, LookTextActivity::class.java)
                    intent.putExtra("name", "隐私政策")
                    startActivity(intent)
                }
            }, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        contentText?.append(
            "在您使用本软件前，请您认真阅读并了解相应的隐私服务协议，" +
                    "以了解我们的服务内容和您的相关个人信息的处理规则。" +
                    "我们将严格的按照隐私服务协议为您提供服务，" +
                    "保护您的个人信息。为了保证您可以正常使用本软件的各项基本工具，" +
                    "我们将根据您使用的不同功能，可能会分别向您申请所需权限。\n\n请您" +
                    "在使用${resources.getString(R.string.title_name)}前仔细阅读并同意"
        )
        contentText?.append(protocolSpan)
        contentText?.append("及")
        contentText?.append(privacySpan)
        contentText?.append("）")
        // LinkMovementMethod delivers taps to the click spans; without it the two links would not
        // respond.
        contentText?.movementMethod = LinkMovementMethod.getInstance()

        okText?.setOnClickListener { agreePrivacy() }
        // The first dismissal reports a 广告页 view. The isAdUp flag makes this happen once per
        // stored preferences, however often the dialog is dismissed.
        policyDialog?.setOnDismissListener {
            if (!prefs.getBoolean("isAdUp", false)) {
                prefs.putBoolean("isAdUp", true)
                reportPageView("广告页")
            }
        }
        cancelText?.setOnClickListener { showHintDialog("1") }

        // The privacy page view is reported only on the first showing, guarded by isYinSiUp.
        if (!prefs.getBoolean("isYinSiUp", false)) {
            prefs.putBoolean("isYinSiUp", true)
            reportPageView("隐私政策页")
        }
    }

    fun reportPageView(pageName: String) {
        // Fire-and-forget: errors become an empty BannerBean, both callbacks are empty and the
        // result is never read.
        val channel = App.getInstance().getAppChannel()
        val obs = ApiClient.getService().uploadPageView(channel, pageName)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        obs.onErrorReturn { BannerBean() }
            .doOnNext {}
            .doOnError {}
            .subscribe()
    }

    private fun agreePrivacy() {
        // Dismissing runs the dismiss listener's one-time report. Consent is stored before setup,
        // so the next launch skips the dialog.
        policyDialog?.dismiss()
        prefs.putBoolean("isXieYi", true)
        initSdksFlow()
    }

    private fun initUmeng() {
        // Runs on the background thread started in initSdksFlow. It turns logging off, initializes
        // for phone devices, collects pages automatically and enables process events.
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(applicationContext, "", "")
        UMConfigure.init(applicationContext, "", "", UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    private fun loadSplashAd() {
        // The slot is picked by channel: the secondary check wins first, then tertiary, and
        // everything else gets the default slot.
        val slotId = when {
            ChannelUtils.isSecondaryChannel(this) -> "10000024"
            ChannelUtils.isTertiaryChannel() -> "10000023"
            else -> "10000017"
        }
        // The ad fills the splash container, and setTimeout(5000) caps how long loading may take.
        adSdk = HbySDK.AdBuilder(this).setSlotId(slotId)
            .setAdContainer(binding.splashContainer1).setTimeout(5000).build()
        // The returned handle is kept so onDestroy can release the ad.
        adFinish = adSdk!!.loadSplashAd(object : SplashListener {
            override fun onAdLoaded(carrier: AdCarrier) {
                adCarrier = carrier
                LogUtil.log("Splash Ad onAdLoaded1  ${carrier.ecpm}")
                // The ad is shown as soon as it loads, in the same container it was built for.
                adCarrier!!.showAd(
                    this@StartPageActivity.binding.splashContainer1,
                    this@StartPageActivity
                )
            }

            override fun onAdShow() {
                LogUtil.log("Splash Ad onAdShow1")
            }

            override fun onAdExposure() {
                LogUtil.log("Splash Ad onAdExposure1")
            }

            override fun onAdTick(millisUntilFinished: Long) {
                LogUtil.log("Splash Ad onAdTick1$millisUntilFinished")
            }

            override fun onAdSkip() {
                LogUtil.log("Splash Ad onAdSkip1")
            }

            override fun onAdClicked() {
                LogUtil.log("Splash Ad onAdClicked1")
            }

            override fun onAdDismissed() {
                LogUtil.log("Splash Ad onAdDismissed1")
                // The resumed flag tells whether the activity is in front right now. If it is not,
                // an ON_RESUME observer launches MainActivity and removes itself first, so it runs
                // only once.
                if (resumed) {
                    launchMain(false, "", "")
                } else {
                    // Wait until the activity is back in front before leaving
                    lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (Lifecycle.Event.ON_RESUME == event) {
                                this@StartPageActivity.lifecycle.removeObserver(this)
                                launchMain(false, "", "")
                            }
                        }
                    })
                }
            }

            override fun onAdError(error: ErrorMessage) {
                LogUtil.log("Splash Ad onAdError1: ${error.errorMessage}")
                // A load or show error leaves the splash and goes straight to MainActivity.
                launchMain(false, "", "")
            }
        })
    }

    fun dispatchLaunchIntent(dispatchType: String) {
        // Storage paths are derived from the SAVE_PATH meta-data and set on App before any route,
        // so screens opened from here can read them.
        App.appName = CommonUtils.getMetaData("SAVE_PATH")
        App.downloadDir = StorageUtil.getRootPath() + "/" + App.appName + "/down/"
        App.apkDir = StorageUtil.getRootPath() + "/" + App.appName + "/apk/"
        App.zipDownloadDir = StorageUtil.getRootPath() + "/" + App.appName + "/down/zip/"
        App.imageCacheDir = StorageUtil.getRootPath() + "/" + App.appName + "/imagecache/"
        App.fontDir = StorageUtil.getRootPath() + "/" + App.appName + "/ttf/"
        // These two replace the downPath and zipPath assigned just above, so those paths end up
        // rooted at getSaveRootPath("") while the rest use getRootPath.
        App.downloadDir = CommonUtils.getFilesDirPath("") + App.appName + "/down/"
        App.zipDownloadDir = CommonUtils.getFilesDirPath("") + App.appName + "/down/zip/"

        // The incoming intent picks the route. ACTION_VIEW and ACTION_SEND open a file preview;
        // anything else goes to the ad check or MainActivity, depending on VIP status.
        if (Intent.ACTION_VIEW == intent.action) {
            val path = intent.dataString
            val filePath = when {
                // Uri-to-path conversion depends on the API level: 29 and up uses the Q helper, 24
                // to 28 the N helper, and older versions the plain one.
                Build.VERSION.SDK_INT >= 29 -> CommonUtils.copyUriToCache(this, Uri.parse(path))
                Build.VERSION.SDK_INT >= 24 -> CommonUtils.getPathFromFileProvider(this, Uri.parse(path))
                else -> CommonUtils.getFilePathFromUri(this, Uri.parse(path))
            }
            // Types the archive manager does not support show a toast and close the screen before
            // any preview.
            if (!FileTypeHelper.getInstance().isSupportedFileType(
                    this,
                    CommonUtils.getFileExtension(filePath).uppercase(Locale.getDefault())
                )
            ) {
                ToastUtil.showLong("不支持该类型")
                finish()
                return
            }
            val ext = CommonUtils.getFileExtension(filePath).uppercase(Locale.getDefault())
            // A type such as pdf becomes PDF and is probed with an empty password. An exception
            // whose message mentions password opens the password dialog; any other exception shows
            // a toast and closes the screen.
            if (ext.contains("PDF")) {
                try {
                    encryptPdf(filePath, "")
                    openPreview(filePath!!, "")
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        showPasswordDialog(filePath!!)
                    } else {
                        ToastUtil.showLong("文件无法打开")
                        finish()
                    }
                }
            } else {
                openPreview(filePath!!, "")
            }
        } else if (Intent.ACTION_SEND == intent.action) {
            // A shared file arrives as an EXTRA_STREAM Uri rather than as the intent data.
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            val filePath = when {
                Build.VERSION.SDK_INT >= 29 -> CommonUtils.copyUriToCache(this, uri)
                Build.VERSION.SDK_INT >= 24 -> CommonUtils.getPathFromFileProvider(this, uri)
                else -> CommonUtils.getFilePathFromUri(this, uri)
            }
            // Handler() binds to the calling thread's looper, so the probe and preview run on that
            // same thread one second later.
            val handler = Handler()
            val delayRunnable = Runnable {
                val ext = CommonUtils.getFileExtension(filePath).uppercase(Locale.getDefault())
                if (ext.contains("PDF")) {
                    try {
                        encryptPdf(filePath, "")
                        openPreview(filePath, "")
                    } catch (e: Exception) {
                        if (e.message.toString().contains("password")) {
                            showPasswordDialog(filePath)
                        } else {
                            ToastUtil.showLong("文件无法打开")
                            finish()
                        }
                    }
                } else {
                    openPreview(filePath, "")
                }
            }
            handler.postDelayed(delayRunnable, 1000L)
        } else if (prefs.getString("isVip") != "1") {
            showPrivacyOrAd()
        } else {
            launchMain(false, "", "")
        }
    }

    fun openPreview(path: String, password: String) {
        // The path and password go to TbsWebviewActivity, and finish closes this screen once the
        // preview starts.
        val intent = Intent(this, TbsWebviewActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("password", password)
        intent.putExtra("title", "预览")
        startActivity(intent)
        finish()
    }

    fun showPasswordDialog(filePath: String) {
        if (passwordDialog == null) {
            passwordDialog = AlertDialog.Builder(this).create()
        }
        passwordDialog?.show()
        passwordDialog?.setCanceledOnTouchOutside(true)
        passwordDialog?.setCancelable(true)
        // The window is asserted non-null, which holds after show().
        val window = passwordDialog?.window!!
        window.setContentView(R.layout.dialog_pwd_edit)
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val passwordEdit = window.findViewById<EditText>(R.id.dialog_pwd_edit_edit)
        val eyeImage = window.findViewById<ImageView>(R.id.dialog_pwd_edit_image)
        val okText = window.findViewById<TextView>(R.id.dialog_pwd_edit_ok)
        val hintText = window.findViewById<TextView>(R.id.dialog_pwd_edit_hint)
        val cancelText = window.findViewById<TextView>(R.id.dialog_pwd_edit_cancel)

        // A tap on the masked field shows the password with open_eye; a tap on the visible field
        // masks it with close_eye. Moving the selection keeps the cursor at the end of the text.
        eyeImage.setOnClickListener {
            if (!passwordVisible) {
                applyEyeIcon(
                    R.drawable.open_eye,
                    HideReturnsTransformationMethod.getInstance(),
                    passwordEdit!!
                )
            } else {
                applyEyeIcon(
                    R.drawable.close_eye,
                    PasswordTransformationMethod.getInstance(),
                    passwordEdit!!
                )
            }
            passwordEdit.setSelection(passwordEdit.text.length)
            eyeImage.setImageDrawable(eyeDrawable)
            passwordVisible = !passwordVisible
        }

        // Cancel abandons the file and closes this screen as well as the dialog.
        cancelText.setOnClickListener {
            finish()
            passwordDialog?.dismiss()
        }

        passwordDialog?.setOnDismissListener {
            // The bitmap is freed only if one was decoded and is not yet recycled. The drawable is
            // detached and the image cleared so nothing keeps a reference to the recycled bitmap.
            if (splashBitmap != null && !splashBitmap!!.isRecycled) {
                eyeDrawable?.callback = null
                splashBitmap?.recycle()
                splashBitmap = null
                eyeImage.setImageDrawable(null)
            }
        }

        okText.setOnClickListener {
            // Empty input only shows a toast. Otherwise the password is probed: success opens the
            // preview and closes the dialog, while a password error reveals the hint and keeps the
            // dialog open for another try.
            if (passwordEdit.text.toString().isEmpty()) {
                ToastUtil.show("请输入密码!")
            } else {
                try {
                    encryptPdf(filePath, passwordEdit.text.toString())
                    openPreview(filePath, passwordEdit.text.toString())
                    passwordDialog?.dismiss()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        hintText.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun showPrivacyOrAd() {
        // The server switch decides the route. When it is on, the ad SDK is configured and
        // initialized, then loadSplashAd runs; when it is off or init fails, MainActivity opens
        // directly.
        loadAdContent(object : AdSwitchCallback {
            override fun onResult(isLock: Boolean) {
                if (isLock) {
                    LogUtil.log("进来了HbySDK")
                    val builder = HbySdkConfiguration.Builder()
                    builder.setDebug(false)
                    builder.setChannel(App.getInstance().getAppChannel())
                    // The controller refuses app-list and location access and allows device info
                    // and the MAC address.
                    builder.setCustomController(object : HbyCustomController {
                        override fun hbyCanGetAppList() = false

                        override fun hbyCanGetLocationInfo() = false

                        override fun hbyCanUseDeviceInfo() = true

                        override fun hbyCanUseMacAddress() = true
                    })
                    HbySDK.initAdConfig(HbySdkConfiguration(builder))
                    // The app id follows the same channel order as the slot ids: secondary first,
                    // then tertiary, else the default.
                    val appId = when {
                        ChannelUtils.isSecondaryChannel(this@StartPageActivity) -> "10000012"
                        ChannelUtils.isTertiaryChannel() -> "10000011"
                        else -> "10000009"
                    }
                    HbySDK.init(this@StartPageActivity, appId, object : InitListener {
                        override fun onSuccess() {
                            loadSplashAd()
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            launchMain(false, "", "")
                        }
                    })
                } else {
                    launchMain(false, "", "")
                }
            }
        })
    }

    fun loadAdContent(callback: AdSwitchCallback) {
        LogUtil.log(
            "mApp.appChannel:" + App.getInstance().getAppChannel() +
                    "--AppUtils.getAppPackageName():" + AppUtils.getAppPackageName()
        )
        val obs = ApiClient.getService()
            .getAdShow("android", App.getInstance().getAppChannel(), AppUtils.getAppPackageName())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Only code 1 with non-empty data is searched for the android-startup-1 entry. A normal
        // status stores true under the package name plus that key and reports true; any other
        // status stores and reports false. Other codes, empty data, data with no such entry and
        // request errors report false.
        obs.doOnNext { adShowBean ->
            LogUtil.log("adShowBean:" + Gson().toJson(adShowBean))
            if (adShowBean.code == 1) {
                if (adShowBean.data != null && adShowBean.data.size > 0) {
                    // Every entry is checked, so the callback runs once for each entry with that
                    // name.
                    adShowBean.data.forEachIndexed { _, item ->
                        if (item.name == "android-startup-1") {
                            if (item.status == "normal") {
                                prefs.putBoolean(AppUtils.getAppPackageName() + "android-startup-1", true)
                                callback.onResult(true)
                            } else {
                                prefs.putBoolean(AppUtils.getAppPackageName() + "android-startup-1", false)
                                callback.onResult(false)
                            }
                        }
                    }
                    if (adShowBean.data.none { it.name == "android-startup-1" }) {
                        callback.onResult(false)
                    }
                } else {
                    callback.onResult(false)
                }
            } else {
                callback.onResult(false)
            }
        }
            .doOnError { callback.onResult(false) }
            .subscribe()
    }

    fun launchMain(isFenXiang: Boolean, path: String, password: String) {
        // Every caller here passes false and empty strings, but the extras are still set, so
        // MainActivity always receives these keys.
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isFenXiang", isFenXiang)
        intent.putExtra("path", path)
        intent.putExtra("password", password)
        startActivity(intent)
        // Finishing removes the launch screen from the back stack.
        finish()
    }
}
