/*
 * Binds each converted-file record to a swipeable list row and routes the row's actions back to
 * the owning FilesFragment. convert works out a display name first, and that name is also the key
 * for every later check of whether the file is downloaded. On the "more" button it sets
 * fragment.isCanShare and the fragment's select* fields before the fragment's popup is shown.
 * Delete, rename, mark-as-read, share and image preview are all handled by the fragment, with this
 * adapter only choosing which one to call.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import java.io.File
import java.text.SimpleDateFormat
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.DensityUtil
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.LogUtil
import unnamed.ToastUtil

/**
 * The fragment reference is held for the adapter's lifetime, and every row callback goes through
 * it.
 */
class FilesListAdapter(private val fragment: FilesFragment, list: MutableList<FilesListBean.Data.mData>?) :
    BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1, list) {

    /**
     * Runs on every bind, so all click listeners are set again each time and capture the current
     * item and holder. Row positions are read from layoutPosition when clicked, not when bound.
     */
    override fun convert(holder: BaseViewHolder?, item: FilesListBean.Data.mData?) {

        val swipeMenu = holder?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
        val btnDel = holder?.getView<Button>(R.id.item_files_list1_delete)
        val btnGaiMing = holder?.getView<Button>(R.id.item_files_list1_gaiming)
        val name = holder?.getView<TextView>(R.id.item_files_list1_name)
        val size = holder?.getView<TextView>(R.id.item_files_list1_size)
        val more = holder?.getView<ImageView>(R.id.item_files_list1_more)
        name?.isSelected = true

        var fileName = item?.new_file_name!!
        // The base name is the text before the first dot, so "a.b.pdf" gives "a".
        val tmpIndex: String  = if (fileName.contains("."))
            fileName?.substring(0, fileName?.indexOf(".")!!)!!
        else
            fileName
        val extension = CommonUtils.getFileExtension(fileName)
        // Downloaded copies are stored as name_id_createtime.ext; fall back to the original name if absent
        fileName = if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item.new_file_name).toUpperCase())) {
            tmpIndex
        }else {
            fileName = tmpIndex + "_" + item.id + "_" + item.createtime.toString() + "." + extension
            if (!File(App.downloadDir + fileName).exists()) {
                item.new_file_name!!
            } else {
                fileName
            }
        }
        name?.text = fileName

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        holder?.setText(R.id.item_files_list1_time, DateUtils.formatTime(item.createtime!! * 1000, sdf))
        val newFileSize = CommonUtils.formatFileSize(item.new_file_size!!)
        // For these two handle types the size shown comes from the downloaded file on disk rather
        // than from new_file_size.
        if (item.handle_type =="imagetoexcel" || item.handle_type=="imagetoword")
            holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir+fileName)))
        else
            holder?.setText(R.id.item_files_list1_size, newFileSize)
        val read = holder?.getView<View>(R.id.item_files_list1_read_view)
        // An isread of 0 shows the unread marker; any other value hides it.
        if (item.isread == 0) read?.visibility = View.VISIBLE
        else read?.visibility = View.GONE


        btnDel?.setOnClickListener{
            swipeMenu?.quickClose()
            // The name passed on is the displayed name, which may be the local composite name
            // rather than new_file_name.
            fragment.showDeleteDialog(item.id, holder?.layoutPosition!!, fileName, item.file_key!!,item.handle_type!!)
        }
        btnGaiMing?.setOnClickListener{
            swipeMenu?.quickClose()
            fragment.showRenameDialog(item.file_key!!, holder?.layoutPosition!!)
        }

        val fenxiang = holder?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
        fenxiang?.visibility = View.VISIBLE

        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item.new_file_name).toUpperCase())) {
            size?.visibility = View.GONE
        } else {
            size?.visibility = View.VISIBLE
        }

        // isCanShare is false for an undownloaded file whose status is "5" or whose server is a
        // special channel. It is also false for an undownloaded pdf2zip, videocompress or
        // imagesign result, and true otherwise.
        more?.setOnClickListener {
            val isDownload = fragment.isFileDownloaded(fileName)
            if (!isDownload && (item.status == "5" || ChannelUtils.isEmpty(item.server))){
                fragment.isCanShare = false
                LogUtil.log("isCanShare4:${fragment.isCanShare}")
            }
            else if (!fragment.isFileDownloaded(fileName) && (item.handle_type == "pdf2zip"||item.handle_type=="videocompress"||item.handle_type=="imagesign")){
                fragment.isCanShare = false
                LogUtil.log("isCanShare3:${fragment.isCanShare}")
            }else{
                fragment.isCanShare = true
                LogUtil.log("isCanShare2:${fragment.isCanShare}")
            }


            // Folder-image types always end up shareable and also hide the size and share views,
            // whatever the checks above decided.
            if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item.new_file_name).toUpperCase())){
                size?.visibility = View.GONE
                fenxiang?.visibility = View.GONE
                fragment.isCanShare = true
                LogUtil.log("isCanShare:${fragment.isCanShare}")
            }

            // isCanShare is fully decided before initSharePopup is called.
            fragment.initSharePopup()
            LogUtil.log("isCanShare5:${fragment.isCanShare}")
            // The selected row's details are stored on the fragment before the popup is shown, for
            // the popup's actions to use.
            fragment.selectFileName = fileName
            fragment.selectNewFileName = item.new_file_name!!
            fragment.selectHandleType = item.handle_type!!
            fragment.selectFileKey = item.file_key!!
            fragment.selectPosition = holder?.layoutPosition!!
            fragment.selectId = item.id!!
            fragment.selectDownloadUrl = item.downloadurl!!
            // The negative offsets place the popup left of and above the bottom-left corner of the
            // "more" icon.
            fragment.popupWindow?.showAsDropDown(more, DensityUtil.dp2px(-115f), DensityUtil.dp2px(-32f))
        }

        // Sharing only goes ahead for a downloaded file of an image type whose fileurl exists; a
        // downloaded file of another type does nothing.
        fenxiang?.setOnClickListener {
            if (fragment.isFileDownloaded(fileName)){
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item.new_file_name).toUpperCase())) {
                    if (File(item.fileurl).exists()) {
                        val intent = Intent(Intent.ACTION_SEND)

                        val packageName = fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0).packageName
                        val photoURI =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(fragment.activity!!, "${packageName}.fileprovider", File(item?.fileurl)!!)
                        } else {
                            Uri.fromFile(File(item?.fileurl))
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI)
                        // The MIME type comes from new_file_name, not from the displayed name.
                        intent.type = FileTypeHelper.getInstance().getMimeType(item?.new_file_name)
                        fragment.startActivity(Intent.createChooser(intent, "分享${fileName}到"))
                        // The share event is recorded once the chooser has been started.
                        fragment.recordShareEvent(item.new_file_name!!)
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            }
            else{
                ToastUtil.show("本地文件不存在!")
            }
        }

        val plView = holder?.getView<LinearLayout>(R.id.item_files_list1_layout)
        plView?.setOnClickListener{
            // An unread row is marked read on any tap, even when the file is not downloaded.
            if (item.isread == 0){
                fragment.markAsRead(item.file_key,holder?.layoutPosition!!)
            }
            if (fragment.isFileDownloaded(fileName)){
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item.new_file_name).toUpperCase())) {
                    // The match is on the upper-cased extension, so "tiff" gives "TIFF", which
                    // contains "TIF", and it is refused like tif, emf and wmf.
                    if (CommonUtils.getFileExtension(item.new_file_name).toUpperCase().contains("tif".toUpperCase())||CommonUtils.getFileExtension(item.new_file_name).toUpperCase().contains("emf".toUpperCase())||CommonUtils.getFileExtension(item.new_file_name).toUpperCase().contains("wmf".toUpperCase())) {
                        ToastUtil.show("该文件不支持预览!")
                    } else {
                        // An empty fileurl counts as a missing local file.
                        if (item.fileurl!!.length > 0) {
                            fragment.openImagePreview(item.fileurl, item.handle_type)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                } else {
                    ToastUtil.show("该文件不支持预览!")
                }
            }
                else{
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item.new_file_name).toUpperCase())) {
                    ToastUtil.show("本地文件不存在!")
                } else {
                    ToastUtil.show("本地文件不存在!")
                }
            }
        }

        val img = holder?.getView<ImageView>(R.id.item_files_list1_image)
        // The icon depends on both the extension and the fragment's current viewType.
        img?.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(fragment.activity, CommonUtils.getFileExtension(item.new_file_name), fragment.viewType))


    }
}
