/*
 * Binds each file record to a row of item_files_list2 and routes row clicks to openFile. convert
 * works out a display name, formats the creation time and size, and picks a thumbnail from
 * App.storageDir. The display name lives in a Ref.ObjectRef that the click listener captures, so
 * the listener sees the name as convert last set it. openFile checks, in order, that the fragment
 * reports the file as downloaded, that its type counts as an image, that preview is not blocked
 * and that localPath is non-empty. Only then does it hand the file to fragment.previewImage; every
 * failed check shows a toast instead.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import java.io.File
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil

/*
* 文件列表适配器
*
* */
class FilesListAdapter(private val fragment: FilesFragment, list: List<FilesListBean.Data.mData>) :
    BaseQuickAdapter<FilesListBean.Data.mData,
            BaseViewHolder>(R.layout.item_files_list2, list) {

    /**
     * filename is the display name computed in convert, while the type checks use
     * data.new_file_name.
     */
    private fun openFile(fragment: FilesFragment, filename: Ref.ObjectRef<String>, data: FilesListBean.Data.mData?, view: View) {
        val isDownloaded = fragment.isFileDownloaded(filename.element)
        // The non-null assertion throws if isFileDownloaded returns null.
        if (isDownloaded!!) {
            // The image test upper-cases both sides and checks whether the file type occurs
            // anywhere inside the IMAGE_TYPE string.
            if (FileTypeHelper.imageExts.toUpperCase()
                    .contains(
                        CommonUtils.getFileExtension(data?.new_file_name).toUpperCase()
                    )
            ) {
                if (FileTypeHelper.getInstance().isTiffLikeImage(data?.new_file_name)) {
                    ToastUtil.show("该文件不支持预览!")
                } else {
                    // A null localPath throws here, while an empty one shows the "local file does
                    // not exist" toast.
                    if (data?.localPath!!.isNotEmpty()) {
                        fragment.previewImage(data.localPath, data.handle_type)
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            } else {
                ToastUtil.show("该文件不支持预览!")
            }
        } else {
            // When the file is not downloaded, both branches show the same "local file does not
            // exist" toast.
            if (FileTypeHelper.imageExts.toUpperCase()
                    .contains(
                        CommonUtils.getFileExtension(data?.new_file_name).toUpperCase()
                    )
            ) {
                ToastUtil.show("本地文件不存在!")
            } else {
                ToastUtil.show("本地文件不存在!")
            }
        }
    }

    override fun convert(holder: BaseViewHolder?, data: FilesListBean.Data.mData?) {
        val titleText = holder?.getView<TextView>(R.id.item_files_list2_name)
        val holderView3 = holder?.getView<TextView>(R.id.item_files_list2_size)
        titleText?.isSelected = true
        // A Ref is used so the click listener set below reads the same mutable name.
        var filename = Ref.ObjectRef<String>()
        // A null new_file_name throws here, so every later use of it can assume it is non-null.
        filename.element = data?.new_file_name!!
        var name = ""
        if (filename.element.contains(".")) {
            // Only the last extension is dropped, so "report.v2.pdf" becomes "report.v2".
            name = filename.element.substring(0, filename.element.lastIndexOf("."))
        } else {
            name = filename.element
        }
        val fileType = CommonUtils.getFileExtension(filename.element)
        // Types listed in FOLDER_IMAGE are shown by their bare name, with no extension.
        if (FileTypeHelper.imageSuffix.toUpperCase()
                .contains(
                    CommonUtils.getFileExtension(data.new_file_name).toUpperCase()
                )
        ) {
            filename.element = name
        } else {
            // This builds the local copy's name, so name "scan", id 12, createtime 500 and type
            // "jpg" give "scan_12_500.jpg".
            filename.element =
                name + "_" + data.id + "_" + data.createtime.toString() + "." + fileType
            // If no file with the built name exists in storage, the server file name is shown
            // instead.
            if (!(File(App.storageDir + filename.element).exists())) {
                filename.element = data.new_file_name!!
            }
        }

        titleText?.text = filename.element
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        holder?.setText(
            R.id.item_files_list2_time, DateUtils.formatTime(
                data.createtime!! * 1000, formatter
            )
        )

        LogUtil.log("sizesize1:" + data?.new_file_size!!)
        val size: String = CommonUtils.formatFileSize(data?.new_file_size!!)
        // For these two handle types, the size is read from the local file under the shown name
        // rather than taken from new_file_size.
        if (data.handle_type == "imagetoexcel" || data.handle_type == "imagetoword") {
            holder?.setText(
                R.id.item_files_list2_size,
                CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.storageDir + filename.element))
            )
        } else {
            holder?.setText(R.id.item_files_list2_size, size)
        }

        // The thumbnail loads from disk only when the file exists and preview is not blocked;
        // otherwise it gets an empty path plus R.drawable.jpg.
        if (File(App.storageDir + filename.element).exists()) {
            if (FileTypeHelper.getInstance().isTiffLikeImage(filename.element)) {
                ImageLoader2.load(
                    "",
                    holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg
                )
            } else {
                ImageLoader2.load(
                    App.storageDir + filename.element,
                    holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg
                )
            }
        } else {
            ImageLoader2.load(
                "",
                holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg
            )
        }

        // Folder-type rows hide the size view.
        if (FileTypeHelper.imageSuffix.toUpperCase()
                .contains(CommonUtils.getFileExtension(data.new_file_name).toUpperCase())
        ) {
            holderView3?.visibility = View.GONE
        } else {
            holderView3?.visibility = View.VISIBLE
        }

        val textReadView =
            holder?.getView<View>(R.id.item_files_list2_read_view)
        textReadView?.visibility = View.GONE

        // The listener is replaced on every bind, so it always refers to this row's current data
        // and name.
        holder?.itemView?.setOnClickListener { view ->
            openFile(fragment, filename, data, view)
        }
    }
}
