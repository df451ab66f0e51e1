/*
 * Shows the result of a finished conversion and offers actions on the output file. onCreate reads
 * the path, title, download URL, file key and type from the intent, bumps usage counters and
 * reports the conversion to the server. It then picks the thumbnail and the label of the main
 * action button from the title and the file extension. That button's click handler branches on its
 * own label text at click time, so the label set later in onCreate decides whether it previews,
 * unpacks a zip or saves to the album. Sharing and saving open OpenVipActivity unless
 * App.payStatus is "1", and renaming needs a login token and a server call that replaces filePath,
 * fileName and downloadUrl.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus

import unnamed.ActivityPresenter
import unnamed.ApiClient
import unnamed.DataHolder
import unnamed.DownPathBean
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.NotificationHelper
import unnamed.PayUpdateEvent
import unnamed.ResultListener
import unnamed.StorageUtil
import unnamed.ToastUtil
import unnamed.VipManager
import unnamed.CommonUtils
import com.blankj.utilcode.util.FileUtils

/** 转换成功结果页。 */
class ConvertSuccessActivity : BaseActivity<ActivityPresenter>() {

    override fun createPresenter(): ActivityPresenter = ActivityPresenter()

    /**
     * Absolute path of the result file, read from the "path" extra; renameFile points it at
     * App.downloadDir plus the new name after a successful rename.
     */
    var filePath = ""
    /**
     * Server download address; after a rename it takes fileurl when that is non-empty, else
     * downloadurl.
     */
    var downloadUrl = ""
    private var title = ""
    var fileName = ""
    /**
     * Server id of the result file, sent with the rename, download-status, file-state and
     * conversion-report requests.
     */
    private var fileKey = ""
    /**
     * Passed on as "handle_type" to every activity this screen opens and to VipManager.check.
     */
    private var handleType = ""

    private var loginDialog: AlertDialog? = null   // 登录提示弹窗
    private var renameDialog: AlertDialog? = null  // 重命名弹窗

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.example.yinleme.qntpzh.R.layout.activity_convert_success)
        findViewById<View>(R.id.layout_status_height).layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        // Both branches set "usercishu" and "youkecishu" to the old "youkecishu" plus one, so with
        // youkecishu 3 both become 4. Only logged-in users also get the "read" event and
        // isShowRead; guests get isconvertsuccess instead.
        if (app.token.isNotEmpty()) {
            val youkecishu = settings.getInt("youkecishu", 0)
            settings.putInt("usercishu", youkecishu + 1)
            settings.putInt("youkecishu", youkecishu + 1)
            EventBus.getDefault().post(PayUpdateEvent("read", "", "", "", "", 0))
            settings.putBoolean("isShowRead", true)
        } else {
            val youkecishu = settings.getInt("youkecishu", 0)
            settings.putInt("usercishu", youkecishu + 1)
            settings.putInt("youkecishu", youkecishu + 1)
            settings.putBoolean("isconvertsuccess", true)
        }
        // getStringExtra returns a nullable String, and toString on a null one gives the text
        // "null", so a missing extra never leaves these fields null.
        filePath = intent.getStringExtra("path").toString()
        title = intent.getStringExtra("title").toString()
        downloadUrl = intent.getStringExtra("down").toString()
        fileKey = intent.getStringExtra("filekey").toString()
        handleType = intent.getStringExtra("type").toString()
        fileName = File(filePath).name

        // The conversion report (type "3") and the download status "1" are sent once per screen,
        // with fileKey as the id.
        reportConvertStat("3", fileKey)
        updateDownloadStatus("1", fileKey)
        CommonUtils.scanMediaFile(this, filePath) // 刷新扫描

        VipManager.getInstance().init(this, handleType)

        val activity = this
        findViewById<ImageView>(R.id.activity_convert_success_back)
            .setOnClickListener(View.OnClickListener { finish() })
        // Names longer than 16 characters are cut to their first 16 plus "..."; a 20-character
        // name shows 16 characters and the dots. renameFile applies the same rule.
        findViewById<TextView>(R.id.activity_convert_success_name).text =
            if (fileName.length > 16) fileName.substring(0, 16) + "..." else fileName
        findViewById<TextView>(R.id.activity_convert_success_size).text =
            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(filePath))
        findViewById<TextView>(R.id.activity_convert_success_title).text = title
        // The flag is keyed by AppUtils.getAppName() plus "shiyong" and is set to 1 only while payStatus is "0"
        // and the flag is still 0, so it is written at most once per key.
        if (App.payStatus == "0" && settings.getInt(AppUtils.getAppName() + "shiyong", 0) == 0) {
            LogUtil.log(AppUtils.getAppName() + "shiyong")
            settings.putInt(AppUtils.getAppName() + "shiyong", 1)
        }
        // 图片类结果显示缩略图，其他类型显示文件图标
        if (title == "图片拼接"
            || title == "图片格式转换"
            || title == "HEIC转图片"
            || title == "图片压缩"
            || title == "图片加水印"
            || title == "JPG转PNG"
            || title == "TIF转图片"
            || title == "RAW转图片"
            || title == "OFD转图片"
            || title == "图片拼接" || FileTypeHelper.imageExts.uppercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(filePath).uppercase(Locale.getDefault()))
        ) {
            // wmf、emf、tif 不直接加载，显示文件图标
            when (CommonUtils.getFileExtension(filePath).lowercase(Locale.getDefault())) {
                "wmf" -> {
                    // wmf, emf and tif fall back to the type icon in the first image layout, with
                    // the jpg drawable as placeholder.
                    ImageLoader2.load(
                        FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(filePath), 2),
                        findViewById<ImageView>(R.id.activity_convert_success_image),
                        com.example.yinleme.qntpzh.R.drawable.jpg
                    )
                }

                "emf" -> {
                    ImageLoader2.load(
                        FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(filePath), 2),
                        findViewById<ImageView>(R.id.activity_convert_success_image),
                        com.example.yinleme.qntpzh.R.drawable.jpg
                    )
                }

                "tif" -> {
                    ImageLoader2.load(
                        FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(filePath), 2),
                        findViewById<ImageView>(R.id.activity_convert_success_image),
                        com.example.yinleme.qntpzh.R.drawable.jpg
                    )
                }

                else -> {
                    // Other image types swap to the second layout and load the file itself, with
                    // image_default as placeholder.
                    findViewById<RelativeLayout>(R.id.activity_convert_success_image_layout2).visibility =
                        View.VISIBLE
                    findViewById<RelativeLayout>(R.id.activity_convert_success_image_layout1).visibility =
                        View.GONE
                    ImageLoader2.load(
                        filePath, findViewById<ImageView>(R.id.activity_convert_success_image2),
                        com.example.yinleme.qntpzh.R.drawable.image_default
                    )
                }
            }
        } else {
            ImageLoader2.load(
                FileTypeHelper.getInstance().getFileIcon(this, CommonUtils.getFileExtension(filePath), 2),
                findViewById<ImageView>(R.id.activity_convert_success_image),
                com.example.yinleme.qntpzh.R.drawable.image_default
            )
        }
        // Runs scanFile again for any file whose extension does not appear in the lower-cased
        // image type list.
        if (!FileTypeHelper.imageExts.lowercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(fileName))
        ) {
            CommonUtils.scanMediaFile(this, filePath)
        }
        findViewById<RelativeLayout>(R.id.activity_convert_success_yulan).setOnClickListener(View.OnClickListener {
            // The label is read when the user clicks, not when the listener is set, so the label
            // chosen further down in onCreate decides which branch runs.
            if (findViewById<TextView>(R.id.activity_convert_success_yulan_text).text.toString() == "预览文件") {
                val it = Intent(activity, TbsWebviewActivity::class.java)
                it.putExtra("path", filePath)
                it.putExtra("title", title)
                it.putExtra("password", "")
                it.putExtra("handle_type", handleType)
                startActivity(it)
                // Logged-in users post an "unread" event, clear isShowRead and tell the server the
                // file state changed once preview opens.
                if (app.token.isNotEmpty()) {
                    EventBus.getDefault().post(PayUpdateEvent("unread", "", "", "", "", 0))
                    settings.putBoolean("isShowRead", false)
                    queryFileStatus(fileKey)
                }
            } else if (findViewById<TextView>(R.id.activity_convert_success_yulan_text).text.toString() == "查看内容") {
                // 压缩包里的图片单独查看
                if (FileTypeHelper.getInstance().isImageOutputTitle(title)
                    && CommonUtils.getFileExtension(fileName).uppercase(Locale.getDefault())
                        .contains("zip".uppercase(Locale.getDefault()))
                ) {
                    val it = Intent(activity, ImageFolderYulanActivity::class.java)
                    it.putExtra("path", filePath)
                    it.putExtra("title", "预览图片")
                    it.putExtra("password", "")
                    it.putExtra("handle_type", handleType)
                    startActivity(it)
                    return@OnClickListener
                }
                // 解压缩文件，将文件列表放在下一个界面供用户选择查看
                val orgFile = File(filePath) // 原压缩包路径
                // The target folder is App.zipDownloadDir plus the path text between the first "/"
                // and the last "."; for "/sdcard/out/x.zip" that text is "sdcard/out/x".
                val newFile = App.zipDownloadDir + filePath.substring(
                    filePath.indexOf("/") + 1,
                    filePath.lastIndexOf(".")
                )
                filePath.substring(filePath.indexOf("/"), filePath.indexOf("."))
                // If that folder already exists, the earlier extraction is reused and the list
                // opens at once.
                if (File(newFile).exists()) {
                    ToastUtil.show("已解压完成！")
                    openCadList(newFile)
                    return@OnClickListener
                }
                // On API 24 and above, a failed unzip shows a toast and stays on this screen;
                // below 24 unzipFileLegacy runs with no catch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        CommonUtils.unzipGbkToDirectory(orgFile, newFile)
                        ToastUtil.show("解压成功!")
                        openCadList(newFile) // 跳转到图纸列表
                    } catch (e: Exception) {
                        ToastUtil.show("解压失败!")
                    }
                } else {
                    CommonUtils.unzipEntriesToDirectory(File(filePath), newFile)
                    ToastUtil.show("解压成功!")
                    openCadList(newFile) // 跳转到图纸列表
                }
            } else {
                // This last branch covers every other label, such as "保存至相册".
                if (FileTypeHelper.getInstance().isImageOutputTitle(title)) {
                    // 如果是压缩包里的图片就单独看图片
                    if (CommonUtils.getFileExtension(filePath).uppercase(Locale.getDefault())
                            .contains("zip".uppercase(Locale.getDefault()))
                    ) {
                        val it = Intent(activity, ImageFolderYulanActivity::class.java)
                        it.putExtra("path", filePath)
                        it.putExtra("title", title)
                        it.putExtra("password", "")
                        it.putExtra("handle_type", handleType)
                        startActivity(it)
                        if (app.token.isNotEmpty()) {
                            EventBus.getDefault().post(PayUpdateEvent("unread", "", "", "", "", 0))
                            settings.putBoolean("isShowRead", false)
                            queryFileStatus(fileKey)
                        }
                        return@OnClickListener
                    }
                }
                // Paid users get a copy in the save-image folder. An existing name gets a fresh
                // one from getNewPath so nothing is overwritten, then the media scan runs and the
                // screen closes.
                if (App.payStatus == "1") {
                    val orgFile = File(filePath)
                    var newFile = CommonUtils.getDcimPath() + orgFile.name
                    var newFile2 = File(newFile)
                    if (newFile2.exists()) {
                        // 文件已存在则修改文件名，然后保存，不覆盖
                        newFile = CommonUtils.getUniqueFileName(CommonUtils.getDcimPath(), orgFile.name)
                        newFile2 = File(newFile)
                    }

                    FileUtils.copy(filePath, newFile)
                    CommonUtils.scanMediaFile(activity, newFile2.absolutePath);
                    ToastUtil.show("保存成功!")
                    finish()
                } else {
                    val it = Intent(activity, OpenVipActivity::class.java)
                    it.putExtra("handle_type", handleType) // 设置跳转
                    startActivity(it)
                }
            }
        })
        // Documents show "查看内容" only for zip output. Otherwise the whole preview button is hidden
        // and only the hint text changes.
        if (FileTypeHelper.getInstance().isSpecialOperation(title)) {
            // 如果是文档就先判断是不是压缩包
            if (CommonUtils.getFileExtension(filePath).uppercase(Locale.getDefault())
                    .contains("zip".uppercase(Locale.getDefault()))
            ) {
                findViewById<TextView>(R.id.activity_convert_success_yulan_text).text = "查看内容"
            } else findViewById<RelativeLayout>(R.id.activity_convert_success_yulan).visibility = View.GONE
            findViewById<TextView>(R.id.activity_convert_success_hint).text =
                getString(com.example.yinleme.qntpzh.R.string.convertsuccessHint)
        } else if (FileTypeHelper.getInstance().isImageOutputTitle(title)
            || title == "图片拼接"
            || title == "图片格式转换"
            || title == "HEIC转图片"
            || title == "图片压缩"
            || title == "图片加水印"
            || title == "JPG转PNG"
            || title == "TIF转图片"
            || title == "CAD转图片"
            || title == "RAW转图片"
            || title == "OFD转图片"
            || title == "图片拼接"
        ) {

            // 如果是压缩包里的图片就查看内容，否则保存至相册
            if (FileTypeHelper.getInstance().isImageOutputTitle(title)) {
                // Image titles delivered as zip keep the unpack route. A single image hides the
                // file button and turns the main button into "保存至相册".
                if (CommonUtils.getFileExtension(fileName).uppercase(Locale.getDefault())
                        .contains("zip".uppercase(Locale.getDefault()))
                ) {
                    findViewById<TextView>(R.id.activity_convert_success_yulan_text).text = "查看内容"
                } else {
                    findViewById<RelativeLayout>(R.id.activity_convert_success_file).visibility = View.GONE
                    findViewById<TextView>(R.id.activity_convert_success_yulan_text).text = "保存至相册"
                    val drawable = ContextCompat.getDrawable(this, com.example.yinleme.qntpzh.R.drawable.xiazai_icon)
                    if (drawable != null) {
                        // setCompoundDrawables draws using the drawable's own bounds, so they must
                        // be set first or the icon will not show.
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    }
                    findViewById<TextView>(R.id.activity_convert_success_yulan_text).setCompoundDrawables(
                        drawable, null, null, null
                    )
                }
            } else {
                // Other image conversions, such as CAD转图片, always get the save-to-album button.
                findViewById<RelativeLayout>(R.id.activity_convert_success_file).visibility = View.GONE
                findViewById<TextView>(R.id.activity_convert_success_yulan_text).text = "保存至相册"
                val drawable = ContextCompat.getDrawable(this, com.example.yinleme.qntpzh.R.drawable.xiazai_icon)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                }
                findViewById<TextView>(R.id.activity_convert_success_yulan_text).setCompoundDrawables(
                    drawable, null, null, null
                )
            }
        }
        // Sharing is for paid users only; others are sent to OpenVipActivity with the same
        // handle_type.
        findViewById<RelativeLayout>(R.id.activity_convert_success_fenxiang).setOnClickListener(View.OnClickListener {
            if (App.payStatus == "1") {
                shareFile()
            } else {
                val it = Intent(activity, OpenVipActivity::class.java)
                it.putExtra("handle_type", handleType) // 设置跳转
                startActivity(it)
            }
        })
        // Returns to MainActivity with isFlies set and closes this screen.
        findViewById<TextView>(R.id.activity_convert_success_files).setOnClickListener(View.OnClickListener {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("isFlies", true)
            startActivity(intent)
            finish()
        })
        // 修改名字
        findViewById<TextView>(R.id.activity_convert_success_name).setOnClickListener(View.OnClickListener {
            // 只有登录后才有修改文件名的权限
            if (app.token.isNotEmpty()) {
                showRenameDialog()
            } else {
                showLoginHintDialog()
            }
        })
        // 保存至文件
        findViewById<RelativeLayout>(R.id.activity_convert_success_file).setOnClickListener(View.OnClickListener {
            saveToDcim(filePath)
        })

        // 只有登录状态以后再推送
        if (app.token.isNotEmpty()) {
            val intentTop = Intent(this, MainActivity::class.java)
            intentTop.putExtra("isFlies", true)
            // 此处需要传一个intent对象，当点击的时候就直接跳转到intent代表的页面
            var pi: PendingIntent? = null
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
            // there and FLAG_UPDATE_CURRENT below it.
            pi = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.getActivity(
                    this@ConvertSuccessActivity,
                    0,
                    intentTop,
                    PendingIntent.FLAG_IMMUTABLE

                )
            } else {
                PendingIntent.getActivity(
                    this@ConvertSuccessActivity,
                    0,
                    intentTop,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            NotificationHelper.getInstance()
                .show("文件转换成功", "点击可至文件库查看", pi)
        }
        // 只有登录状态以后再统计
        if (app.token.isNotEmpty()) {
            // The usage report "6" needs both a login token here and payStatus "1" inside
            // reportUsage.
            reportUsage("6")
        }
    }

    /**
     * Paid users get a copy of App.downloadDir plus fileName in DCIM under the same name. If that
     * target already exists, no copy is made and the same toast is shown.
     */
    private fun saveToDcim(path: String) {
        if (App.payStatus == "1") {
            val newPaht = StorageUtil.getRootPath() + "/DCIM/" + fileName
            if (File(newPaht).exists()) {
                ToastUtil.showLong("文件已保存在: 内部存储/DCIM/$fileName 目录下")
            } else {
                LogUtil.log("newPaht===$newPaht")
                FileUtils.copy(App.downloadDir + fileName, newPaht)
                CommonUtils.scanMediaFile(this, newPaht)
                ToastUtil.showLong("文件已保存在: 内部存储/DCIM/$fileName 目录下")
            }
        } else {
            val it = Intent(this, OpenVipActivity::class.java)
            it.putExtra("handle_type", handleType) // 设置跳转
            startActivity(it)
        }
    }

    /**
     * The dialog is built once and reused. Each call shows it first, because the window's content
     * view is set after show, and then sets the layout and listeners again.
     */
    private fun showLoginHintDialog() {
        if (loginDialog == null) {
            loginDialog = AlertDialog.Builder(this).create()
        }
        loginDialog?.show()
        loginDialog?.setCanceledOnTouchOutside(true)
        loginDialog?.setCancelable(true)
        val window = loginDialog?.window!!
        window.setContentView(com.example.yinleme.qntpzh.R.layout.dialog_caozuo2_hint)
        window.setBackgroundDrawableResource(com.example.yinleme.qntpzh.R.color.transparency)
        // Clearing these flags lets the dialog window take focus and the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val content = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_caozuo2_hint_content)
        val back = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_caozuo2_hint_ok)
        val cancel = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_caozuo2_hint_cancel)
        val btnLayout1 = window.findViewById<LinearLayout>(com.example.yinleme.qntpzh.R.id.dialog_caozuo2_hint_btn_layout1)
        // 登录按钮
        val goLogin = window.findViewById<LinearLayout>(com.example.yinleme.qntpzh.R.id.dialog_caozuo2_hint_login)
        window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_caozuo_hint_title)
        // The normal button row is hidden so only the login button and the two close buttons
        // remain.
        btnLayout1.visibility = View.GONE
        goLogin.visibility = View.VISIBLE
        content.text = Html.fromHtml("请先登录后才可修改文件名")
        cancel.setOnClickListener(View.OnClickListener {
            loginDialog?.dismiss()
        })
        back.setOnClickListener(View.OnClickListener {
            loginDialog?.dismiss()
        })
        // 去登录按钮
        goLogin.setOnClickListener(View.OnClickListener {
            initOneKeyLogin()
            loginDialog?.dismiss()
        })
    }

    /**
     * Like the login dialog, it is created once, shown, then filled with the layout and fresh
     * listeners on every call.
     */
    private fun showRenameDialog() {
        if (renameDialog == null) {
            renameDialog = AlertDialog.Builder(this).create()
        }
        renameDialog?.show()
        renameDialog?.setCanceledOnTouchOutside(true)
        renameDialog?.setCancelable(true)
        val window = renameDialog?.window!!
        window.setContentView(com.example.yinleme.qntpzh.R.layout.dialog_rename)
        window.setBackgroundDrawableResource(com.example.yinleme.qntpzh.R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val edit = window.findViewById<EditText>(com.example.yinleme.qntpzh.R.id.dialog_rename_edit)
        val cancel = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_rename_cancel)
        val ok = window.findViewById<TextView>(com.example.yinleme.qntpzh.R.id.dialog_rename_ok)
        // The edit box is prefilled with the name before its first "."; "report.pdf" becomes
        // "report", and the cursor goes to the end.
        val dianIdex = fileName.indexOf(".")
        // 去掉后缀名之后的名字
        val newName = if (dianIdex >= 0) fileName.substring(0, dianIdex) else fileName
        edit.setText(newName)
        edit.setSelection(edit.text.toString().length)
        // An empty field only gets a toast. A name that would clash with an existing file in
        // App.downloadDir with the old extension is refused locally before any request.
        ok.setOnClickListener { v: View? ->
            if (edit.text.toString().isNotEmpty()) {
                // 判断新文件名是否已存在
                val oldExt = "." + CommonUtils.getFileExtension(fileName)
                val newBase = edit.text.toString().trim()
                val filePath = App.downloadDir + newBase + oldExt
                if (!File(filePath).exists()) {
                    // 执行重命名操作
                    showLoadingDialog()
                    renameFile(edit.text.toString().trim())
                    renameDialog?.dismiss()
                } else {
                    ToastUtil.show("该文件名已存在!")
                }
            } else {
                ToastUtil.show("请输入新文件名")
            }
        }
        cancel.setOnClickListener { v: View? -> renameDialog?.dismiss() }
    }

    private fun openCadList(mPath: String) {
        val it = Intent(this, CadListActivity::class.java)
        it.putExtra("path", mPath)
        it.putExtra("handle_type", handleType)
        startActivity(it)
    }

    /**
     * 结果文件重命名接口
     */
    private fun renameFile(newName: String) {
        // A failed request is turned into an empty DownFileInForBean by RenameErrorMapper and
        // reaches doOnNext, where its code picks the toast.
        ApiClient.getService().renameFile(fileKey, newName, app.token, AppUtils.getAppPackageName())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { RenameErrorMapper(it) }
            .doOnNext { bean: DownFileInForBean? ->
                dismissLoadingDialog()
                if (bean != null) {
                    // A code 1 reply whose new name fails isPlainFileName is shown as a service
                    // error and changes nothing locally.
                    if (bean.code == 1 && !isPlainFileName(bean.data.new_file_name)) {
                        ToastUtil.show("服务异常!")
                    } else if (bean.code == 1) {
                        // 修改名字成功，使用返回的文件名
                        fileName = bean.data.new_file_name
                        // The file on disk is renamed while filePath still holds the old path.
                        // filePath is rebuilt from App.downloadDir only after that, so swapping
                        // these two lines would rename the wrong file.
                        FileUtils.rename(
                            filePath,
                            fileName
                        )
                        filePath = App.downloadDir + fileName // 文件下载路径
                        // 更新文件下载地址
                        if (bean.data.fileurl.length > 0) {
                            downloadUrl = bean.data.fileurl
                        } else {
                            downloadUrl = bean.data.downloadurl
                        }
                        findViewById<TextView>(R.id.activity_convert_success_name).text =
                            if (fileName.length > 16) fileName.substring(0, 16) + "..." else fileName
                    } else {
                        // 失败
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { e: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Accepts "a.pdf" and rejects null, empty, "." and "..", and any name holding "/", "\" or a
     * NUL character.
     */
    private fun isPlainFileName(name: String?): Boolean =
        !name.isNullOrEmpty() && name != "." && name != ".." &&
            !name.contains('/') && !name.contains('\\') && !name.contains('\u0000')

    private fun shareFile() {
        val PackageName: String = packageManager.getPackageInfo(packageName, 0).packageName
        val intent = Intent(Intent.ACTION_SEND)
        val uri: Uri
        // From API 24, file URIs given to other apps throw, so the file goes out through the
        // FileProvider at "<package>.fileprovider"; older versions use a plain file URI.
        uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                this, "$PackageName.fileprovider",
                File(filePath)
            )
        } else {
            Uri.fromFile(File(filePath))
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // The MIME type comes from fileName, so it follows the name as it is after any rename.
        intent.type = FileTypeHelper.getInstance().getMimeType(fileName)
        startActivity(Intent.createChooser(intent, "分享$fileName" + "到"))
        reportUsage("7")
    }

    /**
     * Reports a changed file state. Its results and errors are dropped by no-op handlers.
     */
    private fun queryFileStatus(fileid: String) {
        ApiClient.getService().markRead(fileid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileInfoErrorMapper(it) }
            .doOnNext { FileInfoNextHandler(it) }
            .doOnError { FileInfoErrorHandler(it) }
            .subscribe()
    }

    /**
     * Sends the status with the current token. Success logs the file key and failure logs an
     * error, and nothing else happens.
     */
    private fun updateDownloadStatus(status: String, fileid: String) {
        val statusNextHandler = StatusNextHandler(fileid)
        ApiClient.getService().upDownRecord(App.getInstance().token, fileid, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { StatusErrorMapper(it) }
            .doOnNext { statusNextHandler(it) }
            .doOnError { StatusErrorHandler(it) }
            .subscribe()
    }

    /**
     * Sends a conversion report for the file id; the reply is ignored.
     */
    private fun reportConvertStat(type: String, fileId: String) {
        ApiClient.getService().updateRecord(fileId, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ReportErrorMapper(it) }
            .doOnNext { ReportNextHandler(it) }
            .doOnError { ReportErrorHandler(it) }
            .subscribe()
    }

    /**
     * 数据统计
     */
    private fun reportUsage(type: String) {
        // Reports are sent only for paid users; everyone else returns before any request.
        if (App.payStatus != "1") {
            return
        }
        ApiClient.getService().reportEvent(type, "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { UsageErrorMapper(it) }
            .doOnNext { UsageNextHandler(it) }
            .doOnError { UsageErrorHandler(it) }
            .subscribe()
    }

    /**
     * The VIP badges are worked out again on every resume, so a change in payStatus while another
     * screen was open shows on return.
     */
    override fun onResume() {
        super.onResume()
        if (App.payStatus == "1") {
            findViewById<ImageView>(R.id.activity_convert_success_fenxiang_vip).visibility = View.GONE
            findViewById<ImageView>(R.id.activity_convert_success_yulan_vip).visibility = View.GONE
            findViewById<ImageView>(R.id.activity_convert_success_file_vip).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.activity_convert_success_fenxiang_vip).visibility = View.VISIBLE
            // For unpaid users the preview badge shows on image conversions, except CAD转图片 output
            // that is a zip. It is then hidden again when the label reads "查看内容".
            if (FileTypeHelper.getInstance().isImageOutputTitle(title) || title == "图片拼接" || title == "图片格式转换" || title == "HEIC转图片" || title == "图片压缩" || title == "图片加水印" || title == "JPG转PNG" || title == "TIF转图片" || title == "CAD转图片" || title == "RAW转图片" || title == "OFD转图片") {
                if (title == "CAD转图片") {
                    if (!CommonUtils.getFileExtension(filePath)
                            .uppercase(Locale.getDefault())
                            .contains("zip".uppercase(Locale.getDefault()))
                    ) {
                        findViewById<ImageView>(R.id.activity_convert_success_yulan_vip).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<ImageView>(R.id.activity_convert_success_yulan_vip).visibility = View.VISIBLE
                }
            }
            findViewById<ImageView>(R.id.activity_convert_success_file_vip).visibility = View.VISIBLE
            val content = findViewById<TextView>(R.id.activity_convert_success_yulan_text).text
            if (content.toString() == "查看内容") {
                findViewById<ImageView>(R.id.activity_convert_success_yulan_vip).visibility = View.GONE
            } else if (content == "预览视频") {
                findViewById<ImageView>(R.id.activity_convert_success_yulan_vip).visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On close, posts the download folder, "app" and the text of App.pathBuffer through
        // the EventBus default bus.
        EventBus.getDefault().post(DownPathBean(App.downloadDir, "app", App.pathBuffer.toString()))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10103 is passed to DataHolder.handleResultData with a new
        // ResultListener; other results go only to the superclass.
        if (requestCode == 10103) {
            DataHolder.handleResultData(requestCode, resultCode, data, ResultListener())
        }
    }

}
