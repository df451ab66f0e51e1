/*
 * Shows the user's converted documents as a paged list or a three-column grid. The data comes
 * either page by page from the server or, in offline mode without login, from a JSON list saved in
 * local preferences. Filter, sort, status and keyword state lives in fragment fields; every popup
 * or search writes those fields before calling loadFiles, which replaces or appends to fileList
 * depending on loadingMore and then feeds the single shared adapter. Tapping an item's more button
 * copies that item into the selection fields and rebuilds the share popup, and the popup's share,
 * rename and delete actions read those fields back. Local loads run on a worker thread and return
 * to the UI through the handler, while server calls are RxJava chains observed on the main thread.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CadListActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FilesOperateActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageYuLan2Activity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OpenVipActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseFragment
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.example.yinleme.zhuanzhuandashi.bean.FilesPaiXuBean
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.bean.LocalFileBean
import com.example.yinleme.zhuanzhuandashi.databinding.FragmentFilesBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.util.Collections
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.DensityUtil
import unnamed.StorageUtil
import com.blankj.utilcode.util.FileUtils
import unnamed.FileTypeUtil
import unnamed.LogUtil
import unnamed.MainEvent
import unnamed.ChannelUtils
import unnamed.ThreadPoolManager
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.CommonUtils
import unnamed.FileTypeHelper

/**
 * Fragment hosted by MainActivity; onViewCreated casts the activity to MainActivity, so it must be
 * attached to one.
 */
class FilesFragment : BaseFragment() {

    //region ---------- 状态量 ----------
    var keyword = ""
    /**
     * Together with keyword, these are the query parameters loadFiles sends. The empty string is
     * the value every reset writes, and within this class sortOrder is only ever reset to empty.
     */
    var sortField = ""
    var sortOrder = ""
    var fileTypeFilter = ""
    /**
     * -1 means all statuses; StatusOptionAdapter picks 1 or 0 from statusValues by row.
     */
    var status = -1
    /**
     * 1 selects the linear layout with FileListAdapter, 2 the grid with FileGridAdapter. It is
     * also passed to FilesOperateActivity as the type extra.
     */
    var viewMode = 1
    /**
     * 1-based page number. onLoadMore increments it before loading, and an empty or failed
     * load-more decrements it again so the same page is asked for next time.
     */
    var page = 1
    /**
     * Rows per server page, sent as a string.
     */
    private var pageSize = 10
    /**
     * Set when the operate screen is opened so that onResume reloads page 1 after returning.
     */
    private var pendingRefresh = false
    /**
     * True only for a load-more request. loadFiles then appends results and rolls the page back on
     * empty or failed responses instead of replacing the list.
     */
    var loadingMore = false
    /**
     * Marks a keyword search so that an empty result shows the no-related-documents hint; it is
     * cleared once that hint has been shown.
     */
    var searching = false
    /**
     * True after a local-file load starts and false once a server load starts. onHiddenChanged
     * uses it to tell whether fileList holds local or server rows before reusing it.
     */
    private var listLoading = false
    /**
     * These fields snapshot the item whose more button was tapped last. The share popup, rename
     * dialog and delete dialog read them instead of receiving the item directly.
     */
    var selectedPosition = 0
    /**
     * True when a local copy exists or the item has a download URL; it controls whether the share
     * card is visible.
     */
    var canShare = false
    var shareFileName = ""
    var selectedFileName = ""
    var handleType = ""
    var fileKey = ""
    var fileId = ""
    /**
     * The download URL shared as plain text when no local copy is found; it is empty when the item
     * has none.
     */
    var shareText = ""
    //endregion

    //region ---------- 视图 ----------
    private var _binding: FragmentFilesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the non-null assertion throws if any view
     * getter below is used outside that window.
     */
    private val binding: FragmentFilesBinding get() = _binding!!

    /**
     * Set in onViewCreated. Many methods dereference it with !! and so assume the view has already
     * been created.
     */
    var mainActivity: MainActivity? = null
    /**
     * One adapter is shared by both view modes. It is replaced with a new list or grid adapter
     * whenever the mode changes, and set to null in onHiddenChanged so the next load builds a
     * fresh one.
     */
    var adapter: BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>? = null
    /**
     * Both decorations are created once in onViewCreated; onMoshiClick swaps them so only the one
     * matching the current layout is attached.
     */
    private var listDivider: RecyclerView.ItemDecoration? = null
    private var gridDivider: RecyclerView.ItemDecoration? = null
    /**
     * Dialogs are created lazily once and reused, and every show rebinds their content and
     * listeners.
     */
    private var renameDialog: AlertDialog? = null
    private var deleteDialog: AlertDialog? = null
    /**
     * Arrow drawables for the type selector: up while its popup is open, down after it is
     * dismissed.
     */
    private var arrowDownIcon: Drawable? = null
    private var arrowUpIcon: Drawable? = null

    /**
     * The three filter popups are built once in onViewCreated, while sharePopup is rebuilt on
     * every more-button tap.
     */
    var typePopup: MyPopupWindow? = null
    var sharePopup: MyPopupWindow? = null
    var sortPopup: MyPopupWindow? = null
    var statusPopup: MyPopupWindow? = null

    /**
     * Each getter reads through binding, so these views are usable only while the view exists.
     */
    private val listRecyclerView: RecyclerView get() = binding.fragmentFilesRv1
    private val searchLayout: LinearLayout get() = binding.fragmentFilesSearchLayout
    private val seekImage: ImageView get() = binding.fragmentFilesSeek
    private val statusCheckBox: CheckBox get() = binding.fragmentFilesStatus
    private val typeTextView: TextView get() = binding.fragmentFilesType
    private val statusHeightView: View get() = binding.layoutStatusHeight
    private val adLayout: LinearLayout get() = binding.fragmentFilesAd
    private val caozuoLayout: LinearLayout get() = binding.fragmentFilesCaozuoLayout
    private val searchEdit: EditText get() = binding.fragmentFilesEdit
    private val hintText: TextView get() = binding.fragmentFilesHintText
    private val listCaozuoLayout: LinearLayout get() = binding.fragmentFilesListCaozuoLayout
    private val listLayout: LinearLayout get() = binding.fragmentFilesListLayout
    private val listPathHint: TextView get() = binding.fragmentFilesListPathHint
    private val loginTextView: TextView get() = binding.fragmentFilesLogin
    private val moshiImage: ImageView get() = binding.fragmentFilesMoshi
    private val moshiLayout: LinearLayout get() = binding.fragmentFilesMoshiLayout
    private val noFileImage: ImageView get() = binding.fragmentFilesNofile
    private val nofileLayout: LinearLayout get() = binding.fragmentFilesNofileLayout
    private val sortCheckBox: CheckBox get() = binding.fragmentFilesPaixu
    private val refreshLayout: SmartRefreshLayout get() = binding.fragmentFilesRefreshLayout
    //endregion

    //region ---------- 数据 ----------
    var fileList: MutableList<FilesListBean.Data.mData> = ArrayList()
    private var tempList: MutableList<Any?> = ArrayList()
    private var backupList: MutableList<Any?> = ArrayList()
    /**
     * Filled from the localFile preference while deleting a server record; it holds LocalFileBean
     * entries matched by filekey.
     */
    var localFileList: MutableList<LocalFileBean> = ArrayList()
    private var selectedFiles: MutableList<Any?> = ArrayList()

    /**
     * Labels for the type popup; the tapped row index selects the entry at the same index of
     * fileTypeValues.
     */
    private var fileTypeNames = listOf("所有文档", "仅PDF", "仅Word", "仅Excel", "仅图片")
    var fileTypeValues = listOf("", "pdf", "word", "excel", "image", "ppt", "txt", "cad", "eb")
    /**
     * sortNames and sortValues are parallel by index, so tapping 按大小排序 at row 1 sends
     * new_file_size as sortField.
     */
    private var sortNames = listOf("按时间排序", "按大小排序", "按名称排序")
    var sortValues = listOf("createtime", "new_file_size", "new_file_name")
    /**
     * Parallel to statusValues: row 0 全部 sends -1, row 1 已读 sends 1, and row 2 未读 sends 0.
     */
    private var statusNames = listOf("全部", "已读", "未读")
    var statusValues = listOf(-1, 1, 0)

    /**
     * Requested together, only when read access is missing and the one-time flag is unset, under
     * request code 10024.
     */
    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    //endregion

    private val disposables = CompositeDisposable()
    private val delayedLoad = Runnable { loadFiles() }

    // 本地文件读取完成后（what == 3）在主线程刷新列表
    val handler: Handler = object : Handler() {
        // Runs on the looper of the thread that constructed the fragment. loadFilesWithPermission
        // posts here after its worker thread has replaced fileList.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 3) {
                // Shows the list area when local rows were found; otherwise it shows the
                // empty-state hint with the login button hidden.
                if (fileList.size > 0) {
                    listLayout.visibility = View.VISIBLE
                    nofileLayout.visibility = View.GONE
                } else {
                    nofileLayout.visibility = View.VISIBLE
                    loginTextView.visibility = View.GONE
                    hintText.text = "您还没有作品哦~"
                }
                dismissLoading()
                // A new adapter is always created here, so it matches viewMode and wraps the
                // freshly loaded fileList object.
                if (viewMode == 1) {
                    LogUtil.log("进来了mAdapter1")
                    adapter = FileListAdapter(fileList)
                    listRecyclerView.adapter = adapter
                } else {
                    LogUtil.log("进来了mAdapter2")
                    adapter = FileGridAdapter(fileList)
                    listRecyclerView.adapter = adapter
                }
            }
        }
    }

    //region ---------- 列表 Adapter ----------
    private inner class FileListAdapter(data: MutableList<FilesListBean.Data.mData>) :
        BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files, data) {
        /**
         * List rows and grid cells bind the same fields through bindFileItem; only the item layout
         * differs.
         */
        override fun convert(helper: BaseViewHolder, item: FilesListBean.Data.mData) {
            bindFileItem(helper, item)
        }
    }

    private inner class FileGridAdapter(data: MutableList<FilesListBean.Data.mData>) :
        BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_image_file, data) {
        override fun convert(helper: BaseViewHolder, item: FilesListBean.Data.mData) {
            bindFileItem(helper, item)
        }
    }

    /**
     * Binds the name and two click targets. layoutPosition is read at click time, so it reflects
     * the row's current place in the list; that value later indexes fileList in markFileRead,
     * rename and delete.
     */
    private fun bindFileItem(helper: BaseViewHolder, item: FilesListBean.Data.mData) {
        helper.setText(R.id.item_files_name, item.new_file_name)
        helper.itemView.setOnClickListener {
            // Only unread items trigger a server call; tapping an item already marked read does
            // nothing.
            if (item.isread == 0) {
                markFileRead(item.id.toString(), helper.layoutPosition)
            }
        }
        // Copies the item into the selection fields before building the popup, because
        // showSharePopup and the dialogs it opens read only those fields.
        helper.getView<View>(R.id.item_files_more).setOnClickListener {
            selectedPosition = helper.layoutPosition
            fileId = item.id.toString()
            fileKey = item.filekey
            handleType = item.handle_type
            selectedFileName = item.new_file_name
            shareFileName = item.new_file_name
            shareText = item.downloadurl ?: ""
            // Share is offered when isFileExists finds a local copy or the server gave a non-empty
            // download URL. An item with no local file and a null URL hides the share card.
            canShare = isFileExists(item.new_file_name) || !item.downloadurl.isNullOrEmpty()
            // The popup is rebuilt each time so that the share card and the VIP badge reflect this
            // item and the current VIP status.
            showSharePopup()
            sharePopup?.showAtLocation(listRecyclerView, Gravity.BOTTOM, 0, 0)
        }
    }
    //endregion

    //region ---------- 下拉选项 Adapter ----------
    inner class SortOptionAdapter(
        data: MutableList<FilesPaiXuBean>
    ) : BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, data) {
        /**
         * The row position indexes sortValues, so the popup rows must keep the same order as
         * sortNames.
         */
        override fun convert(helper: BaseViewHolder, item: FilesPaiXuBean) {
            helper.setText(R.id.item_files_type_list_text, item.name)
            helper.itemView.setOnClickListener {
                sortField = sortValues[helper.layoutPosition]
                sortPopup?.dismiss()
                // Any filter change restarts from page 1 in replace mode, so results of the new
                // query never get appended to the old rows.
                page = 1
                loadingMore = false
                showLoading()
                loadFiles()
            }
        }
    }

    inner class StatusOptionAdapter(
        data: MutableList<FilesPaiXuBean>
    ) : BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, data) {
        override fun convert(helper: BaseViewHolder, item: FilesPaiXuBean) {
            helper.setText(R.id.item_files_type_list_text, item.name)
            helper.itemView.setOnClickListener {
                statusCheckBox.text = item.name
                // The checkbox label mirrors the chosen option, and the same reset to page 1
                // follows.
                status = statusValues[helper.layoutPosition]
                statusPopup?.dismiss()
                page = 1
                loadingMore = false
                showLoading()
                loadFiles()
            }
        }
    }
    //endregion

    //region ---------- Popup & Dialog ----------
    fun initSortPopup() {
        // Builds the sort dropdown from sortNames. It is called once from onViewCreated, and
        // mainActivity must already be set because the divider colour reads it with !!.
        val v = LayoutInflater.from(activity).inflate(R.layout.view_paixu_pop, null)
        val lm = LinearLayoutManager(activity)
        val rv = v.findViewById<RecyclerView>(R.id.view_paixu_rv)
        val ll = v.findViewById<LinearLayout>(R.id.view_paixu_layout)
        rv.layoutManager = lm
        rv.addItemDecoration(MyRecyclerViewDivider(activity, 0, DensityUtil.dp2px(1f), ContextCompat.getColor(mainActivity!!, R.color.color999)))
        val list: MutableList<FilesPaiXuBean> = ArrayList()
        sortNames.forEachIndexed { _, name ->
            val bean = FilesPaiXuBean()
            bean.setName(name)
            list.add(bean)
        }
        rv.adapter = SortOptionAdapter(list)
        sortPopup = MyPopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        sortPopup!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        sortPopup?.isFocusable = true
        sortPopup?.isOutsideTouchable = true
        // The sort checkbox stays checked while its popup is open. Unchecking on any dismissal
        // keeps it in sync whether a row, the backdrop or an outside touch closed the popup.
        sortPopup?.setOnDismissListener { sortCheckBox.isChecked = false }
        // The outer layout fills the popup around the list, so a tap beside the options closes it.
        ll.setOnClickListener { sortPopup?.dismiss() }
    }

    /**
     * Built like the sort popup, but the adapter is an anonymous one over the plain label strings,
     * and the chosen label is shown in typeTextView.
     */
    fun initTypePopup() {
        val v = LayoutInflater.from(activity).inflate(R.layout.view_paixu_pop, null)
        val lm = LinearLayoutManager(activity)
        val rv = v.findViewById<RecyclerView>(R.id.view_paixu_rv)
        val ll = v.findViewById<LinearLayout>(R.id.view_paixu_layout)
        rv.layoutManager = lm
        rv.addItemDecoration(MyRecyclerViewDivider(activity, 0, DensityUtil.dp2px(1f), ContextCompat.getColor(mainActivity!!, R.color.color999)))
        rv.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_files_type_list, fileTypeNames) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                helper?.setText(R.id.item_files_type_list_text, item)
                helper?.itemView?.setOnClickListener {
                    typeTextView.text = item
                    // fileTypeFilter is taken from fileTypeValues by row index; an empty value
                    // means no type filter.
                    fileTypeFilter = fileTypeValues[helper.layoutPosition]
                    typePopup?.dismiss()
                    page = 1
                    loadingMore = false
                    showLoading()
                    loadFiles()
                }
            }
        }
        typePopup = MyPopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        typePopup!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        typePopup?.isFocusable = true
        typePopup?.isOutsideTouchable = true
        // Restores the down arrow that onTypeClick switched to up when the popup opened.
        typePopup?.setOnDismissListener { CommonUtils.setDrawableAt(typeTextView, arrowDownIcon, App.ARROW_POSITION) }
        ll.setOnClickListener { typePopup?.dismiss() }
    }

    /**
     * Status dropdown, built the same way as the sort popup but with StatusOptionAdapter.
     */
    fun initStatusPopup() {
        val v = LayoutInflater.from(activity).inflate(R.layout.view_paixu_pop, null)
        val lm = LinearLayoutManager(activity)
        val rv = v.findViewById<RecyclerView>(R.id.view_paixu_rv)
        val ll = v.findViewById<LinearLayout>(R.id.view_paixu_layout)
        rv.layoutManager = lm
        rv.addItemDecoration(MyRecyclerViewDivider(activity, 0, DensityUtil.dp2px(1f), ContextCompat.getColor(mainActivity!!, R.color.color999)))
        val list: MutableList<FilesPaiXuBean> = ArrayList()
        statusNames.forEachIndexed { _, name ->
            val bean = FilesPaiXuBean()
            bean.setName(name)
            list.add(bean)
        }
        rv.adapter = StatusOptionAdapter(list)
        statusPopup = MyPopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        statusPopup!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        statusPopup?.isFocusable = true
        statusPopup?.isOutsideTouchable = true
        statusPopup?.setOnDismissListener { statusCheckBox.isChecked = false }
        ll.setOnClickListener { statusPopup?.dismiss() }
    }

    /**
     * Confirms deletion of a server record. The checkbox decides whether downloaded local copies
     * are removed too, and the work happens in deleteRemoteFile after the dialog closes.
     */
    fun showDeleteDialog(id: String, position: Int, filename: String, filekey: String, handleType: String) {
        if (deleteDialog == null) deleteDialog = AlertDialog.Builder(activity).create()
        // The window content is set after show(), once the dialog has built its own content, so
        // the custom layout is the one that stays; its views are then looked up in that window.
        deleteDialog?.show()
        deleteDialog?.setCanceledOnTouchOutside(true)
        deleteDialog?.setCancelable(true)
        val win = deleteDialog?.window
        win!!.setContentView(R.layout.dialog_caozuo2_hint)
        win.setBackgroundDrawableResource(R.color.transparency)
        win.clearFlags(131080)
        val cancel = win.findViewById<TextView>(R.id.dialog_caozuo2_hint_cancel)
        val ok = win.findViewById<TextView>(R.id.dialog_caozuo2_hint_ok)
        val check = win.findViewById<CheckBox>(R.id.dialog_caozuo2_hint_check)
        win.findViewById<TextView>(R.id.dialog_caozuo2_hint_content).text = Html.fromHtml("确认删除该文件？<br />文件删除后不可恢复")
        // Listeners are reassigned on every call, so they capture the current arguments even
        // though the dialog object is reused.
        cancel.setOnClickListener { deleteDialog?.dismiss() }
        ok.setOnClickListener {
            deleteDialog?.dismiss()
            showLoading()
            // check.isChecked is read at click time and becomes deleteFile.
            deleteRemoteFile(id, position, check.isChecked, filename, filekey, handleType)
        }
    }

    /**
     * Asks for a new base name, prefilled from selectedFileName, checks locally for a name clash,
     * then calls renameFile; position indexes fileList.
     */
    fun showRenameDialog(filekey: String, position: Int) {
        if (renameDialog == null) renameDialog = AlertDialog.Builder(activity).create()
        renameDialog?.show()
        renameDialog?.setCanceledOnTouchOutside(true)
        renameDialog?.setCancelable(true)
        val win = renameDialog?.window
        win!!.setContentView(R.layout.dialog_rename)
        win.setBackgroundDrawableResource(R.color.transparency)
        win.clearFlags(131080)
        val editText = win.findViewById<EditText>(R.id.dialog_rename_edit)
        val cancel = win.findViewById<TextView>(R.id.dialog_rename_cancel)
        val ok = win.findViewById<TextView>(R.id.dialog_rename_ok)
        // The prefill is cut at the first dot: report.final.pdf prefills report, and a name
        // without a dot is used whole.
        val content = if (selectedFileName.contains(".")) selectedFileName.substring(0, selectedFileName.indexOf(".")) else selectedFileName
        editText.setText(content)
        editText.setSelection(editText.text.toString().length)
        ok.setOnClickListener {
            if (editText.text.toString().isNotEmpty()) {
                val item = fileList[position]
                // The clash check builds the path as download directory plus new name plus old
                // extension; typing memo for a.docx checks APP_DOWN_PATH + memo.docx.
                var ext = "." + CommonUtils.getFileExtension(item.new_file_name)
                val newName = editText.text.toString().trim()
                var filepath = App.APP_DOWN_PATH
                // For folderImage types the local copy is a directory without an extension, so the
                // extension is dropped and the check looks for a directory with the new name.
                if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(item.new_file_name).uppercase(Locale.getDefault()))) {
                    filepath = App.APP_DOWN_PATH
                    ext = ""
                }
                // If that file or directory exists, the dialog stays open and no request is sent.
                if (File("$filepath$newName$ext").exists()) {
                    ToastUtil.show("该文件名已存在!")
                    return@setOnClickListener
                }
                showLoading()
                // Only the trimmed base name is sent; renameFile uses the full name the server
                // returns.
                renameFile(filekey, editText.text.toString().trim(), position)
                renameDialog?.dismiss()
            } else ToastUtil.show("请输入新文件名")
        }
        cancel.setOnClickListener { renameDialog?.dismiss() }
    }

    /**
     * Builds a fresh share popup from the current selection fields and assigns it to sharePopup;
     * the caller shows it. Rename and delete pass the fileKey, fileId and selectedPosition
     * captured when the more button was tapped.
     */
    private fun showSharePopup() {
        val v = LayoutInflater.from(activity).inflate(R.layout.view_share_pop, null)
        val card = v.findViewById<RelativeLayout>(R.id.view_share_pop_share)
        val rename = v.findViewById<LinearLayout>(R.id.view_share_pop_rename)
        val del = v.findViewById<LinearLayout>(R.id.view_share_pop_delete)
        val ll = v.findViewById<LinearLayout>(R.id.view_share_pop_layout)
        val vip = v.findViewById<ImageView>(R.id.view_share_pop_share_vip)
        LogUtil.log("isCanShare6:" + canShare)
        // The VIP badge on the share card is hidden only when vipStatus is exactly the string 1.
        if (App.payStatus == "1") vip.visibility = View.GONE else vip.visibility = View.VISIBLE
        if (canShare) card.visibility = View.VISIBLE else card.visibility = View.GONE
        card.setOnClickListener { onShareClick() }
        // Each action closes the share popup after opening its dialog.
        rename.setOnClickListener {
            showRenameDialog(fileKey, selectedPosition)
            sharePopup?.dismiss()
        }
        del.setOnClickListener {
            showDeleteDialog(fileId, selectedPosition, selectedFileName, fileKey, handleType)
            sharePopup?.dismiss()
        }
        sharePopup = MyPopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        sharePopup!!.isFocusable = true
        sharePopup?.isOutsideTouchable = true
        sharePopup?.setOnDismissListener { }
        ll.setOnClickListener { sharePopup?.dismiss() }
    }

    // 本地模式下删除文件，并记录被删除的 filekey
    fun showDeleteConfirm(path: String, position: Int, key: String) {
        // Reuses the same dialog object as showDeleteDialog, rebinding its content and listeners
        // on each call.
        if (deleteDialog == null) deleteDialog = AlertDialog.Builder(activity).create()
        deleteDialog?.show()
        deleteDialog?.setCanceledOnTouchOutside(true)
        deleteDialog?.setCancelable(true)
        val win = deleteDialog?.window
        win!!.setContentView(R.layout.dialog_caozuo2_hint)
        win.setBackgroundDrawableResource(R.color.transparency)
        win.clearFlags(131080)
        val cancel = win.findViewById<TextView>(R.id.dialog_caozuo2_hint_cancel)
        val ok = win.findViewById<TextView>(R.id.dialog_caozuo2_hint_ok)
        val check = win.findViewById<CheckBox>(R.id.dialog_caozuo2_hint_check)
        win.findViewById<TextView>(R.id.dialog_caozuo2_hint_content).text = Html.fromHtml("确认删除该文件？<br />文件删除后不可恢复")
        // In local mode without VIP or login, and outside the excluded channel, the checkbox is
        // hidden because the local file below is deleted regardless of it.
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0" && app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) check.visibility = View.GONE
        cancel.setOnClickListener { deleteDialog?.dismiss() }
        ok.setOnClickListener {
            deleteDialog?.dismiss()
            showLoading()
            val f = File(path)
            if (f.exists()) f.delete()
            // The item is removed from fileList by position, and the remaining list is written
            // back to saveLocalData, so the next loadLocalFiles no longer returns it.
            fileList.removeAt(position)
            val str = Gson().toJson(fileList)
            commonHelper.putString("saveLocalData", str)
            // Keys accumulate as a comma-terminated list: a stored value of a, plus key b gives
            // a,b, and an empty store plus b gives b,.
            var keys = StringBuffer()
            if (commonHelper.getString("delFileKey").isNotEmpty()) {
                keys = StringBuffer(commonHelper.getString("delFileKey"))
                keys.append(key)
                keys.append(",")
            } else {
                keys.append(key)
                keys.append(",")
            }
            LogUtil.log("delFileKey==$keys")
            commonHelper.putString("delFileKey", keys.toString())
            adapter?.notifyDataSetChanged()
            dismissLoading()
        }
    }

    /**
     * Decides how the selected item is shared. Non-VIP users are sent to OpenVipActivity with the
     * item's handle_type. folderImage types share the directory's contents, files found locally
     * are shared as a stream, and anything else shares its download URL as text.
     */
    private fun onShareClick() {
        if (App.payStatus != "1") {
            val intent = Intent(mainActivity, OpenVipActivity::class.java)
            intent.putExtra("handle_type", handleType)
            startActivity(intent)
            sharePopup?.dismiss()
            return
        }
        // The folderImage check runs first, so such items go to shareFolder even when a single
        // file with that name also exists.
        if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(shareFileName).uppercase(Locale.getDefault()))) {
            shareFolder(App.APP_DOWN_PATH + selectedFileName.substringBefore("."))
        } else if (isFileExists(selectedFileName)) {
            var filepath: String
            // Images may sit in the download directory, the backup directory or the tf/ folder; the
            // download path wins when several exist.
            if (FileTypeHelper.imageExts.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(shareFileName).uppercase(Locale.getDefault()))) {
                filepath = App.APP_DOWN_PATH + selectedFileName
                if (!File(filepath).exists()) {
                    filepath = CommonUtils.getDcimPath() + selectedFileName
                }
                if (!File(filepath).exists()) {
                    filepath = App.APP_DOWN_PATH + App.APP_FOLDER + "tf/" + selectedFileName
                }
            } else {
                filepath = App.APP_DOWN_PATH + selectedFileName
            }
            val intent = Intent("android.intent.action.SEND")
            // This resolves to the app's own package name, and the FileProvider authority is that
            // name plus .fileprovider.
            val packageName = mainActivity!!.packageManager.getPackageInfo(mainActivity!!.packageName, 0).packageName
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(mainActivity!!, "$packageName.fileprovider", File(filepath))
            } else {
                Uri.fromFile(File(filepath))
            }
            intent.putExtra("android.intent.extra.STREAM", uri)
            intent.type = FileTypeHelper.getInstance().getMimeType(shareFileName)
            startActivity(Intent.createChooser(intent, "分享" + selectedFileName + "到"))
            // Counts the share in analytics and, for VIP users, on the server.
            reportShare(shareFileName)
        } else {
            // Fallback when no local copy exists: the text is the item's download URL, possibly
            // empty.
            val text = shareText
            val intent = Intent("android.intent.action.SEND")
            intent.putExtra("android.intent.extra.TEXT", text)
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, "分享到"))
            reportShare(shareFileName)
        }
        sharePopup?.dismiss()
    }

    /**
     * Shares every file directly inside the directory at path. Nothing happens when path is
     * missing or is not a directory.
     */
    fun shareFolder(path: String) {
        LogUtil.log("fileFolderShare:$path")
        val file = File(path)
        if (file.exists() && file.isDirectory) {
            val list = file.listFiles().toList()
            val packageName = mainActivity!!.packageManager.getPackageInfo(mainActivity!!.packageName, 0).packageName
            val intent = Intent("android.intent.action.SEND")
            val paths = ArrayList<String>()
            // A single file is sent with ACTION_SEND and its own MIME type. Two or more go through
            // ACTION_SEND_MULTIPLE with one content URI per file.
            if (list.size == 1) {
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(mainActivity!!, "$packageName.fileprovider", File(list[0].path))
                } else {
                    Uri.fromFile(File(list[0].path))
                }
                paths.add(list[0].path)
                intent.putExtra("android.intent.extra.STREAM", uri)
                intent.type = FileTypeHelper.getInstance().getMimeType(CommonUtils.getFileNameFromPath(list[0].path))
                startActivity(Intent.createChooser(intent, "分享" + CommonUtils.getFileNameFromPath(list[0].path) + "到"))
            } else if (list.size > 1) {
                val multiPackageName = mainActivity!!.packageManager.getPackageInfo(mainActivity!!.packageName, 0).packageName
                val multiIntent = Intent("android.intent.action.SEND_MULTIPLE")
                val texts = ArrayList<CharSequence>()
                val uris = ArrayList<Uri>()
                for (i in 0 until list.size) {
                    // One copy of the app title string is added as EXTRA_TEXT for each file,
                    // parallel to the URI list.
                    texts.add(getString(R.string.title_name))
                    val item = File(list[i].path)
                    val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(mainActivity!!, "$multiPackageName.fileprovider", item)!!
                    } else {
                        Uri.fromFile(item)!!
                    }
                    uris.add(uri)
                }
                multiIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris)
                multiIntent.putCharSequenceArrayListExtra("android.intent.extra.TEXT", texts)
                LogUtil.log("list path===" + list[0] + " list size==" + list.size)
                // The MIME type for the whole batch comes from the first file only, so every file
                // is labelled with that one type.
                multiIntent.type = FileTypeHelper.getInstance().getMimeType(list[0].path)
                startActivity(Intent.createChooser(multiIntent, "分享到..."))
            }
        }
    }
    //endregion


    //region ---------- 核心业务 ----------
    fun loadFiles() {
        // Fetches one page with the current query fields and renders it. The response decides
        // between replacing or appending fileList, showing the empty state, undoing a load-more
        // page, or handling a lost login (code 401).
        val packageName = AppUtils.getAppPackageName()
        // Marks fileList as server data for onHiddenChanged.
        listLoading = false
        disposables.add(ApiClient.getService().getFilesList(keyword, page.toString(), pageSize.toString(), sortField, sortOrder, fileTypeFilter, status, packageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { bean: FilesListBean? ->
                dismissLoading()
                // Branches, in order: a non-null response with code 1 and rows, code 1 with an
                // empty page, code 1 without data, code 401, other codes, and a null response.
                if (bean != null) {
                    if (bean.code == 1) {
                        if (bean.data != null) {
                            if (bean.data.data != null && bean.data.data.size > 0) {
                                nofileLayout.visibility = View.GONE
                                listLayout.visibility = View.VISIBLE
                                // Load-more appends to the existing list; any other load replaces
                                // fileList with the response's list object itself.
                                if (loadingMore) {
                                    fileList.addAll(bean.data.data)
                                } else {
                                    fileList = bean.data.data
                                }
                                if (listCaozuoLayout.visibility == View.GONE) {
                                    listCaozuoLayout.visibility = View.VISIBLE
                                }
                                LogUtil.log("handle_typehandle_typehandle_type:" + fileList[0].handle_type)
                                if (viewMode == 1) {
                                    LogUtil.log("进来了mAdapter3")
                                    // The adapter is created only on the first successful load.
                                    // After that, setNewData hands it the current fileList, which
                                    // matters after a replacement, when fileList points to a new
                                    // object.
                                    if (adapter == null) {
                                        adapter = FileListAdapter(fileList)
                                        listRecyclerView.adapter = adapter
                                    } else {
                                        adapter?.setNewData(fileList)
                                        adapter?.notifyDataSetChanged()
                                    }
                                } else {
                                    LogUtil.log("进来了mAdapter4")
                                    if (adapter == null) {
                                        adapter = FileGridAdapter(fileList)
                                        listRecyclerView.adapter = adapter
                                    } else {
                                        adapter?.setNewData(fileList)
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                            } else if (loadingMore && page > 1) {
                                // An empty page while loading more means the end was reached. The
                                // page goes back by one so the next pull asks for the same page
                                // again: page 4 empty returns page to 3.
                                page -= 1
                                ToastUtil.show("没有更多数据!")
                            } else {
                                // With no type filter and no login, the empty state shows the
                                // search-specific hint once and the generic hint otherwise, then
                                // returns before the shared empty-state lines below.
                                if (fileTypeFilter.isEmpty() && App.getInstance().token.isEmpty()) {
                                    LogUtil.log("进来了22")
                                    nofileLayout.visibility = View.VISIBLE
                                    listLayout.visibility = View.GONE
                                    if (searching) {
                                        searching = false
                                        hintText.text = "暂无相关文档"
                                    } else {
                                        hintText.text = resources.getString(R.string.files_nofile_hint)
                                    }
                                    loginTextView.visibility = View.GONE
                                    return@doOnNext
                                }
                                LogUtil.log("进来了11")
                                nofileLayout.visibility = View.VISIBLE
                                listLayout.visibility = View.GONE
                            }
                        } else {
                            // Code 1 without a data object: a load-more undoes its page, while
                            // with a type filter active the shown rows are cleared so rows from
                            // the previous query do not remain.
                            if (loadingMore && page > 1) {
                                page -= 1
                            } else if (fileTypeFilter.isNotEmpty()) {
                                adapter?.setNewData(ArrayList())
                                adapter?.notifyDataSetChanged()
                            }
                            ToastUtil.show("没有数据了!")
                        }
                    } else if (bean.code == 401) {
                        // Code 401 resets the query state, shows the login prompt in place of the
                        // list, and asks MainActivity to start login.
                        page = 1
                        keyword = ""
                        status = -1
                        statusCheckBox.text = "全部"
                        sortField = ""
                        sortOrder = ""
                        loadingMore = false
                        loginTextView.visibility = View.VISIBLE
                        nofileLayout.visibility = View.VISIBLE
                        listLayout.visibility = View.GONE
                        hintText.text = "请登录后查看转换文档列表"
                        mainActivity?.toLogin()
                    } else {
                        if (loadingMore && page > 1) {
                            page -= 1
                        } else if (fileTypeFilter.isNotEmpty()) {
                            adapter?.setNewData(ArrayList())
                            adapter?.notifyDataSetChanged()
                        }
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    // A null response takes the same rollback as the error callback below.
                    if (loadingMore && page > 1) {
                        page -= 1
                    } else if (fileTypeFilter.isNotEmpty()) {
                        adapter?.setNewData(ArrayList())
                        adapter?.notifyDataSetChanged()
                    }
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoading()
                if (loadingMore && page > 1) {
                    page -= 1
                } else if (fileTypeFilter.isNotEmpty()) {
                    adapter?.setNewData(ArrayList())
                    adapter?.notifyDataSetChanged()
                }
                ToastUtil.show("服务异常!")
            }
            .subscribe({}, {}))
    }

    /**
     * Marks an item read on the server. On success it sets isread to 1 on the item at position so
     * the row redraws without a reload.
     */
    fun markFileRead(id: String, position: Int) {
        ApiClient.getService().markRead(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { bean: BaseSocketBean? ->
                dismissLoading()
                if (bean != null) {
                    if (bean.code == 1) {
                        fileList[position].setIsread(1)
                        adapter?.notifyDataSetChanged()
                    } else {
                        ToastUtil.show(bean.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoading()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Reads the saved item list from the saveLocalData preference, prunes it with
     * FileTypeUtil.filterLocalFiles, saves the pruned list back and returns it newest first. An
     * empty preference gives an empty list. It runs on a worker thread via
     * loadFilesWithPermission.
     */
    fun loadLocalFiles(): MutableList<FilesListBean.Data.mData> {
        var list: MutableList<FilesListBean.Data.mData> = ArrayList()
        val localFiles: String = commonHelper.getString("saveLocalData")!!
        if (localFiles.isNotEmpty()) {
            val type = object : TypeToken<MutableList<FilesListBean.Data.mData>>() {}.type
            // Gson builds the list through the TypeToken so that the elements are mData objects.
            list = Gson().fromJson<Any>(localFiles, type) as MutableList<FilesListBean.Data.mData>
            FileTypeUtil.filterLocalFiles(list)
            val json = Gson().toJson(list)
            // Writing the filtered list back keeps pruned entries from coming back on the next
            // read.
            commonHelper.putString("saveLocalData", json)
        }
        sortFileList(list)
        LogUtil.log("list==" + list.size)
        return list
    }

    fun sortFileList(mlist: MutableList<FilesListBean.Data.mData>) {
        // Compares second with first, so larger createtime values come first: items at 300, 100
        // and 200 end up ordered 300, 200, 100.
        Collections.sort(mlist, Comparator { first, second -> compareValues(second.createtime, first.createtime) })
    }

    /**
     * Local-mode loader. It calls C and B with false, the opposite of the server-mode setup, hides
     * the search bar, empty state and toolbar, and then reads the list off the main thread.
     */
    fun loadFilesWithPermission() {
        // Flags fileList as local data until the next loadFiles.
        listLoading = true
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        searchLayout.visibility = View.GONE
        nofileLayout.visibility = View.GONE
        listCaozuoLayout.visibility = View.GONE
        // fileList is reassigned on the worker thread. Posting the message with what 3 is what
        // brings the result to the UI, where the handler installs a new adapter.
        val task = Runnable {
            fileList = loadLocalFiles()
            val message = Message()
            message.what = 3
            handler.sendMessage(message)
        }
        ThreadPoolManager.getInstance().execute(task)
    }

    /**
     * Opens the image viewer with a one-element JSON list holding path, starting at index 0.
     */
    fun previewImage(path: String, handleType: String) {
        val list: MutableList<FolderFileBean> = ArrayList()
        val bean = FolderFileBean()
        bean.setPath(path)
        list.add(bean)
        val intent = Intent(mainActivity, ImageYuLan2Activity::class.java)
        intent.putExtra("data", Gson().toJson(list))
        intent.putExtra("pos", 0)
        intent.putExtra("handle_type", handleType)
        startActivity(intent)
    }

    /**
     * Starts CadListActivity with the given path and handle type as extras.
     */
    fun openCadList(path: String, handleType: String) {
        val intent = Intent(activity, CadListActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("handle_type", handleType)
        startActivity(intent)
    }

    /**
     * Looks for a local copy by name only. Image types are checked in the download directory, then
     * the backup directory, then the tf/ folder under the app folder; other types are checked only
     * in the download directory.
     */
    fun isFileExists(filename: String): Boolean {
        // Type membership is a case-insensitive substring test of the extension against the
        // FileFormats.image string.
        if (FileTypeHelper.imageExts.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(filename).uppercase(Locale.getDefault()))) {
            val backupPath = CommonUtils.getDcimPath() + filename
            val downPath = App.APP_DOWN_PATH + filename
            val compressPath = App.APP_DOWN_PATH + App.APP_FOLDER + "tf/" + filename
            val backupFile = File(backupPath)
            val downFile = File(downPath)
            val compressFile = File(compressPath)
            LogUtil.log("filepath2filepath2:$downPath")
            if (downFile.exists()) {
                return true
            }
            if (backupFile.exists()) {
                return true
            }
            if (compressFile.exists()) {
                return true
            }
        } else {
            val filepath = App.APP_DOWN_PATH + filename
            if (File(filepath).exists()) {
                return true
            }
        }
        return false
    }

    /**
     * Pull-to-refresh restarts at page 1 in replace mode. loadFiles is only started here, not
     * awaited, before refreshLayout.finishRefresh is called.
     */
    private fun onRefresh() {
        page = 1
        loadingMore = false
        loadFiles()
        refreshLayout.finishRefresh()
    }

    /**
     * Load-more advances the page first; loadFiles undoes the increment if that page comes back
     * empty or fails.
     */
    private fun onLoadMore() {
        page++
        loadingMore = true
        loadFiles()
        refreshLayout.finishLoadMore()
    }

    /**
     * Toggles between list mode (viewMode 1, linear manager, list divider, no padding) and grid
     * mode (viewMode 2, three-column manager, grid divider, side padding). The local-mode branch
     * does the same switch and returns early. Each switch installs a new adapter over the same
     * fileList.
     */
    private fun onMoshiClick(gridLayoutManager: GridLayoutManager, linearLayoutManager: LinearLayoutManager) {
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0") {
            if (app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) {
                if (viewMode == 1) {
                    LogUtil.log("进来了mAdapter6")
                    viewMode = 2
                    moshiImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            mainActivity!!.applicationContext,
                            R.drawable.fragment_files_moshi2
                        )
                    )
                    listRecyclerView.setPadding(
                        DensityUtil.dp2px(14f),
                        0,
                        DensityUtil.dp2px(14f),
                        DensityUtil.dp2px(7f)
                    )

                    //网格模式
                    listRecyclerView.layoutManager = gridLayoutManager
                    // Decorations are swapped rather than stacked, so only the spacing of the
                    // current mode applies.
                    listRecyclerView.removeItemDecoration(listDivider!!)
                    listRecyclerView.addItemDecoration(gridDivider!!)
                    adapter = FileGridAdapter(fileList)
                    listRecyclerView.adapter = adapter
                    return
                }
                LogUtil.log("进来了mAdapter7")
                viewMode = 1
                moshiImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        mainActivity!!.applicationContext,
                        R.drawable.files_moshi
                    )
                )
                listRecyclerView.setPadding(0, 0, 0, 0)

                //列表
                listRecyclerView.layoutManager = linearLayoutManager
                listRecyclerView.removeItemDecoration(gridDivider!!)
                listRecyclerView.addItemDecoration(listDivider!!)
                adapter = FileListAdapter(fileList)
                listRecyclerView.adapter = adapter
                return
            }
        }

        // General path, used outside local mode, with the same toggle as above.
        if (viewMode == 1) {
            LogUtil.log("进来了mAdapter8")
            viewMode = 2
            moshiImage.setImageDrawable(
                ContextCompat.getDrawable(
                    mainActivity!!.applicationContext,
                    R.drawable.fragment_files_moshi2
                )
            )
            listRecyclerView.setPadding(
                DensityUtil.dp2px(14f),
                0,
                DensityUtil.dp2px(14f),
                DensityUtil.dp2px(7f)
            )

            //网格模式
            listRecyclerView.layoutManager = gridLayoutManager
            listRecyclerView.removeItemDecoration(listDivider!!)
            listRecyclerView.addItemDecoration(gridDivider!!)
            adapter = FileGridAdapter(fileList)
            listRecyclerView.adapter = adapter
        } else {
            LogUtil.log("进来了mAdapter9")
            viewMode = 1
            moshiImage.setImageDrawable(
                ContextCompat.getDrawable(
                    mainActivity!!.applicationContext,
                    R.drawable.files_moshi
                )
            )
            listRecyclerView.setPadding(0, 0, 0, 0)

            //列表
            listRecyclerView.layoutManager = linearLayoutManager
            listRecyclerView.removeItemDecoration(gridDivider!!)
            listRecyclerView.addItemDecoration(listDivider!!)
            adapter = FileListAdapter(fileList)
            listRecyclerView.adapter = adapter
        }
    }

    /**
     * Opens the type popup 10dp below the selector and shows the up arrow until the popup is
     * dismissed.
     */
    private fun onTypeClick() {
        typePopup?.showAsDropDown(typeTextView, 0, DensityUtil.dp2px(10f))
        CommonUtils.setDrawableAt(typeTextView, arrowUpIcon, App.ARROW_POSITION)
    }

    /**
     * Renames the file on the server, then renames any matching local copy to the returned name
     * and updates the item's name and URLs in fileList. g is the fileList index captured when the
     * dialog opened.
     */
    fun renameFile(filekey: String, newName: String, g: Int) {
        LogUtil.log("filekey:" + filekey + "----newName:" + newName + "----AppUtils.getAppPackageName():" + AppUtils.getAppPackageName())
        ApiClient.getService().renameFile(filekey, newName, App.getInstance().token, AppUtils.getAppPackageName())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { downFileInForBean: DownFileInForBean? ->
                LogUtil.log("downFileInForBean:" + Gson().toJson(downFileInForBean))
                dismissLoading()
                if (downFileInForBean != null) {
                    if (downFileInForBean.code == 1) {
                        // Local paths are built from the old name still held in fileList[g], so
                        // they must be worked out before setNew_file_name below.
                        if (FileTypeHelper.imageExts.uppercase(Locale.getDefault())
                                .contains(CommonUtils.getFileExtension(fileList[g].new_file_name).uppercase(Locale.getDefault()))
                        ) {
                            val filepath1 = CommonUtils.getDcimPath() + fileList[g].new_file_name
                            val filepath2 = App.APP_DOWN_PATH + fileList[g].new_file_name
                            val file1 = File(filepath1)
                            // The copy in the download directory is renamed first; the backup copy
                            // only when the download copy is missing.
                            if (File(filepath2).exists()) {
                                FileUtils.rename(filepath2, downFileInForBean.data.new_file_name)
                            } else if (file1.exists()) {
                                FileUtils.rename(filepath1, downFileInForBean.data.new_file_name)
                            }
                        } else if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                                .contains(CommonUtils.getFileExtension(fileList[g].new_file_name).uppercase(Locale.getDefault()))
                        ) {
                            // folderImage items live in a directory named without an extension:
                            // old name a.x maps to directory a, which is renamed to the new name
                            // cut at its first dot.
                            val filepath1 =
                                App.APP_DOWN_PATH + fileList[g].new_file_name.substring(0, fileList[g].new_file_name.indexOf("."))
                            if (File(filepath1).exists()) {
                                FileUtils.rename(
                                    filepath1,
                                    downFileInForBean.data.new_file_name
                                        .substring(0, downFileInForBean.data.new_file_name.indexOf("."))
                                )
                            }
                        } else {
                            val filepath = App.APP_DOWN_PATH + fileList[g].new_file_name
                            if (File(filepath).exists()) {
                                FileUtils.rename(filepath, downFileInForBean.data.new_file_name)
                            }
                        }
                        // The download and file URLs are taken from the response as well, so later
                        // shares use the renamed location.
                        fileList[g].setDownloadurl(downFileInForBean.data.downloadurl)
                        fileList[g].setFileurl(downFileInForBean.data.fileurl)

                        if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                                .contains(CommonUtils.getFileExtension(fileList[g].new_file_name).uppercase(Locale.getDefault()))
                        ) {
                            fileList[g].setNew_file_name(downFileInForBean.data.new_file_name)
                            adapter?.notifyDataSetChanged()
                        } else {
                            fileList[g].setNew_file_name(downFileInForBean.data.new_file_name)
                            adapter?.notifyDataSetChanged()
                        }
                        ToastUtil.show("修改成功!")
                    } else {
                        ToastUtil.show(downFileInForBean.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable ->
                LogUtil.log("it111:" + throwable.message)
                dismissLoading()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * 删除远端记录，并按需删除本地文件
     */
    fun deleteRemoteFile(
        id: String,
        position: Int,
        deleteFile: Boolean,
        filename: String,
        filekey: String,
        handleType: String
    ) {
        // Deletes the record by id on the server. Local cleanup and the reload happen only when
        // the response code is 1.
        ApiClient.getService().deleteFile(app.token, id, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { baseSocketBean: BaseSocketBean? ->
                dismissLoading()
                if (baseSocketBean != null) {
                    if (baseSocketBean.code == 1) {
                        // The localFile preference holds a JSON list of LocalFileBean. Entries
                        // with this filekey are dropped and the rest written back, or an empty
                        // string is stored when none remain.
                        val localFiles = commonHelper.getString("localFile")
                        if (localFiles.isNotEmpty()) {
                            val type = object : TypeToken<MutableList<LocalFileBean>>() {}.type
                            val saveFileList: MutableList<LocalFileBean> = ArrayList()
                            localFileList = Gson().fromJson<Any>(commonHelper.getString("localFile"), type) as MutableList<LocalFileBean>
                            for (localFileBean in localFileList) {
                                if (filekey == localFileBean.filekey) {
                                    val compressFile = File(App.APP_DOWN_PATH + App.APP_FOLDER + "tf/" + filename)
                                    // Local copies are removed only when the user ticked the
                                    // checkbox, passed in as deleteFile.
                                    if (deleteFile && compressFile.exists()) {
                                        compressFile.delete()
                                    }
                                } else {
                                    saveFileList.add(localFileBean)
                                }
                            }
                            if (saveFileList.size > 0) {
                                commonHelper.putString("localFile", Gson().toJson(saveFileList))
                            } else {
                                commonHelper.putString("localFile", "")
                            }
                        }
                        // Compressed images live in the tf/ folder, so they are removed there even
                        // when no localFile entry matched.
                        if (handleType == "imagecompress") {
                            val compressFile = File(App.APP_DOWN_PATH + App.APP_FOLDER + "tf/" + filename)
                            if (deleteFile && compressFile.exists()) {
                                compressFile.delete()
                            }
                        }
                        // The copy in the download directory is removed under the same checkbox
                        // condition.
                        val originFile = File(App.APP_DOWN_PATH + filename)
                        if (deleteFile && originFile.exists()) {
                            originFile.delete()
                        }
                        // After a successful delete, the list reloads from page 1 in replace mode.
                        loadingMore = false
                        page = 1
                        showLoading()
                        loadFiles()
                    }
                    // The server's message is shown for every non-null response, successful or
                    // not.
                    ToastUtil.show(baseSocketBean.msg)
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissLoading()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    /**
     * Always records the share analytics event. Only VIP users also report the share count to the
     * server, and its result is ignored.
     */
    fun reportShare(filename: String) {
        MobclickAgent.onEvent(activity, "files_click_share")
        if (App.payStatus != "1") {
            return
        }
        ApiClient.getService().reportEvent("7", "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { }
            .doOnError { }
            .subscribe({}, {})
    }

    /**
     * Event bus handler on the main thread that reloads for any MainEvent. In local mode it reads
     * local files if read permission is held, or else requests permissions once. Otherwise it
     * clears the rows, refreshes FileTypeUtil and starts loadFiles two seconds later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: MainEvent) {
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0") {
            if (app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) {
                if (fileList.isNotEmpty()) {
                    fileList.clear()
                }
                nofileLayout.visibility = View.GONE
                // The storage read is started only when read permission is already granted.
                if (ContextCompat.checkSelfPermission(
                        mainActivity!!,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    loadFilesWithPermission()
                    return
                }
                // The isCheckPermissions flag limits the request to once while that preference is
                // kept; later events without permission just return with the list empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !commonHelper.getBoolean("isCheckPermissions", false)
                ) {
                    CommonUtils.requestPermissionsWithCode(mainActivity, storagePermissions, 10024)
                    commonHelper.putBoolean("isCheckPermissions", true)
                }
                return
            }
        }
        if (fileList.isNotEmpty()) {
            fileList.clear()
            adapter?.notifyDataSetChanged()
        }
        hintText.text = resources.getString(R.string.files_nofile_hint)
        loginTextView.visibility = View.GONE
        page = 1
        showLoading()
        FileTypeUtil.refresh()
        // The load is delayed by 2000 ms through the fragment's handler, so loadFiles also runs on
        // the main thread.
        handler.postDelayed(delayedLoad, 2000L)
        // VIP users have the ad area emptied and hidden.
        if (App.payStatus == "1") {
            adLayout.removeAllViews()
            adLayout.visibility = View.GONE
        }
    }

    /**
     * When the fragment becomes visible again, it picks a mode and reloads. The modes are local
     * mode without login, server mode in offline configuration with login, normal logged-in mode,
     * or the login prompt. Analytics events are sent in every visible case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            MobclickAgent.onEvent(activity, "enter_file_page")
            run {
                // Unlike the other local-mode tests in this class, this one does not check
                // vipStatus.
                if (ChannelUtils.isLocalMode(mainActivity) && !App.getInstance().appChannel.contains("搜狗")) {
                    if (app.token.isEmpty()) {
                        LogUtil.log("token.isEmpty")
                        // If the last load came from the server, its adapter and rows are dropped
                        // before the local read replaces them.
                        if (!listLoading) {
                            adapter = null
                            if (fileList.isNotEmpty()) {
                                fileList.clear()
                            }
                        }
                        if (ContextCompat.checkSelfPermission(
                                mainActivity!!,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            showLoading()
                            loadFilesWithPermission()
                            return@run
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !commonHelper.getBoolean("isCheckPermissions", false)
                        ) {
                            CommonUtils.requestPermissionsWithCode(mainActivity, storagePermissions, 10024)
                            commonHelper.putBoolean("isCheckPermissions", true)
                        }
                        return@run
                    }
                    refreshLayout.setEnableRefresh(true)
                    refreshLayout.setEnableLoadMore(true)
                    searchLayout.visibility = View.VISIBLE
                    listCaozuoLayout.visibility = View.GONE
                    loginTextView.visibility = View.GONE
                    // The opposite case: local rows are dropped before the server load.
                    if (listLoading) {
                        adapter = null
                        if (fileList.isNotEmpty()) {
                            fileList.clear()
                        }
                    }
                    page = 1
                    hintText.text = resources.getString(R.string.files_nofile_hint)
                    searchEdit.setText("")
                    status = -1
                    statusCheckBox.text = "全部"
                    keyword = ""
                    sortField = ""
                    sortOrder = ""
                    loadingMore = false
                    showLoading()
                    loadFiles()
                    return@run
                }
                // Normal logged-in mode resets every query field, clears the search box and
                // reloads page 1.
                if (app.token.isNotEmpty()) {
                    searchLayout.visibility = View.VISIBLE
                    listCaozuoLayout.visibility = View.VISIBLE
                    loginTextView.visibility = View.GONE
                    page = 1
                    hintText.text = resources.getString(R.string.files_nofile_hint)
                    searchEdit.setText("")
                    status = -1
                    statusCheckBox.text = "全部"
                    keyword = ""
                    sortField = ""
                    sortOrder = ""
                    loadingMore = false
                    showLoading()
                    loadFiles()
                    FileTypeUtil.refresh()
                } else {
                    // Not logged in: the query state and rows are cleared and the login prompt is
                    // shown; no request is made.
                    page = 1
                    keyword = ""
                    status = -1
                    statusCheckBox.text = "全部"
                    sortField = ""
                    sortOrder = ""
                    searchEdit.setText("")
                    loadingMore = false
                    fileList.clear()
                    loginTextView.visibility = View.VISIBLE
                    if (nofileLayout.visibility == View.GONE) {
                        nofileLayout.visibility = View.VISIBLE
                        listLayout.visibility = View.GONE
                    }
                    hintText.text = "请登录后查看转换文档列表"
                }
            }
            val map = HashMap<String, String>()
            map["page"] = "文件库"
            MobclickAgent.onEvent(activity, "page_files", map)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Outside local mode, reloads page 1 when pendingRefresh was set by opening the operate
     * screen.
     */
    override fun onResume() {
        super.onResume()
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0") {
            if (app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) {
                return
            }
        }
        if (pendingRefresh) {
            pendingRefresh = false
            page = 1
            loadingMore = false
            showLoading()
            loadFiles()
        }
    }

    /**
     * Wires all listeners, builds the popups, registers for events and decides the initial mode:
     * local files, the login prompt, or the first server page.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(activity)
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // and binding exist.
        EventBus.getDefault().register(this)
        val map = HashMap<String, String>()
        map["page"] = "文件库"
        MobclickAgent.onEvent(activity, "page_files", map)
        MobclickAgent.onEvent(activity, "enter_file_page")

        arrowDownIcon = ContextCompat.getDrawable(
            mainActivity!!,
            R.drawable.arrows_down_hei
        )
        arrowUpIcon =
            ContextCompat.getDrawable(mainActivity!!, R.drawable.arrows_up_hei)
        // Shows the storage path with the SD card root replaced by a readable label.
        listPathHint.text =
            "文件储存位置：" + App.APP_DOWN_PATH.replace(StorageUtil.getRootPath(), "手机存储", false)

        //搜索
        seekImage.setOnClickListener {
            // The search button is ignored in local mode and when not logged in. Like the
            // keyboard action, it restarts at page 1.
            if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0") {
                if (app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) {
                    return@setOnClickListener
                }
            }
            if (app.token.isEmpty()) {
                return@setOnClickListener
            }
            searching = true
            keyword = searchEdit.text.toString()
            page = 1
            loadingMore = false
            showLoading()
            loadFiles()
        }
        // Keyboard search resets to page 1, and the keyboard is hidden even when not logged in.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (app.token.isNotEmpty()) {
                    keyword = searchEdit.text.toString()
                    page = 1
                    loadingMore = false
                    searching = true
                    showLoading()
                    loadFiles()
                }
                CommonUtils.hideKeyboard(searchEdit)
            }
            // Returning false leaves the editor action to the default handling as well.
            false
        }

        //操作
        caozuoLayout.setOnClickListener {
            // The current rows are passed as JSON along with viewMode, and pendingRefresh makes
            // onResume reload afterwards.
            pendingRefresh = true
            val json: String = Gson().toJson(fileList)
            val intent = Intent(activity, FilesOperateActivity::class.java)
            intent.putExtra("type", viewMode)
            intent.putExtra("data", json)
            startActivity(intent)
        }

        //列表.网格
        val gridLayoutManager = GridLayoutManager(activity, 3)
        // Both managers are created once and reused by onMoshiClick. The fragment starts in list
        // mode with the list divider attached.
        val linearLayoutManager = LinearLayoutManager(activity)
        listRecyclerView.layoutManager = linearLayoutManager
        listDivider = MyRecyclerViewDivider(
            activity,
            0,
            DensityUtil.dp2px(1f),
            ContextCompat.getColor(
                mainActivity!!.applicationContext,
                R.color.theme_bg
            )
        )
        // 7dp cell spacing, attached only while grid mode is active.
        gridDivider = RecycleGridDivider(
            DensityUtil.dp2px(7f)
        )
        listRecyclerView.addItemDecoration(listDivider!!)
        initSortPopup()
        initTypePopup()
        initStatusPopup()
        // Builds an initial share popup so sharePopup is non-null before any item is tapped.
        showSharePopup()

        //下拉刷新
        refreshLayout.setDragRate(0.6f)
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setRefreshHeader(ClassicsHeader(activity))
        refreshLayout.setRefreshFooter(ClassicsFooter(activity))
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setDisableContentWhenLoading(true)
        refreshLayout.setOnRefreshListener { onRefresh() }
        refreshLayout.setOnLoadMoreListener { onLoadMore() }

        moshiLayout.setOnClickListener { onMoshiClick(gridLayoutManager, linearLayoutManager) }
        typeTextView.setOnClickListener { onTypeClick() }
        // Both checkboxes open their dropdown 36dp to the left of and 10dp below themselves.
        statusCheckBox.setOnClickListener {
            statusPopup?.showAsDropDown(
                statusCheckBox, -DensityUtil.dp2px(
                    36f
                ), DensityUtil.dp2px(10f)
            )
        }
        sortCheckBox.setOnClickListener {
            sortPopup?.showAsDropDown(
                sortCheckBox, -DensityUtil.dp2px(
                    36f
                ), DensityUtil.dp2px(10f)
            )
        }
        if (ChannelUtils.isGreenTheme(activity)) {
            loginTextView.setBackgroundResource(R.drawable.btn_00d2c7_bg_5)
            noFileImage.setImageResource(R.drawable.files_nofile)
        }
        // Initial mode: local mode shows the empty hint and reads local files when permission is
        // granted. Otherwise a logged-out user sees the login prompt, and a logged-in user gets
        // page 1.
        run {
            if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0") {
                if (app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) {
                    refreshLayout.setEnableRefresh(false)
                    refreshLayout.setEnableLoadMore(false)
                    searchLayout.visibility = View.GONE
                    nofileLayout.visibility = View.VISIBLE
                    listCaozuoLayout.visibility = View.GONE
                    loginTextView.visibility = View.GONE
                    hintText.text = "您还没有作品哦~"

                    // 已有存储权限时直接读取本地文件
                    if (ContextCompat.checkSelfPermission(
                            mainActivity!!,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        showLoading()
                        loadFilesWithPermission()
                        return@run
                    }
                    // Without permission, the request is made once, guarded by the same flag as in
                    // mainEvent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !commonHelper.getBoolean("isCheckPermissions", false)
                    ) {
                        CommonUtils.requestPermissionsWithCode(mainActivity, storagePermissions, 10024)
                        commonHelper.putBoolean("isCheckPermissions", true)
                    }
                    return@run
                }
            }
            if (app.token.isEmpty()) {//没登录
                if (nofileLayout.visibility == View.GONE) {
                    nofileLayout.visibility = View.VISIBLE
                    listLayout.visibility = View.GONE
                }
                hintText.text = "请登录后查看转换文档列表"
            } else {//已登录
                hintText.text = resources.getString(R.string.files_nofile_hint)
                loginTextView.visibility = View.GONE
                showLoading()
                loadFiles()
            }
        }
        loginTextView.setOnClickListener {
            mainActivity?.toLogin()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept until onDestroyView.
        _binding = FragmentFilesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy, and the view getters above throw from
        // this point.
        handler.removeCallbacks(delayedLoad)
        disposables.clear()
        _binding = null
        EventBus.getDefault().unregister(this)
    }
    //endregion
}
