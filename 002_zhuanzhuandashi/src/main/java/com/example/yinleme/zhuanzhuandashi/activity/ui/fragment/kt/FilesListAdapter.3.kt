/*
 * Binds each file record to one swipe-menu list row and forwards every row action to the owning
 * FilesFragment. It sets the row's display name, time, size, unread dot and icon. It then wires
 * the delete, rename, more, share and row-tap handlers. The display name computed here is captured
 * by every handler, so the same string serves as the local-file key for fragment.isFileDownloaded
 * and is passed to the dialogs. The "more" handler sets canShare before showing the popup, stores
 * the row's data on the fragment, and finally anchors the popup to the button.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.mcxtzhang.swipemenulib.SwipeMenuLayout

import java.io.File

import unnamed.DateUtils
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.CommonUtils
import unnamed.LogUtil
import unnamed.ChannelUtils
import unnamed.ToastUtil
import unnamed.FileTypeHelper

/**
 * 文件列表 Adapter
 */
class FilesListAdapter(
    private val fragment: FilesFragment,
    list: MutableList<FilesListBean.Data.mData>?
) : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1, list) {

    /**
     * Called for every bound row; data is asserted non-null right away, so a null item throws.
     */
    override fun convert(holder: BaseViewHolder?, data: FilesListBean.Data.mData?) {
        val cehuaView = holder?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
        val delete: Button? = holder?.getView(R.id.item_files_list1_delete)
        val rename: Button? = holder?.getView(R.id.item_files_list1_gaiming)
        val nameView: TextView? = holder?.getView(R.id.item_files_list1_name)
        val sizeText: TextView? = holder?.getView(R.id.item_files_list1_size)
        val more: ImageView? = holder?.getView(R.id.item_files_list1_more)

        // 设置文件名滚动
        nameView?.isSelected = true

        // 文件名处理
        var filename = data!!.new_file_name!!
        // The base name is the text before the first dot, so "report.v2.pdf" gives "report".
        val baseName: String
        if (filename.contains(".")) {
            val index = filename.indexOf(".")
            baseName = filename.substring(0, index)
        } else {
            baseName = filename
        }
        val fileType = CommonUtils.getFileExtension(filename)
        // Types found in ArchiveManager.folderImage show only the base name. Other types try the
        // composed name "base_id_createtime.type", for example "report_12_345.pdf".
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data.new_file_name).toUpperCase())) {
            filename = baseName
        } else {
            filename = "${baseName}_${data.id}_${data.createtime}.${fileType}"
            // If no file with the composed name exists under App.filePath, the row falls back to
            // new_file_name, so the shown name always matches a possible local file.
            if (!File("${App.filePath}$filename").exists()) {
                filename = data.new_file_name!!
            }
        }
        nameView?.text = filename

        // 设置时间
        val formatter = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createtime is asserted non-null and formatted as "yyyy-MM-dd HH:mm".
        holder?.setText(R.id.item_files_list1_time, DateUtils.formatTime(data.createtime!! * 1000, formatter))

        // 文件大小
        val type = CommonUtils.formatFileSize(data.new_file_size!!)
        // For image-to-Excel and image-to-Word results, the size comes from the local file at
        // App.filePath plus filename instead of the reported size.
        if (data.handle_type == "imagetoexcel" || data.handle_type == "imagetoword") {
            holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize("${App.filePath}$filename")))
        } else {
            holder?.setText(R.id.item_files_list1_size, type)
        }

        // 未读红点
        val readView = holder?.getView<View>(R.id.item_files_list1_read_view)
        // Only isread == 0 shows the dot; both branches set visibility because rows are recycled.
        if (data.isread == 0) {
            readView?.visibility = View.VISIBLE
        } else {
            readView?.visibility = View.GONE
        }

        // 删除按钮
        delete?.setOnClickListener { v ->
            cehuaView?.quickClose()
            // layoutPosition is read at click time, so it reflects the row's current position
            // after earlier inserts or removals.
            fragment.showDeleteDialog(data.id, holder!!.layoutPosition, filename, data.file_key!!, data.handle_type!!)
        }

        // 重命名按钮
        rename?.setOnClickListener { v ->
            cehuaView?.quickClose()
            fragment.showRenameDialog(data.file_key!!, holder!!.layoutPosition)
        }

        // 分享按钮
        val fenxiang = holder?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
        fenxiang?.visibility = View.VISIBLE
        // Rows whose type is in folderImage hide the size text.
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data.new_file_name).toUpperCase())) {
            sizeText?.visibility = View.GONE
        } else {
            sizeText?.visibility = View.VISIBLE
        }
        more?.setOnClickListener { v ->
            if (!fragment.isFileDownloaded(filename) && (data?.status == "5" || ChannelUtils.isEmpty(data?.server))) {
                fragment.setCanShare(false)
                LogUtil.log("isCanShare4:" + fragment.canShare())
            } else if (!fragment.isFileDownloaded(filename) &&
                (data?.handle_type == "pdf2zip" || data?.handle_type == "videocompress" || data?.handle_type == "imagesign")) {
                // Undownloaded pdf2zip, videocompress and imagesign results can't be shared
                // either.
                fragment.setCanShare(false)
                LogUtil.log("isCanShare3:" + fragment.canShare())
            } else {
                fragment.setCanShare(true)
                LogUtil.log("isCanShare2:" + fragment.canShare())
            }
            // Folder-image types override the checks above: sharing is forced on and the share row
            // is hidden.
            if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())) {
                sizeText?.visibility = View.GONE
                fenxiang?.visibility = View.GONE
                fragment.setCanShare(true)
                LogUtil.log("isCanShare:" + fragment.canShare())
            }
            // The popup is shown after canShare is decided; the setters below then store this
            // row's values for the popup's actions.
            fragment.showSharePopupOf()
            LogUtil.log("isCanShare5:" + fragment.canShare())
            fragment.setSelectedFileName(filename)
            // Each of these setters asserts its field non-null, so a missing handle_type,
            // file_key, id or downloadurl throws on click.
            fragment.setSelectedFileType(data?.new_file_name!!)
            fragment.setHandleType(data?.handle_type!!)
            fragment.setFileKey(data?.file_key!!)
            fragment.setSelectedPosition(holder!!.layoutPosition)
            fragment.setLocalPath(data?.id!!)
            fragment.setShareText(data?.downloadurl!!)
            // The popup is drawn at -115dp and -32dp relative to the more button.
            fragment.sharePopup?.showAsDropDown(more, DensityUtil.dp2px(-115.toFloat()), DensityUtil.dp2px(-32.toFloat()))
        }
        // Direct sharing works only for downloaded files whose type is in ArchiveManager.image;
        // other downloaded types do nothing here.
        fenxiang?.setOnClickListener { v ->
            if (fragment.isFileDownloaded(filename)) {
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())) {
                    val file = java.io.File(data?.fileurl)
                    if (file.exists()) {
                        val intent = Intent(Intent.ACTION_SEND)
                        val packageInfo = fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0)
                        val packageName = packageInfo.packageName
                        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            androidx.core.content.FileProvider.getUriForFile(
                                fragment.activity!!,
                                "${packageName}.fileprovider",
                                java.io.File(data?.fileurl)
                            )
                        } else {
                            android.net.Uri.fromFile(java.io.File(data?.fileurl))
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                        // The MIME type comes from the file name, not from the file's contents.
                        intent.type = FileTypeHelper.getInstance().getMimeType(data?.new_file_name)
                        fragment.startActivity(Intent.createChooser(intent, "分享" + filename + "到"))
                        // The share is reported once the chooser has been started.
                        fragment.reportShare(data?.new_file_name!!)
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            } else {
                ToastUtil.show("本地文件不存在!")
            }
        }

        // 条目点击：标记已读并预览
        holder?.getView<LinearLayout>(R.id.item_files_list1_layout)?.setOnClickListener { v ->
            if (data?.isread == 0) {
                // Only unread rows are marked read, so repeated taps don't send the call again.
                fragment.markFileRead(data.file_key, holder!!.layoutPosition)
            }
            if (fragment.isFileDownloaded(filename)) {
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(data?.new_file_name).toUpperCase())) {
                    // TIF, EMF and WMF images are excluded from preview, even though they appear
                    // in the image list.
                    if (!CommonUtils.getFileExtension(data?.new_file_name).toUpperCase().contains("tif".toUpperCase())
                        && !CommonUtils.getFileExtension(data?.new_file_name).toUpperCase().contains("emf".toUpperCase())
                        && !CommonUtils.getFileExtension(data?.new_file_name).toUpperCase().contains("wmf".toUpperCase())) {
                        // An empty fileurl counts as a missing local file.
                        if (data?.fileurl!!.length > 0) {
                            fragment.previewImage(data?.fileurl, data?.handle_type)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    } else {
                        ToastUtil.show("该文件不支持预览!")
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

        // 图标
        holder?.getView<ImageView>(R.id.item_files_list1_image)?.setImageDrawable(
            FileTypeHelper.getInstance().getFileIcon(fragment.activity, CommonUtils.getFileExtension(data?.new_file_name), fragment.viewMode)
        )
    }
}
