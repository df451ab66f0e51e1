/*
 * Binds each server file record into an item_files_list2 row and decides what a tap on that row
 * opens. convert first works out the name the file has on disk. It uses that name to pick a
 * thumbnail and a size label and to show or hide the unread dot. It then installs a click listener
 * that routes by file type: archives are unpacked or shown as image folders, downloaded files go
 * to the web viewer, the image preview or an outside app, and remote images can be previewed by
 * URL. Every download check passes the derived name to FilesFragment.isFileDownloaded, so the
 * naming step must match how files are saved under App.filePath.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean

import java.io.File
import java.text.SimpleDateFormat

import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.ChannelUtils
import unnamed.ToastUtil
import unnamed.CommonUtils

/**
 * Every download check, read mark, preview and activity launch goes through filesFragment. data is
 * the list that BaseQuickAdapter renders with R.layout.item_files_list2.
 */
class FilesListAdapter(private val filesFragment: FilesFragment, data: MutableList<FilesListBean.Data.mData>?) :
        BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list2, data) {
    /**
     * Runs for each row as it is bound or rebound. item and its new_file_name must be non-null,
     * because the forced unwrap below throws otherwise.
     */
    override fun convert(helper: BaseViewHolder?, item: FilesListBean.Data.mData?) {


        val textView = helper?.getView<TextView>(R.id.item_files_list2_name)
        val imageView = helper?.getView<ImageView>(R.id.item_files_list2_image)
        val sizeV = helper?.getView<TextView>(R.id.item_files_list2_size)

        // A TextView only scrolls a marquee ellipsis while it is selected, so the name view is
        // marked selected on every bind.
        if (textView != null) {
            textView.setSelected(true)
        }

        //新文件名
        var newName = item?.new_file_name!!
        // The cut is made at the first dot, so "a.b.pdf" gives "a". A name with no dot is kept
        // whole.
        val baseName = if (newName.contains(".")) {
            newName.substring(0, newName.indexOf("."))
        } else {
            newName
        }

        // The file type comes from the server name and is reused to rebuild the local file name
        // below.
        val  type= CommonUtils.getFileExtension(newName)

        // The match is a substring test on upper-cased strings against ArchiveManager.folderImage.
        // Folder entries are named by the base name alone, which makes them a directory under
        // App.filePath. Other files use the name_id_createtime.type form: "report.pdf" with id 12
        // and createtime 1600000000 becomes "report_12_1600000000.pdf" when the type is "pdf".
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
            newName = baseName
        } else {
            //本地文件名: 名称_id_创建时间.类型
            newName = baseName + "_" + item?.id + "_" + item?.createtime + "." + type
            // When no file with the rebuilt name exists in App.filePath, the original server name
            // is used instead. Every later path and download check then uses that name.
            if (!File(App.filePath + newName).exists()) {
                newName = item?.new_file_name!!
            }
        }

        // Folder rows hide the size label. They never get a size computed for them.
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase()) && sizeV != null) {
            sizeV.setVisibility(View.GONE)
        } else if (sizeV != null) {
            sizeV.setVisibility(View.VISIBLE)
        }
        textView?.text = newName


        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createtime is in seconds and is multiplied to get milliseconds, so 1600000000 becomes
        // 1600000000000 before formatting. A null createtime throws here.
        val time = DateUtils.formatTime(item?.createtime!! * 1000, simpleDateFormat)
        helper?.setText(R.id.item_files_list2_time, time)



        // Image types get either a real thumbnail or the jpg drawable. Their size label is filled
        // from the best source available.
        if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())){//文件类型为image进行的操作
            // Images ArchiveManager cannot render still get a size label, but their thumbnail load
            // is given an empty path.
            if(FileTypeHelper.getInstance().isTiffLikeImage(item?.new_file_name)){
                // For a downloaded file the size is read from App.filePath, or from the download
                // path when no file is found there.
                if (filesFragment.isFileDownloaded(newName)) {
                    val file1 = File(App.filePath + newName)
                    if (!file1.exists()) {
                        helper?.setText(R.id.item_files_list2_size,  CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath()+newName)))
                    } else {
                        helper?.setText(R.id.item_files_list2_size,  CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.filePath + newName)))
                    }
                } else if (ChannelUtils.isEmpty(item?.server)) {
                    helper?.setText(R.id.item_files_list2_size, "")
                } else {
                    // new_file_size is the size reported by the server, and it must be non-null
                    // here.
                    helper?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(item?.new_file_size!!))
                }
                ImageLoader2.load("",imageView,R.drawable.jpg)

            }else{
                // A downloaded image is drawn from the file itself, using the same App.filePath
                // then download-path order as the size.
                if (filesFragment.isFileDownloaded(newName)) {//根据本地文件生成
                    val file1 = File(App.filePath + newName)
                    if (!file1.exists()) {
                        helper?.setText(R.id.item_files_list2_size,  CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + newName)))
                        ImageLoader2.load(CommonUtils.getDcimPath() + newName,imageView,R.drawable.jpg)
                    } else { //本地缓存路径
                        helper?.setText(R.id.item_files_list2_size,  CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.filePath + newName)))
                        ImageLoader2.load(App.filePath + newName,imageView,R.drawable.jpg)
                    }
                } else if (ChannelUtils.isEmpty(item?.server)) {
                    helper?.setText(R.id.item_files_list2_size, "")
                    ImageLoader2.load("",imageView,R.drawable.jpg)
                } else {//根据网络路径生成
                    // Records with status "5" never load their remote URL. The click handler
                    // refuses remote preview for the same status.
                    if (item?.status != "5") {
                        ImageLoader2.load(item?.fileurl,imageView,R.drawable.jpg)
                    } else {
                        ImageLoader2.load("",imageView,R.drawable.jpg)
                    }
                    helper?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(item?.new_file_size!!))
                }
            }

        }else {
            // The folder thumbnail is the first entry returned by listFiles. Java does not
            // guarantee that order, so a different image may be picked on different devices.
            if(FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {//文件夹
                var folderPath=App.filePath+newName
                var folder=File(folderPath)
                if(folder.exists()&&folder.isDirectory){
                    var files=folder.listFiles()
                    var imagesLists= files.toList()
                    if(!imagesLists.isEmpty()){
                        // Without a listed file, or when the folder is missing, the thumbnail
                        // falls back to the wenjianjia drawable.
                        if(imagesLists[0].exists()){
                            ImageLoader2.load(imagesLists[0],imageView,R.drawable.wenjianjia)
                        }else{
                            ImageLoader2.load(R.drawable.wenjianjia,imageView,R.drawable.wenjianjia)
                        }
                    }else{
                        ImageLoader2.load(R.drawable.wenjianjia,imageView,R.drawable.wenjianjia)
                    }
                }else{
                    ImageLoader2.load(R.drawable.wenjianjia,imageView,R.drawable.wenjianjia)
                }
            }else{//其它类型文件
                // Every other type gets an icon from ArchiveManager, chosen by the type and by the
                // fragment's viewMode.
                imageView?.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(filesFragment.activity, CommonUtils.getFileExtension(item?.new_file_name), filesFragment.viewMode))
            }
            // Without a server copy, a size is shown only for a downloaded file, read from
            // App.filePath.
            if (ChannelUtils.isEmpty(item?.server)) {
                if (filesFragment.isFileDownloaded(newName)) {
                    helper?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.filePath + newName)))
                } else {
                    helper?.setText(R.id.item_files_list2_size, "")
                }
            } else {
                // For these two handle types the size is read from the local file named by
                // newName, not taken from the server field.
                if (item?.handle_type == "imagetoexcel" || item?.handle_type == "imagetoword") {
                    helper?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.filePath + newName)))
                } else {
                    helper?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(item?.new_file_size!!))
                }
            }
        }

        //已读与未读状态
        val readView = helper?.getView<View>(R.id.item_files_list2_read_view)
        // isread 0 means unread and shows the dot; any other value hides it. Both branches set the
        // visibility, so a recycled row never keeps the dot from an earlier item.
        if (item?.isread == 0) {
            readView?.visibility = View.VISIBLE
        } else {
            readView?.visibility = View.GONE
        }

        // The listener keeps this bind's item, helper and derived newName. A tap always acts on
        // the record the row was last bound to.
        helper?.itemView?.setOnClickListener(View.OnClickListener {

            if (item != null) {
                //已读标记
                if (item?.isread == 0 ) {
                    // The fragment gets the key and the row's current layout position, so it can
                    // update that row after marking the file read.
                    filesFragment.markFileRead(item?.file_key, helper?.getLayoutPosition()!!)
                }
            }


            // The archive branch is chosen by the same upper-cased substring test, this time
            // against ArchiveManager.yasuo.
            if(CommonUtils.getFileExtension(item?.new_file_name).isNotEmpty() && FileTypeHelper.archiveExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())){//压缩文件逻辑
                // The unpack folder is the archive's local name cut at the first dot, so
                // "pics_3_1600000000.zip" unpacks into App.filePath + "pics_3_1600000000".
                var unzipFolderPath=App.filePath+newName.substring(0,newName.indexOf("."))
                var unzipFolder=File(unzipFolderPath)

                var zipPath=App.filePath+newName
                var zipFile=File(zipPath)

                // Archives produced by these image conversions open straight in
                // ImageFolderYulanActivity with the archive path and an empty password. No
                // download check or unpacking happens here.
                if(item?.handle_type=="pdf2jpg"||item?.handle_type=="pdf2img"||item?.handle_type=="pdfextractimage"||item?.handle_type=="extractimage"||item?.handle_type=="word2img"||item?.handle_type=="ppt2img"||item?.handle_type=="excel2img"||item?.handle_type=="img2img"||item?.handle_type=="cad2img"||item?.handle_type=="cad2img"){
                    filesFragment.startActivity(Intent(filesFragment.getHostContext(), ImageFolderYulanActivity::class.java).putExtra("path", App.filePath + newName)
                            .putExtra("title", "预览图片").putExtra("password", "").putExtra("handle_type",item?.handle_type))

                }else{
                    // A folder that was unpacked earlier is reused, so each archive is extracted
                    // at most once.
                    if (filesFragment.isFileDownloaded(newName)) {
                            if (unzipFolder.exists()) {
                                filesFragment.openCadList(unzipFolderPath,item?.handle_type)
                            } else {
                                // An unzip failure is caught and the list is not opened, on API 24
                                // and up as on older devices, which use unzipCompat.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    try {
                                        CommonUtils.unzipGbkToDirectory(zipFile, unzipFolderPath)
                                        ToastUtil.show("解压成功!")
                                        filesFragment.openCadList(unzipFolderPath,item?.handle_type)
                                    } catch (e: Exception) {
                                        ToastUtil.show("解压失败!")
                                    }
                                }else{
                                    try {
                                        CommonUtils.unzipEntriesToDirectory(File(zipPath), unzipFolderPath)
                                        ToastUtil.show("解压成功!")
                                        filesFragment.openCadList(unzipFolderPath,item?.handle_type)
                                    } catch (e: Exception) {
                                        ToastUtil.show("解压失败!")
                                    }
                                }
                            }
                    } else {
                        // Even without the downloaded archive, an earlier unpacked folder can
                        // still be browsed.
                        if (unzipFolder.exists()){
                            filesFragment.openCadList(unzipFolderPath,item?.handle_type)
                        }else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                }

            }else {//非压缩文件
                // Only files that isFileDownloaded reports for newName are opened locally. Of
                // those not downloaded, only images can still be previewed.
                if (filesFragment.isFileDownloaded(newName)) {
                    // Types that ArchiveManager marks as supported open in TbsWebviewActivity with
                    // the local path and the handle type.
                    if (FileTypeHelper.getInstance().isSupportedDocument(CommonUtils.getFileExtension(item?.new_file_name))) {//WEB支持的格式（本地文件）
                        filesFragment.startActivity(Intent(filesFragment.activity, TbsWebviewActivity::class.java).putExtra("path", App.filePath + newName)
                                .putExtra("password", "").putExtra("title", "文件库").putExtra("handle_type", item?.handle_type))
                    } else {

                        // A zip from an image conversion opens as an image folder, the same way
                        // the archive branch does it.
                        if (CommonUtils.getFileExtension(item?.new_file_name).toUpperCase().contains("zip".toUpperCase()) && (item?.handle_type == "pdf2jpg"||item?.handle_type == "pdf2img"||item?.handle_type == "pdfextractimage"||item?.handle_type == "extractimage"||item?.handle_type == "word2img"||item?.handle_type == "ppt2img"||item?.handle_type == "excel2img")) {
                            filesFragment.startActivity(Intent(filesFragment.activity, ImageFolderYulanActivity::class.java).putExtra("path", App.filePath + newName)
                                    .putExtra("title", "预览图片").putExtra("handle_type", item?.handle_type).putExtra("password", ""))
                        } else {
                            // The type must be dwg, dxf or dwf, in any case.
                            if (listOf("DWG", "DXF", "DWF").contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                // The authority "<package>.fileprovider" must match a FileProvider
                                // declared in the manifest. getUriForFile throws when the file
                                // lies outside that provider's configured paths.
                                val packageName = filesFragment.activity!!.packageManager.getPackageInfo(filesFragment.activity!!.packageName, 0).packageName
                                var uri: Uri? = null
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(filesFragment.activity!!, "$packageName.fileprovider", File(App.filePath + newName))
                                } else {
                                    uri = Uri.fromFile(File(App.filePath + newName))
                                }
                                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                                // content URI without holding storage permission.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(uri, FileTypeHelper.getInstance().getMimeType(item?.new_file_name))
                                filesFragment.startActivity(intent)
                            } else if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {//image文件(本地文件)
                                if(FileTypeHelper.getInstance().isTiffLikeImage(item?.new_file_name)){
                                    ToastUtil.show("该文件不支持预览!")
                                }else{
                                    // A local image is previewed from App.filePath when it is
                                    // there, and from the download path otherwise.
                                    val imgFile=File(App.filePath + newName)
                                    if(imgFile.exists()) {
                                        filesFragment.previewImage(App.filePath + newName, item?.handle_type)
                                    }else{
                                        filesFragment.previewImage(CommonUtils.getDcimPath()+newName,item?.handle_type)

                                    }

                                }
                            } else if (FileTypeHelper.videoExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {//视频文件(本地文件)
                                // The resolved path is shown in a toast, and the video is then
                                // sent out through the same FileProvider steps used for CAD files.
                                ToastUtil.show("path==" + App.filePath + newName)
                                val intent = Intent(Intent.ACTION_VIEW)
                                val packageName = filesFragment.activity!!.packageManager.getPackageInfo(filesFragment.activity!!.packageName, 0).packageName
                                var uri: Uri? = null
                                if (Build.VERSION.SDK_INT >= 24) {
                                    uri = FileProvider.getUriForFile(filesFragment.activity!!, "$packageName.fileprovider", File(App.filePath + newName))
                                } else {
                                    uri = Uri.fromFile(File(App.filePath + newName))
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(uri, "video/*")
                                filesFragment.startActivity(intent)
                            } else if(FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {//文件夹
                                // A folder opens in the preview only when it exists and holds at
                                // least one entry. A missing folder produces no toast and no
                                // action.
                                var folder=File(App.filePath+newName)
                                if (folder.exists()&&folder.isDirectory) {
                                    var files=folder.listFiles()
                                    var imagesLists= files.toList()
                                    if(!imagesLists.isEmpty()){
                                        filesFragment.startActivity(Intent(filesFragment.activity, ImageFolderYulanActivity::class.java).putExtra("path", App.filePath + newName)
                                                .putExtra("title", "预览图片").putExtra("handle_type", item?.handle_type))
                                    }else{
                                        ToastUtil.show("本地文件不存在!")
                                    }
                                }
                            }else{
                                // Downloaded types that match none of the branches above only show
                                // a toast.
                                ToastUtil.show("该文件不支持预览!")
                            }
                        }
                    }
                } else {//本地没有文件
                    // Without a local copy, only images with a server value and a status other
                    // than "5" can be previewed, using fileurl.
                    if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {//image文件(网络文件)
                        if (item?.status == "5" || ChannelUtils.isEmpty(item?.server)) {
                            ToastUtil.show("本地文件不存在!")
                        } else {
                            if (FileTypeHelper.getInstance().isTiffLikeImage(item?.new_file_name)) {
                                ToastUtil.show("该文件不支持预览!")
                            } else {
                                filesFragment.previewImage(item?.fileurl, item?.handle_type)
                            }
                        }
                    } else{
                        // Every other file that has no local copy only shows a toast.
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            }
        })

    }
}
