/*
 * Shows a preview of a list of pictures joined into one long image, and saves it. The list arrives
 * as JSON in the intent. Two flags choose the preview: vertical picks the direction and sameSize
 * picks same-size or original-size scaling. Each flag pair has its own cached bitmap. A radio
 * change sets its flag on the main thread, builds the missing bitmap on a worker thread, and posts
 * a code to handler, which shows the matching bitmap and hides the loading dialog. Saving runs
 * saveDifferenceBitmap on a worker thread, reports the file to the server and posts code 5, which
 * records the conversion and opens ConvertSuccessActivity. checkConvertLimit, requestUserInfo and
 * requestFileCount chain quota checks over the network and repeat the same save sequence once the
 * user may convert.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.AppManager
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.DateUtils
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageCompressEngine
import unnamed.ImageEngineFactory
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import unnamed.ImageActionEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import unnamed.VipManager

class ImagePinTuActivity : BaseActivity<ActivityPresenter>() {


    /**
     * Preview for vertical = true and sameSize = false. It is built lazily by the radio handlers
     * and shown by handler codes 7 and 8. Null means this layout has not been built yet.
     */
    var cachedBitmapVerticalOrigin: Bitmap? = null
    /**
     * Preview for vertical = false and sameSize = true. It is built on first need by the radio
     * handlers and shown by handler codes 6 and 9.
     */
    var cachedBitmapHorizontal: Bitmap? = null
    /**
     * Preview for vertical = false and sameSize = false. It is shown by handler codes 7 and 9.
     */
    var cachedBitmapHorizontalOrigin: Bitmap? = null

    /**
     * Preview for the default flags, vertical = true and sameSize = true. onCreate builds it
     * first, and handler codes 1, 6 and 8 show it.
     */
    var cachedBitmapVertical: Bitmap? = null

    /**
     * onCreate replaces this list with the parsed intent data. Picker results append to it. Every
     * path in it, including empty ones, goes to the stitching and saving calls.
     */
    var selectedImages: MutableList<FileInForBean> = ArrayList()


    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }



    /**
     * 选择图片
     */
    fun pickImages() {
        // Called when a ImageActionEvent with action "add" arrives. The picker opens only after the
        // permission check passes.
        checkStoragePermission()
    }

    /**
     * 检查读取图片权限，已授权则打开图片选择器，否则请求权限
     */
    fun checkStoragePermission() {
        // From API level 33 gallery reads need READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE. The request codes 60003 and 10024 are the values
        // onRequestPermissionsResult switches on, so both places must change together.
        if (Build.VERSION.SDK_INT >= 33) {
            // Android 13+ 请求 READ_MEDIA_IMAGES 权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED
            ) {
                openPictureSelector()
            } else {
                CommonUtils.requestPermissionsWithCode(
                    this,
                    mediaPermissions,
                    60003
                )
            }
        } else {
            // Android 13 以下请求 READ_EXTERNAL_STORAGE 权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                openPictureSelector()
            } else {
                CommonUtils.requestPermissionsWithCode(
                    this,
                    storagePermissions,
                    10024
                )
            }
        }
    }

    /**
     * 权限请求回调，用户授权后打开图片选择器
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Assigned once in whichever branch matches. Other request codes leave it unset and
        // unused.
        val isPermissionRequested: Boolean
        when (requestCode) {
            10024 -> {
                // For code 10024 the result is judged by asking the package manager about
                // WRITE_EXTERNAL_STORAGE again, not by reading grantResults.
                isPermissionRequested = packageManager.checkPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName
                ) == PackageManager.PERMISSION_GRANTED
                // The download directory is created whether or not the user granted the
                // permission, before the grant is checked.
                val downloadDir = File(App.downloadDir)
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                }
                if (isPermissionRequested) {
                    // 用户授权成功，打开图片选择器
                    openPictureSelector()
                } else {
                    // Only the 10024 branch tells the user about a refusal. The 60003 branch stays
                    // silent when permission is denied.
                    ToastUtil.show("请开启读写权限!")
                }
            }

            60003 -> {
                // For code 60003 the result is judged by READ_MEDIA_IMAGES, read back from the
                // package manager.
                isPermissionRequested = packageManager.checkPermission(
                    Manifest.permission.READ_MEDIA_IMAGES, packageName
                ) == PackageManager.PERMISSION_GRANTED
                val downloadDir = File(App.downloadDir)
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                }
                if (isPermissionRequested) {
                    // 用户授权成功，打开图片选择器
                    openPictureSelector()
                }

            }
        }

        // Runs after every permission result, whatever the code, and after the picker may already
        // have been opened.
        AppManager.getInstance().release()

    }

    /**
     * 打开 PictureSelector 图片选择器
     * 图片转PDF 为多选，其他功能为单选
     */
    fun openPictureSelector() {
        // Only the title "图片转PDF" takes the multi-select branch. Every other title gets a
        // single-select gallery.
        val isPdf = toolTitle == "图片转PDF"
        val isJPE = "JPG转PNG" == toolTitle
        // The JPEG filter is passed only when isJPE is true. Otherwise an empty string goes to
        // setQueryOnlyMimeType.
        val mimeType = "image/jpeg"

        if (!isPdf) {
            // Single-select gallery. GIF and WEBP titles hide the camera and limit the listing to
            // their own format.
            PictureSelector.create(this)
                // 只显示图片
                .openGallery(1)
                // GIF 转图片 / WEBP 转图片 不显示拍照入口，其他显示
                .isDisplayCamera("GIF转图片" != toolTitle && "WEBP转图片" != toolTitle)
                // 不按默认模式预览，直接选择
                .isPreviewImage(false)
                // GIF 转图片时只显示 GIF
                .isGif("GIF转图片" == toolTitle)
                // WEBP 转图片时只显示 WEBP
                .isWebp("WEBP转图片" == toolTitle)
                // JPG 转 PNG 只显示 JPEG 格式
                .setQueryOnlyMimeType(if (isJPE) mimeType else "")
                // 单选
                .setSelectionMode(1)
                // 图片加载引擎
                .setImageEngine(ImageEngineFactory.create())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Both branches pass the result to onImagesSelected with 188, the only
                        // code that method handles.
                        onImagesSelected(188, result)
                    }
                    // Cancelling leaves selectedImages unchanged.
                    override fun onCancel() { /* 用户取消选择 */ }
                })
        } else {
            // 最多可选图片数
            val maxSelect = if ("图片拼接" == toolTitle) 13 - selectedImages.size else 51 - selectedImages.size

            // 最大文件大小：图片压缩 100MB，图片拼接 8MB，其他 15MB
            val maxFileSize = when {
                // Limits are in bytes as Long values. The default of 15 MB is 15 × 1024 × 1024 =
                // 15,728,640 bytes.
                toolTitle == "图片压缩" -> 100L * 1024 * 1024
                toolTitle == "图片拼接" -> 8L * 1024 * 1024
                else -> 15L * 1024 * 1024
            }

            // Multi-select gallery with a count limit, a size limit and a compression engine.
            PictureSelector.create(this)
                // 只显示图片
                .openGallery(1)
                // GIF 转图片 / WEBP 转图片 不显示拍照入口，其他显示
                .isDisplayCamera("GIF转图片" != toolTitle && "WEBP转图片" != toolTitle)
                // 最大可选数量
                .setMaxSelectNum(maxSelect)
                // 不按默认模式预览，直接选择
                .isPreviewImage(false)
                // GIF 转图片时只显示 GIF
                .isGif("GIF转图片" == toolTitle)
                // WEBP 转图片时只显示 WEBP
                .isWebp("WEBP转图片" == toolTitle)
                // 使用压缩引擎
                .setCompressEngine(ImageCompressEngine())
                // 设置最大文件大小，超过不可选
                .setSelectMaxFileSize(maxFileSize)
                // 长图模式：仅图片压缩时开启
                .isLongIange(toolTitle == "图片压缩")
                // 快速滑动选择
                .isFastSlidingSelect(true)
                // JPG 转 PNG 只显示 JPEG 格式
                .setQueryOnlyMimeType(if (isJPE) mimeType else "")
                // 多选
                .setSelectionMode(2)
                // 图片加载引擎
                .setImageEngine(ImageEngineFactory.create())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        onImagesSelected(188, result)
                    }
                    override fun onCancel() { /* 用户取消选择 */ }
                })
        }
    }






    /**
     * Logs the tap, checks that there are at least two entries, and for the title "图片拼接" saves the
     * stitched image on a worker thread. Other titles stop after the check.
     */
    fun onStartClick(v: View) {
        val event: MutableMap<String, String> = HashMap()
        event["isSameSize"] = sameSize.toString()
        // The analytics event is sent before validation, so rejected taps are counted too.
        MobclickAgent.onEvent(this, "click_longimage_start", event)

        // size counts every entry, including the empty-path entries appended after each picker
        // batch.
        if (selectedImages.size <= 1) {
            ToastUtil.show("请选择2张及以上照片")
            return
        }
        if ("图片拼接" == toolTitle) {
            // The dialog opened here is closed by handler code 5 once the file is written.
            showLoadingDialogWithText("正在处理中...")
            // The paths are copied into a new list on the main thread before the worker starts.
            var nSelectList=ArrayList<String>()
            for (bean in selectedImages) {
                nSelectList.add(bean.getPath())
            }

            Thread {
                // The display name is the title, an underscore, the date-time string and ".jpg".
                val nDisplayName = "${toolTitle}_${CommonUtils.getDateTimeString()}.jpg"
                // uploadSourceFile measures the file at the first entry's path.
                val firstPath = selectedImages[0].path
                val nbean = FileInForBean()
                // The key input joins user id, display name, current millis and 10 random
                // characters. It is MD5-hashed, lowercased and given "/" plus the title, e.g. "<32
                // hex chars>/图片拼接".
                val nKey = "${App.getInstance().uid}$nDisplayName${System.currentTimeMillis()}${CommonUtils.randomAlphanumeric(10)}"
                val keyHash = EncryptUtils.encryptMD5ToString(nKey).toLowerCase()
                nbean.key = keyHash + "/" + toolTitle
                nbean.name = nDisplayName
                // The server report starts before the stitched file exists, so the size it sends
                // is that of the first source image.
                uploadSourceFile(nbean.key, nDisplayName, firstPath)

                // sameSize and vertical are read at this moment, so the saved layout matches
                // whatever flags are set when the worker runs.
                savedPath = CommonUtils.mergeBitmapsToFile(nSelectList, nDisplayName, sameSize, toolTitle,vertical)
                LogUtil.log("nfilePath==" + savedPath)

                // The bundle also carries filePath, but handler reads the savedPath field and the
                // bean in obj.
                val msg = Message()
                val bundle = Bundle()
                bundle.putString("filePath", savedPath)
                msg.obj = nbean
                msg.what = 5
                msg.data = bundle
                // Hands the result to the main thread, where handler owns all UI work.
                handler.sendMessage(msg)
            }.start()

        }
    }

    // 当前选择的拼接方向：true=竖图拼接，false=横图拼接
    var vertical:Boolean =true
    // 当前选择的尺寸模式：true=同尺寸，false=按原始尺寸
    var sameSize:Boolean =true

    /**
     * Only request code 188 is handled. result!! throws if the picker returns null.
     */
    fun onImagesSelected(requestCode: Int, result: ArrayList<LocalMedia>?) {
        when (requestCode) {

            // PictureSelector 选择结果
            188 -> {
                // 过滤不支持的格式
                for ((index, media) in result!!.withIndex()) {
                    // One unsupported file rejects the whole batch before any bean is added. It
                    // matches if the uppercased type contains TIF, ICO or HEIC, or if the raw type
                    // contains FileTypeHelper.IMAGE_TYPE uppercased.
                    if (CommonUtils.getFileExtension(media.realPath).toUpperCase().contains("tif".toUpperCase()) || CommonUtils.getFileExtension(media.realPath).toUpperCase().contains("ico".toUpperCase()) || CommonUtils.getFileExtension(media.realPath).toUpperCase().contains("heic".toUpperCase())|| CommonUtils.getFileExtension(result[index].realPath).contains(
                            FileTypeHelper.imageExts.toUpperCase()
                        )) {
                        ToastUtil.show("该图片格式不支持此功能，请选择其他图片")
                        return
                    }
                }
                // This pass runs only once every file in the batch has passed the filter.
                for ((index, media) in result.withIndex()) {

                    val bean = FileInForBean()
                    bean.path = media.realPath
                    bean.size =
                        FileSizeHelper.getFileSize(File(bean.path).absolutePath)
                    bean.newSize =
                        (bean.size * 70 * 0.01).toLong()

                    selectedImages.add(bean)
                }
                // Each batch ends with an entry whose path is empty. Picking 3 images grows the
                // list by 4, which is why the quota checks use size − 1.
                val placeholder = FileInForBean()
                placeholder.path = ""
                selectedImages.add(placeholder)
            }
        }
    }


    /**
     * 处理拼接完成后的预览更新和结果页跳转
     */
    val handler= object : Handler() {
        // The Handler() constructor binds to the looper of the thread that creates this field,
        // here the main thread. Workers post here to touch views.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Code 1 is the first preview from onCreate, built with both flags true.
            if (msg.what == 1) {
                // 默认：同尺寸竖图拼接完成，显示预览图
                    dismissLoadingDialog()
                    ImageLoader2.load(
                        cachedBitmapVertical,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )

            } else if (msg.what == 2) {
                // Code 2 finishes the same way as code 5 but skips the media scan.
                val bean = msg.obj as FileInForBean
                dismissLoadingDialog()
                submitConvertRecord("3", bean.key)
                val intent = Intent(this@ImagePinTuActivity, ConvertSuccessActivity::class.java)
                intent.putExtra("path", savedPath)
                intent.putExtra("title", "图片拼接")
                intent.putExtra("down", savedPath)
                intent.putExtra("filekey", bean.key)
                intent.putExtra("type", convertType)
                startActivity(intent)
                // Closing this page means Back from the result screen does not return to the
                // preview.
                finish()
            } else if (msg.what == 5) {
                val bean = msg.obj as FileInForBean
                dismissLoadingDialog()
                // Passes the file name taken from savedPath to scanMediaFile for the newly written
                // image.
                CommonUtils.scanMediaFile(this@ImagePinTuActivity, CommonUtils.getFileNameFromPath(savedPath))
                // Status "3" is recorded under the same key that uploadSourceFile reported.
                submitConvertRecord("3", bean.key)
                val intent = Intent(this@ImagePinTuActivity, ConvertSuccessActivity::class.java)
                intent.putExtra("path", savedPath)
                intent.putExtra("title", "图片拼接")
                intent.putExtra("down", savedPath)
                intent.putExtra("filekey", bean.key)
                intent.putExtra("type", convertType)
                startActivity(intent)
                finish()
            } else if (msg.what == 6) {
                // Code 6 follows choosing same size, so it picks between the two same-size caches
                // by direction. The ImageView is cleared before loading.
                if (vertical) {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapVertical,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                } else {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapHorizontal,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                }
                dismissLoadingDialog()
            } else if (msg.what == 7) {
                // Code 7 follows choosing original size, so it picks between the two original-size
                // caches by direction.
                if (vertical) {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapVerticalOrigin,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                } else {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapHorizontalOrigin,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                }
                dismissLoadingDialog()
            } else if (msg.what == 8) {
                // Code 8 follows choosing vertical, so it picks between the two vertical caches by
                // sameSize.
                if (sameSize) {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapVertical,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                } else {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapVerticalOrigin,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                }
                dismissLoadingDialog()
            } else if (msg.what == 9) {
                // Code 9 follows choosing horizontal, so it picks between the two horizontal
                // caches by sameSize.
                if (sameSize) {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapHorizontal,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                } else {
                    findViewById<ImageView>(R.id.activity_image_pintu_image)
                        .setImageBitmap(null)
                    ImageLoader2.load(
                        cachedBitmapHorizontalOrigin,
                        findViewById(R.id.activity_image_pintu_image),
                        R.drawable.weizhi
                    )
                }
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Set from the intent in onCreate. It selects the picker mode, the save branch and the server
     * key suffix.
     */
    var toolTitle = ""
    /**
     * Written on a worker thread before the code 5 message is sent, and read by handler on the
     * main thread.
     */
    var savedPath = ""
    private var defaultQuality = "70"
    private var fileName = ""
    private var imageFormat = "jpg"
    /**
     * Passed to ConvertSuccessActivity and VipManager as the conversion type.
     */
    var convertType = "imagepinjie"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_pintu)

        StatusBarUtil.setTranslucent(this)
        val params = findViewById<View>(R.id.layout_status_height).layoutParams
        // The status-bar spacer view's height is set to the device's status bar height.
        params.height = CommonUtils.getStatusBarHeightCompat(this)

        // 获取外部传入的标题
        toolTitle = intent.getStringExtra("title").toString()

        // A missing title extra becomes the text "null" through toString on null. That matches no
        // title check, so the picker uses its defaults and nothing is saved.
        findViewById<TextView>(R.id.activity_image_to_pdf_title).text = toolTitle

        // 获取外部传入的图片列表
        val listType = FileInForBeanListType().type
        // The TypeToken subclass keeps the List<FileInForBean> element type that erasure would
        // lose. If the "data" extra is absent, Gson returns null and the cast throws.
        selectedImages = Gson().fromJson<Any>(intent.getStringExtra("data"), listType) as MutableList<FileInForBean>

        findViewById<ImageView>(R.id.activity_image_pintu_back).setOnClickListener { v: View -> onBackClick(v) }
        // Paths for the first preview, copied before the worker starts.
        var nSelectList=ArrayList<String>()
        for (bean in selectedImages) {
            nSelectList.add(bean.getPath())
        }

        // 后台线程执行图片拼接，完成后通过 handler 更新 UI
        showLoadingDialogWithText("正在处理中...")
        // Both flags are still true here, so the bitmap goes into cachedBitmapVertical and code 1
        // shows it.
        Thread {
            cachedBitmapVertical = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
            handler.sendEmptyMessage(1)
        }.start()


        // Size choice. Each option sets sameSize, builds its cache only if it is still null, and
        // posts 7 for original size or 6 for same size.
        findViewById<RadioGroup>(R.id.activity_image_pintu_size_rg).setOnCheckedChangeListener { rg, checkedId ->
            when (checkedId) {
                R.id.activity_image_pintu_origin -> {
                    // The dialog is closed by the handler once the posted code is processed.
                    showLoadingDialog()
                    // The flag is set before the thread starts, so the worker and the handler both
                    // see the new value.
                    sameSize=false
                    Thread {
                        if (vertical){
                            // A cached bitmap is reused. Each flag combination is stitched at most
                            // once while it stays non-null.
                            if (cachedBitmapVerticalOrigin == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapVerticalOrigin = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }else{
                            if (cachedBitmapHorizontalOrigin == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapHorizontalOrigin = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }


                        // Posted whether the bitmap was just built or already cached.
                        handler.sendEmptyMessage(7)
                    }.start()

                }

                R.id.activity_image_pintu_same -> {
                    showLoadingDialog()
                    sameSize=true
                    Thread {
                        if (vertical){
                            if (cachedBitmapVertical == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapVertical = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }else{
                            if (cachedBitmapHorizontal == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapHorizontal = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }

                        handler.sendEmptyMessage(6)
                    }.start()


                }

            }
        }

        // 方向按钮：点击后显示加载框，后台重新拼接预览图
        findViewById<RadioGroup>(R.id.activity_image_pintu_direction_rg).setOnCheckedChangeListener { rg, checkedId ->
            when (checkedId) {
                // Direction choice. Mirrors the size group with vertical as the flag, posting 9
                // for horizontal and 8 for vertical.
                R.id.activity_image_pintu_direction_heng -> {
                    showLoadingDialog()
                    // Set before the worker starts so the stitch call and handler code 9 use
                    // horizontal.
                    vertical=false
                    Thread {
                        if (sameSize){
                            if (cachedBitmapHorizontal == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapHorizontal = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }else{
                            if (cachedBitmapHorizontalOrigin == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapHorizontalOrigin = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }

                        // Code 9 chooses between the two horizontal caches by sameSize.
                        handler.sendEmptyMessage(9)
                    }.start()


                }

                R.id.activity_image_pintu_direction_shu -> {
                    showLoadingDialog()
                    vertical=true
                    Thread {
                        if (sameSize){
                            if (cachedBitmapVertical == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapVertical = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }else{
                            if (cachedBitmapVerticalOrigin == null) {
                                val nSelectList=ArrayList<String>()
                                for ((idx, bean) in selectedImages.withIndex()) {
                                    nSelectList.add(bean.path)
                                }
                                cachedBitmapVerticalOrigin = CommonUtils.stitchBitmaps(nSelectList, sameSize,vertical)
                            }
                        }

                        // Code 8 chooses between the two vertical caches by sameSize.
                        handler.sendEmptyMessage(8)
                    }.start()

                }
            }
        }



        // 点击「开始拼接」→ 拼接图片并保存到本地文件
        findViewById<RelativeLayout>(R.id.activity_image_pintu_start).setOnClickListener { v: View -> this.onStartClick(v) }
        // The daily count is fetched only while App.dailyLimitTotal is still 0 and
        // ChannelUtils.isValidChannel() holds.
        if (App.dailyLimitTotal == 0 && ChannelUtils.shouldCheckCount()){
            checkConvertLimit("1")
        }
    }

    /**
     * 查询当日转换限制
     */
    fun checkConvertLimit(mType: String) {
        // Reads today's conversion count. Request errors are replaced with an empty FileCountBean,
        // so doOnError sees only exceptions thrown inside doOnNext.
        ApiClient.getService()
            .getFileCount(
                app.uid, "0", "1", "", "0"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t -> FileCountBean() }
            .doOnNext { response ->
                if (response != null) {
                    // On code 1 the count is stored in App.dailyLimitTotal, which requestUserInfo
                    // later compares with App.pendingCount − 1.
                    if (response.code == 1) {
                        App.dailyLimitTotal = response.data
                        // Everything below runs only for mType "2". onCreate passes "1", so there
                        // only the count is stored.
                        if ("2" == mType) {
                            val token = app.token

                            // A logged-in user goes through requestUserInfo, which applies the
                            // membership rules before saving.
                            if (token.isNotEmpty()) {
                                requestUserInfo()
                            } else {
                                // 游客模式，检查本地转换次数
                                val touristCount = settings.getInt("youkecishu", 0)
                                // Guests are limited by the "youkecishu" count in settings. With
                                // App.pendingCount at 3, a stored count of 3 sends the guest to
                                // the membership page.
                                if (touristCount >= App.pendingCount) {
                                    dismissLoadingDialog()
                                    val vipManager = VipManager.getInstance()
                                    // Both VipManager.jump and openVipPage are called for an
                                    // exhausted guest.
                                    vipManager.onLimitReached(this, convertType)
                                    openVipPage(toolTitle)
                                } else {
                                    // 游客可以继续转换
                                    if ("图片拼接" == toolTitle) {
                                        showLoadingDialogWithText("正在处理中...")
                                        var nSelectList=ArrayList<String>()
                                        for (bean in selectedImages) {
                                            nSelectList.add(bean.getPath())
                                        }

                                        // Same save sequence as onStartClick, ending in handler
                                        // code 5.
                                        Thread {
                                            val nDisplayName = "${toolTitle}_${CommonUtils.getDateTimeString()}.jpg"
                                            val firstPath = selectedImages[0].path
                                            val nbean = FileInForBean()
                                            val nKey = "${App.getInstance().uid}$nDisplayName${System.currentTimeMillis()}${CommonUtils.randomAlphanumeric(10)}"
                                            val keyHash = EncryptUtils.encryptMD5ToString(nKey).toLowerCase()
                                            nbean.key = keyHash + "/" + toolTitle
                                            nbean.name = nDisplayName
                                            uploadSourceFile(nbean.key, nDisplayName, firstPath)

                                            savedPath = CommonUtils.mergeBitmapsToFile(nSelectList, nDisplayName, sameSize, toolTitle,vertical)
                                            LogUtil.log("nfilePath==" + savedPath)

                                            val msg = Message()
                                            val bundle = Bundle()
                                            bundle.putString("filePath", savedPath)
                                            msg.obj = nbean
                                            msg.what = 5
                                            msg.data = bundle
                                            handler.sendMessage(msg)
                                        }.start()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            .doOnError {
                // Only the dialog is closed here. No message is shown.
                dismissLoadingDialog()
            }
            .subscribe()
    }

    /**
     * 查询文件转换数量限制，检查是否超过会员限额
     */
    fun requestFileCount() {
        // Reads the user's used conversion count with a different argument set from
        // checkConvertLimit.
        ApiClient.getService()
            .getFileCount(
                app.uid, "0", "0", "1", "1"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t -> FileCountBean() }
            .doOnNext { bean ->
                if (bean != null) {
                    if (bean.code == 1) {
                        // Remaining count is the member limit minus the used count. With
                        // App.fileLimitNum 10 and 8 used, nLeft is 2.
                        val nLeft = App.fileLimitNum - bean.data
                        // size − 1 leaves out one entry. Three picked images plus the empty entry
                        // give 3, which exceeds nLeft 2 and stops the save.
                        if (selectedImages.size-1 > nLeft) {
                            dismissLoadingDialog()
                            ToastUtil.show("您剩余转换次数为" + nLeft + "次")
                            // Leaves only the doOnNext lambda. The stream still completes
                            // normally.
                            return@doOnNext
                        }
                        if ("图片拼接" == toolTitle) {
                            showLoadingDialogWithText("正在处理中...")
                            var nSelectList=ArrayList<String>()
                            for (bean in selectedImages) {
                                nSelectList.add(bean.getPath())
                            }
                            // Same save sequence as onStartClick, ending in handler code 5.
                            Thread {
                                val nDisplayName = "${toolTitle}_${CommonUtils.getDateTimeString()}.jpg"
                                val firstPath = selectedImages[0].path
                                val nbean = FileInForBean()
                                val nKey = "${App.getInstance().uid}$nDisplayName${System.currentTimeMillis()}${CommonUtils.randomAlphanumeric(10)}"
                                val keyHash = EncryptUtils.encryptMD5ToString(nKey).toLowerCase()
                                nbean.key = keyHash + "/" + toolTitle
                                nbean.name = nDisplayName
                                uploadSourceFile(nbean.key, nDisplayName, firstPath)

                                savedPath = CommonUtils.mergeBitmapsToFile(nSelectList, nDisplayName, sameSize, toolTitle,vertical)
                                LogUtil.log("nfilePath==" + savedPath)

                                val msg = Message()
                                val bundle = Bundle()
                                bundle.putString("filePath", savedPath)
                                msg.obj = nbean
                                msg.what = 5
                                msg.data = bundle
                                handler.sendMessage(msg)
                            }.start()
                        }
                    } else {
                        // A code other than 1 shows the server's message and starts nothing.
                        dismissLoadingDialog()
                        ToastUtil.show(bean.msg)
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
     * 查询用户信息，判断会员状态和剩余免费次数
     */
    fun requestUserInfo() {
        // Loads the profile behind app.token, stores the membership fields, then saves directly,
        // checks the count with requestFileCount, or opens the membership page.
        ApiClient.getService()
            .getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t -> MyBean() }
            .doOnNext { bean ->
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            // Server fields are copied into App statics whose names differ from
                            // the source fields. Follow this mapping, not the names, when tracing
                            // later checks.
                            App.payStatus = bean.data.isvip
                            App.freeStatus = bean.data.vip_type
                            App.trialStatus = bean.data.vip_times
                            App.bindStatus = bean.data.free_times
                            App.getInstance().setVipLevel(bean.data.user_id)
                            App.userNickname = bean.data.nickname
                            App.userTag = bean.data.avatar
                            App.loginState = bean.data.have_singleday_package
                            App.mobile = bean.data.mobile
                            // The stored paid status is also kept in settings under "isVip".
                            settings.putString("isVip", App.payStatus)

                            // isvip "1" is the paid-member branch. Any other value follows the
                            // free-user rules below.
                            if (bean.data.isvip == "1") {
                                // 付费会员，设置会员名称和到期时间
                                if (bean.data.vip != null) {
                                    App.loginCode = bean.data.vip.name
                                }
                                if (bean.data.vip != null && bean.data.vip.package_auth != null) {
                                    // Package limits become App ints. App.fileLimitNum and
                                    // App.sessionFlag decide the checks further down.
                                    App.maxFileCount = bean.data.vip.package_auth.file_maxsize.toInt()
                                    App.fileLimitNum = bean.data.vip.package_auth.file_limit_num.toInt()
                                    App.lastIndex = bean.data.vip.package_auth.have_watermark.toInt()
                                    App.retainCount = bean.data.vip.package_auth.table_merge.toInt()
                                    App.sessionFlag = bean.data.vip.package_auth.batch_process.toInt()
                                }
                                // When App.freeStatus is "1", exptime is read as seconds,
                                // multiplied by 1000 and formatted as yyyy-MM-dd with "到期"
                                // appended.
                                if (bean.data.vip != null && App.freeStatus == "1") {
                                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                                    val date = bean.data.vip.exptime.toLong()
                                    val dateString =
                                        DateUtils.formatTime(date * 1000, simpleDateFormat)
                                    App.userAvatar = bean.data.vip.exptime
                                    App.nonMemberText = "$dateString" + "到期"
                                } else {
                                    // Otherwise the text shows the remaining count from
                                    // App.trialStatus, in HTML with a font colour.
                                    App.nonMemberText =
                                        "会员：" + "<font color=\"#FB4F4B\">剩余${App.trialStatus}次</font>"
                                }

                                // Blocks batches when the package lacks batch processing. Three
                                // images plus the empty entry give size − 1 = 3 > 1, so this stops
                                // unless the title is "图片转PDF".
                                if (App.sessionFlag == 0 && selectedImages.size-1>1 && "图片转PDF"!= toolTitle) {
                                    dismissLoadingDialog()
                                    ToastUtil.show("您好，您开通的会员暂不支持批量转换功能。")
                                    return@doOnNext
                                }
                                // A file limit of 0 skips the count query and saves at once. Any
                                // other limit goes through requestFileCount first.
                                if (App.fileLimitNum == 0) {
                                    if ("图片拼接" == toolTitle) {
                                        showLoadingDialogWithText("正在处理中...")
                                        var nSelectList=ArrayList<String>()
                                        for (bean in selectedImages) {
                                            nSelectList.add(bean.getPath())
                                        }
                                        LogUtil.log("进来聊聊")
                                        Thread {
                                            val nDisplayName = "${toolTitle}_${CommonUtils.getDateTimeString()}.jpg"
                                            val firstPath = selectedImages[0].path
                                            val nbean = FileInForBean()
                                            val nKey = "${App.getInstance().uid}$nDisplayName${System.currentTimeMillis()}${CommonUtils.randomAlphanumeric(10)}"
                                            val keyHash = EncryptUtils.encryptMD5ToString(nKey).toLowerCase()
                                            nbean.key = keyHash + "/" + toolTitle
                                            nbean.name = nDisplayName
                                            uploadSourceFile(nbean.key, nDisplayName, firstPath)

                                            savedPath = CommonUtils.mergeBitmapsToFile(nSelectList, nDisplayName, sameSize, toolTitle,vertical)
                                            LogUtil.log("nfilePath==" + savedPath)

                                            val msg = Message()
                                            val bundle = Bundle()
                                            bundle.putString("filePath", savedPath)
                                            msg.obj = nbean
                                            msg.what = 5
                                            msg.data = bundle
                                            handler.sendMessage(msg)
                                        }.start()
                                    }
                                } else {
                                    requestFileCount()
                                }
                            } else {
                                // A free user may convert while the "usercishu" setting is below
                                // App.lastCount and App.dailyLimitTotal ≤ App.pendingCount − 1.
                                // With pendingCount 3, a daily total of 2 passes and 3 fails.
                                if (settings.getInt("usercishu",0) < App.lastCount && App.dailyLimitTotal<=App.pendingCount-1) {
                                    // 免费用户有剩余次数
                                    if ("图片拼接" == toolTitle) {
                                        showLoadingDialogWithText("正在处理中...")
                                        var nSelectList=ArrayList<String>()
                                        for (bean in selectedImages) {
                                            nSelectList.add(bean.getPath())
                                        }
                                        Thread {
                                            val nDisplayName = "${toolTitle}_${CommonUtils.getDateTimeString()}.jpg"
                                            val firstPath = selectedImages[0].path
                                            val nbean = FileInForBean()
                                            val nKey = "${App.getInstance().uid}$nDisplayName${System.currentTimeMillis()}${CommonUtils.randomAlphanumeric(10)}"
                                            val keyHash = EncryptUtils.encryptMD5ToString(nKey).toLowerCase()
                                            nbean.key = keyHash + "/" + toolTitle
                                            nbean.name = nDisplayName
                                            uploadSourceFile(nbean.key, nDisplayName, firstPath)

                                            savedPath = CommonUtils.mergeBitmapsToFile(nSelectList, nDisplayName, sameSize, toolTitle,vertical)
                                            LogUtil.log("nfilePath==" + savedPath)

                                            val msg = Message()
                                            val bundle = Bundle()
                                            bundle.putString("filePath", savedPath)
                                            msg.obj = nbean
                                            msg.what = 5
                                            msg.data = bundle
                                            handler.sendMessage(msg)
                                        }.start()
                                    }
                                } else {
                                    // 免费次数用完，打开会员页
                                    dismissLoadingDialog()
                                    // A free user with no conversions left goes to the membership
                                    // page.
                                    openVipPage(toolTitle)
                                }
                            }
                        } else {
                            // Code 1 with no data is treated as a failed profile load.
                            dismissLoadingDialog()
                            ToastUtil.show("获取我的信息失败!")
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(bean.msg)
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
     * 提交转换记录到服务器
     *
     * @param statusCode 状态码
     * @param fileKey 文件唯一标识
     */
    fun submitConvertRecord(statusCode: String?, fileKey: String?) {
        // Fire-and-forget: errors are swapped for an empty bean, and nothing here touches the UI
        // or checks the reply.
        ApiClient.getService()
            .updateRecord(fileKey, statusCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t -> BaseSocketBean() }
            .doOnNext { }
            .doOnError { }
            .subscribe()
    }

    /**
     * 上报源文件信息到服务器
     *
     * @param key 文件唯一标识
     * @param name 文件显示名称
     * @param path 文件本地路径
     */
    fun uploadSourceFile(key: String, name: String, path: String) {
        // The package name is sent along with the report.
        val appPackageName:String = AppUtils.getAppPackageName()
        // Reports the file with the fixed values "local" and "imagepinjie". The size is measured
        // from the path when the call is made, so the file must already exist.
        ApiClient.getService()
            .addFileRecord(
                key,
                name,
                "local",
                "imagepinjie",
                FileSizeHelper.getFileSize(path).toString(),
                app.orderIdOrDefault,
                app.uid,
                app.token,
                CommonUtils.getDeviceModel(),
                appPackageName,
                AppUtils.getAppVersionName()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t -> BaseSocketBean() }
            .doOnNext { }
            .doOnError { }
            .subscribe()
    }


    /**
     * EventBus delivers this on the main thread. "add" starts the permission check and picker;
     * "del" does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: ImageActionEvent) {
        if (mainEvent.action == "add") {
            pickImages()
        } else if (mainEvent.action == "del") {

        }
    }

    /**
     * Handles picker results that arrive by Intent with code 188, applying the same filter and
     * append rules as onImagesSelected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理 PictureSelector 选择结果（requestCode=188）
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // 从结果 Intent 中提取 LocalMedia 列表
                    val selectedImages: ArrayList<LocalMedia> = PictureSelector.obtainSelectorList(data)
                    // 过滤不支持的格式
                    for ((index, media) in selectedImages.withIndex()) {
                        // One unsupported file returns before anything is appended.
                        if (CommonUtils.getFileExtension(media.realPath).toUpperCase().contains("tif".toUpperCase()) ||
                            CommonUtils.getFileExtension(media.realPath).toUpperCase().contains("ico".toUpperCase()) ||
                            CommonUtils.getFileExtension(media.realPath).toUpperCase().contains("heic".toUpperCase())||
                            CommonUtils.getFileExtension(selectedImages[index].realPath).contains(FileTypeHelper.imageExts.toUpperCase())
                        ) {
                            ToastUtil.show("该图片格式不支持此功能，请选择其他图片")
                            return
                        }
                    }
                    // The local selectedImages hides the field, so the field is reached through
                    // this.selectedImages.
                    for ((index, media) in selectedImages.withIndex()) {

                        val bean = FileInForBean()
                        bean.path = media.realPath
                        bean.size =
                            FileSizeHelper.getFileSize(File(bean.path).absolutePath)
                        bean.newSize = (bean.size * 70 * 0.01).toLong()
                        this.selectedImages.add(bean)
                    }
                    // Ends the batch with an empty-path entry, as onImagesSelected does.
                    val bean = FileInForBean()
                    bean.path = ""
                    this.selectedImages.add(bean)

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Opens the analytics session; onPause closes it.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }



    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the references to the two vertical preview bitmaps.
        if (cachedBitmapVerticalOrigin != null) {
            cachedBitmapVerticalOrigin = null
        }
        if (cachedBitmapVertical != null) {
            cachedBitmapVertical = null
        }
    }

    /**
     * 返回按钮点击，关闭当前页
     */
    fun onBackClick(v: View?) {
        // Just closes the page. Running threads and posted messages are not cancelled here.
        finish()
    }
}
