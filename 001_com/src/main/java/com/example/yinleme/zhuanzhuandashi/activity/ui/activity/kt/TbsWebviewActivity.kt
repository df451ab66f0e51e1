/*
 * Shows a document named by intent extras and offers back, share, save-to-DCIM and convert actions
 * on it. onCreate reads the path, password, title and handle_type extras into fields. PDFs then
 * render in the PDFView; other types go through FileReaderHelper into a FrameLayout once it has
 * been laid out. Share and save run only when App.payStatus is "1" and otherwise open
 * OpenVipActivity. Save and each convert item first walk a storage-permission ladder that differs
 * by API level, and saveMode tells the permission callbacks whether to resume with saveToDcim or
 * with FileTypeHelper.launchPreview for selectedFormat.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R as AppR
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.ImageTextBean
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.barteksc.pdfviewer.PDFView
import com.umeng.analytics.MobclickAgent

import java.io.File

import unnamed.ActivityPresenter
import unnamed.AppManager
import unnamed.ApiClient
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.FileReaderCallback
import unnamed.FileReaderHelper
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.StorageUtil
import unnamed.ToastUtil
import com.blankj.utilcode.util.FileUtils

class TbsWebviewActivity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter = ActivityPresenter()
    
    /**
     * Conversion dialog, created on the first showConvertDialog call and reused afterwards; the
     * permission callbacks dismiss it before finishing.
     */
    var dialog: AlertDialog? = null
    /**
     * True when save started the current action and false after share; onRequestPermissionsResult
     * and the 10036/30003 branches of onActivityResult read it to choose between saveToDcim and
     * launchPreview.
     */
    var saveMode: Boolean = false
    /**
     * Path of the shown file from the "path" extra; if the extra is absent, Kotlin's toString on
     * null stores the text "null".
     */
    var path: String = ""
    var fileName: String = ""
    /**
     * Passed both to the PDFView and to launchPreview, so encrypted files open in either route.
     */
    var password: String = ""
    var title: String = ""
    /**
     * Title of the last tapped convert item, kept so that a permission result arriving later can
     * still launch the chosen conversion.
     */
    var selectedFormat: String = ""
    /**
     * Only forwarded to OpenVipActivity as "handle_type" when save is refused for the current
     * payStatus.
     */
    var handleType: String = ""

    fun onBackClick(view: View) {
         finish()
    }

    /**
     * Called through View.post from onCreate, so openFile reads the container height only after
     * layout has measured it.
     */
    fun openFileAfterLayout() {
        openFile()
    }



    fun onShareClick(view: View) {
        // 0>=1 is always false, so a share marks the latest action as not-a-save for the
        // permission callbacks.
        saveMode = 0>=1
        MobclickAgent.onEvent(this, "yulan_click_share")
        if (App.payStatus == "1") {
            // This app's own package name, used as the prefix of the FileProvider authority
            // "<package>.fileprovider".
            val authority = packageManager.getPackageInfo(packageName, 0).packageName
            val intent = Intent(Intent.ACTION_SEND)

            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this, "$authority.fileprovider", File(path))
            } else {
                Uri.fromFile(File(path))
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            val type = FileTypeHelper.getInstance().getMimeType(fileName)
            intent.type = type
            startActivity(Intent.createChooser(intent, "分享${fileName}到"))
            // Runs after the chooser is started; it returns at once unless App.payStatus is "1",
            // which holds in this branch.
            loadFormatOptions()
        } else {
            startActivity(Intent(this, OpenVipActivity::class.java))
        }
    }

    /**
     * Three routes by API level: below Q (29) and on Q itself the READ_EXTERNAL_STORAGE runtime
     * permission is checked, while from R (30) all-files access is required. For example, on API
     * 29 control skips the first branch, fails the R check and reaches the READ_EXTERNAL_STORAGE
     * check in the last else.
     */
    fun onSaveClick(view: View) {
        saveMode = true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // "isCheckPermissions" records that the system prompt was already requested once;
                // on later refusals showPermissionDialog is called instead of prompting again.
                if (settings.getBoolean("isCheckPermissions", false)) {
                    showPermissionDialog()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The answer comes back through onRequestPermissionsResult, which calls
                    // saveToDcim because saveMode was set true above.
                    CommonUtils.requestPermissions(this, storagePermissions)
                    settings.putBoolean("isCheckPermissions", true)
                }
            } else {
                if (App.payStatus == "1") {
                    saveToDcim(path)
                } else {
                    val intent = Intent(this, OpenVipActivity::class.java)
                    intent.putExtra("handle_type", handleType)
                    startActivity(intent)
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    // "isRefusePermission" decides between showFileAccessDialog and sending the
                    // user straight to the all-files access settings screen.
                    val isRefusePermission = settings.getBoolean("isRefusePermission", false)
                    if (isRefusePermission) {
                        showFileAccessDialog()
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                val uri = Uri.parse(String.format("package:%s", packageName))
                                intent.data = uri
                                // Request code 30005 is matched in onActivityResult, which saves
                                // only if all-files access was granted on return.
                                startActivityForResult(intent, 30005)
                            }
                        } catch (e: Exception) {
                            // If the settings screen cannot be opened the failure is only logged
                            // and nothing is saved.
                            LogUtil.log("requestPermission Exception: ${e.message}")
                        }
                    }
                } else {
                    if (App.payStatus == "1") {
                        saveToDcim(path)
                    } else {
                        val intent = Intent(this, OpenVipActivity::class.java)
                        intent.putExtra("handle_type", handleType)
                        startActivity(intent)
                    }
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (settings.getBoolean("isCheckPermissions", false)) {
                        showPermissionDialog()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        CommonUtils.requestPermissions(this, storagePermissions)
                        settings.putBoolean("isCheckPermissions", true)
                    }
                } else {
                    if (App.payStatus == "1") {
                        saveToDcim(path)
                    } else {
                        val intent = Intent(this, OpenVipActivity::class.java)
                        intent.putExtra("handle_type", handleType)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    fun onConvertClick(view: View) {
        showConvertDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tbs_webview)
        val statusBarView = findViewById<View>(AppR.id.layout_status_height)
        val params = statusBarView.layoutParams
        // Sizes the status-bar spacer view to the current status bar height.
        params.height = CommonUtils.getStatusBarHeightCompat(this)
        path = intent.getStringExtra("path").toString()
        password = intent.getStringExtra("password").toString()
        title = intent.getStringExtra("title").toString()
        handleType = intent.getStringExtra("handle_type") ?: ""
        val file = File(path)
        fileName = file.name
        findViewById<ImageView>(AppR.id.activity_tbs_webview_back)
            .setOnClickListener(View.OnClickListener(::onBackClick))
        // Uppercasing makes "pdf", "Pdf" and "PDF" all take the PDF branch; contains also matches
        // any extension holding those letters.
        val fileExt = CommonUtils.getFileExtension(path).uppercase()
        if (fileExt.contains("PDF")) {
            // The reader container is hidden so only the PDFView shows the file, opened with the
            // password extra.
            findViewById<FrameLayout>(AppR.id.activity_tbs_webview_addview).visibility = View.GONE
            findViewById<PDFView>(AppR.id.activity_tbs_webview_pdfView).visibility = View.VISIBLE
            findViewById<PDFView>(AppR.id.activity_tbs_webview_pdfView)
                .fromFile(File(path))
                .defaultPage(0)
                .spacing(5)
                .password(password)
                .enableAnnotationRendering(true)
                .load()
        } else {
            // Deferred until after layout, because openFile passes the container's measured height
            // and it is still zero during onCreate.
            findViewById<FrameLayout>(AppR.id.activity_tbs_webview_addview).post {
                openFileAfterLayout()
            }
        }
        findViewById<RelativeLayout>(AppR.id.activity_tbs_webview_fenxiang)
            .setOnClickListener(View.OnClickListener(::onShareClick))
        findViewById<RelativeLayout>(AppR.id.activity_tbs_webview_save)
            .setOnClickListener(View.OnClickListener(::onSaveClick))
        // The convert button is made visible for every file whose name does not contain ".HTML" in
        // any case; the click listener below is attached either way.
        if (!fileName.uppercase().contains(".html".uppercase())) {
            findViewById<TextView>(AppR.id.activity_tbs_webview_zhuanhuan).visibility = View.VISIBLE
        }
        findViewById<TextView>(AppR.id.activity_tbs_webview_zhuanhuan)
            .setOnClickListener(View.OnClickListener(::onConvertClick))
    }

    /**
     * Resumes the interrupted action once the request code equals App.appCode and
     * READ_EXTERNAL_STORAGE is granted: saveToDcim when saveMode is true, otherwise the chosen
     * conversion, after which this screen closes.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantedResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults)
        if (requestCode == App.appCode) {
            if (packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_GRANTED) {
                // App.downloadDir is created if missing before either follow-up runs.
                val downloadDir = File(App.downloadDir)
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                }
                if (saveMode) {
                    saveToDcim(path)
                } else {
                    FileTypeHelper.getInstance().launchPreview(this, selectedFormat, password, path)
                    val currentDialog = dialog
                    if (currentDialog != null) {
                        currentDialog.dismiss()
                    }
                    finish()
                }
            } else {
                // On a first refusal only the flag is stored; from the second refusal on,
                // showPermissionDialog appears.
                val isCheckPermissions = settings.getBoolean("isCheckPermissions", false)
                if (isCheckPermissions) {
                    showPermissionDialog()
                } else {
                    settings.putBoolean("isCheckPermissions", true)
                }
            }
        }
        // Runs for every request code, matched or not.
        AppManager.getInstance().release()
    }

    /**
     * Packs the file path, lowercase extension, an app-specific external "temp" directory and the
     * container height into a Bundle and asks FileReaderHelper to render into the container. The
     * callback only logs the actions it receives.
     */
    fun openFile() {
        val extName = CommonUtils.getFileExtension(path).lowercase()
        val params = Bundle()
        params.putString("filePath", path)
        params.putString("fileExt", extName)
        val tempDir = getExternalFilesDir("temp")!!
        params.putString("tempPath", tempDir.absolutePath)
        params.putInt("set_content_view_height", findViewById<FrameLayout>(AppR.id.activity_tbs_webview_addview).height)
        LogUtil.log("${params.get("tempPath")}/$extName")

        // Extensions FileReaderHelper does not support get a warning toast and no view.
        if (FileReaderHelper.isSupported(extName)) {
            val result = FileReaderHelper.getInstance().openFile(this, params, object : FileReaderCallback {
                override fun onCallBackAction(actionType: Integer?, args: Object?, result: Object?) {
                    LogUtil.log("$actionType, $args, $result")
                }
            }, findViewById<FrameLayout>(AppR.id.activity_tbs_webview_addview))
            // A non-zero return code is logged and nothing else happens.
            if (result != 0) LogUtil.log("openFileReader失败, ret = $result")
        } else {
            ToastUtil.show("不支持预览该文档!")
        }
    }

    /**
     * Copies the file into <root>/DCIM/ under fileName, adding the source extension only when the
     * name lacks it case-insensitively. Example: path "/x/a.pdf" with fileName "report" gives
     * ".pdf" and target "report.pdf"; fileName "a.PDF" already ends with ".pdf" after lowercasing
     * and is kept as is.
     */
    fun saveToDcim(filePath: String) {
        LogUtil.log("filePath===$filePath")
        val fileExt = "." + CommonUtils.getFileExtension(filePath)
        var targetPath: String = ""
        targetPath = if (fileName.lowercase().endsWith(fileExt.lowercase())) {
            StorageUtil.getRootPath() + "/DCIM/" + fileName
        } else {
            StorageUtil.getRootPath() + "/DCIM/" + fileName + fileExt
        }
        val onlyFileName = File(targetPath).name
        // Only the bare name is handed to getNonConflictingName together with the DCIM directory,
        // and its result is joined back onto that directory.
        val newPath = CommonUtils.getNonConflictingName(onlyFileName, StorageUtil.getRootPath() + "/DCIM/")
        val newPaht = StorageUtil.getRootPath() + "/DCIM/" + newPath
        LogUtil.log("newPaht===$newPaht")
        if (!FileUtils.copy(filePath, newPaht)) {
            ToastUtil.show("保存失败!")
            return
        }
        CommonUtils.scanMediaFile(this, newPaht)
        ToastUtil.show("文件已保存在: 内部存储/DCIM 目录下")
    }

    fun showConvertDialog() {
        if (dialog == null) {
            dialog = AlertDialog.Builder(this).create()
        }
        val alertDialog = dialog ?: return
        // show() runs before the window's setContentView, so the custom layout replaces the
        // default one the dialog puts in place when shown.
        alertDialog.show()
        alertDialog.setCanceledOnTouchOutside(true)
        val dialogWindow = alertDialog.window!!
        dialogWindow.setContentView(R.layout.dialog_zhuanhuan_tab)
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = dialogWindow.attributes
        // Full-width, bottom-anchored window with no padding or margin gives a sheet that spans
        // the screen.
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParams.horizontalMargin = 0f
        dialogWindow.attributes = layoutParams
        dialogWindow.setBackgroundDrawableResource(R.color.transparency)
        // Clearing these two flags lets views inside the dialog take focus and bring up the soft
        // keyboard.
        dialogWindow.clearFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        val recyclerView = dialogWindow.findViewById<RecyclerView>(R.id.dialog_zhuanhuan_tab_rv)!!
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(5f)))
        // Options come from FileTypeHelper based on the title and file name; an empty list shows a
        // toast and closes the dialog before any adapter is attached.
        val dataList = FileTypeHelper.getInstance().buildConvertList(title, fileName)
        if (dataList.size <= 0) {
            ToastUtil.show("没有更多转换方式!")
            alertDialog.dismiss()
            return
        }
        recyclerView.adapter = object : BaseQuickAdapter<ImageTextBean, BaseViewHolder>(R.layout.item_zhuanhuan_tab, dataList) {
            override fun convert(holder: BaseViewHolder?, item: ImageTextBean?) {
                if (holder != null) {
                    holder.setText(R.id.item_zhuanhuan_tab_text, item?.getTitle())
                }
                val imageView = holder?.getView<ImageView>(R.id.item_zhuanhuan_tab_image)
                ImageLoader2.load(item?.getUrl(), imageView, R.drawable.yuan_default)
                if (holder != null) {
                    holder.itemView.setOnClickListener {
                        // The tapped title is stored first, so a permission result arriving after
                        // this click can still launch this format.
                        selectedFormat = item?.getTitle().toString()
                        saveMode = false
                        // Same API-level ladder as onSaveClick, but saveMode is cleared here,
                        // and unlike onSaveClick "isCheckPermissions" is not written after the
                        // request.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (ContextCompat.checkSelfPermission(this@TbsWebviewActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (settings.getBoolean("isCheckPermissions", false)) {
                                    showPermissionDialog()
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    CommonUtils.requestPermissions(this@TbsWebviewActivity, storagePermissions)
                                }
                            } else {
                                val filePath = path
                                FileTypeHelper.getInstance().launchPreview(this@TbsWebviewActivity, item?.getTitle(), password, filePath)
                                dialog?.dismiss()
                                finish()
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // Without all-files access showFileAccessDialog is shown whatever
                                // "isRefusePermission" holds, so no settings screen is opened from
                                // here.
                                if (!Environment.isExternalStorageManager()) {
                                    val isRefusePermission = settings.getBoolean("isRefusePermission", false)
                                    if (isRefusePermission) {
                                        showFileAccessDialog()
                                    } else {
                                        showFileAccessDialog()
                                    }
                                } else {
                                    val filePath = path
                                    FileTypeHelper.getInstance().launchPreview(this@TbsWebviewActivity, item?.getTitle(), password, filePath)
                                    dialog?.dismiss()
                                    finish()
                                }
                            } else {
                                if (ContextCompat.checkSelfPermission(this@TbsWebviewActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (settings.getBoolean("isCheckPermissions", false)) {
                                        showPermissionDialog()
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        CommonUtils.requestPermissions(this@TbsWebviewActivity, storagePermissions)
                                    }
                                } else {
                                    val filePath = path
                                    FileTypeHelper.getInstance().launchPreview(this@TbsWebviewActivity, item?.getTitle(), password, filePath)
                                    dialog?.dismiss()
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Dismissal clears the shared list and detaches the adapter; the next showConvertDialog
        // builds a fresh list and adapter.
        alertDialog.setOnDismissListener {
            dataList.clear()
            recyclerView.adapter = null
        }
    }

    /**
     * Reports event "7"/"app" on the IO scheduler, with the result observed on the main thread.
     * onErrorReturn turns any failure into an empty BannerBean, so the bare subscribe() never
     * receives an error.
     */
    fun loadFormatOptions() {
        if (App.payStatus != "1") return
        ApiClient.getService().reportEvent("7", "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn {
                return@onErrorReturn BannerBean()
            }
            .doOnNext {
            }
            .doOnError {
            }
            .subscribe()
    }

    /**
     * Releases the FileReaderHelper instance that openFile used to render into this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        val reader = FileReaderHelper.getInstance()
        reader.release()
    }

    /**
     * Releases the reader, copies path, password and title from the new intent, then starts a
     * fresh instance with them and finishes this one. handle_type is not forwarded, so the new
     * instance stores "" for it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val reader = FileReaderHelper.getInstance()
        reader.release()

        val currentPath = intent?.getStringExtra("path")
        path = currentPath.toString()
        val currentPassword = intent?.getStringExtra("password")
        password = currentPassword.toString()
        val currentTitle = intent?.getStringExtra("title")
        title = currentTitle.toString()

        val newIntent = Intent(this, TbsWebviewActivity::class.java)
        newIntent.putExtra("path", path)
        newIntent.putExtra("password", password)
        newIntent.putExtra("title", title)

        startActivity(newIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.log("resultCode:$resultCode----requestCode:$requestCode")
        // Code 10036 resumes save or conversion only when READ_EXTERNAL_STORAGE is now granted;
        // otherwise nothing happens.
        if (requestCode == 10036) {
            val readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (readPermission == PackageManager.PERMISSION_GRANTED) {
                val downloadDir = File(App.downloadDir)
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs()
                }
                if (saveMode) {
                    saveToDcim(path)
                } else {
                    FileTypeHelper.getInstance().launchPreview(this, selectedFormat, password, path)
                    val currentDialog = dialog
                    if (currentDialog != null) {
                        currentDialog.dismiss()
                    }
                    finish()
                }
            }
        } else if (requestCode == 30003) {
            // Code 30003 does the same on API 30+ once all-files access is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (!File(App.downloadDir).exists()) {
                        File(App.downloadDir).mkdirs()
                    }
                    if (saveMode) {
                        saveToDcim(path)
                    } else {
                        FileTypeHelper.getInstance().launchPreview(this, selectedFormat, password, path)
                        val currentDialog = dialog
                        if (currentDialog != null) {
                            currentDialog.dismiss()
                        }
                        finish()
                    }
                }
            }
        } else if (requestCode == 30005 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            saveToDcim(path)
        }
    }

    /**
     * Runs on every return to the screen, for example after OpenVipActivity, so the VIP badges on
     * share and save follow the current App.payStatus.
     */
    override fun onResume() {
        super.onResume()
        if (App.payStatus == "1") {
            findViewById<ImageView>(AppR.id.activity_tbs_webview_fenxiang_vip).visibility = View.GONE
            findViewById<ImageView>(AppR.id.activity_tbs_webview_save_vip).visibility = View.GONE
        } else {
            findViewById<ImageView>(AppR.id.activity_tbs_webview_fenxiang_vip).visibility = View.VISIBLE
            findViewById<ImageView>(AppR.id.activity_tbs_webview_save_vip).visibility = View.VISIBLE
        }
    }
}
