/*
 * Shows the user's converted documents as a paged list or a three-column grid. The rows come
 * either from the server, when a token exists, or from JSON saved in preferences, when the app
 * runs in local mode with no login and no VIP. getList builds its request from searchKeyword,
 * pageNum, sortField, filterValue, fileType and readStatus, and its callback replaces or appends
 * fileList and rebinds the single adapter. loadLocalFiles instead fills fileList on a pool thread
 * and hands control back through messageHandler. The filter popups, the share popup and the rename
 * and delete dialogs all change this shared state and then call getList from page 1, while the
 * lifecycle hooks and the EventBus MainEvent pick which source to reload when visibility or login
 * changes.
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
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.CadListActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.FilesOperateActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageYuLan2Activity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OpenVipActivity
import com.example.yinleme.zhuanzhuandashi.base.BaseFragment
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.example.yinleme.zhuanzhuandashi.bean.FilesPaiXuBean
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.bean.LocalFileBean
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_files.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiClient
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.StorageUtil
import unnamed.FileTypeHelper
import unnamed.LogUtil
import unnamed.MainEvent
import com.blankj.utilcode.util.FileUtils
import unnamed.ThreadPoolManager
import unnamed.ToastUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * All list and query state lives in the properties declared near the bottom. Kotlin initialises
 * them during construction, so they are ready before onViewCreated first touches them.
 */
class FilesFragment : BaseFragment() {


    /**
     * Assigned in onViewCreated by casting the host activity, so this fragment can only be hosted
     * by MainActivity. Most later uses dereference it with !!, which relies on that assignment
     * having happened first.
     */
    var mainActivity: MainActivity? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_files, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity = activity as MainActivity
        // The placeholder view takes the status bar's height, so the rest of the layout starts
        // below the system bar.
        val params = layout_status_height.layoutParams
        params.height = CommonUtils.getStatusBarHeightCompat(activity)
        // Registration here is paired with unregister in onDestroyView, so mainEvent is delivered
        // only while the view exists. Registering the same subscriber twice makes EventBus throw,
        // so the two calls have to stay balanced.
        EventBus.getDefault().register(this)
        // Sends an analytics event with a page attribute. onHiddenChanged sends the same event
        // each time the fragment becomes visible again.
        val attributes = HashMap<String, String>()
        attributes["page"] = "文件库"
        MobclickAgent.onEvent(activity, "page_files", attributes)
        MobclickAgent.onEvent(activity, "enter_file_page")

        // Both arrow drawables are loaded once. The type popup swaps between them on
        // fragment_files_type: up while the popup is open, down after it is dismissed.
        arrowDownIcon = ContextCompat.getDrawable(mainActivity!!, R.drawable.arrows_down_hei)
        arrowUpIcon = ContextCompat.getDrawable(mainActivity!!, R.drawable.arrows_up_hei)
        // Shows APP_DOWN_PATH with the external storage root replaced by a readable label. For
        // example, "<sdroot>/Folder/" is displayed as the label followed by "/Folder/".
        fragment_files_list_path_hint.text =
            "文件储存位置：${App.downloadDir.replace(StorageUtil.getRootPath(), "手机存储")}"
        fragment_files_seek.setOnClickListener(::onSearchClick)
        // The lambda returns whatever onSearchAction returns, which is always false, so the editor
        // action is not marked as consumed.
        fragment_files_edit?.setOnEditorActionListener { v, actionId, event ->
            onSearchAction(
                v,
                actionId,
                event
            )
        }


        fragment_files_caozuo_layout.setOnClickListener(::onOperateClick)


        //初始化Adapter
        val gridLayoutManager = GridLayoutManager(activity, 3)
        // Both layout managers are created once and captured by the mode-toggle listener, so
        // switching modes reuses them. The RecyclerView starts in list mode, which matches the
        // initial viewType of 1.
        val linearLayoutManager = LinearLayoutManager(activity)
        fragment_files_rv1.layoutManager = linearLayoutManager


        // The two decorations are also built once. The toggle always removes one before adding the
        // other, so exactly one of them is attached at any time.
        listDivider =
            MyRecyclerViewDivider(
                activity,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1f),
                ContextCompat.getColor(mainActivity!!.applicationContext!!, R.color.theme_bg)
            )

        gridDivider =
            RecycleGridDivider(DensityUtil.dp2px(7f))
        fragment_files_rv1?.addItemDecoration(listDivider!!)

        //初始化弹窗
        initSortPopup()
        initTypePopup()
        initStatusPopup()


        //分享弹窗
        showSharePopup()

        fragment_files_refreshLayout.run {
            setDragRate(0.6f)
            setEnableAutoLoadMore(false)
            setRefreshHeader(ClassicsHeader(activity))
            setRefreshFooter(ClassicsFooter(activity))
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setDisableContentWhenRefresh(true)
            setDisableContentWhenLoading(true)
            // Pull-to-refresh and load-more both lead to getList: onRefresh first resets pageNum
            // to 1, and onLoadMore first advances it.
            setOnRefreshListener {
                this@FilesFragment.onRefresh()
            }
            setOnLoadMoreListener {
                this@FilesFragment.onLoadMore()
            }
        }


        //布局模式
        fragment_files_moshi_layout.setOnClickListener {
            // The toggle flips viewType between 1 (list) and 2 (grid) and swaps the layout
            // manager, padding, decoration and adapter, all over the same fileList, so no refetch
            // is needed. The local-mode branch does the same steps but returns early. Both paths
            // end by assigning adapter to the RecyclerView so it rebinds.
            if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0" &&
                app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")
            ) {
                if (viewType == 1) {
                    LogUtil.log("进来了mAdapter6")
                    viewType = 2
                    fragment_files_moshi.setImageDrawable(
                        ContextCompat.getDrawable(
                            mainActivity!!.applicationContext,
                            R.drawable.fragment_files_moshi2
                        )
                    )
                    // Grid mode adds 14dp of padding on each side and 7dp at the bottom. Switching
                    // back to list mode sets all padding to zero.
                    fragment_files_rv1.setPadding(
                        DensityUtil.dp2px(14f),
                        0,
                        DensityUtil.dp2px(14f),
                        DensityUtil.dp2px(7f)
                    )
                    fragment_files_rv1.layoutManager = gridLayoutManager
                    fragment_files_rv1?.removeItemDecoration(listDivider!!)
                    fragment_files_rv1?.addItemDecoration(gridDivider!!)
                    // A fresh grid adapter is created over fileList on every switch, so the
                    // current items carry over into the new layout.
                    initGridAdapter(fileList)
                    fragment_files_rv1.adapter = adapter
                    return@setOnClickListener
                }
                LogUtil.log("进来了mAdapter7")
                viewType = 1
                //列表样式
                fragment_files_moshi.setImageDrawable(
                    ContextCompat.getDrawable(
                        mainActivity!!.applicationContext,
                        R.drawable.files_moshi
                    )
                )
                fragment_files_rv1.setPadding(0, 0, 0, 0)
                fragment_files_rv1.layoutManager = linearLayoutManager
                fragment_files_rv1?.removeItemDecoration(gridDivider!!)
                fragment_files_rv1?.addItemDecoration(listDivider!!)
                initListAdapter1(fileList)
                fragment_files_rv1.adapter = adapter
                return@setOnClickListener
            }
            // Same switching sequence for signed-in or non-local mode. Here the adapter is
            // assigned once after the if/else rather than inside each branch.
            if (viewType == 1) {
                LogUtil.log("进来了mAdapter8")
                viewType = 2
                fragment_files_moshi.setImageDrawable(
                    ContextCompat.getDrawable(
                        mainActivity!!.applicationContext,
                        R.drawable.fragment_files_moshi2
                    )
                )
                fragment_files_rv1.setPadding(
                    DensityUtil.dp2px(14f),
                    0,
                    DensityUtil.dp2px(14f),
                    DensityUtil.dp2px(7f)
                )


                fragment_files_rv1.layoutManager = gridLayoutManager
                fragment_files_rv1?.removeItemDecoration(listDivider!!)
                fragment_files_rv1?.addItemDecoration(gridDivider!!)
                initGridAdapter(fileList)
            } else {
                LogUtil.log("进来了mAdapter9")
                viewType = 1
                //列表样式


                fragment_files_moshi.setImageDrawable(
                    ContextCompat.getDrawable(
                        mainActivity!!.applicationContext,
                        R.drawable.files_moshi
                    )
                )

                fragment_files_rv1.setPadding(0, 0, 0, 0)

                fragment_files_rv1.layoutManager = linearLayoutManager
                fragment_files_rv1?.removeItemDecoration(gridDivider!!)
                fragment_files_rv1?.addItemDecoration(listDivider!!)

                initListAdapter1(fileList)
            }
            fragment_files_rv1.adapter = adapter
        }
        fragment_files_type.setOnClickListener(::showTypePopup)
        fragment_files_status.setOnClickListener(::showStatusPopup)
        fragment_files_paixu.setOnClickListener(::showSortPopup)
        // The alternate theme replaces the login button's background and the empty-state image.
        if(ChannelUtils.isGreenTheme(activity)){
            fragment_files_login.setBackgroundResource(R.drawable.btn_00d2c7_bg_5)
            fragment_files_nofile.setImageResource(R.drawable.files_nofile)
        }
        // Picks the initial data source. In local mode (local channel, vipStatus "0", no token,
        // and a channel name that lacks one particular substring), only locally saved files are
        // shown, and search, operate and login are hidden. With no token otherwise, a login prompt
        // is shown. With a token, page 1 is fetched from the server.
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0" &&
            app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")
        ) {
            // 未登录时只展示本地保存的文件
            fragment_files_refreshLayout.setEnableRefresh(false)
            fragment_files_refreshLayout.setEnableLoadMore(false)
            fragment_files_search_layout.visibility = View.GONE
            fragment_files_nofile_layout.visibility = View.VISIBLE
            fragment_files_list_caozuo_layout.visibility = View.GONE
            fragment_files_login.visibility = View.GONE
            fragment_files_hint_text.text = "您还没有作品哦~"
            // Local files are read only when read permission is already granted. Otherwise, on API
            // 23 and later, both storage permissions are requested with code 10024, but only once:
            // the persisted "isCheckPermissions" flag blocks any later request, even after a
            // denial.
            if (ContextCompat.checkSelfPermission(
                    mainActivity!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showLoadingDialog()
                loadLocalFiles()
            } else if (Build.VERSION.SDK_INT >= 23 && !settings.getBoolean("isCheckPermissions", false)) {
                CommonUtils.requestPermissionsWithCode(mainActivity, storagePermissions, 10024)
                settings.putBoolean("isCheckPermissions", true)
            }
        } else if (app.token.isEmpty()) {
            // The empty-state layout is swapped in only when it is currently hidden. If it is
            // already visible, the list layout is left as it is.
            if (fragment_files_nofile_layout.visibility == View.GONE) {
                fragment_files_nofile_layout.visibility = View.VISIBLE
                fragment_files_list_layout.visibility = View.GONE
            }
            fragment_files_hint_text.text = "请登录后查看转换文档列表"
        } else {
            fragment_files_hint_text.text = resources.getString(R.string.files_nofile_hint)
            fragment_files_login.visibility = View.GONE
            showLoadingDialog()
            getList()
        }
        // The login button hands off to MainActivity.initOneKeyLogin. The reload after a login arrives
        // later, through mainEvent or onHiddenChanged.
        fragment_files_login.setOnClickListener(::onLoginClick)
    }


    /**
     * Called when a fragment transaction shows or hides this fragment. Only the case where it
     * becomes visible does any work, and it rebuilds state there because login or VIP status may
     * have changed while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {

            MobclickAgent.onEvent(activity, "enter_file_page")
            // Unlike the other local-mode checks in this class, this condition does not look at
            // vipStatus.
            if (ChannelUtils.isLocalMode(mainActivity) && !App.getInstance().appChannel.contains("搜狗")) {
                if (app.token.isEmpty()) {
                    LogUtil.log("token.isEmpty")
                    // loadLocalFiles sets needListReload to true and getList sets it back to
                    // false, so the flag records which source last filled fileList. In this
                    // no-token branch, false means server rows are still held, so the adapter is
                    // dropped and the list is cleared before local files load. The token branch
                    // below does the reverse.
                    if (!needListReload) {
                        adapter = null
                        if (fileList.isNotEmpty())
                            fileList.clear()
                    }
                    // Same permission rule as in onViewCreated: local files load only if read
                    // permission is granted, and the one-time request is blocked by the persisted
                    // flag.
                    if (ContextCompat.checkSelfPermission(
                            mainActivity!!,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        showLoadingDialog()
                        loadLocalFiles()
                    } else if (Build.VERSION.SDK_INT >= 23 && !settings.getBoolean("isCheckPermissions", false)) {
                        CommonUtils.requestPermissionsWithCode(mainActivity, storagePermissions, 10024)
                        settings.putBoolean("isCheckPermissions", true)
                    }
                } else {
                    // After signing in under a local channel, the search bar comes back and the
                    // operate layout stays hidden until getList finds data.
                    fragment_files_refreshLayout.setEnableRefresh(true)
                    fragment_files_refreshLayout.setEnableLoadMore(true)
                    fragment_files_search_layout.visibility = View.VISIBLE
                    fragment_files_list_caozuo_layout.visibility = View.GONE
                    fragment_files_login.visibility = View.GONE
                    if (needListReload) {
                        adapter = null
                        if (fileList.isNotEmpty())
                            fileList.clear()
                    }
                    // Resets the page, keyword, read status (-1 with the "全部" label), sort field
                    // and filter, so the reload starts from a clean first page. fileType is kept.
                    pageNum = 1
                    fragment_files_hint_text.text = resources.getString(R.string.files_nofile_hint)
                    fragment_files_edit.setText("")
                    readStatus = -1
                    fragment_files_status.text = "全部"
                    searchKeyword = ""
                    sortField = ""
                    filterValue = ""
                    isLoadingMore = false
                    showLoadingDialog()
                    getList()
                }
            } else if (app.token.isNotEmpty()) {
                // Signed in on a non-local channel: the same reset is done, the operate layout is
                // shown straight away, and CommonUtils is told that the login state changed after
                // the fetch starts.
                fragment_files_search_layout.visibility = View.VISIBLE
                fragment_files_list_caozuo_layout.visibility = View.VISIBLE
                fragment_files_login.visibility = View.GONE
                pageNum = 1
                fragment_files_hint_text.text = resources.getString(R.string.files_nofile_hint)
                fragment_files_edit.setText("")
                readStatus = -1
                fragment_files_status.text = "全部"
                searchKeyword = ""
                sortField = ""
                filterValue = ""
                isLoadingMore = false
                showLoadingDialog()
                getList()
                CommonUtils.onLoginStateChanged()
            } else {
                // Signed out on a non-local channel: all query state and fileList are cleared and
                // the login prompt is shown. No request is made.
                pageNum = 1
                searchKeyword = ""
                readStatus = -1
                fragment_files_status.text = "全部"
                sortField = ""
                filterValue = ""
                fragment_files_edit.setText("")
                isLoadingMore = false
                fileList.clear()
                fragment_files_login.visibility = View.VISIBLE
                if (fragment_files_nofile_layout.visibility == View.GONE) {
                    fragment_files_nofile_layout.visibility = View.VISIBLE
                    fragment_files_list_layout.visibility = View.GONE
                }
                fragment_files_hint_text.text = "请登录后查看转换文档列表"
            }
            val attributes = HashMap<String, String>()
            attributes["page"] = "文件库"
            MobclickAgent.onEvent(activity, "page_files", attributes)

        }
    }

    override fun onResume() {
        super.onResume()
        // In local mode this returns without reloading, so needReload stays set until the fragment
        // leaves local mode.
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0" &&
            app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")
        ) {
            return
        }
        // needReload is set only by onOperateClick. Clearing it before the fetch means returning
        // from the operate screen reloads page 1 exactly once.
        if (needReload) {
            needReload = false
            //刷新方式
            pageNum = 1
            isLoadingMore = false
            showLoadingDialog()
            getList()
        }
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Balances the register call in onViewCreated, so no events reach this fragment after its
     * views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * EventBus delivers this on the main thread, so the view changes inside are allowed. Every
     * MainEvent reloads from whichever source the current login and channel state select.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: MainEvent) {
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0" &&
            app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")
        ) {
            // In local mode the list is cleared and the empty layout hidden, then local files are
            // reloaded if read permission is held. Without permission, the one-time request is
            // made instead.
            if (fileList.isNotEmpty())
                fileList.clear()
            fragment_files_nofile_layout.visibility = View.GONE
            if (ContextCompat.checkSelfPermission(
                    mainActivity!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                loadLocalFiles()
                return
            }
            if (Build.VERSION.SDK_INT >= 23 && !settings.getBoolean("isCheckPermissions", false)) {
                CommonUtils.requestPermissionsWithCode(mainActivity, storagePermissions, 10024)
                settings.putBoolean("isCheckPermissions", true)
            }
            return
        }
        //但用户切换后，重新加载页面数据
        if (fileList.isNotEmpty())
            // Signed in: the list is cleared and page 1 is fetched two seconds after
            // CommonUtils.onLoginStateChanged. Handler() with no arguments posts to the current
            // thread's looper, which is the main thread here.
            fileList.clear()
        adapter?.notifyDataSetChanged()

        fragment_files_hint_text.text =
            resources.getString(R.string.files_nofile_hint)
        fragment_files_login.visibility = View.GONE
        pageNum = 1
        showLoadingDialog()
        CommonUtils.onLoginStateChanged()
        Handler().postDelayed({ getList() }, 2000)
        // When vipStatus has become "1", the ad container is emptied and hidden. It is not
        // restored anywhere in this class.
        if (App.payStatus == "1") {
            fragment_files_ad.removeAllViews()
            fragment_files_ad.visibility = View.GONE
        }
    }

    /**
     * A refresh restarts from page 1 in replace mode, so getList overwrites fileList instead of
     * appending.
     */
    fun onRefresh() {
        pageNum = 1
        //刷新方式
        isLoadingMore = false
        getList()
        fragment_files_refreshLayout.finishRefresh()
    }

    /**
     * Advances pageNum before fetching and sets append mode. getList steps pageNum back by one if
     * that page is empty or fails: for example, page 3 fails, pageNum returns to 2, and the next
     * load-more asks for page 3 again.
     */
    fun onLoadMore() {
        ++pageNum
        //刷新方式
        isLoadingMore = true
        getList()
        fragment_files_refreshLayout.finishLoadMore()
    }

    /**
     * The search button ignores taps in local mode and when signed out. Otherwise it searches with
     * the edit text as the keyword. isSearching lets getList choose the no-results hint if nothing
     * comes back.
     */
    fun onSearchClick(view: View) {
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0") {
            if (app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) {
                return
            }
        }
        if (app.token.isEmpty()) {
            return
        }
        isSearching = true
        pageNum = 1
        isLoadingMore = false
        fragment_files_edit.text.also {
            searchKeyword = it.toString()
            showLoadingDialog()
            getList()//搜索文件
        }
    }

    fun onSearchAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // On the IME search action, a signed-in user gets a search from page 1. The keyboard is
        // hidden on this action whether or not a search ran.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (app.token.isNotEmpty()) {
                searchKeyword = fragment_files_edit?.text.toString()
                pageNum = 1
                isLoadingMore = false
                isSearching = true
                showLoadingDialog()
                getList()//搜索文件
            }
            CommonUtils.hideKeyboard(fragment_files_edit)//隐藏软键盘
        }
        // Returning false tells the platform the action was not handled, so its default processing
        // still runs.
        return false
    }


    fun onOperateClick(view: View) {
        // Setting needReload makes onResume refetch page 1 after the operate screen closes.
        needReload = true
        // The whole current fileList goes to FilesOperateActivity as JSON together with viewType,
        // so that screen works on the same rows and layout mode.
        val json = Gson().toJson(fileList)//把list转json

        val intent = Intent(activity, FilesOperateActivity::class.java)
        intent.putExtra("type", viewType)
        intent.putExtra("data", json)

        startActivity(intent)
    }


    /**
     * Creates the grid-item adapter over the given list and stores it only in adapter. Callers
     * assign it to the RecyclerView themselves.
     */
    fun initGridAdapter(items: MutableList<FilesListBean.Data.mData>) {
        adapter = object :
            BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(
                R.layout.item_files_grid, items
            ) {
            override fun convert(helper: BaseViewHolder?, item: FilesListBean.Data.mData?) {
            }
        }
    }


    fun onLoginClick(view: View) {
        //点击了登录按钮
        mainActivity?.initOneKeyLogin()
    }


    /**
     * Builds the file-type popup from the shared popup layout, showing fileTypeNames as rows.
     * Tapping a row sets the button text and fileType, dismisses the popup and reloads page 1 in
     * replace mode.
     */
    fun initTypePopup() {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_paixu_pop, null)
        val linearLayoutManager = LinearLayoutManager(activity)
        val recyclerView = view.findViewById<RecyclerView>(R.id.view_paixu_rv)
        val layout = view.findViewById<LinearLayout>(R.id.view_paixu_layout)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(
            MyRecyclerViewDivider(
                activity,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1f),
                ContextCompat.getColor(mainActivity!!, R.color.color999)
            )
        )
        recyclerView.adapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_files_type_list, fileTypeNames) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
                helper?.setText(R.id.item_files_type_list_text, item)
                helper?.itemView?.setOnClickListener {
                    fragment_files_type.text = item
                    // The row's layoutPosition picks an index into fileTypeKeys through
                    // fileTypeRowIndex, so row 0 gives "" (no type filter) and row 1 gives "pdf".
                    fileType = fileTypeKeys[fileTypeRowIndex[helper?.layoutPosition!!]]
                    typePopup?.dismiss()
                    pageNum = 1
                    isLoadingMore = false
                    showLoadingDialog()
                    getList()
                }
            }
        }
        typePopup = MyPopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A background drawable is set because, on older platform versions, PopupWindow dismisses
        // on outside touches only when it has one.
        typePopup!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        typePopup?.isFocusable = true
        typePopup?.isOutsideTouchable = true
        // Puts back the down arrow that showTypePopup swapped in, however the popup gets closed.
        typePopup?.setOnDismissListener {
            CommonUtils.setDrawableAt(fragment_files_type, arrowDownIcon, App.typeSuper)
        }
        // Tapping the outer container, outside the list rows, closes the popup.
        layout.setOnClickListener { typePopup?.dismiss() }
    }

    /**
     * Builds the sort popup: each entry in sortNames is wrapped in a FilesPaiXuBean, and row i
     * selects sortKeys[i] as sortField. For example, row 1 selects "new_file_size".
     */
    fun initSortPopup() {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_paixu_pop, null)
        val linearLayoutManager = LinearLayoutManager(activity)
        val recyclerView = view.findViewById<RecyclerView>(R.id.view_paixu_rv)
        val layout = view.findViewById<LinearLayout>(R.id.view_paixu_layout)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(
            MyRecyclerViewDivider(
                activity,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1f),
                ContextCompat.getColor(mainActivity!!, R.color.color999)
            )
        )
        val sortItems: MutableList<FilesPaiXuBean> = ArrayList()
        sortNames.forEachIndexed { _, name ->
            val bean = FilesPaiXuBean()
            bean.setName(name)
            sortItems.add(bean)
        }
        recyclerView.adapter = object :
            BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, sortItems) {
            override fun convert(helper: BaseViewHolder?, item: FilesPaiXuBean?) {
                helper?.setText(R.id.item_files_type_list_text, item?.name)
                helper?.itemView?.setOnClickListener {
                    fragment_files_paixu.text = item?.name
                    sortField = sortKeys[helper?.layoutPosition!!]
                    sortPopup?.dismiss()
                    pageNum = 1
                    isLoadingMore = false
                    showLoadingDialog()
                    getList()
                }
            }
        }
        sortPopup = MyPopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        sortPopup!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        sortPopup?.isFocusable = true
        sortPopup?.isOutsideTouchable = true
        // Unchecks the sort button whenever the popup closes, whether by a row tap, an outside
        // touch or the backdrop.
        sortPopup?.setOnDismissListener {
            fragment_files_paixu.isChecked = false
        }
        layout.setOnClickListener { sortPopup?.dismiss() }
    }

    /**
     * Builds the read-status popup. Row i maps to statusValues[i]: row 0 ("全部") gives -1, row 1
     * ("已读") gives 1, and row 2 ("未读") gives 0. That value is sent as readStatus.
     */
    fun initStatusPopup() {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_paixu_pop, null)
        val linearLayoutManager = LinearLayoutManager(activity)
        val recyclerView = view.findViewById<RecyclerView>(R.id.view_paixu_rv)
        val layout = view.findViewById<LinearLayout>(R.id.view_paixu_layout)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(
            MyRecyclerViewDivider(
                activity,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1f),
                ContextCompat.getColor(mainActivity!!, R.color.color999)
            )
        )
        val statusItems: MutableList<FilesPaiXuBean> = ArrayList()
        statusNames.forEachIndexed { _, name ->
            val bean = FilesPaiXuBean()
            bean.setName(name)
            statusItems.add(bean)
        }
        recyclerView.adapter = object :
            BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, statusItems) {
            override fun convert(helper: BaseViewHolder?, item: FilesPaiXuBean?) {
                helper?.setText(R.id.item_files_type_list_text, item?.name)
                helper?.itemView?.setOnClickListener {
                    fragment_files_status.text = item?.name
                    readStatus = statusValues[helper?.layoutPosition!!]
                    statusPopup?.dismiss()
                    pageNum = 1
                    isLoadingMore = false
                    showLoadingDialog()
                    getList()
                }
            }
        }
        statusPopup = MyPopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        statusPopup!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        statusPopup?.isFocusable = true
        statusPopup?.isOutsideTouchable = true
        // Unchecks the status button when the popup closes, in the same way as the sort popup.
        statusPopup?.setOnDismissListener {
            fragment_files_status.isChecked = false
        }
        layout.setOnClickListener { statusPopup?.dismiss() }
    }


    /**
     * Opens the type popup 10dp below its button and flips the arrow up. The popup's dismiss
     * listener flips it back.
     */
    fun showTypePopup(view: View) {
        typePopup?.showAsDropDown(fragment_files_type, 0, DensityUtil.dp2px(10f))
        CommonUtils.setDrawableAt(fragment_files_type, arrowUpIcon, App.typeSuper)
    }

    /**
     * The status popup, like the sort popup below, opens 36dp to the left of its anchor and 10dp
     * down.
     */
    fun showStatusPopup(view: View) {
        statusPopup?.showAsDropDown(fragment_files_status, -DensityUtil.dp2px(36f), DensityUtil.dp2px(10f))
    }

    fun showSortPopup(view: View) {
        sortPopup?.showAsDropDown(fragment_files_paixu, -DensityUtil.dp2px(36f), DensityUtil.dp2px(10f))
    }


    /**
     * Builds the share/rename/delete popup once. Each row calls its handler, and the outer layout
     * acts as a cancel area.
     */
    fun showSharePopup() {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_share_pop, null)
        val shareLayout = view.findViewById<RelativeLayout>(R.id.view_share_pop_share)
        val renameLayout = view.findViewById<LinearLayout>(R.id.view_share_pop_rename)
        val deleteLayout = view.findViewById<LinearLayout>(R.id.view_share_pop_delete)
        val layout = view.findViewById<LinearLayout>(R.id.view_share_pop_layout)
        val shareVip = view.findViewById<ImageView>(R.id.view_share_pop_share_vip)
        LogUtil.log("isCanShare6:$canShare")
        shareVip.visibility = if (App.payStatus == "1") View.GONE else View.VISIBLE
        // canShare is read only here, so changing it later does not show or hide the share row of
        // the popup that already exists.
        shareLayout.visibility = if (canShare) View.VISIBLE else View.GONE
        shareLayout.setOnClickListener(::onShareClick)
        renameLayout.setOnClickListener(::onRenameClick)
        deleteLayout.setOnClickListener(::onDeleteClick)
        sharePopup = MyPopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        sharePopup!!.isFocusable = true
        sharePopup?.isOutsideTouchable = true
        sharePopup?.setOnDismissListener {
        }

        layout.setOnClickListener(::onCancelClick)
    }


    /**
     * Non-VIP users are sent to OpenVipActivity with handleType and the popup is closed. VIP users
     * share one of three ways: a folder-type item as the directory APP_DOWN_PATH+fileName, a
     * downloaded file as a stream, or otherwise shareText as plain text. Type checks use
     * shareFileName, while file paths use fileName.
     */
    fun onShareClick(view: View) {
        if (App.payStatus != "1") {
            val intent = Intent(mainActivity, OpenVipActivity::class.java)
            intent.putExtra("handle_type", handleType)
            startActivity(intent)
            sharePopup?.dismiss()
            return
        }

        // Both strings are uppercased and folderImage is searched as a string, so the test is a
        // case-insensitive substring match on the extension.
        if (FileTypeHelper.imageSuffix.toUpperCase()
                .contains(CommonUtils.getFileExtension(shareFileName).toUpperCase())
        ) {
            shareFiles(App.downloadDir + fileName)
        } else {
            if (isFileDownloaded(fileName)) {
                //打开分享
                val filePath =
                    if (FileTypeHelper.imageExts.toUpperCase()
                            .contains(CommonUtils.getFileExtension(shareFileName).toUpperCase())
                    ) {
                        // An image is taken from APP_DOWN_PATH first, then from the alternate save
                        // path, then from the "tf/" folder, the places isFileDownloaded looks.
                        if (File(App.downloadDir + fileName).exists()) {
                            App.downloadDir + fileName
                        } else if (File(CommonUtils.getDcimPath() + fileName).exists()) {
                            CommonUtils.getDcimPath() + fileName
                        } else {
                            App.downloadDir + App.appName + "tf/" + fileName
                        }
                    } else {
                        App.downloadDir + fileName
                    }

                val uri: Uri
                val shareIntent = Intent(Intent.ACTION_SEND)

                //打开分享列表
                val packageManager = mainActivity!!.packageManager
                // The package name read back from PackageManager is this app's own. The
                // "<package>.fileprovider" authority has to match the FileProvider the app
                // declares, or getUriForFile throws.
                val packageInfo = packageManager.getPackageInfo(mainActivity!!.packageName, 0)
                val packageName = packageInfo.packageName
                uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        mainActivity!!, "$packageName.fileprovider",
                        File(filePath)
                    )
                } else {
                    Uri.fromFile(File(filePath))
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // The MIME type comes from shareFileName's type, not from the path, so the
                // receiving app sees the declared document type.
                shareIntent.type = FileTypeHelper.getInstance().getMimeType(shareFileName)
                startActivity(Intent.createChooser(shareIntent, "分享$fileName" + "到"))

                // The event is recorded once the chooser is launched, whether or not the user
                // actually picks a target.
                recordShareEvent(shareFileName)
            } else {
                // When no local copy exists, only shareText is shared, as plain text.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, "分享到"))

                recordShareEvent(shareFileName)

            }
        }
        sharePopup?.dismiss()
    }

    /**
     * Passes the current fileKey and selectedPosition to the rename dialog and closes the popup.
     */
    fun onRenameClick(view: View) {
        showRenameDialog(fileKey, selectedPosition)
        sharePopup?.dismiss()
    }

    fun onDeleteClick(view: View) {
        // The delete dialog receives the selection fields as they are at tap time, so changes made
        // after this point do not affect the pending delete.
        showDeleteDialog(filePath, selectedPosition, fileName, fileKey, handleType)
        sharePopup?.dismiss()
    }

    fun onCancelClick(view: View) {
        sharePopup?.dismiss()
    }

    /**
     * Confirms a server-side delete. The dialog object is created once and reused, but its content
     * view is set again on each call, so the listeners always bind to fresh views. The checkbox's
     * state is passed on as isDeleteLocal.
     */
    fun showDeleteDialog(
        filepath: String?,
        selectedPosition: Int,
        fileName: String,
        fileKey: String,
        handleType: String
    ) {
        if (deleteDialog == null) {
            deleteDialog = AlertDialog.Builder(activity).create() //构造器
        }
        // show() runs before setContentView so the window exists and its content can be replaced
        // with the custom layout.
        deleteDialog?.show() //使AlertDialog显示出来
        deleteDialog?.setCanceledOnTouchOutside(true)
        deleteDialog?.setCancelable(true)
        val window = deleteDialog?.window
        window!!.setContentView(R.layout.dialog_caozuo2_hint)
        window.setBackgroundDrawableResource(R.color.transparency)
        // Clearing these flags lets views in the custom layout take focus and bring up the soft
        // keyboard, which a plain AlertDialog window would block.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val cancel = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_cancel)
        val ok = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_ok)
        val check = window.findViewById<CheckBox>(R.id.dialog_caozuo2_hint_check)
        val content = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_content)
        content.text =
            Html.fromHtml("确认删除该文件？<br />文件删除后不可恢复")
        cancel.setOnClickListener { deleteDialog?.dismiss() }
        // Dismisses first, then shows the loading state. deleteFile hides it in both its success
        // and error callbacks.
        ok.setOnClickListener {
            deleteDialog?.dismiss()
            showLoadingDialog()
            deleteFile(
                filepath,
                selectedPosition,
                check.isChecked,
                fileName,
                fileKey,
                handleType
            )
        }
    }

    /**
     * Deletes a locally saved file with no server call. It removes the file at filepath if
     * present, removes row selectedPosition from fileList, writes the remaining rows to
     * "saveLocalData" (the key readSavedFiles reads), and adds fileKey to "delFileKey".
     */
    fun showDeleteLocalDialog(
        filepath: String?,
        selectedPosition: Int,
        fileKey: String
    ) {
        if (deleteDialog == null) {
            deleteDialog = AlertDialog.Builder(activity).create() //构造器
        }
        deleteDialog?.show() //使AlertDialog显示出来
        deleteDialog?.setCanceledOnTouchOutside(true)
        deleteDialog?.setCancelable(true)
        val window = deleteDialog?.window
        window!!.setContentView(R.layout.dialog_caozuo2_hint)
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val cancel = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_cancel)
        val ok = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_ok)
        val check = window.findViewById<CheckBox>(R.id.dialog_caozuo2_hint_check)
        val content = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_content)
        content.text =
            Html.fromHtml("确认删除该文件？<br />文件删除后不可恢复")

        // In local unsigned mode the "also delete local file" checkbox is hidden, because this
        // path deletes the file regardless.
        if (ChannelUtils.isLocalMode(mainActivity) && App.payStatus == "0") {
            if (app.token.isEmpty() && !App.getInstance().appChannel.contains("搜狗")) {
                check.visibility = View.GONE
            }
        }

        cancel.setOnClickListener { deleteDialog?.dismiss() }
        ok.setOnClickListener {
            deleteDialog?.dismiss()
            showLoadingDialog()
            //本地文件直接删除
            val file = File(filepath)
            if (file.exists()) {
                file.delete()
            }
            // The row is removed by index, so selectedPosition has to still refer to the same row
            // as when the dialog opened.
            fileList.removeAt(selectedPosition)
            //保存
            val json = Gson().toJson(fileList)
            // Persisting right away keeps "saveLocalData" in step with the visible list, so the
            // next loadLocalFiles does not bring the row back.
            settings.putString("saveLocalData", json)
            var keys = StringBuffer()
            //不管在不在都加入删除标记
            if (settings.getString("delFileKey").isNotEmpty()) {
                // "delFileKey" is a comma-terminated list. Starting from "" it becomes "k1,", and
                // "k1," plus "k2" becomes "k1,k2,". Keys are appended even if already present, so
                // one key can appear more than once.
                keys = StringBuffer(settings.getString("delFileKey"))
                keys.append(fileKey)

                keys.append(",")
            } else {
                keys.append(fileKey)
                keys.append(",")
            }
            LogUtil.log("delFileKey==$keys")
            settings.putString("delFileKey", keys.toString())
            // This in-place removal is the only UI update; no server reload follows.
            adapter?.notifyDataSetChanged()
            dismissDialog()
        }
    }


    /**
     * Shows the rename dialog with the current name minus its extension and the cursor at the end.
     * It rejects an empty name or one that clashes with an existing local file, then calls
     * renameFile and closes without waiting for the server.
     */
    fun showRenameDialog(filekey: String, selectedPosition: Int) {
        if (renameDialog == null) {
            renameDialog = AlertDialog.Builder(activity).create() //构造器
        }
        renameDialog?.show() //使AlertDialog显示出来

        renameDialog?.setCanceledOnTouchOutside(true)
        renameDialog?.setCancelable(true)
        val window = renameDialog?.window
        window!!.setContentView(R.layout.dialog_rename)
        window.setBackgroundDrawableResource(R.color.transparency)
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        val edit = window.findViewById<EditText>(R.id.dialog_rename_edit)
        val cancel = window.findViewById<TextView>(R.id.dialog_rename_cancel)
        val ok = window.findViewById<TextView>(R.id.dialog_rename_ok)
        //初始化文件名
        val etName =
            if (this@FilesFragment.fileName.contains(".")) this@FilesFragment.fileName.substring(
                0,
                this@FilesFragment.fileName.indexOf(".")
            ) else this@FilesFragment.fileName
        // The prefill cuts at the first dot, so "report.v2.pdf" becomes "report". It is taken from
        // the fileName field, not from filekey.
        edit.setText(etName)
        edit.setSelection(edit.text.toString().length)
        ok.setOnClickListener(View.OnClickListener {
            if (edit.text.toString().isEmpty()) {
                ToastUtil.show("请输入新文件名")
                return@OnClickListener
            }

            // The clash check uses the row at selectedPosition. Its extension is "." plus
            // CommonUtils.getFileType of new_file_name, and folder types drop the extension so the
            // check targets a directory name.
            val mdata = fileList[selectedPosition]
            var name = "." + CommonUtils.getFileExtension(mdata.new_file_name)
            var newName = edit.text.toString().trim()
            var filepath = App.downloadDir
            if (FileTypeHelper.imageSuffix.toUpperCase()
                    .contains(CommonUtils.getFileExtension(mdata.new_file_name).toUpperCase())
            ) {
                name = ""

            }
            // Only APP_DOWN_PATH is checked for a clash. A same-named file in the alternate save
            // path is not looked at.
            val file = File(filepath + newName + name)
            if (file.exists()) {
                ToastUtil.show("该文件名已存在!")
                return@OnClickListener
            }

            // Loading is shown here, and renameFile hides it in both its success and error
            // callbacks.
            showLoadingDialog()
            renameFile(filekey, newName, selectedPosition)

            renameDialog?.dismiss()
        })
        cancel.setOnClickListener { renameDialog?.dismiss() }
    }

    /**
     * 分享事件
     */
    fun recordShareEvent(shareFileName: String) {
        // The analytics event always fires. The server-side operation record, with arguments "7"
        // and "app", is sent only for VIP users, and its result is ignored.
        MobclickAgent.onEvent(activity, "files_click_share")
        if (App.payStatus != "1") return
        ApiClient.getService().reportEvent("7", "app")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { }
            .doOnError { }
            .subscribe({ }, { })
    }


    /*
    * 是否下载过了
     */
    fun isFileDownloaded(filepath: String): Boolean {
        // An image counts as downloaded if it exists in any of three places: the alternate save
        // path, APP_DOWN_PATH, or the "tf/" folder under APP_DOWN_PATH+APP_DIR_NAME. Other types
        // count only if present directly in APP_DOWN_PATH. The argument is a file name appended to
        // these roots.
        if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(filepath).toUpperCase())) {
            val cadFile = File(CommonUtils.getDcimPath() + filepath)
            val qntpCad = File(App.downloadDir + filepath)
            val tf = File(App.downloadDir + App.appName + "tf/" + filepath)
            LogUtil.log("filepath2filepath2:" + App.downloadDir + filepath)
            if (qntpCad.exists() || cadFile.exists() || tf.exists()) {
                return true
            }
        } else {
            if (File(App.downloadDir + filepath).exists()) {
                return true
            }
        }
        return false
    }


    /*
    获取文件列表
     */
    fun getList() {
        // Fetches one page using all current query fields. Setting needListReload to false marks
        // the server as the list's source. Paging numbers and the page size are sent as strings,
        // and pageSize is 10.
        val packageName = AppUtils.getAppPackageName()
        needListReload = false
        ApiClient.getService().getFilesList(
            searchKeyword,
            pageNum.toString(),
            pageSize.toString(),
            sortField,
            filterValue,
            fileType,
            readStatus,
            packageName
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { response ->
                dismissDialog()
                // With code 1 and a non-empty page, the list layout is shown, fileList is replaced
                // or extended, the operate layout is revealed, and the adapter for the current
                // viewType is created or refreshed.
                if (response != null) {
                    if (response.code == 1) {
                        if (response.data != null) {
                            if (response.data.data != null && response.data.data.size > 0) {
                                fragment_files_nofile_layout.visibility = View.GONE
                                fragment_files_list_layout.visibility = View.VISIBLE
                                // Append mode extends fileList in place. Otherwise fileList is
                                // pointed at the response's own list, so the old list object is no
                                // longer the backing list.
                                if (isLoadingMore)
                                    fileList.addAll(response.data.data)
                                else fileList = response.data.data//获取到文件了

                                //清空按钮没有数据时候不显示
                                if (fragment_files_list_caozuo_layout.visibility == View.GONE) {
                                    fragment_files_list_caozuo_layout.visibility = View.VISIBLE
                                }
                                // fileList has at least one element at this point, because the
                                // response page was non-empty.
                                LogUtil.log("handle_typehandle_typehandle_type:" + fileList[0].handle_type)

                                if (viewType == 1) {
                                    LogUtil.log("进来了mAdapter3")
                                    // The adapter is created only when it is null, for example
                                    // after onHiddenChanged dropped it. Otherwise the existing
                                    // adapter is handed the current fileList through J and
                                    // notified.
                                    if (adapter == null) {
                                        initListAdapter1(fileList)
                                        fragment_files_rv1.adapter = adapter
                                    } else {
                                        adapter?.setNewData(fileList)
                                        adapter?.notifyDataSetChanged()
                                    }
                                } else {
                                    LogUtil.log("进来了mAdapter4")
                                    if (adapter == null) {
                                        initGridAdapter(fileList)
                                        fragment_files_rv1.adapter = adapter
                                    } else {
                                        adapter?.setNewData(fileList)
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                            } else if (isLoadingMore && pageNum > 1) {
                                // An empty page during load-more past page 1 steps pageNum back,
                                // so page 4 coming back empty leaves pageNum at 3 and the next
                                // load-more asks for page 4 again.
                                pageNum -= 1
                                ToastUtil.show("没有更多数据!")
                            } else {
                                // An empty first page with no type filter and no token shows the
                                // empty layout. The hint depends on isSearching, which is reset
                                // here so the next empty result shows the default hint.
                                if (fileType.isEmpty() && App.getInstance().token.isEmpty()) {
                                    LogUtil.log("进来了22")
                                    fragment_files_nofile_layout.visibility = View.VISIBLE
                                    fragment_files_list_layout.visibility = View.GONE
                                    if (isSearching) {
                                        isSearching = false
                                        fragment_files_hint_text.text = "暂无相关文档"
                                    } else {
                                        fragment_files_hint_text.text =
                                            resources.getString(R.string.files_nofile_hint)
                                    }
                                    fragment_files_login.visibility = View.GONE
                                    return@doOnNext
                                }
                                // In every other empty-first-page case, only the empty layout is
                                // swapped in and the hint text is left unchanged.
                                LogUtil.log("进来了11")
                                fragment_files_nofile_layout.visibility = View.VISIBLE
                                fragment_files_list_layout.visibility = View.GONE
                            }
                        } else {
                            // Code 1 with no data object: a failed load-more rolls pageNum back.
                            // On a first page with a type filter set, the adapter is given an
                            // empty list so the old rows disappear.
                            if (isLoadingMore && pageNum > 1) {
                                pageNum -= 1
                            } else if (fileType.isNotEmpty()) {
                                adapter?.setNewData(ArrayList())
                                adapter?.notifyDataSetChanged()
                            }
                            ToastUtil.show("没有数据了!")
                        }
                    } else if (response.code == 401) {
                        // A 401 clears all query state, shows the login prompt and empty layout,
                        // and sends the user to login. fileList itself is not cleared.
                        pageNum = 1
                        searchKeyword = ""
                        readStatus = -1
                        fragment_files_status.text = "全部"
                        sortField = ""
                        filterValue = ""
                        isLoadingMore = false
                        fragment_files_login.visibility = View.VISIBLE
                        fragment_files_nofile_layout.visibility = View.VISIBLE
                        fragment_files_list_layout.visibility = View.GONE
                        fragment_files_hint_text.text = "请登录后查看转换文档列表"
                        mainActivity?.initOneKeyLogin()

                    } else {
                        // Any other code is handled like missing data, except that the toast shows
                        // the server's message.
                        if (isLoadingMore && pageNum > 1) {
                            pageNum -= 1
                        } else if (fileType.isNotEmpty()) {
                            adapter?.setNewData(ArrayList())
                            adapter?.notifyDataSetChanged()
                        }
                        ToastUtil.show(response.msg)
                    }
                } else {
                    // A null response (getList maps errors to null with onErrorReturn) gets the
                    // same rollback and a generic service-failure toast.
                    if (isLoadingMore && pageNum > 1) {
                        pageNum -= 1
                    } else if (fileType.isNotEmpty()) {
                        adapter?.setNewData(ArrayList())
                        adapter?.notifyDataSetChanged()
                    }
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                // Errors reaching doOnError get the same rollback, so paging stays consistent
                // whichever failure path runs.
                dismissDialog()
                if (isLoadingMore && pageNum > 1) {
                    pageNum -= 1
                } else if (fileType.isNotEmpty()) {
                    adapter?.setNewData(ArrayList())
                    adapter?.notifyDataSetChanged()
                }
                ToastUtil.show("服务异常!")
            }
            .subscribe({ }, { })
    }


    /**
     * Renames on the server first. On success, any local copy is renamed to match the server's
     * new_file_name, then the row's download URL, file URL and name are updated in memory and the
     * list is redrawn.
     */
    fun renameFile(filekey: String, newName: String, selectedPosition: Int) {
        LogUtil.log(
            "filekey:" + filekey + "----newName:" + newName +
                    "----AppUtils.getAppPackageName():" + AppUtils.getAppPackageName()
        )
        ApiClient.getService().renameFile(filekey, newName, App.getInstance().token, AppUtils.getAppPackageName())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { response ->
                LogUtil.log("downFileInForBean:" + Gson().toJson(response))
                dismissDialog()
                if (response != null) {
                    if (response.code == 1) {
                        // For images, the copy in APP_DOWN_PATH is renamed if it exists; otherwise
                        // the one in the alternate save path is tried.
                        if (FileTypeHelper.imageExts.toUpperCase().contains(
                                CommonUtils.getFileExtension(fileList[selectedPosition].new_file_name).toUpperCase()
                            )
                        ) {
                            val altPath = CommonUtils.getDcimPath() + fileList[selectedPosition].new_file_name
                            val downPath = App.downloadDir + fileList[selectedPosition].new_file_name
                            val altFile = File(altPath)
                            if (File(downPath).exists()) {
                                FileUtils.rename(downPath, response.data.new_file_name)
                            } else if (altFile.exists()) {
                                FileUtils.rename(altPath, response.data.new_file_name)
                            }
                        } else if (FileTypeHelper.imageSuffix.toUpperCase().contains(
                                CommonUtils.getFileExtension(fileList[selectedPosition]?.new_file_name).toUpperCase()
                            )
                        ) {
                            val oldName = fileList[selectedPosition].new_file_name
                            // A folder-type item is stored as a directory named after
                            // new_file_name up to its first dot, so "scan.pdf" lives in folder
                            // "scan". That folder is renamed to the new name's part before its
                            // first dot.
                            val folderPath = App.downloadDir + oldName.substring(0, oldName.indexOf("."))
                            if (File(folderPath).exists()) {
                                val newFileName = response.data.new_file_name
                                FileUtils.rename(folderPath, newFileName.substring(0, newFileName.indexOf(".")))
                            }
                        } else {
                            // For every other type, only the copy directly in APP_DOWN_PATH is
                            // renamed, and only if it exists.
                            val path = App.downloadDir + fileList[selectedPosition].new_file_name
                            if (File(path).exists()) {
                                FileUtils.rename(path, response.data.new_file_name)
                            }
                        }
                        // The row is updated in place at selectedPosition, so the index has to
                        // still point at the renamed row when the response arrives.
                        fileList[selectedPosition].setDownloadurl(response.data.downloadurl)
                        fileList[selectedPosition].setFileurl(response.data.fileurl)
                        if (FileTypeHelper.imageSuffix.toUpperCase().contains(
                                CommonUtils.getFileExtension(fileList[selectedPosition]?.new_file_name).toUpperCase()
                            )
                        ) {
                            fileList[selectedPosition].setNew_file_name(response.data.new_file_name)
                            adapter?.notifyDataSetChanged()
                        } else {
                            fileList[selectedPosition].setNew_file_name(response.data.new_file_name)
                            adapter?.notifyDataSetChanged()
                        }
                        ToastUtil.show("修改成功!")
                    } else ToastUtil.show(response.msg)
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                LogUtil.log("it111:" + it.message)
                dismissDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }


    /**
     * Marks a file as read on the server. On code 1, the row at position gets isread 1 and the
     * list is redrawn. Any other response shows a toast.
     */
    fun markAsRead(fileId: String?, position: Int) {
        ApiClient.getService().markRead(fileId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { response ->
                dismissDialog()
                if (response != null) {
                    if (response.code == 1) {
                        fileList[position].setIsread(1)
                        adapter?.notifyDataSetChanged()
                    } else {
                        ToastUtil.show(response.msg)
                    }
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError {
                dismissDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }


    fun deleteFile(
        filepath: String?,
        selectedPosition: Int,
        isDeleteLocal: Boolean,
        shareFileName: String,
        fileKey: String,
        handleType: String
    ) {
        // Asks the server to delete the item at filepath using the current token, with an empty
        // third argument.
        ApiClient.getService().deleteFile(app.token, filepath, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { null }
            .doOnNext { response ->
                dismissDialog()
                if (null != response) {
                    if (response.code == 1) {
                        // On success, entries in the "localFile" preference whose filekey matches
                        // are removed. When isDeleteLocal is set, each match's copy in the "tf/"
                        // folder is deleted too.
                        if (settings.getString("localFile").isNotEmpty()) {
                            // The TypeToken keeps the generic element type, so Gson builds
                            // LocalFileBean objects rather than generic maps.
                            val type: Type = object : TypeToken<MutableList<LocalFileBean>>() {}.type
                            val remaining = ArrayList<LocalFileBean>()
                            localFileList =
                                Gson().fromJson(settings.getString("localFile"), type) as MutableList<LocalFileBean>
                            localFileList.forEachIndexed { _, localFile ->
                                if (fileKey == localFile.filekey) {
                                    val tfFile = File(App.downloadDir + App.appName + "tf/" + shareFileName)
                                    if (isDeleteLocal && tfFile.exists()) {
                                        tfFile.delete()
                                    }
                                } else {
                                    remaining.add(localFile)
                                }
                            }
                            // An empty string is stored when no entries remain, so the isNotEmpty
                            // check skips parsing on the next delete.
                            if (remaining.size > 0) {
                                settings.putString("localFile", Gson().toJson(remaining))
                            } else {
                                settings.putString("localFile", "")
                            }
                        }
                        // Image-compress results also have a "tf/" copy, which is deleted when the
                        // box is checked, even if no "localFile" entry matched.
                        if (handleType == "imagecompress") {
                            val tfFile = File(App.downloadDir + App.appName + "tf/" + shareFileName)
                            if (isDeleteLocal && tfFile.exists()) {
                                tfFile.delete()
                            }
                        }
                        // The main copy in APP_DOWN_PATH is removed only if the user ticked the
                        // box, so by default the local file stays on disk.
                        val dialogFile = File(App.downloadDir + shareFileName)
                        // 本地文件也一并删除
                        if (isDeleteLocal && dialogFile.exists()) {
                            dialogFile.delete()
                        }
                        // After a successful delete the list restarts from page 1 in replace mode,
                        // so the removed row disappears after the refetch.
                        isLoadingMore = false
                        //刷新方式
                        pageNum = 1
                        showLoadingDialog()
                        getList()
                    }
                    // The server's message is shown for any non-null response, whether or not the
                    // delete succeeded.
                    ToastUtil.show(response.msg)

                } else ToastUtil.show("服务异常!")
            }
            .doOnError {
                dismissDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
    }

    // 未登录时在后台读取本地保存的文件，读取完成后通过 messageHandler 刷新列表
    fun loadLocalFiles() {
        // needListReload set to true marks local storage as the list's source for onHiddenChanged.
        // The search, empty and operate layouts stay hidden until messageHandler decides what to
        // show.
        needListReload = true
        fragment_files_refreshLayout.setEnableRefresh(false)
        fragment_files_refreshLayout.setEnableLoadMore(false)
        fragment_files_search_layout.visibility = View.GONE
        fragment_files_nofile_layout.visibility = View.GONE
        fragment_files_list_caozuo_layout.visibility = View.GONE
        ThreadPoolManager.getInstance().execute(Runnable {
            // fileList is replaced on the pool thread. The views read it only after message 3
            // reaches messageHandler, which orders the write before the read.
            fileList = readSavedFiles()
            val message = Message()
            message.what = 3
            messageHandler.sendMessage(message)
        })
    }

    /**
     * Handler() with no arguments binds to the looper of the thread that constructs the fragment.
     * handleMessage updates views, so that has to be the main thread.
     */
    val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 3 is handled. It shows either the list or the empty hint, then always
            // builds a new adapter for the current viewType over the freshly loaded fileList.
            if (msg.what == 3) {
                if (fileList.size > 0) {
                    fragment_files_list_layout.visibility = View.VISIBLE
                    fragment_files_nofile_layout.visibility = View.GONE
                } else {
                    fragment_files_nofile_layout.visibility = View.VISIBLE
                    fragment_files_login.visibility = View.GONE
                    fragment_files_hint_text.text = "您还没有作品哦~"
                }

                dismissDialog()
                if (viewType == 1) {
                    LogUtil.log("进来了mAdapter1")
                    initListAdapter1(fileList)
                    fragment_files_rv1.adapter = adapter
                } else {
                    LogUtil.log("进来了mAdapter2")
                    // In grid mode the local path uses initListAdapter2, which uses the same grid
                    // item layout as initGridAdapter.
                    initListAdapter2(fileList)
                    fragment_files_rv1.adapter = adapter
                }
            }
        }
    }

    /**
     * Creates the list-row adapter (FilesListAdapter, item_files_list1) over the given list. The caller assigns it to
     * the RecyclerView.
     */
    fun initListAdapter1(items: MutableList<FilesListBean.Data.mData>) {
        adapter = FilesListAdapter(this, items)
    }

    /**
     * Creates the grid-item adapter used by the local loading path.
     */
    fun initListAdapter2(items: MutableList<FilesListBean.Data.mData>) {
        adapter = object : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(
            R.layout.item_files_grid, items
        ) {
            override fun convert(helper: BaseViewHolder?, item: FilesListBean.Data.mData?) {
            }
        }
    }

    /**
     * Shares the files directly inside a directory. A single child goes out with ACTION_SEND and
     * its own MIME type. Several go out with ACTION_SEND_MULTIPLE, one URI per file, one title
     * string per file in EXTRA_TEXT, and the MIME type of the first file. A missing path or a
     * non-directory does nothing.
     */
    fun shareFiles(path: String) {
        LogUtil.log("fileFolderShare:$path")
        val dir = File(path)

        if (dir.exists() && dir.isDirectory) {

            // listFiles is not recursive, so only the directory's direct children are shared.
            val files = dir.listFiles()
            val filelist = files.toList()
            if (filelist.isEmpty()) return
            val uri: Uri
            val shareIntent: Intent
            val packageName = mainActivity!!
                .packageManager
                .getPackageInfo(mainActivity!!.packageName, 0).packageName
            val pathList = ArrayList<String>()
            if (filelist.size == 1) {
                shareIntent = Intent(Intent.ACTION_SEND)
                //申请临时访问权限
                uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        mainActivity!!,
                        "$packageName.fileprovider",
                        File(filelist[0].path)
                    )
                } else {
                    Uri.fromFile(File(filelist[0].path))
                }

                pathList.add(filelist[0].path)
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.type = FileTypeHelper.getInstance().getMimeType(CommonUtils.getFileNameFromPath(filelist[0].path))
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "分享" + CommonUtils.getFileNameFromPath(filelist[0].path) + "到"
                    )
                )
            } else {
                shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                val uriList = ArrayList<Uri>()
                val receivers = ArrayList<CharSequence>()
                // One title entry is added per file, so receivers stays the same size as uriList.
                for (item in filelist) {
                    receivers.add(getString(R.string.title_name))
                    val shareFile = File(item.path)

                    //申请临时访问权限
                    uriList.add(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                mainActivity!!,
                                "$packageName.fileprovider",
                                shareFile
                            )
                        } else {
                            Uri.fromFile(shareFile)
                        }
                    )
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                shareIntent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, receivers)

                LogUtil.log("list path===" + filelist[0] + " list size==" + filelist.size)
                // One MIME type covers the whole batch, taken from the first file's path.
                shareIntent.type = FileTypeHelper.getInstance().getMimeType(filelist[0].path)
                startActivity(Intent.createChooser(shareIntent, "分享到..."))
            }

        }

    }

    /**
     * Opens the image preview with a one-item FolderFileBean list as JSON and start position 0,
     * passing handleType along.
     */
    fun openImagePreview(path: String?, handleType: String?) {
        val list = ArrayList<FolderFileBean>()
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
     * Opens the CAD list screen for the given path and passes handleType on.
     */
    fun openCadList(path: String, handleType: String?) {
        val intent = Intent(activity, CadListActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("handle_type", handleType)
        startActivity(intent)
    }


    /**
     * Requested together with code 10024 whenever local files cannot be read yet.
     */
    private val storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private var arrowDownIcon: Drawable? = null //下拉
    private var arrowUpIcon: Drawable? = null //上拉
    var isSearching = false
    /**
     * The one adapter shared by both layout modes. A null value tells getList to create a new one
     * on the next successful page.
     */
    var adapter: BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>? = null
    var isLoadingMore = false

    /**
     * true after a local load and false after a server fetch. onHiddenChanged uses it to decide
     * whether the current rows came from the other source.
     */
    private var needListReload = false

    private var listDivider: RecyclerView.ItemDecoration? = null
    private var gridDivider: RecyclerView.ItemDecoration? = null


    private var tempList: MutableList<FilesListBean.Data.mData> =
        ArrayList<FilesListBean.Data.mData>()

    private var extraList: MutableList<FilesListBean.Data.mData> =
        ArrayList<FilesListBean.Data.mData>()
    /**
     * Set by onOperateClick and consumed once by onResume.
     */
    private var needReload = false
    /**
     * The single backing list for the adapter. getList and loadLocalFiles both replace the
     * reference wholesale, so other code should re-read this property instead of keeping the list.
     */
    var fileList: MutableList<FilesListBean.Data.mData> =
        ArrayList<FilesListBean.Data.mData>() //按顺序装入文件

    /**
     * Filled by deleteFile from the "localFile" preference while it filters out the deleted key.
     */
    var localFileList: MutableList<LocalFileBean> =
        ArrayList<LocalFileBean>()
    private var renameDialog: AlertDialog? = null
    private var deleteDialog: AlertDialog? = null
    /**
     * 1 means list layout and 2 means grid layout. It is also passed to FilesOperateActivity.
     */
    var viewType: Int = 1   //列表显示样式


    var typePopup: MyPopupWindow? = null
    var sharePopup: MyPopupWindow? = null
    var sortPopup: MyPopupWindow? = null
    var statusPopup: MyPopupWindow? = null


    /**
     * Shown as rows of the type popup. A row's index selects, through fileTypeRowIndex, the
     * matching entry in fileTypeKeys.
     */
    private val fileTypeNames = listOf("所有文档", "仅PDF", "仅Word", "仅Excel", "仅图片")
    private val fileTypeRowIndex = listOf(0, 1, 2, 4, 7)
    val fileTypeKeys = listOf("", "pdf", "word", "ppt", "excel", "txt", "cad", "image", "eb")
    private val sortNames = listOf("按时间排序", "按大小排序", "按名称排序")
    /**
     * Server sort fields chosen by row index in the sort popup: 0 is creation time, 1 is size, 2
     * is name.
     */
    val sortKeys = listOf("createtime", "new_file_size", "new_file_name")
    private val statusNames = listOf("全部", "已读", "未读")
    /**
     * Read-status values sent to the server, indexed like statusNames. -1 is also the default that
     * every reset path restores.
     */
    val statusValues = listOf(-1, 1, 0)
    var searchKeyword = ""
    /**
     * One-based page number. load-more advances it before fetching, and failures step it back.
     */
    var pageNum = 1
    private var pageSize = 10
    var sortField = ""
    var filterValue = ""
    var fileType = ""
    var readStatus = -1
    /**
     * selectedPosition, fileName, shareFileName, handleType, fileKey and filePath describe the
     * currently selected row. The share popup's share, rename and delete handlers read them at tap
     * time.
     */
    var selectedPosition = 0
    /**
     * Read only when showSharePopup builds the popup.
     */
    var canShare = false
    var fileName = ""
    var shareFileName = ""
    var handleType = ""
    var fileKey = ""
    var filePath = ""
    /**
     * Text shared as plain text when the selected file has no local copy.
     */
    var shareText = ""

    /**
     * Reads the rows saved under "saveLocalData", runs CommonUtils.checkLocalFiles on them, writes
     * the result back, and returns the rows sorted. An empty preference gives an empty list.
     */
    fun readSavedFiles(): MutableList<FilesListBean.Data.mData> {
        var files: MutableList<FilesListBean.Data.mData> = ArrayList<FilesListBean.Data.mData>()
        val localData = settings.getString("saveLocalData")
        if (localData.isNotEmpty()) {
            val type: Type =
                object : TypeToken<MutableList<FilesListBean.Data.mData>>() {}.type
            files = Gson().fromJson(localData, type) as MutableList<FilesListBean.Data.mData>
            CommonUtils.checkLocalFiles(files)
            // Writing back right after checkLocalFiles keeps whatever that check changed in the
            // list persisted for the next load.
            settings.putString("saveLocalData", Gson().toJson(files))
        }
        // Sorting happens on every read, so the order on screen does not depend on the order of
        // the saved JSON.
        sortFiles(files)
        LogUtil.log("list==${files.size}")
        return files
    }

    /**
     * Sorts in place by ascending createtime, so the earliest entries come first. Collections.sort
     * is stable, so rows with equal times keep their saved order.
     */
    fun sortFiles(mlist: MutableList<FilesListBean.Data.mData>) {
        Collections.sort(
            mlist
        ) { o1, o2 -> o1.createtime.compareTo(o2.createtime) }
    }

}
