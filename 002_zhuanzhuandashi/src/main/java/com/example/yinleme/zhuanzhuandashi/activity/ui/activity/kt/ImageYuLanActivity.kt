/*
 * Shows the files from the archive given by the "path" extra as a three-column grid of checkable
 * images. From that grid the user can save the checked ones elsewhere or open them in a preview
 * screen. onCreate builds a working folder from the archive's name and removes any earlier copy of
 * it. It then starts a worker thread that fills the folder and turns every file it finds into a
 * checked ImageToPdfBean in imageList. Worker threads never touch views: they post codes to
 * handler (1 shows the grid, 2 reports a failure, 3 ends the screen after export). The select-all
 * button, the item checkboxes, export and preview all share imageList, and each acts on the check
 * flags the others set.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.adapter.ImageYuLanAdapter
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BitMapImageBean
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityImageYuLanBinding
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import java.io.File
import unnamed.ActivityPresenter
import unnamed.DensityUtil
import unnamed.FileTypeUtil
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil
import com.blankj.utilcode.util.ImageUtils
import unnamed.CommonUtils
import com.blankj.utilcode.util.FileUtils

class ImageYuLanActivity : BaseActivity<ActivityPresenter>(), ImageYuLanAdapter.OnItemSelectedListener {
    private lateinit var binding: ActivityImageYuLanBinding
    override fun createPresenter(): ActivityPresenter? {
        return ActivityPresenter()
    }

    override fun onItemSelected(position: Int) {

    }

    private val backView: TextView
        get() = binding.activityImageYulanBack

    private val exportView: TextView
        get() = binding.activityImageYulanDaochu

    private val hintView: TextView
        get() = binding.activityImageYulanHint

    private val selectAllView: TextView
        get() = binding.activityImageYulanQuanxuan

    private val listView: RecyclerView
        get() = binding.activityImageYulanRv

    private val previewView: TextView
        get() = binding.activityImageYulanYulan

    private val statusHeightView: View
        get() = binding.layoutStatusHeight

    //根目录,用来删除图片 2 释放空间
    var tempDir: File? = null
    /**
     * Replaced on the worker thread with the files found in tempDir. Each file becomes one
     * imageList entry.
     */
    var fileList: MutableList<File> = mutableListOf()
    /**
     * Assigned later in onCreate. It is attached to listView only when code 1 arrives.
     */
    var adapter: BaseQuickAdapter<ImageToPdfBean?, BaseViewHolder?>? = null
    var bitmapList: MutableList<Bitmap> = mutableListOf()
    /**
     * One entry per file, all checked at first. Each entry's check flag is what the label count,
     * export and preview read.
     */
    val imageList: MutableList<ImageToPdfBean> = mutableListOf()
    val bitmapBeanList: MutableList<BitMapImageBean> = mutableListOf()
    /**
     * Read from the "path" extra in onCreate. The part between its last slash and last dot names
     * both the working folder and the exported images.
     */
    var path: String = ""
    var outputName: String = ""
    /**
     * Built on the main thread, so handleMessage runs there and may update views. The worker
     * threads only post message codes.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Worker finished: attach the adapter and show every entry on the export label,
                // since all start checked. The grid then replaces the hint.
                1 -> {
                    listView.adapter = adapter
                    adapter?.setNewData(imageList)
                    exportView.text = "保存到相册（${imageList.size}）"
                    ToastUtil.show("解压成功!")
                    hintView.visibility = View.GONE
                    listView.visibility = View.VISIBLE
                }
                // Failure code: calls dismiss and shows a failure toast but leaves the screen
                // open.
                2 -> {
                    dismiss()
                    ToastUtil.show("解压失败!")
                }

                // Posted after the export thread has visited every entry. Finishing leads to
                // onDestroy, which removes the working folder.
                3 -> {
                    dismiss()
                    ToastUtil.show("导出完成!")
                    finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageYuLanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        path = "${intent.getStringExtra("path")}"
        statusHeightView.layoutParams.height= FileTypeUtil.X(this)
        FileTypeUtil.j()
        // Working folder is App.downloadDir plus the source name without folder or extension,
        // e.g. /sdcard/a/photos.zip gives App.downloadDir + "photos".
        var unZipPath = App.downloadDir + path.substringAfterLast("/").substringBeforeLast(".")
        tempDir = File(unZipPath)
        LogUtil.log("unZipPath:$unZipPath")
        LogUtil.log("path:$path")
        LogUtil.log("rootfile:" + tempDir!!.exists())
        // Runs off the main thread. It fills the folder through a helper picked by API level; from
        // 24 up, an exception posts code 2 and ends the run. Otherwise it lists the folder into
        // imageList and posts code 1.
        val runnable1 = Runnable {
            var file: File = File(path)
            var currentapiVersion: Int = Build.VERSION.SDK_INT
            if (currentapiVersion >= 24) {
                try {
                    FileTypeUtil.P0(file, unZipPath)
                } catch (e: Exception) {
                    LogUtil.log("解压失败")
                    handler.sendEmptyMessage(2)
                    return@Runnable
                }
            } else {
                CommonUtils.unzipGbkToDirectory(File(path), unZipPath)
            }
            var file1 = tempDir!!
            fileList = file1.listFiles()?.toMutableList() ?: mutableListOf()
            val items: MutableList<ImageToPdfBean> = mutableListOf()
            for ((index, value) in fileList.withIndex()) {
                val item = ImageToPdfBean()
                item.setUrl(value.absolutePath)
                item.setIscheck(true)
                items.add(item)
            }
            handler.post { imageList.addAll(items) }

            val message = Message()
            message.what = 1
            handler.sendMessage(message)
        }

        // An earlier copy of the folder is removed first, so the listing holds only this run's
        // files.
        if (tempDir?.exists() == true) {
            deleteRecursively(tempDir!!)
        }
        Thread(runnable1).start()

        val bitmapThread = Runnable {
            try {
                bitmapList = FileTypeUtil.u0(path)
                for ((index, value) in bitmapList.withIndex()) {
                    var bean = BitMapImageBean()
                    bean.setBytes(ImageUtils.bitmap2Bytes(value, Bitmap.CompressFormat.JPEG, 100))
                    bean.setCheck(true)
                    bitmapBeanList.add(bean)
                }
                val message = Message()
                message.what = 1
                handler.sendMessage(message)

            } catch (e: Exception) {
                val message = Message()
                message.what = 2
                handler.sendMessage(message)
            }
        }
        backView.setOnClickListener { finish() }

        // Three-column grid; RecycleGridDivider supplies the spacing between cells.
        listView.setLayoutManager(GridLayoutManager(this, 3))
        listView.addItemDecoration(
            RecycleGridDivider(
                DensityUtil.dp2px(8f)
            )
        )

        // The label text itself is the state. If it reads 全选, every entry is checked and the label
        // becomes 取消全选; otherwise every entry is unchecked and the export count drops to 0.
        selectAllView.setOnClickListener {
            val isselect = selectAllView.text == "全选"
            if (isselect) {
                exportView.text = "保存到相册（" + imageList.size + "）"
                selectAllView.text = "取消全选"

                imageList.forEachIndexed lit@{ index, element ->
                    element.setIscheck(true)

                }
                adapter?.setNewData(imageList)
            } else {
                exportView.text = "保存到相册（0）"
                selectAllView.text = "全选"

                imageList.forEachIndexed lit@{ index, element ->
                    element.setIscheck(false)
                }
                adapter?.setNewData(imageList)
            }
        }

        // Binds one entry: the checkbox and border follow the entry's flag, the image loads from
        // its url, and a position number is shown.
        adapter = object :
            BaseQuickAdapter<ImageToPdfBean?, BaseViewHolder?>(R.layout.item_image_yulan, imageList) {
            override fun convert(holder: BaseViewHolder?, item: ImageToPdfBean?) {
                val imageItem: ImageView? = holder?.getView<ImageView>(R.id.item_image_yulan_image)
                var ck: CheckBox? = holder?.getView<CheckBox>(R.id.item_image_yulan_ck)
                val layout: RelativeLayout? = holder?.getView<RelativeLayout>(R.id.item_image_yulan_layout)
                ck?.isChecked = item!!.isIscheck()

                if (item.isIscheck()) {
                    layout?.background =
                        ContextCompat.getDrawable(this@ImageYuLanActivity, R.drawable.btn_3c76f8_bk_5)
                } else {
                    layout?.background =
                        ContextCompat.getDrawable(this@ImageYuLanActivity, R.drawable.btn_eee_bk_5)
                }
                ImageLoader2.loadRounded(item.getUrl(), imageItem, R.drawable.image_default, 5)

                // One-based, two-digit label: position 8 gives pos 9, shown as "09"; position 9
                // gives pos 10, shown as "10".
                val pos = holder?.layoutPosition?.plus(1)

                holder?.setText(
                    R.id.item_image_yulan_pos,
                    if (pos!! > 9) pos.toString() else "0".toString() + pos
                )

                // The isPressed check skips changes caused by setting isChecked during binding,
                // e.g. on a recycled view that still holds an older listener. Only user taps
                // change the entry.
                ck?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        item.setIscheck(isChecked)

                        // Unchecking any entry resets the select-all label so the next tap checks
                        // all again. Checking an entry leaves the label unchanged, even when all
                        // become checked.
                        if (!isChecked) {
                            selectAllView.text = "全选"

                            layout?.background = ContextCompat.getDrawable(
                                this@ImageYuLanActivity,
                                R.drawable.btn_eee_bk_5
                            )

                        } else {

                            layout?.background = ContextCompat.getDrawable(
                                this@ImageYuLanActivity,
                                R.drawable.btn_3c76f8_bk_5
                            )
                        }
                        // Recounts every checked entry instead of adding or subtracting one, so
                        // the label matches the flags whatever changed earlier.
                        var count = 0
                        for ((index, value) in imageList.withIndex()) {
                            if (value.isIscheck) {
                                count++
                            }
                        }
                        exportView.text = "保存到相册（$count）"
                    }
                }
            }
        }

        // Export decides from the label text: a count of 0 means nothing is checked and no thread
        // starts.
        exportView.setOnClickListener {
            // The start index is the slash itself, so the slash is kept: /sdcard/a/photos.zip
            // gives "/photos", and entry 3 is saved as FileTypeUtil.S() + "/photos_3.jpg".
            val pdfname ="/" + path.substringAfterLast("/").substringBeforeLast(".")
                    show()

            if (exportView.text != "保存到相册（0）") {
                // Background pass over every entry in imageList order. The suffix is the list
                // index, so checking entries 0 and 2 yields _0 and _2. Each source file is deleted
                // whether it was checked or not.
                Thread {
                    imageList.forEachIndexed lit@{ index, element ->
                        var file = File(element.getUrl())
                        if (element.isIscheck) {
                            var  filepath = FileTypeUtil.S() + pdfname + "_" + (index) + ".jpg"
                            var  file2=File(filepath)
                            // If that name already exists, FileTypeUtil.K supplies a path from the
                            // same folder and name. file2 is rebuilt so R0 receives the path
                            // actually written.
                            if (file2.exists()){
                                filepath = FileTypeUtil.K(FileTypeUtil.S(), pdfname+ "_" + (index) + ".jpg")
                                file2=File(filepath)
                            }
                            // Source and target paths go to FileSizeUtil.b, then the target path
                            // goes with this activity to FileTypeUtil.R0.
                            FileUtils.copy(element.getUrl(), filepath)
                            FileTypeUtil.R0(this, file2.absolutePath)
                            file.delete()
                        }else{
                                file.delete()
                        }
                    }
                    val message = Message()
                    message.what = 3
                    handler.sendMessage(message)
                }.start()
            } else {
                dismiss()
                ToastUtil.show("没有选择文件!")
            }
        }

        // Collects only the checked entries. If there are none, a toast appears instead of a new
        // screen.
        previewView.setOnClickListener {
            var list: MutableList<ImageToPdfBean> = mutableListOf()

            imageList.forEachIndexed lit@{ index, element ->
                if (element.isIscheck) {
                    list.add(element)
                }
            }
            if (list.size > 0) {
                val intent = Intent(this, ImageDetailsActivity::class.java)
                // The entries are sent as a JSON list, so the details screen works on copies, and
                // its changes do not reach these flags.
                intent.putExtra("data", Gson().toJson(list))
                startActivity(intent)
            } else {
                ToastUtil.show("请先选择要预览的图片!")
            }
        }
    }

    /**
     * Runs however the screen closes, by back, after export or by the system. The working folder
     * is removed before the list is emptied.
     */
    override fun onDestroy() {
        super.onDestroy()
        deleteRecursively(tempDir!!)
        imageList.clear()
        adapter?.setNewData(ArrayList())
        adapter?.notifyDataSetChanged()
    }

    //    删除文件夹及其下所有文件
    fun deleteRecursively(tempFile: File) {
        // A missing target is a no-op.
        if (!tempFile.exists()) {
            return
        }
        // Children are deleted before the folder, because File.delete removes a directory only
        // when it is empty.
        if (tempFile.isDirectory) {
            val files = tempFile.listFiles()
            if (files != null) {
                for (subFile in files) {
                    deleteRecursively(subFile)
                }
            }
            tempFile.delete()
        } else {
            // A plain file is deleted directly.
            tempFile.delete()
        }
    }

}
