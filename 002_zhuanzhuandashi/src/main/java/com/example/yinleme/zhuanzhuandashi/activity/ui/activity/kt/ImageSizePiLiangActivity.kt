/*
 * Resizes a batch of images, either by one percentage for all of them or to one custom width and
 * height. The images arrive as JSON in the intent and are decoded on a worker thread into
 * previewBeans, which backs a four-column grid and always ends with an item whose path is empty.
 * The seek bar, the tabs and the two inputs all rewrite afterWidth and afterHeight on every
 * preview item. Converting then walks previewBeans one item at a time, two seconds apart, saves
 * each scaled bitmap into a new timestamped folder, and finally shows a dialog that links to that
 * folder.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.DragEvent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.adapter.ImageToPdfAdapter1
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean
import com.example.yinleme.zhuanzhuandashi.bean.FileCountBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.example.yinleme.zhuanzhuandashi.bean.FileInForListBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageSizePiliangBinding
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.example.yinleme.zhuanzhuandashi.widget.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.ArrayList
import java.util.Collections

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityPresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.ApiClient
import unnamed.WatermarkHelper
import unnamed.DensityUtil
import unnamed.DownloadHelper
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeUtil
import unnamed.GlideEngine
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ImageActionEvent
import unnamed.AppManager
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.StatusBarUtil
import unnamed.ToastUtil
import unnamed.EventReporter
import unnamed.CommonUtils
import unnamed.FileTypeHelper

class ImageSizePiLiangActivity : BaseActivity<ActivityPresenter>(), ImageToPdfAdapter1.OnItemClickListener {
    /**
     * Grid adapter over previewBeans; every change to that list here is followed by a notify call
     * on it.
     */
    var adapter: ImageToPdfAdapter1? = null
    /**
     * Reset to false when a drag ends in clearView; it is not read in the code shown.
     */
    var dragging: Boolean = false
    /**
     * Read by clearView through isDragDone(); while false, clearView redraws the grid and restores
     * the convert button. onDragEvent sets it back to false.
     */
    var dragDone: Boolean = false
    var bigImageDialog: AlertDialog? = null
    /**
     * Written by onMove as the adapter position a dragged item leaves; onMove only reads it after
     * setting it.
     */
    private var fromPosition = 0
    private var toPosition = 0
    /**
     * Set by a drop on the convert button, so that the ACTION_DRAG_ENDED handler skips its own
     * grid refresh and clears the flag.
     */
    var removing: Boolean = false
    /**
     * Item view of the holder that last entered the drag state; set in onSelectedChanged.
     */
    lateinit var nowView: View
    private var disposable: Disposable? = null
    /**
     * Index in previewBeans of the item being converted; convertNext advances it until it reaches
     * the last real image.
     */
    private var currentIndex = 0
    private var saveFolderDialog: AlertDialog? = null
    private lateinit var binding: com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageSizePiliangBinding
    /**
     * Source files parsed from the intent, with files copied in by loadImages added later; its
     * size caps how many more the system picker may return.
     */
    private var sourceBeans: MutableList<FileInForBean> = mutableListOf()
    /**
     * Preview items shown in the grid: decoded bitmap, watermarked copy, original size and target
     * size. The last element is always the empty-path item.
     */
    var previewBeans: MutableList<FileInForListBean> = mutableListOf()
    /**
     * Receives one item per converted image, holding the scaled bitmap.
     */
    var afterBeans: MutableList<FileInForListBean> = mutableListOf()
    var handleType: String = "imagesize"
    private var title: String = ""
    /**
     * Current seek bar percentage as text; it starts at "70" to match the 70% sizes that each
     * newly loaded image gets.
     */
    var progressText: String = "70"
    /**
     * Set to 1 by startImagePick; it is not read in the code shown.
     */
    private var pickMode: Int = 3
    private var saveDir: String = ""
    private var folderName: String = ""
    private var submitKey: String = ""
    private val tabTitles: MutableList<String> = mutableListOf("按比例调整", "自定义调整")
    /**
     * True on the proportional tab and false on the custom tab; onConvertClick checks the width
     * and height inputs only when this is false.
     */
    var proportional: Boolean = true


    private val statusBarView: View
        get() = binding.layoutStatusHeight

    private val recyclerView: androidx.recyclerview.widget.RecyclerView
        get() = binding.activityImageSizePiliangRv

    private val startLayout: RelativeLayout
        get() = binding.activityImageSizePiliangStartZhuanhuan

    private val backView: android.widget.ImageView
        get() = binding.activityImageSizePiliangBack

    private val startText: android.widget.TextView
        get() = binding.activityImageSizePiliangStartZhuanhuanText

    private val titleText: android.widget.TextView
        get() = binding.activityImageSizePiliangTitle

    private val seekBar: android.widget.SeekBar
        get() = binding.activityImageSizePiliangSeekbar

    private val numberText: android.widget.TextView
        get() = binding.activityImageSizePiliangNumber

    private val proportionLayout: LinearLayout
        get() = binding.activityImageSizePiliangAnbili

    private val customLayout: LinearLayout
        get() = binding.activityImageSizePiliangZidingyi

    private val tabLayout: TabLayout
        get() = binding.activityImageSizePiliangTabLayout

    private val widthInput: EditText
        get() = binding.activityImageSizePiliangWidth

    private val heightInput: EditText
        get() = binding.activityImageSizePiliangHeight
    /**
     * Opens the watermarked copy of the tapped image in the enlarged-image dialog.
     */
    override fun onItemClick(bean: FileInForListBean?) {
        showBigImage(bean!!.waterBitmap)
    }

    /**
     * Order matters here: the layout is inflated before any binding getter is used, and the
     * empty-path item plus the adapter exist before decodeImagesAsync, whose results are inserted
     * in front of that item.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageSizePiliangBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucent(this)
        statusBarView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        title = intent.getStringExtra("title").toString()
        FileTypeUtil.init()


        titleText.text = title
        // The intent's "data" extra holds a JSON array of FileInForBean; Gson reads it through a
        // TypeToken so the list elements are typed.
        var type = object : TypeToken<List<FileInForBean>>() {}.type
        var json: String? = intent.getStringExtra("data")
        var list = Gson().fromJson<Any>(json, type)
        sourceBeans = list as MutableList<FileInForBean>
        // Adds the two tabs in list order, proportional first and custom second; the listener
        // below tells them apart by their text.
        tabTitles.forEachIndexed { index, tab ->
            tabLayout.addTab(
                tabLayout.newTab().setText(
                    tab
                )
            )
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Going back to proportional mode restores each item's target size from the values
                // last computed from the percentage, which throws away any custom input.
                if (tab.text.toString() == "按比例调整") {
                    CommonUtils.hideKeyboard(widthInput)

                    proportionLayout.visibility = View.VISIBLE

                    customLayout.visibility = View.GONE
                    proportional = true
                    previewBeans.forEach { item ->
                        item.afterWidth = item.biliafterWidth
                        item.afterHeight = item.biliafterHeight
                    }

                    adapter?.notifyDataSetChanged()
                } else if (tab.text.toString() == "自定义调整") {
                    // Clearing both inputs fires their watchers; the inputs have no focus at that
                    // point, so the current target sizes stay as they are.
                    widthInput.setText("")
                    heightInput.setText("")
                    customLayout.visibility = View.VISIBLE
                    proportionLayout.visibility = View.GONE
                    proportional = false
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {


            }

            override fun onTabReselected(tab: TabLayout.Tab) {


                if (tab.text.toString() == "按比例调整") {
                    if (proportionLayout.visibility == View.GONE) {
                        proportionLayout.visibility = View.VISIBLE
                    }
                    proportional = true
                } else if (tab.text.toString() == "自定义调整") {
                    // 显示自定义比例布局
                    if (customLayout.visibility == View.GONE) {
                        customLayout.visibility = View.VISIBLE
                    }
                    proportional = false
                }

            }
        })


        widthInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }

            // A non-empty entry becomes the width of every preview item. For "500", each item
            // whose afterWidth is not 500 is set to 500. An empty entry sets the width to 0 only
            // while this input has focus, so clearing it from code changes nothing.
            override fun afterTextChanged(p0: Editable?) {
                LogUtil.log(" p0.toString():" + p0.toString())
                // The right-hand side is 0, so this is a plain check that the text is not empty.
                if (p0.toString().length > 0.toUInt().toInt()) {
                    LogUtil.log("进来了急急急3")
                    for (item in previewBeans.withIndex()) {
                        if (previewBeans[item.index].afterWidth != p0.toString()
                                .toInt()
                        ) {
                            previewBeans[item.index].afterWidth = p0.toString().toInt()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                } else if (widthInput.hasFocus()) {
                    LogUtil.log("进来了急急急4")
                    for (item in previewBeans.withIndex()) {
                        // Zero width marks the value as unset; onConvertClick rejects an empty
                        // input before any conversion runs.
                        previewBeans[item.index].afterWidth = 0
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

        })
        heightInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


            }

            // Works like the width watcher, writing afterHeight instead, including the rule that
            // an empty entry sets 0 only while this input has focus.
            override fun afterTextChanged(p0: Editable?) {

                LogUtil.log(" p0.toString():" + p0.toString())
                if (p0.toString().length > 0.toUInt().toInt()) {
                    LogUtil.log("进来了急急急2")
                    for (item in previewBeans.withIndex()) {
                        if (previewBeans[item.index].afterHeight != p0.toString()
                                .toInt()
                        ) {
                            previewBeans[item.index].afterHeight = p0.toString().toInt()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                } else if (heightInput.hasFocus()) {
                    LogUtil.log("进来了急急急")
                    for (item in previewBeans.withIndex()) {
                        previewBeans[item.index].afterHeight = 0
                        adapter?.notifyDataSetChanged()
                    }
                }
            }


        })



        // Each screen opening gets its own output folder, named from the title plus a time string;
        // saveDir is that folder under App.appPath with a trailing slash.
        folderName = title + "_" + CommonUtils.getDateTimeString()
        saveDir = App.appPath + folderName + "/"


        // Creates the output folder up front, so the later save calls write into a folder that
        // already exists.
        val f = File(saveDir)// 定义目录
        if (!f.exists()) {
            f.mkdirs()
        }

        // Fetches the file count once for this device; the result goes to App.fileCount.
        loadFileCount("1");
        backView.setOnClickListener(this::onBackClick)
        // Moving the bar rescales every preview item by the chosen percentage and overwrites both
        // the proportional sizes and the current target sizes.
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                progressText = progress.toString()
                numberText.text = "$progressText%"
                for ((i: Int, b: FileInForListBean) in previewBeans.withIndex()) {

                    b.originalWidth * (progressText.toInt() * 0.01)
                    // The size is the original times progress times 0.01, with the fraction
                    // dropped. At 70, 1000x800 becomes 700x560; at 33, the same image becomes
                    // 330x264.
                    previewBeans[i].biliafterWidth =
                        (b.originalWidth * (progressText.toInt() * 0.01)).toInt()
                    previewBeans[i].biliafterHeight =
                        (b.originalHeight * (progressText.toInt() * 0.01)).toInt()
                    previewBeans[i].afterWidth =
                        (b.originalWidth * (progressText.toInt() * 0.01)).toInt()
                    previewBeans[i].afterHeight =
                        (b.originalHeight * (progressText.toInt() * 0.01)).toInt()
                    adapter?.notifyDataSetChanged()


                }
                LogUtil.log("进来了急急急5")


            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {


            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {


            }
        })
        // 列表末尾的空路径占位项
        val fileInForListBean = FileInForListBean()
        // The empty-path item has no bitmap or sizes; the pick handlers remove it and add it back
        // after new images so that it stays last.
        fileInForListBean.path = ""

        previewBeans.add(fileInForListBean)

        // Four columns, with 5 dp gaps drawn by RecycleGridDivider.
        val gridLayoutManager = GridLayoutManager(this, 4)
        recyclerView.layoutManager = gridLayoutManager
        adapter = ImageToPdfAdapter1(this, previewBeans)
        adapter!!.setItemClickListener(this)
        recyclerView.adapter = adapter


        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(5f)))
        // Starts decoding the images from the intent; the loading indicator stays up until the
        // results or a failure come back on the UI thread.
        decodeImagesAsync()
        EventReporter.getInstance().reportPage(this, handleType)
        // Change animations are turned off so the many notifyDataSetChanged calls on this grid
        // redraw without a crossfade.
        val itemAnimator = recyclerView.itemAnimator

        (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // Long-press dragging reorders previewBeans in place. Swiping is off because the swipe
        // flags are 0.
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun getMovementFlags(
                recyclerView1: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Holders of type ViewHolder2 cannot be dragged. With fewer than three entries,
                // meaning at most one image plus the empty-path item, nothing can be dragged
                // either.
                return if (viewHolder is ImageToPdfAdapter1.ViewHolder2 || previewBeans.size < 3)
                    makeMovementFlags(
                        0,
                        0
                    )
                else
                    makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                        0
                    )
            }

            override fun onMove(
                recyclerView1: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Both positions are copied into the activity fields before the list is changed.
                val fromPosition1 = viewHolder.adapterPosition
                fromPosition = fromPosition1
                val toPosition1 = target.adapterPosition
                toPosition = toPosition1
                // 目标是添加项时不移动
                if (target.itemViewType != ImageToPdfAdapter1.TYPE_ADD) {
                    // Moves the item by swapping neighbours one step at a time, which keeps the
                    // other items in order. From 0 to 2: swap(0,1), then swap(1,2). From 3 to 1:
                    // swap(3,2), then swap(2,1).
                    if (fromPosition < toPosition) {
                        for (i in fromPosition until toPosition) {
                            Collections.swap(previewBeans, i, i + 1)
                        }
                    } else {
                        for (i in fromPosition downTo toPosition + 1) {
                            Collections.swap(previewBeans, i, i - 1)
                        }
                    }
                    // Only the moved item is reported, so the holder being dragged keeps its place
                    // under the finger.
                    adapter?.notifyItemMoved(fromPosition, toPosition)
                }
                // The move is reported as handled even when the target is the add item and nothing
                // changed.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {


            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {


                // Remembers the view that is being lifted; other states leave nowView as it was.
                if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                    nowView = viewHolder?.itemView!!
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                // Called when a drag or swipe gesture finishes; it marks the drag as over before
                // any redraw.
                super.clearView(recyclerView, viewHolder)
                dragging = false

                // A full redraw cannot run while RecyclerView is computing layout, so in that case
                // it is posted to run afterwards.
                if (!isDragDone()) {
                    if (this@ImageSizePiLiangActivity.recyclerView.isComputingLayout) {
                        this@ImageSizePiLiangActivity.recyclerView.post {
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                    LogUtil.log("进来了急急急6")

                    startLayout.background = ContextCompat.getDrawable(
                        this@ImageSizePiLiangActivity,
                        R.drawable.btn_3c76f8_bg_5
                    )
                    startText.text = "开始转换"
                }
            }

            override fun getAnimationDuration(
                recyclerView: RecyclerView,
                animationType: Int,
                animateDx: Float,
                animateDy: Float
            ): Long {
                return super.getAnimationDuration(
                    recyclerView,
                    animationType,
                    animateDx,
                    animateDy
                )
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }).attachToRecyclerView(recyclerView)

        startLayout.setOnClickListener(this::onConvertClick)

        // The convert button doubles as a drop target; dropping a dragged grid item on it deletes
        // that item, as handled in onDragEvent.
        startLayout.setOnDragListener(this@ImageSizePiLiangActivity::onDragEvent)
    }

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    /**
     * EventBus callback, run on the main thread. "add" opens image picking. "del" removes the item
     * at the given position, but only if that position is inside the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainEvent(mainEvent: ImageActionEvent) {
        if (mainEvent.getType() == "add") {
            startImagePick()
        } else if (mainEvent.getType() == "del") {
            // A position equal to or past the list size is ignored, so a stale event cannot throw.
            if (previewBeans.size > mainEvent.getPosition()) {
                previewBeans.removeAt(mainEvent.getPosition())
                adapter?.notifyDataSetChanged()
            }
            LogUtil.log("进来了急急急11")
        }
    }

    fun setFromPosition(fromPosition: Int) {
        this.fromPosition = fromPosition
    }

    fun setToPosition(toPosition: Int) {
        this.toPosition = toPosition
    }


    fun isDragDone(): Boolean {
        return dragDone
    }


    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Decoding runs on a plain thread; the results come back through runOnUiThread.
     */
    fun decodeImagesAsync() {
        showLoadingDialogWithText("正在加载图片...")
        Thread { decodePreviewImages(this) }.start()
    }

    /**
     * Decodes each source file, makes a watermarked copy with the bundled logo, and sets the
     * starting target size to 70%. Files that fail to decode are skipped. If none decode, the
     * thrown exception turns into the failure toast.
     */
    private fun decodePreviewImages(activity: ImageSizePiLiangActivity) {
        try {
            val waterBitmap = BitmapFactory.decodeResource(
                activity.resources,
                R.drawable.shuiyin_logo
            )
            val loadedBeans = mutableListOf<FileInForListBean>()
            for (sourceBean in activity.sourceBeans) {
                // A null decode, such as a missing or unreadable file, skips that file and keeps
                // the rest.
                val bitmap = BitmapFactory.decodeFile(sourceBean.path) ?: continue
                val previewBean = FileInForListBean()
                previewBean.path = sourceBean.path
                previewBean.waterBitmap = WatermarkHelper.addWatermark(bitmap, waterBitmap)
                previewBean.bitmap = bitmap
                previewBean.originalWidth = bitmap.width
                previewBean.originalHeight = bitmap.height
                // The starting 70% matches progressText; for 1200x900 the target is 840x630, and
                // the proportional fields get the same values.
                previewBean.afterWidth = (bitmap.width * 0.70).toInt()
                previewBean.afterHeight = (bitmap.height * 0.70).toInt()
                previewBean.biliafterWidth = previewBean.afterWidth
                previewBean.biliafterHeight = previewBean.afterHeight
                loadedBeans.add(previewBean)
            }
            // This throw is caught a few lines below, so an empty result ends in showLoadFailed
            // instead of an empty grid.
            if (loadedBeans.isEmpty()) {
                throw IllegalStateException("No decodable images")
            }
            // Both outcomes are posted to the UI thread, because the list and the adapter are only
            // touched there.
            activity.runOnUiThread {
                activity.addPreviewBeans(loadedBeans)
            }
        } catch (e: Exception) {
            activity.runOnUiThread {
                activity.showLoadFailed()
            }
        }
    }

    /**
     * Skipped if the activity is closing, since the worker thread can finish after the screen has
     * gone.
     */
    private fun addPreviewBeans(loadedBeans: List<FileInForListBean>) {
        if (isFinishing || isDestroyed) {
            return
        }
        // 新追加的预览项整体插到网格头部
        previewBeans.addAll(0, loadedBeans)
        // A range insert at 0 keeps the empty-path item last without redrawing the whole grid.
        adapter?.notifyItemRangeInserted(0, loadedBeans.size)
        dismissLoadingDialog()
    }

    private fun showLoadFailed() {
        if (isFinishing || isDestroyed) {
            return
        }
        dismissLoadingDialog()
        ToastUtil.show("图片加载失败，请重新选择")
    }

    /**
     * On API 33 and above the system photo picker is used and no permission is checked; below
     * that, the storage permission is checked first.
     */
    fun startImagePick() {
        pickMode = 1
        if (Build.VERSION.SDK_INT >= 33) {
            launchSystemPicker()
        } else {
            checkPermissionAndPick()
        }
    }

    /**
     * Opens PictureSelector once the needed read permission is granted. Otherwise it asks for the
     * permission, and onRequestPermissionsResult opens the selector after a grant.
     */
    fun checkPermissionAndPick() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                openPictureSelector()
            } else {
                CommonUtils.requestPermissions(
                    this@ImageSizePiLiangActivity,
                    mediaPermissions,
                    REQUEST_MEDIA_IMAGES
                )
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openPictureSelector()
            } else {
                CommonUtils.requestPermissions(
                    this@ImageSizePiLiangActivity,
                    storagePermissions,
                    REQUEST_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * The two branches set the same selector options, with only the builder calls in a different
     * order. The camera is offered except for the GIF and WEBP conversion titles.
     */
    fun openPictureSelector() {
        if (title != "图片转PDF") {
            PictureSelector.create(this)
                .openGallery(1)
                .isPreviewImage(false)
                .isFastSlidingSelect(true)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(title != "GIF转图片" && title != "WEBP转图片")
                .isGif(title == "GIF转图片")
                .isWebp(title == "WEBP转图片")
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        handlePickedMedia(REQUEST_MULTI_PICK, result)
                    }

                    override fun onCancel() {
                    }
                })
        } else {
            PictureSelector.create(this)
                .openGallery(1)
                .isPreviewImage(false)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(title != "GIF转图片" && title != "WEBP转图片")
                .isGif(title == "GIF转图片")
                .isWebp(title == "WEBP转图片")
                .isFastSlidingSelect(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        handlePickedMedia(REQUEST_MULTI_PICK, result)
                    }

                    override fun onCancel() {
                    }
                })
        }
    }

    /**
     * Builds preview items from PictureSelector results on the main thread. An empty or null list
     * does nothing.
     */
    fun handlePickedMedia(requestCode: Int, list: ArrayList<LocalMedia>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        if (requestCode == REQUEST_MULTI_PICK) {
            for (localMedia in list) {
                // If any file's type text contains the uppercase ArchiveManager.image value, the
                // whole selection is refused before the list is changed.
                if (CommonUtils.getFileExtension(localMedia.realPath).contains(FileTypeHelper.imageExts.uppercase())) {
                    ToastUtil.showLong("该图片格式不支持此功能，请选择其他图片")
                    return
                }
            }
            // Removes the trailing empty-path item so the new images go before the one added again
            // below.
            previewBeans.removeAt(previewBeans.size - 1)
            for (localMedia in list) {
                val fileInForListBean = FileInForListBean()
                val bitmap = BitmapFactory.decodeFile(localMedia.realPath) ?: continue
                val bitmap1 = WatermarkHelper.addWatermark(
                    bitmap, BitmapFactory.decodeResource(
                        resources,
                        R.drawable.shuiyin_logo
                    )
                )
                fileInForListBean.path = localMedia.realPath
                fileInForListBean.waterBitmap = bitmap1
                fileInForListBean.bitmap = bitmap
                fileInForListBean.originalWidth = bitmap.width
                fileInForListBean.originalHeight = bitmap.height

                // Each new image starts at 70%: a width of 1000 gives 700.
                fileInForListBean.afterWidth = (bitmap.width * 0.7000000000000001).toInt()
                fileInForListBean.afterHeight = (bitmap.height * 0.7000000000000001).toInt()
                fileInForListBean.biliafterWidth = (bitmap.width * 0.7000000000000001).toInt()
                fileInForListBean.biliafterHeight = (bitmap.height * 0.7000000000000001).toInt()
                previewBeans.add(fileInForListBean)
            }

            val fileInForListBean = FileInForListBean()
            fileInForListBean.path = ""
            previewBeans.add(fileInForListBean)
            adapter?.notifyDataSetChanged()
            LogUtil.log("进来了急急急10")
            // Puts the bar back to 70 so it matches the 70% sizes just given to the new images.
            seekBar.progress = 70
            if (!proportional) {
                previewBeans.forEach { item ->
                    widthInput.text.toString().toIntOrNull()?.let { item.afterWidth = it }
                    heightInput.text.toString().toIntOrNull()?.let { item.afterHeight = it }
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Copies and decodes the images picked with the system picker off the main thread, with the
     * loading indicator shown.
     */
    fun startLoadImages(uriList: List<Uri>) {
        showLoadingDialogWithText("正在加载图片...")
        Thread { loadImages(uriList) }.start()
    }


    /**
     * Copies each picked URI into App.appPath under a unique name, decodes the copy and builds
     * both a preview item and a source entry. An exception for one URI only skips that URI.
     */
    private fun loadImages(uriList: List<Uri>) {
        val loadedBeans = mutableListOf<FileInForListBean>()
        val loadedSourceBeans = mutableListOf<FileInForBean>()
        var hasUnsupported = false
        val waterBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.shuiyin_logo
        )
        for (uri in uriList) {
            try {
                // getUniqueFileName picks a name not already used in App.appPath, based on the
                // URI's display name with ".jpg" as the fallback extension.
                val path = App.appPath + CommonUtils.getUniqueFileName(
                    FileTypeUtil.getFileName(this, uri, ".jpg"),
                    App.appPath
                )
                // Unsupported images are only counted here; the warning toast appears once a later
                // URI has been copied.
                if (!FileTypeUtil.isSupportedImage(this, uri)) {
                    hasUnsupported = true
                    continue
                }
                // The decode reads the copied file, so a failed copy skips the URI, and so does a
                // copy that will not decode.
                if (FileTypeUtil.copyUriToFile(this, uri, path)) {
                    val bitmap = BitmapFactory.decodeFile(path) ?: continue
                    val b = FileInForListBean()
                    b.path = path
                    b.waterBitmap = WatermarkHelper.addWatermark(bitmap, waterBitmap)
                    b.bitmap = bitmap
                    b.originalWidth = bitmap.width
                    b.originalHeight = bitmap.height
                    b.afterWidth = (bitmap.width * 0.70).toInt()
                    b.afterHeight = (bitmap.height * 0.70).toInt()
                    b.biliafterWidth = b.afterWidth
                    b.biliafterHeight = b.afterHeight
                    loadedBeans.add(b)

                    val fileInForBean = FileInForBean()
                    fileInForBean.path = path
                    fileInForBean.name = File(path).getName()
                    fileInForBean.size = FileSizeHelper.getFileSize(path)
                    fileInForBean.time = File(path).lastModified()
                    loadedSourceBeans.add(fileInForBean)
                    // Shown for every successful copy after the first unsupported URI, so several
                    // toasts can appear in one batch.
                    if (hasUnsupported) {
                        ToastUtil.show("已经为您过滤掉不支持的格式或已损坏的文件!")
                    }
                }
            } catch (_: Exception) {
            }
        }
        // The list and adapter changes are made on the UI thread in onImagesLoaded.
        runOnUiThread {
            onImagesLoaded(loadedBeans, loadedSourceBeans)
        }
    }

    /**
     * Adds the decoded batch in front of a new empty-path item and extends sourceBeans, so the
     * next picker limit counts these images too.
     */
    private fun onImagesLoaded(
        loadedBeans: MutableList<FileInForListBean>,
        loadedSourceBeans: MutableList<FileInForBean>
    ) {
        dismissLoadingDialog()
        // Removes the last element only when it is the empty-path item, which is also the case
        // when its path is null.
        val last = previewBeans.lastOrNull()
        if (last == null || last.path.isNullOrEmpty()) {
            previewBeans.removeAt(previewBeans.size - 1)
        }
        previewBeans.addAll(loadedBeans)
        sourceBeans.addAll(loadedSourceBeans)

        val fileInForListBean = FileInForListBean()
        fileInForListBean.path = ""
        previewBeans.add(fileInForListBean)
        adapter?.notifyDataSetChanged()
        // Resets the bar to 70 to match the starting sizes of the added images.
        seekBar.progress = 70
    }

    /**
     * Opens the Android photo picker (ACTION_PICK_IMAGES) limited to the MIME types that
     * ArchiveManager returns for this title; if there are none, any image type is allowed.
     */
    fun launchSystemPicker() {
        val mimeTypes = FileTypeHelper.getInstance().getMimeTypes(title)
        if (title != "图片转PDF") {
            // Room is left for 51 images in total; with 10 source files, up to 41 can be picked.
            val maxSelectNum = 51 - sourceBeans.size
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                type = "image/*"
                if (mimeTypes.isNotEmpty()) {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
                // The max extra is only added when more than one image can still be picked;
                // otherwise the picker's own limit applies.
                if (maxSelectNum > 1) {
                    putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectNum)
                }
            }
            @Suppress("DEPRECATION")
            this.startActivityForResult(intent, REQUEST_MULTI_PICK)
        } else {
            // With the "图片拼接" title the total allowed is 16 images instead of 51.
            var maxSelectNum = if ("图片拼接" == title) 16 - sourceBeans.size else 51 - sourceBeans.size

            val intent = Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                type = "image/*"
                if (mimeTypes.isNotEmpty()) {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
                if (maxSelectNum > 1) {
                    putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectNum)
                }
            }
            @Suppress("DEPRECATION")
            this.startActivityForResult(intent, REQUEST_MULTI_PICK)
        }

    }

    /**
     * Stops all DownloadHelper transfers and deletes the FileDownloader temp path for an empty
     * name.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.let { _ ->
            if (!disposable!!.isDisposed) {
                disposable!!.isDisposed
            }
        }
        DownloadHelper.getInstance().stopAll()
        val path = FileDownloadUtils.getTempPath("")
        val temp = File(path)
        temp.delete()
    }

    /**
     * Handles only successful REQUEST_MULTI_PICK results. On API 33 and above the picked URIs go
     * to the background copier; below that, PictureSelector's list is handled inline the same way
     * as handlePickedMedia.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.log("requestCode：" + requestCode)
        // A cancelled or failed pick leaves the grid as it was.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_MULTI_PICK) {
            // The system picker returns URIs, not file paths, so they are copied on a worker
            // thread before decoding.
            if (Build.VERSION.SDK_INT >= 33) {
                val uriList = FileTypeUtil.getUrisFromIntent(data)!!
                if (uriList.isEmpty()) {
                    return
                }
                startLoadImages(uriList)
                return
            }

            val selectList = PictureSelector.obtainSelectorList(data)
            LogUtil.log("selectList：" + selectList.size)
            if (selectList.isEmpty()) {
                return
            }

            // One unsupported file refuses the whole selection, before the empty-path item is
            // removed.
            for (localMedia in selectList) {
                if (CommonUtils.getFileExtension(localMedia.realPath).contains(FileTypeHelper.imageExts.uppercase())) {
                    ToastUtil.showLong("该图片格式不支持此功能，请选择其他图片")
                    return
                }
            }
            // Same order as in handlePickedMedia: remove the empty-path item, add the images at
            // 70%, add the empty-path item back, then reset the bar to 70.
            previewBeans.removeAt(previewBeans.size - 1)
            for ((index, localMedia) in selectList.withIndex()) {
                val fileInForListBean = FileInForListBean()
                val bitmap = BitmapFactory.decodeFile(localMedia.realPath)
                val bitmap1 = WatermarkHelper.addWatermark(
                    bitmap, BitmapFactory.decodeResource(
                        resources,
                        R.drawable.shuiyin_logo
                    )
                )
                fileInForListBean.path = localMedia.realPath
                fileInForListBean.waterBitmap = bitmap1
                fileInForListBean.bitmap = bitmap
                fileInForListBean.originalWidth = bitmap.width
                fileInForListBean.originalHeight = bitmap.height

                fileInForListBean.afterWidth = (bitmap.width * 0.7000000000000001).toInt()
                fileInForListBean.afterHeight = (bitmap.height * 0.7000000000000001).toInt()
                fileInForListBean.biliafterWidth = (bitmap.width * 0.7000000000000001).toInt()
                fileInForListBean.biliafterHeight = (bitmap.height * 0.7000000000000001).toInt()
                previewBeans.add(fileInForListBean)
            }

            val fileInForListBean = FileInForListBean()
            fileInForListBean.path = ""
            previewBeans.add(fileInForListBean)
            adapter?.notifyDataSetChanged()
            LogUtil.log("进来了急急急9")
            seekBar.progress = 70
            return
        }
    }

    /**
     * Reuses one AlertDialog. show() runs before setContentView on the window, so the custom
     * layout replaces the dialog's default content instead of being replaced by it.
     */
    fun showBigImage(bitmap: Bitmap?) {
        if (bigImageDialog == null) {
            bigImageDialog = AlertDialog.Builder(this).create()
        }
        // Can be cancelled by tapping outside or with Back; the left and right views also close
        // it.
        bigImageDialog?.show()
        bigImageDialog?.setCanceledOnTouchOutside(true) // 外部点击取消

        bigImageDialog?.setCancelable(true) // 可以用“返回键”取消
        val dialogWindow = bigImageDialog?.window!!
        dialogWindow.setContentView(R.layout.dialog_big_image)
        dialogWindow.setBackgroundDrawableResource(R.color.transparency)
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        val imageView =
            dialogWindow.findViewById<ImageView>(R.id.dialog_big_image_image)

        val leftView =
            dialogWindow.findViewById<View>(R.id.view_left)

        val rightView =
            dialogWindow.findViewById<View>(R.id.view_right)

        leftView!!.setOnClickListener(this::onLeftBigImageClick);
        rightView!!.setOnClickListener(this::onRightBigImageClick);

        ImageLoader2.load(
            bitmap,
            imageView,
            R.drawable.image_default
        )
    }


    private fun onLeftBigImageClick(v: View) {
        bigImageDialog?.dismiss();
    }


    private fun onRightBigImageClick(v: View) {
        bigImageDialog?.dismiss();
    }

    /**
     * Opens ImageFolderYulanActivity on the output folder (App.appPath plus folderName, without
     * the trailing slash) and closes this screen.
     */
    private fun onOpenPreviewClick(v: View) {
        val intent = Intent(this, ImageFolderYulanActivity::class.java)
        intent.putExtra("path", App.appPath + folderName)
        intent.putExtra("title", "预览图片")
        intent.putExtra("handle_type", handleType)
        this.startActivity(intent)
        finish()
        saveFolderDialog?.dismiss();
    }

    private fun onSaveFolderCancel(v: View) {
        saveFolderDialog?.dismiss();
    }

    /**
     * Checks the input, then either sends the user to log in or starts the conversion chain.
     */
    private fun onConvertClick(v: View) {
        // More than one entry means at least one image besides the empty-path item.
        if (previewBeans.size > 1) {
            // In custom mode both inputs must be filled in and above zero. For example, width "0"
            // or an empty height stops here with a toast.
            if (!proportional) {
                if (heightInput.text.toString()
                        .length == 0 || heightInput.text.toString().toInt() <= 0 || widthInput.text.toString().length == 0 || widthInput.text.toString().toInt() <= 0) {
                    ToastUtil.show("请输入有效的宽高")
                    return
                }
                widthInput.isFocusable = false
                heightInput.isFocusable = false
            }

            // An empty token means no signed-in user, so nothing is converted or recorded.
            val uKey= userManager.getToken()
            if (uKey.isEmpty()){
                initOneKeyLogin()
            }else{
                showProgress()
                startConvert()

            }


        } else {
            ToastUtil.show("请先选择要转换的图片!")
        }
    }

    /**
     * Registers the task with the server and then converts the item at currentIndex; each
     * convertItem schedules the next one until convertNext opens the result dialog.
     */
    fun startConvert() {
        // The key is the lowercase MD5 hex of the user name, folder name, current millis and ten
        // random characters. "/" plus the title is then appended.
        submitKey =
            EncryptUtils.encryptMD5ToString(userManager.getUserName() + folderName + System.currentTimeMillis() + CommonUtils.randomAlphanumeric(10))
                .lowercase()
        submitKey += "/" + title
        submitTask(submitKey, folderName + ".image")
        // The first conversion runs right away on the main thread.
        currentIndex = 0
        convertItem(previewBeans[currentIndex])
    }

    /**
     * The last index that is converted is size - 2, because the final entry is the empty-path
     * item. With three images and size 4, indices 0, 1 and 2 are converted, and when the index is
     * 2 the dialog opens.
     */
    private fun convertNext() {
        if (currentIndex < previewBeans.size - 2) {
            ++currentIndex
            convertItem(previewBeans[currentIndex])
        } else {
            dismissLoadingDialog();
            showSaveFolderDialog()
        }
    }

    /**
     * Scales the item to its current target size, keeps the result in afterBeans, saves it to
     * saveDir and records its size text, then asks for the next item two seconds later.
     */
    fun convertItem(localMedia: FileInForListBean) {
        // The last argument is false, so scaling does not filter and uses nearest-neighbour
        // sampling.
        val afterBitmap = Bitmap.createScaledBitmap(
            localMedia.bitmap,
            localMedia.afterWidth.coerceAtLeast(1),
            localMedia.afterHeight.coerceAtLeast(1),
            false
        )
        val b = FileInForListBean()
        b.afterBitmap = afterBitmap
        afterBeans.add(b)
        // The file is written into this screen's output folder; the returned path is used to
        // attach the size text.
        val savePath = CommonUtils.saveBitmapToPictures(this, afterBitmap, saveDir)

        // Size text in the form "WxHpx", for example "700x560px".
        val size = afterBitmap.width.toString() + "x" + afterBitmap.height + "px"
        FileTypeUtil.updateFileInfo(savePath, System.currentTimeMillis(), size)
        // Handler() without a Looper uses the calling thread's looper, which here is the main
        // thread, so each next item is converted on the main thread after 2000 ms, unless the
        // screen has been closed by then.
        Handler().postDelayed({
            if (!isFinishing && !isDestroyed) convertNext()
        }, 2000)


    }

    /**
     * Shows where the files were saved, full width and dimmed to 0.2, and reports record type "3"
     * for the current submitKey each time it opens.
     */
    fun showSaveFolderDialog() {
        if (saveFolderDialog == null) {
            saveFolderDialog = AlertDialog.Builder(this).create()
        }
        saveFolderDialog?.show()
        saveFolderDialog?.setCanceledOnTouchOutside(true) // 外部点击取消
        saveFolderDialog?.setCancelable(true) // 可以用“返回键”取消

        // Like the enlarged-image dialog, the window is set up after show() so the custom layout
        // is not replaced.
        val dialogWindow = saveFolderDialog?.window!!
        dialogWindow.setContentView(R.layout.dialog_save_folder)
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        //获得window窗口的属性
        val lp = dialogWindow.attributes
        lp.dimAmount = 0.2f
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.horizontalMargin = 0f
        dialogWindow.attributes = lp
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim)
        dialogWindow.setBackgroundDrawableResource(R.color.transparency)
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        val textView =
            dialogWindow.findViewById<TextView>(R.id.dialog_save_folder_save_title)

        val cancel =
            dialogWindow.findViewById<TextView>(R.id.dialog_save_folder_cancel)

        val back =
            dialogWindow.findViewById<TextView>(R.id.dialog_save_folder_back)

        textView!!.text = "文件储存位置：文件库/" + folderName
        // Uses the key made in startConvert, which ties this update to the record created by
        // submitTask.
        submitRecord("3", submitKey)

        back!!.setOnClickListener(this::onOpenPreviewClick);
        cancel!!.setOnClickListener(this::onSaveFolderCancel);
    }

    /**
     * Drag-to-delete on the convert button. The drag's local state must be the item's
     * RelativeLayout, and its tag must be the FileInForListBean to remove.
     */
    fun onDragEvent(v: View, event: DragEvent): Boolean {
        System.out.println("v = [" + v + "], event = [" + event + "]")
        when (event.action) {
            // Returning true on START is what keeps this view receiving the later drag events,
            // including the drop.
            DragEvent.ACTION_DRAG_STARTED -> {
                startText.text = "拖动到此处删除";
                startLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_ff5563_bg_5);
                // The button turns red and its text changes, marking it as the delete target while
                // the drag lasts.
                return true
            }
            DragEvent.ACTION_DRAG_ENTERED -> {
                startText.text = "松手即可删除";
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                startText.text = "拖动到此处删除";
                startLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_ff5563_bg_5);
            }
            // Runs after every drag, dropped or not: the dragged item view is shown again and the
            // button goes back to its convert look.
            DragEvent.ACTION_DRAG_ENDED -> {
                dragDone = false
                // After a drop, ACTION_DROP has already refreshed the grid, so only the flag is
                // cleared here.
                if (!removing) {
                    adapter?.notifyDataSetChanged()
                } else {
                    removing = false
                }
                LogUtil.log("进来了急急急8")
                // The cast needs the local state to be a RelativeLayout; any other drag source
                // would throw here.
                val view = event.localState as RelativeLayout
                view.visibility = View.VISIBLE
                startText.text = "开始转换";
                startLayout.background = ContextCompat.getDrawable(this, R.drawable.btn_3c76f8_bg_5);
            }
            // Removes the bean by identity, taken from the view's tag, instead of by position, so
            // a list that changed during the drag still loses the right item.
            DragEvent.ACTION_DROP -> {
                removing = true
                val view = event.localState as RelativeLayout
                previewBeans.remove(view.tag)
                adapter?.notifyDataSetChanged()
                LogUtil.log("进来了急急急7")
            }
        }
        return true
    }

    /**
     * Sends the record update on the IO scheduler. onErrorReturn turns a failure into an empty
     * BaseSocketBean, so the subscriber never gets an error and the result is only logged.
     */
    fun submitRecord(type: String, key: String) {
        val bb =
            ApiClient.getService().updateRecord(key, type)
        bb.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { fileCountBean ->
                LogUtil.log("upRecord", "更新结果的key1：")
            }
            .doOnError { LogUtil.log("upRecord", "更新结果的key2：") }
            .subscribe()

    }

    /**
     * 提交数据到服务器
     *
     * @param key
     * @param name
     */
    fun submitTask(key: String, name: String) {
        // AppUtils.getAppPackageName() and AppUtils.getAppVersionName() supply the last two request fields as they are.
        val appPackageName = AppUtils.getAppPackageName()
        val ff =
            ApiClient.getService().addFileRecord(
                key,
                name,
                "local",
                "imagesize",
                "100",
                userManager.getUserId(),
                CommonUtils.getDeviceSerialId(),
                userManager.getToken(),
                CommonUtils.getUmengChannel(),
                appPackageName,
                AppUtils.getAppVersionName()
            )
        // Fire-and-forget: errors are turned into an empty BaseSocketBean and the response is not
        // used.
        ff.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { BaseSocketBean() }
            .doOnNext { fileCountBean ->
            }
            .doOnError {  }
            .subscribe()
    }


    /**
     * The request always uses the device id and fixed arguments; mType is not used.
     */
    fun loadFileCount(mType: String) {

        val bb = ApiClient.getService().getFileCount(CommonUtils.getDeviceSerialId(), "0", "1", "", "0")
        bb.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { FileCountBean() }
            .doOnNext { fileCountBean ->
                if (fileCountBean != null && fileCountBean.code == 1) {
                    // Stored only for a reply with code 1; an error, which becomes an empty
                    // FileCountBean, leaves App.fileCount as it was.
                    App.fileCount = fileCountBean.data
                }
            }
            .doOnError { dismissLoadingDialog() }
            .subscribe()

    }

    /**
     * After a permission reply, creates App.appPath and opens the selector if the permission is
     * now granted; the tip popup is closed whatever the outcome.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_EXTERNAL_STORAGE -> {
                // This branch checks the write-storage permission, although the pre-33 path
                // checked read access before asking.
                val permission = packageManager.checkPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    packageName
                ) == PackageManager.PERMISSION_GRANTED
                val f1 = File(App.appPath) // 定义目录
                if (!f1.exists()) {
                    f1.mkdirs()
                }
                // A denial here shows a toast; a denial of READ_MEDIA_IMAGES below does nothing
                // visible.
                if (permission) // 有权限
                    openPictureSelector()
                else
                    ToastUtil.show("请开启读写权限!")
            }
            REQUEST_MEDIA_IMAGES -> {
                val permission = packageManager.checkPermission(
                    "android.permission.READ_MEDIA_IMAGES",
                    packageName
                ) == PackageManager.PERMISSION_GRANTED
                val f1 = File(App.appPath) // 定义目录
                if (!f1.exists()) {
                    f1.mkdirs()
                }
                if (permission) // 有权限
                    openPictureSelector()
            }
        }
        // Runs for every request code, including ones not handled above.
        AppManager.getInstance().release()

    }


    /**
     * Reports the pause and resume of this screen to MobclickAgent.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * REQUEST_MULTI_PICK is used both for the system picker's result and as the code passed to
     * handlePickedMedia from PictureSelector.
     */
    companion object {
        private const val REQUEST_MULTI_PICK = 188
        private const val REQUEST_EXTERNAL_STORAGE = 10024
        private const val REQUEST_MEDIA_IMAGES = 60003
    }

    /**
     * Main-thread handler; for message 3 it closes the loading indicator.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                3 -> {
                    afterBeans.forEachIndexed { i, o ->
                    }
                    dismissLoadingDialog()
                }
            }
        }
    }
}
