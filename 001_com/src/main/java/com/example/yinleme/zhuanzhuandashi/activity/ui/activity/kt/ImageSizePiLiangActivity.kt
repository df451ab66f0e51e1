/*
 * Holds the callbacks that an image-size batch screen passes to asynchronous requests. Fallbacks
 * turn a Throwable into an empty or coded bean, so a failed call still yields a value, and loggers
 * and no-op consumers absorb record-update results. A Gson TypeToken describes a file-info list.
 * FileCountResultHandler carries the main path: it takes a file-count result, stores the daily
 * total on App, and then loads user info, stops for an oversized file, shows a membership dialog,
 * fetches a service address or opens the VIP page. AdapterRefreshRunnable redraws the list adapter
 * when run.
 */
/*
 * Lets the user pick a batch of images, choose a target size either as a percentage of each
 * original or as a typed width and height, and then scale and save every image into a new folder
 * before offering a jump to a preview screen. All image state lives in selectedItems, which the
 * grid adapter shares directly; its last entry is always a placeholder bean with an empty path
 * that acts as the add tile, so the picker handlers, the stop condition in processImage and the
 * start-button check all count one extra entry. The seekbar, the two text watchers and the tab
 * listener each rewrite the afterWidth/afterHeight of every bean and then refresh the adapter.
 * processImage takes those sizes and works through the list one image every two seconds on the
 * main thread. Long-press drag reorders the grid, and dropping an item on the start button removes
 * it.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.adapter.ImageToPdfAdapter1
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForListBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ActivityPresenter
import com.liulishuo.filedownloader.FileDownloader
import unnamed.EventReporter
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ImageActionEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.blankj.utilcode.util.EncryptUtils
import unnamed.AppManager
import unnamed.ImageEngineFactory
import unnamed.DensityUtil
import unnamed.StatusBarUtil
import io.reactivex.rxjava3.disposables.Disposable
import unnamed.DateUtils
import unnamed.ToastUtil
import unnamed.WatermarkHelper
import unnamed.CommonUtils

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import unnamed.ChannelUtils
import unnamed.VipManager
/**
 * Registered as the adapter's item click listener in onCreate, so tapping an image opens its
 * watermarked preview through onItemClick.
 */
class ImageSizePiLiangActivity : BaseActivity<ActivityPresenter>(), ImageToPdfAdapter1.ItemClickListener {

    /**
     * Built in onCreate over the same selectedItems instance, so any change to that list is shown
     * after a notify call and no copy is made.
     */
    private var adapter: ImageToPdfAdapter1? = null
    /**
     * Written only through setDragState, which clearView calls with false when a drag is released.
     */
    private var dragging = false
    /**
     * Read through isInDeleteZone in clearView, where false lets the grid refresh and resets the
     * start button. ACTION_DRAG_ENDED sets it back to false.
     */
    private var inDeleteZone = false
    /**
     * Created on first use and reused, and its window content is set again on every show.
     */
    private var bigImageDialog: AlertDialog? = null
    /**
     * Holds the source adapter position from the latest onMove.
     */
    private var dragFromPosition = 0
    /**
     * Holds the target adapter position from the latest onMove, including a move onto the add
     * tile.
     */
    private var dragToPosition = 0
    /**
     * Set on ACTION_DROP and cleared on the following ACTION_DRAG_ENDED, so a drop that has
     * already refreshed the list does not refresh it a second time.
     */
    private var skipNextDragRefresh = false
    /**
     * Assigned when a drag starts. As a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nowView: View
    private var disposable: Disposable? = null
    /**
     * Index in selectedItems of the image that processImage is working on. It starts at 0 and
     * processImage's delayed step advances it by one.
     */
    private var currentIndex = 0
    /**
     * Created lazily and reused in the same way as bigImageDialog.
     */
    private var saveFolderDialog: AlertDialog? = null
    /**
     * Keyed by view id. Only lookups that find a view are stored.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Parsed from the "data" intent extra in onCreate. requestUserInfo checks the size of its
     * first entry, so that path needs at least one entry.
     */
    var sourceFiles: MutableList<FileInForBean> = ArrayList()
    /**
     * Real images in display order, followed by one placeholder bean with an empty path that must
     * stay last.
     */
    var selectedItems: MutableList<FileInForListBean> = ArrayList()
    /**
     * processImage appends one bean per image, and that bean holds only the scaled bitmap.
     */
    var resultItems: MutableList<FileInForListBean> = ArrayList()
    /**
     * Sent with the page report and the limit report, and passed to the preview screen as
     * handle_type.
     */
    var handleType = "imagesize"
    var pageTitle = ""
    /**
     * Scale percentage kept as a string, and callers parse it with Integer.parseInt. Its 70
     * matches the 70% that new images start at and the value the seekbar is reset to after each
     * pick.
     */
    var percentValue = "70"
    /**
     * addImages sets it to 1 before asking for permissions.
     */
    var pickMode = 3
    /**
     * App.downloadDir + folderName + "/", built and created on disk in onCreate. processImage writes
     * every scaled image here.
     */
    var outputDir = ""
    /**
     * Page title plus "_" and MyUtils.getTimeName(). The save dialog and the preview intent use it
     * without the trailing slash.
     */
    var folderName = ""
    /**
     * Set by startConvert and reported with status "3" each time the save dialog appears.
     */
    var taskKey = ""
    /**
     * These strings are added as the tab labels and are also compared literally in the tab
     * listener, so a change here must match the branches there.
     */
    private var tabTitles: List<String> = listOf("按比例调整", "自定义调整")
    /**
     * True while the percentage tab is active. The start button checks the width and height fields
     * only when this is false.
     */
    var proportional = true
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }
    /**
     * On message 3 it hides the loading indicator, after an empty pass over resultItems.
     */
    private val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                3 -> {
                    resultItemList().forEachIndexed { index, item ->
                    }
                    dismissLoadingDialog()
                }
            }
        }
    }
    /**
     * On API 33 and above it checks READ_MEDIA_IMAGES, and on lower versions
     * READ_EXTERNAL_STORAGE. If the permission is held it opens the picker at once. Otherwise it
     * requests the permissions with 60003 or 10024, and onRequestPermissionsResult opens the
     * picker once they are granted.
     */
    fun checkPermissionAndPick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                CommonUtils.requestPermissionsWithCode(this, mediaPermissions, 60003)
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                CommonUtils.requestPermissionsWithCode(this, storagePermissions, 10024)
            }
        }
    }
    /**
     * Appends a fresh PictureSelector result to the grid. openImagePicker passes 188 as the
     * request code. A file of the rejected type aborts the whole batch. Otherwise the placeholder
     * is removed, one bean per image is appended at 70% of its decoded size, and the placeholder
     * goes back on the end.
     */
    fun onImagesSelected(
        requestCode: Int,
        result: ArrayList<LocalMedia?>?
    ) {
        if (requestCode == 188) {
            if (result != null) {
                // The return inside this inline forEachIndexed exits onImagesSelected itself. One
                // matching file therefore drops the whole selection before selectedItems is
                // touched.
                result.forEachIndexed { index, item ->
                    if (CommonUtils.getFileExtension(result[index]?.realPath).contains(FileTypeHelper.imageExts.uppercase(
                            Locale.getDefault()))) {
                        ToastUtil.show("该图片格式不支持此功能，请选择其他图片")
                        return
                    }
                }
            }
            // Drops the trailing placeholder so the new images go in before it. The list must not
            // be empty here, or removeAt(-1) throws.
            selectedItems.removeAt(selectedItems.size - 1)
            result?.forEachIndexed { index, item ->
                val fileInForListBean1 = FileInForListBean()
                // A path that does not decode to a bitmap is skipped.
                val decodedBitmap = BitmapFactory.decodeFile(item!!.realPath) ?: return@forEachIndexed
                // The watermarked copy is only ever shown in the big-image dialog. processImage
                // scales the plain bitmap stored below.
                val waterMark = WatermarkHelper.addWatermark(decodedBitmap,BitmapFactory.decodeResource(resources, com.example.yinleme.qntpzh.R.drawable.shuiyin_logo))
                fileInForListBean1.path = item.realPath
                fileInForListBean1.setWaterBitmap(waterMark)
                fileInForListBean1.bitmap = decodedBitmap
                fileInForListBean1.setOriginalWidth(decodedBitmap.width)
                fileInForListBean1.setOriginalHeight(decodedBitmap.height)
                // The starting size is 70% of the original, truncated by toInt. A 1000x800 image
                // becomes 700x560, and a width of 333 becomes 233 because 233.1 is cut down.
                fileInForListBean1.setAfterWidth(
                    (decodedBitmap.width * (70 * 0.01)).toInt()
                )
                fileInForListBean1.setAfterHeight(
                    (decodedBitmap.height * (70 * 0.01)).toInt()
                )
                // The percentage-mode sizes are stored separately so the percentage tab can
                // restore them after custom values have overwritten afterWidth/afterHeight.
                fileInForListBean1.biliafterWidth =
                    (decodedBitmap.width * (70 * 0.01)).toInt()
                fileInForListBean1.biliafterHeight =
                    (decodedBitmap.height * (70 * 0.01)).toInt()
                selectedItems.add(fileInForListBean1)
            }
            // Adds the placeholder back so it is again the last entry, which the add tile, the
            // drag rules and processImage's stop condition all expect.
            val fileInForListBean = FileInForListBean()
            fileInForListBean.setPath("")
            selectedItems.add(fileInForListBean)
            adapter?.notifyDataSetChanged()
            // The seekbar is reset to 70 next. If it was at another value, its listener recomputes
            // every bean, old ones included, from the original size at 70%. In custom mode the
            // typed sizes are then put back on every bean.
            LogUtil.log("进来了急急急10")
            (findCachedView(R.id.activity_image_size_piliang_seekbar) as SeekBar).progress = 70
            if (!proportional) {
                imageItemList().forEach { item ->
                    (findCachedView(R.id.activity_image_size_piliang_width) as EditText).text.toString().toIntOrNull()?.let { item.setAfterWidth(it) }
                    (findCachedView(R.id.activity_image_size_piliang_height) as EditText).text.toString().toIntOrNull()?.let { item.setAfterHeight(it) }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }
    /**
     * Called when the "add" EventBus event arrives. It goes through the permission check before
     * the picker opens.
     */
    fun addImages() {
        pickMode = 1
        checkPermissionAndPick()
    }

    // 显示大图对话框
    fun showBigImageDialog(it: Bitmap?) {
        // The dialog is built once, and later calls reuse the same instance.
        if (bigImageDialog == null) {
            bigImageDialog = AlertDialog.Builder(this).create()
        }
        // show() runs before setContentView so that the layout set on the window replaces the
        // default AlertDialog content that is installed when the dialog is shown.
        bigImageDialog?.show()
        bigImageDialog?.setCanceledOnTouchOutside(true)
        bigImageDialog?.setCancelable(true)
        val window = bigImageDialog?.window
        window!!.setContentView(com.example.yinleme.qntpzh.R.layout.dialog_big_image)
        window.setBackgroundDrawableResource(com.example.yinleme.qntpzh.R.color.transparency)
        // Clearing these flags lets views in the custom layout take focus and the input method.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val image = window.findViewById<ImageView>(com.example.yinleme.qntpzh.R.id.dialog_big_image_image)

        // The side views act as a tap-to-close area. The dialog can also be cancelled by touching
        // outside it or with back.
        val leftView = window.findViewById<View>(com.example.yinleme.qntpzh.R.id.view_left)
        val rightView = window.findViewById<View>(com.example.yinleme.qntpzh.R.id.view_right)
        // 点击父布局，图片显示消失
        leftView.setOnClickListener { bigImageDialog?.dismiss() }
        rightView.setOnClickListener { bigImageDialog?.dismiss() }
        // The bitmap comes from onItemClick, which passes the watermarked copy. image_default is
        // the fallback image for the loader.
        ImageLoader2.load(it,image, com.example.yinleme.qntpzh.R.drawable.image_default)
    }
    // 选择保存目录对话框
    fun showSaveFolderDialog() {
        // Shown once processImage has finished the last image.
        if (saveFolderDialog == null) {
            saveFolderDialog = AlertDialog.Builder(this).create()
        }
        saveFolderDialog?.show()
        saveFolderDialog?.setCanceledOnTouchOutside(true)
        saveFolderDialog?.setCancelable(true)
        val window = saveFolderDialog?.window
        window!!.setContentView(com.example.yinleme.qntpzh.R.layout.dialog_save_folder)
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setWindowAnimations(com.example.yinleme.qntpzh.R.style.dialogWindowAnim)
        val lp = window.attributes
        // Light dim at full screen width with no margin, and the decor padding above is removed so
        // the layout touches the screen edges.
        lp.dimAmount = 0.2f
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.horizontalMargin = 0f
        window.attributes = lp
        window.setBackgroundDrawableResource(com.example.yinleme.qntpzh.R.color.transparency)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val saveTitle = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_save_folder_save_title)
        val saveCancel = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_save_folder_cancel)
        val saveSure = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_save_folder_back)
        // The path is shown relative to the file library using folderName, the same folder that
        // processImage wrote to.
        saveTitle.text = "文件储存位置：文件库/$folderName"
        // Reports status "3" for the key that startConvert created. This happens every time the
        // dialog is shown.
        reportTaskStatus("3", taskKey)
        // Opens the preview on App.downloadDir + folderName, which is outputDir without its trailing
        // slash, and finishes this screen.
        saveSure.setOnClickListener {
            val intent = Intent(this, ImageFolderYulanActivity::class.java)
            intent.putExtra("path", App.downloadDir + folderName)
            intent.putExtra("title", "预览图片")
            intent.putExtra("handle_type", handleType)
            startActivity(intent)
            finish()
            saveFolderDialog?.dismiss()
        }

        saveCancel.setOnClickListener {
            saveFolderDialog?.dismiss()
        }
    }
    /**
     * Scales one bean's plain bitmap to its current afterWidth x afterHeight, saves it into
     * outputDir and records its info. It then schedules the next bean two seconds later. Width and
     * height below 1 are raised to 1, because Bitmap.createScaledBitmap rejects zero or negative sizes.
     * In custom mode the start button checks this first.
     */
    fun processImage(bean: FileInForListBean) {

        val bitmap = bean.bitmap
        val width = maxOf(1, bean.getAfterWidth())
        val height = maxOf(1, bean.getAfterHeight())


        // filter is false, so the scale uses nearest-neighbour sampling rather than bilinear
        // filtering.
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
        val fileInForListBean = FileInForListBean()
        fileInForListBean.setAfterBitmap(scaledBitmap)
        resultItems.add(fileInForListBean)
        // Writes the scaled bitmap under outputDir. The size string passed along below has the
        // form "700x560px" for a 700 by 560 result.
        val savedPath = CommonUtils.saveBitmapToDir(this,scaledBitmap, outputDir)
        val imagesize = scaledBitmap!!.width.toString() + "x" + scaledBitmap.height + "px"
        val createDate = System.currentTimeMillis()
        CommonUtils.saveFileRecord(savedPath, createDate, imagesize)
        // 延时处理下一张图片，全部处理完后显示保存对话框
        Handler().postDelayed(Runnable {
            if (isFinishing || isDestroyed) return@Runnable
            if(currentIndex<selectedItems.size-2){
                currentIndex++
                processImage(selectedItems[currentIndex])
            }else{
                dismissLoadingDialog()
                showSaveFolderDialog()
            }


        }, 2000)
    }
    /**
     * Sends the status update on the io scheduler and observes on the main thread. The response is
     * not read.
     */
    fun reportTaskStatus(type: String, taskKey: String) {
        val compositeDisposable = ApiClient.getService().updateRecord(taskKey, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { }
            .doOnError { }
            .subscribe({ }, { })
    }

    /**
     * Looks each id up once and then serves it from viewCache. A null result is not stored, so a
     * missing id is looked up again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }

    /**
     * The page title decides the picker options. The GIF and WEBP titles hide the camera and turn
     * on the matching format. Both branches pass the result to onImagesSelected with 188, and a
     * cancel leaves the list unchanged.
     */
    fun openImagePicker() {
        // 定义各种判断条件
        val isPdfToImage = pageTitle == "图片转PDF"
        val isGifToImage = "GIF转图片" == pageTitle
        val isWebpToImage = "WEBP转图片" == pageTitle
        val showCamera = !isGifToImage && !isWebpToImage

        if (isPdfToImage) {
            // 图片转PDF场景的配置
            PictureSelector.create(this)
                .openGallery(1)
                .isPreviewImage(false)
                .setSelectionMode(2)
                .setImageEngine(ImageEngineFactory.create())
                .isDisplayCamera(showCamera)
                .isGif(isGifToImage)
                .isWebp(isWebpToImage)
                .isFastSlidingSelect(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        onImagesSelected(188, result)
                    }

                    override fun onCancel() {
                        // 取消操作的回调
                    }
                })
        } else {
            // 通用图片选择场景的配置
            PictureSelector.create(this)
                .openGallery(1)
                .isPreviewImage(false)
                .isFastSlidingSelect(true)
                .setSelectionMode(2)
                .setImageEngine(ImageEngineFactory.create())
                .isDisplayCamera(showCamera)
                .isGif(isGifToImage)
                .isWebp(isWebpToImage)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        onImagesSelected(188, result)
                    }

                    override fun onCancel() {
                        // 取消操作的回调
                    }
                })
        }
    }
    /**
     * Creates the server-side task record for mTaskKey. The source "local", type "imagesize" and
     * "100" are fixed. Device, user, token, model, package and the value from AppUtils.getAppVersionName() are
     * sent as well. The response is not read.
     */
    fun submitTask(mTaskKey: String, mFileName: String) {
        val appPackageName: String = AppUtils.getAppPackageName()
        val disposableHandle = ApiClient.getService().addFileRecord(
            mTaskKey, mFileName, "local", "imagesize", "100",
            app.getOrderIdOrDefault(), app.getUid(), app.getToken(), CommonUtils.getDeviceModel(), appPackageName, AppUtils.getAppVersionName()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { }
            .doOnError { }
            .subscribe({ }, { })
    }


    /**
     * Called once from onCreate with "1". FileCountResultHandler stores the count (and with "2" runs
     * the quota checks); a failed request becomes an empty bean, and an error only hides the
     * loading indicator.
     */
    fun requestFileCount(mType: String) {
        // 发起文件数量请求
        val disposable = ApiClient.getService().getFileCount(
            app.getUid(),
            "0",
            "1",
            "",
            "0"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(FileCountFallback::invoke)
            .doOnNext(FileCountResultHandler(mType, this)::invoke)
            .doOnError { dismissLoadingDialog() }
            .subscribe()
    }
    /**
     * Checks the user's file count against App.fileLimitNum. A code of 1 with data below the limit
     * goes on to requestServiceAddress. With a limit of 10, a count of 9 goes on and a count of 10
     * opens the limit dialog. Every other outcome hides the loading indicator so it does not stay
     * on screen.
     */
    fun checkFileLimit() {
        // 发起检测数量请求
        val disposable = ApiClient.getService().getFileCount(
            app.getUid(),
            "0",
            "0",
            "1",
            "1"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { fileCountBean: FileCountBean? ->
                if (fileCountBean != null) {
                    if (fileCountBean.code == 1) {
                        if (fileCountBean.data < App.fileLimitNum) {
                            requestServiceAddress()
                        } else {
                            dismissLoadingDialog()
                            showSizeHintDialog()
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(fileCountBean.msg)
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Refreshes the App-wide user and VIP fields from the server and then decides whether a
     * conversion may go ahead. Members and users with free uses left continue to
     * requestServiceAddress, or for members with a count limit to checkFileLimit. Everyone else
     * gets the VIP dialog. Each file-size check uses only sourceFileList()[0].
     */
    fun requestUserInfo() {
        val disposable = ApiClient.getService().getUserInfo(app.getToken())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { myBean: MyBean? ->
                if (myBean != null) {
                    if (myBean.code == 1) {
                        if (myBean.data != null) {
                            // These App fields are global, so other screens see the updated VIP
                            // state too.
                            App.payStatus = myBean.data.isvip
                            App.freeStatus = myBean.data.vip_type
                            App.getInstance().setUserId(myBean.data.user_id)
                            App.trialStatus = myBean.data.vip_times
                            App.bindStatus = myBean.data.free_times
                            App.userNickname = myBean.data.nickname
                            App.userTag = myBean.data.avatar
                            App.mobile = myBean.data.mobile
                            App.loginState = myBean.data.have_singleday_package
                            settings.putString("isVip", App.payStatus)
                            if (myBean.data.isvip == "1") {
                                if (myBean.data.vip != null) App.loginCode = myBean.data.vip.name
                                if (myBean.data.vip != null && myBean.data.vip.package_auth != null) {
                                    // Package limits come as strings and are converted with toInt.
                                    // fileMaxSize is in megabytes and is compared in bytes below.
                                    App.maxFileCount = myBean.data.vip.package_auth.file_maxsize.toInt()
                                    App.fileLimitNum = myBean.data.vip.package_auth.file_limit_num.toInt()
                                    App.lastIndex = myBean.data.vip.package_auth.have_watermark.toInt()
                                    App.retainCount = myBean.data.vip.package_auth.table_merge.toInt()
                                    App.sessionFlag = myBean.data.vip.package_auth.batch_process.toInt()
                                }
                                if (myBean.data.vip != null && App.freeStatus == "1") {
                                    // exptime is in seconds and is multiplied by 1000 into
                                    // milliseconds before formatting.
                                    val format = SimpleDateFormat("yyyy-MM-dd")
                                    val expireDate = DateUtils.formatTime(myBean.data.vip.exptime.toLong() * 1000, format)
                                    App.userAvatar = myBean.data.vip.exptime
                                    App.nonMemberText = expireDate + "到期"
                                } else {
                                    App.nonMemberText = "会员：<font color=\"#FB4F4B\">剩余" + App.trialStatus + "次</font>"
                                }
                                // 会员不支持批量处理时提示
                                if (App.sessionFlag == 0 && imageItemList().size - 1 > 1) {
                                    dismissLoadingDialog()
                                    ToastUtil.showLong("您好，您开通的会员暂不支持批量转换功能。")
                                    return@doOnNext
                                }
                                // fileMaxSize * 1024 * 1024 turns megabytes into bytes. A limit of
                                // 50 gives 52428800.
                                if (FileSizeHelper.getFileSize(sourceFileList()[0].path) > App.maxFileCount * 1024 * 1024) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog("您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。", null, null)
                                } else if (App.fileLimitNum == 0) {
                                    requestServiceAddress()
                                } else {
                                    checkFileLimit()
                                }
                            } else if (settings.getInt("usercishu", 0) < App.lastCount && App.dailyLimitTotal <= App.lastCount - 1) {
                                // 104857600 is 100 × 1024 × 1024 bytes, which matches the 100M in
                                // the message.
                                if (FileSizeHelper.getFileSize(sourceFileList()[0].path) > 104857600L) {
                                    dismissLoadingDialog()
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                requestServiceAddress()
                            } else {
                                dismissLoadingDialog()
                                if (FileSizeHelper.getFileSize(sourceFileList()[0].path) > 104857600L) {
                                    showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                    return@doOnNext
                                }
                                openVipPage(currentHandleType())
                            }
                        } else {
                            dismissLoadingDialog()
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else if (myBean.code == 401) {
                        // 游客模式
                        if (settings.getInt("youkecishu", 0) < App.pendingCount && App.dailyLimitTotal <= App.pendingCount - 1) {
                            if (FileSizeHelper.getFileSize(sourceFileList()[0].path) > 104857600L) {
                                dismissLoadingDialog()
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                return@doOnNext
                            }
                            requestServiceAddress()
                        } else {
                            dismissLoadingDialog()
                            // Reports the limit hit before the size check, so it is sent even when
                            // the size dialog is shown instead of the VIP dialog.
                            EventReporter.getInstance().reportError(this, currentHandleType(), "次数不足")
                            if (FileSizeHelper.getFileSize(sourceFileList()[0].path) > 104857600L) {
                                showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                                return@doOnNext
                            }
                            openVipPage(currentHandleType())
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(myBean.msg)
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("获取我的信息失败!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("获取我的信息失败!")
            }
            .subscribe()
    }
    /**
     * The adapter calls this with a bean and must not pass null. The preview shows the watermarked
     * copy, not the original.
     */
    override fun onItemClick(item: FileInForListBean?) {
        // 显示大图对话框
        showBigImageDialog(item!!.waterBitmap)
    }
    /**
     * Runs on the main thread through EventBus. "add" starts picking, and "del" removes the bean
     * at the given position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: ImageActionEvent) {
        // 添加事件，进来选择图片
        if (mainEvent.getType() == "add") {
            // 点击进入图片列表页面
            addImages()

        } else if (mainEvent.getType() == "del") {
            // 点击了删除时，删除哪个就是哪个
            if (selectedItems.size > mainEvent.getPosition()) {
                selectedItems.removeAt(mainEvent.getPosition())
                adapter?.notifyDataSetChanged()
            }
            LogUtil.log("进来了急急急11")
        }

    }
    /**
     * Applies the same rules as onImagesSelected to a picker result that arrives through
     * onActivityResult. Changes to the rejected type, the 70% start size or the placeholder
     * handling must be made in both places.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the list unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 图片选择结果回调
                188 -> {
                    // obtainSelectorList reads the selection out of the result intent.
                    val selectList: ArrayList<LocalMedia?> = PictureSelector.obtainSelectorList(data)
                    selectList.forEachIndexed { index, item ->
                        if (CommonUtils.getFileExtension(selectList[index]?.realPath)
                                .contains(FileTypeHelper.imageExts.uppercase(Locale.getDefault()))) {
                            ToastUtil.show("该图片格式不支持此功能，请选择其他图片")
                            // A non-local return, as in onImagesSelected: one matching file
                            // rejects the whole selection before the placeholder is removed.
                            return
                        }

                    }
                    // Removes the placeholder before appending, and it is added back after the
                    // loop.
                    selectedItems.removeAt(selectedItems.size - 1)
                    selectList.forEachIndexed { index, item ->
                        val fileInForListBean1 = FileInForListBean()
                        val decodedBitmap = BitmapFactory.decodeFile(selectList[index]?.realPath)
                        val waterMark = WatermarkHelper.addWatermark(
                            decodedBitmap,
                            BitmapFactory.decodeResource(resources, com.example.yinleme.qntpzh.R.drawable.shuiyin_logo)
                        )
                        fileInForListBean1.setPath(selectList[index]?.realPath)
                        fileInForListBean1.setWaterBitmap(waterMark)
                        fileInForListBean1.bitmap = decodedBitmap
                        fileInForListBean1.setOriginalWidth(decodedBitmap.width)
                        fileInForListBean1.setOriginalHeight(decodedBitmap.height)
                        fileInForListBean1.setAfterWidth(
                            (decodedBitmap.width * (70 * 0.01)).toInt()
                        )
                        fileInForListBean1.setAfterHeight(
                            (decodedBitmap.height * (70 * 0.01)).toInt()
                        )
                        fileInForListBean1.biliafterWidth =
                            (decodedBitmap.width * (70 * 0.01)).toInt()
                        fileInForListBean1.biliafterHeight =
                            (decodedBitmap.height * (70 * 0.01)).toInt()
                        selectedItems.add(fileInForListBean1)
                    }
                    val fileInForListBean = FileInForListBean()
                    fileInForListBean.setPath("")
                    selectedItems.add(fileInForListBean)
                    adapter?.notifyDataSetChanged()
                    // The seekbar reset that follows recomputes every bean at 70% whenever the bar
                    // was at another value.
                    LogUtil.log("进来了急急急9")
                    (findCachedView(R.id.activity_image_size_piliang_seekbar) as SeekBar).progress = 70

                }

                else -> {}
            }
        }
    }


    /**
     * Builds the screen in a set order. The passed files become beans, the listeners are attached,
     * the output folder is created, the placeholder is added last and only then is the adapter
     * created over selectedItems. Listeners that run before the adapter exists call
     * currentAdapter() with ?. and skip the refresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.yinleme.qntpzh.R.layout.activity_image_size_piliang)
        StatusBarUtil.setTranslucent(this)
        // 设置状态栏的高度
        findCachedView(R.id.layout_status_height)!!.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        // 标题
        pageTitle = intent.getStringExtra("title").toString()
        findCachedView(R.id.activity_image_size_piliang_title)?.let {
            (it as TextView).text = pageTitle
        }

        // 获取从文件库中传递的文件列表
        val typeToken = object : TypeToken<List<FileInForBean>?>() {}.type
        // The "data" extra must hold a JSON array of FileInForBean. Its result is cast to a
        // mutable list and stored in sourceFiles.
        sourceFiles = Gson().fromJson<Any>(intent.getStringExtra("data"), typeToken) as MutableList<FileInForBean>
        // 转换为文件对象列表
        val convertedList = sourceFiles.mapIndexed { index, item ->
            FileInForListBean().apply {
                val decodedBitmap = BitmapFactory.decodeFile(item.getPath())
                val watermarkedBitmap = WatermarkHelper.addWatermark(
                    decodedBitmap,
                    BitmapFactory.decodeResource(resources, com.example.yinleme.qntpzh.R.drawable.shuiyin_logo)
                )

                setPath(item.getPath())
                setWaterBitmap(watermarkedBitmap)
                setBitmap(decodedBitmap)
                setOriginalWidth(decodedBitmap.width)
                setOriginalHeight(decodedBitmap.height)
                setAfterWidth((decodedBitmap.width * (70 * 0.01)).toInt())
                setAfterHeight((decodedBitmap.height * (70 * 0.01)).toInt())
                biliafterWidth = (decodedBitmap.width * (70 * 0.01)).toInt()
                biliafterHeight = (decodedBitmap.height * (70 * 0.01)).toInt()
            }
        }
        // The passed images go in before the placeholder, which is appended further down.
        selectedItems.addAll(convertedList)

        // 顶部tablayout初始化数据
        tabTitles.forEachIndexed { index, item ->
            findCachedView(R.id.activity_image_size_piliang_tab_layout)?.let {
                (it as TabLayout).addTab((it.newTab().setText(item)));
            }

        }

        // 设置TabLayout的选中项监听器
        findCachedView(R.id.activity_image_size_piliang_tab_layout) ?.let {
            (it as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Branches on the tab's string matching one of the tabTitles labels.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val tabTitle = tab!!.text.toString()
                    val isProportional = tabTitle // 根据选中的tab判断转换模式

                    // For the percentage label it hides the keyboard, swaps the two layouts and
                    // restores every bean's size from its biliafter values. At 50%, a 1000x800
                    // image that was set to 300 wide in custom mode returns to 500x400.
                    if (isProportional=="按比例调整") {
                        // 按比例转换模式
                        // 隐藏键盘
                        CommonUtils.hideKeyboard(findCachedView(R.id.activity_image_size_piliang_width) as EditText)
                        (findCachedView(R.id.activity_image_size_piliang_anbili) as LinearLayout).visibility =
                            View.VISIBLE
                        (findCachedView(R.id.activity_image_size_piliang_zidingyi)
                            // 自定义尺寸布局
                                as LinearLayout).visibility = View.GONE

                        setProportionalMode(true)
                        imageItemList().forEachIndexed { index, item ->
                            item.setAfterWidth(item.getBiliafterWidth())
                            item.setAfterHeight(item.getBiliafterHeight())
                        }
                        currentAdapter()?.notifyDataSetChanged()

                    } else if (tabTitle == "自定义调整") {
                        // 自定义尺寸模式
                        (findCachedView(R.id.activity_image_size_piliang_width) as EditText).setText(
                            ""
                        )
                        (findCachedView(R.id.activity_image_size_piliang_height) as EditText).setText(
                            ""
                        )
                        (findCachedView(R.id.activity_image_size_piliang_zidingyi)
                            // 自定义尺寸布局
                                as LinearLayout).visibility = View.VISIBLE
                        (findCachedView(R.id.activity_image_size_piliang_anbili) as LinearLayout).visibility =
                            View.GONE
                        // Clearing the two fields above runs their watchers with empty text. That
                        // only zeroes sizes when the field has focus, so the beans usually keep
                        // their previous sizes until the user types a value.
                        setProportionalMode(false)
                    }
                }

                // For the same two labels it shows the matching layout again if it is hidden and
                // sets the mode. It does not hide the other layout or change any sizes.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    (tab!!.text.toString()).let {
                        if (it == "按比例调整") {
                            if (((findCachedView(R.id.activity_image_size_piliang_anbili) as LinearLayout).visibility == View.GONE)) {
                                // 按比例转换模式
                                (findCachedView(R.id.activity_image_size_piliang_anbili) as LinearLayout).visibility =
                                    View.VISIBLE
                            }
                            setProportionalMode(true)
                        } else if (it == "自定义调整") {
                            if ((findCachedView(R.id.activity_image_size_piliang_zidingyi) as LinearLayout).visibility == View.GONE) {
                                // 自定义尺寸模式
                                (findCachedView(R.id.activity_image_size_piliang_zidingyi) as LinearLayout).visibility =
                                    View.VISIBLE
                            }

                            setProportionalMode(false)
                        }
                    }

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }
            })
        }
        (findCachedView(R.id.activity_image_size_piliang_width) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Applies the typed width to every bean and leaves height alone, so custom sizes are
            // not tied to the aspect ratio. On a 1000x800 image at 70%, typing 300 gives 300x560.
            // Integer.parseInt means the field must hold a plain decimal integer.
            override fun afterTextChanged(s: Editable?) {
                LogUtil.log(" s.toString():${s.toString()}")
                if (s.toString().length > 0) {
                    LogUtil.log("进来了急急急3")
                    imageItemList().forEachIndexed { index, item ->
                        if(imageItemList()[index].getAfterWidth()!=Integer.parseInt(s.toString())){
                            imageItemList()[index].setAfterWidth(Integer.parseInt(s.toString()))
                            currentAdapter()?.notifyDataSetChanged()
                        }
                    }
                } else {
                    // Empty text zeroes the widths only while the field has focus. This lets the
                    // tab listener's programmatic setText("") leave the sizes alone.
                    if ((findCachedView(R.id.activity_image_size_piliang_width) as EditText).hasFocus()) {
                        LogUtil.log("进来了急急急4")
                        imageItemList().forEachIndexed { index, item ->
                            imageItemList()[index].setAfterWidth(0)
                            currentAdapter()?.notifyDataSetChanged()
                        }
                    }
                }


            }
        })

        (findCachedView(R.id.activity_image_size_piliang_height) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Same rules as the width watcher, applied to afterHeight.
            override fun afterTextChanged(s: Editable?) {
                LogUtil.log(" s.toString():${s.toString()}")
                if (s.toString().length > 0) {
                    LogUtil.log("进来了急急急2")
                    imageItemList().forEachIndexed { index, item ->
                        if(imageItemList()[index].getAfterHeight()!=Integer.parseInt(s.toString())){
                            imageItemList()[index].setAfterHeight(Integer.parseInt(s.toString()))
                            currentAdapter()?.notifyDataSetChanged()
                        }
                    }
                } else {
                    // As for width, only a field the user has focused and emptied zeroes the
                    // heights.
                    if ((findCachedView(R.id.activity_image_size_piliang_height) as EditText).hasFocus()) {
                        LogUtil.log("进来了急急急")
                        imageItemList().forEachIndexed { index, item ->
                            imageItemList()[index].setAfterHeight(0)
                            currentAdapter()?.notifyDataSetChanged()
                        }
                    }
                }


            }
        })

        // 设置文件输出路径
        folderName = pageTitle
        // With the time name added, each opening of this screen writes into a new folder.
        folderName += "_" + CommonUtils.getDateTimeString()
        outputDir = App.downloadDir + folderName + "/"
        val file1 = File(outputDir)
        // The folder is created up front, since processImage saves into it.
        if (!file1.exists()) {
            file1.mkdirs()
        }

        // Its response is not read. Only a failure has an effect, which is to hide the loading
        // indicator.
        requestFileCount("1")
        // 返回按钮
        (findCachedView(R.id.activity_image_size_piliang_back) as ImageView).setOnClickListener { finish() }

        (findCachedView(R.id.activity_image_size_piliang_seekbar) as SeekBar).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // Recomputes every bean from its original size whenever the bar moves, whether it
                // is moved by hand or by code. The bar value becomes percentValue and is parsed
                // back. At 50%, 1000x800 becomes 500x400 and a width of 333 becomes 166, because
                // 166.5 is truncated. Both the biliafter values and the live after sizes are
                // overwritten, including any typed custom values.
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    updatePercent(progress.toString() + "")
                    (findCachedView(R.id.activity_image_size_piliang_number) as TextView).text =
                        "${currentPercent()}%"
                    imageItemList().forEachIndexed { index, item ->
                        item.getOriginalWidth()
                        Integer.parseInt(currentPercent())
                        imageItemList()[index].biliafterWidth =
                            (item.getOriginalWidth() *
                                    (Integer.parseInt(currentPercent()) * 0.01)).toInt()
                        imageItemList()[index].biliafterHeight =
                            (item.getOriginalHeight() *
                                    (Integer.parseInt(currentPercent()) * 0.01)).toInt()
                        imageItemList()[index].setAfterWidth(
                            (item.getOriginalWidth() *
                                    (Integer.parseInt(currentPercent()) * 0.01)).toInt()
                        )
                        imageItemList()[index].setAfterHeight(
                            (item.getOriginalHeight() *
                                    (Integer.parseInt(currentPercent()) * 0.01)).toInt()
                        )
                        // The adapter is refreshed once per bean, so the whole grid is redrawn as
                        // many times as there are entries.
                        currentAdapter()?.notifyDataSetChanged()
                    }
                    LogUtil.log("进来了急急急5")
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }

            }
        )


        // 添加一张假图片
        val fileInForListBean = FileInForListBean()
        fileInForListBean.setPath("")
        selectedItems.add(fileInForListBean)
        // 初始化待处理图片列表
        var gridLayoutManager = GridLayoutManager(this, 4)
        (findCachedView(R.id.activity_image_size_piliang_rv) as RecyclerView).layoutManager = gridLayoutManager

        // The adapter gets the live selectedItems list, so the later swaps and removals need only
        // a notify call.
        adapter = ImageToPdfAdapter1(this, selectedItems)
        // 设置监听
        adapter!!.setItemClickListener(this)
        (findCachedView(R.id.activity_image_size_piliang_rv) as RecyclerView).adapter = adapter
        (findCachedView(R.id.activity_image_size_piliang_rv) as RecyclerView).addItemDecoration(
            RecycleGridDivider(DensityUtil.dp2px(5f))
        )
        // Reports that the page was opened, using handleType.
        EventReporter.getInstance().reportPage(this, handleType)
        // 禁用更改动画
        ((findCachedView(R.id.activity_image_size_piliang_rv) as RecyclerView).itemAnimator as DefaultItemAnimator)
            .supportsChangeAnimations = false
        // Lets the user long-press to reorder images. Swipe is switched off by the 0 swipe flags.
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // ViewHolder2 and lists with fewer than two real images cannot be dragged. One
                // image plus the placeholder gives a size of 2, which is below 3.
                return if (viewHolder is ImageToPdfAdapter1.ViewHolder2 || imageItemList().size < 3) {
                    0
                } else {
                    val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.UP or
                            ItemTouchHelper.RIGHT or ItemTouchHelper.DOWN
                    makeMovementFlags(dragFlags, 0)
                }
            }
            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                // Both positions are recorded before the add-tile check, so dragToPosition can
                // point at the placeholder.
                var oldPosition = viewHolder.adapterPosition
                setDragFrom(oldPosition)
                var newPosition = targetHolder.adapterPosition
                setDragTo(newPosition)
                // A move onto the add tile reports success without swapping, so the placeholder
                // never leaves the last slot.
                if (targetHolder.itemViewType == ImageToPdfAdapter1.TYPE_ADD) {
                    return true
                }
                // Swapping one neighbour at a time keeps the order of the items in between. Moving
                // from 0 to 3 swaps (0,1), (1,2) and (2,3), which puts A at index 3 and shifts B,
                // C and D left by one.
                if (oldPosition < newPosition) {
                    for (i in oldPosition until newPosition) {
                        Collections.swap(imageItemList(), i, i + 1)
                    }
                } else {
                    for (i in oldPosition downTo newPosition + 1) {
                        Collections.swap(imageItemList(), i, i - 1)
                    }
                }
                // Tells the adapter about the single move to match the swaps already made in
                // selectedItems.
                currentAdapter()?.notifyItemMoved(oldPosition, newPosition)
                return true
            }
            override fun getAnimationDuration(
                recyclerView: RecyclerView,
                animationType: Int, animateDx: Float, animateDy: Float): Long {
                return super.getAnimationDuration(
                    recyclerView,
                    animationType,
                    animateDx,
                    animateDy
                )
            }
            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

            // Keeps the dragged item's view when a drag begins. viewHolder is non-null in the drag
            // state.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // 开始拖动时记录当前拖动的条目
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    setNowView(viewHolder?.itemView!!)
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            // Runs when a reorder drag is released.
            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)

                setDragState(false)

                // 未拖入删除区时刷新列表并恢复按钮
                if (!isInDeleteZone()) {
                    // RecyclerView throws if an adapter is notified while it is computing layout,
                    // so in that case the refresh is posted to run afterwards.
                    if ((findCachedView(R.id.activity_image_size_piliang_rv) as RecyclerView).isComputingLayout) {
                        (findCachedView(R.id.activity_image_size_piliang_rv) as RecyclerView).post {
                            currentAdapter()?.notifyDataSetChanged()
                        }
                    } else {
                        currentAdapter()?.notifyDataSetChanged()
                    }

                    LogUtil.log("进来了急急急6")
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan) as RelativeLayout).setBackground(
                        ContextCompat.getDrawable(
                            this@ImageSizePiLiangActivity,
                            com.example.yinleme.qntpzh.R.drawable.btn_3c76f8_bg_5
                        )
                    )
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan_text)
                            as TextView).setText("开始转换")
                }
            }
        })

        itemTouchHelper.attachToRecyclerView(findCachedView(R.id.activity_image_size_piliang_rv) as RecyclerView)


        (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan) as RelativeLayout).setOnClickListener {
            // More than one entry means at least one real image besides the placeholder.
            if(selectedItems.size>1) {
                if (!proportional){

                    // In custom mode both fields must hold a positive number, which gives
                    // processImage valid scale sizes. The height is checked first.
                    if ( (findCachedView(R.id.activity_image_size_piliang_height) as EditText).text.toString().length==0||
                        Integer.parseInt((findCachedView(R.id.activity_image_size_piliang_height) as EditText).text.toString())<=0) {
                        ToastUtil.show("请输入有效的宽高")
                        return@setOnClickListener
                    }
                    if ((findCachedView(R.id.activity_image_size_piliang_width) as EditText).text.toString().length==0||
                        Integer.parseInt((findCachedView(R.id.activity_image_size_piliang_width) as EditText).text.toString())<=0) {
                        ToastUtil.show("请输入有效的宽高")
                        return@setOnClickListener
                    }
                    (findCachedView(R.id.activity_image_size_piliang_width) as EditText).setFocusable(false)
                    (findCachedView(R.id.activity_image_size_piliang_height) as EditText).setFocusable(false)
                }
                // Goes straight into startConvert, so the user-info and limit checks in
                // requestUserInfo are not part of this path.
                showLoadingDialog()
                startConvert()
            }else{
                ToastUtil.show("请先选择要转换的图片!")
            }

        }
        (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan) as RelativeLayout).setOnDragListener(View.OnDragListener { v, event ->
            println("v = [" + v + "], event = [" + event + "]")
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan_text) as TextView).setText("拖动到此处删除")
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan) as RelativeLayout).setBackground(
                        ContextCompat.getDrawable(
                            this@ImageSizePiLiangActivity,
                            com.example.yinleme.qntpzh.R.drawable.btn_ff5563_bg_5
                        )
                    )
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan_text) as TextView).setText("松手即可删除")
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan_text) as TextView).setText("拖动到此处删除")
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan) as RelativeLayout).setBackground(
                        ContextCompat.getDrawable(
                            this@ImageSizePiLiangActivity,
                            com.example.yinleme.qntpzh.R.drawable.btn_ff5563_bg_5
                        )
                    )
                }
                // Removes the bean stored in the dragged view's tag by equality. localState must
                // be a RelativeLayout or the cast throws, and a tag that is not in the list
                // removes nothing.
                DragEvent.ACTION_DROP -> {
                    // The flag makes the following ACTION_DRAG_ENDED skip its refresh, since this
                    // branch refreshes right after the removal.
                    skipNextDragRefresh = true
                    val localState: RelativeLayout =event.localState as RelativeLayout
                    (selectedItems as MutableCollection<Any?>).remove(localState.tag)
                    adapter?.notifyDataSetChanged()
                    LogUtil.log("进来了急急急7")
                }
                // Every drag ends here, whether or not it was dropped on the button. The dragged
                // view is made visible again and the button returns to its start-conversion look.
                DragEvent.ACTION_DRAG_ENDED -> {
                    inDeleteZone = false
                    if (!skipNextDragRefresh) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        skipNextDragRefresh = false
                    }
                    LogUtil.log("进来了急急急8")
                    (event.localState as RelativeLayout).visibility = View.VISIBLE
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan_text) as TextView).setText("开始转换")
                    (findCachedView(R.id.activity_image_size_piliang_start_zhuanhuan) as RelativeLayout).setBackground(
                        ContextCompat.getDrawable(
                            this@ImageSizePiLiangActivity,
                            com.example.yinleme.qntpzh.R.drawable.btn_3c76f8_bg_5
                        )
                    )
                }
                else -> {}
            }
            // Returning true, especially for ACTION_DRAG_STARTED, is what keeps this view
            // receiving the later events of the same drag.
            true
        })

    }

    /**
     * Pauses all download tasks and deletes the file at the downloader's temp path.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            if (!disposable?.isDisposed!!) {
                disposable?.isDisposed
            }
        }
        FileDownloader.getImpl().pauseAll()
        File(FileDownloadUtils.getTempPath("")).delete()
    }

    /**
     * Paired with MobclickAgent.onResume in onResume for session tracking.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Handles the two request codes from checkPermissionAndPick. Both make sure App.downloadDir
     * exists and open the picker if access was granted. The permission dialog manager is dismissed
     * for every request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // This branch checks WRITE_EXTERNAL_STORAGE and shows a toast when it is not granted.
            10024 -> {
                // 检查权限是否成功获取
                val granted = packageManager.checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    packageName
                ) == PackageManager.PERMISSION_GRANTED

                // 确保文件目录存在
                val file = File(App.downloadDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                if (granted) {
                    openImagePicker()
                } else {
                    ToastUtil.show("请开启读写权限!")
                }
            }

            // This branch checks READ_MEDIA_IMAGES, and a denial ends with no message.
            60003 -> {
                // 检查权限是否成功获取
                val granted = packageManager.checkPermission(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    packageName
                ) == PackageManager.PERMISSION_GRANTED

                // 确保文件目录存在
                val file = File(App.downloadDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                if (granted) {
                    openImagePicker()
                }

            }
        }
        AppManager.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Builds a unique task key, registers the task and starts processing from the first image. The
     * key is the lowercase MD5 of userId, folderName, the current millis and a 10-character random
     * code, followed by "/" and the page title.
     */
    fun startConvert() {
        val userId = app.getUid()
        val fileName = folderName
        val timestamp = System.currentTimeMillis()
        val randomSuffix = CommonUtils.randomAlphanumeric(10)

        val mTaskKey = EncryptUtils.encryptMD5ToString("$userId$fileName$timestamp$randomSuffix")
            .lowercase(Locale.getDefault()) + "/" + pageTitle
        // Stored so that showSaveFolderDialog can report status for this same key.
        taskKey = mTaskKey
        // 发起创建记录请求
        submitTask(mTaskKey, folderName + ".image")
        currentIndex = 0
        processImage(selectedItems[currentIndex])
    }
    /**
     * Asks for the service address. A code of 1 with non-null data starts the conversion, and the
     * address itself is not used. All other outcomes hide the loading indicator and show a toast.
     */
    fun requestServiceAddress() {
        // 发起获取服务器地址请求
        val disposable = ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { serviceAddressBean: ServiceAddressBean? ->
                if (serviceAddressBean != null) {
                    if (serviceAddressBean.code == 1) {
                        if (serviceAddressBean.data != null) {
                            startConvert()
                        } else {
                            dismissLoadingDialog()
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(serviceAddressBean.msg)
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }
    /**
     * Returns selectedItems itself, not a copy, so the swaps and size changes made through it
     * reach the adapter's list. The placeholder is included.
     */
    fun imageItemList() : List<FileInForListBean>{
        return selectedItems
    }
    fun sourceFileList() : List<FileInForBean>{
        return sourceFiles
    }
    fun resultItemList() : List<FileInForListBean>{
        return resultItems
    }
    fun setDragState(dragging:Boolean){
        this.dragging = dragging
    }
    fun isInDeleteZone() : Boolean{
        return inDeleteZone
    }
    /**
     * The start-button click reads this flag to decide whether to check the typed width and
     * height.
     */
    fun setProportionalMode(proportional:Boolean){
        this.proportional = proportional
    }
    fun setDragFrom(dragFromPosition:Int){
        this.dragFromPosition = dragFromPosition
    }
    fun setDragTo(dragToPosition:Int){
        this.dragToPosition = dragToPosition
    }
    /**
     * Stores the seekbar value as text, which currentPercent returns for callers to parse.
     */
    fun updatePercent(percentValue:String){
        this.percentValue = percentValue
    }
    fun currentPercent() : String{
        return percentValue
    }
    fun currentHandleType() : String{
        return handleType
    }
    /**
     * May return null before onCreate creates the adapter, and every caller uses ?.
     */
    fun currentAdapter() : ImageToPdfAdapter1?{
        return adapter
    }
    fun setNowView(nowView:View){
        this.nowView = nowView
    }


    /**
     * Discards any error, for subscriptions where a failure needs no handling.
     */
    object ThrowableIgnorer : (Throwable?) -> Unit {
        override fun invoke(throwable: Throwable?) {
        }
    }

    /**
     * Maps a failure to a MyBean whose code is 401 when the throwable's text contains "401", so
     * callers can react to that status; any other error yields a bean with its default code.
     */
    object ErrorCodeBeanMapper : (Throwable) -> MyBean {
        override fun invoke(throwable: Throwable): MyBean {
            val result = MyBean()
            if (throwable.toString().contains("401")) {
                result.code = 401
            }
            return result
        }
    }

    /**
     * Each fallback below returns a fresh default bean on error, so the stream goes on with an
     * empty value instead of ending in an error.
     */
    object ServiceAddressErrorFallback : (Throwable) -> ServiceAddressBean {
        override fun invoke(throwable: Throwable): ServiceAddressBean {
            return ServiceAddressBean()
        }
    }

    object BaseSocketBeanFallback : (Throwable) -> BaseSocketBean {
        override fun invoke(throwable: Throwable): BaseSocketBean {
            return BaseSocketBean()
        }
    }

    object BaseSocketErrorFallback : (Throwable) -> BaseSocketBean {
        override fun invoke(throwable: Throwable): BaseSocketBean {
            return BaseSocketBean()
        }
    }

    object FileCountFallback : (Throwable) -> FileCountBean {
        override fun invoke(throwable: Throwable): FileCountBean {
            return FileCountBean()
        }
    }

    object FileCountErrorFallback : (Throwable) -> FileCountBean {
        override fun invoke(throwable: Throwable): FileCountBean {
            return FileCountBean()
        }
    }

    object BaseSocketBeanConsumer : (BaseSocketBean?) -> Unit {
        override fun invoke(bean: BaseSocketBean?) {
        }
    }

    /**
     * Logs fixed text only; the result itself is not inspected.
     */
    object UpRecordSuccessLogger : (BaseSocketBean?) -> Unit {
        override fun invoke(bean: BaseSocketBean?) {
            LogUtil.log("upRecord", "更新结果的key1：")
        }
    }

    object UpRecordErrorLogger : (Throwable?) -> Unit {
        override fun invoke(throwable: Throwable?) {
            LogUtil.log("upRecord", "更新结果的key2：")
        }
    }

    /**
     * The subclass captures the generic List<FileInForBean?> type, so Gson can read a JSON array
     * into file-info beans despite type erasure.
     */
    class FileInForBeanListToken : TypeToken<List<FileInForBean?>?>()

    /**
     * Mode is compared against "2"; any other mode only records the daily total.
     */
    class FileCountResultHandler(
        private val mode: String,
        private val activity: ImageSizePiLiangActivity,
    ) : (FileCountBean?) -> Unit {
        override fun invoke(bean: FileCountBean?) {
            handleFileCount(bean)
        }

        private fun handleFileCount(value: FileCountBean?) {
            // A null result or any code other than 1 is ignored entirely and leaves
            // App.dailyLimitTotal unchanged.
            if ((value != null) && (value.code == 1)) {
                App.dailyLimitTotal = value.getData()
                if ("2" == mode) {
                    // A non-empty token hands off to loadUserInfo and skips the count checks
                    // below.
                    if (activity.app.token.length > 0) {
                        activity.requestUserInfo()
                        return
                    }

                    // Both conditions must hold to avoid the VIP branch. With pendingCount 3, a
                    // stored youkecishu of 2 and a daily total of 2, both 2 < 3 and 2 <= 2 pass. A
                    // daily total of 3 fails and falls through to the VIP branch.
                    if ((activity.settings.getInt("youkecishu", 0) < App.pendingCount) && (App.dailyLimitTotal <= (App.pendingCount - 1))) {
                        // Only the first selected file is checked, so sourceFiles must hold at
                        // least one entry here.
                        val storeFileInForBean = activity.sourceFiles[0] as FileInForBean
                        // 104857600 bytes is 100 x 1024 x 1024, the 100M limit named in the
                        // message.
                        if (FileSizeHelper.getFileSize(storeFileInForBean.path) > 104857600L) {
                            activity.dismissLoadingDialog()
                            activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            return
                        }

                        val userChannel = ChannelUtils.isNonMember(activity)
                        if (userChannel) {
                            activity.dismissLoadingDialog()
                            val openVipClickListener = OpenVipClickListener(activity)
                            val refreshClickListener = RefreshClickListener(activity)
                            activity.showBatchHintDialog(
                                "非会员用户仅支持转换文档前" + App.defaultMode + "页,<br />如需转换全部内容请开通会员。",
                                openVipClickListener,
                                refreshClickListener,
                            )
                        } else {
                            // This path fetches the service address while the loading dialog is
                            // still shown.
                            activity.requestServiceAddress()
                        }
                        return
                    }

                    // The VIP manager is called first; then the size limit decides whether the VIP
                    // page opens or the oversize hint is shown instead.
                    activity.dismissLoadingDialog()
                    val vipManager = VipManager.getInstance()
                    vipManager.onLimitReached(activity, activity.handleType)
                    val storeFile = activity.sourceFiles[0] as FileInForBean
                    val fileSize = FileSizeHelper.getFileSize(storeFile.path)
                    if (fileSize > 104857600L) {
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                    } else {
                        activity.openVipPage(activity.handleType)
                    }
                }
            }
        }

        /**
         * Each inner listener keeps its own activity reference, the same one the outer handler
         * received.
         */
        private inner class OpenVipClickListener(
            private val activity: ImageSizePiLiangActivity,
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                val openVipIntent = Intent(activity, OpenVipActivity::class.java)
                openVipIntent.putExtra("handle_type", activity.handleType)
                activity.startActivity(openVipIntent)
            }
        }

        private inner class RefreshClickListener(
            private val activity: ImageSizePiLiangActivity,
        ) : View.OnClickListener {
            override fun onClick(view: View?) {
                // Goes on with the normal flow by fetching the service address.
                activity.requestServiceAddress()
            }
        }
    }

    class AdapterRefreshRunnable(private val activity: ImageSizePiLiangActivity) : Runnable {
        override fun run() {
            // The adapter may be null before the list is set up; the ?. call makes the run a no-op
            // in that case.
            val adapter = activity.adapter
            adapter?.notifyDataSetChanged()
        }
    }
}
