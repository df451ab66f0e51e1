/*
 * Binds converted-file records to list rows: each row shows a display name, creation time, size
 * and thumbnail, and a tap may open an image preview through the owning FilesFragment. The display
 * name worked out in convert is the key for everything local. It picks which file under
 * App.downloadDir feeds the thumbnail, and it is captured by the click listener for the download
 * check in openPreview. Both steps must therefore use the same name.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean.Data.mData
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil
import java.io.File
import java.text.SimpleDateFormat

class FilesListAdapter(private val fragment: FilesFragment, list: MutableList<mData>?) : BaseQuickAdapter<mData, BaseViewHolder>(R.layout.item_files_list2, list) {
    override fun convert(holder: BaseViewHolder?, data: mData?) {
        val textView = holder?.getView<TextView>(R.id.item_files_list2_name)
        val textView2 = holder?.getView<TextView>(R.id.item_files_list2_size)
        textView?.isSelected = true
        // The !! throws if the record or its new_file_name is null, so every record must carry a
        // name.
        val originalFileName = data?.new_file_name!!
        // Only the last extension is stripped, so "a.b.pdf" becomes "a.b", and a name with no dot
        // is kept whole.
        val fileNameWithoutExt = if (originalFileName.contains(".")) {
            originalFileName.substring(0, originalFileName.lastIndexOf("."))
        } else {
            originalFileName
        }
        val fileExt = CommonUtils.getFileExtension(originalFileName)
        // 本地保存的文件名带有 id 和创建时间,不存在时退回原文件名
        val displayFileName =
            if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data.new_file_name).toUpperCase())) {
                // folderImage is searched as one string for the upper-cased extension, so matching
                // image types show the name without its extension.
                fileNameWithoutExt
            } else {
                // Example: "report.pdf" with id 7 and createtime 1600 gives "report_7_1600.pdf",
                // looked up under App.downloadDir.
                val newFileName =
                    fileNameWithoutExt + "_" + data.id + "_" + data.createtime.toString() + "." + fileExt
                if (File(App.downloadDir + newFileName).exists()) {
                    newFileName
                } else {
                    originalFileName
                }
            }

        textView?.text = displayFileName
        // The pattern uses the device's default locale, giving strings like "2020-01-31 09:05".
        var format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // The !! throws if createtime is null.
        holder?.setText(R.id.item_files_list2_time, DateUtils.formatTime(data?.createtime!! * 1000, format))
        val sizeLong = data?.new_file_size!!
        run {
            LogUtil.log("sizesize1:$sizeLong")
            val readableSize = CommonUtils.formatFileSize(data?.new_file_size!!)

            // For these two conversion types the size shown is read from the file on disk at
            // downloadDir plus displayFileName, not from the record's new_file_size.
            if (data.handle_type == "imagetoexcel" || data.handle_type == "imagetoword") {
                holder?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + displayFileName)))
            } else {
                holder?.setText(R.id.item_files_list2_size, readableSize)
            }
        }
        val imageView_ = holder?.getView<ImageView>(R.id.item_files_list2_image)
        // A real thumbnail loads only when the display file exists and is not TIFF-like; every
        // other case loads an empty path with the jpg drawable as placeholder.
        if (File(App.downloadDir + displayFileName).exists()) {
            if (FileTypeHelper.getInstance().isTiffLikeImage(displayFileName)) {
                ImageLoader2.load("", imageView_, R.drawable.jpg)
            } else {
                ImageLoader2.load(App.downloadDir + displayFileName, imageView_, R.drawable.jpg)
            }
        } else {
            ImageLoader2.load("", imageView_, R.drawable.jpg)
        }
        // Folder-image types hide the size text.
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data.new_file_name).toUpperCase())) {
            textView2?.visibility = View.GONE
        } else {
            textView2?.visibility = View.VISIBLE
        }
        val view = holder?.getView<View>(R.id.item_files_list2_read_view)
        view?.visibility = View.GONE
        // The listener captures this row's displayFileName and data, so a tap always acts on the
        // record bound here.
        holder?.itemView?.setOnClickListener { v: View? -> openPreview(fragment,displayFileName,data,v) }
    }
    companion object {
        /**
         * Only a downloaded file of an image suffix that is not TIFF-like and has a non-empty
         * localPath reaches openImagePreview. Any other case shows a toast saying it can't be
         * previewed or that the local file does not exist.
         */
        private fun openPreview(fragment: FilesFragment,displayFileName: String,data: mData?, view:View?) {
            val isFileExists = fragment.isFileDownloaded(displayFileName)
            if (isFileExists) {
                if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())) {
                    if (FileTypeHelper.getInstance().isTiffLikeImage(data?.new_file_name)) {
                        ToastUtil.show("该文件不支持预览!")
                    } else {
                        // The !! throws if localPath is null.
                        if (data?.localPath!!.isNotEmpty()) {
                            fragment.openImagePreview(data.localPath, data.handle_type)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                } else {
                    ToastUtil.show("该文件不支持预览!")
                }
            } else {
                if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())) {
                    ToastUtil.show("本地文件不存在!")
                } else {
                    ToastUtil.show("本地文件不存在!")
                }
            }
        }
    }
}
