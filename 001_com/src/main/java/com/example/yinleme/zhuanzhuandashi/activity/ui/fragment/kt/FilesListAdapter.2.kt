/*
 * Binds one processed-file record per list row, showing a display name, creation time, size,
 * thumbnail or type icon and unread marker, and opens the matching viewer when the row is tapped.
 * The display name is worked out once per bind and reused by both the row display and the click
 * handler. That name, checked against App.downloadDir, the DCIM path and the fragment's
 * isFileDownloaded, decides every later branch. The fragment supplies the activity, the view type
 * for icons, and the callbacks for marking a row read and opening previews or extracted folders.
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
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean

import java.io.File
import java.text.SimpleDateFormat

import unnamed.ImageLoader2
import unnamed.ChannelUtils
import unnamed.ToastUtil
import unnamed.DateUtils
import unnamed.CommonUtils
import unnamed.FileTypeHelper
import unnamed.FileSizeHelper

/**
 * Keeps the owning FilesFragment because both binding and click handling call back into it for
 * context, download state and navigation.
 */
class FilesListAdapter(
    private val fragment: FilesFragment,
    list: MutableList<FilesListBean.Data.mData>?
) : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(
    R.layout.item_files_list2,
    list
) {

    /**
     * Runs for every bound row, so each branch either sets the size text and image or leaves the
     * size empty. Recycled rows would otherwise keep values from an earlier item.
     */
    override fun convert(helper: BaseViewHolder?, item: FilesListBean.Data.mData?) {
        val itemFilesListName = helper?.getView<TextView>(R.id.item_files_list2_name)
        val itemFilesListSize = helper?.getView<TextView>(R.id.item_files_list2_size)
        itemFilesListName?.setSelected(true)
        // Cuts the server name at its first dot, so "a.b.pdf" becomes "a"; a name without a dot is
        // kept whole.
        var name: String? = item?.new_file_name
        if (name!!.contains(".")) {
            name = name.substring(0, name.indexOf("."))
        }
        val ext = CommonUtils.getFileExtension(item!!.new_file_name)
        // Each type check is a case-insensitive substring test of the extension against a list
        // string from FileTypeHelper. Names whose extension is in imageSuffix keep the bare base
        // name, which the click handler later treats as a folder under App.downloadDir.
        if (FileTypeHelper.imageSuffix.uppercase().contains(
                CommonUtils.getFileExtension(item.new_file_name).uppercase()
            )
        ) {
            // image folders are shown by their name without extension
        } else {
            // Builds the local saved-file name, for example "report.pdf" with id 12 and createtime
            // 5000 gives "report_12_5000.pdf".
            name += "_" + item.id + "_" + item.createtime + "." + ext
            // Falls back to the server file name when no file with the built name exists in
            // App.downloadDir. Every later path and download check uses whichever name was kept
            // here.
            if (!File((App.downloadDir + name)).exists()) {
                name = item.new_file_name!!
            }
        }
        itemFilesListName?.text = name

        // createtime is taken as seconds and scaled to milliseconds before formatting as
        // year-month-day hour:minute.
        val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val time = item.createtime!!
        val timeStr: String = DateUtils.formatTime(time * 1000, sdf1)
        helper?.setText(R.id.item_files_list2_time, timeStr)

        // Image rows choose the size and thumbnail source in the same order everywhere: the local
        // copy if the fragment reports it downloaded, then an empty result when item.server is
        // empty, otherwise the server's size and URL.
        if (FileTypeHelper.imageExts.uppercase()
                .contains(CommonUtils.getFileExtension(item.new_file_name).uppercase())
        ) {
            // TIFF-like images always get the placeholder thumbnail, whatever their download
            // state, and only their size text varies.
            if (FileTypeHelper.getInstance().isTiffLikeImage(item.new_file_name)) {
                if (fragment.isFileDownloaded(name)) {
                    // When the file is not in App.downloadDir, the DCIM copy under the same name
                    // is measured instead.
                    if (!File((App.downloadDir + name)).exists()) {
                        helper?.setText(
                            R.id.item_files_list2_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize((CommonUtils.getDcimPath() + name)))
                        )
                    } else {
                        helper?.setText(
                            R.id.item_files_list2_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize((App.downloadDir + name)))
                        )
                    }
                } else if (ChannelUtils.isEmpty(
                        item.server
                    )
                ) {
                    // With no server value and no local copy there is no size source, so the text
                    // is cleared.
                    helper?.setText(R.id.item_files_list2_size, "")
                } else {
                    helper?.setText(
                        R.id.item_files_list2_size,
                        CommonUtils.formatFileSize(item.new_file_size!!)
                    )
                }
                ImageLoader2.load(
                    "",
                    helper?.getView<ImageView>(R.id.item_files_list2_image),
                    R.drawable.jpg
                )
            } else {
                // Non-TIFF images use the same local file for both the size and the thumbnail, so
                // the text and the picture always describe one copy.
                if (fragment.isFileDownloaded(name)) {
                    if (!File((App.downloadDir + name)).exists()) {
                        helper?.setText(
                            R.id.item_files_list2_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize((CommonUtils.getDcimPath() + name)))
                        )
                        ImageLoader2.load(
                            CommonUtils.getDcimPath() + name,
                            helper?.getView<ImageView>(R.id.item_files_list2_image),
                            R.drawable.jpg
                        )
                    } else {
                        helper?.setText(
                            R.id.item_files_list2_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize((App.downloadDir + name)))
                        )
                        ImageLoader2.load(
                            App.downloadDir + name,
                            helper?.getView<ImageView>(R.id.item_files_list2_image),
                            R.drawable.jpg
                        )
                    }
                } else if (ChannelUtils.isEmpty(item.server)) {
                    helper?.setText(R.id.item_files_list2_size, "")
                    ImageLoader2.load(
                        "",
                        helper?.getView<ImageView>(R.id.item_files_list2_image),
                        R.drawable.jpg
                    )
                } else {
                    // A status of "5" keeps the placeholder instead of loading fileurl, while the
                    // server size is still shown below.
                    if (item.status != "5") {
                        ImageLoader2.load(
                            item.fileurl,
                            helper?.getView<ImageView>(R.id.item_files_list2_image),
                            R.drawable.jpg
                        )
                    } else {
                        ImageLoader2.load(
                            "",
                            helper?.getView<ImageView>(R.id.item_files_list2_image),
                            R.drawable.jpg
                        )
                    }
                    helper?.setText(
                        R.id.item_files_list2_size,
                        CommonUtils.formatFileSize(item.new_file_size!!)
                    )
                }
            }
        } else {
            // Non-image rows get an icon chosen from the extension and the fragment's viewType
            // instead of a thumbnail.
            helper?.getView<ImageView>(R.id.item_files_list2_image)?.setImageDrawable(
                FileTypeHelper.getInstance().getFileIcon(
                    fragment.activity,
                    CommonUtils.getFileExtension(item.new_file_name),
                    fragment.viewType
                )
            )
            // Without a server value the size can only come from the local file, and only after
            // the fragment reports it downloaded.
            if (ChannelUtils.isEmpty(item.server)) {
                if (fragment.isFileDownloaded(name)) {
                    helper?.setText(
                        R.id.item_files_list2_size,
                        CommonUtils.formatFileSize(FileSizeHelper.getFileSize((App.downloadDir + name)))
                    )
                } else {
                    helper?.setText(R.id.item_files_list2_size, "")
                }
            } else {
                // For these two handle types the size is read from the local file under the
                // resolved name, not from new_file_size.
                if (item.handle_type == "imagetoexcel" || item.handle_type == "imagetoword") {
                    helper?.setText(
                        R.id.item_files_list2_size,
                        CommonUtils.formatFileSize(FileSizeHelper.getFileSize((App.downloadDir + name)))
                    )
                } else {
                    helper?.setText(
                        R.id.item_files_list2_size,
                        CommonUtils.formatFileSize(item.new_file_size!!)
                    )
                }
            }
        }

        val readView = helper?.getView<View>(R.id.item_files_list2_read_view)

        // An isread of 0 shows the unread marker, and any other value hides it.
        if (item.isread == 0) {
            readView?.setVisibility(View.VISIBLE)
        } else {
            readView?.setVisibility(View.GONE)
        }
        // Image-folder rows hide the size view entirely, whatever text the branches above set on
        // it.
        if (FileTypeHelper.imageSuffix.uppercase().contains(
                CommonUtils.getFileExtension(item.new_file_name).uppercase()
            )
        ) {
            itemFilesListSize?.visibility = View.GONE
        } else {
            itemFilesListSize?.visibility = View.VISIBLE
        }

        // The listener captures this bind's item and resolved name, so it always acts on the row
        // as bound.
        helper?.itemView?.setOnClickListener { v: View? ->
            if (item.isread == 0) {
                // Marks the item read through the fragment by its file_key and current layout
                // position before opening anything. Opening still goes ahead in the same tap.
                fragment.markAsRead(item.file_key, helper?.getLayoutPosition()!!)
            }

            val ext2: String = CommonUtils.getFileExtension(item.new_file_name)
            // Archives are handled first, so a zip that is also in a later list never reaches the
            // generic document or image branches.
            if (ext2.isNotEmpty() && FileTypeHelper.archiveExts.uppercase()
                    .contains(ext2.uppercase())
            ) {
                // The extraction folder is the archive path up to the first dot of the resolved
                // name, so "pics_3_9.zip" unpacks into "pics_3".
                val savePath = App.downloadDir + name!!.substring(0, name!!.indexOf("."))
                val dir = File(savePath)
                val file = File(App.downloadDir + name)
                // Archives produced by image-output conversions open straight in the folder
                // preview with the archive path, without extracting, and this happens even when
                // the fragment does not report them downloaded.
                if (item.handle_type == "pdf2jpg" || item.handle_type == "pdf2img" || item.handle_type == "pdfextractimage" || item.handle_type == "extractimage" || item.handle_type == "word2img" || item.handle_type == "ppt2img" || item.handle_type == "excel2img" || item.handle_type == "img2img" || item.handle_type == "cad2img" || item.handle_type == "cad2img") {
                    val intent = Intent(
                        fragment.mainActivity,
                        ImageFolderYulanActivity::class.java
                    )
                    intent.putExtra("path", App.downloadDir + name)
                    intent.putExtra("title", "预览图片")
                    intent.putExtra("password", "")
                    intent.putExtra("handle_type", item.handle_type)
                    fragment.startActivity(intent)
                } else if (fragment.isFileDownloaded(name)) {
                    // An existing extraction folder is reused, so a tap after a successful
                    // extraction skips unzipping.
                    if (dir.exists()) {
                        fragment.openCadList(savePath, item.handle_type)
                    } else {
                        // On API 24 and above, extraction uses the GBK-aware unzip inside
                        // try/catch, and the folder opens only on success; a failure shows a toast
                        // instead.
                        if (Build.VERSION.SDK_INT >= 24) {
                            try {
                                CommonUtils.unzipGbkToDirectory(file, savePath)
                                ToastUtil.show("解压成功!")
                                fragment.openCadList(savePath, item.handle_type)
                            } catch (e: Exception) {
                                ToastUtil.show("解压失败!")
                            }
                        } else {
                            // Below API 24, a different unzip helper runs inside try/catch and
                            // the folder list opens only on success.
                            try {
                                CommonUtils.unzipEntriesToDirectory(
                                    File(App.downloadDir + name),
                                    savePath
                                )
                                ToastUtil.show("解压成功!")
                                fragment.openCadList(savePath, item.handle_type)
                            } catch (e: Exception) {
                                ToastUtil.show("解压失败!")
                            }
                        }
                    }
                } else {
                    // An archive the fragment does not report downloaded can still open if its
                    // extraction folder already exists.
                    if (dir.exists()) {
                        fragment.openCadList(savePath, item.handle_type)
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            } else {
                // Local files are matched in order: supported document, image-output zip, CAD
                // drawing, image, image folder, and anything else is reported as not previewable.
                if (fragment.isFileDownloaded(name)) {
                    // Supported documents open in TbsWebviewActivity with the local path and an
                    // empty password.
                    if (FileTypeHelper.getInstance()
                            .isSupportedDocument(CommonUtils.getFileExtension(item.new_file_name))
                    ) {
                        val intent = Intent(
                            fragment.activity,
                            TbsWebviewActivity::class.java
                        )
                        intent.putExtra("path", App.downloadDir + name)
                        intent.putExtra("password", "")
                        intent.putExtra("title", "文件库")
                        intent.putExtra("handle_type", item.handle_type)
                        fragment.startActivity(intent)
                    } else if (CommonUtils.getFileExtension(item.new_file_name)
                            .uppercase()
                            .contains("zip".uppercase())
                        && (item.handle_type == "pdf2jpg" || item.handle_type == "pdf2img" || item.handle_type == "pdfextractimage" || item.handle_type == "extractimage" || item.handle_type == "word2img" || item.handle_type == "ppt2img" || item.handle_type == "excel2img")
                    ) {
                        // This branch is reached only by zip extensions not caught by the archive
                        // check above, and it sends them to the same folder preview.
                        val intent = Intent(
                            fragment.activity,
                            ImageFolderYulanActivity::class.java
                        )
                        intent.putExtra("path", App.downloadDir + name)
                        intent.putExtra("title", "预览图片")
                        intent.putExtra("password", "")
                        intent.putExtra("handle_type", item.handle_type)
                        fragment.startActivity(intent)
                    } else if (listOf("DWG", "DXF", "DWF").contains(
                            CommonUtils.getFileExtension(item.new_file_name).uppercase()
                        )
                    ) {
                        // CAD drawings are passed to an outside viewer through ACTION_VIEW; the
                        // test matches the extension dwg, dxf or dwf in any case.
                        val intent = Intent("android.intent.action.VIEW")
                        val packageName: String =
                            fragment.activity!!.packageManager.getPackageInfo(
                                fragment.activity!!.packageName,
                                0
                            ).packageName
                        var uri: Uri
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(
                                fragment.activity!!,
                                "$packageName.fileprovider",
                                File(App.downloadDir + name)
                            )
                        } else {
                            uri = Uri.fromFile(File(App.downloadDir + name))
                        }
                        // The read-permission grant lets the receiving app open the content URI,
                        // and the task flags start the viewer in a new, cleared task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(uri, FileTypeHelper.getInstance().getMimeType(item.new_file_name))
                        fragment.startActivity(intent)
                    } else if (FileTypeHelper.imageExts.uppercase()
                            .contains(
                                CommonUtils.getFileExtension(
                                    item.new_file_name
                                ).uppercase()
                            )
                    ) {
                        // TIFF-like images are refused preview even when a local copy exists.
                        if (FileTypeHelper.getInstance()
                                .isTiffLikeImage(item.new_file_name)
                        ) {
                            ToastUtil.show("该文件不支持预览!")
                        } else {
                            // Prefers the copy in App.downloadDir and otherwise hands the DCIM
                            // path to the fragment's image preview without checking that it
                            // exists.
                            if (File(App.downloadDir + name).exists()) {
                                fragment.openImagePreview(
                                    App.downloadDir + name,
                                    item.handle_type
                                )
                            } else {
                                fragment.openImagePreview(
                                    CommonUtils.getDcimPath() + name,
                                    item.handle_type
                                )
                            }
                        }
                    } else if (FileTypeHelper.imageSuffix
                            .uppercase().contains(
                                CommonUtils.getFileExtension(
                                    item.new_file_name
                                ).uppercase()
                            )
                    ) {
                        // Image-folder rows open only when the bare name is an existing directory.
                        // If it is a missing directory or a plain file, the tap does nothing.
                        val dirFile = File(App.downloadDir + name)
                        if (dirFile.exists() && dirFile.isDirectory) {
                            val files = dirFile.listFiles().toList()
                            // An empty folder shows the not-found toast and returns before
                            // starting the preview.
                            if (files.isEmpty()) {
                                ToastUtil.show("本地文件不存在!")
                                return@setOnClickListener
                            }
                            val intent = Intent(
                                fragment.activity,
                                ImageFolderYulanActivity::class.java
                            )
                            intent.putExtra("path", App.downloadDir + name)
                            intent.putExtra("title", "预览图片")
                            intent.putExtra("handle_type", item.handle_type)
                            fragment.startActivity(intent)
                        }
                    } else {
                        ToastUtil.show("该文件不支持预览!")
                    }
                } else {
                    // When nothing local is found, only images can preview, and only from fileurl;
                    // every other case shows the not-found toast.
                    if (FileTypeHelper.imageExts.uppercase().contains(
                            CommonUtils.getFileExtension(
                                item.new_file_name
                            ).uppercase()
                        )
                    ) {
                        // A status of "5" or an empty server value means there is no remote copy
                        // to load, so the toast is shown instead.
                        if (item.status != "5") {
                            if (!ChannelUtils.isEmpty(
                                    item.server
                                )
                            ) {
                                if (FileTypeHelper.getInstance()
                                        .isTiffLikeImage(item.new_file_name)
                                ) {
                                    ToastUtil.show("该文件不支持预览!")
                                } else {
                                    fragment.openImagePreview(
                                        item.fileurl!!,
                                        item.handle_type
                                    )
                                }
                            } else {
                                ToastUtil.show("本地文件不存在!")
                            }
                        } else {
                            ToastUtil.show("本地文件不存在!")
                            return@setOnClickListener
                        }
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            }
        }
    }
}
