/*
 * Lets the user pick documents of one conversion type from device storage and hands them to the
 * screen that processes them. onCreate reads the type, title and mode flags from the intent and
 * checks storage access; once access exists, scanFileDirectories starts five scans on a thread
 * pool, and each scan posts a numbered message to handler. Handler turns the raw FilePwdBean
 * results into FileInForBean lists per origin, stores them as JSON and, on the whole-storage
 * message, builds the combined list and binds the RecyclerView. Tabs and the search box re-filter
 * those lists through filterByName and upDataList. The bottom button or a single pick goes through
 * openFile or an options dialog.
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
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FilePwdBean
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import com.example.yinleme.zhuanzhuandashi.bean.MyBean
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.itextpdf.text.pdf.PdfReader
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ChannelUtils
import unnamed.ApiClient
import unnamed.LogUtil
import unnamed.CommonUtils
import unnamed.LogoConstants
import unnamed.DensityUtil
import unnamed.FileListEvent
import unnamed.ActivityPresenter
import unnamed.FileScanner
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.EventReporter
import unnamed.AppManager
import unnamed.ThreadPoolManager
import unnamed.ToastUtil

/**
 * Holds all scan and selection state as activity fields. Pool threads append to the raw scan
 * lists, while the main-thread handler and the click listeners read and change everything else.
 */
class FileListActivity : BaseActivity<ActivityPresenter>() {
    /**
     * Raw scan results. The tasks in scanFileDirectories fill them on pool threads, and handler
     * empties them on the main thread after converting them. allScanFiles covers all of storage;
     * the other four cover one folder each.
     */
    private val allScanFiles = mutableListOf<FilePwdBean>()
    private val wxScanFiles = mutableListOf<FilePwdBean>()
    private val appScanFiles = mutableListOf<FilePwdBean>()
    private val qqScanFiles = mutableListOf<FilePwdBean>()
    private val ddScanFiles = mutableListOf<FilePwdBean>()

    private val tempListF = mutableListOf<Any>()
    private val tempListG = mutableListOf<Any>()
    private val appCacheList = mutableListOf<Any>()
    /**
     * The whole-storage pass reads this list together with dedupeListB and skips any path already
     * in either. That pass casts each element to FileInForBean, so only FileInForBean objects may
     * be stored here.
     */
    private val dedupeListA = mutableListOf<Any>()
    private val tempListJ = mutableListOf<Any>()
    private val dedupeListB = mutableListOf<Any>()
    private val spareList2 = mutableListOf<Any>()
    private val tempListM = mutableListOf<Any>()

    /**
     * Display lists by origin, built on the main thread by handler. allFileInfos holds the files
     * that match no origin folder plus a copy of all four origin lists. selectedTab picks which
     * list is filtered into the view.
     */
    private val allFileInfos = mutableListOf<FileInForBean>()
    private val wxFileInfos = mutableListOf<FileInForBean>()
    private val qqFileInfos = mutableListOf<FileInForBean>()
    private val appFileInfos = mutableListOf<FileInForBean>()
    private val dingFileInfos = mutableListOf<FileInForBean>()

    /**
     * Mode flags copied from the launching intent in onCreate. isOpenInNewPage comes from the
     * "isFrish" extra and decides whether a follow-up screen is started or the picks go back to
     * the caller as this page's result.
     */
    private var isMerge = false
    private var isOpenInNewPage = false
    private var isFileMerge = false
    /**
     * True when FileTypeManager reports pageTitle as a batch title. Together with isFileMerge it
     * shows the bottom action bar and selects which branch the bottom button runs.
     */
    private var isSpecialType = false

    private var pageTitle = ""
    private var fileType = ""
    private var sizeLimit = 5
    /**
     * Tab code: 1 is all, 2 is wxFileInfos, 3 is qqFileInfos and 4 is dingFileInfos. These codes
     * differ from handler's message codes, where 4 is the qq folder scan and 5 the dd folder scan,
     * so the two must not be mixed up.
     */
    private var selectedTab = 1
    /**
     * Adapter position of the row clicked last, or -1 before any click. The row click handlers
     * uncheck that position before they record the new one.
     */
    private var lastSelectedIndex = -1

    /**
     * Created by whichever comes first, handler or upDataList. Later lists reuse it through
     * setNewData, so the row click handlers set at creation stay in place.
     */
    private var fileAdapter: BaseQuickAdapter<FileInForBean, BaseViewHolder>? = null
    /**
     * The filtered list now bound. Select-all, the bottom button and getSelectedCount all read it.
     * Tab switches reset it to an empty list before refiltering.
     */
    private var currentFileList: List<FileInForBean> = ArrayList()

    /**
     * Each dialog is built on first use and kept. Every show call replaces the window content with
     * a fresh layout and binds listeners to the new views, so nothing from an earlier opening is
     * reused.
     */
    private var pwdDialog: AlertDialog? = null
    private var noPwdDialog: AlertDialog? = null
    private var noFileDialog: AlertDialog? = null
    private var permissionDialog2: AlertDialog? = null
    private var styleDialog: AlertDialog? = null
    private var cadStyleDialog: AlertDialog? = null
    private var tifStyleDialog: AlertDialog? = null
    private var compressStyleDialog: AlertDialog? = null
    private var ofd2ImageDialog: AlertDialog? = null

    /**
     * Eye icon for the password dialog. setPasswordVisibility decodes a new bitmap on every
     * toggle, and the dialog's dismiss listener recycles the current one.
     */
    private var eyeDrawable: BitmapDrawable? = null
    private var decodedBitmap: Bitmap? = null
    /**
     * Starts false. The first eye click shows the password as plain text with the open-eye icon,
     * and every later click flips it.
     */
    private var passwordVisible = false

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. So messages run one at a time on the UI thread, in the order the pool tasks
     * happen to post them.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Codes: 1 is the app folder, 2 the wx folder, 4 the qq folder, 5 the dd folder and 3
            // all of storage. Cases 1, 2, 4 and 5 turn each nonzero file into a FileInForBean with
            // an origin label, append it to the origin list, store that list as JSON in
            // preferences and empty the raw list.
            when (msg.what) {
                1 -> {
                    getAppCacheList().clear()
                    // Zero-length files are dropped. For example, a scan that returned three
                    // files, one of them empty, appends two entries.
                    getAppScanFiles().forEachIndexed { _, filePwdBean ->
                        if (FileSizeHelper.getFileSize(filePwdBean.file.absolutePath) > 0L && getAppFileInfos().none { it.path.equals(filePwdBean.file.absolutePath, ignoreCase = true) }) {
                            val fileInForBean = FileInForBean()
                            fileInForBean.name = filePwdBean.file.name
                            fileInForBean.path = filePwdBean.file.absolutePath
                            fileInForBean.time = filePwdBean.file.lastModified()
                            fileInForBean.size = FileSizeHelper.getFileSize(filePwdBean.file.absolutePath)
                            // Only the app-folder case copies the password flag from the scan
                            // result. Entries from the other origins keep FileInForBean's default.
                            fileInForBean.setIspwd(filePwdBean.isPwd)
                            fileInForBean.origin = "本App"
                            getAppFileInfos().add(fileInForBean)
                        }
                    }
                    // Stored under "AppList". The JSON holds every entry appended so far, because
                    // appFileInfos itself is not cleared in this case.
                    val json = Gson().toJson(getAppFileInfos())
                    settings.putString("AppList", json)
                    // Emptied after conversion so that a later message does not convert the same
                    // FilePwdBean objects again.
                    getAppScanFiles().clear()
                }

                // Same pattern for the wx folder: origin "微信", stored under "WxList".
                2 -> {
                    getDedupeListA().clear()
                    getWxScanFiles().forEachIndexed { _, filePwdBean ->
                        if (FileSizeHelper.getFileSize(filePwdBean.file.absolutePath) > 0L && getWxFileInfos().none { it.path.equals(filePwdBean.file.absolutePath, ignoreCase = true) }) {
                            val fileInForBean = FileInForBean()
                            fileInForBean.name = filePwdBean.file.name
                            fileInForBean.path = filePwdBean.file.absolutePath
                            fileInForBean.time = filePwdBean.file.lastModified()
                            fileInForBean.size = FileSizeHelper.getFileSize(filePwdBean.file.absolutePath)
                            fileInForBean.origin = "微信"
                            getWxFileInfos().add(fileInForBean)
                        }
                    }
                    val json = Gson().toJson(getWxFileInfos())
                    settings.putString("WxList", json)
                    getWxScanFiles().clear()
                }

                // Same pattern for the qq folder: origin "QQ", stored under "QQList".
                4 -> {
                    getDedupeListB().clear()
                    getQqScanFiles().forEachIndexed { _, filePwdBean ->
                        if (FileSizeHelper.getFileSize(filePwdBean.file.absolutePath) > 0L && getQqFileInfos().none { it.path.equals(filePwdBean.file.absolutePath, ignoreCase = true) }) {
                            val fileInForBean = FileInForBean()
                            fileInForBean.name = filePwdBean.file.name
                            fileInForBean.path = filePwdBean.file.absolutePath
                            fileInForBean.time = filePwdBean.file.lastModified()
                            fileInForBean.size = FileSizeHelper.getFileSize(filePwdBean.file.absolutePath)
                            fileInForBean.origin = "QQ"
                            getQqFileInfos().add(fileInForBean)
                        }
                    }
                    val json = Gson().toJson(getQqFileInfos())
                    settings.putString("QQList", json)
                    getQqScanFiles().clear()
                }

                // Same pattern for the dd folder: origin "钉钉", stored under "DDList". The size is
                // logged before storing.
                5 -> {
                    getSpareList2().clear()
                    getDdScanFiles().forEachIndexed { _, filePwdBean ->
                        if (FileSizeHelper.getFileSize(filePwdBean.file.absolutePath) > 0L && getDingFileInfos().none { it.path.equals(filePwdBean.file.absolutePath, ignoreCase = true) }) {
                            val fileInForBean = FileInForBean()
                            fileInForBean.name = filePwdBean.file.name
                            fileInForBean.path = filePwdBean.file.absolutePath
                            fileInForBean.time = filePwdBean.file.lastModified()
                            fileInForBean.size = FileSizeHelper.getFileSize(filePwdBean.file.absolutePath)
                            fileInForBean.origin = "钉钉"
                            getDingFileInfos().add(fileInForBean)
                        }
                    }
                    val json = Gson().toJson(getDingFileInfos())
                    LogUtil.log("ddFileList" + getDingFileInfos().size)
                    settings.putString("DDList", json)
                    getDdScanFiles().clear()
                }

                // Whole-storage pass. Each nonzero file is given to the first origin whose folder
                // fragment appears in its lowercased path. It joins that origin list only if no
                // entry there has the same path ignoring case, which prevents doubles with the
                // per-folder scans.
                3 -> {
                    // allFileInfos is rebuilt from scratch on every run, unlike the origin lists,
                    // which only grow.
                    getAllFileInfos().clear()
                    getAllScanFiles().forEachIndexed { _, filePwdBean ->
                        if (FileSizeHelper.getFileSize(filePwdBean.file.absolutePath) > 0L) {
                            val fileInForBean = FileInForBean()
                            fileInForBean.name = filePwdBean.file.name
                            fileInForBean.path = filePwdBean.file.absolutePath
                            fileInForBean.time = filePwdBean.file.lastModified()
                            fileInForBean.size = FileSizeHelper.getFileSize(filePwdBean.file.absolutePath)
                            val lowerPath = filePwdBean.file.absolutePath.lowercase(Locale.getDefault())
                            when {
                                // Example: a file under App.rootDir followed by "/down" gets
                                // origin "本App". It is added to appFileInfos only if no entry
                                // there has the same path ignoring case.
                                lowerPath.contains(App.rootDir + "/down".lowercase(Locale.getDefault())) -> {
                                    fileInForBean.origin = "本App"
                                    var found = false
                                    for (fileInForBean1 in getAppFileInfos()) {
                                        if (fileInForBean1.path.lowercase(Locale.getDefault()) == fileInForBean.path.lowercase(Locale.getDefault())) {
                                            found = true
                                            break
                                        }
                                    }
                                    if (!found) {
                                        getAppFileInfos().add(fileInForBean)
                                    }
                                }

                                // Paths containing "micromsg/download" go to wxFileInfos,
                                // "tencent/qqfile_recv" to qqFileInfos and "dingtalk" to
                                // dingFileInfos, each with the same path check. The branches are
                                // tried in this order, so a path matching two fragments lands in
                                // the earlier one.
                                lowerPath.contains("micromsg/download".lowercase(Locale.getDefault())) -> {
                                    fileInForBean.origin = "微信"
                                    var found = false
                                    for (fileInForBean1 in getWxFileInfos()) {
                                        if (fileInForBean1.path.lowercase(Locale.getDefault()) == fileInForBean.path.lowercase(Locale.getDefault())) {
                                            found = true
                                            break
                                        }
                                    }
                                    if (!found) {
                                        getWxFileInfos().add(fileInForBean)
                                    }
                                }

                                lowerPath.contains("tencent/qqfile_recv".lowercase(Locale.getDefault())) -> {
                                    fileInForBean.origin = "QQ"
                                    var found = false
                                    for (fileInForBean1 in getQqFileInfos()) {
                                        if (fileInForBean1.path.lowercase(Locale.getDefault()) == fileInForBean.path.lowercase(Locale.getDefault())) {
                                            found = true
                                            break
                                        }
                                    }
                                    if (!found) {
                                        getQqFileInfos().add(fileInForBean)
                                    }
                                }

                                lowerPath.contains("DingTalk".lowercase(Locale.getDefault())) -> {
                                    fileInForBean.origin = "钉钉"
                                    var found = false
                                    for (fileInForBean1 in getDingFileInfos()) {
                                        if (fileInForBean1.path.lowercase(Locale.getDefault()) == fileInForBean.path.lowercase(Locale.getDefault())) {
                                            found = true
                                            break
                                        }
                                    }
                                    if (!found) {
                                        getDingFileInfos().add(fileInForBean)
                                    }
                                }

                                // A file outside all four folders goes straight into allFileInfos,
                                // with two exceptions. It is dropped if its name contains ".txt",
                                // or skipped if its path is already in dedupeListA or dedupeListB.
                                // A ".txt" file inside one of the folders was taken by an earlier
                                // branch and is kept.
                                !filePwdBean.file.name.lowercase(Locale.getDefault()).contains(".txt") -> {
                                    var found = false
                                    for (fileInForBean1 in getDedupeListA() + getDedupeListB()) {
                                        if ((fileInForBean1 as FileInForBean).path.lowercase(Locale.getDefault()) == fileInForBean.path.lowercase(Locale.getDefault())) {
                                            found = true
                                            break
                                        }
                                    }
                                    if (!found) {
                                        getAllFileInfos().add(fileInForBean)
                                    }
                                }
                            }
                        }
                    }

                    // The four origin lists are appended after the loop. So the combined list
                    // holds the files from outside the folders followed by every origin entry,
                    // including those built by cases 1, 2, 4 and 5.
                    getAllFileInfos().addAll(getAppFileInfos())
                    getAllFileInfos().addAll(getWxFileInfos())
                    getAllFileInfos().addAll(getQqFileInfos())
                    getAllFileInfos().addAll(getDingFileInfos())

                    getAllScanFiles().clear()

                    // Tab labels use countMatchingFiles, which also checks the type's extensions.
                    // A label can therefore be smaller than the unfiltered list behind it.
                    findViewById<RadioButton>(R.id.activity_file_list_all).text = "全部(" + countMatchingFiles(getAllFileInfos()) + ")"
                    findViewById<RadioButton>(R.id.activity_file_list_weixin).text = "微信(" + countMatchingFiles(getWxFileInfos()) + ")"
                    findViewById<RadioButton>(R.id.activity_file_list_qq).text = "QQ(" + countMatchingFiles(getQqFileInfos()) + ")"
                    findViewById<RadioButton>(R.id.activity_file_list_dd).text = "钉钉(" + countMatchingFiles(getDingFileInfos()) + ")"

                    // The shown list follows the tab chosen so far, filtered by the current search
                    // text and sorted by name.
                    var listA: List<FileInForBean> = ArrayList()
                    when (getSelectedTab()) {
                        1 -> listA = filterByName(getAllFileInfos())
                        2 -> listA = filterByName(getWxFileInfos())
                        3 -> listA = filterByName(getQqFileInfos())
                        4 -> listA = filterByName(getDingFileInfos())
                    }

                    // Switches between the list panel and the empty panel only when the state
                    // actually changes. The block just below then sets the RecyclerView and the
                    // empty panel again from the same size.
                    if (listA.size > 0) {
                        if (findViewById<LinearLayout>(R.id.activity_file_list_rv_layout).visibility == View.GONE) {
                            findViewById<LinearLayout>(R.id.activity_file_list_rv_layout).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
                        }
                    } else if (findViewById<LinearLayout>(R.id.activity_file_list_rv_layout).visibility == View.VISIBLE) {
                        findViewById<LinearLayout>(R.id.activity_file_list_rv_layout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.VISIBLE
                    }

                    // Only this message hides the loading view. Cases 1, 2, 4 and 5 never do.
                    dismissLoadingDialog()
                    setCurrentFileList(listA)
                    if (getCurrentFileList().size > 0) {
                        findViewById<RecyclerView>(R.id.activity_file_list_rv).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.activity_file_list_rv).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.VISIBLE
                    }

                    // The first binding creates the adapter with its row click handlers. Later
                    // runs only swap in the new list.
                    if (getFileAdapter() == null) {
                        setFileAdapter(FileListAdapter(Ref.ObjectRef<MutableList<FileInForBean>>().also { it.element = listA as MutableList<FileInForBean> }, this@FileListActivity))
                        findViewById<RecyclerView>(R.id.activity_file_list_rv).adapter = getFileAdapter()
                    } else {
                        getFileAdapter()?.setNewData(listA)
                    }
                }
            }
        }
    }

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * First the launch extras are read. Then the API level and stored flags decide whether to
     * scan, show the no-permission panel or ask for access. Finally every control is wired. A scan
     * can start before the listeners exist, but its results reach the UI only through handler
     * messages, which run after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_list)

        findViewById<View>(R.id.layout_status_height).layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        // getStringExtra returns null for a missing key, and toString turns that into the text
        // "null". So fileType and pageTitle are never null, but they can hold "null".
        fileType = intent.getStringExtra("type").toString()
        pageTitle = intent.getStringExtra("title").toString()
        isMerge = intent.getBooleanExtra("isMerge", false)
        isFileMerge = intent.getBooleanExtra("isFileMerge", false)
        isOpenInNewPage = intent.getBooleanExtra("isFrish", false)
        LogUtil.log("type:$fileType")
        isSpecialType = FileTypeHelper.getInstance().isConvertibleTitle(pageTitle)
        // API 30 and up need all-files access. If the permission dialog's cancel button has stored
        // "isRefusePermission", the no-permission panel is shown instead of asking again.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                showLoadingDialog()
                scanFileDirectories()
            } else if (settings.getBoolean("isRefusePermission", false)) {
                findViewById<LinearLayout>(R.id.activity_file_list_nopermission).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
                findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.GONE
            } else {
                showPermissionDialog2()
            }
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            showLoadingDialog()
            scanFileDirectories()
        } else if (settings.getBoolean("isCheckPermissions", false)) {
            // Below API 30 the read permission decides. onRequestPermissionsResult sets
            // "isCheckPermissions" after the first denial, so a later visit shows this panel
            // instead of requesting again. 0 is PackageManager.PERMISSION_GRANTED.
            findViewById<LinearLayout>(R.id.activity_file_list_nopermission).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
            findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.GONE
        } else if (Build.VERSION.SDK_INT >= 23) {
            CommonUtils.requestPermissions(this, storagePermissions)
        }

        findViewById<TextView>(R.id.activity_file_list_packName).text = "请允许" + getString(R.string.title_name) + "访问设备上的文件"
        // The settings link asks again according to the API level: all-files access on 30 and up,
        // the runtime permission dialog below.
        findViewById<TextView>(R.id.activity_file_list_setting).setOnClickListener {
            if (Build.VERSION.SDK_INT >= 30) {
                showPermissionDialog2()
            } else {
                showPermissionDialog()
            }
        }
        EventReporter.getInstance().reportPage(this, fileType)
        findViewById<TextView>(R.id.activity_file_list_title).text = pageTitle
        findViewById<ImageView>(R.id.activity_file_list_back).setOnClickListener { finish() }

        // The bottom bar appears on merge and batch pages. Only the merge page relabels the button
        // "去合并" and shows the select-all row.
        if (isFileMerge || isSpecialType) {
            findViewById<LinearLayout>(R.id.activity_file_list_merge_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.activity_file_list_rv_line).visibility = View.VISIBLE
            if (isFileMerge) {
                findViewById<TextView>(R.id.activity_file_list_all_merge_text).text = "去合并"
                findViewById<LinearLayout>(R.id.activity_file_list_ck_layout).visibility = View.VISIBLE
            }
        }

        findViewById<RecyclerView>(R.id.activity_file_list_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.activity_file_list_rv).addItemDecoration(MyRecyclerViewDivider(this, 0, DensityUtil.dp2px(1.0f), ContextCompat.getColor(this, R.color.theme_bg)))

        // On the unzip page the counter shows how many entries App.zipDownloadDir holds, or "0" without
        // read permission. On other pages a server count fills it.
        if (pageTitle == "解压文件") {
            findViewById<LinearLayout>(R.id.activity_file_list_unzip_hint).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.activity_file_list_yizhuanimage).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unzipfile))
            val file = File(App.zipDownloadDir)
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                if (file.exists()) {
                    findViewById<TextView>(R.id.activity_file_list_yizhuannumber).text = file.listFiles()!!.size.toString()
                }
            } else {
                findViewById<TextView>(R.id.activity_file_list_yizhuannumber).text = "0"
            }
        } else if (app.token.isEmpty()) {
            // Without a token only the per-type count is fetched.
            loadTypeFileCount("1")
        } else {
            // With a token, loadConvertedFileCount and, when App.countSwitch is not 0,
            // loadOnlineCount both write the same counter, so whichever answers last wins.
            // loadMemberInfo only sends its request.
            loadMemberInfo(1)
            loadConvertedFileCount()
            if (App.countSwitch != 0) {
                loadOnlineCount(1)
            }
        }

        // On the unzip page the counter opens the listing of App.zipDownloadDir, but only with read
        // permission; without it the app settings open. Elsewhere it opens MainActivity with
        // "isFlies" set. Every path that starts a screen closes this one.
        findViewById<RelativeLayout>(R.id.activity_file_list_yizhuan).setOnClickListener {
            if (pageTitle == "解压文件") {
                if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    val intent = Intent(this@FileListActivity, UnZipListActivity::class.java)
                    intent.putExtra("path", App.zipDownloadDir)
                    intent.putExtra("handle_type", fileType)
                    startActivity(intent)
                    finish()
                } else {
                    ToastUtil.show("请先打开存储权限!")
                    CommonUtils.openAppSettings(this@FileListActivity)
                }
            } else {
                val intent = Intent(this@FileListActivity, MainActivity::class.java)
                intent.putExtra("isFlies", true)
                startActivity(intent)
                finish()
            }
        }

        // The lists are still empty here because handler messages run only after onCreate. The
        // label reads 全部(0) until the whole-storage pass relabels it.
        findViewById<RadioButton>(R.id.activity_file_list_all).text = "全部(" + countMatchingFiles(allFileInfos) + ")"
        // isPressed ensures only a user tap acts. Tab switches set isChecked to false in code,
        // which also fires this listener and must not change any selection.
        findViewById<CheckBox>(R.id.activity_file_list_all_select).setOnCheckedChangeListener { compoundButton, selected ->
            if (compoundButton.isPressed) {
                if (currentFileList.size > 0) {
                    if (fileAdapter != null) {
                        var count = 0
                        // When App.payStatus is not "1", files up to 104857600 bytes are set.
                        // When it is "1", the cap is App.maxFileCount × 1024 × 1024 bytes; a limit
                        // of 200 allows 209715200. Files over the cap keep their check state, and
                        // count includes only files that passed.
                        currentFileList.forEachIndexed { _, fileInForBean ->
                            if (App.payStatus != "1" && FileSizeHelper.getFileSize(fileInForBean.path) <= 104857600L) {
                                fileInForBean.isCheck = selected
                                count++
                            } else if (App.payStatus == "1") {
                                if (FileSizeHelper.getFileSize(fileInForBean.path) <= (App.maxFileCount * 1024 * 1024).toLong()) {
                                    fileInForBean.isCheck = selected
                                    count++
                                }
                            }
                        }
                        // The label shows how many files passed the size check when selecting.
                        // When deselecting it shows 0.
                        if (selected) {
                            findViewById<TextView>(R.id.activity_file_list_all_text).text = "全不选"
                            findViewById<TextView>(R.id.activity_file_list_all_number).text = "（已选：" + count + "份）"
                        } else {
                            findViewById<TextView>(R.id.activity_file_list_all_text).text = "全选"
                            findViewById<TextView>(R.id.activity_file_list_all_number).text = "（已选：0份）"
                        }
                        // setNewData rebinds the same list so the rows show the new check states.
                        fileAdapter?.setNewData(currentFileList)
                    }
                } else {
                    findViewById<CheckBox>(R.id.activity_file_list_all_select).isChecked = false
                    ToastUtil.show("没有可选文件!")
                }
            }
        }

        // Opens AllFileActivity with the same launch extras under request code 10023;
        // onActivityResult forwards its result. Without access the matching permission dialog
        // opens instead.
        findViewById<TextView>(R.id.activity_file_list_allfile).setOnClickListener {
            if (Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    val intent = Intent(this, AllFileActivity::class.java)
                    intent.putExtra("type", fileType)
                    intent.putExtra("title", pageTitle)
                    intent.putExtra("isMerge", isMerge)
                    intent.putExtra("isFrish", isOpenInNewPage)
                    intent.putExtra("isFileMerge", isFileMerge)
                    startActivityForResult(intent, 10023)
                } else {
                    showPermissionDialog2()
                }
            } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                val intent = Intent(this, AllFileActivity::class.java)
                intent.putExtra("type", fileType)
                intent.putExtra("title", pageTitle)
                intent.putExtra("isMerge", isMerge)
                intent.putExtra("isFrish", isOpenInNewPage)
                intent.putExtra("isFileMerge", isFileMerge)
                startActivityForResult(intent, 10023)
            } else {
                showPermissionDialog()
            }
        }

        // Each tab resets the select-all controls and currentFileList before refiltering. If the
        // filtered list is empty, upDataList leaves currentFileList untouched, so it stays empty
        // and select-all reports that there are no files.
        findViewById<RadioGroup>(R.id.activity_file_list_radiogroup).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.activity_file_list_all -> {
                    selectedTab = 1
                    currentFileList = ArrayList()
                    findViewById<CheckBox>(R.id.activity_file_list_all_select).isChecked = false
                    findViewById<TextView>(R.id.activity_file_list_all_text).text = "全选"
                    findViewById<TextView>(R.id.activity_file_list_all_number).text = "（已选：0份）"
                    upDataList(filterByName(allFileInfos))
                }

                R.id.activity_file_list_dd -> {
                    selectedTab = 4
                    currentFileList = ArrayList()
                    findViewById<CheckBox>(R.id.activity_file_list_all_select).isChecked = false
                    findViewById<TextView>(R.id.activity_file_list_all_text).text = "全选"
                    findViewById<TextView>(R.id.activity_file_list_all_number).text = "（已选：0份）"
                    upDataList(filterByName(dingFileInfos))
                }

                R.id.activity_file_list_qq -> {
                    selectedTab = 3
                    currentFileList = ArrayList()
                    findViewById<CheckBox>(R.id.activity_file_list_all_select).isChecked = false
                    findViewById<TextView>(R.id.activity_file_list_all_text).text = "全选"
                    findViewById<TextView>(R.id.activity_file_list_all_number).text = "（已选：0份）"
                    upDataList(filterByName(qqFileInfos))
                }

                R.id.activity_file_list_weixin -> {
                    selectedTab = 2
                    currentFileList = ArrayList()
                    findViewById<CheckBox>(R.id.activity_file_list_all_select).isChecked = false
                    findViewById<TextView>(R.id.activity_file_list_all_text).text = "全选"
                    findViewById<TextView>(R.id.activity_file_list_all_number).text = "（已选：0份）"
                    upDataList(filterByName(wxFileInfos))
                }
            }
        }

        // After every edit the current tab is refiltered, which also clears its checks. All four
        // tab counts are then recomputed against the new text.
        findViewById<EditText>(R.id.activity_file_list_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                when (getSelectedTab()) {
                    1 -> upDataList(filterByName(getAllFileInfos()))
                    2 -> upDataList(filterByName(getWxFileInfos()))
                    3 -> upDataList(filterByName(getQqFileInfos()))
                    4 -> upDataList(filterByName(getDingFileInfos()))
                }
                findViewById<RadioButton>(R.id.activity_file_list_weixin).text = "微信(" + countMatchingFiles(getWxFileInfos()) + ")"
                findViewById<RadioButton>(R.id.activity_file_list_qq).text = "QQ(" + countMatchingFiles(getQqFileInfos()) + ")"
                findViewById<RadioButton>(R.id.activity_file_list_all).text = "全部(" + countMatchingFiles(getAllFileInfos()) + ")"
                findViewById<RadioButton>(R.id.activity_file_list_dd).text = "钉钉(" + countMatchingFiles(getDingFileInfos()) + ")"
            }
        })

        // Import entry points. This one opens InToFileActivity. The next opens AllFileActivity
        // under request code 10023 after checking only the read permission.
        findViewById<TextView>(R.id.activity_file_list_daoru).setOnClickListener {
            startActivity(Intent(this, InToFileActivity::class.java))
        }

        findViewById<TextView>(R.id.activity_file_list_daoru_text).setOnClickListener {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                val intent = Intent(this, AllFileActivity::class.java)
                intent.putExtra("type", fileType)
                intent.putExtra("title", pageTitle)
                intent.putExtra("isMerge", isMerge)
                intent.putExtra("isFrish", isOpenInNewPage)
                intent.putExtra("isFileMerge", isFileMerge)
                startActivityForResult(intent, 10023)
            } else {
                ToastUtil.show("请先打开存储权限!")
                CommonUtils.openAppSettings(this)
            }
        }

        // On merge pages, the checked paths go out as a JSON string array, either to a new
        // MergeFileActivity or back to the caller as the result. On batch pages, the number of
        // checked beans decides between a single open and a batch flow.
        findViewById<LinearLayout>(R.id.activity_file_list_all_merge).setOnClickListener {
            if (isFileMerge) {
                if (currentFileList.size > 0) {
                    val list = mutableListOf<String>()
                    currentFileList.forEachIndexed { _, fileInForBean ->
                        if (fileInForBean.isCheck) {
                            list.add(fileInForBean.path)
                        }
                    }
                    // Example: three rows with only the second checked produce a one-element JSON
                    // array holding that row's path.
                    if (list.size > 0) {
                        val json = Gson().toJson(list)
                        if (isOpenInNewPage) {
                            val intent = Intent(this, MergeFileActivity::class.java)
                            intent.putExtra("type", fileType)
                            intent.putExtra("title", pageTitle)
                            intent.putExtra("path", json)
                            intent.putExtra("pwd", "")
                            startActivity(intent)
                        } else {
                            val intent = Intent()
                            intent.putExtra("path", json)
                            intent.putExtra("pwd", "")
                            setResult(RESULT_OK, intent)
                        }
                        finish()
                    } else {
                        ToastUtil.show("没有选择文件!")
                    }
                } else {
                    ToastUtil.show("没有选择文件!")
                }
            } else if (isSpecialType) {
                if (currentFileList.size > 0) {
                    val list = mutableListOf<FileInForBean>()
                    currentFileList.forEachIndexed { _, fileInForBean ->
                        if (fileInForBean.isCheck) {
                            list.add(fileInForBean)
                        }
                    }
                    if (list.size > 0) {
                        // With more than one pick, a user whose App.payStatus is not "1" and whom
                        // AdConfig.isBatchLimited flags never reaches the batch screens. If
                        // AdConfig.canUnlockByAd is true, the picks are cleared and
                        // showFileBatchDialog receives false; otherwise it receives true.
                        if (list.size > 1) {
                            if (App.payStatus != "1" && ChannelUtils.isBatchLimited(this)) {
                                if (ChannelUtils.canUnlockByAd(this)) {
                                    currentFileList.forEachIndexed { _, fileInForBean ->
                                        if (fileInForBean.isCheck) {
                                            fileInForBean.isCheck = false
                                        }
                                    }
                                    fileAdapter?.notifyDataSetChanged()
                                    showFileBatchDialog(fileType, false)
                                    return@setOnClickListener
                                }
                                if (!ChannelUtils.canUnlockByAd(this)) {
                                    showFileBatchDialog(fileType, true)
                                    return@setOnClickListener
                                }
                            }

                            when {
                                // The page title picks the options dialog. Titles without a dialog
                                // go straight to PiLiangActivity with the checked beans as JSON.
                                pageTitle == "PDF转图片" || pageTitle == "Excel转图片" || pageTitle == "Word转图片" || pageTitle == "PPT转图片" -> showSelectDialog(list)
                                pageTitle == "CAD转图片" -> showSelectCADDialog(list)
                                "PDF压缩" == pageTitle || "Word压缩" == pageTitle || "PPT压缩" == pageTitle -> showCompressDialog(list)
                                "HEIC转图片" == pageTitle || "TIF转图片" == pageTitle || "RAW转图片" == pageTitle -> showTifDialog(list)
                                "OFD转图片" == pageTitle -> showPFDtoPDFSelectDialog(list)
                                else -> {
                                    val json = Gson().toJson(list)
                                    val intent = Intent(this, PiLiangActivity::class.java)
                                    intent.putExtra("title", pageTitle)
                                    intent.putExtra("data", json)
                                    intent.putExtra("type", fileType)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        } else {
                            // A single pick skips the batch flow and opens like a normal file
                            // through openFile.
                            openFile(list[0])
                        }
                    } else {
                        ToastUtil.show("没有选择文件!")
                    }
                } else {
                    ToastUtil.show("没有选择文件!")
                }
            }
        }

        // The hint under the empty panel opens a sheet with an import shortcut.
        findViewById<LinearLayout>(R.id.activity_file_list_nofile_hint).setOnClickListener {
            showNoFileDialog()
        }
    }

    /**
     * The handler and the scan tasks call these accessors. The lists returned are the live fields,
     * so callers change the activity's own state.
     */
    fun getAppFileInfos(): MutableList<FileInForBean> = appFileInfos
    fun getWxFileInfos(): MutableList<FileInForBean> = wxFileInfos
    fun getQqFileInfos(): MutableList<FileInForBean> = qqFileInfos
    fun getDingFileInfos(): MutableList<FileInForBean> = dingFileInfos
    fun getWxScanFiles(): MutableList<FilePwdBean> = wxScanFiles
    fun getQqScanFiles(): MutableList<FilePwdBean> = qqScanFiles
    fun getDdScanFiles(): MutableList<FilePwdBean> = ddScanFiles
    fun getAppScanFiles(): MutableList<FilePwdBean> = appScanFiles
    fun getAllScanFiles(): MutableList<FilePwdBean> = allScanFiles
    fun getAllFileInfos(): MutableList<FileInForBean> = allFileInfos
    fun getAppCacheList(): MutableList<Any> = appCacheList
    fun getDedupeListA(): MutableList<Any> = dedupeListA
    fun getDedupeListB(): MutableList<Any> = dedupeListB
    fun getSpareList2(): MutableList<Any> = spareList2
    fun getSizeLimit(): Int = sizeLimit
    fun getFileAdapter(): BaseQuickAdapter<FileInForBean, BaseViewHolder>? = fileAdapter
    fun getSelectedTab(): Int = selectedTab
    fun getCurrentFileList(): List<FileInForBean> = currentFileList
    fun getPageTitle(): String = pageTitle
    fun getFileType(): String = fileType
    fun getHandler(): Handler = handler

    fun isFileMerge(): Boolean = isFileMerge

    fun isOpenInNewPage(): Boolean = isOpenInNewPage

    fun isMerge(): Boolean = isMerge

    fun isSpecialType(): Boolean = isSpecialType

    /** The types that openFile sends to ImageGeShiActivity; the row adapters hand their files to openFile. */
    fun opensInImageTool(): Boolean = fileType in listOf("heic2img", "imagegeshi", "ofd2img", "psdtoimage", "raf2img")

    fun setCurrentFileList(list: List<FileInForBean>) {
        currentFileList = list
    }

    fun setFileAdapter(baseQuickAdapter: BaseQuickAdapter<FileInForBean, BaseViewHolder>?) {
        fileAdapter = baseQuickAdapter
    }

    fun setLastSelectedIndex(index: Int) {
        lastSelectedIndex = index
    }

    // Counts files whose name has one of the type's extensions and matches the search text
    fun countMatchingFiles(list: List<Any>): Int {
        // Example: with search text "rep", the name "report.pdf" counts if some extension token
        // occurs in "REPORT.PDF". Only the name is uppercased, so tokens are matched exactly as
        // given. An empty search text matches every name. The break stops at the first matching
        // token, so each file counts once.
        val matched = mutableListOf<FileInForBean>()
        list.forEachIndexed { _, item ->
            val fileInForBean = item as FileInForBean
            for (value in FileTypeHelper.getInstance().getExtension(fileType).split("/")) {
                if (fileInForBean.name.uppercase(Locale.getDefault()).contains(value)) {
                    if (fileInForBean.name.uppercase(Locale.getDefault()).contains(findViewById<EditText>(R.id.activity_file_list_edit).text.toString().uppercase(Locale.getDefault()))) {
                        matched.add(fileInForBean)
                        break
                    }
                }
            }
        }
        return matched.size
    }

    fun updateSelectedCount(count: Int) {
        findViewById<TextView>(R.id.activity_file_list_all_number).text = "（已选：" + count + "份）"
    }

    /**
     * Counts checked entries of currentFileList only, not of the whole origin list.
     */
    fun getSelectedCount(): Int {
        var count = 0
        currentFileList.forEachIndexed { _, fileInForBean ->
            if (fileInForBean.isCheck) {
                count++
            }
        }
        return count
    }

    /**
     * Filters on search text alone, ignoring case, without the type's extensions. It returns a new
     * list holding the same bean objects, so check flags set through it also change the origin
     * lists.
     */
    fun filterByName(list: List<Any>): MutableList<FileInForBean> {
        val filtered = mutableListOf<FileInForBean>()
        list.forEachIndexed { _, item ->
            val fileInForBean = item as FileInForBean
            if (fileInForBean.name.uppercase(Locale.getDefault()).contains(findViewById<EditText>(R.id.activity_file_list_edit).text.toString().uppercase(Locale.getDefault()))) {
                filtered.add(fileInForBean)
            }
        }
        // String.compareTo orders by character code, so uppercase names sort before lowercase
        // ones: "B.pdf" comes before "a.pdf".
        Collections.sort(filtered, object : Comparator<FileInForBean> {
            override fun compare(fileInForBean: FileInForBean, other: FileInForBean): Int {
                return fileInForBean.name.compareTo(other.name)
            }
        })
        return filtered
    }

    /**
     * For a non-empty list, every entry is unchecked, the list panel is shown, currentFileList is
     * replaced and the adapter is created or refreshed. An empty list only switches to the empty
     * panel; currentFileList and the adapter's data stay as they were.
     */
    fun upDataList(list: List<FileInForBean>) {
        if (list.size > 0) {
            list.forEachIndexed { _, fileInForBean -> fileInForBean.isCheck = false }
            if (findViewById<LinearLayout>(R.id.activity_file_list_rv_layout).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.activity_file_list_rv_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
            }
            currentFileList = list
            val adapter = fileAdapter
            if (adapter == null) {
                @Suppress("UNCHECKED_CAST")
                fileAdapter = FileListUpDataAdapter(list, this) as BaseQuickAdapter<FileInForBean, BaseViewHolder>
                findViewById<RecyclerView>(R.id.activity_file_list_rv).adapter = fileAdapter
            } else {
                adapter.setNewData(list)
            }
        } else if (findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility == View.GONE) {
            findViewById<LinearLayout>(R.id.activity_file_list_rv_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.VISIBLE
        }
    }

    /**
     * Routes one file by fileType to the screen for that job, passing the bean as JSON and an
     * empty password. For PDF jobs, mapMyBean opens the file first. If that throws with "password"
     * in the message, showPwdDialog opens and this page stays open for a retry.
     */
    fun openFile(item: FileInForBean) {
        // For "fileread", only PDFs go through the open test. Other formats go straight to
        // TbsWebviewActivity, which receives a path rather than JSON data.
        if (fileType == "fileread") {
            if (CommonUtils.getFileExtension(item.path).uppercase(Locale.getDefault()).contains("PDF")) {
                try {
                    mapMyBean(item.path, "", item)
                    val intent = Intent(this, TbsWebviewActivity::class.java)
                    intent.putExtra("path", item.path)
                    intent.putExtra("password", "")
                    intent.putExtra("title", pageTitle)
                    intent.putExtra("handle_type", fileType)
                    startActivity(intent)
                    dismissLoadingDialog()
                    finish()
                } catch (e: Exception) {
                    dismissLoadingDialog()
                    if (e.message.toString().contains("password")) {
                        showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件无法识别!")
                    }
                }
            } else {
                val intent = Intent(this, TbsWebviewActivity::class.java)
                intent.putExtra("path", item.path)
                intent.putExtra("password", "")
                intent.putExtra("title", pageTitle)
                intent.putExtra("handle_type", fileType)
                startActivity(intent)
                dismissLoadingDialog()
                finish()
            }
        } else if (fileType == "pdftoimage" || fileType == "pdfgetimage" || fileType == "pdfrotate") {
            try {
                mapMyBean(item.path, "", item)
                val intent = Intent(this, PdfToImageActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("title", pageTitle)
                intent.putExtra("type", fileType)
                startActivity(intent)
                dismissLoadingDialog()
                finish()
            } catch (e: Exception) {
                dismissLoadingDialog()
                if (e.message.toString().contains("password")) {
                    showPwdDialog(item)
                }
            }
        } else if (fileType == "wordtoimage" || fileType == "ppttoimage" || fileType == "exceltoimage") {
            // Office-to-image types skip the PDF open test.
            val intent = Intent(this, PdfToImageActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("type", fileType)
            intent.putExtra("title", pageTitle)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
        } else if (fileType == "pdfsign") {
            try {
                mapMyBean(item.path, "", item)
                val intent = Intent(this, PdfSignActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("title", pageTitle)
                intent.putExtra("type", fileType)
                startActivity(intent)
                dismissLoadingDialog()
                finish()
            } catch (e: Exception) {
                dismissLoadingDialog()
                if (e.message.toString().contains("password")) {
                    showPwdDialog(item)
                }
            }
        } else if (fileType == "pdfcompress") {
            try {
                mapMyBean(item.path, "", item)
                val intent = Intent(this, PdfCompressActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("title", pageTitle)
                intent.putExtra("type", fileType)
                startActivity(intent)
                dismissLoadingDialog()
                finish()
            } catch (e: Exception) {
                dismissLoadingDialog()
                if (e.message.toString().contains("password")) {
                    showPwdDialog(item)
                }
            }
        } else if (fileType == "videocompress" || fileType == "wordcompress" || fileType == "pptcompress") {
            val intent = Intent(this, PdfCompressActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("type", fileType)
            intent.putExtra("title", pageTitle)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
        } else if (fileType == "pdfsplit") {
            try {
                // item.number is -1 while the page count is unknown. A known count below 2 stops
                // here. Otherwise mapMyBean fills the count and the check repeats: -1 becoming 1
                // is rejected, -1 becoming 5 passes.
                if (item.number < 2 && item.number > -1) {
                    ToastUtil.show("文档页数少于2页,不能进行拆分！")
                    return
                }
                mapMyBean(item.path, "", item)
                if (item.number < 2 && item.number > -1) {
                    ToastUtil.show("文档页数少于2页,不能进行拆分！")
                    return
                }
                val intent = Intent(this, PdfSplitActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("title", pageTitle)
                intent.putExtra("type", fileType)
                startActivity(intent)
                dismissLoadingDialog()
                finish()
            } catch (e: Exception) {
                dismissLoadingDialog()
                if (e.message.toString().contains("password")) {
                    showPwdDialog(item)
                }
            }
        } else if (fileType == "pdfdecode") {
            // If the file opens without a password there is nothing to remove, so the no-password
            // hint is shown. An encrypted file lands in the catch and gets the password dialog.
            try {
                mapMyBean(item.path, "", item)
                dismissLoadingDialog()
                showNoPwdDialog()
            } catch (e: Exception) {
                dismissLoadingDialog()
                if (e.message.toString().contains("password")) {
                    showPwdDialog(item)
                }
            }
        } else if (fileType == "cadtoimage" || fileType == "cadversion") {
            // CAD and image types go to their screens without any open test.
            val intent = Intent(this, CadToImageActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("title", pageTitle)
            intent.putExtra("type", fileType)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
        } else if (fileType == "heic2img") {
            val intent = Intent(this, ImageGeShiActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("title", pageTitle)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
        } else if (fileType == "imagegeshi") {
            val intent = Intent(this, ImageGeShiActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("title", pageTitle)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
        } else if (fileType == "ofd2img" || fileType == "psdtoimage") {
            val intent = Intent(this, ImageGeShiActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("title", pageTitle)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
        } else if (fileType == "raf2img") {
            val intent = Intent(this, ImageGeShiActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("title", pageTitle)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
        } else if (CommonUtils.getFileExtension(item.path).uppercase(Locale.getDefault()).contains("PDF")) {
            // For other types the file format decides. PDFs get the open test, and any failure
            // that does not name the password shows a recognition toast.
            try {
                mapMyBean(item.path, "", item)
                val intent = Intent(this, PdfToWordActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("title", pageTitle)
                intent.putExtra("type", fileType)
                startActivity(intent)
                dismissLoadingDialog()
                finish()
            } catch (e: Exception) {
                dismissLoadingDialog()
                if (e.message.toString().contains("password")) {
                    showPwdDialog(item)
                } else {
                    ToastUtil.show("文件无法识别!")
                }
            }
        } else {
            // On the unzip page, formats that FileTypeManager rejects are refused. For accepted
            // ones this page stays open after PdfToWordActivity starts.
            if (pageTitle == "解压文件" && FileTypeHelper.getInstance().isArchiveExt(CommonUtils.getFileExtension(item.path))) {
                ToastUtil.show("该文件不支持解压!")
                return
            }
            val intent = Intent(this, PdfToWordActivity::class.java)
            intent.putExtra("data", Gson().toJson(item))
            intent.putExtra("password", "")
            intent.putExtra("title", pageTitle)
            intent.putExtra("type", fileType)
            startActivity(intent)
            dismissLoadingDialog()
            if (pageTitle != "解压文件") {
                finish()
            }
        }
    }

    // Opens the PDF with the given password and stores its page count; throws if the password is wrong
    @Throws(IOException::class)
    fun mapMyBean(path: String, password: String?, fileInForBean: FileInForBean) {
        // A null password passes null bytes to PdfReader. The page count is stored only while
        // number is -1, so a count already known is kept.
        val bytes = password?.toByteArray(Charsets.UTF_8)
        val reader = PdfReader(path, bytes)
        try {
            if (fileInForBean.number == -1) {
                fileInForBean.number = reader.numberOfPages
            }
        } finally {
            reader.close()
        }
    }

    /**
     * EventBus subscriber: any FileListEvent delivered on the main thread closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(fileListEvent: FileListEvent) {
        finish()
    }

    /**
     * A RESULT_OK from request 10023 is forwarded. The merge page passes the path with an empty
     * password; other pages pass path and pwd. Each goes either to a new screen or out as this
     * page's result, then the page finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.log("resultCode:$resultCode")
        if (resultCode == RESULT_OK) {
            if (requestCode == 10023) {
                if (isFileMerge) {
                    if (isOpenInNewPage) {
                        val intent = Intent(this, MergeFileActivity::class.java)
                        intent.putExtra("type", fileType)
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("path", data?.getStringExtra("path"))
                        intent.putExtra("pwd", "")
                        startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.putExtra("path", data?.getStringExtra("path"))
                        intent.putExtra("pwd", "")
                        setResult(RESULT_OK, intent)
                    }
                    finish()
                } else {
                    if (isOpenInNewPage) {
                        val intent = Intent(this, PdfMergeActivity::class.java)
                        intent.putExtra("type", fileType)
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("path", data?.getStringExtra("path"))
                        intent.putExtra("pwd", data?.getStringExtra("pwd"))
                        startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.putExtra("type", fileType)
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("path", data?.getStringExtra("path"))
                        intent.putExtra("pwd", data?.getStringExtra("pwd"))
                        setResult(RESULT_OK, intent)
                    }
                    finish()
                }
            }
        } else if (requestCode == 30003) {
            // Requests 30003 and 10036 are handled only when the result is not RESULT_OK, and they
            // check access themselves instead of trusting resultCode. With access granted,
            // App.downloadDir is created if missing, the search bar is shown and a scan starts;
            // without it, the no-permission panel is shown.
            if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
                val file = File(App.downloadDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                findViewById<LinearLayout>(R.id.activity_file_list_nopermission).visibility = View.GONE
                findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.VISIBLE
                showLoadingDialog()
                scanFileDirectories()
            } else {
                findViewById<LinearLayout>(R.id.activity_file_list_nopermission).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
                findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.GONE
            }
        } else if (requestCode == 10036 && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            // Request 10036 scans only if the read permission is now granted. It does nothing
            // otherwise.
            val file = File(App.downloadDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activity_file_list_nopermission).visibility = View.GONE
            showLoadingDialog()
            scanFileDirectories()
        }
    }

    /**
     * For App.appCode, a grant creates App.downloadDir if needed and scans. A denial
     * shows the no-permission panel. The first denial only records "isCheckPermissions"; every
     * later one also calls showPermissionDialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == App.appCode) {
            if (packageManager.checkPermission("android.permission.READ_EXTERNAL_STORAGE", packageName) == 0) {
                val file = File(App.downloadDir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                showLoadingDialog()
                scanFileDirectories()
                findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
                findViewById<LinearLayout>(R.id.activity_file_list_nopermission).visibility = View.VISIBLE
                if (settings.getBoolean("isCheckPermissions", false)) {
                    showPermissionDialog()
                } else {
                    settings.putBoolean("isCheckPermissions", true)
                }
            }
        }
        AppManager.getInstance().release()
    }

    // Scans the app, WeChat, DingTalk, QQ and whole-storage folders on the pool; each task reports to the handler
    fun scanFileDirectories() {
        // Only this task covers all of storage, through CommonUtils.scanFiles with the extension
        // string split on "/". Its message 3 builds the combined list and binds the view.
        val allFilesTask = Runnable {
            val app = App.getInstance()
            val ends = FileTypeHelper.getInstance().getExtension(getFileType()).split("/")
            val list = CommonUtils.scanDocumentFiles(app, ends.toTypedArray())
            list.forEachIndexed { _, path ->
                val filePwdBean = FilePwdBean()
                filePwdBean.file = File(path.toString())
                getAllScanFiles().add(filePwdBean)
            }
            val message = Message()
            message.what = 3
            getHandler().sendMessage(message)
        }
        // The folder tasks pass FileScanner the unsplit extension string and report with messages
        // 1, 2, 5 and 4.
        val appFilesTask = Runnable {
            val list = FileScanner.listFiles(File(App.downloadDir), FileTypeHelper.getInstance().getExtension(getFileType()))
            list.forEachIndexed { _, file ->
                val filePwdBean = FilePwdBean()
                filePwdBean.file = file
                getAppScanFiles().add(filePwdBean)
            }
            val message = Message()
            message.what = 1
            getHandler().sendMessage(message)
        }
        val wxFilesTask = Runnable {
            val list = FileScanner.listFiles(File(App.wechatDownloadDir), FileTypeHelper.getInstance().getExtension(getFileType()))
            list.forEachIndexed { _, file ->
                val filePwdBean = FilePwdBean()
                filePwdBean.file = file
                getWxScanFiles().add(filePwdBean)
            }
            val message = Message()
            message.what = 2
            getHandler().sendMessage(message)
        }
        val ddFilesTask = Runnable {
            val list = FileScanner.listFiles(File(App.dingTalkDir), FileTypeHelper.getInstance().getExtension(getFileType()))
            list.forEachIndexed { _, file ->
                val filePwdBean = FilePwdBean()
                filePwdBean.file = file
                getDdScanFiles().add(filePwdBean)
            }
            LogUtil.log("files5" + getDdScanFiles().size)
            val message = Message()
            message.what = 5
            getHandler().sendMessage(message)
        }
        val qqFilesTask = Runnable {
            val list = FileScanner.listFiles(File(App.qqRecvDir), FileTypeHelper.getInstance().getExtension(getFileType()))
            list.forEachIndexed { _, file ->
                val filePwdBean = FilePwdBean()
                filePwdBean.file = file
                getQqScanFiles().add(filePwdBean)
            }
            val message = Message()
            message.what = 4
            getHandler().sendMessage(message)
        }
        // All five tasks run concurrently, so the order of their messages is not fixed. The
        // whole-storage pass checks paths against whatever origin entries exist when it runs.
        ThreadPoolManager.getInstance().execute(appFilesTask)
        ThreadPoolManager.getInstance().execute(wxFilesTask)
        ThreadPoolManager.getInstance().execute(ddFilesTask)
        ThreadPoolManager.getInstance().execute(qqFilesTask)
        ThreadPoolManager.getInstance().execute(allFilesTask)
    }

    /**
     * Analytics page timing, paired with the call in onPause.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Decodes the eye icon into decodedBitmap and wraps it in eyeDrawable for the caller to
     * display. It then switches how editText renders its text.
     */
    fun setPasswordVisibility(drawableId: Int, transformationMethod: TransformationMethod, editText: EditText) {
        decodedBitmap = BitmapFactory.decodeResource(this.resources, drawableId)
        eyeDrawable = BitmapDrawable(this.resources, decodedBitmap)
        editText.transformationMethod = transformationMethod
    }

    /**
     * Bottom sheet that explains all-files access. Cancel stores "isRefusePermission", so onCreate
     * shows the panel next time instead of this sheet, and shows the panel now.
     */
    fun showPermissionDialog2() {
        if (permissionDialog2 == null) {
            permissionDialog2 = AlertDialog.Builder(this).create()
        }
        permissionDialog2?.show()
        permissionDialog2?.setCanceledOnTouchOutside(false)
        val window = permissionDialog2?.window
        window!!.setContentView(R.layout.dialog_permissoon)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = -1
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val okView = window.findViewById<TextView>(R.id.dialog_permissoon_ok)
        val cancelView = window.findViewById<TextView>(R.id.dialog_permissoon_cancel)
        val imageView = window.findViewById<ImageView>(R.id.dialog_permissoon_image)
        val titleView = window.findViewById<TextView>(R.id.dialog_permissoon_title)
        val contentView = window.findViewById<TextView>(R.id.dialog_permissoon_content)
        imageView.setImageDrawable(ContextCompat.getDrawable(this, LogoConstants.ABOUT.toInt()))
        titleView.text = getString(R.string.title_name)
        contentView.text = "为了快速查看和保存文档、照片，请允许" + getString(R.string.title_name) + "访问设备上的文件。"
        cancelView.setOnClickListener {
            settings.putBoolean("isRefusePermission", true)
            findViewById<LinearLayout>(R.id.activity_file_list_nopermission).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.activity_file_list_nofile).visibility = View.GONE
            findViewById<LinearLayout>(R.id.activity_file_list_seek_layout).visibility = View.GONE
            permissionDialog2?.dismiss()
        }
        // OK opens the system all-files-access screen for this package under request code 30003,
        // unless access is already granted. An exception from starting it is only logged, and the
        // sheet closes either way.
        okView.setOnClickListener {
            try {
                if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                    val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                    intent.data = Uri.parse(String.format("package:%s", this.packageName))
                    startActivityForResult(intent, 30003)
                }
            } catch (e: Exception) {
                LogUtil.log("requestPermission Exception: ${e.message}")
            }
            permissionDialog2?.dismiss()
        }
    }

    /**
     * Asks for the PDF password of bean. On OK, mapMyBean runs with the entered text; success
     * routes like openFile, with isMerge checked first and the password added, then the page
     * finishes. A wrong password shows the hint and keeps the dialog open.
     */
    fun showPwdDialog(bean: FileInForBean) {
        if (pwdDialog == null) {
            pwdDialog = AlertDialog.Builder(this).create()
        }
        pwdDialog?.show()
        pwdDialog?.setCanceledOnTouchOutside(true)
        pwdDialog?.setCancelable(true)
        val window = pwdDialog?.window
        window!!.setContentView(R.layout.dialog_pwd_edit)
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val editText = window.findViewById<EditText>(R.id.dialog_pwd_edit_edit)
        val imageView = window.findViewById<ImageView>(R.id.dialog_pwd_edit_image)
        val okView = window.findViewById<TextView>(R.id.dialog_pwd_edit_ok)
        val hintView = window.findViewById<TextView>(R.id.dialog_pwd_edit_hint)
        val cancelView = window.findViewById<TextView>(R.id.dialog_pwd_edit_cancel)
        // Each toggle decodes the other eye icon, switches the transformation and keeps the cursor
        // at the end of the text.
        imageView.setOnClickListener {
            if (!passwordVisible) {
                setPasswordVisibility(R.drawable.open_eye, HideReturnsTransformationMethod.getInstance(), editText)
            } else {
                setPasswordVisibility(R.drawable.close_eye, PasswordTransformationMethod.getInstance(), editText)
            }
            editText.setSelection(editText.text.length)
            imageView.setImageDrawable(eyeDrawable)
            passwordVisible = !passwordVisible
        }
        cancelView.setOnClickListener { pwdDialog?.dismiss() }
        // Dismissing releases the eye bitmap and clears decodedBitmap, so the next toggle decodes
        // a fresh one.
        pwdDialog?.setOnDismissListener {
            if (decodedBitmap != null && !decodedBitmap!!.isRecycled) {
                eyeDrawable?.callback = null
                decodedBitmap?.recycle()
                decodedBitmap = null
                imageView.setImageDrawable(null)
            }
        }
        // Empty input is refused with a toast before any open attempt.
        okView.setOnClickListener {
            if (editText.text.toString().isEmpty()) {
                ToastUtil.show("请输入密码!")
            } else {
                try {
                    mapMyBean(bean.path, editText.text.toString(), bean)
                    if (isMerge) {
                        if (isOpenInNewPage) {
                            val intent = Intent(this, PdfMergeActivity::class.java)
                            intent.putExtra("type", fileType)
                            intent.putExtra("title", pageTitle)
                            intent.putExtra("path", bean.path)
                            intent.putExtra("pwd", editText.text.toString())
                            startActivity(intent)
                        } else {
                            val intent = Intent()
                            intent.putExtra("path", bean.path)
                            intent.putExtra("pwd", editText.text.toString())
                            setResult(RESULT_OK, intent)
                        }
                    } else if (fileType == "fileread") {
                        val intent = Intent(this, TbsWebviewActivity::class.java)
                        intent.putExtra("path", bean.path)
                        intent.putExtra("password", editText.text.toString())
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("handle_type", fileType)
                        startActivity(intent)
                    } else if (fileType == "pdftoimage" || fileType == "pdfgetimage" || fileType == "pdfrotate") {
                        val intent = Intent(this, PdfToImageActivity::class.java)
                        intent.putExtra("data", Gson().toJson(bean))
                        intent.putExtra("password", editText.text.toString())
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("type", fileType)
                        startActivity(intent)
                    } else if (fileType == "pdfcompress") {
                        val intent = Intent(this, PdfCompressActivity::class.java)
                        intent.putExtra("data", Gson().toJson(bean))
                        intent.putExtra("password", editText.text.toString())
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("type", fileType)
                        startActivity(intent)
                    } else if (fileType == "pdfsplit") {
                        // mapMyBean has just filled the page count, so a one-page PDF is refused
                        // here and the dialog stays open.
                        if (bean.number < 2 && bean.number > -1) {
                            ToastUtil.show("文档页数少于2页,不能进行拆分！")
                            return@setOnClickListener
                        }
                        val intent = Intent(this, PdfSplitActivity::class.java)
                        intent.putExtra("data", Gson().toJson(bean))
                        intent.putExtra("password", editText.text.toString())
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("type", fileType)
                        startActivity(intent)
                    } else if (fileType == "pdfsign") {
                        val intent = Intent(this, PdfSignActivity::class.java)
                        intent.putExtra("data", Gson().toJson(bean))
                        intent.putExtra("password", editText.text.toString())
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("type", fileType)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, PdfToWordActivity::class.java)
                        intent.putExtra("data", Gson().toJson(bean))
                        intent.putExtra("password", editText.text.toString())
                        intent.putExtra("title", pageTitle)
                        intent.putExtra("type", fileType)
                        startActivity(intent)
                    }
                    finish()
                    pwdDialog?.dismiss()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        hintView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Tells the user the PDF has no password; the only action closes it.
     */
    fun showNoPwdDialog() {
        if (noPwdDialog == null) {
            noPwdDialog = AlertDialog.Builder(this).create()
        }
        noPwdDialog?.show()
        noPwdDialog?.setCanceledOnTouchOutside(true)
        noPwdDialog?.setCancelable(true)
        val window = noPwdDialog?.window
        window!!.setContentView(R.layout.dialog_no_pwd_hint)
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        window.findViewById<TextView>(R.id.dialog_no_pwd_hint_cancel).setOnClickListener { noPwdDialog?.dismiss() }
    }

    /**
     * Batch options for office or PDF to image. Page mode starts at "all", quality at "100" and
     * layout at "0". The listeners capture these locals, and the convert button reads them.
     */
    fun showSelectDialog(newList1: List<FileInForBean>) {
        val pageLabels = listOf("转换每一页", "转换奇数页", "转换偶数页", "转换指定页")
        val pageValues = listOf("all", "odd", "even", "appoint")
        var pageType = "all"
        var pageValue = ""
        var mergeAll = "0"
        var dataQuality = "100"
        val pageTypeList = mutableListOf<GuGeTypeBean>()
        if (styleDialog == null) {
            styleDialog = AlertDialog.Builder(this).create()
        }
        styleDialog?.show()
        styleDialog?.setCanceledOnTouchOutside(true)
        val window = styleDialog?.window
        window!!.setContentView(R.layout.dialog_selct_style)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = -1
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val closeView = window.findViewById<ImageView>(R.id.dialog_selct_style_x)
        val convertView = window.findViewById<TextView>(R.id.dialog_selct_style_zhuanhuan)
        val titleView = window.findViewById<TextView>(R.id.dialog_selct_style_title)
        val recyclerView = window.findViewById<RecyclerView>(R.id.dialog_selct_style_rv)
        val qualityGroup = window.findViewById<RadioGroup>(R.id.dialog_selct_style_zhiliang)
        val modeGroup = window.findViewById<RadioGroup>(R.id.adialog_selct_style_fangshi)
        val editText = window.findViewById<EditText>(R.id.dialog_selct_style_yemaedit)
        titleView.text = pageTitle
        val gridLayoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15.0f)))
        recyclerView.layoutManager = gridLayoutManager
        pageLabels.forEachIndexed { index, label ->
            val guGeTypeBean = GuGeTypeBean()
            guGeTypeBean.name = label
            guGeTypeBean.code = pageValues[index]
            // The first option starts checked, matching the default pageType.
            if (index == 0) {
                guGeTypeBean.isCheck = true
            }
            pageTypeList.add(guGeTypeBean)
        }
        recyclerView.adapter = object : GuGeAdapter(2, pageTypeList) {
            override fun convert(helper: BaseViewHolder, item: GuGeTypeBean) {
                super.convert(helper, item)
                helper.getView<LinearLayout>(R.id.adapter_gugetype_layout).setOnClickListener {
                    pageType = item.code
                    // Leaving the "appoint" mode clears the page-number field.
                    if ("appoint" != pageType) {
                        editText.setText("")
                    }
                    for (other in pageTypeList) {
                        other.isCheck = false
                    }
                    item.isCheck = true
                    notifyDataSetChanged()
                }
            }
        }
        qualityGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            when (checkedId) {
                // Quality codes: low is "0", high is "100", medium is "50".
                R.id.dialog_selct_style_dizhixiang -> dataQuality = "0"
                R.id.dialog_selct_style_gaozhiliang -> dataQuality = "100"
                R.id.dialog_selct_style_zhongzhiliang -> dataQuality = "50"
            }
        }
        // Layout codes "1", "0" and "2" for the three layout buttons; "0" stays in effect until
        // one is checked.
        modeGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.dialog_selct_style_hexiang -> mergeAll = "1"
                R.id.dialog_selct_style_yiye -> mergeAll = "0"
                R.id.dialog_selct_style_zongxiang -> mergeAll = "2"
            }
        }
        closeView.setOnClickListener { styleDialog?.dismiss() }
        convertView.setOnClickListener {
            // Page numbers are sent only for "appoint"; other modes send an empty page_value. The
            // analytics event name depends on pageTitle, and its map records the chosen options.
            if (pageType == "appoint") {
                pageValue = editText.text.toString()
            } else {
                pageValue = ""
            }
            val map = HashMap<String, String>()
            map["yema"] = pageType
            map["zhiliang"] = dataQuality
            map["fangshi"] = mergeAll
            map["piliang"] = "批量"
            when {
                pageTitle == "PDF转图片" -> MobclickAgent.onEvent(this@FileListActivity, "click_pdftoimage_start", map)
                pageTitle == "Excel转图片" -> MobclickAgent.onEvent(this@FileListActivity, "click_exceltoimage_start", map)
                pageTitle == "Word转图片" -> MobclickAgent.onEvent(this@FileListActivity, "click_wordtoimage_start", map)
                pageTitle == "PPT转图片" -> MobclickAgent.onEvent(this@FileListActivity, "click_ppttoimage_start", map)
            }
            val json = Gson().toJson(newList1)
            val intent = Intent(this@FileListActivity, PiLiangActivity::class.java)
            intent.putExtra("title", pageTitle)
            intent.putExtra("data", json)
            intent.putExtra("type", fileType)
            intent.putExtra("page_type", pageType)
            intent.putExtra("merge_all", mergeAll)
            intent.putExtra("data_quality", dataQuality)
            intent.putExtra("page_value", pageValue)
            startActivity(intent)
            finish()
            styleDialog?.dismiss()
        }
    }

    /**
     * Batch options for CAD to image: format, color type, background color, quality and size. Each
     * is picked from a grid whose first entry starts checked and matches the initial local value.
     */
    fun showSelectCADDialog(newList1: List<FileInForBean>) {
        var dataFormat = "jpg"
        var colorType = "1"
        var colorValue = "#FFFFFF"
        var dataQuality = "100"
        var imageSize = "1152*864"
        val geshiList = listOf("JPG", "BMP", "JPEG", "PNG", "WMF", "TIF", "EMF", "GIF")
        val geshiValues = listOf("jpg", "bmp", "jpeg", "png", "wmf", "tif", "emf", "gif")
        val seGaiList = listOf("彩色", "黑白")
        val seGaiValues = listOf("1", "0")
        val bgColorList = listOf("白色", "黑色", "自定义颜色")
        // The code "-1" marks the custom-color entry, which shows the text field.
        val bgColorValues = listOf("#FFFFFF", "#000000", "-1")
        val imgQualityList = listOf("高质量", "中质量", "低质量")
        val resLevelValues = listOf("100", "50", "0")
        val imgResList = listOf("1152*864", "800*600", "1024*768", "1280*720", "1280*800", "1280*960", "1280*1024", "1366*768", "1400*1050", "1440*900", "1600*1200", "1680*1050", "1920*1080", "1920*1200", "2048*1536", "2560*1600", "2560*1920", "4096*2160", "5120*2880", "7680*4320", "10240*4320")
        val resolutionList = listOf(
            "0", "1", "2", "3", "4", "5", "6", "7", "9", "8", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"
        )
        if (cadStyleDialog == null) {
            cadStyleDialog = AlertDialog.Builder(this).create()
        }
        cadStyleDialog?.show()
        cadStyleDialog?.setCanceledOnTouchOutside(true)
        val window = cadStyleDialog?.window
        window!!.setContentView(R.layout.dialog_selct_cad_style)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = -1
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val closeView = window.findViewById<ImageView>(R.id.dialog_selct_cad_style_x)
        val convertView = window.findViewById<TextView>(R.id.dialog_selct_style_cad_zhuanhuan)
        val titleView = window.findViewById<TextView>(R.id.dialog_selct_cad_style_title)
        val geshiRecyclerView = window.findViewById<RecyclerView>(R.id.dialog_selct_style_cad_geshi_rv)
        val secaiRecyclerView = window.findViewById<RecyclerView>(R.id.dialog_selct_style_cad_secai_rv)
        val bgRecyclerView = window.findViewById<RecyclerView>(R.id.dialog_selct_style_cad_bg_rv)
        val editText = window.findViewById<EditText>(R.id.dialog_selct_style_cad_bg_edit)
        val zhiliangRecyclerView = window.findViewById<RecyclerView>(R.id.dialog_selct_style_cad_zhiliang_rv)
        val daxiaoRecyclerView = window.findViewById<RecyclerView>(R.id.dialog_selct_style_cad_daxiao_rv)
        titleView.text = pageTitle
        daxiaoRecyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15.0f)))
        geshiRecyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15.0f)))
        geshiRecyclerView.layoutManager = GridLayoutManager(this, 4)
        secaiRecyclerView.layoutManager = GridLayoutManager(this, 4)
        bgRecyclerView.layoutManager = GridLayoutManager(this, 3)
        zhiliangRecyclerView.layoutManager = GridLayoutManager(this, 4)
        daxiaoRecyclerView.layoutManager = GridLayoutManager(this, 3)
        val geshiTypeList = mutableListOf<GuGeTypeBean>()
        val secaiTypeList = mutableListOf<GuGeTypeBean>()
        val bgTypeList = mutableListOf<GuGeTypeBean>()
        val zhiliangTypeList = mutableListOf<GuGeTypeBean>()
        val daxiaoTypeList = mutableListOf<GuGeTypeBean>()
        geshiList.forEachIndexed { index, s ->
            val guGeTypeBean = GuGeTypeBean()
            guGeTypeBean.name = s
            guGeTypeBean.code = geshiValues[index]
            if (index == 0) {
                guGeTypeBean.isCheck = true
            }
            geshiTypeList.add(guGeTypeBean)
        }
        seGaiList.forEachIndexed { index, s ->
            val guGeTypeBean = GuGeTypeBean()
            guGeTypeBean.name = s
            guGeTypeBean.code = seGaiValues[index]
            if (index == 0) {
                guGeTypeBean.isCheck = true
            }
            secaiTypeList.add(guGeTypeBean)
        }
        bgColorList.forEachIndexed { index, s ->
            val guGeTypeBean = GuGeTypeBean()
            guGeTypeBean.name = s
            guGeTypeBean.code = bgColorValues[index]
            if (index == 0) {
                guGeTypeBean.isCheck = true
            }
            bgTypeList.add(guGeTypeBean)
        }
        imgQualityList.forEachIndexed { index, s ->
            val guGeTypeBean = GuGeTypeBean()
            guGeTypeBean.name = s
            guGeTypeBean.code = resLevelValues[index]
            if (index == 0) {
                guGeTypeBean.isCheck = true
            }
            zhiliangTypeList.add(guGeTypeBean)
        }
        imgResList.forEachIndexed { index, s ->
            val guGeTypeBean = GuGeTypeBean()
            guGeTypeBean.name = s
            guGeTypeBean.code = resolutionList[index]
            if (index == 0) {
                guGeTypeBean.isCheck = true
            }
            daxiaoTypeList.add(guGeTypeBean)
        }
        geshiRecyclerView.adapter = object : GuGeAdapter(2, geshiTypeList) {
            override fun convert(helper: BaseViewHolder, item: GuGeTypeBean) {
                super.convert(helper, item)
                helper.getView<LinearLayout>(R.id.adapter_gugetype_layout).setOnClickListener {
                    dataFormat = item.code
                    for (other in geshiTypeList) {
                        other.isCheck = false
                    }
                    item.isCheck = true
                    notifyDataSetChanged()
                }
            }
        }
        secaiRecyclerView.adapter = object : GuGeAdapter(2, secaiTypeList) {
            override fun convert(helper: BaseViewHolder, item: GuGeTypeBean) {
                super.convert(helper, item)
                helper.getView<LinearLayout>(R.id.adapter_gugetype_layout).setOnClickListener {
                    colorType = item.code
                    for (other in secaiTypeList) {
                        other.isCheck = false
                    }
                    item.isCheck = true
                    notifyDataSetChanged()
                }
            }
        }
        bgRecyclerView.adapter = object : GuGeAdapter(2, bgTypeList) {
            override fun convert(helper: BaseViewHolder, item: GuGeTypeBean) {
                super.convert(helper, item)
                helper.getView<LinearLayout>(R.id.adapter_gugetype_layout).setOnClickListener {
                    if ("-1" == item.code) {
                        editText.visibility = View.VISIBLE
                    } else {
                        editText.visibility = View.GONE
                    }
                    colorValue = item.code
                    for (other in bgTypeList) {
                        other.isCheck = false
                    }
                    item.isCheck = true
                    notifyDataSetChanged()
                }
            }
        }
        zhiliangRecyclerView.adapter = object : GuGeAdapter(2, zhiliangTypeList) {
            override fun convert(helper: BaseViewHolder, item: GuGeTypeBean) {
                super.convert(helper, item)
                helper.getView<LinearLayout>(R.id.adapter_gugetype_layout).setOnClickListener {
                    dataQuality = item.code
                    for (other in zhiliangTypeList) {
                        other.isCheck = false
                    }
                    item.isCheck = true
                    notifyDataSetChanged()
                }
            }
        }
        daxiaoRecyclerView.adapter = object : GuGeAdapter(2, daxiaoTypeList) {
            override fun convert(helper: BaseViewHolder, item: GuGeTypeBean) {
                super.convert(helper, item)
                helper.getView<LinearLayout>(R.id.adapter_gugetype_layout).setOnClickListener {
                    imageSize = item.code
                    for (other in daxiaoTypeList) {
                        other.isCheck = false
                    }
                    item.isCheck = true
                    notifyDataSetChanged()
                }
            }
        }
        closeView.setOnClickListener { cadStyleDialog?.dismiss() }
        convertView.setOnClickListener {
            // A custom color must start with "#" and be 7 characters long: "#1A2B3C" passes, while
            // "#FFF" and "1A2B3C#" fail. The contains check runs first, so an empty field returns
            // before subSequence(0, 1) would read a first character that isn't there.
            if ("-1" == colorValue) {
                if (!editText.text.contains("#")) {
                    ToastUtil.show("请输入正确的背景颜色色值")
                    return@setOnClickListener
                }
                if (editText.text.subSequence(0, 1).toString() != "#") {
                    ToastUtil.show("请输入正确的背景颜色色值")
                    return@setOnClickListener
                }
                if (editText.text.isEmpty() || editText.text.length != 7) {
                    ToastUtil.show("请输入正确的背景颜色色值")
                    return@setOnClickListener
                }
                colorValue = editText.text.toString()
            }
            val json = Gson().toJson(newList1)
            val intent = Intent(this@FileListActivity, PiLiangActivity::class.java)
            intent.putExtra("title", pageTitle)
            intent.putExtra("data", json)
            intent.putExtra("type", fileType)
            intent.putExtra("data_format", dataFormat)
            intent.putExtra("color_type", colorType)
            intent.putExtra("color_value", colorValue)
            intent.putExtra("data_quality", dataQuality)
            intent.putExtra("image_size", imageSize)
            startActivity(intent)
            finish()
            cadStyleDialog?.dismiss()
        }
    }

    /**
     * Batch options for OFD to image, offering jpg or png. The choice is logged and sent to
     * PiLiangActivity as data_format.
     */
    fun showPFDtoPDFSelectDialog(newList1: List<FileInForBean>) {
        var dataFormat = "jpg"
        val typeTitles = listOf("jpg", "png")
        val typeValues = listOf("jpg", "png")
        if (ofd2ImageDialog == null) {
            ofd2ImageDialog = AlertDialog.Builder(this).create()
        }
        ofd2ImageDialog?.show()
        ofd2ImageDialog?.setCanceledOnTouchOutside(true)
        val window = ofd2ImageDialog?.window
        window!!.setContentView(R.layout.dialog_selct_ofd2image_style)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = -1
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val closeView = window.findViewById<ImageView>(R.id.dialog_selct_ofd2image_style_x)
        val convertView = window.findViewById<TextView>(R.id.dialog_selct_ofd2image_style_zhuanhuan)
        val titleView = window.findViewById<TextView>(R.id.dialog_selct_ofd2image_style_title)
        val recyclerView = window.findViewById<RecyclerView>(R.id.dialog_selct_ofd2image_style_rv)
        titleView.text = pageTitle
        val gridLayoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15.0f)))
        recyclerView.layoutManager = gridLayoutManager
        val formatList = mutableListOf<GuGeTypeBean>()
        typeTitles.forEachIndexed { index, typeTitle ->
            val guGeTypeBean = GuGeTypeBean()
            guGeTypeBean.name = typeTitle
            guGeTypeBean.code = typeValues[index]
            if (index == 0) {
                guGeTypeBean.isCheck = true
            }
            formatList.add(guGeTypeBean)
        }
        recyclerView.adapter = object : GuGeAdapter(2, formatList) {
            override fun convert(helper: BaseViewHolder, item: GuGeTypeBean) {
                super.convert(helper, item)
                helper.getView<LinearLayout>(R.id.adapter_gugetype_layout).setOnClickListener {
                    dataFormat = item.code
                    for (other in formatList) {
                        other.isCheck = false
                    }
                    item.isCheck = true
                    notifyDataSetChanged()
                }
            }
        }
        closeView.setOnClickListener { ofd2ImageDialog?.dismiss() }
        convertView.setOnClickListener {
            val hashMap = HashMap<String, String>()
            hashMap["geshi"] = dataFormat
            hashMap["piliang"] = "批量"
            MobclickAgent.onEvent(this@FileListActivity, "click_ofdtoimage_start", hashMap)
            val json = Gson().toJson(newList1)
            val intent = Intent(this@FileListActivity, PiLiangActivity::class.java)
            intent.putExtra("title", pageTitle)
            intent.putExtra("data", json)
            intent.putExtra("type", fileType)
            intent.putExtra("data_format", dataFormat)
            startActivity(intent)
            finish()
            ofd2ImageDialog?.dismiss()
        }
    }

    /**
     * Batch options for HEIC, TIF and RAW to image. The chosen output format goes to
     * PiLiangActivity as geshi.
     */
    fun showTifDialog(newList1: List<FileInForBean>) {
        var geshi = "jpg"
        if (tifStyleDialog == null) {
            tifStyleDialog = AlertDialog.Builder(this).create()
        }
        tifStyleDialog?.show()
        tifStyleDialog?.setCanceledOnTouchOutside(true)
        val window = tifStyleDialog?.window
        window!!.setContentView(R.layout.dialog_selct_tif_style)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = -1
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val closeView = window.findViewById<ImageView>(R.id.dialog_selct_tif_style_x)
        val convertView = window.findViewById<TextView>(R.id.dialog_selct_tif_style_zhuanhuan)
        val radioGroup = window.findViewById<RadioGroup>(R.id.dialog_selct_style_heic_geshi_RadioGroup)
        val iconButton = window.findViewById<RadioButton>(R.id.dialog_selct_style_heic_icon)
        val gifButton = window.findViewById<RadioButton>(R.id.dialog_selct_style_heic_gif)
        val bmpButton = window.findViewById<RadioButton>(R.id.dialog_selct_style_heic_bmp)
        val wmfButton = window.findViewById<RadioButton>(R.id.dialog_selct_style_heic_wmf)
        val tifButton = window.findViewById<RadioButton>(R.id.dialog_selct_style_heic_tif)
        val emfButton = window.findViewById<RadioButton>(R.id.dialog_selct_style_heic_emf)
        // The title decides the format buttons. On "TIF转图片" the icon option is shown and then
        // hidden again, so it ends hidden. On "RAW转图片" the icon, gif, bmp, wmf, tif and emf
        // options are hidden. Other titles keep the layout's defaults.
        if (pageTitle == "TIF转图片" || "RAW转图片" == pageTitle) {
            iconButton.visibility = View.VISIBLE
        }
        if ("RAW转图片" == pageTitle) {
            iconButton.visibility = View.GONE
            gifButton.visibility = View.GONE
            bmpButton.visibility = View.GONE
            wmfButton.visibility = View.GONE
            tifButton.visibility = View.GONE
            emfButton.visibility = View.GONE
        }
        if (pageTitle == "TIF转图片") {
            iconButton.visibility = View.GONE
        }
        // geshi stays "jpg" until a button is checked.
        radioGroup.setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.dialog_selct_style_heic_bmp -> geshi = "bmp"
                R.id.dialog_selct_style_heic_emf -> geshi = "emf"
                R.id.dialog_selct_style_heic_gif -> geshi = "gif"
                R.id.dialog_selct_style_heic_icon -> geshi = "icon"
                R.id.dialog_selct_style_heic_jepg -> geshi = "jpeg"
                R.id.dialog_selct_style_heic_jpg -> geshi = "jpg"
                R.id.dialog_selct_style_heic_png -> geshi = "png"
                R.id.dialog_selct_style_heic_tif -> geshi = "tif"
                R.id.dialog_selct_style_heic_wmf -> geshi = "wmf"
            }
        }
        closeView.setOnClickListener { tifStyleDialog?.dismiss() }
        convertView.setOnClickListener {
            val hashMap = HashMap<String, String>()
            hashMap["geshi"] = geshi
            hashMap["piliang"] = "批量"
            when {
                pageTitle == "HEIC转图片" -> MobclickAgent.onEvent(this@FileListActivity, "click_heictoimage_start", hashMap)
                pageTitle == "TIF转图片" -> MobclickAgent.onEvent(this@FileListActivity, "click_tiftoimage_start", hashMap)
                pageTitle == "RAW转图片" -> MobclickAgent.onEvent(this@FileListActivity, "click_rawtoimage_start", hashMap)
            }
            val json = Gson().toJson(newList1)
            val intent = Intent(this@FileListActivity, PiLiangActivity::class.java)
            intent.putExtra("title", pageTitle)
            intent.putExtra("data", json)
            intent.putExtra("type", fileType)
            intent.putExtra("geshi", geshi)
            startActivity(intent)
            tifStyleDialog?.dismiss()
            finish()
        }
    }

    /**
     * Batch compression with a target taken from the seek bar.
     */
    fun showCompressDialog(newList: List<FileInForBean>) {
        var size = "70"
        if (compressStyleDialog == null) {
            compressStyleDialog = AlertDialog.Builder(this).create()
        }
        compressStyleDialog?.show()
        compressStyleDialog?.setCanceledOnTouchOutside(true)
        val window = compressStyleDialog?.window
        window!!.setContentView(R.layout.dialog_selct_com_style)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = -1
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val closeView = window.findViewById<ImageView>(R.id.dialog_selct_style_x)
        val convertView = window.findViewById<TextView>(R.id.dialog_selct_style_zhuanhuan)
        val seekBar = window.findViewById<SeekBar>(R.id.dialog_selct_style_seekbar)
        val numberView = window.findViewById<TextView>(R.id.dialog_selct_style_number)
        // sizeCompress stays "70" until the bar moves; after that it is the progress as text.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                size = progress.toString()
                numberView.text = progress.toString()
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        closeView.setOnClickListener { compressStyleDialog?.dismiss() }
        convertView.setOnClickListener {
            val intent = Intent(this@FileListActivity, PiLiangActivity::class.java)
            intent.putExtra("data", Gson().toJson(newList))
            intent.putExtra("sizeCompress", size)
            intent.putExtra("title", pageTitle)
            intent.putExtra("type", fileType)
            startActivity(intent)
            dismissLoadingDialog()
            finish()
            compressStyleDialog?.dismiss()
        }
    }

    fun showNoFileDialog() {
        if (noFileDialog == null) {
            noFileDialog = AlertDialog.Builder(this).create()
        }
        noFileDialog?.show()
        noFileDialog?.setCanceledOnTouchOutside(true)
        val window = noFileDialog?.window
        window!!.setContentView(R.layout.dialog_nofile_hint)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = -1
        attributes.horizontalMargin = 0.0f
        window.attributes = attributes
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val closeView = window.findViewById<ImageView>(R.id.dialog_nofile_hint_x)
        val importView = window.findViewById<TextView>(R.id.dialog_nofile_hint_daoru)
        closeView.setOnClickListener { noFileDialog?.dismiss() }
        importView.setOnClickListener {
            startActivity(Intent(this@FileListActivity, InToFileActivity::class.java))
            noFileDialog?.dismiss()
        }
    }

    /**
     * Requests member info on an io scheduler. Errors become an empty MyBean, and nothing here
     * uses the response.
     */
    fun loadMemberInfo(category: Int) {
        ApiClient.getService().getUserInfo(app.token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { MyBean() }
            .doOnNext { }
            .doOnError { }
            .subscribe()
    }

    /**
     * Writes the server count to the counter only when category is 1, the response code is 1 and
     * the count is positive. Errors become an empty FileCountBean instead of reaching the
     * subscriber.
     */
    fun loadOnlineCount(category: Int) {
        ApiClient.getService().getFileCount(app.uid, "0", "0", "1", "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { bean ->
                if (category == 1 && bean != null && bean.code == 1 && bean.data > 0) {
                    findViewById<TextView>(R.id.activity_file_list_yizhuannumber).text = bean.data.toString()
                }
            }
            .doOnError { }
            .subscribe()
    }

    /**
     * The same count request, filtered by mType. Only a response code of 1 with a positive count
     * updates the counter.
     */
    fun loadTypeFileCount(mType: String) {
        ApiClient.getService().getFileCount(app.uid, mType, "0", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { bean ->
                if (bean != null && bean.code == 1 && bean.data > 0) {
                    findViewById<TextView>(R.id.activity_file_list_yizhuannumber).text = bean.data.toString()
                }
            }
            .doOnError { }
            .subscribe()
    }

    /**
     * Fetches the file list for this app's package name. When the response code is 1 and data is
     * present, its total goes to the counter.
     */
    fun loadConvertedFileCount() {
        val appPackageName = AppUtils.getAppPackageName()
        ApiClient.getService().getFilesList("", "1", "1", "", "", "", -1, appPackageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FilesListBean() }
            .doOnNext { bean ->
                if (bean != null && bean.code == 1 && bean.data != null) {
                    findViewById<TextView>(R.id.activity_file_list_yizhuannumber).setText(bean.data.total)
                }
            }
            .doOnError { }
            .subscribe()
    }

    /**
     * Clears the shared lists and removes all queued handler messages, so no pending scan result
     * is processed after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        tempListG.clear()
        appCacheList.clear()
        dedupeListA.clear()
        tempListJ.clear()
        dedupeListB.clear()
        spareList2.clear()
        tempListM.clear()
        allScanFiles.clear()
        wxScanFiles.clear()
        appScanFiles.clear()
        qqScanFiles.clear()
        ddScanFiles.clear()
        tempListF.clear()
        handler.removeCallbacksAndMessages(null)
    }
}
