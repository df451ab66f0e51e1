/*
 * Runs a batch of file conversions one file at a time and shows each file's state as a row in a
 * list. startNextTask picks the first waiting file and does one of two things. It either converts
 * the file on the device (re-encoding an image, shrinking it to a JPEG, or grabbing one frame with
 * FFmpeg) or sends it down the server path: service address, multipart upload, status polling
 * every five seconds, download-URL lookup, then the file download. Every path ends in
 * messageHandler or showFailure, which mark the row done or failed and schedule startNextTask
 * again; checkAllFinished takes over once no file is waiting. The progress, isConverting,
 * isFinished, fileKey and savePath fields describe only the task in flight, so the flow assumes
 * one task at a time, and the isConverting check in startNextTask holds to that.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPiLiangBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.itextpdf.text.pdf.PdfReader
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.umeng.analytics.MobclickAgent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ActivityPresenter
import unnamed.CommonUtils
import unnamed.ChannelUtils
import com.arthenica.ffmpegkit.FFmpegKit
import unnamed.DownloadManager
import unnamed.FileSizeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import com.blankj.utilcode.util.EncryptUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import unnamed.DensityUtil
import unnamed.ToastUtil
import unnamed.FileTypeHelper

/**
 * Each FileInForBean.status drives both its row and the queue. 0 is waiting and is the only status
 * startNextTask picks. 5 is set during the local PDF password check. 3 is set after a successful
 * upload or at the start of a local conversion. 4 is set once the server reports the result ready.
 * 2 is success and -1 is failure. The row draws status 1 with the same upload label as the
 * in-flight states, and its delete button treats 1 like 3 and 4.
 */
class PiLiangActivity : BaseActivity<ActivityPresenter>() {

    private lateinit var binding: ActivityPiLiangBinding


    /**
     * Read from the "title" extra. Almost every branch compares this text against fixed titles:
     * request fields, endpoint, local or server path, row icons, preview and folder saving.
     */
    var functionTitle: String = ""
    /**
     * Read from the "type" extra. It is passed on to the preview, VIP and folder screens and sent
     * as the record type in addFolderRecord.
     */
    var handleType: String = ""


    /**
     * Filled from the JSON "data" extra in onCreate and handed to the adapter as its backing list.
     * Removing an item here and then notifying the adapter is how a row disappears.
     */
    var fileList: MutableList<FileInForBean> = ArrayList()
    private var pendingList: MutableList<FileInForBean> = ArrayList()
    /**
     * Built in onCreate. Every phase calls notifyItemChanged with the bean's mindex, so that index
     * must match the bean's position in fileList.
     */
    var fileAdapter: BaseQuickAdapter<FileInForBean, BaseViewHolder>? = null

    /**
     * Each interval timer (countdown, upload, polling, download and local-conversion progress)
     * keeps its own handle here. Its own tick can stop it when its range is reached, and
     * stopAllTasks can stop all but the countdown at once.
     */
    var countdownDisposable: Disposable? = null
    var downloadDisposable: Disposable? = null
    var uploadDisposable: Disposable? = null
    var checkDisposable: Disposable? = null
    var convertDisposable: Disposable? = null

    /**
     * True while a task is in flight, and startNextTask starts nothing while it is set. It is set
     * by the start methods and cleared by the success branch of messageHandler, by showFailure and
     * by the row's delete actions.
     */
    var isConverting: Boolean = false
    /**
     * Outcome flag for the current task. startNextTask clears it before dispatching; a worker
     * thread or download callback sets it to true on success; messageHandler reads it to choose
     * success or failure. checkAllFinished and onSaveRecordResult also set it once the batch is
     * over.
     */
    var isFinished: Boolean = false
    /**
     * Set only by checkAllFinished. After that, the back button and the file-library button leave
     * at once instead of asking for confirmation.
     */
    private var allDone: Boolean = false
    /**
     * Set when a failed row is put back in the queue, so a second tap does not post another
     * startNextTask. startConvert, convertImageLocal, convertPsdToPng and scaleAndSave clear it.
     */
    var isCancelled: Boolean = false
    /**
     * Progress of the task in flight on one 0–360 scale shared by all phases. Upload fills 0–120,
     * polling 120–240, download 240–358, and success sets 360. Local conversions climb from 0 in
     * steps of 3.
     */
    var progressValue: Int = 0
    /**
     * Seconds left on the top countdown, starting at two minutes per file; for example, 3 files
     * start it at 360.
     */
    var remainingSeconds: Long = 0
    private var estimatedTimeMillis: Long = 0
    /**
     * Maximum of the overall bar, 20 units per file in fileList. updateProgress adds 20 for each
     * file that has finished or failed.
     */
    private var totalProgress: Int = 0
    private var currentProgress: Int = 0
    /**
     * Set in onDestroy and checked first in startNextTask, so delayed posts that fire after the
     * screen is gone do nothing.
     */
    private var isActivityDestroyed: Boolean = false
    /**
     * True while the folder record is being saved. Back and file-library taps are ignored until
     * onSaveRecordResult clears it.
     */
    private var isSaving: Boolean = false
    /**
     * Keeps checkAllFinished from starting the folder save a second time if it runs again after
     * the batch is complete.
     */
    private var isSavingFolder: Boolean = false



    /**
     * Server key of the most recent successful upload, set in uploadToServer. The timeout,
     * download-lookup, delete and exit paths report result state "2" against this key.
     */
    var fileKey: String = ""
    /**
     * Built in checkAllFinished from an MD5 plus the title, and used by addFolderRecord as the
     * folder's record key.
     */
    var folderKey: String = ""
    var folderName: String = ""
    /**
     * Batch output directory under App.downloadDir, set in onCreate only when isFolderSave holds for
     * the title and format. Local conversions and folder-mode downloads write into it.
     */
    var saveDir: String = ""
    /**
     * Output path of the latest local conversion. Each converter also copies it into the bean's
     * newFilePath, which the success handler uses.
     */
    var savePath: String = ""


    private var pageType: String = ""
    private var mergeAll: String = ""
    private var dataQuality: String = ""
    private var pageValue: String = ""
    private var dataFormat: String = ""
    private var colorType: String = ""
    private var colorValue: String = ""
    private var cadQuality: String = ""
    /**
     * Target format, taken from the "geshi" extra for the image-format titles. It is sent as
     * data_format, picks the encoder in convertImageLocal and also feeds isFolderSave.
     */
    var imageFormat: String = "jpg"
    /**
     * Compression level kept as text. The upload sends it as a field, and the on-device path turns
     * it into a size ratio; for example, "70" becomes 0.7.
     */
    private var compressQuality: String = "70"
    private var cadFormat: String = "dxf"
    private var cadVersion: String = ""
    private var heicFormat: String = "jpg"
    /**
     * Endpoint for the generic image titles, chosen in onCreate. getRequestPath returns it for
     * those titles.
     */
    private var apiPath: String = ""
    private var tempName: String = ""
    /**
     * Read from "ismoren" for the image compression title. When true, startNextTask uses the
     * on-device JPEG path instead of uploading.
     */
    private var isDefaultQuality: Boolean = false
    var cachedBitmap: Bitmap? = null
    /**
     * Output file name chosen in startNextTask (compression) or convertPsdToPng. It is joined to
     * saveDir when the result is written.
     */
    private var saveFileName: String = ""
    private var linearLayoutManager: LinearLayoutManager? = null

    private var cancelHintDialog: AlertDialog? = null
    private var passwordDialog: AlertDialog? = null
    private var saveFolderDialog: AlertDialog? = null
    private var isPasswordVisible: Boolean = false
    /**
     * Latest eye-icon bitmap decoded by setEyeIcon. The password dialog's dismiss listener
     * recycles it.
     */
    private var eyeBitmap: Bitmap? = null
    private var eyeDrawable: BitmapDrawable? = null

    /**
     * Collects the one-shot network calls of the current task, so stopAllTasks can cancel them
     * together. It is created in onCreate, so stopAllTasks must not run before that.
     */
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * These getters read through binding on every access, so they work only after onCreate has
     * inflated it.
     */
    private val backView: ImageView get() = binding.activityPiliangBack
    private val fileView: TextView get() = binding.activityPiliangFile
    private val numberView: TextView get() = binding.activityPiliangNumber
    private val progressBar: ProgressBar get() = binding.activityPiliangProgressbar
    private val recyclerView: RecyclerView get() = binding.activityPiliangRv
    private val timeView: TextView get() = binding.activityPiliangTime
    private val titleTextView: TextView get() = binding.activityPiliangTitle
    private val topCloseView: TextView get() = binding.activityPiliangTopClose
    private val topHintView: LinearLayout get() = binding.activityPiliangTopHint
    private val statusHeightView: View get() = binding.layoutStatusHeight

    // Receives the result of a local conversion or a finished download (what == 1)
    val messageHandler: Handler = object : Handler() {
        // A Handler built with no argument binds to the looper of the thread that builds the
        // activity. Messages sent from worker threads and download callbacks are therefore handled
        // on that thread, where the adapter and views can be touched.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // msg.obj is cast before what is checked, so every sender must put the task's
            // FileInForBean there.
            val bean = msg.obj as FileInForBean
            if (msg.what == 1) {
                // Stops the local-conversion progress timer. On the server path convertDisposable
                // is not set by this task, so the call changes nothing.
                disposeQuietly(convertDisposable)
                // isFinished was written by whichever worker or download callback sent this
                // message, after startNextTask had cleared it for this task.
                if (isFinished) {
                    progressValue = 360
                    bean.progress = progressValue
                    bean.status = 2
                    bean.filekey = bean.key
                    bean.downUrl = ""
                    // newSize is read from the written file so the compression row can show sizes
                    // before and after.
                    bean.newSize = FileSizeHelper.getFileSize(bean.newFilePath)
                    LogUtil.log("index12=" + bean.mindex)
                    fileAdapter?.notifyItemChanged(bean.mindex)
                    isConverting = false
                    updateProgress()
                    // Reports the result only for the two image titles, only when the feature is
                    // enabled and the VIP state is "0", and not when the app channel contains the
                    // fixed marker checked below.
                    if (ChannelUtils.isEnabled(this@PiLiangActivity) &&
                        (functionTitle == "图片格式转换" || functionTitle == "图片压缩") && App.payStatus == "0") {
                        val channel: String = App.getInstance().getAppChannel()
                        if (!channel.contains("搜狗")) {
                            CommonUtils.saveLocalFileRecord(
                                bean.filekey,
                                if (functionTitle == "图片格式转换") "imagegeshi" else "imagecompress",
                                bean.newFilePath
                            )
                        }
                    }
                    // Both branches raise the same "youkecishu" counter and copy it into
                    // "usercishu"; for example, 4 becomes 5 in both. Only the branch without a
                    // token also sets "isconvertsuccess".
                    val token: CharSequence = app.getToken()
                    if (token.length > 0) {
                        val count = settings.getInt("youkecishu", 0) + 1
                        settings.putInt("usercishu", count)
                        settings.putInt("youkecishu", count)
                    } else {
                        val count = settings.getInt("youkecishu", 0) + 1
                        settings.putInt("usercishu", count)
                        settings.putInt("youkecishu", count)
                        settings.putBoolean("isconvertsuccess", true)
                        LogUtil.log("进来了youkecishu")
                    }
                    // Sets a key built from AppUtils.getAppName() plus "shiyong" to 1, but only when the
                    // VIP state is "0" and the key is still 0, so it is written once.
                    if (App.payStatus == "0" && settings.getInt(AppUtils.getAppName() + "shiyong", 0) == 0) {
                        LogUtil.log(AppUtils.getAppName() + "shiyong")
                        settings.putInt(AppUtils.getAppName() + "shiyong", 1)
                    }
                    CommonUtils.scanMediaFile(this@PiLiangActivity, bean.newFilePath)
                    // Folder-save batches report nothing per file here because the whole folder is
                    // registered later. Other batches mark the item's key with result state "3".
                    if (FileTypeHelper.getInstance().isImageConvertOption(functionTitle, imageFormat)) {
                        LogUtil.log("bean.mindex:" + bean.mindex + "-----fileList.size-2:" + (fileList.size - 1))
                    } else {
                        updateResultRecord("3", bean.key)
                    }
                    // isConverting is already false, so the delayed startNextTask picks the next
                    // waiting file, or runs checkAllFinished when none is left.
                    Handler().postDelayed({ startNextTask() }, 1500L)
                } else {
                    // showFailure marks the row -1, clears isConverting and schedules the next
                    // task on its own. The View passed here is only there to fill its parameter.
                    showFailure(View(this@PiLiangActivity), bean)
                    updateProgress()
                    // In folder-save mode a partly written output is deleted so that only
                    // successful outputs stay in the batch folder. Otherwise the item's key is
                    // marked with result state "2".
                    if (FileTypeHelper.getInstance().isImageConvertOption(functionTitle, imageFormat)) {
                        val file = File(bean.newFilePath)
                        if (file.exists()) {
                            file.delete()
                        }
                    } else {
                        updateResultRecord("2", bean.key)
                    }
                }
            }
        }
    }

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    /**
     * Order matters here. The binding must exist before any view getter runs, the options must be
     * parsed before isFolderSave and buildUploadRequest read them, and fileList must be filled
     * before the adapter, the size total and the time estimate are built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPiLiangBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes the text "null" here, because calling toString on a null String?
        // in Kotlin returns that text.
        functionTitle = intent.getStringExtra("title").toString()
        handleType = intent.getStringExtra("type").toString()

        CommonUtils.createDirectory(App.downloadDir)
        LogUtil.log("PiLiangActivity title==" + functionTitle + " type==" + handleType)

        // Only the options that the chosen title's request uses are read. Every other option keeps
        // its initial value.
        when {
            functionTitle == "PDF转图片" || functionTitle == "Excel转图片" ||
                functionTitle == "Word转图片" || functionTitle == "PPT转图片" -> {
                pageType = intent.getStringExtra("page_type").toString()
                mergeAll = intent.getStringExtra("merge_all").toString()
                dataQuality = intent.getStringExtra("data_quality").toString()
                pageValue = intent.getStringExtra("page_value").toString()
            }
            functionTitle == "CAD转图片" -> {
                dataFormat = intent.getStringExtra("data_format").toString()
                colorType = intent.getStringExtra("color_type").toString()
                colorValue = intent.getStringExtra("color_value").toString()
                cadQuality = intent.getStringExtra("data_quality").toString()
            }
            functionTitle == "图片格式转换" || functionTitle == "JPG转PNG" ||
                functionTitle == "TIF转图片" || functionTitle == "RAW转图片" ||
                "GIF转图片" == functionTitle || "WEBP转图片" == functionTitle -> {
                // These titles share apiPath through getRequestPath. The "icon" format switches it
                // to a separate endpoint.
                apiPath = "/img/img2img"
                imageFormat = intent.getStringExtra("geshi").toString()
                if (imageFormat == "icon") {
                    apiPath = "/img/img2icon"
                }
                LogUtil.log("PiLiangActivity geshi==" + imageFormat)
            }
            "PDF压缩" == functionTitle || "Word压缩" == functionTitle ||
                "PPT压缩" == functionTitle || "图片压缩" == functionTitle -> {
                compressQuality = intent.getStringExtra("sizeCompress").toString()
                if ("图片压缩" == functionTitle) {
                    isDefaultQuality = intent.getBooleanExtra("ismoren", false)
                }
            }
            functionTitle == "PDF转CAD" || functionTitle == "CAD版本转换" -> {
                cadFormat = intent.getStringExtra("data_format").toString()
                cadVersion = intent.getStringExtra("data_version").toString()
            }
            functionTitle == "HEIC转图片" -> {
                heicFormat = intent.getStringExtra("geshi").toString()
            }
            functionTitle == "OFD转图片" -> {
                dataFormat = intent.getStringExtra("data_format").toString()
            }
        }

        // A folder-save batch gets a new folder named after the title and
        // CommonUtils.getDateString, created up front so every output of the batch can be written
        // into it.
        if (FileTypeHelper.getInstance().isImageConvertOption(functionTitle, imageFormat)) {
            folderName = functionTitle + "_" + CommonUtils.getDateTimeString()
            saveDir = App.downloadDir + folderName + "/"
            val folderFile = File(saveDir)
            if (!folderFile.exists()) {
                folderFile.mkdirs()
            }
            LogUtil.log("folderSaveName11:" + folderName)
        }

        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        titleTextView.text = functionTitle
        compositeDisposable = CompositeDisposable()

        MobclickAgent.onEvent(this, "piliang_number")

        // The TypeToken keeps the generic element type, so Gson builds FileInForBean items instead
        // of plain maps.
        val listType = object : TypeToken<MutableList<FileInForBean>>() {}.type
        val data = Gson().fromJson<Any>(intent.getStringExtra("data"), listType)
        @Suppress("UNCHECKED_CAST")
        fileList = data as MutableList<FileInForBean>

        // Ignored while the folder record is saving or the exit dialog is open. Before the batch
        // is done, a tap asks for confirmation through showExitHint(0).
        backView.setOnClickListener {
            if (!isSaving) {
                if (cancelHintDialog?.isShowing != true) {
                    if (allDone) {
                        finish()
                    } else {
                        showExitHint(0)
                    }
                }
            }
        }
        LogUtil.log("titletitletitle:" + functionTitle + "----type:" + handleType + "----fileList:" + Gson().toJson(fileList))
        // Same guards as the back button. Once the batch is done it opens MainActivity with
        // "isFlies" set; before that, showExitHint(1) asks first.
        fileView.setOnClickListener {
            if (!isSaving) {
                if (cancelHintDialog?.isShowing != true) {
                    if (allDone) {
                        val intent = Intent(this, MainActivity::class.java)
                        intent.putExtra("isFlies", true)
                        startActivity(intent)
                        finish()
                    } else {
                        showExitHint(1)
                    }
                }
            }
        }

        // For the two image titles, the top hint stays hidden once the user has closed it.
        // topCloseView stores that choice in "isPiLiangCloseHint".
        if (ChannelUtils.isEnabled(this) && ("图片压缩" == functionTitle || functionTitle == "图片格式转换") &&
            settings.getBoolean("isPiLiangCloseHint", false)) {
            topHintView.visibility = View.GONE
        }
        topCloseView.setOnClickListener {
            settings.putBoolean("isPiLiangCloseHint", true)
            topHintView.visibility = View.GONE
        }

        // Allows two minutes per file. For example, 3 files give 360000 ms on screen now and a
        // 360-second countdown for the timer below.
        estimatedTimeMillis = fileList.size * 2 * 60 * 1000L
        remainingSeconds = (fileList.size * 2 * 60).toLong()
        updateFileInfo()
        timeView.setText(Html.fromHtml("预计剩余时间：<font color=\"#FF5563\">" + CommonUtils.formatDuration(estimatedTimeMillis) + "</font>"))

        linearLayoutManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.addItemDecoration(MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1.0f), ContextCompat.getColor(applicationContext!!, com.example.yinleme.imgzh.R.color.theme_bg)))
        recyclerView.setItemViewCacheSize(fileList.size)
        // The progress timers call notifyItemChanged every second, so convert runs often. It sets
        // every view from the bean each time and attaches the click listeners again.
        fileAdapter = object : BaseQuickAdapter<FileInForBean, BaseViewHolder>(com.example.yinleme.imgzh.R.layout.item_piliang_list, fileList) {
            override fun convert(holder: BaseViewHolder?, bean: FileInForBean?) {
                val imageView = holder?.getView<ImageView>(com.example.yinleme.imgzh.R.id.item_piliang_list_image)
                // Image titles show the source picture itself. All other titles show a generic
                // icon for the source file's type.
                if (functionTitle != "图片格式转换" && functionTitle != "HEIC转图片" &&
                    functionTitle != "RAW转图片" && functionTitle != "图片压缩" && functionTitle != "JPG转PNG") {
                    ImageLoader2.load(
                        FileTypeHelper.getInstance().getFileIcon(this@PiLiangActivity, CommonUtils.getFileExtension(bean?.name), 1),
                        imageView,
                        com.example.yinleme.imgzh.R.drawable.weizhi
                    )
                } else {
                    ImageLoader2.load(bean?.path, imageView, com.example.yinleme.imgzh.R.drawable.jpg)
                }
                val initLayout = holder?.getView<LinearLayout>(com.example.yinleme.imgzh.R.id.item_piliang_list_initlayout)
                val startLayout = holder?.getView<LinearLayout>(com.example.yinleme.imgzh.R.id.item_piliang_list_startlayout)
                val status2View = holder?.getView<TextView>(com.example.yinleme.imgzh.R.id.item_piliang_list_status2)
                val status1View = holder?.getView<TextView>(com.example.yinleme.imgzh.R.id.item_piliang_list_status1)
                val sizeView = holder?.getView<TextView>(com.example.yinleme.imgzh.R.id.item_piliang_list_size)
                val size2View = holder?.getView<TextView>(com.example.yinleme.imgzh.R.id.item_piliang_list_size2)
                val lineView = holder?.getView<View>(com.example.yinleme.imgzh.R.id.item_piliang_list_line)
                val progressView = holder?.getView<ProgressBar>(com.example.yinleme.imgzh.R.id.item_piliang_list_progressbar)
                val okLayout = holder?.getView<LinearLayout>(com.example.yinleme.imgzh.R.id.item_piliang_list_ok_layout)
                val caozuoView = holder?.getView<ImageView>(com.example.yinleme.imgzh.R.id.item_piliang_list_caozuo)
                val yulanView = holder?.getView<ImageView>(com.example.yinleme.imgzh.R.id.item_piliang_list_yulan)
                val fenxiangView = holder?.getView<RelativeLayout>(com.example.yinleme.imgzh.R.id.item_piliang_list_fenxiang)
                val nameView = holder?.getView<TextView>(com.example.yinleme.imgzh.R.id.item_piliang_list_name)
                val fenxiangVipView = holder?.getView<ImageView>(com.example.yinleme.imgzh.R.id.item_piliang_list_fenxiang_vip)
                nameView?.text = bean?.name
                // The preview button is attached on every row; previewFile opens the bean's
                // newFilePath.
                yulanView!!.setOnClickListener { previewFile(bean!!) }
                // The VIP badge on the share button is hidden only when App.payStatus is "1".
                // onResume rebinds the rows for that state.
                if (App.payStatus == "1") {
                    fenxiangVipView?.visibility = View.GONE
                } else {
                    fenxiangVipView?.visibility = View.VISIBLE
                }
                // Sharing needs VIP state "1". Otherwise the tap opens OpenVipActivity with the
                // batch's handleType.
                fenxiangView!!.setOnClickListener {
                    if (App.payStatus == "1") {
                        shareFile(bean!!)
                    } else {
                        val intent = Intent(this@PiLiangActivity, OpenVipActivity::class.java)
                        intent.putExtra("handle_type", handleType)
                        startActivity(intent)
                    }
                }
                // The row bar shows the bean's progress, using the 0–360 values the task phases
                // write.
                progressView!!.progress = bean?.progress!!
                // The row's action button acts on the status. Waiting (0) and PDF-check (5) rows
                // are simply removed. Rows in 1, 3 or 4 first stop every timer, network call and
                // download, are removed, and the queue restarts one second later. A failed row
                // (-1) goes back to waiting.
                caozuoView!!.setOnClickListener {
                    LogUtil.log("upRecord", "删除任务的状态status:" + bean?.status.toString())
                    when (bean?.status) {
                        0 -> {
                            // Removal uses the holder's current position. notifyDataSetChanged
                            // redraws every row because later items shift up by one.
                            fileList.removeAt(holder?.layoutPosition!!)
                            fileAdapter?.notifyDataSetChanged()
                            updateFileInfo()
                        }
                        5 -> {
                            fileList.removeAt(holder?.layoutPosition!!)
                            fileAdapter?.notifyDataSetChanged()
                            updateFileInfo()
                        }
                        1 -> {
                            stopAllTasks()
                            fileList.removeAt(holder?.layoutPosition!!)
                            fileAdapter?.notifyDataSetChanged()
                            updateFileInfo()
                            isConverting = false
                            Handler().postDelayed({ startNextTask() }, 1000L)
                        }
                        // Statuses 3 and 4 mean the file has reached the server, so its result is
                        // first marked "2" against fileKey before the work is stopped.
                        3 -> {
                            updateResultRecord("2", fileKey)
                            LogUtil.log("tag", "2")
                            stopAllTasks()
                            fileList.removeAt(holder?.layoutPosition!!)
                            fileAdapter?.notifyDataSetChanged()
                            updateFileInfo()
                            isConverting = false
                            Handler().postDelayed({ startNextTask() }, 1000L)
                        }
                        4 -> {
                            updateResultRecord("2", fileKey)
                            LogUtil.log("tag", "3")
                            stopAllTasks()
                            fileList.removeAt(holder?.layoutPosition!!)
                            fileAdapter?.notifyDataSetChanged()
                            updateFileInfo()
                            isConverting = false
                            Handler().postDelayed({ startNextTask() }, 1000L)
                        }
                        -1 -> {
                            // Put a failed task back into the queue
                            bean.status = 0
                            initLayout?.visibility = View.VISIBLE
                            startLayout?.visibility = View.GONE
                            progressView.visibility = View.VISIBLE
                            progressView.progress = 0
                            status2View!!.text = "正在上传中..."
                            status2View.setTextColor(Color.parseColor("#3C76F8"))
                            caozuoView.setImageDrawable(ContextCompat.getDrawable(this@PiLiangActivity, com.example.yinleme.imgzh.R.drawable.piliang_del))
                            // Only the first retry tap schedules startNextTask. Further re-queued
                            // rows are picked up later, because startNextTask takes the first
                            // waiting row each time.
                            if (!isCancelled) {
                                isCancelled = true
                                updateProgress()
                                Handler().postDelayed({ startNextTask() }, 500L)
                            }
                        }
                    }
                }
                // Every row shows the source size; the image compression title shows sizes before
                // and after once the row reaches status 2.
                sizeView!!.text = CommonUtils.formatFileSize(bean?.size!!)
                if (functionTitle == "图片压缩") {
                    if (bean?.status == 2) {
                        size2View!!.visibility = View.VISIBLE
                        lineView!!.visibility = View.GONE
                        size2View.text = "转换后：" + CommonUtils.formatFileSize(bean?.newSize!!)
                        sizeView.text = "转换前：" + CommonUtils.formatFileSize(bean?.size!!)
                    } else {
                        size2View!!.visibility = View.GONE
                        sizeView.text = CommonUtils.formatFileSize(bean?.size!!)
                    }
                }
                // Each status has its own layout. Status 0 and status 5 use the simple label row;
                // statuses 1, 3 and 4 show the bar with a phase label and the delete icon; status
                // 2 shows the output; status -1 shows the error text with a retry icon.
                if (bean?.status == 0) {
                    initLayout?.visibility = View.VISIBLE
                    startLayout?.visibility = View.GONE
                    status1View!!.text = "等待中..."
                } else if (bean?.status == 1) {
                    initLayout?.visibility = View.GONE
                    startLayout?.visibility = View.VISIBLE
                    progressView.visibility = View.VISIBLE
                    status2View!!.text = "正在上传中..."
                    status2View.setTextColor(Color.parseColor("#3C76F8"))
                    caozuoView.setImageDrawable(ContextCompat.getDrawable(this@PiLiangActivity, com.example.yinleme.imgzh.R.drawable.piliang_del))
                } else if (bean?.status == 3) {
                    initLayout?.visibility = View.GONE
                    startLayout?.visibility = View.VISIBLE
                    startLayout?.visibility = View.VISIBLE
                    status2View!!.text = "正在转换..."
                    status2View.setTextColor(Color.parseColor("#3C76F8"))
                    caozuoView.setImageDrawable(ContextCompat.getDrawable(this@PiLiangActivity, com.example.yinleme.imgzh.R.drawable.piliang_del))
                } else if (bean?.status == 4) {
                    initLayout?.visibility = View.GONE
                    startLayout?.visibility = View.VISIBLE
                    startLayout?.visibility = View.VISIBLE
                    status2View!!.text = "正在下载..."
                    status2View.setTextColor(Color.parseColor("#3C76F8"))
                    caozuoView.setImageDrawable(ContextCompat.getDrawable(this@PiLiangActivity, com.example.yinleme.imgzh.R.drawable.piliang_del))
                } else if (bean?.status == 5) {
                    initLayout?.visibility = View.VISIBLE
                    startLayout?.visibility = View.GONE
                    status1View!!.text = "检测中..."
                } else if (bean?.status == 2) {
                    initLayout?.visibility = View.VISIBLE
                    startLayout?.visibility = View.GONE
                    status1View!!.text = "转换成功"
                    okLayout!!.visibility = View.VISIBLE
                    caozuoView.visibility = View.GONE
                    // Outside the image titles, the output's upper-cased extension is matched
                    // against FileTypeUtil.image. A match shows the output picture; anything else
                    // shows a type icon.
                    if ("图片压缩" != functionTitle && "图片格式转换" != functionTitle &&
                        functionTitle != "HEIC转图片" && functionTitle != "RAW转图片") {
                        val imageTypes = FileTypeHelper.imageExts.toUpperCase()
                        val newType = CommonUtils.getFileExtension(CommonUtils.getFileNameFromPath(bean?.newFilePath)).toUpperCase()
                        if (!imageTypes.contains(newType)) {
                            ImageLoader2.load(
                                FileTypeHelper.getInstance().getFileIcon(this@PiLiangActivity, CommonUtils.getFileExtension(CommonUtils.getFileNameFromPath(bean?.newFilePath)), 1),
                                imageView,
                                com.example.yinleme.imgzh.R.drawable.weizhi
                            )
                        } else {
                            ImageLoader2.load(bean?.newFilePath, imageView, com.example.yinleme.imgzh.R.drawable.jpg)
                        }
                    } else {
                        ImageLoader2.load(bean?.newFilePath, imageView, com.example.yinleme.imgzh.R.drawable.jpg)
                    }
                    // Once a row succeeds, it shows the output's file name instead of the source
                    // name.
                    nameView?.text = CommonUtils.getFileNameFromPath(bean?.newFilePath)
                } else if (bean?.status == -1) {
                    progressView.visibility = View.GONE
                    status2View!!.text = "转换遇到点问题，请重新转换..."
                    status2View.setTextColor(Color.parseColor("#FF5563"))
                    initLayout?.visibility = View.GONE
                    startLayout?.visibility = View.VISIBLE
                    caozuoView.setImageDrawable(ContextCompat.getDrawable(this@PiLiangActivity, com.example.yinleme.imgzh.R.drawable.piliang_reset))
                }
            }
        }
        recyclerView.setAdapter(fileAdapter)

        // Countdown timer for the estimate. stopAllTasks does not touch it; it stops when it
        // reaches zero, when checkAllFinished runs, or in onDestroy.
        Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    countdownDisposable = d
                }

                override fun onNext(value: Long) {
                    if (remainingSeconds > 0L) {
                        remainingSeconds = remainingSeconds - 1L
                        updateTimeText(remainingSeconds)
                    } else {
                        // At zero the timer stops and the text switches to a final-processing
                        // message while work continues.
                        disposeQuietly(countdownDisposable)
                        timeView.text = "正在最后处理中，请耐心等待..."
                    }
                }

                override fun onError(e: Throwable) {
                    disposeQuietly(countdownDisposable)
                }

                override fun onComplete() {}
            })
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Runs on every focus gain or loss, including the first one after the screen appears. A call
     * that arrives while isConverting is set starts nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Handler().postDelayed({ startNextTask() }, 1000L)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Rebinds all rows when the VIP state is "1", so rows drop the VIP badge and sharing works
     * without opening OpenVipActivity.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        if (App.payStatus == "1") {
            fileAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The destroyed flag comes first so that delayed startNextTask posts do nothing. Then running
     * work is cancelled, and the downloader's temp path and App.tempDir are cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActivityDestroyed = true
        stopAllTasks()
        disposeQuietly(countdownDisposable)
        File(FileDownloadUtils.getTempPath("")).delete()
        CommonUtils.deleteFile(App.tempDir, false)
    }

    /**
     * Cancels the per-phase timers, every call in compositeDisposable and the current download.
     * The countdown timer and the calls that never join compositeDisposable (result, task-state
     * and error reports, and the folder record) keep running.
     */
    fun stopAllTasks() {
        disposeQuietly(checkDisposable)
        disposeQuietly(downloadDisposable)
        disposeQuietly(uploadDisposable)
        disposeQuietly(convertDisposable)
        compositeDisposable!!.clear()
        DownloadManager.getInstance().cancelAll()
    }

    /**
     * Recomputes the header after the list changes; for example, 3 files give a bar maximum of 60.
     * updateProgress then refills the bar from the files that have finished or failed.
     */
    fun updateFileInfo() {
        var totalSize = 0L
        for (item in fileList) {
            totalSize += item.size
        }
        totalProgress = fileList.size * 20
        progressBar.max = totalProgress
        updateProgress()
        numberView.text = fileList.size.toString() + "个文件 (共" + CommonUtils.formatFileSize(totalSize) + ")"
    }

    /**
     * Only disposes a handle that exists and is still live, so it can be called on null or
     * already-stopped timers.
     */
    fun disposeQuietly(d: Disposable?) {
        if (d != null && !d.isDisposed) {
            d.dispose()
        }
    }

    /**
     * Takes seconds but CommonUtils.formatTime gets milliseconds, so the value is multiplied by
     * 1000 first.
     */
    fun updateTimeText(seconds: Long) {
        timeView.setText(Html.fromHtml("预计剩余时间：<font color=\"#FF5563\">" + CommonUtils.formatDuration(seconds * 1000) + "</font>"))
    }

    /**
     * Returns at once while any file is waiting or in flight, that is, any status other than 2 or
     * -1. For example, statuses 2, -1, 2 give two successes and one failure, and the bar is filled
     * to totalProgress.
     */
    fun checkAllFinished() {
        var allFinished = true
        for (item in fileList) {
            if (item.status != 2 && item.status != -1) {
                allFinished = false
                break
            }
        }
        if (!allFinished) return

        allDone = true
        isFinished = true
        var successCount = 0
        var failCount = 0
        for (item in fileList) {
            if (item.status == 2) {
                successCount++
            } else if (item.status == -1) {
                failCount++
            }
        }

        // The countdown stops here because the estimate no longer applies. The time view is hidden
        // a few lines below.
        disposeQuietly(countdownDisposable)
        numberView.text = "转换成功" + successCount + "份 转换失败" + failCount + "份"

        if (ChannelUtils.isEnabled(this) && ("图片压缩" == functionTitle || functionTitle == "图片格式转换")) {
            if (settings.getBoolean("isPiLiangCloseHint", false)) {
                topHintView.visibility = View.GONE
            } else {
                topHintView.visibility = View.VISIBLE
            }
        }

        numberView.setTextColor(Color.parseColor("#333333"))
        val drawable: Drawable? = ContextCompat.getDrawable(this, com.example.yinleme.imgzh.R.drawable.piliang_success)
        CommonUtils.setDrawableAt(numberView, drawable, App.typeYearly)
        timeView.visibility = View.GONE
        progressBar.progress = totalProgress

        // Runs once per batch. If nothing succeeded, only the batch folder is removed, and
        // File.delete removes a directory only when it is empty. Otherwise isSaving blocks the
        // back button, a loading view appears and the folder is registered as one record on a
        // worker thread.
        if (FileTypeHelper.getInstance().isImageConvertOption(functionTitle, imageFormat) && !isSavingFolder) {
            isSavingFolder = true
            if (failCount > 0 && successCount == 0) {
                if (File(saveDir).exists()) {
                    File(saveDir).delete()
                }
            } else {
                isSavingFolder = true
                isFinished = false
                isSaving = true
                showLoadingDialogWithText("正在保存...")
                Thread {
                    // The MD5 covers the account, folder name, ".image", the current time and 10
                    // random characters, so each save gets a new key; it is lower-cased and "/"
                    // plus the title is appended.
                    val md5: String = EncryptUtils.encryptMD5ToString(app.getUid() + folderName + ".image" + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10))
                    folderKey = md5.toLowerCase() + "/" + functionTitle
                    LogUtil.log("folderkey2:" + folderKey)
                    // The record is built from the first file in the list. Its response, and so
                    // onSaveRecordResult, is delivered through the main scheduler.
                    addFolderRecord(fileList[0], folderName + ".image", handleType) { success ->
                        onSaveRecordResult(success)
                    }
                }.start()
            }
        }
    }

    /**
     * Last server phase. resultKey is the key that polling reported ready. A one-second timer raises
     * progress by 2 from 240 until it reaches 358, which takes 59 ticks. Meanwhile the result URL
     * is requested; a non-empty fileurl downloads that one file, and an empty one downloads
     * downloadurl as a zip. Both download listeners hand the bean to messageHandler.
     */
    fun fetchDownloadUrl(resultKey: String?, layout: View, bean: FileInForBean) {
        Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    downloadDisposable = d
                }

                override fun onNext(value: Long) {
                    if (progressValue < 358) {
                        progressValue += 2
                        bean.progress = progressValue
                        LogUtil.log("getDownFile index=" + bean.mindex)
                        fileAdapter?.notifyItemChanged(bean.mindex)
                    } else {
                        disposeQuietly(downloadDisposable)
                    }
                }

                override fun onError(e: Throwable) {
                    disposeQuietly(downloadDisposable)
                }

                override fun onComplete() {}
            })

        val disposable = ApiClient.getService()
            .getDownloadUrl(resultKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { downFileInForBean: DownFileInForBean? ->
                if (downFileInForBean != null) {
                    LogUtil.log("downFileInForBean:" + Gson().toJson(downFileInForBean))
                    if (downFileInForBean.code == 1 && downFileInForBean.data != null) {
                        val fileurl: CharSequence = downFileInForBean.data.fileurl
                        if (fileurl.length > 0) {
                            // The local name comes from the last segment of fileurl. before is
                            // everything up to the last dot, so the name must contain one.
                            val downloadFileName: String = CommonUtils.getFileNameFromPath(downFileInForBean.data.fileurl)!!
                            val before = downloadFileName.substring(0, downloadFileName.lastIndexOf("."))
                            val extension = CommonUtils.getFileExtension(downloadFileName)
                            var downfileUrl = App.downloadDir + downloadFileName
                            // In folder-save mode the file goes into saveDir, and a name that
                            // already exists gets a timestamp plus "zz_" in front.
                            if (FileTypeHelper.getInstance().isImageConvertOption(functionTitle, imageFormat)) {
                                downfileUrl = saveDir + downloadFileName
                                if (File(downfileUrl).exists()) {
                                    downfileUrl = saveDir + System.currentTimeMillis() + "zz_" + downloadFileName
                                }
                            } else {
                                downfileUrl = App.downloadDir + downloadFileName
                                if (File(downfileUrl).exists()) {
                                    // Outside folder-save mode a name clash adds the server id and
                                    // createtime; for example, "report.png" with id 12 and
                                    // createtime 345 becomes "report_12_345.png".
                                    val renamed = before + "_" + downFileInForBean.data.id + "_" + downFileInForBean.data.createtime + "." + extension
                                    downfileUrl = App.downloadDir + renamed
                                }
                            }
                            LogUtil.log("进来了下载url：" + downfileUrl)
                            DownloadManager.getInstance().enqueue(downfileUrl, downFileInForBean.data.fileurl)
                            DownloadManager.getInstance().setCallback(object : DownloadManager.Callback {
                                // A finished download records the path and sets isFinished before
                                // messageHandler runs the success branch.
                                override fun onSuccess(path: String?) {
                                    disposeQuietly(downloadDisposable)
                                    bean.newFilePath = downfileUrl
                                    isFinished = true
                                    val message = Message()
                                    message.what = 1
                                    message.obj = bean
                                    messageHandler.sendMessage(message)
                                }

                                // A failed download still goes through messageHandler with
                                // isFinished false, so the same failure branch clears the row and
                                // deletes partial files in folder mode.
                                override fun onError(e: Throwable) {
                                    disposeQuietly(downloadDisposable)
                                    bean.newFilePath = downfileUrl
                                    isFinished = false
                                    val message = Message()
                                    message.what = 1
                                    message.obj = bean
                                    messageHandler.sendMessage(message)
                                }
                            })
                        } else {
                            // Multi-file results arrive as a zip named after the source file; for
                            // example, "report.docx" becomes "report.zip", with the id and
                            // createtime added if that name exists.
                            LogUtil.log("进来了下载zip")
                            val name: String = bean.name
                            val zipName = name.substring(0, name.lastIndexOf("."))
                            val zipFileName = zipName + ".zip"
                            var zipPath = App.downloadDir + zipFileName
                            if (File(zipPath).exists()) {
                                val renamed = zipName + "_" + downFileInForBean.data.id + "_" + downFileInForBean.data.createtime + ".zip"
                                zipPath = App.downloadDir + renamed
                            }
                            DownloadManager.getInstance().enqueue(zipPath, downFileInForBean.data.downloadurl)
                            DownloadManager.getInstance().setCallback(object : DownloadManager.Callback {
                                override fun onSuccess(path: String?) {
                                    disposeQuietly(downloadDisposable)
                                    // The path is the one the download reports it saved to.
                                    bean.newFilePath = path
                                    isFinished = true
                                    val message = Message()
                                    message.what = 1
                                    message.obj = bean
                                    messageHandler.sendMessage(message)
                                }

                                override fun onError(e: Throwable) {
                                    disposeQuietly(downloadDisposable)
                                    bean.newFilePath = zipPath
                                    isFinished = false
                                    val message = Message()
                                    message.what = 1
                                    message.obj = bean
                                    messageHandler.sendMessage(message)
                                }
                            })
                        }
                    } else {
                        saveErrorRecord(Gson().toJson(downFileInForBean), "获取下载地址错误==数据为空")
                        updateResultRecord("2", fileKey)
                        reportTaskState("2", fileKey)
                        LogUtil.log("tag", "7")
                        disposeQuietly(downloadDisposable)
                        showFailure(layout, bean)
                        val map = HashMap<String, String>()
                        map["event"] = "获取下载地址错误"
                        map["time"] = System.currentTimeMillis().toString()
                        map["title"] = functionTitle
                        MobclickAgent.onEvent(this, "click_error_event", map)
                    }
                } else {
                    saveErrorRecord(Gson().toJson(downFileInForBean), "获取下载地址错误==数据为空")
                    updateResultRecord("2", fileKey)
                    reportTaskState("2", fileKey)
                    LogUtil.log("tag", "8")
                    disposeQuietly(downloadDisposable)
                    showFailure(layout, bean)
                    val map = HashMap<String, String>()
                    map["event"] = "获取下载地址错误"
                    map["time"] = System.currentTimeMillis().toString()
                    map["title"] = functionTitle
                    MobclickAgent.onEvent(this, "click_error_event", map)
                }
            }
            .doOnError { throwable ->
                saveErrorRecord(resultKey!!, "获取下载地址错误==" + throwable)
                updateResultRecord("2", fileKey)
                reportTaskState("2", fileKey)
                LogUtil.log("tag", "10")
                disposeQuietly(downloadDisposable)
                showFailure(layout, bean)
                val map = HashMap<String, String>()
                map["event"] = "获取下载地址错误"
                map["time"] = System.currentTimeMillis().toString()
                map["title"] = functionTitle
                MobclickAgent.onEvent(this, "click_error_event", map)
            }
            .subscribe()
        // Joins compositeDisposable, so stopAllTasks cancels the lookup if the row is deleted or
        // the screen closes.
        compositeDisposable!!.add(disposable)
    }

    /**
     * Builds the multipart body in a fixed order: common fields, then the title's options, then
     * the file. Titles without a branch send only the common fields and the file. password is
     * asserted non-null for the PDF titles; startConvert passes an empty string when the PDF
     * opened without one.
     */
    fun buildUploadRequest(fileInForBean: FileInForBean, password: String?, serviceAddress: ServiceAddressBean): MultipartBody {
        var randomKey = ""
        // file_key is the MD5 of 20 random decimal digits, so each upload sends a fresh key.
        for (i in 0 until 20) {
            randomKey = randomKey + (Math.random() * 10).toInt()
        }
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", app.getUid())
        builder.addFormDataPart("AppSecret", serviceAddress.data.appSecret)
        builder.addFormDataPart("serverid", serviceAddress.data.serverid)
        builder.addFormDataPart("file_key", EncryptUtils.encryptMD5ToString(randomKey))
        when (functionTitle) {
            "CAD版本转换" -> {
                builder.addFormDataPart("data_format", cadFormat)
                builder.addFormDataPart("data_version", cadVersion)
                LogUtil.log("data_format", cadFormat + ":" + cadVersion)
            }
            "CAD转DWF" -> {
            }
            "CAD转PDF" -> {
                builder.addFormDataPart("color_type", "")
                builder.addFormDataPart("color_value", "")
            }
            "OFD转图片" -> {
                builder.addFormDataPart("data_format", dataFormat)
            }
            "PDF转图片" -> {
                builder.addFormDataPart("data_format", "png")
                builder.addFormDataPart("page_type", pageType)
                builder.addFormDataPart("page_value", if (pageType == "appoint") pageValue else "")
                builder.addFormDataPart("merge_all", mergeAll)
                builder.addFormDataPart("data_quality", dataQuality)
                builder.addFormDataPart("password", password!!)
            }
            "PPT转图片" -> {
                builder.addFormDataPart("data_format", "jpg")
                builder.addFormDataPart("page_type", pageType)
                // page_value carries pageValue only when the page type is "appoint"; any other
                // page type sends it empty.
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", pageValue)
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                builder.addFormDataPart("merge_all", mergeAll)
                builder.addFormDataPart("data_quality", dataQuality)
            }
            "RAW转图片" -> {
                builder.addFormDataPart("data_format", imageFormat)
            }
            "TIF转图片" -> {
                builder.addFormDataPart("data_format", imageFormat)
            }
            "Word压缩" -> {
                builder.addFormDataPart("quality", compressQuality)
            }
            "Word转图片" -> {
                builder.addFormDataPart("data_format", "jpg")
                builder.addFormDataPart("page_type", pageType)
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", pageValue)
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                builder.addFormDataPart("merge_all", mergeAll)
                builder.addFormDataPart("data_quality", dataQuality)
            }
            "WPS转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PDF转Html" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password!!)
            }
            "PDF转Word" -> {
                builder.addFormDataPart("data_format", "docx")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("data_ocr", "")
                builder.addFormDataPart("data_quality", "")
                builder.addFormDataPart("password", password!!)
            }
            "图片格式转换" -> {
                builder.addFormDataPart("data_format", imageFormat)
            }
            "XPS转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PDF压缩" -> {
                builder.addFormDataPart("quality", compressQuality)
                builder.addFormDataPart("password", password!!)
            }
            "PPT压缩" -> {
                builder.addFormDataPart("quality", compressQuality)
            }
            "PDF解密" -> {
                builder.addFormDataPart("password", password!!)
            }
            "OFD转PDF" -> {
            }
            "Excel转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "转成PDF" -> {
            }
            "转成TXT" -> {
            }
            "JPG转PNG" -> {
                builder.addFormDataPart("data_format", imageFormat)
            }
            "转成Word" -> {
            }
            "PDF转Excel" -> {
                builder.addFormDataPart("data_format", "xlsx")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password!!)
            }
            "PDF删减水印" -> {
                builder.addFormDataPart("password", password!!)
            }
            "图片压缩" -> {
                builder.addFormDataPart("data_quality", compressQuality)
            }
            "TXT转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "视频压缩" -> {
            }
            "PDF转CAD" -> {
                builder.addFormDataPart("data_format", cadFormat)
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("merge_all", "")
                builder.addFormDataPart("data_version", cadVersion)
                builder.addFormDataPart("password", password!!)
            }
            "PDF转PPT" -> {
                builder.addFormDataPart("data_format", "pptx")
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password!!)
            }
            "PDF转TXT" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
                builder.addFormDataPart("password", password!!)
            }
            "Word转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "PPT转PDF" -> {
                builder.addFormDataPart("page_type", "")
                builder.addFormDataPart("page_value", "")
            }
            "HEIC转图片" -> {
                builder.addFormDataPart("data_format", heicFormat)
            }
            "WEBP转图片" -> {
                builder.addFormDataPart("data_format", imageFormat)
            }
            "CAD转图片" -> {
                builder.addFormDataPart("data_format", dataFormat)
                builder.addFormDataPart("color_type", colorType)
                builder.addFormDataPart("color_value", colorValue)
                builder.addFormDataPart("data_quality", cadQuality)
            }
            "Excel转图片" -> {
                builder.addFormDataPart("data_format", "jpg")
                builder.addFormDataPart("page_type", pageType)
                if (pageType == "appoint") {
                    builder.addFormDataPart("page_value", pageValue)
                } else {
                    builder.addFormDataPart("page_value", "")
                }
                builder.addFormDataPart("merge_all", mergeAll)
                builder.addFormDataPart("data_quality", dataQuality)
            }
            "GIF转图片" -> {
                builder.addFormDataPart("data_format", imageFormat)
            }
        }
        // The source file is sent raw as application/octet-stream under its own name, and the part
        // is named "file".
        val file = File(fileInForBean.path)
        val fileBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        builder.addFormDataPart("file", file.name, fileBody)
        return builder.build()
    }

    /**
     * Entry point of the server path. A file whose extension contains "PDF" is first opened
     * locally at status 5. If that works, the upload starts with an empty password; if the
     * exception message mentions "password", the password dialog takes over. Other files upload at
     * once.
     */
    fun startConvert(bean: FileInForBean, layout: View) {
        isConverting = true
        isCancelled = false
        val extension: String = CommonUtils.getFileExtension(bean.path)
        if (extension.toUpperCase().contains("PDF")) {
            try {
                bean.status = 5
                LogUtil.log("index=" + bean.mindex)
                fileAdapter?.notifyItemChanged(bean.mindex)
                checkPdfPassword(bean.path, "")
                uploadFile(bean, "", layout)
            } catch (e: Exception) {
                if (e.message.toString().contains("password")) {
                    showPasswordDialog(bean, layout)
                } else {
                    showFailure(layout, bean)
                }
            }
        } else {
            uploadFile(bean, "", layout)
        }
    }

    // Opening the PDF throws when a password is required or wrong
    @Throws(IOException::class)
    fun checkPdfPassword(path: String?, password: String?) {
        PdfReader.unethicalreading
        val bytes: ByteArray? = password?.toByteArray(Charsets.UTF_8)
        // The reader is built only so that an encrypted or wrongly unlocked PDF throws. The
        // instance is not kept.
        PdfReader(path, bytes)
    }

    /**
     * First server phase. It fetches the service address; ServiceLoadCallback fails the task on a
     * null response, a code other than 1 or no data, and otherwise marks the row uploading and
     * hands the address to uploadToServer for its server, referer and credentials. password is the PDF
     * password, or empty.
     */
    fun uploadFile(bean: FileInForBean, password: String?, layout: View) {
        val disposable = ApiClient.getService()
            .getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext(ServiceLoadCallback(bean, this, password, layout)::invoke)
            .doOnError { showFailure(layout, bean) }
            .subscribe()
        compositeDisposable!!.add(disposable)
    }

    /**
     * Registers the uploaded file under the server's key and base URL. In folder-save mode the
     * name is prefixed with the package name and "_". The call joins compositeDisposable and
     * ignores the reply.
     */
    fun saveFileRecord(bean: UpFilesBean, baseUrl: String?, fileInForBean: FileInForBean) {
        val packageName: String = AppUtils.getAppPackageName()
        val saveFileName: String = if (FileTypeHelper.getInstance().isImageConvertOption(functionTitle, imageFormat)) {
            packageName + "_" + fileInForBean.name
        } else {
            fileInForBean.name
        }
        LogUtil.log("bean.file_key:" + bean.file_key + "---fileName:" + saveFileName + "---path:" + baseUrl + "---bean.handle_type:" + bean.handle_type + "---size:" + fileInForBean.size)
        val disposable = ApiClient.getService()
            .addFileRecord(
                bean.file_key,
                saveFileName,
                baseUrl,
                bean.handle_type,
                fileInForBean.size.toString(),
                app.getAppChannel(),
                CommonUtils.getDeviceModel(),
                app.getToken(),
                CommonUtils.getDeviceModel(),
                packageName,
                AppUtils.getAppVersionName()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { }
            .doOnError { }
            .subscribe()
        compositeDisposable!!.add(disposable)
    }

    /**
     * Polls every 5 seconds. t counts ticks from 0, so t reaches 120 after about ten minutes and
     * the task times out as a failure. Before that, each tick adds 3 to progress until it reaches
     * 240 (40 ticks from 120) and then asks checkResult for the state.
     */
    fun startStatusCheck(server: String?, upFilesBean: UpFilesBean, layout: View, bean: FileInForBean) {
        Observable.interval(5L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(disposable: Disposable) {
                    checkDisposable = disposable
                }

                override fun onNext(t: Long) {
                    if (t >= 120L) {
                        disposeQuietly(checkDisposable)
                        showFailure(layout, bean)
                        updateResultRecord("2", fileKey)
                        LogUtil.log("tag", "4")
                        saveErrorRecord(Gson().toJson(upFilesBean), "转换文件错误==超时")
                    } else {
                        if (progressValue < 240) {
                            progressValue += 3
                            bean.progress = progressValue
                            LogUtil.log("startCheck index=" + bean.mindex)
                            fileAdapter?.notifyItemChanged(bean.mindex)
                        }
                        checkResult(server, upFilesBean, layout, bean)
                    }
                }

                override fun onError(e: Throwable) {
                    disposeQuietly(checkDisposable)
                }

                override fun onComplete() {}
            })
    }

    /**
     * Asks the server's "/pollings" endpoint for the state of the uploaded key. State "2" fails
     * the task. State "3" stops polling, sets status 4 with progress 240 and moves on to
     * fetchDownloadUrl. Any other state leaves the timer polling.
     */
    fun checkResult(server: String?, upFilesBean: UpFilesBean, layout: View, bean: FileInForBean) {
        val disposable = ApiClient.getService()
            .checkFileResult(server + "/pollings", upFilesBean.file_key, upFilesBean.handle_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { checkFileResultBean: CheckFileResultBean? ->
                if (checkFileResultBean != null) {
                    LogUtil.log("checkJieGuo:" + Gson().toJson(checkFileResultBean))
                    if (checkFileResultBean.isSuccess) {
                        // Only the first entry in data is read, so the reply must hold at least
                        // one item.
                        if (checkFileResultBean.data[0].state == "2") {
                            disposeQuietly(checkDisposable)
                            showFailure(layout, bean)
                            updateResultRecord("2", fileKey)
                            LogUtil.log("tag", "5")
                            saveErrorRecord(Gson().toJson(checkFileResultBean), "转换文件错误==转换失败")
                            val map = HashMap<String, String>()
                            map["event"] = "转换文件错误"
                            map["time"] = System.currentTimeMillis().toString()
                            map["title"] = functionTitle
                            MobclickAgent.onEvent(this, "click_error_event", map)
                        } else if (checkFileResultBean.data[0].state == "3") {
                            disposeQuietly(checkDisposable)
                            progressValue = 240
                            bean.status = 4
                            bean.progress = progressValue
                            LogUtil.log("checkJieGuo index=" + bean.mindex)
                            fileAdapter?.notifyItemChanged(bean.mindex)
                            fetchDownloadUrl(upFilesBean.file_key, layout, bean)
                        }
                    } else {
                        // An unsuccessful reply is logged and reported, but polling continues
                        // until a final state or the timeout.
                        saveErrorRecord(Gson().toJson(checkFileResultBean), "转换文件错误==接口失败")
                        LogUtil.log("tag", "1")
                        val map = HashMap<String, String>()
                        map["event"] = "转换文件错误"
                        map["time"] = System.currentTimeMillis().toString()
                        map["title"] = functionTitle
                        MobclickAgent.onEvent(this, "click_error_event", map)
                    }
                }
            }
            .doOnError { }
            .subscribe()
        compositeDisposable!!.add(disposable)
    }

    /**
     * Counts 20 for every file at status 2 or -1; for example, 2 done out of 3 files gives 40 of
     * 60.
     */
    fun updateProgress() {
        currentProgress = 0
        for (item in fileList) {
            if (item.status == 2 || item.status == -1) {
                currentProgress += 20
            }
        }
        progressBar.progress = currentProgress
    }

    /**
     * Common failure exit. It stops all running work, resets the row to -1 with zero progress,
     * clears isConverting and schedules the next task one second later.
     */
    fun showFailure(layout: View, fileInForBean: FileInForBean) {
        stopAllTasks()
        fileInForBean.progress = 0
        fileInForBean.status = -1
        LogUtil.log("failHint index=" + fileInForBean.mindex)
        fileAdapter?.notifyItemChanged(fileInForBean.mindex)
        isConverting = false
        Handler().postDelayed({ startNextTask() }, 1000L)
    }

    /**
     * Picks the first file at status 0 and stores its list index in mindex, because every phase
     * updates the row by that index. It then dispatches to a local converter or the server path.
     * When no file is waiting, it calls checkAllFinished instead.
     */
    fun startNextTask() {
        if (isActivityDestroyed) return

        // A blank bean is only a placeholder. It is used only when the loop found a waiting file.
        var nextTask = FileInForBean()
        var allFinished = true

        for ((index, item) in fileList.withIndex()) {
            if (item.status == 0) {
                item.mindex = index
                nextTask = item
                allFinished = false
                break
            }
        }

        if (!allFinished && !isConverting) {
            isFinished = false
            updateProgress()

            val layout = View(this)

            val fileName: String = nextTask.name
            // Needs a name with an extension, since lastIndexOf would return -1 and the substring
            // would fail without a dot.
            val fileNameWithoutExt = fileName.substring(0, nextTask.name.lastIndexOf("."))

            // These titles convert on the device: image re-encoding for formats that
            // isServerFormat rejects, and always for WEBP and JPG-to-PNG. Default-quality
            // compression and PSD use their own local paths, and everything else is uploaded.
            if (functionTitle == "图片格式转换" && !FileTypeHelper.getInstance().isSpecialImageType(imageFormat)) {
                convertImageLocal(nextTask, "img2img")
            } else if (functionTitle == "TIF转图片" && !FileTypeHelper.getInstance().isSpecialImageType(imageFormat)) {
                convertImageLocal(nextTask, "img2img")
            } else if (functionTitle == "WEBP转图片") {
                convertImageLocal(nextTask, "img2img")
            } else if (functionTitle == "JPG转PNG") {
                convertImageLocal(nextTask, "img2img")
            } else if (functionTitle == "图片压缩" && isDefaultQuality) {
                val lowerName = nextTask.name!!.toLowerCase()
                saveFileName = if (lowerName.endsWith(".png")) {
                    CommonUtils.getNonConflictingName(fileNameWithoutExt + ".jpg", App.downloadDir)!!
                } else if (nextTask.name!!.toLowerCase().endsWith(".PNG")) {
                    CommonUtils.getNonConflictingName(fileNameWithoutExt + ".jpg", App.downloadDir)!!
                } else if (nextTask.name!!.toLowerCase().endsWith(".jpeg")) {
                    CommonUtils.getNonConflictingName(fileNameWithoutExt + ".jpeg", App.downloadDir)!!
                } else if (nextTask.name!!.toLowerCase().endsWith(".jpg")) {
                    CommonUtils.getNonConflictingName(fileNameWithoutExt + ".jpg", App.downloadDir)!!
                } else {
                    CommonUtils.getNonConflictingName(fileNameWithoutExt + ".jpg", App.downloadDir)!!
                }

                // Tries CommonUtils.loadBitmap first and falls back to a plain decode when it
                // returns null.
                cachedBitmap = CommonUtils.decodeBitmapRotated(nextTask.path!!, true)
                if (cachedBitmap == null) {
                    LogUtil.log("进来了哦")
                    cachedBitmap = BitmapFactory.decodeFile(nextTask.path!!)
                }
                // The quality text becomes a size ratio; for example, "70" becomes 0.7 of the
                // source size.
                if (cachedBitmap == null) {
                    showFailure(layout, nextTask)
                } else {
                    scaleImageFor(cachedBitmap!!, compressQuality.toInt() * 0.01f, nextTask)
                }
            } else if (functionTitle == "PSD转图片") {
                LogUtil.log("进来了PSD转图片")
                convertPsdToPng(nextTask)
            } else {
                startConvert(nextTask, layout)
            }
        } else if (allFinished) {
            checkAllFinished()
        }
    }

    /**
     * Local compression. The row goes to status 3, a one-second timer raises progress by 3 up to
     * 360, and a worker thread runs scaleAndSave. The worker always sends the bean to
     * messageHandler, and isFinished tells it whether the write succeeded.
     */
    fun scaleImageFor(mimage: Bitmap, quality: Float, bean: FileInForBean) {
        isConverting = true
        bean.status = 3
        LogUtil.log("index=" + bean.mindex)
        fileAdapter?.notifyItemChanged(bean.mindex)
        progressValue = 0
        Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    convertDisposable = d
                }

                override fun onNext(value: Long) {
                    if (progressValue < 360) {
                        progressValue += 3
                        bean.progress = progressValue
                        LogUtil.log("index=" + bean.mindex)
                        fileAdapter?.notifyItemChanged(bean.mindex)
                    } else {
                        disposeQuietly(convertDisposable)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
        // The message is sent even after an exception, so messageHandler always ends the task. In
        // that case isFinished is still false and the failure branch runs.
        Thread {
            try {
                scaleAndSave(mimage, quality, bean)
            } catch (e: Exception) {
                LogUtil.log("error==" + e.message)
            }
            val message = Message()
            message.what = 1
            message.obj = bean
            messageHandler.sendMessage(message)
        }.start()
    }

    /**
     * Re-encodes an image on the device into imageFormat. The output name swaps the source
     * extension; for example, "a.tif" with "png" becomes "a.png" under saveDir. A name that
     * already exists there gets a timestamp plus "zz_" in front. Progress and completion work as
     * in scaleImageFor.
     */
    fun convertImageLocal(bean: FileInForBean, type: String) {
        isConverting = true
        isCancelled = false
        val name = bean.name
        val extension = "." + CommonUtils.getFileExtension(name)
        val newName: String = CommonUtils.getNonConflictingName(name!!.replace(extension, "." + imageFormat, false), App.downloadDir)
        savePath = saveDir + newName
        if (File(savePath).exists()) {
            savePath = saveDir + System.currentTimeMillis() + "zz_" + newName
        }
        bean.newFilePath = savePath
        bean.status = 3
        LogUtil.log("index+list=" + bean.mindex + bean.newFilePath)
        fileAdapter?.notifyItemChanged(bean.mindex)
        progressValue = 0
        Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    convertDisposable = d
                }

                override fun onNext(value: Long) {
                    if (progressValue < 360) {
                        progressValue += 3
                        bean.progress = progressValue
                        LogUtil.log("index=" + bean.mindex)
                        fileAdapter?.notifyItemChanged(bean.mindex)
                    } else {
                        disposeQuietly(convertDisposable)
                    }
                }

                override fun onError(e: Throwable) {
                    disposeQuietly(convertDisposable)
                }

                override fun onComplete() {}
            })

        Thread {
            try {
                val bitmap = BitmapFactory.decodeFile(bean.path)
                val format = when (imageFormat.toLowerCase()) {
                    "png" -> Bitmap.CompressFormat.PNG
                    "webp" -> Bitmap.CompressFormat.WEBP
                    else -> Bitmap.CompressFormat.JPEG
                }
                val stream = FileOutputStream(File(bean.newFilePath))
                try {
                    // JPEG and WEBP are written at quality 100. PNG is lossless and ignores the value.
                    bitmap.compress(format, 100, stream)
                    stream.flush()
                } finally {
                    stream.close()
                }
                CommonUtils.scanMediaFile(this, bean.newFilePath)
                // Set only after the stream is written and closed, so a decode or write error
                // leaves the task failed.
                isFinished = true
            } catch (e: Exception) {
                LogUtil.log("error==" + e.message)
            }
            val message = Message()
            message.what = 1
            message.obj = bean
            messageHandler.sendMessage(message)
        }.start()
    }

    /**
     * Takes the first frame of a PSD through FFmpeg into a PNG named by the current time. The task
     * succeeds only when the session's return code is 0, and the result goes through
     * messageHandler like the other local converters.
     */
    fun convertPsdToPng(bean: FileInForBean) {
        isConverting = true
        isCancelled = false
        saveFileName = System.currentTimeMillis().toString() + ".png"
        savePath = saveDir + saveFileName
        if (File(savePath).exists()) {
            savePath = saveDir + System.currentTimeMillis() + "zz_" + saveFileName
        }
        bean.newFilePath = savePath
        val path: String = bean.path!!
        // The command text is only logged; the paths are passed to FFmpeg as separate arguments.
        // -vframes 1 writes a single frame.
        val command = "-i '" + path + "' -vframes 1 '" + savePath + "'"
        val arguments = arrayOf("-i", path, "-vframes", "1", savePath)
        bean.status = 3
        LogUtil.log("index=" + bean.mindex + "---bean?.path:" + bean.path + "-----savePath:" + savePath + "----comm:" + command)
        fileAdapter?.notifyItemChanged(bean.mindex)
        progressValue = 0
        Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    convertDisposable = d
                }

                override fun onNext(value: Long) {
                    if (progressValue < 360) {
                        progressValue += 3
                        bean.progress = progressValue
                        LogUtil.log("index=" + bean.mindex)
                        fileAdapter?.notifyItemChanged(bean.mindex)
                    } else {
                        disposeQuietly(convertDisposable)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
        Thread {
            try {
                val session = FFmpegKit.executeWithArguments(arguments)
                LogUtil.log("rc.returnCode.value:" + session.returnCode.value)
                if (session.returnCode.value == 0) {
                    isFinished = true
                }
            } catch (e: Exception) {
                LogUtil.log("error==" + e.message)
            }
            val message = Message()
            message.what = 1
            message.obj = bean
            messageHandler.sendMessage(message)
        }.start()
    }

    /**
     * Encodes the bitmap as JPEG at 100 after CommonUtils.replaceBitmapColor2 and writes it to
     * savePath. isFinished is set only when the write succeeds.
     */
    fun saveBitmap(mimage: Bitmap) {
        val stream = ByteArrayOutputStream()
        val format = Bitmap.CompressFormat.JPEG
        val bitmap: Bitmap = CommonUtils.replacePixelColor(mimage, 0, -1)
        bitmap.compress(format, 100, stream)
        val file = File(savePath)
        try {
            val fos = FileOutputStream(file)
            fos.write(stream.toByteArray())
            fos.flush()
            fos.close()
            LogUtil.log("保存路径：" + savePath)
            CommonUtils.scanMediaFile(this, savePath)
            isFinished = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the title to the server endpoint that upFiles appends to the service address. The
     * generic image titles return apiPath from onCreate, and any other title returns an empty
     * path.
     */
    fun getRequestPath(): String {
        return when (functionTitle) {
            "CAD版本转换" -> "/cad/cad2ver"
            "CAD转DWF" -> "/cad/cad2dwf"
            "CAD转PDF" -> "/cad/cad2pdf"
            "OFD转图片" -> "/ofd/ofd2img"
            "PDF转图片" -> "/doc/pdf2img"
            "PPT转图片" -> "/doc/ppt2img"
            "RAW转图片" -> apiPath
            "TIF转图片" -> "/img/tiff2img"
            "Word压缩" -> "/doc/wordcompress"
            "Word转图片" -> "/doc/word2img"
            "WPS转PDF" -> "/doc/wps2pdf"
            "PDF转Html" -> "/doc/pdf2html"
            "PDF转Word" -> "/doc/pdf2word"
            "图片格式转换" -> apiPath
            "XPS转PDF" -> "/doc/xps2pdf"
            "PDF压缩" -> "/pdf/compress"
            "PPT压缩" -> "/doc/pptcompress"
            "PDF解密" -> "/pdf/crack"
            "OFD转PDF" -> "/ofd/ofd2pdf"
            "Excel转PDF" -> "/doc/excel2pdf"
            "转成PDF" -> "/ebook/eb2pdf"
            "转成TXT" -> "/ebook/eb2txt"
            "JPG转PNG" -> apiPath
            "转成Word" -> "/ebook/eb2word"
            "PDF转Excel" -> "/doc/file2excel"
            "PDF删减水印" -> "/pdf/deletewater"
            "图片压缩" -> "/img/compress"
            "TXT转PDF" -> "/doc/txt2pdf"
            "视频压缩" -> "/doc/videocompress"
            "PDF转CAD" -> "/cad/pdf2cad"
            "PDF转PPT" -> "/doc/file2ppt"
            "PDF转TXT" -> "/doc/pdf2txt"
            "Word转PDF" -> "/doc/word2pdf"
            "PPT转PDF" -> "/doc/ppt2pdf"
            "HEIC转图片" -> "/img/img2img"
            "WEBP转图片" -> apiPath
            "CAD转图片" -> "/cad/cad2img"
            "Excel转图片" -> "/doc/excel2img"
            "GIF转图片" -> apiPath
            else -> ""
        }
    }

    /**
     * Wraps one path in a one-item FolderFileBean list, because ImageYuLan2Activity reads a JSON
     * list and a start position.
     */
    fun openImagePreview(path: String?) {
        val item = FolderFileBean()
        item.path = path
        val arraylist = ArrayList<FolderFileBean>()
        arraylist.add(item)
        val intent = Intent(this, ImageYuLan2Activity::class.java)
        intent.putExtra("data", Gson().toJson(arraylist))
        intent.putExtra("pos", 0)
        intent.putExtra("handle_type", handleType)
        startActivity(intent)
    }

    /**
     * Second server phase. A one-second timer raises progress by 3 up to 120 (about 40 ticks)
     * while the multipart body is posted to the server plus getRequestPath. On success the row
     * moves to status 3, the upload is recorded, fileKey is set and polling starts; a null or
     * failed response fails the task.
     */
    fun uploadToServer(serviceAddress: ServiceAddressBean, bean: FileInForBean, password: String?, layout: View) {
        progressValue = 0
        Observable.interval(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    uploadDisposable = d
                }

                override fun onNext(value: Long) {
                    if (progressValue < 120) {
                        progressValue += 3
                        bean.progress = progressValue
                        LogUtil.log("upFile index=" + bean.mindex)
                        fileAdapter?.notifyItemChanged(bean.mindex)
                    } else {
                        disposeQuietly(uploadDisposable)
                    }
                }

                override fun onError(e: Throwable) {
                    disposeQuietly(uploadDisposable)
                }

                override fun onComplete() {}
            })

        val disposable = ApiClient.getService()
            .upFiles(buildUploadRequest(bean, password, serviceAddress), serviceAddress.data.server + getRequestPath(), serviceAddress.data.referer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { upFileBean: UpFilesBean? ->
                disposeQuietly(uploadDisposable)
                if (upFileBean != null) {
                    if (upFileBean.isSuccess) {
                        progressValue = 120
                        bean.status = 3
                        bean.progress = progressValue
                        LogUtil.log("upFile2 index=" + bean.mindex)
                        fileAdapter?.notifyItemChanged(bean.mindex)
                        saveFileRecord(upFileBean, serviceAddress.data.server, bean)
                        // fileKey must be set before polling starts, because the timeout and later
                        // failure paths report against it.
                        fileKey = upFileBean.file_key
                        bean.key = upFileBean.file_key
                        LogUtil.log("upRecord", "上传文件key:" + upFileBean.file_key)
                        startStatusCheck(serviceAddress.data.server, upFileBean, layout, bean)
                    } else {
                        saveErrorRecord(Gson().toJson(serviceAddress), "上传文件错误==接口错误")
                        showFailure(layout, bean)
                        val map = HashMap<String, String>()
                        map["event"] = "上传文件错误"
                        map["time"] = System.currentTimeMillis().toString()
                        map["title"] = functionTitle
                        MobclickAgent.onEvent(this, "click_error_event", map)
                    }
                } else {
                    saveErrorRecord(Gson().toJson(serviceAddress), "上传文件错误==接口错误")
                    showFailure(layout, bean)
                    val map = HashMap<String, String>()
                    map["event"] = "上传文件错误"
                    map["time"] = System.currentTimeMillis().toString()
                    map["title"] = functionTitle
                    MobclickAgent.onEvent(this, "click_error_event", map)
                }
            }
            .doOnError { throwable ->
                saveErrorRecord(Gson().toJson(serviceAddress), "上传文件错误==" + throwable)
                disposeQuietly(uploadDisposable)
                showFailure(layout, bean)
                val map = HashMap<String, String>()
                map["event"] = "上传文件错误"
                map["time"] = System.currentTimeMillis().toString()
                map["title"] = functionTitle
                MobclickAgent.onEvent(this, "click_error_event", map)
            }
            .subscribe()
        compositeDisposable!!.add(disposable)
    }

    /**
     * Runs on the worker thread from scaleImageFor. It first encodes at 100, then lowers the
     * quality until the bytes fit the size target. It writes the result to saveDir plus
     * saveFileName and sets isFinished only when the write succeeds.
     */
    fun scaleAndSave(mimage: Bitmap, ratio: Float, bean: FileInForBean) {
        isConverting = true
        isCancelled = false
        var imageToSave = mimage
        val bytes = ByteArrayOutputStream()
        val compressFormat = Bitmap.CompressFormat.JPEG
        val lowerName = bean.name!!.toLowerCase()
        // PNG sources get transparent pixels turned white first, because the output is JPEG, which
        // has no alpha channel.
        if (lowerName.endsWith(".png")) {
            imageToSave = CommonUtils.replacePixelColor(imageToSave, Color.TRANSPARENT, Color.WHITE)
        }
        imageToSave.compress(compressFormat, 100, bytes)
        // The size target is the source length times the ratio; for example, 1,000,000 bytes at
        // 0.7 gives 700,000.
        val maxSize = (FileSizeHelper.getFileSize(bean.path!!) * ratio).toLong()
        var quality = 90
        // Lower the quality step by step until the size target is met
        while (bytes.toByteArray().size > maxSize) {
            // Each pass re-encodes the bitmap, at 90, 85 and so on down to 5. After the pass at 5
            // the loop ends even if the result is still too big, so the smallest encoding is kept.
            bytes.reset()
            imageToSave.compress(compressFormat, quality, bytes)
            if (quality <= 5) break
            quality = quality - 5
        }

        // A name that already exists gets a timestamp plus "zz_" in front, so an earlier output is
        // never overwritten.
        savePath = saveDir + saveFileName
        if (File(savePath).exists()) {
            savePath = saveDir + System.currentTimeMillis() + "zz_" + saveFileName
        }
        LogUtil.log("imageYaSuosavePath:" + savePath)
        bean.newFilePath = savePath
        val file = File(savePath)
        try {
            val fos = FileOutputStream(file)
            fos.write(bytes.toByteArray())
            fos.flush()
            fos.close()
            CommonUtils.scanMediaFile(this, savePath)
            isFinished = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares the output file with a MIME type taken from its name through FileTypeUtil.
     */
    fun shareFile(fileInForBean: FileInForBean) {
        val pageName = getPackageManager().getPackageInfo(
            getPackageName(),
            0
        ).packageName
        val intent = Intent("android.intent.action.SEND")
        // From API 24 onward a file URI must not leave the app, so the file is shared through
        // FileProvider. The authority must match a provider declared as the package name plus
        // ".fileprovider".
        val uri: Uri = if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(this, "$pageName.fileprovider", File(fileInForBean.newFilePath))
        } else {
            Uri.fromFile(File(fileInForBean.newFilePath))
        }
        intent.putExtra("android.intent.extra.STREAM", uri)
        intent.type = FileTypeHelper.getInstance().getMimeType(File(fileInForBean.newFilePath).name)
        startActivity(Intent.createChooser(intent, "分享" + File(fileInForBean.newFilePath).name + "到"))
    }

    /**
     * The dialog is created once and reused, and its content and listeners are set again on each
     * show. Cancel fails the task. OK with empty text shows a toast. Otherwise the PDF is opened
     * again with the typed password: on success the upload starts and the dialog closes, and a
     * password error shows the hint instead.
     */
    fun showPasswordDialog(bean: FileInForBean, layout: View) {
        if (passwordDialog == null) {
            passwordDialog = AlertDialog.Builder(this).create()
        }
        passwordDialog?.show()
        passwordDialog?.setCanceledOnTouchOutside(true)
        passwordDialog?.setCancelable(true)
        passwordDialog?.setOnCancelListener { showFailure(layout, bean) }
        val dialogWindow = passwordDialog?.window!!
        dialogWindow.setContentView(com.example.yinleme.imgzh.R.layout.dialog_pwd_edit)
        dialogWindow.setBackgroundDrawableResource(com.example.yinleme.imgzh.R.color.transparency)
        dialogWindow.clearFlags(131080)
        val editText = dialogWindow.findViewById<EditText>(com.example.yinleme.imgzh.R.id.dialog_pwd_edit_edit)
        val eyeView = dialogWindow.findViewById<ImageView>(com.example.yinleme.imgzh.R.id.dialog_pwd_edit_image)
        val okView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_pwd_edit_ok)
        val hintView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_pwd_edit_hint)
        val cancelView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_pwd_edit_cancel)
        eyeView.setOnClickListener {
            if (!isPasswordVisible) {
                setEyeIcon(com.example.yinleme.imgzh.R.drawable.open_eye, HideReturnsTransformationMethod.getInstance(), editText!!)
            } else {
                setEyeIcon(com.example.yinleme.imgzh.R.drawable.close_eye, PasswordTransformationMethod.getInstance(), editText!!)
            }
            editText.setSelection(editText.text.length)
            eyeView.setImageDrawable(eyeDrawable)
            isPasswordVisible = !isPasswordVisible
        }
        cancelView.setOnClickListener {
            showFailure(layout, bean)
            passwordDialog?.dismiss()
        }
        passwordDialog?.setOnDismissListener {
            // Recycles the eye bitmap from setEyeIcon when the dialog closes and clears the view,
            // so the bitmap is not drawn after recycling.
            if (eyeBitmap != null) {
                if (!eyeBitmap?.isRecycled!!) {
                    eyeDrawable?.callback = null
                    eyeBitmap?.recycle()
                    eyeBitmap = null
                    eyeView.setImageDrawable(null)
                }
            }
        }
        okView.setOnClickListener {
            if (editText.text.toString().length == 0) {
                ToastUtil.show("请输入密码!")
            } else {
                try {
                    checkPdfPassword(bean.path, editText.text.toString())
                    uploadFile(bean, editText.text.toString(), layout)
                    passwordDialog?.dismiss()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        hintView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Decodes a new bitmap for each toggle and keeps only the latest in the fields, which the
     * dismiss listener recycles.
     */
    fun setEyeIcon(resId: Int, method: TransformationMethod, editText: EditText) {
        eyeBitmap = BitmapFactory.decodeResource(resources, resId)
        eyeDrawable = BitmapDrawable(resources, eyeBitmap)
        editText.transformationMethod = method
    }

    /**
     * Asks before leaving an unfinished batch. type 0 leaves the screen and type 1 opens the file
     * library in MainActivity. The dialog cannot be cancelled by touching outside it or pressing
     * back.
     */
    fun showExitHint(type: Int) {
        if (cancelHintDialog?.isShowing == true) return
        if (cancelHintDialog == null) {
            cancelHintDialog = AlertDialog.Builder(this).create()
        }
        cancelHintDialog?.show()
        cancelHintDialog?.setCanceledOnTouchOutside(false)
        cancelHintDialog?.setCancelable(false)
        val dialogWindow = cancelHintDialog?.window!!
        dialogWindow.setContentView(com.example.yinleme.imgzh.R.layout.dialog_caozuo_hint)
        dialogWindow.setBackgroundDrawableResource(com.example.yinleme.imgzh.R.color.transparency)
        dialogWindow.clearFlags(131080)
        val cancelView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_caozuo_hint_cancel)
        val okView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_caozuo_hint_ok)
        val textView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_caozuo_hint_text)
        if (type == 0) {
            textView.setText(Html.fromHtml("退出后会清空转换任务<br />是否确认退出？"))
        } else {
            textView.setText(Html.fromHtml("跳转到文件库后会清空转换任务<br />是否进行跳转？"))
        }
        cancelView.setOnClickListener { cancelHintDialog?.dismiss() }
        okView.setOnClickListener {
            // Marks the current key "2" before leaving. updateResultRecord is not in
            // compositeDisposable, so the stopAllTasks in onDestroy does not cancel this report.
            updateResultRecord("2", fileKey)
            LogUtil.log("tag", "9")
            if (type == 0) {
                cancelHintDialog?.dismiss()
                finish()
            } else {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("isFlies", true)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * Shown after a folder-save batch is registered. It names the folder, and its back button
     * opens that folder in ImageFolderYulanActivity and closes this screen.
     */
    fun showSaveFolderDialog() {
        if (saveFolderDialog == null) {
            saveFolderDialog = AlertDialog.Builder(this).create()
        }
        saveFolderDialog?.show()
        saveFolderDialog?.setCanceledOnTouchOutside(true)
        saveFolderDialog?.setCancelable(true)
        val dialogWindow = saveFolderDialog?.window!!
        dialogWindow.setContentView(com.example.yinleme.imgzh.R.layout.dialog_save_folder)
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.setWindowAnimations(com.example.yinleme.imgzh.R.style.dialogWindowAnim)
        val attributes = dialogWindow.attributes
        attributes.dimAmount = 0.2f
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.horizontalMargin = 0.0f
        dialogWindow.attributes = attributes
        dialogWindow.setBackgroundDrawableResource(com.example.yinleme.imgzh.R.color.transparency)
        dialogWindow.clearFlags(131080)
        val titleView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_save_folder_save_title)
        val cancelView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_save_folder_cancel)
        val backView = dialogWindow.findViewById<TextView>(com.example.yinleme.imgzh.R.id.dialog_save_folder_back)
        titleView.text = "文件储存位置：文件库/" + folderName
        backView.setOnClickListener {
            val intent = Intent(this, ImageFolderYulanActivity::class.java)
            intent.putExtra("path", App.downloadDir + folderName)
            intent.putExtra("handle_type", handleType)
            intent.putExtra("title", "预览图片")
            startActivity(intent)
            finish()
            saveFolderDialog?.dismiss()
        }
        cancelView.setOnClickListener { saveFolderDialog?.dismiss() }
    }

    fun openCadList(path: String) {
        val intent = Intent(this, CadListActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("handle_type", handleType)
        startActivity(intent)
    }

    /**
     * Reports a result state for a key. callback gets true for any non-null reply and false on
     * null or error. The call is not added to compositeDisposable, so it outlives stopAllTasks.
     */
    fun updateResultRecord(state: String, key: String, callback: ((Boolean) -> Unit)? = null) {
        LogUtil.log("upRecord", "更新结果的key：" + key + ":" + state)
        ApiClient.getService()
            .updateRecord(key, state)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { result -> callback?.invoke(result != null) }
            .doOnError { callback?.invoke(false) }
            .subscribe()
    }

    /**
     * Opens a finished file based on the title and the output extension. A zip from image titles
     * opens as a folder preview. A zip from CAD titles, or from the remaining image titles, is
     * unpacked next to the other outputs and listed. CAD files open in a CAD viewer, images in the
     * image preview, and other document titles in TbsWebviewActivity.
     */
    fun previewFile(fileInForBean: FileInForBean) {
        if (FileTypeHelper.getInstance().isImageOutputTitle(functionTitle) || "GIF转图片" == functionTitle) {
            val fileType = CommonUtils.getFileExtension(fileInForBean.newFilePath).toUpperCase()
            if (fileType.contains("zip".toUpperCase())) {
                val intent = Intent(this, ImageFolderYulanActivity::class.java)
                intent.putExtra("path", fileInForBean.newFilePath)
                intent.putExtra("title", "预览图片")
                intent.putExtra("password", "")
                intent.putExtra("handle_type", handleType)
                startActivity(intent)
                return
            }
        }
        if (FileTypeHelper.getInstance().isCadTitle(functionTitle)) {
            val fileType = CommonUtils.getFileExtension(fileInForBean.newFilePath).toUpperCase()
            if (fileType.contains("zip".toUpperCase())) {
                val file = File(fileInForBean.newFilePath)
                val newFilePath: String = fileInForBean.newFilePath
                // The unpack folder is App.downloadDir plus the zip name without its extension; for
                // example, ".../out.zip" gives App.downloadDir + "out". If it already exists, the
                // earlier unpack is reused.
                val unzipPath = App.downloadDir + newFilePath.substring(newFilePath.lastIndexOf("/") + 1, newFilePath.lastIndexOf("."))
                val zipName = newFilePath.substring(newFilePath.lastIndexOf("/"), newFilePath.lastIndexOf("."))
                if (File(unzipPath).exists()) {
                    ToastUtil.show("已解压完成！")
                    openCadList(unzipPath)
                    return
                }
                // From API 24 onward the unzip runs inside a try with a failure toast. On older
                // versions ZipUtil is called without a catch.
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        CommonUtils.unzipGbkToDirectory(file, unzipPath)
                        ToastUtil.show("解压成功!")
                        openCadList(unzipPath)
                    } catch (e: Exception) {
                        ToastUtil.show("解压失败!")
                    }
                } else {
                    CommonUtils.unzipEntriesToDirectory(File(fileInForBean.newFilePath), unzipPath)
                    ToastUtil.show("解压成功!")
                    openCadList(unzipPath)
                }
            } else {
                val cadTypes = FileTypeHelper.cadExts.toUpperCase()
                val newType = CommonUtils.getFileExtension(fileInForBean.newFilePath).toUpperCase()
                if (cadTypes.contains(newType)) {
                    CommonUtils.openFile(this, File(fileInForBean.newFilePath))
                } else {
                    val imageTypes = FileTypeHelper.imageExts.toUpperCase()
                    val imageType = CommonUtils.getFileExtension(fileInForBean.newFilePath).toUpperCase()
                    if (imageTypes.contains(imageType)) {
                        openImagePreview(fileInForBean.newFilePath)
                    } else {
                        ToastUtil.show("该文件不支持预览!")
                    }
                }
            }
        } else {
            val imageTypes = FileTypeHelper.imageExts.toUpperCase()
            val newType = CommonUtils.getFileExtension(fileInForBean.newFilePath).toUpperCase()
            if (imageTypes.contains(newType)) {
                // Some image types are listed as unpreviewable and get a toast instead of the
                // preview screen.
                if (FileTypeHelper.getInstance().isTiffLikeImage(fileInForBean.newFilePath)) {
                    ToastUtil.show("该文件不支持预览!")
                    return
                }
                openImagePreview(fileInForBean.newFilePath)
            } else if (!FileTypeHelper.getInstance().isImageOutputTitle(functionTitle) && functionTitle != "图片格式转换" &&
                functionTitle != "JPG转PNG" && functionTitle != "图片压缩" &&
                functionTitle != "CAD转图片" && functionTitle != "RAW转图片") {
                val intent = Intent(this, TbsWebviewActivity::class.java)
                intent.putExtra("path", fileInForBean.newFilePath)
                intent.putExtra("title", functionTitle)
                intent.putExtra("password", "")
                intent.putExtra("handle_type", handleType)
                startActivity(intent)
            } else {
                val fileType = CommonUtils.getFileExtension(fileInForBean.newFilePath).toUpperCase()
                if (fileType.contains("zip".toUpperCase())) {
                    val file = File(fileInForBean.newFilePath)
                    val newFilePath: String = fileInForBean.newFilePath
                    val unzipPath = App.downloadDir + newFilePath.substring(newFilePath.lastIndexOf("/") + 1, newFilePath.lastIndexOf("."))
                    val zipName = newFilePath.substring(newFilePath.lastIndexOf("/"), newFilePath.lastIndexOf("."))
                    if (File(unzipPath).exists()) {
                        ToastUtil.show("已解压完成！")
                        openCadList(unzipPath)
                        return
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        try {
                            CommonUtils.unzipGbkToDirectory(file, unzipPath)
                            ToastUtil.show("解压成功!")
                            openCadList(unzipPath)
                        } catch (e: Exception) {
                            ToastUtil.show("解压失败!")
                        }
                    } else {
                        CommonUtils.unzipEntriesToDirectory(File(fileInForBean.newFilePath), unzipPath)
                        ToastUtil.show("解压成功!")
                        openCadList(unzipPath)
                    }
                }
            }
        }
    }

    /**
     * Final step of the folder save. It lifts the isSaving lock and hides the loading view, then
     * shows the folder dialog only if the activity is still alive; a failed save gets a toast.
     */
    fun onSaveRecordResult(success: Boolean) {
        isSaving = false
        isFinished = true
        dismissLoadingDialog()
        if (success) {
            if (!isFinishing && !isDestroyed) {
                showSaveFolderDialog()
            }
        } else {
            ToastUtil.show("保存记录失败，请稍后重试")
        }
    }

    /**
     * Adds a record with path "local". In folder-save mode it uses folderKey and a fixed size of
     * "100"; otherwise it uses the file's own key and length. onComplete gets true for any
     * non-null reply and false otherwise.
     */
    fun addFolderRecord(fileInForBean: FileInForBean, name: String, type: String, onComplete: (Boolean) -> Unit) {
        val key: String
        val size: String
        if (FileTypeHelper.getInstance().isImageConvertOption(functionTitle, imageFormat)) {
            key = folderKey
            size = "100"
        } else {
            key = fileInForBean.key
            size = FileSizeHelper.getFileSize(fileInForBean.path!!).toString()
        }
        val packageName: String = AppUtils.getAppPackageName()
        ApiClient.getService()
            .addFileRecord(key, name, "local", type, size, app.getAppChannel(), CommonUtils.getDeviceModel(), app.getToken(), CommonUtils.getDeviceModel(), packageName, AppUtils.getAppVersionName())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { result -> onComplete(result != null) }
            .doOnError { onComplete(false) }
            .subscribe()
    }

    /**
     * Sends the app version, device model, a data dump and an error label to the error log. The
     * reply is ignored, and the call is not in compositeDisposable.
     */
    fun saveErrorRecord(data: String, error: String) {
        val versionName: String = AppUtils.getAppVersionName()
        ApiClient.getService()
            .reportError(versionName, Build.MODEL, data, error)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { }
            .doOnError { }
            .subscribe()
    }

    /**
     * Reports a task state for a key together with the current token. Like the other reports it
     * ignores the reply and is not cancelled by stopAllTasks.
     */
    fun reportTaskState(status: String, key: String) {
        ApiClient.getService()
            .upDownRecord(App.getInstance().getToken(), key, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { }
            .doOnError { }
            .subscribe()
    }

    /**
     * Same rules as the back icon: ignored while saving or while the exit dialog is open. It
     * leaves at once once the batch is done and asks first otherwise.
     */
    override fun onBackPressed() {
        if (!isSaving) {
            if (cancelHintDialog?.isShowing != true) {
                if (allDone) {
                    finish()
                } else {
                    showExitHint(0)
                }
            }
        }
    }
}
