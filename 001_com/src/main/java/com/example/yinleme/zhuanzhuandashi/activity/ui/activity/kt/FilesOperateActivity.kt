/*
 * Shows a list of files passed in as JSON, lets the user tick some of them, and deletes them both
 * on the server and from local storage. onCreate parses the intent's "data" extra into the files
 * list. That list is handed by reference to either a list-style adapter or a three-column grid
 * adapter, chosen by the "type" extra. Row taps and checkboxes write the isIscheck flag on those
 * same objects. The delete button scans the list for ticked items and builds a comma-separated id
 * string plus the local file names. It asks for confirmation through showConfirmDialog, and
 * confirming calls deleteFiles, which sends the ids to the API, removes the matching local copies
 * and closes the screen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean.Data.mData
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import kotlinx.android.synthetic.main.activity_files_operate.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import unnamed.ApiClient
import unnamed.ActivityPresenter
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ToastUtil
import unnamed.DateUtils
import unnamed.UserSettings

class FilesOperateActivity : BaseActivity<ActivityPresenter>() {

    private var adapter: BaseQuickAdapter<mData, BaseViewHolder>? = null
    /**
     * Created on first use in showConfirmDialog and reused for every later confirmation, so its
     * window content is set again on each show.
     */
    private var dialog: AlertDialog? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Overwritten in onCreate from the "type" extra. Only the value 1 gives the list layout, any
     * other value gives the grid, and the value is also forwarded to getFileIcon.
     */
    private var viewType = 1

    /**
     * Replaced in onCreate by the parsed intent data and passed to the adapter as its backing
     * list, so the isIscheck flags set by rows are the same ones read by the delete and select-all
     * handlers.
     */
    private var files: MutableList<mData> = ArrayList()

    private var checkedItems: MutableList<Any> = ArrayList()
    private var tempItems: MutableList<Any> = ArrayList()
    private var tempNames: MutableList<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_files_operate)

        // Sizes the top spacer to the status bar height so the header sits below it.
        layout_status_height.layoutParams.height =
            CommonUtils.getStatusBarHeightCompat(this)
        // A missing extra yields 0, which falls into the grid branch.
        viewType = intent.getIntExtra("type", 0)
        val type = object : TypeToken<List<mData?>?>() {}.type
        // The JSON array is read as a list of mData, and the result becomes the shared list
        // described above.
        files = Gson().fromJson<Any?>(intent.getStringExtra("data"), type) as MutableList<mData>
        activity_files_operate_back.setOnClickListener {
            finish()
        }
        LogUtil.log("list size=" + files.size)
        if (viewType == 1) {
            linearLayoutManager = LinearLayoutManager(this)
            activity_files_operate_rv.layoutManager = linearLayoutManager
            activity_files_operate_rv?.addItemDecoration(
            MyRecyclerViewDivider(
            this,
            LinearLayoutManager.HORIZONTAL,
            DensityUtil.dp2px(1f),
            ContextCompat.getColor(
            applicationContext!!,
            R.color.theme_bg
            )
            )
            )
            adapter = object :
                BaseQuickAdapter<mData, BaseViewHolder>(R.layout.item_files_list1, files) {
                override fun convert(helper: BaseViewHolder?, item: mData?) {
                    // In this mode rows offer selection only, so the more icon, share button and
                    // swipe menu are turned off below.
                    helper?.getView<ImageView>(R.id.item_files_list1_more)?.visibility = View.GONE
                    var str = item?.new_file_name
                    // Strips the last extension, so "a.b.pdf" becomes "a.b"; a name without a dot
                    // is kept as is.
                    str = if (str!!.contains(".")) {
                        str.substring(0, str.lastIndexOf("."))
                    } else {
                        str
                    }
                    val ext = CommonUtils.getFileExtension(item?.new_file_name)
                    // The extension match is a case-insensitive substring test against
                    // FileTypeHelper.folderImage. Folder-type entries keep just the stem as their
                    // display name.
                    if (!FileTypeHelper.imageSuffix.toUpperCase()
                            .contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())
                    ) {
                        // Builds the name under which a downloaded copy is stored: "report.pdf"
                        // with id 12 and createtime 1700 becomes "report_12_1700.pdf". If no such
                        // file exists in App.downloadDir, the original new_file_name is shown
                        // instead.
                        str += "_" + item?.id + "_" + item?.createtime + "." + ext
                        if (!File(App.downloadDir + str).exists()) {
                            str = item?.new_file_name!!
                        }
                    }
                    // The chosen name is kept on the item in remark; the delete handler recomputes
                    // the same name rather than reading this field.
                    item?.remark = str
                    helper?.setText(R.id.item_files_list1_name, str)
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    // createtime is multiplied by 1000 before formatting, so it is handled as
                    // seconds.
                    val createTime = DateUtils.formatTime(item?.createtime!! * 1000, sdf)
                    helper?.setText(R.id.item_files_list1_time, createTime)
                    helper?.setText(
                        R.id.item_files_list1_size,
                        CommonUtils.formatFileSize(item?.new_file_size!!)
                    )
                    helper?.setGone(R.id.item_files_list1_size, false)
                    val swipeMenuLayout = helper?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
                    val ck = helper?.getView<CheckBox>(R.id.item_files_list1_check)
                    val fenxiang = helper?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
                    if (FileTypeHelper.imageSuffix.toUpperCase()
                            .contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())
                    ) {
                        ImageLoader2.load(
                            R.drawable.wenjianjia,
                            helper?.getView<ImageView>(R.id.item_files_list1_image),
                            R.drawable.jpg
                        )
                    } else {
                        helper?.getView<ImageView>(R.id.item_files_list1_image)?.setImageDrawable(
                            FileTypeHelper.getInstance().getFileIcon(
                                this@FilesOperateActivity,
                                CommonUtils.getFileExtension(item?.new_file_name), viewType
                            )
                        )
                    }
                    ck?.visibility = View.VISIBLE
                    fenxiang?.visibility = View.GONE
                    swipeMenuLayout?.setSwipeEnable(false)
                    // The checked state is set before the new listener is attached, so a listener
                    // left over from an earlier bind of this view may fire here. The isPressed
                    // guard keeps such programmatic changes from writing to a stale item.
                    ck?.isChecked = item?.isIscheck!!
                    ck?.setOnCheckedChangeListener { buttonView, isChecked ->
                                if (buttonView.isPressed && item != null) {
                                    run { item.isIscheck = isChecked }
                                }
                            }
                    // A tap anywhere on the row flips the flag and rebinds the row, so the
                    // checkbox reflects the new state.
                    helper?.getView<LinearLayout>(R.id.item_files_list1_layout)?.setOnClickListener { v ->
                        if (item != null) item.isIscheck = !item.isIscheck
                        // RecyclerView throws if notified while computing layout, so in that case
                        // the refresh is posted to run after the current pass.
                        if (activity_files_operate_rv?.isComputingLayout!!) {
                            activity_files_operate_rv?.post(ItemChangedRunnable2(this, helper))
                        } else {
                            this.notifyItemChanged(helper?.layoutPosition!!)
                        }
                    }
                }
            }
            activity_files_operate_rv.adapter = adapter
        } else {
            // Grid mode uses three columns with 7dp spacing and 14dp/10dp padding around the list.
            gridLayoutManager = GridLayoutManager(this, 3)
            activity_files_operate_rv.layoutManager = gridLayoutManager
            activity_files_operate_rv?.addItemDecoration(
            RecycleGridDivider(
            DensityUtil.dp2px(7f),
            )
            )
            activity_files_operate_rv.setPadding(
            DensityUtil.dp2px(14f),
            DensityUtil.dp2px(10f),
            DensityUtil.dp2px(14f),
            DensityUtil.dp2px(10f)
            )
            adapter = object :
                BaseQuickAdapter<mData, BaseViewHolder>(R.layout.item_files_list2, files) {
                override fun convert(helper: BaseViewHolder?, item: mData?) {
                    // Same naming rule as the list mode: the stem plus "_id_createtime.ext" when
                    // that local file exists, otherwise the original name.
                    var name: String? = item?.new_file_name
                    name = if (name!!.contains(".")) {
                        name.substring(0, name.lastIndexOf("."))
                    } else {
                        name
                    }
                    val ext = CommonUtils.getFileExtension(item?.new_file_name)
                    if (!FileTypeHelper.imageSuffix.toUpperCase()
                            .contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())
                    ) {
                        name += "_" + item?.id + "_" + item?.createtime + "." + ext
                        if (!File(App.downloadDir + name).exists()) {
                            name = item?.new_file_name!!
                        }
                    }
                    item?.remark = name
                    helper?.setText(R.id.item_files_list2_name, name)
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val createTime = DateUtils.formatTime(item?.createtime!! * 1000, sdf)
                    helper?.setText(R.id.item_files_list2_time, createTime)
                    helper?.setText(
                        R.id.item_files_list2_size,
                        CommonUtils.formatFileSize(item?.new_file_size!!)
                    )
                    if (FileTypeHelper.imageSuffix.toUpperCase()
                            .contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())
                    ) {
                        ImageLoader2.load(
                            R.drawable.wenjianjia,
                            helper?.getView<ImageView>(R.id.item_files_list2_image),
                            R.drawable.jpg
                        )
                    } else {
                        helper?.getView<ImageView>(R.id.item_files_list2_image)?.setImageDrawable(
                            FileTypeHelper.getInstance().getFileIcon(
                                this@FilesOperateActivity,
                                CommonUtils.getFileExtension(item?.new_file_name), viewType
                            )
                        )
                    }
                    val ck = helper?.getView<CheckBox>(R.id.item_files_list2_ck)
                    ck?.visibility = View.VISIBLE
                    ck?.isChecked = item?.isIscheck!!
                    // Same isPressed guard as the list mode, for the same reason.
                    ck?.setOnCheckedChangeListener { buttonView, isChecked ->
                                if (buttonView.isPressed && item != null) {
                                    run { item.isIscheck = isChecked }
                                }
                            }
                    // The whole cell acts as the toggle, and the refresh deferral matches the list
                    // mode.
                    helper?.itemView?.setOnClickListener { v ->
                        if (item != null) item.isIscheck = !item.isIscheck
                        if (activity_files_operate_rv?.isComputingLayout!!) {
                            activity_files_operate_rv?.post(ItemChangedRunnable3(this, helper))
                        } else {
                            this.notifyItemChanged(helper?.layoutPosition!!)
                        }
                    }
                }
            }
            activity_files_operate_rv.adapter = adapter
        }

        // 分享
        activity_files_operate_fenxiang.setOnClickListener { v -> }
        // 删除
        activity_files_operate_delete.setOnClickListener { v ->
            // 获取item删除id
            var strName: MutableList<String?> = ArrayList()
            val sb = StringBuffer()
            // Recomputes the local name for every ticked item with the same rule the adapters use,
            // so the names sent to deleteFiles match the files on disk. For example, ticked ids 5
            // and 9 give sb "5,9," and two names.
            for ((index, mData) in files.withIndex()) {
                if (mData.isIscheck!!) {
                    var name: String? = mData.new_file_name
                    name = if (name!!.contains(".")) {
                        name.substring(0, name.lastIndexOf("."))
                    } else {
                        name
                    }
                    val ext = CommonUtils.getFileExtension(mData.new_file_name)
                    if (!FileTypeHelper.imageSuffix.toUpperCase()
                            .contains(CommonUtils.getFileExtension(mData.new_file_name).toUpperCase())
                    ) {
                        name += "_" + mData.id + "_" + mData.createtime + "." + ext
                        if (!File(App.downloadDir + name).exists()) {
                            name = mData.new_file_name!!
                        }
                    }
                    sb.append(mData.id)
                    sb.append(",")
                    strName.add(name)
                }
            }
            // With nothing ticked, sb stays empty. Returning here also guarantees that
            // onConfirmDelete always gets a string ending in a comma that it can trim.
            if (sb.toString().isEmpty()) {
                ToastUtil.show("请先选择要删除的文件!")
                return@setOnClickListener
            }
            showConfirmDialog(sb.toString(), strName)
            LogUtil.log("strName=$strName")
        }
        // 全选
        activity_files_operate_check.setOnClickListener { v ->
            if (activity_files_operate_check.text == "全选") {
                // The button label holds the state. When it shows the select-all text, every item
                // is ticked and the label switches to the cancel text; otherwise every item is
                // cleared and the label switches back.
                activity_files_operate_check.setText("取消全选")
                for (mData in files) {
                    mData.isIscheck = true
                }
                // Flags are changed in place on the shared list, which is then passed back to the
                // adapter.
                adapter?.setNewData(files)
            } else {
                activity_files_operate_check.setText("全选")
                for (mData in files) {
                    mData.isIscheck = false
                }
                adapter?.setNewData(files)
            }
        }
    }

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Deferred refresh for the list mode. The holder's layoutPosition is read when the runnable
     * runs, not when it is posted.
     */
    private class ItemChangedRunnable2(
        private val adapter: BaseQuickAdapter<mData, BaseViewHolder>,
        private val holder: BaseViewHolder?
    ) : Runnable {
        override fun run() {
            adapter.notifyItemChanged(holder!!.layoutPosition)
        }

    }

    /**
     * Same deferred refresh, used by the grid mode.
     */
    private class ItemChangedRunnable3(
        private val adapter: BaseQuickAdapter<mData, BaseViewHolder>,
        private val holder: BaseViewHolder?
    ) : Runnable {
        override fun run() {
            adapter.notifyItemChanged(holder!!.layoutPosition)
        }

    }

    /**
     * str is the comma-terminated id list and namelist the matching local names; both are passed
     * on untouched to onConfirmDelete.
     */
    fun showConfirmDialog(str: String, namelist: List<Any?>) {
        if (dialog == null) dialog = AlertDialog.Builder(this).create()
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite an earlier setContentView.
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val window = dialog?.window
        window!!.setContentView(R.layout.dialog_caozuo2_hint)
        window.setBackgroundDrawableResource(R.color.transparency)
        // Clearing these flags lets the custom views in the dialog window take focus and input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val content = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_content)
        val confirm = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_ok)
        val cancel = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_cancel)
        val check = window.findViewById<CheckBox>(R.id.dialog_caozuo2_hint_check)
        val title = window.findViewById<TextView>(R.id.dialog_caozuo_hint_title)

        content.text =
            Html.fromHtml("确认删除选中文件？<br />文件删除后不可恢复")
        // The extra checkbox in this shared dialog layout is not needed for deletion and is
        // hidden.
        check.visibility = View.GONE
        cancel.setOnClickListener { v -> onCancelClick(v) }
        confirm.setOnClickListener { v -> onConfirmDelete(str, namelist, v) }
    }

    private fun onCancelClick(v: View) {
        dialog?.dismiss()
    }

    private fun onConfirmDelete(str: String, namelist: List<Any?>, v: View) {
        showLoadingDialog()
        // drop the trailing comma of the id list
        val strId = str.substring(0,str.length-1)
        // Passing isDelete as true makes deleteFiles also remove the local copies after the
        // request.
        deleteFiles(strId, true,namelist);
        dialog?.dismiss()
    }

    /**
     * Sends the ids with the current token. The request runs on the IO scheduler and the result is
     * handled on the main thread.
     */
    @SuppressLint("CheckResult")
    fun deleteFiles(str:String,isDelete:Boolean,namelist:List<Any?>){
        ApiClient.getService().deleteFile(UserSettings.getToken(), str, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                dismissLoadingDialog()
                if(it != null){
                    if(isDelete){
                        // Each name is deleted from App.downloadDir and from the appName + "tf/"
                        // subfolder beneath it, wherever the file exists.
                        namelist.forEachIndexed { index, any ->
                            val file = File(App.downloadDir + any as String)
                            if (file.exists()) {
                                file.delete()
                            }
                            val file2 = File(App.downloadDir + App.appName+"tf/"+any as String)
                            if (file2.exists()) {
                                file2.delete()
                            }
                        }
                    }

                    ToastUtil.show("删除成功!")
                    // The screen closes after the delete, so the stale list is not shown again.
                    finish()
                }else{
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError{
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe({}, {})
    }
}
