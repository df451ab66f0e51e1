/*
 * Runs the launch screen. On first run it shows a full-screen privacy dialog; once the stored
 * agreement flag is set, it copies IDs from manifest metadata, sets up analytics, crash reporting,
 * networking and OCR, and then either shows a swipeable guide pager or dispatches the launch
 * intent. enterApp is the hub: onCreate calls it when the flag is already true, and agreeAndEnter
 * and onSplashInClick also call it. It chooses the guide pager when the stored launch version
 * differs from appVersion. handleLaunchIntent sends ACTION_VIEW and ACTION_SEND files to the web
 * viewer, with a password dialog for encrypted PDFs, and sends everything else to MainActivity.
 * Dialog and bitmap fields are shared between the methods that show the dialogs and their
 * callbacks, and SDK setup runs on a background thread while the UI continues.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R as AppR
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.StartPageListBean
import com.example.yinleme.zhuanzhuandashi.bean.VideoOpenBean
import com.example.yinleme.zhuanzhuandashi.widget.YStickIndicator
import com.liulishuo.filedownloader.FileDownloader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

import unnamed.ApiClient
import io.reactivex.rxjava3.functions.Consumer
import unnamed.ChannelUtils
import unnamed.ClickSpan
import unnamed.CommonUtils
import unnamed.DataHolder
import unnamed.FileTypeHelper
import unnamed.HttpInterceptor
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import unnamed.LogoConstants
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.OcrManager
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.ServiceConfig
import unnamed.SpUtil
import unnamed.StorageUtil
import unnamed.Startup
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import unnamed.ToastUtil

class StartPageActivity : AppCompatActivity() {
    private val spUtils: SpUtil = SpUtil.getInstance()
    /**
     * Disposed in onDestroy only if it has been set and is not already disposed.
     */
    private var disposable: Disposable? = null
    private val hList = ArrayList<Any>()
    private val iList = ArrayList<Any>()
    private var skipFlag = false

    /**
     * Matches the four entries in splashImages, so index 3 is the page where the enter button
     * appears.
     */
    private val pageCount = 4 //总页数

    private var adapter: BaseQuickAdapter<StartPageListBean, BaseViewHolder>? = null
    private var privacyDialog: AlertDialog? = null
    private var hintDialog: AlertDialog? = null
    private var passwordDialog: AlertDialog? = null
    /**
     * Bitmap for the password eye icon, decoded again on each toggle and recycled when the
     * password dialog is dismissed.
     */
    private var eyeBitmap: Bitmap? = null
    private var eyeDrawable: BitmapDrawable? = null
    /**
     * False means the password is masked; toggleEye reads it before flipping it.
     */
    private var passwordVisible = false
    /**
     * Last first-visible page index sent to the indicator, so the indicator updates only when the
     * page changes; it starts at 0 to match setCurIndex(0).
     */
    var oldHeight = 0
    private val shouldAutoOpen = true
    private var lastType = "1"
    /**
     * Compared with the stored launch version. When they differ, the guide pager is shown and this
     * value is saved, so changing this string shows the guide again after an update.
     */
    private val appVersion = "3.9.1"

    /**
     * Guide images in page order; the last one is replaced per channel in InItRecyList. Its size
     * drives the bean loop and the indicator count, and titles, hints1 and hints2 are indexed in
     * parallel, so they need at least as many entries.
     */
    private val splashImages: List<Int> = listOf(
        R.drawable.splashpage1,
        R.drawable.splashpage2,
        R.drawable.splashpage3,
        R.drawable.splashpage4_10
    )
    private val titles: List<String> = listOf("", "", "", "")
    private val hints1: List<String> =
        listOf("", "", "", "")
    /**
     * Second hint line for each page; the embedded newline splits each hint over two lines.
     */
    private val hints2: List<String> = listOf(
        "支持PNG/JPG/HEIC/RAW/TIF等\n多格式转换",
        "", "精准识别图片格式及内容，可\n转为Word/Excel", "还有图片拼接、图片裁剪、证件照\n等功能"
    )

    /**
     * Runs after privacy agreement. It starts the video-open config request, copies IDs from
     * metadata into static fields, starts SDK setup on a background thread, initialises crash
     * reporting on this thread, fixes a persistent user id, resolves the OAID, and finally chooses
     * between the guide pager and direct dispatch. Because SDK setup runs concurrently, code after
     * the thread start cannot assume those SDKs are ready.
     */
    private fun enterApp() {
        val str_app = resources.getString(R.string.title_name)
        fetchVideoOpenConfig()

        // The package name is read back from PackageInfo. It is reused as the file provider
        // authority prefix and as the crash-report package name.
        val packageUrl = packageManager
        val packageName = this.packageName
        val packageInfo = packageUrl.getPackageInfo(packageName, 0)
        val packageNames = packageInfo.packageName
        LogUtil.log("" + packageNames + ".fileprovider")

        // These metadata reads happen before the thread starts, because initSdks reads App.wxAppId
        // and App.qqAppId.
        ChannelUtils.primaryAdId = CommonUtils.getMetaData("")
        ChannelUtils.bannerId = CommonUtils.getMetaData("BANNER_ID")
        ChannelUtils.bannerTwoId = CommonUtils.getMetaData("BANNER_TWO")
        ChannelUtils.nativeAdId = CommonUtils.getMetaData("")
        ChannelUtils.interstitialAdId = CommonUtils.getMetaData("")
        ChannelUtils.rewardAdId = CommonUtils.getMetaData("")
        App.wxAppId = CommonUtils.getMetaData("")
        App.qqAppId = CommonUtils.getMetaData("")
        App.pendingUrl = CommonUtils.getMetaData("ONKEY_ID")

        // 第三方初始化放到子线程
        Thread { initSdks(packageNames) }.start()

        //测试崩溃上报
        CrashReport.setIsDevelopmentDevice(this, AppUtils.isAppDebug())

        //初始化崩溃上报用户策略
        val userStrategy = CrashReport.UserStrategy(this)
        //设置app渠道号
        userStrategy.setAppChannel(CommonUtils.getMetaData("UMENG_CHANNEL"))
        //设置app版本
        userStrategy.setAppVersion(AppUtils.getAppVersionName())
        //设置app包名
        userStrategy.setAppPackageName(packageNames)
        CrashReport.initCrashReport(this, CommonUtils.getMetaData("BUGLY_ID"), false, userStrategy)

        // A stored id is reused. Otherwise the phone identifier is tried first, with the device
        // serial id as the fallback, and the result is saved so later launches report the same
        // user id. If both are empty, an empty value is saved and the isEmpty check repeats the
        // lookup on the next launch.
        val str = spUtils.getString("imei")
        if (str.isEmpty()) {
            var imgeicId = CommonUtils.getPhoneIdentifier()
            if (imgeicId.isEmpty()) {
                imgeicId = CommonUtils.getDeviceSerialId()
            }
            spUtils.putString("imei", imgeicId)

            App.getInstance().setUserId(imgeicId)
        } else {
            App.getInstance().setUserId(spUtils.getString("imei"))
        }

        //oaid
        if (!spUtils.getString("imagzh_oaid").isEmpty()) {
            val oaid = spUtils.getString("imagzh_oaid")
            App.getInstance().setOaid(oaid)
            if (oaid.isEmpty()) {
                App.getInstance().getOaid()
            }
        } else {
            App.getInstance().getOaid()
        }

        // 获取上次启动的版本号
        val str_launchImage = spUtils.getString("isFirsttupianStartShow")
        if (str_launchImage == null || str_launchImage.isEmpty() || spUtils.getString("isFirsttupianStartShow") != appVersion) {
            InItRecyList()
        } else {
            handleLaunchIntent("1")
        }
    }

    /**
     * 初始化第三方
     */
    private fun initSdks(packageName: String) {
        // Runs on the background thread started in enterApp, so every call here happens off the
        // main thread, in this order: analytics, downloader, WeChat and QQ clients, OCR, HTTP
        // config, refresh defaults, resources and the global RxJava error handler.
        initUmeng()

        FileDownloader.setup(this)

        //WeChat
        App.getInstance().wxApi = WXAPIFactory.createWXAPI(this, null)
        // A second WeChat API instance is created and kept alongside the primary one.
        App.getInstance().setWxApiBackup(WXAPIFactory.createWXAPI(this, null))
        LogUtil.log("wxid==" + App.wxAppId)
        // Registers with the id copied from metadata in enterApp before this thread was started.
        App.getInstance().wxApi.registerApp(App.wxAppId)
        // The QQ data holder is created only when QQ is installed, and it uses the same
        // fileprovider authority that enterApp logs.
        if (CommonUtils.isQqInstalled(this)) {
            App.getInstance().setDataHolder(
                DataHolder.createInstance(App.qqAppId, applicationContext, packageName + ".fileprovider")
            )
        }

        //OCR初始化
        OcrManager.setLicense(App.ocrLicenseKey)
        // The engine is initialised at most once per process. A non-zero return code marks failure
        // and is only logged, so the rest of startup continues.
        if (!OcrManager.isInitialized()) {
            val statusCode: Int = OcrManager.initEngine(this)
            if (statusCode != 0) {
                LogUtil.log("initEngine失败, 不要调用其他接口，ret = $statusCode")
            }
        }

        //Http
        App.getInstance().setServiceConfig(
            ServiceConfig.Builder()
                .addInterceptor(
                    HttpInterceptor()
                )
                .connectTimeout(
                    20L,
                    TimeUnit.SECONDS
                )
                .readTimeout(
                    20L,
                    TimeUnit.SECONDS
                )
                .writeTimeout(
                    20L,
                    TimeUnit.SECONDS
                ).build()
        )

        // Installs a default initialiser applied to each SmartRefreshLayout created afterwards,
        // tagging its inner layout.
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            layout.layout.tag = "close egg"
        }

        CommonUtils.initResources()

        // Errors that RxJava cannot deliver to a subscriber are routed here and only logged.
        // Without a handler, RxJava passes them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(object : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                LogUtil.log("" + e)
            }
        })
    }

    /**
     * The skip and enter buttons both dispatch with type "2". Without a view or send intent, that
     * opens MainActivity immediately, with no delay.
     */
    private fun onSkipClick(view: View) { //跳过
        handleLaunchIntent("2")
    }

    private fun onToMainClick(view: View) {
        handleLaunchIntent("2")
    }

    /**
     * 打开TBS
     */
    fun openWebView(path: String, password: String) {
        // Passes the path and password as extras and finishes, so the start page does not stay on
        // the back stack.
        val intent = Intent(this@StartPageActivity, TbsWebviewActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("password", password)
        intent.putExtra("title", "")
        startActivity(intent)
        finish()
    }

    /**
     * Used for ACTION_SEND after the one-second delay. A PDF is first opened with an empty
     * password, and an exception whose message contains "password" is treated as an encrypted file
     * and leads to the password dialog. Any other failure shows a toast and finishes, and non-PDF
     * files go straight to the viewer.
     */
    private fun openSharedFile(path: String) {
        val ext = CommonUtils.getFileExtension(path).uppercase(Locale.getDefault())
        if (ext.contains("PDF")) {
            //判断是否有密码
            try {
                checkPdfPassword(path, "")
                openWebView(path, "")
            } catch (e: Exception) {
                if (e.message.toString().contains("password")) {
                    showPwdDialog(path)
                } else {
                    ToastUtil.showLong("文件无法打开")
                    finish()
                }
            }
        } else {
            openWebView(path, "")
        }
    }

    /**
     * Posted with a one-second delay by handleLaunchIntent("1"); opens MainActivity without a
     * file.
     */
    private fun openMainLater() {
        openMainActivity(false, "", "")
    }

    /**
     * Acts only when the button text equals the literal compared here. It then logs an analytics
     * event and runs enterApp.
     */
    private fun onSplashInClick(view: View) {
        if (findViewById<TextView>(AppR.id.activity_start_page_in).text == "") { //开屏图
            MobclickAgent.onEvent(this, "skip_page")
            skipFlag = false
            enterApp()
        }
    }

    /**
     * Dismisses both dialogs and finishes the activity, so confirming the hint leaves the start
     * page.
     */
    fun onHintOk(view: View?) {
        privacyDialog?.dismiss()
        hintDialog?.dismiss()
        finish()
    }

    /**
     * Closes only the hint, leaving the non-cancelable privacy dialog open for another choice.
     */
    fun onHintCancel(view: View?) {
        hintDialog?.dismiss()
    }

    /**
     * When passwordVisible is false, the text is shown with the open-eye icon; when it is true,
     * the text is masked again with the closed-eye icon. The selection is then placed at the end
     * of the input so the cursor stays after the last character.
     */
    private fun toggleEye(edit: EditText, image: ImageView, view1: View) {
        if (!passwordVisible) {
            val transformationMethod = HideReturnsTransformationMethod.getInstance()
            applyPwdEye(R.drawable.open_eye, transformationMethod, edit)
        } else {
            val transformationMethod = PasswordTransformationMethod.getInstance()
            applyPwdEye(R.drawable.close_eye, transformationMethod, edit)
        }
        edit.setSelection(edit.text.length)
        // applyPwdEye has just replaced eyeDrawable, so the icon matches the new state.
        image.setImageDrawable(eyeDrawable)
        passwordVisible = !passwordVisible //切换反向
    }

    /**
     * Declining to enter a password finishes the activity, so the shared or opened file is
     * abandoned.
     */
    fun onPwdCancel(view: View?) {
        finish()
        passwordDialog?.dismiss()
    }

    /**
     * Releases the eye bitmap when the password dialog closes. The drawable callback is detached
     * and the ImageView cleared so nothing draws the recycled bitmap. If the eye was never
     * toggled, eyeBitmap is null and nothing happens, and a second dismiss does nothing because
     * the field was set to null.
     */
    private fun onPwdDismiss(image: ImageView, dialogInterface: DialogInterface?) {
        // 回收 eyeBitmap
        if (eyeBitmap != null && !eyeBitmap!!.isRecycled) {
            eyeDrawable?.callback = null
            eyeBitmap?.recycle()
            eyeBitmap = null
            image.setImageDrawable(null)
        }
    }

    /**
     * Empty input only shows a toast. Otherwise the password is tested by opening the PDF with it.
     * Success opens the viewer with that password, while an exception mentioning "password"
     * reveals the wrong-password hint and keeps the dialog open. Other exceptions leave the dialog
     * unchanged.
     */
    private fun onPwdOk(edit: EditText, path: String, hint: TextView, view1: View) {
        if (edit.text.toString().isEmpty()) {
            ToastUtil.show("")
        } else {
            try {
                checkPdfPassword(path, edit.text.toString())
                openWebView(path, edit.text.toString())
                passwordDialog?.dismiss()
            } catch (e: Exception) {
                if (e.message.toString().contains("password")) {
                    hint.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun onPrivacyOk(view: View) {
        agreeAndEnter()
    }

    /**
     * Runs whenever the privacy dialog is dismissed. If the stored flag is still false, it sets
     * the flag and requests the banner. showPrivacyDialog makes the same check when the dialog is
     * shown, so for an unset flag the request is made once.
     */
    private fun onPrivacyDismiss(dialog: DialogInterface?) {
        val hasAgreed = spUtils.getBoolean("", false)
        if (!hasAgreed) {
            spUtils.putBoolean("", true)
            fetchBanner("")
        }
    }

    /**
     * Passes "1", so the hint keeps its layout's default texts; only "2" switches to the refusal
     * wording.
     */
    fun onPrivacyCancel(view: View?) {
        showHintDialog("1")
    }

    /**
     * Saves appVersion first, so the guide appears once per version even if the user leaves
     * partway through. It then reveals the guide layout, wires the skip and enter buttons, builds
     * one bean per splash image, and attaches a horizontal RecyclerView with a PagerSnapHelper so
     * each swipe settles on one whole page.
     */
    private fun InItRecyList() {
        spUtils.putString("isFirsttupianStartShow", appVersion)

        findViewById<RelativeLayout>(AppR.id.activity_start_page_splashpagelayout).visibility =
            View.VISIBLE
        findViewById<TextView>(AppR.id.activity_start_page_skip).setOnClickListener { v: View ->
            onSkipClick(
                v
            )
        }
        findViewById<TextView>(AppR.id.item_startpage_list_tomain).setOnClickListener { v: View ->
            onToMainClick(
                v
            )
        }
        // Four dots for the four images, starting on the first.
        findViewById<YStickIndicator>(AppR.id.indicator).setTotalCount(splashImages.size)
        findViewById<YStickIndicator>(AppR.id.indicator).setCurIndex(0)

        // 构建启动页数据
        var idx = 0
        // idx follows the loop position so that titles and hints are read in parallel. At the last
        // index (3 of 4), the channel checks choose style 3, style 4, or the same default image
        // already at the end of the list.
        for (resId in splashImages) {
            val bean = StartPageListBean()
            if (idx == splashImages.size - 1) {
                //最后一张图
                if (ChannelUtils.usesSplashStyle3(this)) {
                    bean.imageId = R.drawable.splashpage4_3
                } else if (ChannelUtils.usesSplashStyle4(this)) {
                    bean.imageId = R.drawable.splashpage4_4
                } else {
                    bean.imageId = R.drawable.splashpage4_10
                }
            } else {
                bean.imageId = resId
            }

            bean.title = titles[idx]
            bean.hint1 = hints1[idx]
            bean.hint2 = hints2[idx]
            // beans is declared lower in the class, but its initialiser runs during construction,
            // so it exists before onCreate can reach this loop.
            beans.add(bean)
            idx++
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val recyclerView = findViewById<RecyclerView>(AppR.id.activity_start_page_rv)
        recyclerView.layoutManager = layoutManager
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(recyclerView)

        // Binds each bean to the item layout. The holder and item are nullable in this signature,
        // so each access is null-guarded, and a null holder leaves the row unbound.
        adapter = object : BaseQuickAdapter<StartPageListBean, BaseViewHolder>(
            R.layout.item_startpage_list, beans
        ) {
            override fun convert(holder: BaseViewHolder?, item: StartPageListBean?) {
                val image = holder?.getView<ImageView>(R.id.item_startpage_list_image)
                val title = holder?.getView<TextView>(R.id.item_startpage_list_title)
                val hint1 = holder?.getView<TextView>(R.id.item_startpage_list_hint1)
                val hint2 = holder?.getView<TextView>(R.id.item_startpage_list_hint2)
                ImageLoader2.load(item?.imageId, image, this@StartPageActivity)
                title?.setText(item?.title)
                hint1?.setText(item?.hint1)
                hint2?.setText(item?.hint2)
            }
        }
        recyclerView.adapter = adapter
        // Runs on every scroll state change, for example when a swipe settles.
        // findFirstVisibleItemPosition returns -1 when nothing is visible, so both updates need an
        // index of 0 or more. The enter button is shown only at index pageCount - 1, which is 3.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val firstIndex: Int? = layoutManager.findFirstVisibleItemPosition()
                LogUtil.log("firstIndex$firstIndex")
                if (firstIndex != null && oldHeight != firstIndex && firstIndex >= 0) {
                    oldHeight = firstIndex
                    findViewById<YStickIndicator>(AppR.id.indicator).setCurIndex(oldHeight)
                }
                if (firstIndex != null && firstIndex >= 0) {
                    if (firstIndex == pageCount - 1) {
                        findViewById<TextView>(AppR.id.item_startpage_list_tomain).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<TextView>(AppR.id.item_startpage_list_tomain).visibility =
                            View.GONE
                    }
                }
            }
        })
    }

    // 打开失败时抛出异常，用于判断PDF是否需要密码
    @Throws(IOException::class)
    private fun checkPdfPassword(sRc: String, sPass: String?) {
        // Constructing the iText PdfReader is the whole check: it throws when the file cannot be
        // opened, and callers look for "password" in the exception message to recognise an
        // encrypted PDF. The password is passed as UTF-8 bytes.
        com.itextpdf.text.pdf.PdfReader(sRc, sPass?.toByteArray(Charsets.UTF_8))
    }

    /**
     * Requests the ad switch on the io scheduler and handles the result on the main thread. Errors
     * are turned into a new VideoOpenBean so the stream completes normally. App.enableFlag is
     * written only when code is 1 and data has at least one entry, and it becomes true only if the
     * first entry's is_ad is "1".
     */
    private fun fetchVideoOpenConfig() {
        val orderId = App.getInstance().getOrderIdOrDefault()
        ApiClient.getService().getVideoOpen(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable ->
                val fallBack = VideoOpenBean()
                fallBack
            }
            .doOnNext { bean: VideoOpenBean? ->
                if (bean != null && bean.code == 1 && bean.data != null && bean.data!!.size > 0) {
                    App.enableFlag =
                        bean.data!![0].is_ad == "1"
                }
            }
            .doOnError { t: Throwable? -> }
            .subscribe()
    }

    /**
     * Decodes the icon into a new bitmap, wraps it for toggleEye to display, and applies the
     * masking method. Each call replaces both fields, and onPwdDismiss recycles the bitmap held at
     * that time.
     */
    private fun applyPwdEye(resId: Int, method: TransformationMethod, edit: EditText) {
        eyeBitmap = BitmapFactory.decodeResource(this.resources, resId)
        eyeDrawable = BitmapDrawable(this.resources, eyeBitmap)
        edit.transformationMethod = method
    }

    //跳转到首页处理
    fun openMainActivity(i: Boolean, sharePath: String, password: String) {
        val intent = Intent(this@StartPageActivity, MainActivity::class.java)
        intent.putExtra("", i)
        intent.putExtra("path", sharePath)
        intent.putExtra("password", password)
        startActivity(intent)
        finish()
    }

    /**
     * 统一处理启动意图的分发：可直接打开文件或进入主页
     */
    fun handleLaunchIntent(type: String) {
        // 初始化保存路径
        App.appName = CommonUtils.getMetaData("SAVE_PATH")
        // Each path is the root path, a slash, the app name, then a subfolder. For a root R and
        // app name N, the first one is R/N/down/.
        App.downloadDir = StorageUtil.getRootPath() + "/" + App.appName + "/down/"
        App.apkDir = StorageUtil.getRootPath() + "/" + App.appName + "/apk/"
        App.zipDownloadDir = StorageUtil.getRootPath() + "/" + App.appName + "/down/zip/"
        App.imageCacheDir = StorageUtil.getRootPath() + "/" + App.appName + "/imagecache/"
        App.fontDir = StorageUtil.getRootPath() + "/" + App.appName + ""

        // These two overwrite the values above, so downloads go under the files-dir path while the
        // other three keep the storage-root form. No separator is inserted between the files-dir
        // path and the app name.
        App.downloadDir = CommonUtils.getFilesDirPath("") + App.appName + "/down/"
        App.zipDownloadDir = CommonUtils.getFilesDirPath("") + App.appName + "/down/zip/"

        // A file opened from another app is resolved to a local path by API level: it is copied to
        // cache on 29 and above, resolved through the FileProvider on 24 to 28, and read as a file
        // path below 24.
        if (Intent.ACTION_VIEW == intent.action) {
            val url = intent.dataString
            val sharePath = if (Build.VERSION.SDK_INT >= 29) { //大于or等于android10
                CommonUtils.copyUriToCache(this, Uri.parse(url))
            } else if (Build.VERSION.SDK_INT >= 24) { //大于or等于android7
                CommonUtils.getPathFromFileProvider(this, Uri.parse(url))
            } else {
                CommonUtils.getFilePathFromUri(this, Uri.parse(url))
            }
            val extName = CommonUtils.getFileExtension(sharePath)
            // Unsupported extensions show a toast and finish, and the return keeps the method from
            // going on to open the file.
            if (!FileTypeHelper.getInstance().isSupportedFileType(this, extName.uppercase(Locale.getDefault()))) {
                ToastUtil.showLong("不支持该类型")
                finish()
                return
            }
            // Same encrypted-PDF check as openSharedFile, but it runs immediately instead of after
            // a delay.
            if (CommonUtils.getFileExtension(sharePath).uppercase(Locale.getDefault()).contains("PDF")) {
                //判断是否有密码
                try {
                    checkPdfPassword(sharePath, "")
                    openWebView(sharePath, "")
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        showPwdDialog(sharePath)
                    } else {
                        ToastUtil.showLong("文件无法打开")
                        finish()
                    }
                }
            } else {
                openWebView(sharePath, "")
            }
        } else if (Intent.ACTION_SEND == intent.action) {
            // The shared stream URI is resolved the same way as in the view branch, then opened
            // through openSharedFile after one second.
            val sharePathUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            val sharePath = if (Build.VERSION.SDK_INT >= 29) { //大于or等于android10
                CommonUtils.copyUriToCache(this, sharePathUri)
            } else if (Build.VERSION.SDK_INT >= 24) { //大于or等于android7
                CommonUtils.getPathFromFileProvider(this, sharePathUri)
            } else {
                CommonUtils.getFilePathFromUri(this, sharePathUri)
            }
            Handler().postDelayed(
                { openSharedFile(sharePath) },
                1000
            )
        } else {
            // Type "1", from enterApp for a returning user, waits one second with the start layout
            // still on screen. Other types, such as "2" from the guide buttons, open MainActivity
            // right away.
            if (type == "1") {
                Handler().postDelayed(
                    { openMainLater() },
                    1000
                )
            } else {
                openMainActivity(false, "", "")
            }
        }
    }

    /**
     * Dismissing the privacy dialog also fires its dismiss listener, onPrivacyDismiss. Storing the
     * flag makes onCreate skip the dialog on later launches, and enterApp then continues startup.
     */
    private fun agreeAndEnter() {
        privacyDialog?.dismiss()
        spUtils.putBoolean("", true)

        enterApp()
    }

    /** 初始化友盟  */
    private fun initUmeng() {
        // preInit runs before init. Both are called from initSdks on the background thread.
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(applicationContext, "", "")

        UMConfigure.init(
            applicationContext,
            "",
            "",
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
    }

    /**
     * Reuses one AlertDialog. show() comes first because AlertDialog installs its own content when
     * it is first shown, which would replace a layout set earlier. Clearing FLAG_NOT_FOCUSABLE and
     * FLAG_ALT_FOCUSABLE_IM lets views in the custom layout take focus.
     */
    private fun showHintDialog(type: String) {
        if (hintDialog == null) {
            hintDialog = AlertDialog.Builder(this).create()
        }
        hintDialog?.show()
        hintDialog?.setCanceledOnTouchOutside(true)
        hintDialog?.setCancelable(true)
        val window = hintDialog?.window
        window?.setContentView(R.layout.dialog_hint2)
        window?.setBackgroundDrawableResource(R.color.transparency) // 背景透明确保整洁

        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val ok = window?.findViewById<TextView>(R.id.dialog_hint2_ok)
        val cancel = window?.findViewById<TextView>(R.id.dialog_hint2_cancel)
        val hint = window?.findViewById<TextView>(R.id.dialog_hint2_text)
        //2拒绝授权
        if (type == "2") {
            hint?.text = "拒绝授权将不能正常使用本软件"
            ok?.text = ""
        }
        // Listeners are bound again on every show, replacing those from the previous showing.
        ok?.setOnClickListener { v: View -> onHintOk(v) }
        cancel?.setOnClickListener { v: View -> onHintCancel(v) }
    }

    /**
     * 输入密码弹窗
     *
     * @param path 文件地址
     */
    fun showPwdDialog(path: String) {
        // Uses the same reuse and after-show layout pattern as the hint dialog. window!! throws if
        // the shown dialog has no window. The dialog can be cancelled by touching outside, and
        // that still runs the dismiss listener, which releases the eye bitmap.
        if (passwordDialog == null) {
            passwordDialog = AlertDialog.Builder(this).create()
        }
        passwordDialog?.show()
        passwordDialog?.setCanceledOnTouchOutside(true)
        passwordDialog?.setCancelable(true)
        val window = passwordDialog?.window
        window!!.setContentView(R.layout.dialog_pwd_edit)
        window.setBackgroundDrawableResource(R.color.transparency) // 背景透明确保整洁

        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val edit = window.findViewById<EditText>(R.id.dialog_pwd_edit_edit)
        val image = window.findViewById<ImageView>(R.id.dialog_pwd_edit_image)
        val ok = window.findViewById<TextView>(R.id.dialog_pwd_edit_ok)
        val hint = window.findViewById<TextView>(R.id.dialog_pwd_edit_hint)
        val cancel = window.findViewById<TextView>(R.id.dialog_pwd_edit_cancel)
        // Each listener captures this layout's views and the PDF path, so a later call with
        // another path rebinds them.
        image.setOnClickListener { v: View -> toggleEye(edit, image, v) }
        cancel.setOnClickListener { v: View -> onPwdCancel(v) }
        passwordDialog?.setOnDismissListener { dialog: DialogInterface? ->
            onPwdDismiss(
                image,
                dialog
            )
        }
        ok.setOnClickListener { v: View -> onPwdOk(edit, path, hint, v) }
    }

    /**
     * Full-screen and non-cancelable, so the only ways out are the agree and decline buttons.
     * Removing the decor padding and setting MATCH_PARENT makes the layout fill the screen. The
     * layout flags let it draw behind a transparent status bar with dark icons, and the
     * status-height view is sized to the status bar so content starts below it.
     */
    private fun showPrivacyDialog() {
        if (privacyDialog == null) {
            privacyDialog = AlertDialog.Builder(this).create()
        }
        privacyDialog?.show()
        privacyDialog?.setCanceledOnTouchOutside(false)
        privacyDialog?.setCancelable(false)
        val window = privacyDialog?.window
        window?.setContentView(R.layout.dialog_yinsi_zhengce)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.horizontalMargin = 0f
        window?.attributes = lp
        window?.setBackgroundDrawableResource(R.color.transparency)

        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val decorView = window?.decorView
        // 内容延伸到状态栏，状态栏使用浅色样式
        decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // 设置状态栏颜色
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = resources.getColor(R.color.transparency)
        val ok = window?.findViewById<TextView>(R.id.dialog_yinsi_ok)
        val selectHint = window?.findViewById<TextView>(R.id.dialog_yinsi_selecttext)
        val cancel = window?.findViewById<TextView>(R.id.dialog_yinsi_nook)
        val view = window?.findViewById<View>(R.id.dialog_layout_status_height)
        val sysLogo = window?.findViewById<ImageView>(R.id.dialog_yinsi_zhengce_logo)
        val alertBg = window?.findViewById<RelativeLayout>(R.id.dialog_yinsi_zhengce_bg)
        alertBg?.background =
            ContextCompat.getDrawable(this, LogoConstants.LAUNCH)
        sysLogo!!.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                LogoConstants.LOGO2
            )
        )
        val params = view?.layoutParams
        if (params != null) {
            params.height = CommonUtils.getStatusBarHeightCompat(this)
        }

        val text1 = ""
        val text2 = ""

        val sp1 = SpannableString(text1)
        val sp2 = SpannableString(text2)
        // Each span opens LookTextActivity without finishing, so the privacy dialog is still
        // showing when the user returns.
        val clickSpan1: ClickSpan = object : ClickSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@StartPageActivity, LookTextActivity::class.java)
                intent.putExtra("name", "")
                startActivity(intent)
            }
        }

        val clickSpan2: ClickSpan = object : ClickSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@StartPageActivity, LookTextActivity::class.java)
                intent.putExtra("name", "")
                startActivity(intent)
            }
        }

        sp1.setSpan(clickSpan1, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp2.setSpan(clickSpan2, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        selectHint?.append(
            "在您使用本软件前，请您认真阅读并了解相应的隐私服务协议，以了解我们的服务内容和您的相关个人信息的处理规则。我们将严格的按照隐私服务协议为您提供服务，保护您的个人信息。为了保证您可以正常使用本软件的各项基本工具，我们将根据您使用的不同功能，可能会分别向您申请所需权限。\n\n请您在使用"
                + resources.getString(R.string.title_name) + "前仔细阅读并同意"
        )
        selectHint?.append(sp1)
        selectHint?.append("")
        selectHint?.append(sp2)
        selectHint?.append("")

        // LinkMovementMethod is what lets taps reach the ClickSpans inside the TextView.
        selectHint?.movementMethod = LinkMovementMethod.getInstance()
        ok?.setOnClickListener { v: View -> onPrivacyOk(v) }
        privacyDialog?.setOnDismissListener { dialog: DialogInterface? ->
            onPrivacyDismiss(
                dialog
            )
        }
        cancel?.setOnClickListener { v: View -> onPrivacyCancel(v) }

        // Same one-time banner request as in onPrivacyDismiss, here checked when the dialog is
        // shown.
        val hasAgreedBefore = spUtils.getBoolean("", false)
        if (!hasAgreedBefore) {
            spUtils.putBoolean("", true)
            fetchBanner("")
        }
    }

    /**
     * Sets the launch logo, then branches on the stored agreement flag. If it is true, enterApp
     * runs at once; if false, the privacy dialog is shown and the flow waits for its buttons. The
     * click listener and Startup.start() run in both cases.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start_page)
        //系统启动屏LOGO
        val sysLogo = this.findViewById<ImageView>(AppR.id.activity_start_page_image)
        sysLogo.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                LogoConstants.LAUNCH
            )
        )
        //隐私协议授权
        val isAgree = spUtils.getBoolean("", false)
        if (isAgree) {
            //已经同意
            enterApp()
        } else {
            showPrivacyDialog()
        }
        findViewById<TextView>(AppR.id.activity_start_page_in).setOnClickListener { v: View ->
            onSplashInClick(
                v
            )
        }

        Startup.start()
    }

    /**
     * Backing list for the guide adapter, filled by InItRecyList.
     */
    private val beans = ArrayList<StartPageListBean>()

    override fun onDestroy() {
        // Clears the views in the splash container and disposes the held subscription before the
        // activity is torn down.
        findViewById<RelativeLayout>(AppR.id.splash_container_half_size).removeAllViews()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if ("2" == lastType && !shouldAutoOpen) {
            handleLaunchIntent("2")
        }
    }

    override fun onStart() {
        super.onStart()
    }

    fun fetchBanner(type: String) {
        val orderId = App.getInstance().getOrderIdOrDefault()
        ApiClient.getService().getBanner(orderId, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable ->
                val fallBack = BannerBean()
                fallBack
            }
            .doOnNext { bean: BaseSocketBean? ->

            }
            .doOnError { t: Throwable? -> }
            .subscribe()
    }

    /**
     * Not calling super means the back key does nothing here, so the user leaves only through the
     * dialogs or the navigation helpers.
     */
    override fun onBackPressed() {
        // 启动页屏蔽返回键
    }
}
