/*
 * Lets the user build an ordered grid of PDF files, then uploads them one at a time to a
 * conversion server that merges them, polls for the result and downloads the merged file. fileList
 * always ends with an add-tile entry whose file is File(""), and picked files are inserted just
 * before it. The start button calls requestServiceAddress, which starts uploadNextFile; that
 * method calls itself, sharing currentIndex and one file_key, until every real file is sent.
 * requestMergeTask then records the job, and startPolling calls pollMergeStatus every five seconds
 * until a final state or the tick limit. A finished state leads to downloadMergedFile and
 * DownloadCallback, which opens ConvertSuccessActivity, while failures go through reportError,
 * updateRecordStatus and updateDownloadRecord; the start button also works as a drop target for
 * deleting a dragged tile.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.annotation.SuppressLint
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
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityPdfMergeBinding
import com.example.yinleme.zhuanzhuandashi.widget.MyPopupWindow
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import java.io.File
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.UserSettings
import unnamed.ApiClient
import unnamed.DensityUtil
import unnamed.DownloadManager
import unnamed.EventReporter
import unnamed.FileSizeHelper
import unnamed.LogUtil
import unnamed.PdfMergeEvent
import com.blankj.utilcode.util.EncryptUtils
import unnamed.ActivityPresenter
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Observer
import unnamed.CommonUtils

class PdfMergeActivity : BaseActivity<ActivityPresenter>() , PdfMergeAdapter.ItemClickListener{

    /**
     * Assigned in onCreate before any of the view getters below are read, so those getters must
     * not be used earlier.
     */
    private lateinit var binding: ActivityPdfMergeBinding
    /**
     * Set in onSelectedChanged when a drag begins; onChildDraw reads it, so a draw before any drag
     * selection would hit an uninitialised lateinit.
     */
    lateinit var nowView: View
    var pdfAdapter: PdfMergeAdapter? = null
    private var filePath: String = ""
    /**
     * Order here is the upload order; the last element is always the add-tile entry, so the real
     * file count is size - 1.
     */
    var fileList: MutableList<FileBean> = mutableListOf()
    private var popupWindow: MyPopupWindow? = null
    /**
     * Holds the polling subscription received in onSubscribe; it is disposed on a final state, on
     * the 120th tick or in onDestroy.
     */
    var disposable: Disposable? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Index of the next entry uploadNextFile sends; reset to 0 each time the start button launches
     * a merge.
     */
    var currentIndex: Int = 0
    /**
     * Used as the tracker key for every EventTracker call and passed as the "type" extra to the
     * next screens.
     */
    var mergeType: String = "pdfmerge"
    /**
     * Empty until the last upload succeeds, then holds the server's file_key for record updates on
     * timeout, failure and download errors.
     */
    var fileKey = ""

    // 拖拽相关操作布局
    var fromPosition: Int = 0    //拖拽的初始位置
    var toPosition: Int = 0   //拖拽的目的位置
    /**
     * Set by ACTION_DROP and cleared on ACTION_DRAG_ENDED, so the end handler skips its own
     * refresh after a delete that already refreshed.
     */
    private var deleted: Boolean = false   // 是否已在删除区松手删除
    /**
     * Stops onChildDraw from restyling the start button on every frame; clearView resets it after
     * each drag.
     */
    var inDeleteZone: Boolean = false    // 删除提示是否已显示
    /**
     * Ensures the platform drag is started only once per gesture; cleared on ACTION_DRAG_ENDED,
     * and while true clearView leaves the button and list alone.
     */
    var dragStarted = false   // 拖拽事件是否已开始

    /**
     * Each getter reads through binding on every access, so they are valid only after onCreate has
     * inflated it.
     */
    private val backButton: ImageView get() = binding.activityPdfMergeBack
    private val nameInput: EditText get() = binding.activityPdfMergeName
    private val searchButton: ImageView get() = binding.activityPdfMergeQuery
    private val recyclerView: RecyclerView get() = binding.activityPdfMergeRv
    private val startButton: TextView get() = binding.activityPdfMergeStartZhuanhuan
    private val statusHeightView: View get() = binding.layoutStatusHeight

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * Builds the 214 x 163 dp popup; focusable plus outside-touchable lets a tap outside close it,
     * and tapping the play row dismisses it.
     */
    private fun initPopup() {
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.view_mergefile_pop, null)
        val playView =
            contentView.findViewById<LinearLayout>(R.id.view_mergefile_pop_play)
        popupWindow = MyPopupWindow(
            contentView, DensityUtil.dp2px(214f), DensityUtil.dp2px(163f)
        )
        popupWindow!!.setBackgroundDrawable(resources.getDrawable(R.drawable.btn_transparency_bg))
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setOnDismissListener { }
        playView.setOnClickListener {
            popupWindow?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfMergeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        backButton.setOnClickListener {
            finish()
        }
        disposables = CompositeDisposable()
        // The first entry is the file this screen was opened with, carrying its password from the
        // "pwd" extra.
        filePath = intent.getStringExtra("path").toString()
        CommonUtils.createDirectory(App.downloadDir)
        val firstBean = FileBean()
        firstBean.file = File(filePath)
        firstBean.pwd = intent.getStringExtra("pwd")
        fileList.add(firstBean)
        // The add-tile entry goes last, so the list starts with two elements but only one real
        // file.
        val addBean = FileBean()
        addBean.file = File("")
        fileList.add(addBean)
        // Three columns; the divider decoration adds the 10 dp spacing between tiles.
        var gridLayoutManager = GridLayoutManager(this, 3)
        recyclerView.layoutManager = gridLayoutManager
        pdfAdapter = PdfMergeAdapter(this, fileList, "pdf")
        //注册 recycleview 的每个 item 的点击事件
        pdfAdapter!!.setItemClickListener(this)
        recyclerView.adapter = pdfAdapter
        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(10f)))  // 设置 recyclerView 的 item 间距
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        initPopup()
        searchButton.setOnClickListener {
            // Shifting 202 dp left with a 214 dp wide popup puts its right edge 12 dp right of the
            // search button's left edge, 10 dp below the button.
            popupWindow?.showAsDropDown(
                searchButton,
                -DensityUtil.dp2px(202f),
                DensityUtil.dp2px(10f)
            )
        }
        // 拖拽回调
        val mItemHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Returns 0 (no drag) for ViewHolder2 holders and when there are fewer than three
                // entries, i.e. fewer than two real files plus the add tile; otherwise any
                // direction is allowed and swiping never is.
                return if (viewHolder is ImageToPdfAdapter.ViewHolder2 || fileList.size < 3) {
                    0
                } else {
                    makeMovementFlags(
                        ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                        0
                    )
                }
            }

            override fun getAnimationDuration(
                recyclerView: RecyclerView,
                animationType: Int,
                animateDx: Float,
                animateDy: Float
            ): Long {
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    // Keeps the dragged tile's root view for onChildDraw, which measures against
                    // it and hands it to the platform drag.
                    nowView = viewHolder?.itemView!!  // 获取当前view给拖拽用
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                //得到当拖拽的viewHolder的position
                fromPosition = viewHolder.adapterPosition
                toPosition = target.adapterPosition
                // 如果拖拽的 item不是添加的按钮 和添加文件的布局的位置就移动
                if (target.itemViewType != ImageToPdfAdapter.TYPE_ADD) {
                    //GridLayoutManager的拖动
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(fileList, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(fileList, i, i - 1)
                        }
                    }
                    pdfAdapter?.notifyItemMoved(fromPosition, toPosition)
                }


                // Returns true even when the move was ignored.
                return true
            }

            // Never reached in practice, because getMovementFlags grants no swipe directions.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            // Runs when the item is released; if no platform drag took over, it redraws the list
            // and restores the start button's normal look.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                // 释放view
                super.clearView(recyclerView, viewHolder)
                inDeleteZone = false // 重置删除提示状态
                if (!dragStarted) {
                    // RecyclerView throws if notified while computing layout, so the refresh is
                    // posted to run after the current pass.
                    if (this@PdfMergeActivity.recyclerView.isComputingLayout) {
                        // 如果 RecyclerView 正在计算布局，延迟更新适配器
                        this@PdfMergeActivity.recyclerView.post {
                            pdfAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        pdfAdapter?.notifyDataSetChanged()
                    }
                    // 更新按钮显示状态
                    startButton.background =
                        ContextCompat.getDrawable(this@PdfMergeActivity, R.drawable.btn_3c76f8_bg_5)
                    startButton.text = "开始转换"
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float, // 横向位移距离，向右滑动为正，向左滑动为负
                dY: Float, // 纵向位移距离，向下滑动为正，向上滑动为负
                actionState: Int,
                isCurrentlyActive: Boolean // 是否正在被用户操作
            ) {
                // 计算拖拽到删除区域点的位置
                val releaseYThreshold =
                    (recyclerView.height + nameInput.height + DensityUtil.dp2px(24f)) - nowView.bottom
                val data = ClipData.newPlainText("", "")  // 创建拖动数据
                //满足拖拽事件 拖拽标志设置为true 以防止 onchildDraw 多次调用startDrag() 导致异常
                if (dY >= recyclerView.height - nowView.bottom && !dragStarted) {
                    dragStarted = true         // 标为拖拽事件开始
                    // The tile is hidden while its shadow is dragged; ACTION_DRAG_ENDED makes it
                    // visible again.
                    nowView.visibility = View.GONE
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        nowView.startDragAndDrop(
                            data,
                            View.DragShadowBuilder(nowView),
                            nowView,
                            View.DRAG_FLAG_OPAQUE
                        )
                    } else {
                        // startDragAndDrop exists only from API 24 (N), so older devices use
                        // startDrag with the same arguments.
                        nowView.startDrag(
                            data,
                            View.DragShadowBuilder(nowView),
                            nowView,
                            View.DRAG_FLAG_OPAQUE
                        )
                    }
                }
                // While dragging downward but short of the threshold, the button is restyled once
                // as a delete target; e.g. with 1200, 100 and dp2px(24) = 72 against a bottom of
                // 400, the threshold is 972.
                if (!(dY >= releaseYThreshold) && !inDeleteZone && dY > 0) {
                    inDeleteZone = true
                    startButton.text = "拖动到此处删除"
                    startButton.background =
                        ContextCompat.getDrawable(this@PdfMergeActivity, R.drawable.btn_ff5563_bg_5)
                }
                super.onChildDraw(
                    canvas,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

           
        })
        mItemHelper.attachToRecyclerView(recyclerView)
        startButton.setOnClickListener {
            // More than two entries means at least two real files besides the add tile.
            if (fileList.size > 2) {
                // The output target is App.downloadDir + name + ".pdf"; merging is refused if that
                // file already exists.
                val outFile = File(App.downloadDir + nameInput.text + ".pdf")
                if (nameInput.text.toString().isEmpty()) {
                    ToastUtil.show("请填写文件名!")
                } else {
                    if (outFile.exists()) {
                        ToastUtil.show("自定义文件名已存在请修改!")
                    } else {
                        showLoadingDialog()
                        requestServiceAddress()
                        // The upload chain reads currentIndex from 0, so it is reset on every new
                        // start.
                        currentIndex = 0
                    }
                }
            } else
                ToastUtil.show("请添加至少两个文件!")
        }
        EventReporter.getInstance().reportPage(this, mergeType)
        // 获取文件数量
        if (App.dailyLimitTotal == 0 && UserSettings.isLogin()) {
            fetchFileCount("1")
        }
        // Every branch returns true; Android sends no further events to a view that does not
        // accept ACTION_DRAG_STARTED.
        startButton.setOnDragListener { v, event ->
            println("v = [$v], event = [$event]")
            when (event.action) {
                // 拖动启动
                DragEvent.ACTION_DRAG_STARTED -> {
                    startButton.text = "拖动到此处删除"
                    startButton.background = ContextCompat.getDrawable(
                        this@PdfMergeActivity,
                        R.drawable.btn_ff5563_bg_5
                    )
                }

                // 拖动进入
                DragEvent.ACTION_DRAG_ENTERED -> startButton.text = "松手即可删除"
                // 拖动退出
                DragEvent.ACTION_DRAG_EXITED -> {
                    startButton.text = "拖动到此处删除"
                    startButton.background = ContextCompat.getDrawable(
                        this@PdfMergeActivity,
                        R.drawable.btn_ff5563_bg_5
                    )
                }

                // 拖动结束
                DragEvent.ACTION_DRAG_ENDED -> {
                    // DRAG_ENDED always follows, whether the drop landed here or was cancelled, so
                    // all drag state is cleared here.
                    dragStarted = false
                    if (!deleted) {
                        // Without a delete the list is redrawn to undo any leftover drag offsets;
                        // after a delete ACTION_DROP has already refreshed it.
                        pdfAdapter?.notifyDataSetChanged()
                    } else {
                        deleted = false
                    }
                    (event.localState as RelativeLayout).visibility = View.VISIBLE
                    startButton.text = "开始转换"
                    startButton.background = ContextCompat.getDrawable(
                        this@PdfMergeActivity,
                        R.drawable.btn_3c76f8_bg_5
                    )
                }

                // 拖动释放
                DragEvent.ACTION_DROP -> {
                    deleted = true
                    val deleteView = event.localState as RelativeLayout  // 获取释放的view
                    // Removes the list element equal to the view's tag; if none matches, remove
                    // returns false and the list is unchanged.
                    fileList.remove(deleteView.tag) // 从列表中删除对应文件
                    pdfAdapter?.notifyDataSetChanged()
                }
            }
            true
        }
    }

     /**
      * Records the finished upload as a conversion, using the first entry's file name and size
      * with the server's file_key and handle_type; the response is not examined and errors become
      * an empty bean.
      */
     fun requestMergeTask(bean: UpFilesBean, apiUrl: String?) {
         val fileName = fileList[0].file.name // 获取文件名称
         val uploadType = AppUtils.getAppPackageName() // 获取应用包名

         val convertToPdf = ApiClient.getService().addFileRecord(
             bean.file_key,
             fileName,
             apiUrl,
             bean.handle_type,
             FileSizeHelper.getFileSize(this.fileList[0].file.absolutePath).toString(),
             UserSettings.getToken(),
             CommonUtils.getDeviceSerialId(),
             UserSettings.getUserId(),
             CommonUtils.getUmengChannel(),
             uploadType,
             AppUtils.getAppVersionName()
         )
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .onErrorReturn { BaseSocketBean() }
             .doOnNext { }
             .doOnError { }
             .subscribe()
         disposables!!.add(convertToPdf)
     }



    override fun onDestroy() {
        super.onDestroy()
        // Stops the polling timer first, since it is not part of disposables and would otherwise
        // keep ticking.
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposables!!.dispose()
        // Cancels any download still running so DownloadCallback cannot open the success screen
        // after this activity is gone.
        DownloadManager.getInstance().cancelAll()
    }





    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10024 is the request code mainEvent uses to open FileListActivity.
        if (resultCode == RESULT_OK && requestCode == 10024) {
            val path = data?.getStringExtra("path")
            // The add entry is removed, the picked file appended and a new add entry appended, so
            // [A, add] becomes [A, B, add].
            fileList.removeAt(fileList.size-1)
            val bean = FileBean()
            bean.file = File(path)
            bean.pwd = data?.getStringExtra("pwd")
            fileList.add(bean)
            val addBean = FileBean()
            addBean.file = File("")
            fileList.add(addBean)
            pdfAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: PdfMergeEvent) {
        // Index -1 means the add tile was tapped; any other index removes that entry if it is in
        // range.
        if (mainEvent.index == -1) {


            val intent = Intent(
                this, FileListActivity::class.java
            )
            intent.putExtra("type", mergeType)
            intent.putExtra("title", "PDF合并")
            intent.putExtra("isMerge", true)
            startActivityForResult(intent, 10024)
        } else {
            if (fileList.size > mainEvent.index) {
                fileList.removeAt(mainEvent.index)
                pdfAdapter?.notifyDataSetChanged()
            }
        }

    }

    override fun onItemClick(bean: FileBean?) {

    }

    /**
     * Asks for the server address and config; code 1 with data starts the upload chain with an
     * empty key so the first upload creates one, and any other answer ends the loading state with
     * a message.
     */
    private fun requestServiceAddress() {
        EventReporter.getInstance().reportStart(this, mergeType)
        // 获取服务地址、配置
        ApiClient.getService().getServiceAddress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { ServiceAddressBean() }
            .doOnNext { serviceAddress ->
                if (serviceAddress != null) {
                    if (serviceAddress.code == 1) {
                        if (serviceAddress.data != null) {
                            // 分块上传文件
                            uploadNextFile(serviceAddress, "")
                        } else {
                            dismissLoadingDialog()
                            ToastUtil.show("获取转换地址失败!")
                        }
                    } else {
                        dismissLoadingDialog()
                        ToastUtil.show(serviceAddress.msg)
                    }
                } else {
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError{ dismissLoadingDialog() ; ToastUtil.show("服务异常!") }
            .subscribe().also { disposables?.add(it) }
    }

    /**
     * The timer emits 0, 1, 2 and so on every 5 seconds, so tick 120 arrives after about 600
     * seconds; that tick stops polling, marks the record failed with state "2" and reports a
     * timeout, while earlier ticks each run a status check.
     */
    private fun startPolling(apiUrl: String?, bean: UpFilesBean) {
        Observable.interval(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                override fun onNext(aLong: Long) {
                    if (aLong >= 120) {
                        if (disposable != null && !disposable!!.isDisposed) {
                            disposable!!.dispose()
                        }
                        ToastUtil.show("转换失败!")
                        dismissLoadingDialog()
                        updateRecordStatus("2", fileKey)
                        val json = Gson().toJson(bean)
                        reportError(json, "转换文件错误==超时")
                        EventReporter.getInstance().reportError(this@PdfMergeActivity, mergeType, "转换超时")
                    } else {
                        pollMergeStatus(apiUrl, bean)
                    }
                }
            })
    }

    /**
     * State "2" ends polling as a failure and "3" ends it by downloading; any other state leaves
     * the timer running, and a failed response is only reported, so polling also continues.
     */
    private fun pollMergeStatus(apiUrl: String?, bean: UpFilesBean) {
        // 短轮询查看状态
        ApiClient.getService()
            .checkFileResult(apiUrl + "/pollings", bean.file_key, bean.handle_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { CheckFileResultBean() }
            .doOnNext { checkFileResultBean ->
                if (checkFileResultBean != null) {
                    if (checkFileResultBean.isSuccess) {
                        // Only the first element of data is read.
                        val isErrorState = checkFileResultBean.data[0].state == "2"

                        if (isErrorState) {
                            dismissLoadingDialog()
                            disposable?.let {
                                if (!it.isDisposed) it.dispose()
                            }
                            EventReporter.getInstance().reportError(this, mergeType, "转换失败")
                            updateRecordStatus("2", fileKey)

                            // 发报错消息到服务器
                            ToastUtil.show("转换失败!")
                            val jsonData = Gson().toJson(checkFileResultBean)
                            reportError(jsonData, "转换文件错误==转换失败")
                        } else if (checkFileResultBean.data[0].state == "3") {
                            disposable?.let {
                                if (!it.isDisposed) it.dispose()
                            }
                            // 转换成功，下载文件
                            downloadMergedFile(bean.file_key)
                        }
                    } else {
                        // 轮询接口失败
                        val jsonData = Gson().toJson(checkFileResultBean)
                        reportError(jsonData, "转换文件错误==接口失败")
                    }
                }
            }
            .doOnError { }
            .subscribe()
            .also { disposables!!.add(it) }
    }

    /**
     * The merged file is saved under App.downloadDir with the name taken from its URL; every failure
     * path marks both the conversion and download records with "2".
     */
    private fun downloadMergedFile(fileKey: String?) {
        // 获取下载地址
        ApiClient.getService().getDownloadUrl(fileKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { DownFileInForBean() }
            .doOnNext { bean ->
                if (bean != null) {
                    if (bean.data != null) {
                        val downURL = bean.data.fileurl
                        if (downURL.isNotEmpty() && downURL.isNotEmpty()) {
                            val path = App.downloadDir + CommonUtils.getFileNameFromPath(bean.data.fileurl)
                            // 下载文件
                            DownloadManager.getInstance().enqueue(path, bean.data.fileurl)
                            // The callback keeps the response so its onSuccess can pass the
                            // download URL and file_key to the next screen.
                            DownloadManager.getInstance().setCallback(PdfMergeActivity.DownloadCallback(this, bean))
                        } else {
                            val jsonData = Gson().toJson(bean)
                            reportError(jsonData, "获取下载地址错误==链接为空")
                            // this.fileKey is the activity field saved after the last upload,
                            // since the parameter of the same name hides it here.
                            updateRecordStatus("2", this.fileKey)
                            updateDownloadRecord("2", this.fileKey)
                            dismissLoadingDialog()
                            ToastUtil.show("下载失败!")
                        }
                    } else {
                        val jsonData = Gson().toJson(bean)
                        reportError(jsonData, "获取下载地址错误==数据为空")
                        updateRecordStatus("2", this.fileKey)
                        updateDownloadRecord("2", this.fileKey)
                        dismissLoadingDialog()
                        ToastUtil.show("服务异常!")
                    }
                } else {
                    val jsonData = Gson().toJson(bean)
                    reportError(jsonData, "获取下载地址错误==数据为空")
                    updateRecordStatus("2", this.fileKey)
                    updateDownloadRecord("2", this.fileKey)
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable ->
                reportError(fileKey!!, "获取下载地址错误==$throwable")
                updateRecordStatus("2", this.fileKey)
                updateDownloadRecord("2", this.fileKey)
                dismissLoadingDialog()
                ToastUtil.show("服务异常!")
            }
            .subscribe()
            .also { disposables!!.add(it) }
    }

    /**
     * 下载回调
     */
    private class DownloadCallback(
        private val activity: PdfMergeActivity,
        private val bean: DownFileInForBean
    ) : DownloadManager.Callback {

        /**
         * Reports the download error with the response JSON and marks both records "2" using the
         * activity's saved fileKey.
         */
        override fun onError(e: Throwable) = with(activity) {
            val jsonData = Gson().toJson(bean)
            reportError(jsonData, "下载文件错误==$e")
            updateRecordStatus("2", fileKey)
            updateDownloadRecord("2", fileKey)
            dismissLoadingDialog()
            ToastUtil.show("下载失败!")
        }

        /**
         * Marks the download as "1" with the server's file_key, opens the success screen with the
         * saved path and finishes, so Back does not return to this screen.
         */
        override fun onSuccess(path: String?) = with(activity) {
            updateDownloadRecord("1", bean.data.file_key)
            dismissLoadingDialog()

            val intent = Intent(
                this,
                ConvertSuccessActivity::class.java
            )
            intent.putExtra("path", path)
            intent.putExtra("title", "PDF合并")
            intent.putExtra("down", bean.data.downloadurl)
            intent.putExtra("filekey", bean.data.file_key)
            intent.putExtra("type", mergeType)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Sends the new conversion status for fileKey; the only status used here is "2" on failure,
     * and the response is ignored.
     */
    fun updateRecordStatus(status: String?, fileKey: String?) {
        // 更新转换状态
        ApiClient.getService().updateRecord(fileKey, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { }
            .doOnError { }
            .subscribe()
            .also { disposables!!.add(it) }
    }

    /**
     * Sends the app version name as serverId plus the device model with the payload and a short
     * error label; the result is ignored.
     */
    fun reportError(data: String, error: String) {
        // 上报错误信息
        val serverId = AppUtils.getAppVersionName()

        ApiClient.getService()
            .reportError(
                serverId, Build.MODEL, data, error
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { }
            .doOnError { }
            .subscribe()
    }

    /**
     * Sends the download status for the current user, "1" after a successful download and "2"
     * after a failure; it only logs the outcome.
     */
    fun updateDownloadRecord(status: String?, fileKey: String?) {
        // 更新下载状态
        val userId = App.getInstance().getUid()

        ApiClient.getService()
            .upDownRecord(userId, fileKey, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { LogUtil.log("upDownRecord", "更新下载状态成功") }
            .doOnError { LogUtil.log("upDownRecord", "更新下载状态失败") }
            .subscribe()
    }

    /**
     * Sends fileList[currentIndex] with the shared form fields, then advances; on [A,B,C,add] it
     * uploads indexes 0, 1 and 2 and, once currentIndex reaches 3 = size - 1, starts the merge
     * record and polling.
     */
    fun uploadNextFile(bean: ServiceAddressBean, file_key: String) {
        var fileKey = file_key
        // 生成fileKey
        val secureRandom = SecureRandom()
        val random = StringBuilder()
        for (i in 0..19) {
            random.append(secureRandom.nextInt(10))
        }

        val multipartBuilder = MultipartBody.Builder()
        multipartBuilder.setType(MultipartBody.FORM)

        // 用户ID
        multipartBuilder.addFormDataPart("userid", UserSettings.getUserId())

        // 文件名
        multipartBuilder.addFormDataPart("file_name", nameInput.text.toString())

        // 页数
        if (UserSettings.isVip() && App.freeStatus == "0") {
            multipartBuilder.addFormDataPart("page_value", App.defaultMode.toString())
        }

        // 输出文件名
        if (nameInput.text.toString().contains(".")) {
            multipartBuilder.addFormDataPart(
                "output_filename",
                nameInput.text.toString().substring(0, nameInput.text.toString().lastIndexOf("."))
            )
        } else {
            multipartBuilder.addFormDataPart("output_filename", nameInput.text.toString())
        }

        // 安全码
        multipartBuilder.addFormDataPart("AppSecret", bean.data.appSecret)

        // serverid
        multipartBuilder.addFormDataPart("serverid", bean.data.serverid)

        // 密码
        multipartBuilder.addFormDataPart("password", fileList[currentIndex].pwd)

        // 合并标识
        multipartBuilder.addFormDataPart("merge_all", "1")

        // 文件总数
        multipartBuilder.addFormDataPart("n", (fileList.size - 1).toString())

        // 文件标识
        if (fileKey.isEmpty()) {
            fileKey = EncryptUtils.encryptMD5ToString(random.toString())
        }
        // Later calls pass this same key back in, so every part of one merge carries the same
        // file_key.
        multipartBuilder.addFormDataPart("file_key", fileKey)

        // 文件
        if (fileList[currentIndex].file != null) {
            val file = fileList[currentIndex].file
            val body = RequestBody.create("application/octet-stream".toMediaType(), file)
            multipartBuilder.addFormDataPart("file", file.name, body)
        }

        // Incremented before the request so the success check below compares against the index of
        // the next file.
        currentIndex++
        // 构建请求体
        val requestBody = multipartBuilder.build()

        // 上传文件到服务器并获取结果
        ApiClient.getService().upFiles(
            requestBody,
            bean.data.server + "/pdf/merge", bean.data.referer
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { UpFilesBean() }
            .doOnNext { upFilesBean ->
                if (upFilesBean != null) {
                    if (upFilesBean.isSuccess) {
                        // More real files remain, so the chain continues with the same address
                        // bean and key.
                        if (currentIndex < fileList.size - 1) {
                            uploadNextFile(bean, fileKey)
                        } else {
                            // The last response gives the file_key and handle_type used for the
                            // record, the poll and later status updates.
                            requestMergeTask(upFilesBean, bean.data.server)
                            // 保存文件key
                            this.fileKey = upFilesBean.file_key
                            // 轮询查看结果
                            startPolling(bean.data.server, upFilesBean)
                        }
                    } else {
                        val jsonData = Gson().toJson(bean)
                        reportError(jsonData, "上传文件错误==接口错误")
                        dismissLoadingDialog()
                        ToastUtil.show("文件上传失败!")
                    }
                } else {
                    val jsonData = Gson().toJson(bean)
                    reportError(jsonData, "上传文件错误==接口错误")
                    dismissLoadingDialog()
                    ToastUtil.show("服务异常!")
                }
            }
            .doOnError { throwable ->
                dismissLoadingDialog()
                val jsonData = Gson().toJson(bean)
                reportError(jsonData, "上传文件错误==$throwable")
                ToastUtil.show("服务异常!")
            }
            .subscribe()
            .also { disposables!!.add(it) }
    }

    /**
     * Stores the server's count in App.dailyLimitTotal only when the response code is 1; the loading
     * state is dismissed either way.
     */
    fun fetchFileCount(mType: String) {
        // 获取文件数量
        ApiClient.getService().getFileCount(CommonUtils.getDeviceSerialId(), "0", "1", "", "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { cacheBean ->
                dismissLoadingDialog()
                if (cacheBean != null && cacheBean.code == 1) {
                    App.dailyLimitTotal = cacheBean.data
                }
            }
            .doOnError { dismissLoadingDialog() }
            .subscribe()
    }
}
