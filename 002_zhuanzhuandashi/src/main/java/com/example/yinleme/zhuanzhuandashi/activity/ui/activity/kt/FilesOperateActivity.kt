/*
 * Shows a batch of file records passed in as JSON so the user can tick some and delete them.
 * viewType picks a one-column list or a three-column grid. Both adapters bind rows to the same
 * dataList, so ticking a row, the select-all button and the delete button all read and write each
 * record's isIscheck flag. Deleting sends the ticked ids to the server, then removes matching
 * local copies and closes the screen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityFilesOperateBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyRecyclerViewDivider
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ActivityPresenter
import unnamed.DateUtils
import unnamed.DensityUtil
import unnamed.ImageLoader2
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.LogUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ApiClient
import unnamed.ToastUtil
import unnamed.CommonUtils
import unnamed.UserSettings
import unnamed.FileTypeHelper

/**
 * The presenter comes from createPresenter; the screen's data arrives only through the "type" and
 * "data" intent extras read in onCreate.
 */
class FilesOperateActivity : BaseActivity<ActivityPresenter?>() {
    /**
     * The value 1 selects the linear list layout; any other value, including the default 0 from
     * onCreate, selects the grid.
     */
    private var viewType: Int = 1
    /**
     * onCreate replaces this list with the one parsed from the intent, and the adapter is built on
     * it. Both adapters show these same records and change them in place.
     */
    private var dataList: MutableList<FilesListBean.Data.mData> = ArrayList<FilesListBean.Data.mData>()
    private var adapter: BaseQuickAdapter<FilesListBean.Data.mData?, BaseViewHolder?>? = null
    var linearLayoutManager: LinearLayoutManager? = null
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * Created once and reused, so repeated delete taps reshow one dialog instead of stacking new
     * ones.
     */
    private var dialog: AlertDialog? = null

    private val pendingList = ArrayList<Any?>()
    private val cachedList = ArrayList<Any?>()
    private val tempList = ArrayList<Any?>()
    lateinit var binding: ActivityFilesOperateBinding
    override fun createPresenter(): ActivityPresenter? {
        return ActivityPresenter()
    }

    /**
     * The adapters pass this to ArchiveManager.getFileIcon, so the icon depends on the current
     * layout type.
     */
    fun currentViewType(): Int {
        return viewType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilesOperateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val statusHeightView: View = binding.layoutStatusHeight
        val backView: View = binding.activityFilesOperateBack
        val recyclerView: RecyclerView = binding.activityFilesOperateRv
        val shareView: View = binding.activityFilesOperateFenxiang
        val deleteView: View = binding.activityFilesOperateDelete


        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        // Read before the layout branch below; a missing extra gives 0, which means grid.
        viewType = intent.getIntExtra("type", 0)
        val gson = Gson()
        // The TypeToken keeps the generic element type so Gson builds mData records, not generic
        // maps.
        val listType = object : TypeToken<List<FilesListBean.Data.mData?>?>() {}.type
        val originList = gson.fromJson<Any>(intent.getStringExtra("data"), listType)
        // The unchecked cast relies on the "data" extra holding a JSON array; the parsed list
        // becomes the only backing list for both adapters.
        dataList = originList as MutableList<FilesListBean.Data.mData>
        backView.setOnClickListener(View.OnClickListener { finish() })
        LogUtil.log("list size=" + dataList.size)


        if (viewType == 1) {
            linearLayoutManager = LinearLayoutManager(this)
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.addItemDecoration(
                MyRecyclerViewDivider(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    DensityUtil.dp2px(1f),
                    ContextCompat.getColor(
                        this.applicationContext,
                        R.color.theme_bg
                    )
                )
            )
            adapter = object : BaseQuickAdapter<FilesListBean.Data.mData?, BaseViewHolder?>(
                R.layout.item_files_list1,
                dataList
            ) {
            // Binds one list row. The whole row toggles selection, and swipe and share are turned
            // off so the row only serves selection.
            override fun convert(`holder`: BaseViewHolder?, `data`: FilesListBean.Data.mData?) {
                val `moreView`: ImageView? = `holder`?.getView<ImageView>(R.id.item_files_list1_more)
                `moreView`?.visibility = View.GONE
                val newFileName: String = data?.new_file_name!!
                // Only the text before the first dot is kept, so "a.b.pdf" becomes "a"; the type
                // part comes separately from FileTypeUtil.getFileType.
                var name = if (newFileName.contains(".")) {
                    newFileName.substring(0, newFileName.indexOf("."))
                } else {
                    newFileName
                }
                val houzhui = CommonUtils.getFileExtension(newFileName)
                // 非文件夹时，本地文件名带有 id 和创建时间
                if (!FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                        .contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))
                ) {
                    // For non-folders, the local copy's name is rebuilt from id and createtime.
                    // For example, "report.pdf" with id 12 and createtime 1700000000 gives
                    // "report_12_1700000000.pdf" if getFileType yields "pdf". If no such file
                    // exists under App.filePath, the raw new_file_name is shown instead.
                    name += "_" + data?.id + "_" + data?.createtime + "." + houzhui
                    if (!File(App.filePath + name).exists()) name = data?.new_file_name!!
                }
                // The resolved display name is stored on the record, so the bound text and the
                // record agree.
                data?.remark = name
                holder?.setText(R.id.item_files_list1_name, name)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // createtime is multiplied by 1000, so it is treated as seconds and turned into
                // milliseconds for formatTime.
                val time = DateUtils.formatTime(data?.createtime!! * 1000, dateFormat)
                `holder`?.setText(
                    R.id.item_files_list1_time,
                    time
                )
                `holder`?.setText(
                    R.id.item_files_list1_size, CommonUtils.formatFileSize(
                        data?.new_file_size!!
                    )
                )
                `holder`?.setGone(R.id.item_files_list1_size, false)
                val shareAndDeleteViewLayout: SwipeMenuLayout? =
                    `holder`?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
                val checkView: CheckBox? =
                    `holder`?.getView<CheckBox>(R.id.item_files_list1_check)
                val fenxiangView: RelativeLayout? = holder?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
                // A record counts as a folder when its upper-cased type is a substring of
                // ArchiveManager.folderImage upper-cased. Folders get a fixed drawable; other
                // files get an icon from ArchiveManager.
                if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                        .contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))
                )
                    ImageLoader2.load(
                        R.drawable.wenjianjia,
                        `holder`?.getView<ImageView>(R.id.item_files_list1_image),
                        R.drawable.jpg
                    ) else if (holder != null) {
                    val imageView: ImageView? = holder.getView<ImageView>(R.id.item_files_list1_image)
                    imageView?.setImageDrawable(
                        FileTypeHelper.getInstance().getFileIcon(this@FilesOperateActivity,
                            CommonUtils.getFileExtension(data?.new_file_name),
                            currentViewType()
                        ))
                }
                // The checkbox is always shown here, and swiping is disabled, so rows cannot
                // reveal the swipe menu.
                checkView?.visibility = View.VISIBLE
                fenxiangView?.visibility = View.GONE
                shareAndDeleteViewLayout?.setSwipeEnable(false)
                // setChecked runs while the recycled view may still hold the previous row's
                // listener. The isPressed test below stops that programmatic change from writing
                // into another record.
                checkView?.setChecked(data?.isIscheck!!)
                checkView?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                        if (buttonView!!.isPressed && data != null) {
                            data.isIscheck = checked
                        }
                    }
                })


                // Tapping anywhere on the row flips the flag and asks the adapter to rebind the
                // row, which redraws the checkbox from the flag.
                `holder`?.getView<LinearLayout>(R.id.item_files_list1_layout)?.setOnClickListener {
                    if (data != null) {
                        data.isIscheck = !data.isIscheck
                    }
                    // RecyclerView throws if notifyItemChanged is called during layout, so in that
                    // case the update is posted to run afterwards.
                    if (recyclerView.isComputingLayout()) {
                        recyclerView.post(Runnable {
                            notifyItemChanged(holder?.layoutPosition!!)
                        })
                    } else {
                        notifyItemChanged(holder?.layoutPosition!!)
                    }
                }

            }
        }
            recyclerView.adapter = adapter
        } else {
            // Three columns; the 7dp divider and the 14dp/10dp padding give the grid its spacing.
            gridLayoutManager = GridLayoutManager(this, 3)
            recyclerView.layoutManager = gridLayoutManager
            val space: Int = DensityUtil.dp2px(7.0f)
            recyclerView.addItemDecoration(RecycleGridDivider(space))
            recyclerView.setPadding(
                DensityUtil.dp2px(14.0f),
                DensityUtil.dp2px(10.0f),
                DensityUtil.dp2px(14.0f),
                DensityUtil.dp2px(10.0f)
            )
            adapter = object : BaseQuickAdapter<FilesListBean.Data.mData?, BaseViewHolder?>(
                R.layout.item_files_list2,
                dataList
            ) {
                // Same name, time, size and icon rules as the list binding, but for the grid item
                // layout. Here the whole itemView is the tap target.
                override fun convert(`holder`: BaseViewHolder?, `data`: FilesListBean.Data.mData?) {
                    val newFileName: String = data?.new_file_name!!
                    var name = if (newFileName.contains(".")) {
                        newFileName.substring(0, newFileName.indexOf("."))
                    } else {
                        newFileName
                    }
                    val houzhui = CommonUtils.getFileExtension(newFileName)
                    if (!FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                            .contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(
                                Locale.getDefault()
                            ))
                    ) {
                        name += "_" + data?.id + "_" + data?.createtime + "." + houzhui
                        if (!File(App.filePath + name).exists()) name = data?.new_file_name!!
                    }
                    data?.remark = name
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    val time = DateUtils.formatTime(data?.createtime!! * 1000, dateFormat)
                    `holder`?.setText(R.id.item_files_list2_name, name)
                    `holder`?.setText(
                        R.id.item_files_list2_time,
                        time
                    )
                    `holder`?.setText(
                        R.id.item_files_list2_size, CommonUtils.formatFileSize(
                            data?.new_file_size!!
                        )
                    )
                    if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                            .contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))
                    ) ImageLoader2.load(
                        R.drawable.wenjianjia,
                        `holder`?.getView<ImageView>(R.id.item_files_list2_image),
                        R.drawable.jpg
                    ) else if (`holder` != null) `holder`.getView<ImageView>(R.id.item_files_list2_image)?.setImageDrawable(
                        FileTypeHelper.getInstance().getFileIcon(
                            this@FilesOperateActivity,
                            CommonUtils.getFileExtension(data?.new_file_name),
                            currentViewType()
                        )
                    )
                    // The same isPressed guard as in the list binding keeps recycled-view rebinds
                    // from changing the wrong record.
                    val checkView: CheckBox? = `holder`?.getView<CheckBox>(R.id.item_files_list2_ck)
                    checkView?.visibility = View.VISIBLE
                    checkView?.setChecked(data?.isIscheck!!)
                    checkView?.setOnCheckedChangeListener(object :
                        CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                            if (buttonView!!.isPressed && data != null) {
                                data.isIscheck = checked
                            }
                        }
                    })

                    // Tapping the grid cell toggles selection and redraws it, deferring the redraw
                    // when layout is in progress.
                    `holder`?.itemView?.setOnClickListener {
                        if (data != null) {
                            data.isIscheck = !data.isIscheck
                        }
                        if (recyclerView.isComputingLayout()) {
                            recyclerView.post(Runnable {
                                notifyItemChanged(holder?.layoutPosition!!)
                            })
                            // RecyclerView 未在计算布局时，直接发送更新
                        } else {
                            notifyItemChanged(holder?.layoutPosition!!)
                        }
                    }
                }

            }
            recyclerView.adapter = adapter
        }


        shareView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

            }
        })
        // Collects the ticked records into a comma-joined id string and a list of local file
        // names, then asks for confirmation.
        deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val sb = StringBuffer()
                val strings: MutableList<String> = java.util.ArrayList<String>()

                // Local names follow the same rule as the display names. Ticked records with ids
                // 12 and 15 give sb "12,15,", with the trailing comma removed later in
                // showDeleteDialog.
                for (datum in dataList) {
                    if (datum.isIscheck) {
                        var name = datum.new_file_name!!;
                        val houzhui2 = CommonUtils.getFileExtension(  name);
                        if (name.contains(".")) {
                            name = name.substring(0, name.indexOf("."));
                        }
                        if (!FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                                .contains(CommonUtils.getFileExtension(datum.new_file_name).uppercase(Locale.getDefault()))
                        ) {
                            name += (("_" + datum.id + "_" + datum.createtime).toString() + "." + houzhui2);
                            if (!File(App.filePath + name).exists()) {
                                name = datum.new_file_name!!;
                            }
                        }
                        sb.append(datum.id).append(",")
                        strings.add(name)
                    }
                }


                // An empty buffer means nothing was ticked, so only a toast is shown and no dialog
                // opens.
                if (sb.toString().length == 0) {
                    ToastUtil.show("请先选择要删除的文件!")
                } else {
                    showDeleteDialog(
                        sb.toString(),
                        strings
                    )
                    LogUtil.log("strName=$strings")
                }
            }

        })

        // The button's own label decides the action. When it reads "全选" it ticks every record and
        // changes its label; otherwise it clears every flag and restores the label.
        binding.checkView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (binding.checkView.text == "全选") {
                    binding.checkView.text = "取消全选"
                    for (datum in dataList) {
                        datum.isIscheck = true
                    }
                    // The whole backing list is handed back to the adapter after the flags change.
                    adapter?.setNewData(dataList)
                } else {
                    binding.checkView.text = "全选"
                    for (datum in dataList) {
                        datum.isIscheck = false
                    }
                    adapter?.setNewData(dataList)
                }
            }

            })
        }

    /**
     * The listeners are attached again on every call, so the ok button always deletes the ids and
     * names from the latest tap.
     */
    fun showDeleteDialog(str: String, namelist: MutableList<String>) {
        if (dialog == null) dialog = AlertDialog.Builder(this).create()
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val window = dialog?.window!!
        // The custom layout is set after show(), on the dialog window itself, and the views below
        // are looked up from that window.
        window.setContentView(R.layout.dialog_caozuo2_hint)
        window.setBackgroundDrawableResource(R.color.transparency)
        // Clearing these flags lets the dialog window take focus and input-method input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        val contentHint = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_content)
        val ok = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_ok)
        val cancel = window.findViewById<TextView>(R.id.dialog_caozuo2_hint_cancel)
        val ck = window.findViewById<CheckBox>(R.id.dialog_caozuo2_hint_check)
        val titleContentHint = window.findViewById<TextView>(R.id.dialog_caozuo_hint_title)

        contentHint.text =
            Html.fromHtml("确认删除选中文件？" + "<br />文件删除后不可恢复")

        // The dialog layout's checkbox is hidden, so the delete call always passes deleteLocal as
        // true.
        ck.visibility = View.GONE

        cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog?.dismiss()
            }
        })
        ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLoadingDialog()
                // 去掉末尾多余的逗号
                deleteFiles(str.substring(0, str.length - 1), true, namelist)
                dialog?.dismiss()
            }
        })
    }

    /**
     * Runs the delete request off the main thread and handles the result on the main thread.
     * deleteLocal controls whether local copies named in namelist are removed as well.
     */
    fun deleteFiles(str: String, deleteLocal: Boolean, namelist: MutableList<String>) {
        // A failed request skips doOnNext and is handled by doOnError; onErrorReturn then ends
        // the stream quietly.
        ApiClient.getService().deleteFile(UserSettings.getToken(), str, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data: BaseSocketBean? ->
                dismissLoadingDialog()
                if (data != null) {
                    if (deleteLocal) {
                        // Each name is removed from two places: directly under App.filePath, and
                        // under the "tf/" folder inside App.dirName. Each file is removed only if
                        // it exists.
                        for (s in namelist) {
                            val deleteFile = File(App.filePath + s)
                            if (deleteFile.exists()) deleteFile.delete()
                            val libDeleteFile = File(App.filePath +  App.dirName + "tf/" + s)
                            if (libDeleteFile.exists()) libDeleteFile.delete()
                        }
                    }
                    ToastUtil.show("删除成功!")
                    // Closing the screen after a delete means the list shown here is never
                    // refreshed in place.
                    finish()
                } else {
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .onErrorReturn { BaseSocketBean() }
            .subscribe()

    }
}
