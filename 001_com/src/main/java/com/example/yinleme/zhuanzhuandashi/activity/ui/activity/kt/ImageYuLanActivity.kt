/*
 * Unpacks a zip archive passed in by the launching intent into a folder under the app download
 * directory. It shows the unpacked files as a three-column grid of checkable cells and lets the
 * user preview the checked images or copy them into the DCIM folder. A background thread fills
 * images and posts message 1 to the handler, which attaches the adapter, reveals the grid and sets
 * the count on the save button. The select-all button, the item checkboxes and the save label all
 * follow each entry's isIscheck flag. Saving runs SaveImagesTask on another thread, whose message
 * 3 closes the screen, and onDestroy removes the unpacked folder.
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
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.adapter.ImageYuLanAdapter
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.BitMapImageBean
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson

import java.io.File
import java.util.ArrayList

import unnamed.ActivityPresenter
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils

class ImageYuLanActivity : BaseActivity<ActivityPresenter>(), ImageYuLanAdapter.ItemClickListener {

    /**
     * Caches views by id so repeated lookups skip findViewById; only non-null results are stored.
     */
    private val viewCache = mutableMapOf<Int, View>()
    var adapter: BaseQuickAdapter<ImageToPdfBean,BaseViewHolder>? = null
    var files: List<File> = ArrayList()
    var bitmaps: List<Bitmap> = ArrayList()
    /**
     * Shared by the UI callbacks and SaveImagesTask; each entry's isIscheck
     * holds the selection state of one unpacked file.
     */
    var images = mutableListOf<ImageToPdfBean>()
    var guideImages: MutableList<BitMapImageBean> = mutableListOf()
    /**
     * Archive path from the "path" extra; it also gives the unpack folder name and the base name
     * of saved images.
     */
    var zipPath = ""
    private var tempPath = ""
    var rootFile:File? = null

    //声明Handler处理
    val handler: Handler = object : Handler() {
        // Runs on the thread that created the handler. Background work posts code 1 (list ready),
        // 2 (read failed) or 3 (export done) here, so views are only touched on this thread.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1->{
                    // The adapter is attached only here, after unpacking, so the grid stays empty
                    // until the file list exists.
                    findViewCached<RecyclerView?>(R.id.activity_image_yulan_rv)?.setAdapter(adapter)

                    adapter?.setNewData(images)

                    // Every entry starts checked, so the count is the full list size.
                    findViewCached<TextView?>(R.id.activity_image_yulan_daochu)?.setText("保存到相册（" + images!!.size + "）")

                    ToastUtil.show("解压成功!")

                    findViewCached<TextView?>(R.id.activity_image_yulan_hint)?.visibility = View.GONE

                    findViewCached<RecyclerView?>(R.id.activity_image_yulan_rv)?.visibility = View.VISIBLE
                }

                2->{
                    dismissLoadingDialog()

                    ToastUtil.show("解压失败!")
                }

                3->{
                    dismissLoadingDialog()

                    ToastUtil.show("导出完成!")
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_yu_lan)

        // Appending "" turns a missing extra into the text "null" rather than a null String.
        zipPath = intent.getStringExtra("path")+""

        findViewCached<View>(R.id.layout_status_height)?.getLayoutParams()?.height =
            CommonUtils.getStatusBarHeightCompat(this)

        var background = App.downloadDir
        // Takes the text after the first "/" up to the extension dot of the file name (or to the
        // end when it has none); for example "/sdcard/pics.zip"
        // gives "sdcard/pics", which is appended to the download directory.
        var unZipPath = background + zipPath.substring(zipPath.indexOf("/")+1, nameEnd(zipPath))
        rootFile = File(unZipPath)
        LogUtil.log("unZipPath:$unZipPath")
        LogUtil.log("path:$zipPath")
        LogUtil.log("rootfile:" + rootFile!!.exists())
        //解压操作
        val unZip = Runnable(){
            var zipFile = File(zipPath)

            // From API 24 the archive is unpacked with GBK file names through CommonUtils. There a
            // failure posts message 2 and ends the run; older versions use ZipUtils.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    CommonUtils.unzipGbkToDirectory(zipFile, unZipPath)
                } catch (e: Exception) {
                    LogUtil.log("解压失败")
                    handler.sendEmptyMessage(2)
                    return@Runnable
                }
            }else{
                CommonUtils.unzipGbkToDirectory(File(zipPath), unZipPath)
            }

            // Each top-level entry of the unpacked folder becomes one checked ImageToPdfBean, in
            // the order listFiles returns them.
            files = rootFile!!.listFiles()?.toList() ?: ArrayList()

            val loaded = mutableListOf<ImageToPdfBean>()
            files.forEachIndexed { p, file ->

                var image = ImageToPdfBean()
                image.url = file.absolutePath
                image.isIscheck = true
                loaded.add(image)

            }

            handler.post { images.addAll(loaded) }

            var message = Message()
            message.what = 1
            handler?.sendMessage(message)
        }

        // A folder left from an earlier run is cleared before the unpack thread starts, so the
        // listing sees only this archive's files.
        if (rootFile?.exists() == true){
            deleteRecursive(rootFile!!)
        }

        var unZipThread = Thread(unZip)
        unZipThread.start()

        //读取压缩包中的图片为bitmap集合（该任务未被启动）
        val readImages = Runnable(){
            try {
                bitmaps = CommonUtils.readZipBitmaps(zipPath)

                bitmaps?.forEachIndexed{ p, it->
                    val image = BitMapImageBean()
                    image.bytes = ImageUtils.bitmap2Bytes(it, Bitmap.CompressFormat.JPEG,100)
                    image.isCheck = true
                    guideImages?.add(image)
                }

                var message = Message()
                message.what = 1
                handler?.sendMessage(message)
            } catch (e: Exception) {
                var message = Message()
                message.what = 2
                handler?.sendMessage(message)
            }
        }

        findViewCached<View>(R.id.activity_image_yulan_back)?.setOnClickListener { finish() }

        var manager = GridLayoutManager(this, 3)
        findViewCached<RecyclerView?>(R.id.activity_image_yulan_rv)?.setLayoutManager(manager)

        findViewCached<RecyclerView?>(R.id.activity_image_yulan_rv)?.addItemDecoration(
            RecycleGridDivider(
                DensityUtil.dp2px(
                    8F
                )
            )
        )

        findViewCached<TextView>(R.id.activity_image_yulan_quanxuan)?.setOnClickListener {
            // The label doubles as the toggle state. "全选" means this tap checks everything and
            // switches the label; otherwise everything is unchecked and the count drops to 0.
            if (findViewCached<TextView?>(R.id.activity_image_yulan_quanxuan)?.getText() == "全选") {
                findViewCached<TextView?>(R.id.activity_image_yulan_daochu)?.setText("保存到相册（" + images!!.size + "）")

                findViewCached<TextView?>(R.id.activity_image_yulan_quanxuan)?.setText("取消全选")

                images.forEachIndexed{ p, i ->
                    i.isIscheck = true
                }
                
                adapter?.setNewData(images)
                
            } else {
                findViewCached<TextView?>(R.id.activity_image_yulan_daochu)?.setText("保存到相册（0）")
                findViewCached<TextView?>(R.id.activity_image_yulan_quanxuan)?.setText("全选")

                images.forEachIndexed{ p, i ->
                    i.isIscheck = false
                }

                adapter?.setNewData(images)
            }
        }


        adapter = object :
            BaseQuickAdapter<ImageToPdfBean,BaseViewHolder>(R.layout.item_image_yulan, images){
            // Binds one grid cell: the checkbox and frame colour follow isIscheck, and the image
            // loads from the file path. The position label is 1-based and zero-padded below 10, so
            // the first cell shows "01" and the tenth shows "10".
            override fun convert(helper: BaseViewHolder?, item: ImageToPdfBean?) {

                var image:ImageView? = helper?.getView(R.id.item_image_yulan_image)

                var ck:CheckBox? = helper?.getView(R.id.item_image_yulan_ck)

                var layout:RelativeLayout? = helper?.getView(R.id.item_image_yulan_layout)

                ck?.isChecked = item?.isIscheck!!

                if (item?.isIscheck!!){
                    layout?.background = ContextCompat.getDrawable(this@ImageYuLanActivity,R.drawable.btn_3c76f8_bk_5)
                }else{
                    layout?.background = ContextCompat.getDrawable(this@ImageYuLanActivity,R.drawable.btn_eee_bk_5)
                }


                ImageLoader2.load(item?.url,image,R.drawable.image_default,5)

                var pos = helper?.layoutPosition!! +1

                helper?.setText(R.id.item_image_yulan_pos,if (pos >9) {pos.toString()}else{"0$pos"})

                // The listener is replaced on every bind. The isPressed check lets only user taps
                // change the model, not the isChecked assignment made above during binding.
                ck?.setOnCheckedChangeListener { button, isChecked ->

                    run {

                        if (button?.isPressed!!){
                            item?.isIscheck = isChecked

                            // Unchecking any item resets the select-all label, so its next tap
                            // selects everything again.
                            if (!isChecked){
                                findViewCached<TextView>(R.id.activity_image_yulan_quanxuan)?.setText("全选")

                                layout?.background = ContextCompat.getDrawable(this@ImageYuLanActivity,R.drawable.btn_eee_bk_5)

                            }else{
                                layout?.background = ContextCompat.getDrawable(this@ImageYuLanActivity,R.drawable.btn_3c76f8_bk_5)

                            }

                            // Recounts all checked entries instead of adjusting by one, so the
                            // label is right whatever the earlier state was.
                            var count:Int = 0
                            images.forEachIndexed{ pos, image->

                                if (image.isIscheck){
                                    count++
                                }
                            }

                            findViewCached<TextView?>(R.id.activity_image_yulan_daochu)?.setText("保存到相册（" + count + "）")
                        }
                    }
                }
            }
            
        }

        findViewCached<View>(R.id.activity_image_yulan_daochu)?.setOnClickListener {

            // Unlike the unpack folder name, this keeps the leading "/": "/sdcard/pics.zip" gives
            // "/sdcard/pics", which is appended to the DCIM path.
            var fileName = zipPath.substring(zipPath.indexOf("/"), nameEnd(zipPath))

            showLoadingDialog()

            // Whether anything is selected is judged from the label text, so the label must stay
            // in step with the checked flags.
            if (!(findViewCached<TextView?>(R.id.activity_image_yulan_daochu)?.getText() == "保存到相册（0）")){

                //保存图片到相册
                Thread(SaveImagesTask(this, fileName)).start()

            }else{
                dismissLoadingDialog()
                ToastUtil.show("没有选择文件!")
            }
        }

        findViewCached<View>(R.id.activity_image_yulan_yulan)?.setOnClickListener {
            // Only checked entries are sent to the preview, serialised as JSON in the "data"
            // extra.
            var selectImages = mutableListOf<ImageToPdfBean>()

            images.forEachIndexed{ p, image->

                if (image.isIscheck){
                    selectImages.add(image)
                }
            }

            if (selectImages.size>0){
                var intent =  Intent(this,ImageDetailsActivity::class.java)

                intent.putExtra("data",Gson().toJson(selectImages))

                startActivity(intent)
            }else{
                ToastUtil.show("请先选择要预览的图片!")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the unpacked folder and everything in it when the screen closes.
        deleteRecursive(rootFile!!)
        images.clear()
        adapter?.setNewData(ArrayList())
        adapter?.notifyDataSetChanged()
    }

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    //删除目录下的文件、子目录及目录本身
    fun deleteRecursive(tempFile: File) {
        if (!tempFile.exists()) {
            // 文件不存在，直接返回
            return
        }

        // File.delete removes a directory only when it is empty, so the final delete succeeds only
        // once every child delete has worked.
        if (tempFile.isDirectory) {
            // 如果文件夹中有文件
            val files = tempFile.listFiles()
            if (files != null) {
                // 递归删除文件夹中的子项
                for (file in files) {
                    deleteRecursive(file)
                }
            }
            // 删除文件夹本身
            tempFile.delete()
        } else {
            // 是文件，直接删除
            tempFile.delete()
        }
    }

    override fun onItemClick(position: Int) {

    }

    private fun nameEnd(path: String): Int {
        val dot = path.lastIndexOf(".")
        return if (dot > path.lastIndexOf("/")) dot else path.length
    }

    /**
     * Runs off the main thread. It copies each checked image to DCIM as baseName_index.jpg, where
     * index is the position in images, and deletes every unpacked file whether or not it was
     * copied.
     */
    class SaveImagesTask(private val activity: ImageYuLanActivity,private val baseName:String) : Runnable {

        override fun run() {
            activity.images?.forEachIndexed { p, it->
                run {
                    var file = File(it.url)
                    if (it.isIscheck) {
                        var path = CommonUtils.getDcimPath() + baseName+"_$p" + ".jpg"

                        var saveFile = File(path)

                        // If "pics_2.jpg" already exists, CommonUtils picks a unique name in the
                        // same folder instead of overwriting it.
                        if (saveFile.exists()){
                            path = CommonUtils.getUniqueFileName(CommonUtils.getDcimPath(),baseName+"_$p" + ".jpg")
                            saveFile = File(path)
                        }

                        FileUtils.copy(
                            it.url,
                            path
                        )

                        // The media scan makes the copy appear in the gallery.
                        CommonUtils.scanMediaFile(activity,saveFile.absolutePath)
                        file.delete()
                    } else {
                        file.delete()
                    }
                }
            }

            // Code 3 makes the handler dismiss the dialog and finish the activity.
            val message = Message()
            message.what = 3
            activity.handler?.sendMessage(message)
        }
    }
}
