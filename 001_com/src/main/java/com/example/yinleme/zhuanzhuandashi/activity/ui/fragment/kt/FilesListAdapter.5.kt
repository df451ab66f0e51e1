/*
 * Binds each converted-file record to a row of the file list, filling in the displayed name, date,
 * size, icon and unread marker, and attaching a click handler. The name shown in the row is the
 * same name the click handler passes to the fragment's download check, so the two stay in step. A
 * click first marks an unread record as read through the fragment. For a downloaded image type
 * other than tif, emf or wmf with a non-empty fileurl, it then hands the url and handle_type to
 * the fragment's image preview. Every other case ends in a toast.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import java.io.File
import java.text.SimpleDateFormat
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ToastUtil

/**
 * The fragment supplies the activity and view type for icons, plus the mark-as-read,
 * download-check and preview actions.
 */
class FilesListAdapter(private val fragment: FilesFragment, list : MutableList<FilesListBean.Data.mData>)
    : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list2, list) {

    override fun convert(holder: BaseViewHolder?, data: FilesListBean.Data.mData?) {
        val nameTv = holder?.getView<TextView>(R.id.item_files_list2_name)
        val sizeTv = holder?.getView<TextView>(R.id.item_files_list2_size)
        nameTv?.isSelected = true

        // new_file_name is forced non-null here, so a record without it throws before anything in
        // the row is bound.
        var filename: String? = data?.new_file_name!!
        // The cut is at the first dot, so "report.v2.pdf" gives simpName "report".
        val simpName = if (filename?.contains(".")!!) {
            filename.substring(0, filename.indexOf("."))
        } else {
            filename
        }

        val extName = CommonUtils.getFileExtension(filename)

        // Folder images show the bare name; other files show the name as saved locally, if that file exists
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data.new_file_name).toUpperCase())){
            filename = simpName
        } else {
            // With id 7, createtime 1600000000 and "report.pdf", this builds
            // "report_7_1600000000.pdf"; that name is kept only if such a file exists in
            // App.downloadDir.
            filename = "$simpName" + "_${data.id}_" + "${data.createtime}" + ".$extName"
            if (!File(App.downloadDir + filename).exists())
                filename = data.new_file_name!!
        }

        nameTv?.text = filename

        val simf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        holder?.setText(R.id.item_files_list2_time, DateUtils.formatTime(data.createtime!! * 1000, simf))

        val size = CommonUtils.formatFileSize(data.new_file_size!!)
        // For these two handle types the size is read from the local file at downloadDir plus
        // filename instead of from new_file_size.
        if (data.handle_type == "imagetoexcel" || data.handle_type == "imagetoword"){
            holder?.setText(R.id.item_files_list2_size,
                    CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + filename).toLong()))
        } else {
            holder?.setText(R.id.item_files_list2_size, size)
        }

        val icon = holder?.getView<ImageView>(R.id.item_files_list2_image)
        icon?.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(fragment.activity,
                CommonUtils.getFileExtension(data.new_file_name), fragment.getViewType()))

        val viewIs = holder?.getView<View>(R.id.item_files_list2_read_view)
        // An isread of 0 shows the unread marker; any other value hides it.
        viewIs?.visibility = if (data.isread == 0) View.VISIBLE else View.GONE

        // The size view is hidden for types listed in folderImage.
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())){
            sizeTv?.visibility = View.GONE
        } else {
            sizeTv?.visibility = View.VISIBLE
        }

        holder?.itemView?.setOnClickListener {
            if (data?.isread == 0)
                // layoutPosition is read when the click happens, so it is the row's position at
                // that moment.
                fragment.markAsRead(data.file_key, holder?.layoutPosition!!)

            // filename here is the display name chosen above, which the listener captures.
            if (fragment.isFileDownloaded(filename)) {
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())) {
                    // These three image extensions get a toast instead of a preview.
                    if (CommonUtils.getFileExtension(data?.new_file_name).toUpperCase().contains("tif".toUpperCase()) ||
                            CommonUtils.getFileExtension(data?.new_file_name).toUpperCase().contains("emf".toUpperCase()) ||
                            CommonUtils.getFileExtension(data?.new_file_name).toUpperCase().contains("wmf".toUpperCase())) {
                        ToastUtil.show("该文件不支持预览!")
                    } else {
                        if (data?.fileurl!!.isNotEmpty()) {
                            fragment.openImagePreview(data.fileurl, data.handle_type)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                } else {
                    ToastUtil.show("该文件不支持预览!")
                }
            } else {
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())) {
                    ToastUtil.show("本地文件不存在!")
                } else {
                    ToastUtil.show("本地文件不存在!")
                }
            }
        }
    }

}
