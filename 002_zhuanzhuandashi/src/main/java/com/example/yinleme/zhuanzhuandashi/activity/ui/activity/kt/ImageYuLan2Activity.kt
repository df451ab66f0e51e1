/*
 * Shows a swipeable, one-page-at-a-time preview of image files passed in as JSON, with name,
 * format, size and pixel dimensions for the current page, plus save-to-album and share actions
 * limited to VIP users. onCreate parses the list and starts a worker thread that reads the bounds
 * of every file, then posts message 1. The handler fills the header for currentPath
 * and builds the list through initList. From then on the scroll listener keeps selectPos,
 * currentPath and the header in step with the visible page, and the save and share buttons act on
 * fileList[selectPos].
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageYulan2Binding
import com.example.yinleme.zhuanzhuandashi.widget.ZoomPanImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import unnamed.ActivityPresenter
import unnamed.FileTypeHelper
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil
import unnamed.CommonUtils
import com.blankj.utilcode.util.FileUtils

class ImageYuLan2Activity : BaseActivity<ActivityPresenter>() {
    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }
    /**
     * Index of the page whose details are shown; save and share read fileList[selectPos], so it
     * must stay a valid index into fileList.
     */
    var selectPos = 0
    /**
     * Page to open first, taken from the "pos" extra.
     */
    private var initialPos = 0
    private lateinit var binding: ActivityImageYulan2Binding
    private var adapter: BaseQuickAdapter<FolderFileBean?, BaseViewHolder?>? = null
    private val listView get() = binding.activityImageYulan2Rv
    private val titleView get() = binding.activityImageYulan2Title
    private val formatView get() = binding.activityImageYulan2Geshi
    private val sizeView get() = binding.activityImageYulan2Size
    private val dimensionView get() = binding.activityImageYulan2Chicun
    private val saveButton get() = binding.activityImageYulan2Save
    private val shareButton get() = binding.activityImageYulan2Share
    private val shareVipIcon get() = binding.activityImageYulan2ShareTextVip
    private val saveVipIcon get() = binding.activityImageYulan2SaveVip
    private val statusHeightView get() = binding.layoutStatusHeight
    private val backButton get() = binding.activityImageYulan2Back
    var fileList: MutableList<FolderFileBean> = mutableListOf()
    private var title = ""
    private var compressType = "zip"
    var currentPath = ""
    /**
     * Checked by substring after uppercasing both sides, so a type of "GIF" is found inside
     * ".GIF/.TIF".
     */
    private var unsupportedTypes = ".gif/.tif"
    /**
     * Passed on unchanged to OpenVipActivity when a non-VIP user taps save or share.
     */
    private var handleType = ""
    private var lastSaveSucceeded = false
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * messages sent from the worker threads are handled on that thread, where views may be
     * touched. what 1 means decoding finished; what 3 means a save finished.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    formatView.text = CommonUtils.getFileExtension(currentPath)
                    sizeView.text = CommonUtils.formatFileSize(CommonUtils.getFileSize(File(currentPath)))
                    // Decodes the file again just for the size label; if it cannot be decoded the
                    // result is null and the dimension label is left as it was.
                    val bitmap = BitmapFactory.decodeFile(currentPath)
                    if (bitmap != null) {
                        dimensionView.text = "${bitmap.width}x${bitmap.height}"
                    }
                    titleView.text = CommonUtils.getFileNameFromPath(currentPath)
                    // The list is only built here, after decodeAllBitmaps has gone through every
                    // file.
                    initList()
                    dismissLoadingDialog()
                }

                3 -> {
                    dismissLoadingDialog()
                    if (msg.arg1 == 1) ToastUtil.show("已保存到相册!") else ToastUtil.show("保存失败")
                }
            }
        }
    }

    fun initList() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        listView.layoutManager = layoutManager
        // Snaps each fling to a single full page, so the first visible item is the page in view.
        PagerSnapHelper().attachToRecyclerView(listView)
        adapter = object : BaseQuickAdapter<FolderFileBean?, BaseViewHolder?>(
            R.layout.item_image_details2,
            fileList
        ) {
            override fun convert(holder: BaseViewHolder?, item: FolderFileBean?) {
                val photoView = holder?.getView<ZoomPanImageView>(R.id.item_image_details_image2)
                val pos = holder?.getView<TextView>(R.id.item_image_details_pos2)
                val position = holder?.layoutPosition
                // Position label is one-based, e.g. layoutPosition 2 in a list of 10 shows "3/10".
                pos!!.text = "${position!! + 1}/${fileList.size}"
                LogUtil.log("进来了showImageDialog：${item?.path}")
                val suffix = CommonUtils.getFileExtension(item?.path).uppercase()
                // TIF files show a fixed drawable instead of the file itself.
                if (suffix == "TIF") {
                    ImageLoader2.load(R.drawable.tif_image_bg, photoView, R.drawable.image_default)
                } else ImageLoader2.load(item?.path, photoView, R.drawable.image_default)
                if (fileList.size == 1) pos.visibility = View.GONE
                photoView!!.setOnZoomListener(object : ZoomPanImageView.OnZoomListener {
                    override fun onZoomStateChanged(zoomed: Boolean) {
                        // While an image is zoomed, list scrolling is switched off so panning does
                        // not flip to the next page.
                        listView.setScroll(!zoomed)
                    }
                })
                holder?.itemView?.setOnClickListener {

                }
            }
        }
        listView.adapter = adapter

        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every scroll state change; when the first visible item has changed, the
                // header is refreshed for the new page.
                val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (visibleItemPosition != selectPos) {
                    selectPos = visibleItemPosition
                    currentPath = fileList[selectPos].path
                    titleView.text = CommonUtils.getFileNameFromPath(fileList[selectPos].path)
                    formatView.text = CommonUtils.getFileExtension(fileList[selectPos].path)
                    sizeView.text = CommonUtils.formatFileSize(CommonUtils.getFileSize(File(fileList[selectPos].path)))
                    val bitmap = BitmapFactory.decodeFile(currentPath)
                    // Dimensions come from the bitmap decoded above; a file that
                    // failed to decode leaves the previous page's dimensions showing.
                    val itemBitmap = bitmap
                    if (itemBitmap != null) {
                        dimensionView.text = "${itemBitmap.width}x${itemBitmap.height}"
                    }
                }
            }
        })
        // Setting selectPos along with the jump stops the scroll listener from treating the
        // starting page as a change; with initialPos 0 the defaults already match.
        if (initialPos != 0) {
            listView.scrollToPosition(initialPos)
            selectPos = initialPos
            currentPath = fileList[selectPos].path
        }
    }

    /**
     * Reads only the bounds of every file, so no pixel data is kept in the beans; it runs on a
     * worker thread started in onCreate.
     */
    fun decodeAllBitmaps() {
        fileList.forEachIndexed { index, bean ->
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            bean.bitmap = BitmapFactory.decodeFile(bean.path, options)
        }
    }

    /**
     * The copy runs off the main thread; message 3 then dismisses the loading view and shows the
     * toast on the main thread.
     */
    fun saveImageAsync(path: String) {
        Thread {
            // 异步保存图片到相册
            saveImageToAlbum(path)
            val msg = Message()
            msg.what = 3
            msg.arg1 = if (lastSaveSucceeded) 1 else 0
            handler.sendMessage(msg)
        }.start()
    }
    fun saveImageToAlbum(path: String) {
        // 复制文件到相册
        val newPaht = CommonUtils.getDcimPath() + System.currentTimeMillis() + "_转转大师." + CommonUtils.getFileExtension(path)
        LogUtil.log("newPaht===" + newPaht)
        val copied = FileUtils.copy(path, newPaht)
        LogUtil.log("newPath:" + newPaht)
        if (copied) CommonUtils.scanMediaFile(this, newPaht)
        lastSaveSucceeded = copied
    }

    fun shareFile(path: String) {
        // A missing file returns without any message.
        if (!File(path).exists()) return
        val shareIntent = Intent(Intent.ACTION_SEND)
        val packageName = packageManager.getPackageInfo(this.packageName, 0).packageName
        val uriForFile: Uri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(
                this,
                "$packageName.fileprovider",
                File(path)
            ) else Uri.fromFile(File(path))
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriForFile)
        shareIntent.type = FileTypeHelper.getInstance().getMimeType(path)
        startActivity(Intent.createChooser(shareIntent, "分享$path" + "到"))
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a change to App.payStatus made while another screen was in
        // front shows up on return.
        if (App.payStatus=="1"){
            shareVipIcon.visibility=View.GONE
            saveVipIcon.visibility=View.GONE
        }else {
            shareVipIcon.visibility=View.VISIBLE
            saveVipIcon.visibility=View.VISIBLE
        }
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageYulan2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        statusHeightView.layoutParams.height = CommonUtils.getStatusBarHeightCompat(this)
        backButton.setOnClickListener { finish() }
        val data = intent.getStringExtra("data")
        // The "data" extra must be a JSON array of FolderFileBean, and it must hold at least
        // initialPos + 1 entries or the lookup below throws.
        fileList = Gson().fromJson<Any>(data, object : TypeToken<MutableList<FolderFileBean?>?>() {}.type) as MutableList<FolderFileBean>
        initialPos = intent.getIntExtra("pos", 0)
        handleType =
            intent.getStringExtra("handle_type").toString()
        FileTypeUtil.prepare()
        currentPath = fileList[initialPos].path
        if (unsupportedTypes.uppercase()
                .contains(CommonUtils.getFileExtension(currentPath).uppercase())
        ) {
            if (CommonUtils.getFileExtension(currentPath).uppercase() == "TIF") {
                ToastUtil.show("暂不支持预览该图片格式")
            }
        }

        shareButton.setOnClickListener {
            // Sharing is refused for GIF and TIF by the same substring test; saving applies no
            // format check.
            if (unsupportedTypes.uppercase()
                    .contains(CommonUtils.getFileExtension(currentPath).uppercase())
            ) {
                ToastUtil.show("该格式不支持系统分享")
                return@setOnClickListener
            }
            LogUtil.log("newFileList[selectPos].path:${fileList[selectPos].path}")
            if (App.payStatus=="1"){
                shareFile(fileList[selectPos].path)
            }else{
                val intent = Intent(this, OpenVipActivity::class.java)
                intent.putExtra("handle_type", handleType)
                startActivity(intent)
            }
        }
        saveButton.setOnClickListener {
            if (App.payStatus=="1"){
                saveImageAsync(fileList[selectPos].path)//保存图片
            }else{
                val intent = Intent(this, OpenVipActivity::class.java)
                intent.putExtra("handle_type", handleType)
                startActivity(intent)
            }
        }
        // The loading view stays up until message 1 arrives after every file's bounds are read.
        showLoadingDialog()
        Thread {
            decodeAllBitmaps()
            val msg = Message()
            msg.what = 1
            handler.sendMessage(msg)
        }.start()
    }
}
