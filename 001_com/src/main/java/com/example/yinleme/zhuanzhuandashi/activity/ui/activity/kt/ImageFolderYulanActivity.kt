/*
 * Lists the files of a folder, or of a .zip archive it first extracts, as a two-column grid of
 * numbered thumbnails, and lets the user open a preview, save the folder to DCIM or share the
 * files. onCreate resolves the path from the "path" extra and fills fileList with the plain files,
 * skipping subfolders. Only then is the adapter bound to that list, so the list must be complete
 * before the adapter is created. Selection lives in each FolderFileBean's isSelect flag. Saving
 * and sharing need App.payStatus to be "1"; otherwise they open OpenVipActivity and forward
 * handleType.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R.id
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import com.google.gson.Gson
import unnamed.ActivityPresenter
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.StorageUtil
import unnamed.ToastUtil
import java.io.File
import com.blankj.utilcode.util.FileUtils

class ImageFolderYulanActivity : BaseActivity<ActivityPresenter>() {

    var adapter: BaseQuickAdapter<FolderFileBean, BaseViewHolder>?=null
    /**
     * Starts as the "path" extra; for an archive it is replaced by the extraction directory, and
     * that is the path the save button passes on.
     */
    var folderPath : String = ""
    /**
     * Raw directory entries; only the non-directory ones become FolderFileBean rows in fileList.
     */
    var fileArray: MutableList<File> = mutableListOf()
    var fileList: MutableList<FolderFileBean> = mutableListOf()

    /**
     * Last segment of the original path, used as the page title, the DCIM target name and the
     * chooser title for a single-file share.
     */
    var fileName = ""
    var archiveSuffix = "zip"

    //不支持普通分享的文件格式
    var unsupportedFormats = " .wmf/.gif/.emf/.icon/.tif"
    /**
     * Read from the "handle_type" extra and forwarded unchanged to the preview and VIP screens.
     */
    var handleType = ""

    override fun createPresenter(): ActivityPresenter {
        return ActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folderlist)

        var layout_status_height = findViewById<View>(id.layout_status_height)
        var statusHeight = CommonUtils.getStatusBarHeightCompat(this)
        layout_status_height.layoutParams.height = statusHeight

        findViewById<ImageView>(id.activity_folderlist_back).setOnClickListener {
            finish()
        }
        // Kotlin's toString() on a null String? gives the text "null", so a missing extra does not
        // throw here.
        folderPath = intent.getStringExtra("path").toString()
        handleType = intent.getStringExtra("handle_type").toString()
        LogUtil.log("ImageFolderYulanActivitypath:" + folderPath)
        fileName = CommonUtils.getFileNameFromPath(folderPath)
        findViewById<TextView>(id.activity_folderlist_title).setText(CommonUtils.getFileNameFromPath(folderPath))

        var file = File(folderPath)
        // A path counts as an archive only when it contains ".zip"; every other path is treated as
        // a folder.
        var flag = folderPath.contains(".zip")

        if (flag){
            // The extraction folder is App.downloadDir plus the text between the first "/" and the
            // last "." of the path: for "/sdcard/a.b/c.zip" that is "/sdcard/a.b/c".
            var newDirectory = App.downloadDir + folderPath.substring(folderPath.indexOf("/",0), folderPath.lastIndexOf("."))
            var diffDirectory = File(newDirectory)
            // Extraction runs only when that folder does not exist yet, so reopening the archive
            // reuses the earlier output.
            if(!diffDirectory.exists()) {
                var zipFile = File(folderPath)
                // From API 24 the GBK-aware unzip is used, and any exception from it is logged
                // and the partial output removed; older versions use FileUtil.unzip.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        CommonUtils.unzipGbkToDirectory(zipFile, newDirectory)
                    } catch (e: Exception) {
                        LogUtil.log("解压失败")
                        diffDirectory.deleteRecursively()
                    }
                }else{
                    CommonUtils.unzipGbkToDirectory(File(folderPath), newDirectory)
                }
            }

            // File.listFiles() returns null when the folder is missing or unreadable, e.g. after
            // extraction failed. The screen then shows a toast and closes, and the return stops
            // the rest of the setup.
            if (diffDirectory.listFiles() == null){
                ToastUtil.show("该文件夹文件不存在")
                finish()
                return
            }

            fileArray = diffDirectory.listFiles().toMutableList()
            var pos = 0
            // Only plain files become rows; subdirectories are neither listed nor descended into.
            for(item in fileArray){
                pos ++
                if(item!!.isDirectory()){
                }else{
                    var bean = FolderFileBean()
                    bean.file = item
                    bean.path = item.absolutePath
                    fileList.add(bean)
                }
            }
            // From here on folderPath names the extracted folder, so saving copies that folder
            // rather than the archive.
            folderPath = newDirectory

        }else{
            // A missing path or a plain file only gets a toast; the screen stays open with an
            // empty grid.
            if (file.exists() && file.isDirectory()){
                if (file.listFiles() == null){
                    ToastUtil.show("该文件夹文件不存在")
                    finish()
                    return
                }
                fileArray = file.listFiles().toMutableList()
                var pos = 0
                for(item in fileArray){
                    pos ++
                    if(item!!.isDirectory()){
                    }else{
                        var bean = FolderFileBean()
                        bean.file = item
                        bean.path = item.absolutePath
                        fileList.add(bean)
                    }
                }
            }else{
                ToastUtil.show("文件不存在!")
            }

        }

        // Two-column grid with a 15dp gap between cells.
        var layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(id.activity_folderlist_rv).layoutManager = layoutManager
        findViewById<RecyclerView>(id.activity_folderlist_rv).addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(15f)))
        adapter = object : BaseQuickAdapter<FolderFileBean, BaseViewHolder>(R.layout.item_folder_files_list, fileList){
            override fun convert(holder: BaseViewHolder?, item: FolderFileBean?) {
                var image = holder?.getView<ImageView>(R.id.item_folder_files_list_image)
                var checkBox = holder?.getView<CheckBox>(R.id.item_folder_files_list_ck)
                var layoutView = holder?.getView<RelativeLayout>(R.id.item_image_yulan_layout)

                // The checkbox and border are restored from isSelect on every bind, because
                // recycled views still show the previous item's state.
                if(checkBox != null){
                    checkBox.setChecked(item?.isSelect!!)
                }
                if(item?.isSelect!!){
                    layoutView?.setBackground(ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_3c76f8_bk_5))
                }else{
                    layoutView?.setBackground(ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_eee_bk_5))
                }

                // TIF files show a fixed drawable instead of a decoded thumbnail; all other files
                // are loaded from disk with the default image as placeholder.
                if(CommonUtils.getFileExtension(item!!.path).toUpperCase() == "TIF"){
                    ImageLoader2.load(R.drawable.tif_image_bg, image, R.drawable.image_default)
                }else{
                    ImageLoader2.load(item!!.file, image, R.drawable.image_default, 5)
                }

                // Position labels are 1-based and padded to two digits: layoutPosition 0 shows
                // "01", 8 shows "09", 9 shows "10".
                var pos = holder?.layoutPosition!!+1

                var posName = ""
                if(pos > 9){
                    posName = pos.toString()+""
                }else{
                    posName = "0"+pos
                }
                holder?.setText(R.id.item_folder_files_list_pos, posName)
                if(checkBox != null) {
                    // The isPressed check limits this to user taps. A recycled view keeps the
                    // listener from its previous item, and the setChecked call above fires it
                    // during rebinding; without the check that call would overwrite the other
                    // item's isSelect.
                    checkBox.setOnCheckedChangeListener { compoundButton, checked ->
                        if (compoundButton.isPressed) {
                            item?.isSelect = checked!!
                            if (!checked) {
                                layoutView?.setBackground(ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_eee_bk_5))
                            } else {
                                layoutView?.setBackground(ContextCompat.getDrawable(this@ImageFolderYulanActivity, R.drawable.btn_3c76f8_bk_5))
                            }
                            var pos = 0
                            for (item in fileList) {
                                pos++
                                item!!.isSelect
                            }
                        }
                    }
                }

                // Opens ImageYuLan2Activity with the whole list as JSON and the tapped position,
                // so the preview can page through every file from there.
                holder?.itemView?.setOnClickListener{
                    var intent = Intent(this@ImageFolderYulanActivity,ImageYuLan2Activity::class.java)
                    intent.putExtra("data", Gson().toJson(fileList))
                    intent.putExtra("pos", holder?.layoutPosition)
                    intent.putExtra("handle_type", handleType)
                    startActivity(intent)
                }

            }
        }
        findViewById<RecyclerView>(id.activity_folderlist_rv).adapter = adapter

        // Save and share both pass through the payment check inside the methods they call.
        findViewById<LinearLayout>(id.activity_folderlist_save).setOnClickListener {
            saveToAlbum(folderPath)
        }
        findViewById<LinearLayout>(id.activity_folderlist_fenxiang).setOnClickListener {
            // Only the first file's extension is checked, and it decides for the whole list.
            if(fileList.size > 0 && CommonUtils.getFileExtension(fileList[0].path).isNotEmpty()){
                // This is a case-insensitive substring search in unsupportedFormats: "gif" becomes
                // "GIF", which occurs in the uppercased list, so sharing stops. TIF and GIF get
                // one message; the other listed formats stop only a multi-file share, with
                // another.
                if(unsupportedFormats.toUpperCase().contains(CommonUtils.getFileExtension(fileList[0].path).toUpperCase())){
                    if(CommonUtils.getFileExtension(fileList[0].path).toUpperCase() != "TIF" && CommonUtils.getFileExtension(fileList[0].path).toUpperCase() != "GIF"){
                        if(fileList.size > 1){
                            ToastUtil.show("该格式仅支持单张分享")
                            return@setOnClickListener
                        }
                    }else{
                        ToastUtil.show("该格式不支持系统分享")
                        return@setOnClickListener
                    }
                }
            }
            shareFile()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so returning from OpenVipActivity after paying hides the VIP
        // badges at once.
        if (App.payStatus == "1"){
            findViewById<ImageView>(id.activity_folderlist_save_vip).setVisibility(View.GONE)
            findViewById<ImageView>(id.activity_folderlist_fenxiang_vip).setVisibility(View.GONE)
        }else{
            findViewById<ImageView>(id.activity_folderlist_save_vip).setVisibility(View.VISIBLE)
            findViewById<ImageView>(id.activity_folderlist_fenxiang_vip).setVisibility(View.VISIBLE)
        }
    }

    /**
     * 保存到相册
     */
    fun saveToAlbum(path: String){
        // Non-paying users are sent to OpenVipActivity instead of saving.
        if (App.payStatus == "1"){
            // The target is the storage root's DCIM folder plus fileName; if it already exists,
            // the same saved message is shown and nothing is copied.
            val newPath = StorageUtil.getRootPath()+"/DCIM/"+fileName
            //判断文件是否已存在
            if(File(newPath).exists()){
                ToastUtil.show("文件已保存在: 内部存储/DCIM/"+fileName+" 目录下")
                return
            }
            LogUtil.log("newPaht==="+newPath)
            if(!FileUtils.copy(path, newPath)){
                ToastUtil.show("保存失败")
                return
            }
            CommonUtils.scanMediaFile(this, newPath)
            ToastUtil.show("文件已保存在: 内部存储/DCIM/"+fileName+" 目录下")
        }else{
            var intent = Intent(this, OpenVipActivity::class.java)
            intent.putExtra("handle_type",handleType)
            startActivity(intent)
        }
    }

    /**
     * 分享文件
     */
    fun  shareFile(){
        if (App.payStatus == "1"){
            if (fileList.isEmpty()) {
                ToastUtil.show("该文件夹文件不存在")
                return
            }
            // The app's own package name forms the FileProvider authority "<package>.fileprovider"
            // used below.
            var  packageName = packageManager.getPackageInfo(packageName, 0).packageName
            var  intent:Intent? = null
            // Exactly one file goes out as ACTION_SEND with a single stream; any other count takes
            // the ACTION_SEND_MULTIPLE branch.
            if(fileList.size == 1){
                intent = Intent(Intent.ACTION_SEND)
                var list : MutableList<String> = mutableListOf()
                var uri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this@ImageFolderYulanActivity, packageName+".fileprovider", File(fileList[0].path))
                } else {
                    uri = Uri.fromFile(File(fileList[0].path))
                }
                list.add(fileList[0].path)
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.setType(FileTypeHelper.getInstance().getMimeType(fileList[0].path))
                startActivity(Intent.createChooser(intent, "分享"+fileName+"到"))
            }else{
                var packageName = packageManager.getPackageInfo(packageName, 0).packageName
                var shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND_MULTIPLE //分享多张图片
                var images: MutableList<Uri> = mutableListOf()
                var imageTitles: MutableList<CharSequence> = mutableListOf()
                // Each file gets its Uri by the same API-level rule plus one title string, so
                // images and imageTitles keep the same length.
                for (item in fileList){
                    imageTitles.add(getString(R.string.title_name));
                    var imgFile = File(item.path)
                    var uri: Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this@ImageFolderYulanActivity, packageName+".fileprovider", imgFile)
                    } else {
                        uri = Uri.fromFile(imgFile)
                    }
                    images.add(uri)
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList<Uri>(images))
                shareIntent.putCharSequenceArrayListExtra(Intent.EXTRA_TEXT, ArrayList<CharSequence>(imageTitles))
                LogUtil.log("list path==="+fileList[0].path + " list size=="+fileList.size)
                // One MIME type, taken from the first file, is set for the whole batch.
                shareIntent.setType(FileTypeHelper.getInstance().getMimeType(fileList[0].path))
                startActivity(Intent.createChooser(shareIntent,"分享到..."))
            }
        }else{
            var intent = Intent(this, OpenVipActivity::class.java)
            intent.putExtra("handle_type",handleType)
            startActivity(intent)
        }
    }

}
