/*
 * Shows the result screen after a conversion. It reads the output file's path, title, download
 * URL, key and type from the launching Intent, updates stored usage counters and sends server
 * events, and picks a thumbnail and the visible action buttons from the conversion title and the
 * file's extension. The preview button's label also acts as a mode switch: onCreate may set it to
 * "查看内容" or "保存至相册", and onPreviewClick and onResume branch on that text, so changing a label
 * changes what the button does. Rename, share, preview and save all read the shared fields path
 * and fileName, and a successful rename rewrites both, so later actions use the renamed file.
 * Server calls are RxJava chains subscribed on the IO scheduler and observed on the main thread;
 * paid actions require App.payStatus == "1" and otherwise open OpenVipActivity.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityConvertSuccessBinding

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.CleanupTask
import unnamed.FileSizeHelper
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.NotificationHelper
import unnamed.PickerResultCallback
import unnamed.PickerResultHandler
import com.blankj.utilcode.util.FileUtils
import unnamed.PayUpdateEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.SpUtil
import unnamed.StorageUtil
import unnamed.TaskDispatcher
import unnamed.EventReporter
import unnamed.ToastUtil
import unnamed.CommonUtils
import unnamed.FileTypeHelper

/**
 * Result screen for a finished conversion; all state lives in the fields below, set in onCreate
 * from the Intent and updated by renameFile.
 */
class ConvertSuccessActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Absolute path of the result file, taken from the "path" extra; after a successful rename it
     * becomes App.filePath plus the new name. Share, preview, unzip and copy all read it.
     */
    var path = ""
    /**
     * Set from the "down" extra and replaced after a successful rename by the server's fileurl, or
     * by downloadurl when fileurl is empty.
     */
    var downUrl = ""
    /**
     * Conversion title from the "title" extra; it is compared against fixed Chinese titles to
     * choose the thumbnail, the button labels and the VIP badges.
     */
    private var fileTitle = ""
    /**
     * Last path component of path, kept in step with it by renameFile; used for the shown name,
     * extension checks, the share MIME type and the DCIM copy name.
     */
    var fileName = ""
    /**
     * Server-side key of the result file, sent with rename, file-info, download-record and
     * read-status requests.
     */
    private var fileKey = ""
    /**
     * Value of the "type" extra, passed to tracking and forwarded as "handle_type" to every screen
     * this activity opens.
     */
    private var handleType = ""
    
    /**
     * Assigned in onCreate before any view getter runs; reading a getter earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityConvertSuccessBinding

    /**
     * Each view getter reads through binding on every access instead of caching the view, so it
     * only works once onCreate has inflated the layout.
     */
    private val backView: ImageView
        get() = binding.activityConvertSuccessBack
    private val fenxiangLayoutView: RelativeLayout
        get() = binding.activityConvertSuccessFenxiang
    private val fenxiangVipView: ImageView
        get() = binding.activityConvertSuccessFenxiangVip
    private val fileLayoutView: RelativeLayout
        get() = binding.activityConvertSuccessFile
    private val fileVipView: ImageView
        get() = binding.activityConvertSuccessFileVip
    private val filesView: TextView
        get() = binding.activityConvertSuccessFiles
    private val hintView: TextView
        get() = binding.activityConvertSuccessHint
    private val imageView: ImageView
        get() = binding.activityConvertSuccessImage
    private val image2View: ImageView
        get() = binding.activityConvertSuccessImage2
    private val imageLayout1View: RelativeLayout
        get() = binding.activityConvertSuccessImageLayout1
    private val imageLayout2View: RelativeLayout
        get() = binding.activityConvertSuccessImageLayout2
    private val nameView: TextView
        get() = binding.activityConvertSuccessName
    private val sizeView: TextView
        get() = binding.activityConvertSuccessSize
    private val titleView: TextView
        get() = binding.activityConvertSuccessTitle
    private val yulanLayoutView: RelativeLayout
        get() = binding.activityConvertSuccessYulan
    private val yulanTextView: TextView
        get() = binding.activityConvertSuccessYulanText
    private val yulanVipView: ImageView
        get() = binding.activityConvertSuccessYulanVip
    private val statusHeightView: View
        get() = binding.layoutStatusHeight
    /**
     * Created on first use and then reused; each showing sets the content view again, which
     * rebuilds the text and the listeners.
     */
    private var renameDialog: AlertDialog? = null
    @SuppressLint("InflateParams")
    fun showRenameDialog() {
        if (renameDialog == null) {
            renameDialog = AlertDialog.Builder(this).create()
        }
        renameDialog?.show()
        renameDialog?.setCanceledOnTouchOutside(true)
        renameDialog?.setCancelable(true)
        val window: Window? = renameDialog?.window
        window!!.setContentView(R.layout.dialog_rename)
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val editText = window.findViewById<EditText>(R.id.dialog_rename_edit)
        val cancelView = window.findViewById<TextView>(R.id.dialog_rename_cancel)
        val okdView = window.findViewById<TextView>(R.id.dialog_rename_ok)
        // The field is prefilled with the name before its last dot, e.g. "report.pdf" has
        // lastIndexOf 6, giving "report".
        val fileNames = fileName
        val i = fileNames.lastIndexOf(".")
        val baseName = if (i >= 0) fileNames.substring(0, i) else fileNames
        editText.setText(baseName)
        // Places the cursor at the end of the prefilled text.
        editText.setSelection(editText.text.toString().length)
        okdView.setOnClickListener { v: View? ->
            if (editText.text.toString().isNotEmpty()) {
                // The current extension is added back to the typed base name, so the user only
                // edits the part before the dot. The local check looks for App.filePath + name +
                // extension, e.g. "notes" + ".pdf".
                val s = "." + CommonUtils.getFileExtension(fileName)
                val name = editText.text.toString().trim()
                if (File(App.filePath + name + s).exists()) {
                    ToastUtil.show("该文件名已存在!")
                } else {
                    // The loading indicator shown here is hidden by renameFile in both doOnNext
                    // and doOnError.
                    showLoadingDialog()
                    renameFile(editText.text.toString().trim())
                    renameDialog?.dismiss()
                }
            } else {
                ToastUtil.show("请输入新文件名")
            }
        }
        cancelView.setOnClickListener { view: View ->
            if (renameDialog != null) {
                renameDialog!!.dismiss()
            }
        }
    }

    /**
     * Asks the server to rename the file for fileKey, sending the user token and AppUtils.getAppPackageName(). When the
     * response code is 1, the server's new_file_name becomes fileName, the local file is renamed
     * with FileSizeUtil.rename, path is rebuilt under App.filePath, and the shown name is
     * refreshed. Any other code shows the server's msg.
     */
    fun renameFile(name: String) {
        ApiClient.getService().renameFile(
            fileKey,
            name,
            userSettings.token,
            AppUtils.getAppPackageName()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable? -> DownFileInForBean() }
            .doOnNext { bean: DownFileInForBean? ->
                dismissLoadingDialog()
                if (null != bean) {
                    if (bean.code == 1) {
                        fileName = bean.data.new_file_name
                        FileUtils.rename(path, fileName)
                        // The new path is always built under App.filePath, e.g. fileName "b.pdf"
                        // gives App.filePath + "b.pdf", whatever directory path pointed to before.
                        path = App.filePath + fileName
                        // fileurl takes priority; downloadurl is used only when fileurl is empty.
                        if (bean.data.fileurl.isNotEmpty()) {
                            downUrl = bean.data.fileurl
                        } else {
                            downUrl = bean.data.downloadurl
                        }
                        // Names longer than 16 characters show their first 16 plus "...", e.g. a
                        // 20-character name becomes 16 characters + "...". onCreate uses the same
                        // rule, so keep the two in step.
                        nameView.text = if (fileName.length > 16) {
                            fileName.substring(0, 16) + "..."
                        } else {
                            fileName
                        }
                    } else {
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Created once and reused on later showings, like renameDialog.
     */
    private var loginHintDialog: AlertDialog? = null
    @SuppressLint("InflateParams")
    fun showLoginHintDialog() {
        if (null == loginHintDialog) {
            loginHintDialog = AlertDialog.Builder(this)
                .create()
        }
        loginHintDialog?.show()
        loginHintDialog?.setCanceledOnTouchOutside(true)
        loginHintDialog?.setCancelable(true)
        val window: Window? = loginHintDialog?.window
        window!!.setContentView(R.layout.dialog_caozuo2_hint)
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val contentView =
            window.findViewById<TextView>(R.id.dialog_caozuo2_hint_content)
        val okView =
            window.findViewById<TextView>(R.id.dialog_caozuo2_hint_ok)
        val cancelView =
            window.findViewById<TextView>(R.id.dialog_caozuo2_hint_cancel)
        val layout1View =
            window.findViewById<LinearLayout>(R.id.dialog_caozuo2_hint_btn_layout1)
        val loginView =
            window.findViewById<LinearLayout>(R.id.dialog_caozuo2_hint_login)
        val titleView = window.findViewById<TextView>(R.id.dialog_caozuo_hint_title)
        layout1View.visibility = View.GONE
        loginView.visibility = View.VISIBLE
        contentView.text = Html.fromHtml("请先登录后才可修改文件名")
        cancelView.setOnClickListener { v: View? -> loginHintDialog?.dismiss() }
        okView.setOnClickListener { v: View? -> loginHintDialog?.dismiss() }
        // The login row starts the login flow through goLogin and then closes the dialog.
        loginView.setOnClickListener { v: View? ->
            initOneKeyLogin()
            loginHintDialog?.dismiss()
        }
    }

    /**
     * Supplies the presenter instance for BaseActivity's type parameter.
     */
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    @SuppressLint("WrongConstant", "RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order here matters: binding must exist before any view getter runs, and the Intent
        // fields must be read before fetchFileInfo and updateDownRecord, which send fileKey, and
        // before the thumbnail and button choices, which read path and fileTitle.
        super.onCreate(savedInstanceState)

        binding = ActivityConvertSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        FileTypeUtil.init()
        // Both branches read "youkecishu", add 1, and write the result to both "usercishu" and
        // "youkecishu" (e.g. stored 3 makes both 4). The logged-in branch also posts a "read"
        // PayUpdateEvent and sets isShowRead; the guest branch sets isconvertsuccess.
        if (userSettings.token.isNotEmpty()) {
            val userCishu = prefsStore.getInt("youkecishu", 0) + 1
            prefsStore.putInt("usercishu", userCishu)
            prefsStore.putInt("youkecishu", userCishu)
            EventBus.getDefault().post(PayUpdateEvent("read", "", "", "", "", 0))
            prefsStore.putBoolean("isShowRead", true)
        } else {
            val youkecishu = prefsStore.getInt("youkecishu", 0) + 1
            prefsStore.putInt("usercishu", youkecishu)
            prefsStore.putInt("youkecishu", youkecishu)
            prefsStore.putBoolean("isconvertsuccess", true)
        }
        // getStringExtra returns null for a missing extra, and Kotlin's toString() on a null
        // String? yields the text "null", so a missing extra becomes "null" rather than an empty
        // string.
        path = intent.getStringExtra("path").toString()
        fileTitle = intent.getStringExtra("title").toString()
        downUrl = intent.getStringExtra("down").toString()
        fileKey = intent.getStringExtra("filekey").toString()
        handleType = intent.getStringExtra("type").toString()
        fileName = File(path).name
        // Both requests send fileKey, so they must stay after the extras are read.
        fetchFileInfo("3", fileKey)
        updateDownRecord("1", fileKey)
        CommonUtils.scanMediaFile(this, path)
        EventReporter.getInstance().reportPage(this, handleType)
        backView.setOnClickListener { v: View -> onBackClick(v) }
        nameView.text = if (fileName.length > 16) {
            fileName.substring(0, 16) + "..."
        } else {
            fileName
        }
        // The size label is the byte length of the local file, passed through formatFileSize.
        sizeView.text = CommonUtils.formatFileSize(FileSizeHelper.getFileSize(path))
        titleView.text = fileTitle
        // For non-VIP users, the key AppUtils.getAppName() + "shiyong" is set to 1 only while it is still 0, so
        // later visits leave it alone.
        if (App.payStatus == "0" && prefsStore.getInt(AppUtils.getAppName() + "shiyong", 0) == 0) {
            LogUtil.log(AppUtils.getAppName() + "shiyong")
            prefsStore.putInt(AppUtils.getAppName() + "shiyong", 1)
        }
        // For non-VIP users, each run of onCreate adds 1 to the SpCache counter AppUtils.getAppName() +
        // "freechange", with its value logged before and after.
        if (App.payStatus == "0") {
            LogUtil.log("用免费次数前：" + SpUtil.getInstance().getInt(AppUtils.getAppName() + "freechange", 0))
            SpUtil.getInstance().putInt(
                AppUtils.getAppName() + "freechange",
                SpUtil.getInstance().getInt(AppUtils.getAppName() + "freechange", 0) + 1
            )
            LogUtil.log("用免费次数后：" + SpUtil.getInstance().getInt(AppUtils.getAppName() + "freechange", 0))
        }
        // Takes the image branch when the title is an image-producing conversion or the uppercased
        // extension occurs in ArchiveManager.image. This is a substring test on a String, so e.g.
        // "PNG" matches if that text appears anywhere in the list, and an empty extension always
        // matches.
        if (fileTitle == "图片拼接" || fileTitle == "图片格式转换" || fileTitle == "HEIC转图片" || fileTitle == "图片压缩" || fileTitle == "图片加水印" || fileTitle == "JPG转PNG" || fileTitle == "TIF转图片" || fileTitle == "RAW转图片" || fileTitle == "OFD转图片" || fileTitle == "图片拼接" || FileTypeHelper.imageExts.uppercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(path).uppercase(Locale.getDefault()))
        ) {
            // wmf, emf and tif results show the type icon in the first layout with the jpg
            // placeholder. Other images are loaded from the file itself into image2View, and the
            // visible layout is swapped from the first to the second.
            if (CommonUtils.getFileExtension(path).lowercase(Locale.getDefault()) == "wmf" || CommonUtils.getFileExtension(path).lowercase(Locale.getDefault()) == "emf" || CommonUtils.getFileExtension(
                    path
                ).lowercase(
                    Locale.getDefault()
                ) == "tif"
            ) {
                ImageLoader2.load(
                    FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(path), 2),
                    imageView, com.example.yinleme.imgzh.R.drawable.jpg
                )
            } else {
                imageLayout2View.visibility = View.VISIBLE
                imageLayout1View.visibility = View.GONE
                ImageLoader2.load(
                    path,
                    image2View,
                    com.example.yinleme.imgzh.R.drawable.image_default
                )
            }
        } else {
            // Non-image results show the type icon from getFileIcon, requested with argument 2.
            ImageLoader2.load(
                FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(path), 2),
                imageView, com.example.yinleme.imgzh.R.drawable.image_default
            )
        }
        // The list is lowercased but fileName's extension is used as returned. Matching files skip
        // this scan; other files get a second media scan on top of the one made earlier in
        // onCreate.
        if (!FileTypeHelper.imageExts.lowercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(fileName))
        ) {
            CommonUtils.scanMediaFile(this, path)
        }
        // The preview handler decides what to do from yulanTextView's text when clicked, so the
        // label changes below also decide its behaviour.
        yulanLayoutView.setOnClickListener { v: View -> onPreviewClick(v) }
        //如果是这类转换结果，就要屏蔽掉预览功能了
        if (FileTypeHelper.getInstance().isTiffLikeImage(fileTitle)) {
            // Zip results keep the preview button, relabelled "查看内容" so that tapping it extracts
            // or lists the archive. Other no-preview results hide it completely. In both cases the
            // hint text is replaced.
            if (CommonUtils.getFileExtension(path).uppercase(Locale.getDefault())
                    .contains("zip".uppercase(Locale.getDefault()))
            ) {
                yulanTextView.text = "查看内容"
            } else {
                yulanLayoutView.visibility = View.GONE
            }
            hintView.text = getString(R.string.convertsuccessHint)
        } else if (FileTypeHelper.getInstance().isImageResult(fileTitle) ||
            fileTitle == "图片拼接" || fileTitle == "图片格式转换" || fileTitle == "HEIC转图片" || fileTitle == "图片压缩" || fileTitle == "图片加水印" || fileTitle == "JPG转PNG" || fileTitle == "TIF转图片" || fileTitle == "CAD转图片" || fileTitle == "RAW转图片" || fileTitle == "OFD转图片" || fileTitle == "图片拼接"
        ) {
            // An image conversion that produced a zip is relabelled "查看内容". Any other image result
            // hides the save-file button and turns the preview button into "保存至相册" with a download
            // icon.
            if (FileTypeHelper.getInstance().isImageResult(fileTitle) &&
                CommonUtils.getFileExtension(fileName).uppercase(Locale.getDefault())
                    .contains("zip".uppercase(Locale.getDefault()))
            ) {
                yulanTextView.text = "查看内容"
            } else {
                fileLayoutView.visibility = View.GONE
                val drawable: Drawable? =
                    ContextCompat.getDrawable(this, R.drawable.xiazai_icon)
                // 这一步必须要做,否则不会显示.
                if (drawable != null) {
                    // Bounds are taken from the drawable's minimum size, because
                    // setCompoundDrawables uses whatever bounds are already set.
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                }
                // onPreviewClick has no branch for this label, so a tap goes to its final else
                // branch: the zip image viewer, or, for VIP users, a copy into the save directory.
                yulanTextView.text = "保存至相册"
                yulanTextView.setCompoundDrawables(drawable, null, null, null)
            }
        }
        // The name label opens rename and the file button saves to DCIM; the bottom text returns
        // to the file library.
        fenxiangLayoutView.setOnClickListener { v: View -> onShareClick(v) }
        filesView.setOnClickListener { v: View -> onHomeClick(v) }
        nameView.setOnClickListener { v: View -> onSaveClick(v) }
        fileLayoutView.setOnClickListener { v: View -> onSaveToAlbumClick(v) }
        // Logged-in users get a notification whose tap opens MainActivity with isFlies set. From
        // Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used there
        // and FLAG_UPDATE_CURRENT on earlier versions. A fixed request code of 0 reuses the same
        // PendingIntent slot each time.
        if (userSettings.token.isNotEmpty()) {
            val cmd1Intent = Intent(
                this,
                MainActivity::class.java
            )
            cmd1Intent.putExtra("isFlies", true)
            val requestCode = 0
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val pendingIntentCmd1 = PendingIntent.getActivity(
                this, requestCode, cmd1Intent, flags
            )
            NotificationHelper.getInstance().showNotification(
                "文件转换成功",
                "点击可至文件库查看",
                pendingIntentCmd1
            )
        }
        // 上报文件转换成功
        if (userSettings.token.isNotEmpty()) {
            // reportAction returns early for non-VIP users, so only logged-in VIP users send this
            // report.
            reportAction("6")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the activity is torn down, a CleanupTask for App.filePath with the app info is
        // queued on TaskDispatcher instead of running on the main thread.
        TaskDispatcher.getInstance()
            .execute(CleanupTask(App.filePath, "app", App.appInfo.toString()))
    }

    @SuppressLint("RestrictedApi")
    override fun onResume() {
        // The VIP badges are worked out again on every resume, so a vipStatus change made on
        // another screen, such as OpenVipActivity, shows up when the user returns.
        super.onResume()
        if (App.payStatus == "1") {
            fenxiangVipView.visibility = View.GONE
            yulanVipView.visibility = View.GONE
            fileVipView.visibility = View.GONE
        } else {
            fenxiangVipView.visibility = View.VISIBLE
            // Image results show the preview VIP badge. "CAD转图片" shows it only when the output is
            // not a zip.
            if (FileTypeHelper.getInstance().isImageResult(fileTitle) ||
                fileTitle == "图片拼接" || fileTitle == "图片格式转换" || fileTitle == "HEIC转图片" || fileTitle == "图片压缩" || fileTitle == "图片加水印" || fileTitle == "JPG转PNG" || fileTitle == "TIF转图片" || fileTitle == "CAD转图片" || fileTitle == "RAW转图片" || fileTitle == "OFD转图片"
            ) {
                //压缩文件可以预览 不显示Vip
                if (fileTitle == "CAD转图片") {
                    if (!CommonUtils.getFileExtension(path)
                            .uppercase(Locale.getDefault())
                            .contains("ZIP".uppercase(Locale.getDefault()))
                    ) {
                        yulanVipView.visibility = View.VISIBLE
                    }
                } else {
                    yulanVipView.visibility = View.VISIBLE
                }
            }
            fileVipView.visibility = View.VISIBLE
            // This runs after the title checks, so these two labels always end with the preview
            // badge hidden for non-VIP users.
            if (yulanTextView.text.toString() == "查看内容" || yulanTextView.text == "预览视频") {
                yulanVipView.visibility = View.GONE
            }
        }
    }

    /**
     * 修改文件名
     */
    @SuppressLint("ResourceType")
    private fun onSaveClick(view: View) {
        // Renaming needs a logged-in token; without one, the login hint dialog is shown instead.
        if (userSettings.token.isNotEmpty()) {
            showRenameDialog()
        } else {
            showLoginHintDialog()
        }
    }

    /**
     * 返回
     */
    @SuppressLint("ResourceType")
    private fun onBackClick(view: View) {
        // Only closes this screen; nothing else is opened.
        finish()
    }

    /**
     * 查看内容  保存至相册 预览视频 预览文件
     */
    @SuppressLint("ResourceType")
    private fun onPreviewClick(view: View) {
        // Chooses by the current label: "预览文件" opens the document viewer, "查看内容" opens or extracts
        // an archive, and any other label is handled by the zip image viewer or the VIP save in
        // the final else branch.
        if (yulanTextView.text.toString() == "预览文件") {
            val intent = Intent(this, TbsWebviewActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("title", fileTitle)
            intent.putExtra("password", "")
            intent.putExtra("handle_type", handleType)
            startActivity(intent)
            // 如果是登录用户，进行相关操作
            if (userSettings.token.isNotEmpty()) {
                // 发布事件
                EventBus.getDefault().post(
                    PayUpdateEvent(
                        "unread",
                        "",
                        "",
                        "",
                        "",
                        0
                    )
                )
                // 存储偏好设置
                prefsStore.putBoolean("isShowRead", false)
                // 更新阅读状态
                updateReadStatus(fileKey)
            }
        } else if (yulanTextView.text.toString() == "查看内容") {
            //如果压缩包能解压，则查看压缩包内的图片内容
            if (FileTypeHelper.getInstance().isImageResult(fileTitle)) {
                // A zip from an image conversion opens directly in ImageFolderYulanActivity with
                // the title "预览图片" and returns before any extraction.
                if (CommonUtils.getFileExtension(fileName)
                        .uppercase(Locale.getDefault()).contains("zip".uppercase(Locale.getDefault()))
                ) {
                    val intent = Intent(this, ImageFolderYulanActivity::class.java)
                    intent.putExtra("path", path)
                    intent.putExtra("title", "预览图片")
                    intent.putExtra("password", "")
                    intent.putExtra("handle_type", handleType)
                    startActivity(intent)
                    return
                }
            }
            val file = File(path)
            // Extracts into App.unzipPath plus the archive's base name, e.g. ".../out/cad.zip"
            // goes to App.unzipPath + "cad".
            val newPaht =
                App.unzipPath + path.substring(
                    path.lastIndexOf("/") + 1,
                    path.lastIndexOf(".")
                )
            path.substring(path.lastIndexOf("/"), path.lastIndexOf("."))
            //解压记录，解压同一个压缩包 不用再解压一次，直接打开
            if (File(newPaht).exists()) {
                ToastUtil.show("已解压完成！")
                openCadList(newPaht)
            } else {
                // From Android N, unzip is inside try/catch, so a failure shows a toast and does
                // not open the list. On older versions unzipCompat is called with no catch here,
                // and the success toast and list follow directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        CommonUtils.unzipGbkToDirectory(file, newPaht)
                        ToastUtil.show("解压成功!")
                        openCadList(newPaht)
                    } catch (e: Exception) {
                        ToastUtil.show("解压失败!")
                    }
                } else {
                    CommonUtils.unzipEntriesToDirectory(File(path), newPaht)
                    ToastUtil.show("解压成功!")
                    openCadList(newPaht)
                }
            }
        } else {
            // An image result that is a zip opens in the folder viewer with its own title and
            // returns. Logged-in users also get the same unread event and read-status update as
            // the file preview.
            if (FileTypeHelper.getInstance().isImageResult(fileTitle)) {
                if (CommonUtils.getFileExtension(path)
                        .uppercase(Locale.getDefault()).contains("zip".uppercase(Locale.getDefault()))
                ) {
                    val intent = Intent(this, ImageFolderYulanActivity::class.java)
                    intent.putExtra("path", path)
                    intent.putExtra("title", fileTitle)
                    intent.putExtra("password", "")
                    intent.putExtra("handle_type", handleType)
                    startActivity(intent)
                    // 如果是登录用户，进行相关操作
                    if (userSettings.token.isNotEmpty()) {
                        // 发布事件
                        EventBus.getDefault().post(
                            PayUpdateEvent(
                                "unread",
                                "",
                                "",
                                "",
                                "",
                                0
                            )
                        )
                        // 存储偏好设置
                        prefsStore.putBoolean("isShowRead", false)
                        // 更新阅读状态
                        updateReadStatus(fileKey)
                    }
                    return
                }
            }
            // VIP users get a copy in FileTypeUtil.getSaveDir(). If that name is taken, getNewPath
            // supplies another one in the same directory. The copy is then media-scanned, a toast
            // is shown, and the screen closes.
            if (App.payStatus == "1") {
                val file = File(path)
                var desPath = CommonUtils.getDcimPath() + file.getName()
                // 检查是否文件已存在
                if (File(desPath).getAbsoluteFile().exists()) {
                    desPath =
                        CommonUtils.getUniqueFileName(CommonUtils.getDcimPath(), file.getName())
                }
                val desFile = File(desPath)
                FileUtils.copy(path, desPath)
                CommonUtils.scanMediaFile(this, desFile.getAbsolutePath())
                ToastUtil.show("保存成功!")
                finish()
            } else {
                // Non-VIP users are sent to OpenVipActivity, and the file is not copied.
                val intent = Intent(this, OpenVipActivity::class.java)
                intent.putExtra("handle_type", handleType)
                startActivity(intent)
            }
        }
    }

    /**
     * 分享
     */
    @SuppressLint("ResourceType")
    private fun onShareClick(view: View) {
        // Sharing is a VIP feature; other users are sent to OpenVipActivity along with handleType.
        if (App.payStatus == "1") {
            shareFile()
        } else {
            val intent = Intent(this, OpenVipActivity::class.java)
            intent.putExtra("handle_type", handleType)
            startActivity(intent)
        }
    }

    fun shareFile() {
        val packName = packageManager.getPackageInfo(packageName, 0).packageName
        val shareIntent = Intent(Intent.ACTION_SEND)
        var shareFileUri: Uri? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            shareFileUri = Uri.fromFile(File(path))
        } else {
            shareFileUri = FileProvider.getUriForFile(
                this, "$packName.fileprovider", File(path)
            )
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri)
        shareIntent.type = FileTypeHelper.getInstance().getMimeType(fileName)
        startActivity(
            Intent.createChooser(
                shareIntent,
                "分享" + fileName + "到"
            )
        )
        // Sends report "7" after the chooser opens, whether or not the user actually shares.
        reportAction("7")
    }

    /**
     * Sends a "app" action report of the given type for VIP users only. The response is ignored,
     * and failures are replaced by an empty bean, so nothing reaches the UI.
     */
    fun reportAction(type: String) {
        if (App.payStatus != "1") {
            return
        }
        // 发起网络请求
        ApiClient.getService()
            .reportEvent(type, "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable? -> BannerBean() }
            .doOnNext { socketModel: BaseSocketBean? -> }
            .doOnError { throwable: Throwable? ->
            }
            .subscribe()
    }

    /**
     * Sends a file-info request for fileKey with the given source; the result and any error are
     * discarded.
     */
    fun fetchFileInfo(source: String, fileKey: String) {
        // 发起异步网络请求
        ApiClient.getService()
            .updateRecord(fileKey, source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable? -> BaseSocketBean() }
            .doOnNext { socketModel: BaseSocketBean? -> }
            .doOnError { throwable: Throwable? ->
            }
            .subscribe()
    }

    /**
     * Marks fileKey as read on the server; it is called only after a logged-in user opens a
     * preview. Its result is discarded.
     */
    fun updateReadStatus(fileKey: String) {
        ApiClient.getService()
            .markRead(fileKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { t: Throwable? -> BaseSocketBean() }
            .doOnNext { socketModel: BaseSocketBean? -> }
            .doOnError { throwable: Throwable? ->
            }
            .subscribe()
    }

    fun updateDownRecord(downType: String, fileKey: String) {
        // The value sent as the user ID is the stored token.
        val userID = App.getUserSettings().token
        // 发起网络请求
        ApiClient.getService()
            .upDownRecord(userID, fileKey, downType)
            .subscribeOn(Schedulers.io())  // 指定在IO线程中执行订阅
            .observeOn(AndroidSchedulers.mainThread())  // 指定在主线程中观察结果
            .onErrorReturn { t: Throwable? -> BaseSocketBean() }  // 发生错误时返回一个空实体
            .doOnNext { socketModel: BaseSocketBean? ->
                // 处理返回的数据
                LogUtil.log("upDownRecord更新下载状态成功file_key:$fileKey")
            }
            .doOnError { throwable: Throwable? ->
                // 处理异常
                LogUtil.log("upDownRecord", "更新下载状态失败")
            }
            .subscribe()  // 启动订阅
    }


    /**
     * For VIP users, copies App.filePath + fileName (the same file as path after a rename) to DCIM
     * under the storage root, then media-scans it. An existing file of that name is not
     * overwritten; the user only gets the location toast. Non-VIP users are sent to
     * OpenVipActivity.
     */
    fun saveToAlbum(path: String) {
        if (App.payStatus == "1") {
            // 设置新的文件名
            val newPath = StorageUtil.getRootPath() + "/DCIM/" + fileName
            val newFile = File(newPath)
            // 如果文件已存在，提示用户并返回
            if (newFile.exists()) {
                ToastUtil.showLong("文件已保存在: 内部存储/DCIM/$fileName 目录下")
                return
            }
            // 记录新的路径日志
            LogUtil.log("newPaht===$newPath")
            // 复制文件到新的位置
            FileUtils.copy(App.filePath + fileName, newPath)
            // 通知系统媒体库更新
            CommonUtils.scanMediaFile(this@ConvertSuccessActivity, newPath)
            // 提示文件保存成功
            ToastUtil.showLong("文件已保存在: 内部存储/DCIM/$fileName 目录下")
        } else {
            // 非VIP用户跳转到开通VIP页面
            val intent = Intent(this@ConvertSuccessActivity, OpenVipActivity::class.java).apply {
                putExtra("handle_type", handleType)
            }
            startActivity(intent)
        }
    }

    /**
     * 文件库
     */
    @SuppressLint("ResourceType")
    private fun onHomeClick(view: View) {
        // Opens MainActivity with isFlies set so it shows the file library, and closes this
        // screen.
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isFlies", true)
        startActivity(intent)
        finish()
    }

    /**
     * 保存至相册
     */
    @SuppressLint("ResourceType")
    private fun onSaveToAlbumClick(view: View) {
        // Passes the current path on; saveToAlbum does the VIP check.
        saveToAlbum(path)
    }

    /**
     * Opens CadListActivity on an extracted folder and passes handleType along.
     */
    fun openCadList(cadFolderPath: String) {
        val intent = Intent(this, CadListActivity::class.java)
        intent.putExtra("path", cadFolderPath)
        intent.putExtra("handle_type", handleType)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 10103 is passed to PickerResultHandler with a new
        // PickerResultCallback. Other codes get only the superclass handling.
        if (requestCode == 10103) {
            PickerResultHandler.handleResult(
                requestCode, resultCode, data, PickerResultCallback()
            )
            return
        }
    }
}
