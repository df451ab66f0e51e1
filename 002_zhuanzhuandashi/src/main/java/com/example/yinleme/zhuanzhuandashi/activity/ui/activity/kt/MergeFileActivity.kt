/*
 * Lets the user gather several documents of one kind, reorder them by long-press drag or delete
 * one by dropping it on the start button, then uploads them one by one to a conversion server to
 * be merged. fileList always ends with a placeholder entry whose file is File(""), the add tile,
 * so the real files sit at indices 0 to size-2. A convert tap fetches a server address, then
 * uploadFile calls itself over the list under one shared file key. A 5-second poll then watches
 * the job until it fails, times out or finishes, and a finished result is downloaded and shown in
 * ConvertSuccessActivity. Network streams are kept in disposables and the poll in disposable, and
 * onDestroy releases both.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.adapter.ImageToPdfAdapter
import com.example.yinleme.zhuanzhuandashi.adapter.PdfMergeAdapter
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.CheckFileResultBean
import com.example.yinleme.zhuanzhuandashi.bean.DownFileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.ServiceAddressBean
import com.example.yinleme.zhuanzhuandashi.bean.UpFilesBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityMergeFileBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.analytics.MobclickAgent
import java.io.File
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ApiClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.DensityUtil
import io.reactivex.rxjava3.disposables.Disposable
import com.blankj.utilcode.util.EncryptUtils
import unnamed.PdfMergeEvent
import unnamed.EventReporter
import unnamed.FileSizeHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import unnamed.DownloadManager
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.ChannelUtils
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import unnamed.CommonUtils
import unnamed.UserSettings
import kotlin.jvm.internal.Ref

class MergeFileActivity : BaseActivity<ActivityPresenter>(), PdfMergeAdapter.ItemClickListener {

    private lateinit var binding: ActivityMergeFileBinding
    /**
     * Selected files followed by one placeholder entry for the add tile; every path that rebuilds
     * the list removes and re-appends that placeholder so it stays last.
     */
    var fileList = ArrayList<FileBean>()
    var adapter: PdfMergeAdapter? = null
    /**
     * Source and target adapter positions of the latest onMove step.
     */
    var fromPosition = 0
    var toPosition = 0
    /**
     * True once an in-list drag has turned the start button into its delete look, so onChildDraw
     * changes the button only once per drag.
     */
    var dragging = false
    /**
     * Set once the dragged item has been handed to platform drag-and-drop; while it is set,
     * clearView leaves the list and button to the drag listener, and ACTION_DRAG_ENDED clears it.
     */
    var dragStarted = false
    /**
     * Marks that ACTION_DROP already removed an item and refreshed the list, so ACTION_DRAG_ENDED
     * only resets the flag instead of refreshing again.
     */
    var dropped = false
    /**
     * Item view of the holder being dragged; onSelectedChanged assigns it before onChildDraw reads
     * it.
     */
    lateinit var nowView: View
    /**
     * Handle of the conversion poll from startPolling; it is kept outside disposables so
     * checkFileResult can stop only the poll when a final state arrives.
     */
    var disposable: Disposable? = null
    /**
     * Index in fileList of the next file that uploadFile sends; reset to 0 on each convert tap.
     */
    var uploadIndex = 0
    /**
     * Merge kind from the launching intent; it picks the output suffix and is passed to the picker
     * and to event reporting.
     */
    var mergeType = ""
    /**
     * Screen title from the intent; getTitleSuffix, getOutputType and the data_format field all
     * branch on its exact text.
     */
    var titleText = ""
    var popupWindow: MyPopupWindow? = null
    /**
     * JSON array of the initial file paths, taken from the launching intent.
     */
    var pathJson = ""
    var disposables: CompositeDisposable? = null

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun onItemClick(bean: FileBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: PdfMergeEvent) {
        // Index -1 means the add tile was tapped and opens the picker with request 10024; any
        // other index removes that entry, and an index past the end is ignored.
        if (mainEvent.getIndex() == -1) {
            //添加
            val intent = Intent(this, FileListActivity::class.java)
            intent.putExtra("type", mergeType)
            intent.putExtra("title", titleText)
            intent.putExtra("isFileMerge", true)
            startActivityForResult(intent, 10024)
        } else {
            if (fileList.size > mainEvent.getIndex()) {
                fileList.removeAt(mainEvent.getIndex())
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Handles the result of the picker that mainEvent opens.
        if (resultCode == Activity.RESULT_OK && requestCode == 10024) {
            //回调 list合并
            val type = object : TypeToken<List<String>>() {}.type
            val s: MutableList<String> =
                Gson().fromJson(intent?.getStringExtra("path"), type)
            // The placeholder is dropped first so the new files land before it, then it is
            // appended again below; e.g. [A, +] with picks B and C becomes [A, B, C, +].
            fileList.removeAt(fileList.size - 1)
            for (str in s) {
                val bean = FileBean()
                bean.file = File(str)
                // Every file from one pick gets the same pwd extra, which is later sent as that
                // file's password field.
                bean.pwd = intent?.getStringExtra("pwd")
                fileList.add(bean)
            }
            val bean = FileBean()
            bean.file = File("")
            fileList.add(bean)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The poll is not in disposables, so it is stopped on its own before all network streams
        // are released and any download is cancelled.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        disposables!!.dispose()
        DownloadManager.getInstance().cancelAll()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMergeFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        // Sizes the spacer view to the status bar height so the content starts below it.
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        // A missing extra becomes the literal text null through toString, which matches no branch
        // in getOutputSuffix.
        mergeType = intent.getStringExtra("type").toString()
        titleText = intent.getStringExtra("title").toString()
        pathJson = intent.getStringExtra("path").toString()
        CommonUtils.createDirectory(App.downloadDir)
        titleView.text = titleText
        backView.setOnClickListener { v: View ->
            onBackClick(this@MergeFileActivity, v)
        }
        disposables = CompositeDisposable()

        val type = object : TypeToken<List<String>>() {}.type
        val s: MutableList<String> = Gson().fromJson(pathJson, type)
        for (str in s) {
            val bean = FileBean()
            bean.file = File(str)
            // Files passed in at launch start with an empty password.
            bean.pwd = ""
            fileList.add(bean)
        }

        // Placeholder for the add tile; it must stay the last entry.
        val bean = FileBean()
        bean.file = File("")
        fileList.add(bean)

        initPopup()
        val layoutManager = GridLayoutManager(this, 3)
        recycler.layoutManager = layoutManager
        adapter = PdfMergeAdapter(this, fileList, getOutputType())
        adapter!!.setItemClickListener(this)
        recycler.adapter = adapter
        recycler.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(10f)))
        val itemAnimator =
            recycler.itemAnimator as DefaultItemAnimator
        // With change animations off, the many notifyDataSetChanged calls redraw cells without the
        // cross-fade change animation.
        itemAnimator.supportsChangeAnimations = false
        val helperCallback = object : ItemTouchHelper.Callback() {
            // Runs when the dragged item is released. If the drag stayed inside the list, this
            // refreshes the adapter and restores the convert button. Notifying the adapter while
            // the RecyclerView computes its layout throws, so in that case the refresh is posted
            // instead. After a hand-off to platform drag, the drag listener does this work
            // instead.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                dragging = false
                if (!dragStarted) {
                    if (recycler.isComputingLayout) {
                        recycler.post(NotifyAdapterRunnable(Ref.ObjectRef<Any?>().apply { element = adapter }))
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                    startButton.setBackground(
                        ContextCompat.getDrawable(
                            this@MergeFileActivity,
                            R.drawable.btn_3c76f8_bg_5
                        )
                    )
                    startButton.text = "开始转换"
                }
            }

            override fun getAnimationDuration(
                recyclerView: RecyclerView, animationType: Int, animateDx: Float,
                animateDy: Float
            ): Long {
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // No drag for the add-tile holder type, or when the list holds fewer than two real
                // files plus the placeholder; otherwise all four directions can drag, and swipe is
                // off.
                if (viewHolder is ImageToPdfAdapter.ViewHolder2) return 0
                if (fileList.size < 3) return 0
                return makeMovementFlags(
                    ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.LEFT,
                    0
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Moves the entry one adjacent swap at a time so the other entries keep their
                // order; e.g. [A, B, C, +] moving 0 to 2 swaps (0,1) then (1,2), giving [B, C, A,
                // +]. A target of type TYPE_ADD is refused so the placeholder stays last, but true
                // is returned either way.
                fromPosition = viewHolder.adapterPosition
                toPosition = target.adapterPosition
                if (target.itemViewType != ImageToPdfAdapter.TYPE_ADD) {
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(fileList, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(fileList, i, i - 1)
                        }
                    }
                    adapter?.notifyItemMoved(fromPosition, toPosition)
                }
                return true
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                dX: Float, dY: Float, actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // dragLimit is how far down the item may travel before it would pass the name field
                // below the list plus 24 dp; a downward dY still below dragLimit turns the button
                // into the red delete target, once per drag.
                val dragLimit =
                    recyclerView.height + nameInput.height + DensityUtil.dp2px(24f) - nowView.bottom
                val data = ClipData.newPlainText("", "")
                // Once the item has moved down by at least the gap between its bottom and the
                // list's bottom, it leaves the grid. The view is hidden and a platform drag starts
                // with the view as local state, so the start button's drag listener can receive
                // it; dragStarted limits this to one start per drag.
                if (dY >= recyclerView.height - nowView.bottom && !dragStarted) {
                    dragStarted = true
                    nowView.visibility = View.GONE
                    // startDragAndDrop exists from API 24; older versions use startDrag.
                    if (Build.VERSION.SDK_INT >= 24) {
                        nowView.startDragAndDrop(
                            data,
                            View.DragShadowBuilder(nowView), nowView,
                            View.DRAG_FLAG_OPAQUE
                        )
                    } else {
                        nowView.startDrag(
                            data,
                            View.DragShadowBuilder(nowView), nowView,
                            View.DRAG_FLAG_OPAQUE
                        )
                    }
                }
                if (!(dY >= dragLimit) && !dragging && dY > 0) {
                    dragging = true
                    startButton.text = "拖动到此处删除"
                    startButton.background =
                        ContextCompat.getDrawable(this@MergeFileActivity, R.drawable.btn_ff5563_bg_5)
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
                // Remembers the dragged item's view when a drag begins, because onChildDraw and
                // the platform drag both use it.
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    nowView = holder!!.itemView
                }
                super.onSelectedChanged(holder, actionState)
            }
        }
        ItemTouchHelper(helperCallback).attachToRecyclerView(recycler)
        startButton.setOnClickListener { v: View ->
            onConvertClick(this@MergeFileActivity, v)
        }

        EventReporter.getInstance().reportPage(this, mergeType)
        // Fetches the file count only while App.dailyLimitTotal is still 0 and the user is logged in.
        if (App.dailyLimitTotal == 0 && ChannelUtils.shouldCheckCount()) {
            queryFileCount("1")
        }

        // The start button also serves as the drop target for deleting a dragged file.
        startButton.setOnDragListener { v: View, event: DragEvent ->
            onDragDeleteEvent(
                this@MergeFileActivity,
                v,
                event
            )
        }
        queryView.setOnClickListener { v: View ->
            onQueryClick(this@MergeFileActivity, v)
        }
    }

    /**
     * Builds the help popup shown under queryView; it takes focus, closes on an outside touch, and
     * its play row only dismisses it.
     */
    fun initPopup() {
        var contentView: View =
            LayoutInflater.from(this).inflate(R.layout.view_mergefile_pop, null)
        val llPlay = contentView.findViewById<LinearLayout>(R.id.view_mergefile_pop_play)
        popupWindow = MyPopupWindow(
            contentView, DensityUtil.dp2px(214f), DensityUtil.dp2px(163f)
        )
        popupWindow!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        popupWindow!!.isFocusable = true
        popupWindow!!.isOutsideTouchable = true
        popupWindow!!.setOnDismissListener { onPopupDismiss() }
        llPlay.setOnClickListener { v: View ->
            dismissPopup(this, v)
        }
    }

    private fun onPopupDismiss() {
    }

    private fun onBackClick(activity: MergeFileActivity, view: View) {
        activity.finish()
    }

    private fun dismissPopup(activity: MergeFileActivity, view: View) {
        activity.popupWindow?.dismiss()
    }

    /**
     * Needs size > 2, that is at least two real files plus the placeholder. The output path is
     * App.downloadDir plus the typed name plus the suffix from getOutputSuffix, and an existing file
     * at that path blocks the request. uploadIndex is reset after requestServiceAddress is called,
     * yet still before uploadFile runs, because the server reply is delivered on the main thread
     * after this handler returns.
     */
    private fun onConvertClick(activity: MergeFileActivity, view: View) {
        if (activity.fileList.size > 2) {
            val outPath = App.downloadDir + activity.nameInput.text + activity.getOutputSuffix()
            val outFile = File(outPath)
            if (activity.nameInput.text.toString().isEmpty()) {
                ToastUtil.show("请填写文件名!")
            } else {
                if (outFile.exists()) {
                    ToastUtil.show("自定义文件名已存在请修改!")
                } else {
                    activity.showLoadingDialog()
                    activity.requestServiceAddress()
                    activity.uploadIndex = 0
                }
            }
        } else {
            ToastUtil.show("请添加至少两个文件!")
        }
    }

    val nameInput: EditText
        get() = binding.activityMergeFileName

    /**
     * Drag listener on the start button. STARTED and EXITED show the delete prompt in red, and
     * ENTERED shows the release prompt. DROP removes from fileList the entry equal to the dragged
     * view's tag. ENDED, which every drag receives, makes the view visible again and restores the
     * blue convert button. Returning true keeps events coming for the whole drag.
     */
    private fun onDragDeleteEvent(activity: MergeFileActivity, v: View, event: DragEvent): Boolean {
        println("v = [$v], event = [$event]")
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                activity.startButton.text = "拖动到此处删除"
                activity.startButton.background =
                    ContextCompat.getDrawable(activity, R.drawable.btn_ff5563_bg_5)
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                activity.startButton.text = "松手即可删除"
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                activity.startButton.text = "拖动到此处删除"
                activity.startButton.background =
                    ContextCompat.getDrawable(activity, R.drawable.btn_ff5563_bg_5)
            }

            DragEvent.ACTION_DROP -> {
                activity.dropped = true
                val item = event.localState as RelativeLayout
                (activity.fileList as MutableCollection<Any?>).remove(item.tag)
                activity.adapter?.notifyDataSetChanged()
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                activity.dragStarted = false
                // When nothing was dropped, ACTION_DROP did not refresh the list, so the refresh
                // happens here.
                if (activity.dropped) {
                    activity.dropped = false
                } else {
                    activity.adapter?.notifyDataSetChanged()
                }
                (event.localState as RelativeLayout).visibility = View.VISIBLE
                activity.startButton.text = "开始转换"
                activity.startButton.background =
                    ContextCompat.getDrawable(activity, R.drawable.btn_3c76f8_bg_5)
            }
        }
        return true
    }

    private fun onQueryClick(activity: MergeFileActivity, v: View) {
        // Shows the popup below queryView, shifted 202 dp left and 10 dp down.
        activity.popupWindow?.showAsDropDown(
            activity.queryView,
            -DensityUtil.dp2px(202f),
            DensityUtil.dp2px(10f)
        )
    }

    val queryView: ImageView get() = binding.activityMergeFileQuery

    val recycler: RecyclerView get() = binding.activityMergeFileRv

    val startButton: TextView get() = binding.activityMergeFileStartZhuanhuan

    val titleView: TextView get() = binding.activityMergeFileTitle

    val backView: ImageView get() = binding.activityMergeFileBack

    val statusHeightView: View get() = binding.layoutStatusHeight

    /**
     * Output suffix chosen by mergeType; an unknown kind gives an empty suffix.
     */
    fun getOutputSuffix(): String = when (mergeType) {
        "wordmerge" -> ".docx"
        "excelmerge" -> ".xlsx"
        "pptmerge" -> ".pptx"
        else -> ""
    }

    /**
     * The same suffixes chosen by title text; submitConvertRecord uses them to build the reported
     * output name.
     */
    fun getTitleSuffix(): String = when (titleText) {
        "Word合并" -> ".docx"
        "Excel合并" -> ".xlsx"
        "PPT合并" -> ".pptx"
        else -> ""
    }

    /**
     * Short type code handed to the adapter; an unknown title falls back to word.
     */
    fun getOutputType(): String = when (titleText) {
        "Word合并" -> "doc"
        "Excel合并" -> "xls"
        "PPT合并" -> "ppt"
        else -> "word"
    }

    /**
     * Stores the server's count in App.dailyLimitTotal when the reply code is 1. onErrorReturn turns a
     * failed call into an empty FileCountBean, so a failure reaches doOnNext rather than
     * doOnError.
     */
    fun queryFileCount(mType: String) {

        val countStampObs: Observable<FileCountBean> =
            ApiClient.getService().getFileCount(CommonUtils.getDeviceSerialId(), "0", "1", "", "0")
        countStampObs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(FileCountErrorMapper)
            .doOnNext { bean: FileCountBean? ->
                dismissLoadingDialog()
                if (bean != null && bean.getCode() == 1) {
                    App.dailyLimitTotal = bean.getData()
                }
            }
            .doOnError { throwable: Throwable? -> dismissLoadingDialog() }
            .subscribe()
    }

    /**
     * First step of a conversion. It reports the start and asks for a conversion server. A reply
     * with code 1 and data starts uploadFile with an empty key, so a new key is made. Every other
     * outcome hides the loading dialog and shows a message.
     */
    fun requestServiceAddress() {
        EventReporter.getInstance().reportStart(this, mergeType)
        //服务器判断
        val serviceStampObs: Observable<ServiceAddressBean> = ApiClient.getService().getServiceAddress()
        serviceStampObs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(ServiceAddressErrorMapper)
            .doOnNext { bean: ServiceAddressBean? ->
                if (bean != null) {
                    if (bean.getCode() == 1) {
                        if (bean.getData() != null) {
                            uploadFile(bean, "")
                        } else {
                            dismissLoadingDialog()
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(bean.getMsg())
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable: Throwable? ->
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe().let { disposables?.add(it) }
    }

    /**
     * Sends fileList[uploadIndex] as one multipart form to the server's /doc/merge path. On
     * success it calls itself for the next index with the same file key until every real file is
     * sent. E.g. with three files the size is 4: indices 0, 1 and 2 are sent, then uploadIndex is
     * 3, which is not below 3, so the record is submitted and polling starts. Every part carries n
     * = size - 1, the real file count.
     */
    fun uploadFile(serviceAddress: ServiceAddressBean, fileKey: String) {

        var randomDigits = ""
        val random = SecureRandom()
        // Twenty random decimal digits; they are hashed below into a new file key, on the first
        // upload only.
        for (j in 0..19) {
            randomDigits += random.nextInt(10)
        }
        var builder: MultipartBody.Builder? = null
        val userId = UserSettings.getUserId()
        builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("userid", userId)
        builder.addFormDataPart("file_name", nameInput.getText().toString())
        // page_value is added only for VIP users when App.payStatus is 0.
        if (ChannelUtils.isPageLimited(this)) {
            if (App.payStatus == "0") {
                builder.addFormDataPart("page_value", App.defaultMode.toString())
            }
        }
        //去掉转换文件名称的后缀
        if (nameInput.getText().toString().contains(".")) {
            val tname = nameInput.getText().toString().substring(
                0, nameInput.getText().toString().indexOf(".")
            )
            builder.addFormDataPart("output_filename", tname)
        } else {
            builder.addFormDataPart("output_filename", nameInput.getText().toString())
        }
        builder.addFormDataPart("AppSecret", serviceAddress.getData()!!.getAppSecret())
        builder.addFormDataPart("serverid", serviceAddress.getData()!!.getServerid())
        //加密
        builder.addFormDataPart("password", fileList[uploadIndex].pwd)
        builder.addFormDataPart("merge_all", "1")
        builder.addFormDataPart("n", (fileList.size - 1).toString())

        // An unknown title adds no data_format field.
        when (titleText) {
            "Word合并" -> builder.addFormDataPart("data_format", "docx")
            "Excel合并" -> builder.addFormDataPart("data_format", "xlsx")
            "PPT合并" -> builder.addFormDataPart("data_format", "pptx")
        }

        // An empty key means this is the first file: a new key is made and passed to every later
        // call, so all parts share it.
        val mKey = if (fileKey.isEmpty()) {
            EncryptUtils.encryptMD5ToString(randomDigits)
        } else {
            fileKey
        }
        builder.addFormDataPart("file_key", mKey)

        if (fileList[uploadIndex].file != null) {
            val fileName: String? =
                fileList[uploadIndex].file!!.getName()
            val body = RequestBody.create(
                "application/octet-stream".toMediaTypeOrNull(),
                fileList[uploadIndex].file!!
            )
            builder.addFormDataPart("file", fileName, body)
        }
        val requestBody = builder.build()
        // Advanced before the request, so the success branch compares against the number of files
        // already sent.
        uploadIndex++
        val utilObs: Observable<UpFilesBean> =
            ApiClient.getService().upFiles(
                requestBody,
                serviceAddress.getData()!!.getServer() + "/doc/merge",
                serviceAddress.getData()!!.getReferer()
            )
        utilObs
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(UpFilesErrorMapper)
            .doOnNext { bean: UpFilesBean? ->
                if (bean != null) {
                    if (bean.isSuccess()) {
                        if (uploadIndex < fileList.size - 1) {
                            //递归
                            uploadFile(serviceAddress, mKey)
                        } else {
                            submitConvertRecord(bean, serviceAddress.getData()!!.getServer())
                            startPolling(serviceAddress.getData()!!.getServer(), bean)
                        }
                    } else {
                        // A rejected upload or empty reply logs the server info, hides loading and
                        // sends an analytics error event; no later files are uploaded.
                        val resultErr: String = Gson().toJson(serviceAddress)
                        uploadErrorLog(resultErr, "上传文件错误==接口错误")
                        dismissLoadingDialog()
                        ToastUtil.show("文件上传失败!")
                        val event = HashMap<String, String>()
                        event["event"] = "文件上传失败"
                        event["time"] = System.currentTimeMillis().toString()
                        event["title"] = titleText
                        MobclickAgent.onEvent(this, "click_error_event", event)
                    }
                } else {
                    val resultErr: String = Gson().toJson(serviceAddress)
                    uploadErrorLog(resultErr, "上传文件错误==接口错误")
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                    val event = HashMap<String, String>()
                    event["event"] = "上传文件错误"
                    event["time"] = System.currentTimeMillis().toString()
                    event["title"] = titleText
                    MobclickAgent.onEvent(this, "click_error_event", event)
                }
            }
            .doOnError { throwable: Throwable? ->
                val resultErr: String = Gson().toJson(serviceAddress)
                uploadErrorLog(resultErr, "上传文件错误==$throwable")
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
                val event = HashMap<String, String>()
                event["event"] = "上传文件错误"
                event["time"] = System.currentTimeMillis().toString()
                event["title"] = titleText
                MobclickAgent.onEvent(this, "click_error_event", event)
            }
            .subscribe().let { disposables!!.add(it) }
    }

    /**
     * Records the conversion with the server. The output name is the typed name up to its first
     * dot plus getTitleSuffix, e.g. report.v2 with the Word title gives report.docx. Only the
     * first file's size is sent, and the reply is ignored.
     */
    fun submitConvertRecord(bean: UpFilesBean, server: String) {
        val name = nameInput.text.toString()
        val outputName = if (name.indexOf(".") <= -1) {
            name + getTitleSuffix()
        } else {
            name.substring(0, name.indexOf(".")) + getTitleSuffix()
        }
        val packageName: String = AppUtils.getAppPackageName()
        val recordObs: Observable<BaseSocketBean> =
            ApiClient.getService().addFileRecord(
                bean.getFile_key(), outputName, server, bean.getHandle_type(),
                FileSizeHelper.getFileSize(fileList[0].file.absolutePath).toString(),
                UserSettings.getToken(), CommonUtils.getDeviceSerialId(), UserSettings.getUserId(),
                CommonUtils.getUmengChannel(), packageName, AppUtils.getAppVersionName()
            )
        recordObs
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(BaseSocketErrorMapperS)
            .doOnNext(NoopBaseSocketHandlerE)
            .doOnError(NoopErrorHandlerD)
            .subscribe().let { disposables!!.add(it) }
    }

    /**
     * Sends the app version, device model, context data and error text to the error-report
     * endpoint; the reply and any failure are ignored, and this stream is not added to
     * disposables.
     */
    fun uploadErrorLog(data: String, error: String) {

        val strTime: String = AppUtils.getAppVersionName()
        val logStampObs: Observable<BaseSocketBean> =
            ApiClient.getService().reportError(strTime, Build.MODEL, data, error)
        logStampObs
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(BaseSocketErrorMapperB)
            .doOnNext(NoopBaseSocketHandlerC)
            .doOnError(NoopErrorHandlerC)
            .subscribe()
    }

    /**
     * Reports the download state for the key, 1 on success and 2 on failure as the callers use it;
     * the outcome is only logged.
     */
    fun updateDownloadState(state: String, fileKey: String) {

        val userUid: String = App.getInstance().getUid()
        val stampObs: Observable<BaseSocketBean> =
            ApiClient.getService().upDownRecord(userUid, fileKey, state)
        stampObs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(BaseSocketErrorMapperD)
            .doOnNext(UpDownRecordSuccessHandler)
            .doOnError(UpDownRecordErrorHandler)
            .subscribe()
    }

    /**
     * Asks for the merged file's URL. A non-empty URL is saved to App.downloadDir plus the URL's file
     * name through DownloadManager, and the result goes to DownloadResultCallback. An empty URL, missing
     * data, an empty reply or an error each log the problem, mark the file and download state 2,
     * and end loading.
     */
    fun queryDownloadUrl(fileKey: String) {

        val downFileInforStampObs: Observable<DownFileInForBean> =
            ApiClient.getService().getDownloadUrl(fileKey)
        downFileInforStampObs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(DownFileInfoErrorMapper)
            .doOnNext { bean: DownFileInForBean? ->
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (!bean.getData()!!.getFileurl().isEmpty()) {
                            val downloadPath = App.downloadDir + CommonUtils.getFileNameFromPath(
                                bean.getData()!!.getFileurl()
                            )

                            DownloadManager.getInstance().enqueue(
                                downloadPath,
                                bean.getData()!!.getFileurl()
                            )
                            DownloadManager.getInstance().setCallback(
                                DownloadResultCallback(
                                    this@MergeFileActivity, bean
                                )
                            )
                        } else {
                            val resultErr: String = Gson().toJson(bean)
                            uploadErrorLog(resultErr, "获取下载地址错误==链接为空")
                            // Here the key comes from the reply data, not from the fileKey
                            // argument.
                            updateFileState("2", bean.getData()!!.getFile_key())
                            updateDownloadState("2", bean.getData()!!.getFile_key())
                            dismissLoadingDialog()
                            ToastUtil.show("下载失败!")
                            val event = HashMap<String, String>()
                            event["event"] = "下载失败"
                            event["time"] = System.currentTimeMillis().toString()
                            event["title"] = titleText
                            MobclickAgent.onEvent(this, "click_error_event", event)
                        }
                    } else {
                        val resultErr: String = Gson().toJson(bean)
                        uploadErrorLog(resultErr, "获取下载地址错误==数据为空")
                        updateFileState("2", fileKey)
                        updateDownloadState("2", fileKey)
                        dismissLoadingDialog()
                        ToastUtil.show("服务异常!")
                        val event = HashMap<String, String>()
                        event["event"] = "获取下载地址错误"
                        event["time"] = System.currentTimeMillis().toString()
                        event["title"] = titleText
                        MobclickAgent.onEvent(this, "click_error_event", event)
                    }
                } else {
                    // There is no reply to serialize, so the logged data is Gson's output for
                    // null.
                    val resultErr: String = Gson().toJson(null as String?)
                    uploadErrorLog(resultErr, "获取下载地址错误==数据为空")
                    updateFileState("2", fileKey)
                    updateDownloadState("2", fileKey)
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                    val event = HashMap<String, String>()
                    event["event"] = "获取下载地址错误"
                    event["time"] = System.currentTimeMillis().toString()
                    event["title"] = titleText
                    MobclickAgent.onEvent(this, "click_error_event", event)
                }
            }
            .doOnError { throwable: Throwable? ->
                uploadErrorLog(fileKey, "获取下载地址错误==$throwable")
                updateFileState("2", fileKey)
                updateDownloadState("2", fileKey)
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
                val event = HashMap<String, String>()
                event["event"] = "获取下载地址错误"
                event["time"] = System.currentTimeMillis().toString()
                event["title"] = titleText
                MobclickAgent.onEvent(this, "click_error_event", event)
            }
            .subscribe().let { disposables!!.add(it) }
    }

    /**
     * Sets the server-side state of the file key; every caller here passes 2 after a failure, and
     * the reply is ignored.
     */
    fun updateFileState(state: String, fileKey: String) {
        val serviceStampObs: Observable<BaseSocketBean> =
            ApiClient.getService().updateRecord(fileKey, state)
        serviceStampObs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(BaseSocketErrorMapperY)
            .doOnNext(NoopBaseSocketHandlerZ)
            .doOnError(NoopErrorHandlerF)
            .subscribe().let { disposables!!.add(it) }
    }

    /**
     * t counts ticks from 0 and the first comes at 5 s, so t = 120 arrives at about 605 s; that
     * tick stops the poll and reports a timeout. Each earlier tick calls checkFileResult, which
     * can stop the poll sooner.
     */
    fun startPolling(server: String, result: UpFilesBean) {
        // polls the conversion result every 5 seconds and gives up after 120 ticks
        Observable.interval(5L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The handle is kept so checkFileResult and onDestroy can stop this poll.
                    disposable = d
                }

                override fun onNext(t: Long) {
                    if (t >= 120L) {
                        if (disposable != null && !disposable!!.isDisposed) {
                            disposable?.dispose()
                        }
                        ToastUtil.show("转换失败!")
                        dismissLoadingDialog()
                        updateFileState("2", result.getFile_key())
                        EventReporter.getInstance().reportError(this@MergeFileActivity, mergeType, "转换超时")
                        val reason: String = Gson().toJson(result)
                        uploadErrorLog(reason, "转换文件错误==超时")
                        val event = HashMap<String, String>()
                        event["event"] = "转换失败"
                        event["time"] = System.currentTimeMillis().toString()
                        event["title"] = titleText
                        MobclickAgent.onEvent(this@MergeFileActivity, "click_error_event", event)
                    } else {
                        checkFileResult(server, result)
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Polls the pollings path under the given server for the job state, read from the first entry
     * of data. State 2 stops the poll and reports failure, and state 3 stops it and fetches the
     * download URL. Any other state, or an unsuccessful reply, leaves polling running.
     */
    fun checkFileResult(server: String, result: UpFilesBean) {
        val serviceStampObs: Observable<CheckFileResultBean> =
            ApiClient.getService().checkFileResult("$server/pollings", result.getFile_key(), result.getHandle_type())
        serviceStampObs.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn(CheckFileErrorMapper)
            .doOnNext { bean: CheckFileResultBean? ->
                if (bean != null) {
                    if (bean.isSuccess) {
                        val state = bean.data[0].state
                        if (state == "2") {
                            dismissLoadingDialog()
                            if (disposable != null && !disposable!!.isDisposed) {
                                disposable?.dispose()
                            }
                            EventReporter.getInstance().reportError(this, mergeType, "转换失败")
                            updateFileState("2", result.getFile_key())
                            ToastUtil.show("转换失败!")
                            val event = HashMap<String, String>()
                            val reason: String = Gson().toJson(bean)
                            //失败日志上报
                            uploadErrorLog(reason, "转换文件错误==转换失败")
                            event["event"] = "转换失败"
                            event["time"] = System.currentTimeMillis().toString()
                            event["title"] = titleText
                            MobclickAgent.onEvent(this, "click_error_event", event)
                        } else if (state == "3") {
                            if (disposable != null && !disposable!!.isDisposed) {
                                disposable?.dispose()
                            }
                            queryDownloadUrl(result.getFile_key())
                        }
                    }
                }
            }
            .doOnError(NoopErrorHandlerC)
            .subscribe().let { disposables!!.add(it) }
    }

    /**
     * Receives the outcome of the download that queryDownloadUrl starts for one DownFileInForBean.
     */
    class DownloadResultCallback(
        private val activity: MergeFileActivity,
        private val bean: DownFileInForBean,
    ) : DownloadManager.Callback {

        /**
         * Logs the bean with the error, marks both the file and the download state 2 for the bean's key,
         * ends loading and sends an analytics error event.
         */
        override fun onError(e: Throwable) {
            val resultErr: String = Gson().toJson(bean)
            activity.uploadErrorLog(resultErr, "下载文件错误==$e")
            activity.updateFileState("2", bean.getData()!!.getFile_key())
            activity.updateDownloadState("2", bean.getData()!!.getFile_key())
            activity.dismissLoadingDialog()
            ToastUtil.show("下载失败!")
            val event = HashMap<String, String>()
            event["event"] = "下载失败"
            event["time"] = System.currentTimeMillis().toString()
            event["title"] = activity.titleText
            MobclickAgent.onEvent(activity, "click_error_event", event)
        }

        /**
         * path is the saved local path. This marks the download done with state 1, opens
         * ConvertSuccessActivity with the path, title, download URL, key and merge type, and finishes
         * the merge screen.
         */
        override fun onSuccess(path: String) {
            activity.dismissLoadingDialog()
            activity.updateDownloadState("1", bean.getData()!!.getFile_key())
            val intent = Intent(activity, ConvertSuccessActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("title", activity.titleText)
            intent.putExtra("down", bean.getData()!!.getDownloadurl())
            intent.putExtra("filekey", bean.getData()!!.getFile_key())
            intent.putExtra("type", activity.mergeType)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
