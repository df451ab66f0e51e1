/*
 * Shows the PDF named in the intent extras and lets the user share it, save a copy into DCIM, or
 * pick a target format and hand the file to ConversionManager. Share and save work only when
 * App.payStatus is "1"; otherwise OpenVipActivity is opened. Save and convert need storage access
 * first: on Android R and later this means all-files access, and below R it means
 * READ_EXTERNAL_STORAGE. When access must be requested, pendingSave and targetFormat record what
 * the user asked for, so onActivityResult or onRequestPermissionsResult can finish it once access
 * is granted. Any conversion that starts also dismisses the dialog and finishes this screen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BannerBean
import com.example.yinleme.zhuanzhuandashi.bean.ImageTextBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityTbsWebviewBinding
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Locale

import unnamed.ApiClient
import unnamed.ActivityPresenter
import unnamed.CommonUtil
import unnamed.ConversionManager
import unnamed.DensityUtil
import com.blankj.utilcode.util.FileUtils
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.AppManager
import unnamed.StorageUtil
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.CommonUtils

class TbsWebviewActivity : BaseActivity<ActivityPresenter?>() {
    /**
     * Read from the "handle_type" extra and only passed on to OpenVipActivity when a non-VIP user
     * taps save.
     */
    private var handleType: String = ""
    private var fileName = ""
    private lateinit var binding: ActivityTbsWebviewBinding
    private var conversionDialog: AlertDialog? = null
    /**
     * Decides what a permission result resumes: true after the save button, so the file is copied
     * into DCIM; false after share, so the pending conversion to targetFormat runs instead.
     */
    private var pendingSave: Boolean = false
    private var filePath: String = ""
    private var password: String = ""
    private var title: String = ""
    /**
     * Holds the title of the conversion item tapped last, so a conversion interrupted by a
     * permission request can be started again with the same format.
     */
    var targetFormat: String = ""
    private var defaultFlag: Boolean = true

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    fun getConversionDialog(): AlertDialog? = conversionDialog

    fun getPassword(): String = password


    fun getFilePath(): String = filePath

    /**
     * Resumes the action that was waiting on storage access when the user comes back from another
     * screen; if access is still missing, the matching branch does nothing and the user must tap
     * again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.log("resultCode:$resultCode----requestCode:$requestCode")
        when (requestCode) {
            // Request code 10036 checks READ_EXTERNAL_STORAGE and, when it is granted, creates
            // App.appDir if needed before resuming the save or the conversion.
            10036 -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val appDir = File(App.appDir)
                    if (!appDir.exists()) {
                        appDir.mkdirs()
                    }
                    if (pendingSave) {
                        copyToDcim(filePath)
                    } else {
                        ConversionManager.getInstance().startConversion(this, targetFormat, password, filePath)
                        conversionDialog?.dismiss()
                        finish()
                    }
                }
            }

            // Request code 30003 takes the same path but needs all-files access on R and later;
            // below R it does nothing.
            30003 -> {
                // 版本分流权限校验
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        val appDir = File(App.appDir)
                        if (!appDir.exists()) {
                            appDir.mkdirs()
                        }
                        if (pendingSave) {
                            copyToDcim(filePath)
                        } else {
                            ConversionManager.getInstance().startConversion(this, targetFormat, password, filePath)
                            conversionDialog?.dismiss()
                            finish()
                        }
                    }
                }
            }

            // Request code 30005 is the one the save button starts, so on grant it always copies
            // to DCIM, without looking at pendingSave and without creating App.appDir.
            30005 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 统一校验权限
                    if (Environment.isExternalStorageManager()) {
                        copyToDcim(filePath)
                    }
                }
            }
        }
    }

    /**
     * The read permission is checked again through the package manager instead of being read from
     * grantResults. The first denial only sets isCheckPermissions, and any later denial opens the
     * settings dialog. PermissionManager is cleared on every result, whatever the request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == App.permissionRequestCode) {
            val readPermission = packageManager.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                packageName
            )
            if (readPermission == PackageManager.PERMISSION_GRANTED) {
                val appDir = File(App.appDir)
                if (!appDir.exists()) {
                    appDir.mkdirs()
                }
                if (pendingSave) {
                    copyToDcim(filePath)
                } else {
                    ConversionManager.getInstance().startConversion(this, targetFormat, password, filePath)
                    conversionDialog?.dismiss()
                    finish()
                }
            } else {
                if (preferences.getBoolean("isCheckPermissions", false)) {
                    showPermissionSettingDialog()
                } else {
                    preferences.putBoolean("isCheckPermissions", true)
                }
            }
        }
        AppManager.getInstance().release()
    }

    /**
     * Reads path, password, title and handle_type from the intent and takes fileName from the last
     * segment of the path. It then loads the PDF and wires the back, share, save and convert
     * controls.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityTbsWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val ll_top = binding.statusHeight
        // The top spacer is sized to the status bar height.
        ll_top.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        filePath = intent.getStringExtra("path").toString()
        password = intent.getStringExtra("password").toString()
        title = intent.getStringExtra("title").toString()
        handleType = intent.getStringExtra("handle_type").toString()
        CommonUtil.prepare()
        fileName = filePath.let {
            File(it!!).name
        }

        binding.backButton.setOnClickListener { finish() }

        val end = CommonUtils.getFileExtension(filePath!!)
        // The test is a case-insensitive contains on the type string, so any type holding "pdf" is
        // previewed. Otherwise only an error toast is shown, and the buttons below are still
        // wired.
        if (!end.uppercase(Locale.getDefault()).contains("PDF")) {
            ToastUtil.show("不支持预览该文档!")
        } else {
            binding.addViewLayout.visibility = View.GONE
            binding.pdfView.visibility = View.VISIBLE
            val file =File(filePath)
            binding. pdfView.fromFile(file)
                .defaultPage(0)
                .spacing(5)
                .password(password)
                .enableAnnotationRendering(true)
                .pageFitPolicy(FitPolicy.WIDTH)
                .load()

        }

        // Share sets pendingSave to false and needs no storage permission, because the file leaves
        // through a URI handed to the chooser.
        binding.shareLayout.setOnClickListener {
            pendingSave = false
            MobclickAgent.onEvent(this, "yulan_click_share")
            if (App.payStatus == "1") {

                val packageName: String = packageManager.getPackageInfo(packageName, 0).packageName
                val shareIntent = Intent(Intent.ACTION_SEND)
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(this, "$packageName.fileprovider", File(filePath!!))
                } else {
                    Uri.fromFile(File(filePath!!))
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.type = ConversionManager.getInstance().getMimeType(fileName!!)
                startActivity(Intent.createChooser(shareIntent, "分享$fileName"+"到"))
                // Runs as soon as the chooser is started, without waiting for the user to pick a
                // target.
                loadConversionData()


            } else {
                val intent = Intent(this, OpenVipActivity::class.java)
                startActivity(intent)
            }
        }

        // Save sets pendingSave so that a later permission grant resumes the copy. Non-VIP users
        // are sent to OpenVipActivity together with handleType.
        binding.saveLayout.setOnClickListener {
            pendingSave = true
            if (App.payStatus == "1") {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Without all-files access, the first attempt opens the system access screen
                    // for this package with request code 30005. Once isCheckPermissions is set,
                    // later attempts show showManageStorageDialog instead. If the screen cannot be
                    // started, the failure is only logged.
                    if (!Environment.isExternalStorageManager()) {
                        if (preferences.getBoolean("isCheckPermissions", false)) {
                            showManageStorageDialog()
                        } else {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (!Environment.isExternalStorageManager()) {
                                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                        intent.setData(
                                            Uri.parse(
                                                String.format(
                                                    "package:%s",  // 包名
                                                    packageName
                                                )
                                            )
                                        )
                                        startActivityForResult(intent, 30005)
                                    }
                                }
                            } catch (e: Exception) {
                                LogUtil.log("requestPermission Exception: " + e.message)
                            }

                        }
                        return@setOnClickListener
                    }
                    copyToDcim(filePath)
                    return@setOnClickListener
                }

                // Below R the copy needs READ_EXTERNAL_STORAGE. On the first denied path it
                // requests storagePermissions and records isCheckPermissions; on later ones it
                // opens the settings dialog.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    copyToDcim(filePath)
                } else {
                    if (preferences.getBoolean("isCheckPermissions", false)) {
                        showPermissionSettingDialog()
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            CommonUtils.requestPermissions(
                                this,
                                storagePermissions
                            )
                            preferences.putBoolean("isCheckPermissions", true)
                        }
                    }
                }

            } else {
                val intent = Intent(this, OpenVipActivity::class.java)
                intent.putExtra("handle_type", handleType)
                startActivity(intent)
            }
        }

        // The convert button is only made visible when the name does not contain ".html" in any
        // letter case, so "page.HTML" leaves it as laid out.
        if (!fileName!!.uppercase(Locale.getDefault())
                .contains(".html".uppercase(Locale.getDefault()))
        ) {
            binding.convertText.visibility = View.VISIBLE
        }

        binding.convertText.setOnClickListener {
            showConvertDialog()
        }



    }

    /**
     * Copies the file at path into DCIM under StorageUtil.getRootPath(). It keeps fileName and
     * appends the extension only when it is missing: with type "pdf", "report" becomes
     * "report.pdf" and "Report.PDF" stays as is. That name is then passed with the DCIM directory
     * through CommonUtil.getAvailableFileName, and the result is joined back onto the directory
     * before copying. Finally the media scanner is notified of the new path and a success toast is
     * shown.
     */
    fun copyToDcim(path: String) {
        LogUtil.log("filePath===$path")
        var newPaht = ""
        val fileEx = "." + CommonUtils.getFileExtension(path).toString()
        newPaht = if (fileName!!.lowercase(Locale.getDefault()).endsWith(fileEx.lowercase(Locale.getDefault()))) {
            StorageUtil.getRootPath() + "/" + Environment.DIRECTORY_DCIM + "/" + "$fileName"
        } else {
            StorageUtil.getRootPath() + "/" + Environment.DIRECTORY_DCIM + "/" + "$fileName$fileEx"
        }
        newPaht = StorageUtil.getRootPath() + "/" + Environment.DIRECTORY_DCIM + "/" +
            CommonUtils.getNonConflictingName(File(newPaht).name,
                StorageUtil.getRootPath() + "/" + Environment.DIRECTORY_DCIM + "/")
        LogUtil.log("newPaht===$newPaht")
        if (!FileUtils.copy(path, newPaht)) {
            ToastUtil.show("保存失败!")
            return
        }
        CommonUtils.scanMediaFile(this, newPaht)
        ToastUtil.show("文件已保存在: " + "内部存储/" + Environment.DIRECTORY_DCIM + " 目录下")
    }

    /**
     * Opens a dialog pinned to the bottom of the screen that lists, in a four-column grid, the
     * target formats ConversionManager offers for this title and fileName. The dialog object is
     * created once and reused on later calls.
     */
    fun showConvertDialog() {
        if (conversionDialog == null) {
            conversionDialog = AlertDialog.Builder(this).create()
        }
        var list: MutableList<ImageTextBean> = mutableListOf()
        // The dialog is shown before its window content is set because AlertDialog installs its
        // own layout when it is first created, which would otherwise replace dialog_zhuanhuan_tab.
        conversionDialog?.show()
        conversionDialog?.setCanceledOnTouchOutside(true)
        val window = conversionDialog?.window!!
        window.setContentView(R.layout.dialog_zhuanhuan_tab)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.horizontalMargin = 0F
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        // Clearing these flags lets the dialog window take focus and input from the soft keyboard.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        val view = window.findViewById<View>(R.id.dialog_zhuanhuan_tab_rv)
        val rv_choose_type = view as RecyclerView
        val layoutManager = GridLayoutManager(this, 4)
        rv_choose_type.layoutManager = layoutManager
        rv_choose_type.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(5f)))

        list = ConversionManager.getInstance().getConversionTypes(title, fileName)
        // An empty list closes the dialog at once with an error toast, and no adapter is attached.
        if (list.size <= 0) {
            ToastUtil.show("没有更多转换方式!")
            conversionDialog?.dismiss()
            return
        }

        rv_choose_type.adapter =
            object : BaseQuickAdapter<ImageTextBean, BaseViewHolder>(R.layout.item_zhuanhuan_tab, list) {
                override fun convert(holder: BaseViewHolder?, bean: ImageTextBean?) {
                    holder?.setText(R.id.item_zhuanhuan_tab_text, bean?.title)
                    val image = holder?.getView<ImageView>(R.id.item_zhuanhuan_tab_image)
                    ImageLoader2.load(bean?.url, image, R.drawable.yuan_default)
                    holder?.itemView?.setOnClickListener {
                        // targetFormat is stored before any permission check, so a result callback
                        // can start the same conversion later.
                        targetFormat = bean?.title.toString()
                        pendingSave = false
                        // On R and later only all-files access counts. Without it, the
                        // manage-storage dialog is shown on both branches and the tap ends there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                ConversionManager.getInstance().startConversion(
                                    this@TbsWebviewActivity,
                                    bean?.title,
                                    password,
                                    filePath,
                                )
                                conversionDialog?.dismiss()
                                finish()
                                return@setOnClickListener
                            }
                            if (preferences.getBoolean("isCheckPermissions", false)) {
                                showManageStorageDialog()
                            } else {
                                showManageStorageDialog()
                            }
                            return@setOnClickListener
                        }

                        // Below R, if READ_EXTERNAL_STORAGE is held, the conversion starts and the
                        // screen closes. Otherwise the permission is requested, or the settings
                        // dialog is shown once isCheckPermissions is set.
                        if (ContextCompat.checkSelfPermission(
                                this@TbsWebviewActivity,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            ConversionManager.getInstance().startConversion(
                                this@TbsWebviewActivity,
                                bean?.title,
                                password,
                                filePath,
                            )
                            conversionDialog?.dismiss()
                            finish()
                        } else {
                            if (preferences.getBoolean("isCheckPermissions", false)) {
                                showPermissionSettingDialog()
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    CommonUtils.requestPermissions(
                                        this@TbsWebviewActivity,
                                        storagePermissions
                                    )
                                }
                            }
                        }
                    }
                }
            }

        // Dismissing empties the list and detaches the adapter; the next call builds a fresh list
        // and adapter.
        conversionDialog?.setOnDismissListener { dialog: DialogInterface? ->
            list.clear()
            rv_choose_type.adapter = null
        }
    }

    /**
     * The VIP badges on share and save are recomputed on every resume, so a change in
     * App.payStatus made while another screen was on top shows here.
     */
    override fun onResume() {
        super.onResume()
        if (App.payStatus == "1") {
            binding.shareVipIcon.visibility = View.GONE
            binding.saveVipIcon.visibility = View.GONE
        } else {
            binding.shareVipIcon.visibility = View.VISIBLE
            binding.saveVipIcon.visibility = View.VISIBLE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstance().release()
    }

    /**
     * Does not update this instance. It releases ResourceManager, starts a new TbsWebviewActivity
     * with the path, password and title extras, then finishes this one. A missing extra becomes
     * "null", as in onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppManager.getInstance().release()
        filePath = intent?.getStringExtra("path").toString()
        password = intent?.getStringExtra("password").toString()
        title = intent?.getStringExtra("title").toString()
        val intent1 = Intent(this, TbsWebviewActivity::class.java)
        intent1.putExtra("path", filePath)
        intent1.putExtra("password", password)
        intent1.putExtra("title", title)
        startActivity(intent1)
        finish()
    }

    /**
     * Sends a reportEvent call with "7" and "app" for VIP users only. An error is turned into an
     * empty BannerBean and the result is ignored, so the call never shows anything to the user.
     */
    fun loadConversionData() {
        if (App.payStatus != "1") {
            return
        }
        ApiClient.getService().reportEvent("7", "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { throwable: Throwable? -> BannerBean() }
            .doOnNext {
            }
            .doOnError({ throwable: Throwable? -> })
            .subscribe()
    }
}
