/*
 * Binds each file record into an item_files_list2 row and decides how a tapped row is opened.
 * convert first works out the local name the record would have on disk. It then fills name, time,
 * size and thumbnail, using whether the owning FilesFragment reports the file as downloaded and
 * whether it sits under App.downloadDir or the DCIM path. Image records, archive records,
 * image-folder records and other documents take separate branches both for display and for clicks,
 * and the click listener reuses the same data and file_name computed during binding.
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
import unnamed.ImageLoader2
import unnamed.ChannelUtils
import unnamed.ToastUtil
import unnamed.CommonUtils
import unnamed.FileTypeHelper
import unnamed.FileSizeHelper
import unnamed.DateUtils
import java.io.File
import java.text.SimpleDateFormat

/**
 * The fragment supplies download state, viewType, the activity context and the callbacks rows use
 * (markAsRead, openCadList, openImagePreview, startActivity).
 */
internal class FilesListAdapter(private val fragment: FilesFragment, data: List<FilesListBean.Data.mData>?) :
        BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list2, data) {

    /**
     * Both parameters are nullable, but data is force-unwrapped below, so a null record throws;
     * view lookups through holder are null-safe and simply skip.
     */
    override fun convert(holder: BaseViewHolder?, data: FilesListBean.Data.mData?) {
        val tv_name = holder?.getView<TextView>(R.id.item_files_list2_name)
        val iv_image: ImageView? = holder?.getView<ImageView>(R.id.item_files_list2_image)
        val tv_size = holder?.getView<TextView>(R.id.item_files_list2_size)
        // Setting isSelected on a TextView is what starts a marquee when the view uses marquee
        // ellipsizing.
        tv_name?.isSelected = true

        val real_name = data!!.new_file_name
        // Keeps everything before the first dot, so "report.v2.pdf" becomes "report", and a name
        // without a dot is used whole; despite the variable name, the result carries no extension.
        val fileNameWithExtension = if (real_name!!.contains(".")) {
            real_name.substring(0, real_name.indexOf("."))
        } else {
            real_name
        }

        var file_name = ""
        val extension = CommonUtils.getFileExtension(real_name)
        // The type checks throughout are substring tests on an uppercased list string, so an
        // extension matches whenever its text appears anywhere inside that string.
        if (FileTypeHelper.imageSuffix.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
            // For imageSuffix records the display name is the bare stem, which is also the
            // directory name looked up later under App.downloadDir.
            file_name = fileNameWithExtension
        } else {
            // Other records first try the downloaded-name pattern stem_id_createtime.ext, e.g.
            // "report_42_1000.pdf"; if no such file exists under App.downloadDir, the server name
            // new_file_name is shown instead.
            file_name = "${fileNameWithExtension}_${data.id}_${data.createtime}.$extension"
            if (!File(App.downloadDir + file_name).exists()) {
                file_name = data.new_file_name!!
            }
        }

        if (FileTypeHelper.imageSuffix.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
            tv_size?.visibility = View.GONE
        } else {
            tv_size?.visibility = View.VISIBLE
        }
        tv_name?.text = file_name

        // A new formatter is built on every bind and uses the device default locale and time zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createtime is in seconds and DateUtils gets milliseconds, so 1000 s becomes 1,000,000 ms
        // before formatting as yyyy-MM-dd HH:mm.
        val formatDate = DateUtils.formatTime((data.createtime!!)*1000, format)
        holder?.setText(R.id.item_files_list2_time, formatDate)

        // Image records: both size and thumbnail depend on whether the file is downloaded and, if
        // so, which folder holds it.
        if (FileTypeHelper.imageExts.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
            // Files matched by isTiffLikeImage still get a size, but the thumbnail is always the
            // jpg placeholder because the loader is given an empty path.
            if (FileTypeHelper.getInstance().isTiffLikeImage(data.new_file_name)) {
                if (fragment.isFileDownloaded(file_name)) {
                    // A downloaded file not found under App.downloadDir is looked up in the DCIM
                    // path, so its size is read there.
                    if (!File(App.downloadDir + file_name).exists()) {
                        holder?.setText(R.id.item_files_list2_size, FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + file_name).let { CommonUtils.formatFileSize(it) })
                    } else {
                        holder?.setText(R.id.item_files_list2_size, FileSizeHelper.getFileSize(App.downloadDir+file_name).let { CommonUtils.formatFileSize(it) })
                    }
                } else {
                    // Records without a server value show no size; otherwise the server-reported
                    // new_file_size is formatted, and a null size throws.
                    if (ChannelUtils.isEmpty(data.server)) {
                        holder?.setText(R.id.item_files_list2_size, "")
                    } else {
                        holder?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(data.new_file_size!!))
                    }
                }
                ImageLoader2.load("", holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg)
            } else {
                // The thumbnail follows the same order as the size: App.downloadDir if the file
                // exists there, the DCIM path otherwise.
                if (fragment.isFileDownloaded(file_name)) {
                    if (!File(App.downloadDir + file_name).exists()) {
                        holder?.setText(R.id.item_files_list2_size, FileSizeHelper.getFileSize(CommonUtils.getDcimPath()+file_name).let { CommonUtils.formatFileSize(it) })
                        ImageLoader2.load(CommonUtils.getDcimPath() + file_name, holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg)
                    }else{
                        holder?.setText(R.id.item_files_list2_size, (FileSizeHelper.getFileSize(App.downloadDir+file_name).let { CommonUtils.formatFileSize(it) }))
                        ImageLoader2.load(App.downloadDir + file_name, holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg)
                    }
                } else {
                    if (ChannelUtils.isEmpty(data.server)) {
                        holder?.setText(R.id.item_files_list2_size, "")
                        ImageLoader2.load("", holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg)
                    } else {
                        // Remote thumbnails load from fileurl only when status is not "5"; status
                        // "5" gets the placeholder, while the size is shown either way.
                        if (data.status != "5") {
                            ImageLoader2.load(data.fileurl, holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg)
                        } else {
                            ImageLoader2.load("", holder?.getView<ImageView>(R.id.item_files_list2_image), R.drawable.jpg)
                        }
                        holder?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(data.new_file_size!!))
                    }
                }
            }
        } else {
            // Non-image records: imageSuffix records are drawn as a folder, using the first file
            // inside the local directory as the thumbnail and the folder drawable in every other
            // case.
            if (FileTypeHelper.imageSuffix.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
                val fc = File(App.downloadDir + file_name)
                if (fc.exists() && fc.isDirectory) {
                    // listFiles is force-unwrapped, and it is reached only after both exists() and
                    // isDirectory have held.
                    val flist = fc.listFiles()
                    val list = flist!!.toList()
                    if (!list.isEmpty()) {
                        // Only list[0] is tried, in whatever order listFiles returned the entries.
                        if ((list[0] as File).exists()) {
                            ImageLoader2.load(list[0], iv_image, R.drawable.wenjianjia)
                        } else {
                            ImageLoader2.load(R.drawable.wenjianjia, iv_image, R.drawable.wenjianjia)
                        }
                    } else {
                        ImageLoader2.load(R.drawable.wenjianjia, iv_image, R.drawable.wenjianjia)
                    }
                } else {
                    ImageLoader2.load(R.drawable.wenjianjia, iv_image, R.drawable.wenjianjia)
                }
            } else {
                // Every other type gets an icon that FileTypeHelper picks from the extension and
                // the fragment's viewType.
                holder?.getView<ImageView>(R.id.item_files_list2_image)?.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(fragment.activity, CommonUtils.getFileExtension(data.new_file_name), fragment.viewType))
            }

            // Without a server value the size comes from the local file when downloaded and is
            // blank otherwise.
            if (ChannelUtils.isEmpty(data.server)) {
                if (fragment.isFileDownloaded(file_name)) {
                    holder?.setText(R.id.item_files_list2_size, FileSizeHelper.getFileSize(App.downloadDir+file_name).let { CommonUtils.formatFileSize(it) })
                } else {
                    holder?.setText(R.id.item_files_list2_size, "")
                }
            } else {
                // For imagetoexcel and imagetoword the size is read from the local file at
                // App.downloadDir plus file_name; other handle types use new_file_size.
                if (data.handle_type == "imagetoexcel" || data.handle_type == "imagetoword") {
                    holder?.setText(R.id.item_files_list2_size, FileSizeHelper.getFileSize(App.downloadDir+file_name).let { CommonUtils.formatFileSize(it) })
                } else {
                    holder?.setText(R.id.item_files_list2_size, CommonUtils.formatFileSize(data.new_file_size!!))
                }
            }
        }

        // The unread marker shows only when isread is 0; both branches set visibility, so a
        // recycled row never keeps the previous record's state.
        val readView = holder?.getView<View>(R.id.item_files_list2_read_view)
        if (data.isread == 0) {
            readView?.visibility = View.VISIBLE
        } else {
            readView?.visibility = View.GONE
        }

        // The listener is replaced on each bind and captures this bind's data and file_name, so a
        // click acts on the record currently shown.
        holder?.itemView?.setOnClickListener { v ->
            val handleType = data.handle_type
            if (data.isread == 0) {
                // layoutPosition is read at click time, not bind time, and is passed with file_key
                // so the fragment can update the right row.
                fragment.markAsRead(data.file_key, holder?.layoutPosition!!)
            }
            // Archive records: image-producing handle types open the archive path in the image
            // folder preview directly; all others are unpacked into a directory and listed through
            // openCadList.
            if (FileTypeHelper.archiveExts.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
                // The target directory is file_name up to its first dot, so "pack_7_1000.zip"
                // extracts to App.downloadDir + "pack_7_1000".
                val docname = file_name.substringBefore(".")
                val path = App.downloadDir+docname
                val file = File(path)
                val docpath = App.downloadDir+file_name
                val zippath = File(docpath)
                if (handleType == "pdf2jpg" || handleType == "pdf2img" || handleType == "pdfextractimage" || handleType == "extractimage" || handleType == "word2img" || handleType == "ppt2img" || handleType == "excel2img" || handleType == "img2img" || handleType == "cad2img" || handleType == "cad2img") {
                    val intent = Intent(fragment.mainActivity, ImageFolderYulanActivity::class.java)
                    intent.putExtra("path", App.downloadDir+file_name)
                    intent.putExtra("title", "预览图片")
                    intent.putExtra("password", "")
                    intent.putExtra("handle_type", handleType)
                    fragment.startActivity(intent)
                } else {
                    if (fragment.isFileDownloaded(file_name)) {
                        // An existing extraction directory is reused, so the archive is unpacked
                        // only on the first open.
                        if (file.exists()) {
                            fragment.openCadList(path, handleType)
                        } else {
                            // On API 24 and later the archive is unpacked with unzipGbkToDirectory
                            // inside a try, and a failure shows a toast without opening the list;
                            // earlier versions do the same with unzipEntriesToDirectory.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    CommonUtils.unzipGbkToDirectory(zippath, path)
                                    ToastUtil.show("解压成功!")
                                    fragment.openCadList(path, handleType)
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            } else {
                                try {
                                    CommonUtils.unzipEntriesToDirectory(File(docpath), path)
                                    ToastUtil.show("解压成功!")
                                    fragment.openCadList(path, handleType)
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            }
                        }
                    } else {
                        // When the fragment does not report the archive as downloaded, a
                        // previously extracted directory still opens; otherwise a not-found toast
                        // is shown.
                        if (file.exists()) {
                            fragment.openCadList(path, handleType)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                }
            } else {
                // Downloaded non-archive files are routed by type in this order: documents
                // FileTypeHelper supports, zipped image results, CAD files, images, video, image
                // folders, and finally an unsupported toast.
                if (fragment.isFileDownloaded(file_name)) {
                    if (FileTypeHelper.getInstance().isSupportedDocument(CommonUtils.getFileExtension(data.new_file_name))) {
                        // Supported documents open in TbsWebviewActivity with the local path, an
                        // empty password and the handle type as extras.
                        val intent = Intent(fragment.activity, TbsWebviewActivity::class.java)
                        intent.putExtra("path", App.downloadDir+file_name)
                        intent.putExtra("password", "")
                        intent.putExtra("title", "文件库")
                        intent.putExtra("handle_type", handleType)
                        fragment.startActivity(intent)
                    } else {
                        if (CommonUtils.getFileExtension(data.new_file_name).uppercase().contains("ZIP".uppercase()) && (handleType == "pdf2jpg" || handleType == "pdf2img" || handleType == "pdfextractimage" || handleType == "extractimage" || handleType == "word2img" || handleType == "ppt2img" || handleType == "excel2img")) {
                            val intent = Intent(fragment.activity, ImageFolderYulanActivity::class.java)
                            intent.putExtra("path", App.downloadDir+file_name)
                            intent.putExtra("title", "预览图片")
                            intent.putExtra("handle_type", handleType)
                            intent.putExtra("password", "")
                            fragment.startActivity(intent)
                        } else if (listOf("dwg", "dxf", "dwf").contains(CommonUtils.getFileExtension(data.new_file_name).lowercase())) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            // The app's own package name forms the FileProvider authority
                            // "<package>.fileprovider", which has to match the provider declared
                            // in the manifest for getUriForFile to succeed.
                            val packageName = fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0).packageName
                            var uri: Uri
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(fragment.activity!!, "$packageName.fileprovider", File(App.downloadDir+file_name))
                            } else {
                                uri = Uri.fromFile(File(App.downloadDir+file_name))
                            }
                            // NEW_TASK with CLEAR_TASK starts the viewer in a fresh task, and the
                            // read-permission flag lets the receiving app open the content URI.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.setDataAndType(uri, FileTypeHelper.getInstance().getMimeType(data.new_file_name))
                            fragment.startActivity(intent)
                        } else if (FileTypeHelper.imageExts.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
                            if (FileTypeHelper.getInstance().isTiffLikeImage(data.new_file_name)) {
                                ToastUtil.show("该文件不支持预览!")
                            } else {
                                // Local image preview tries App.downloadDir first and falls back
                                // to the DCIM path, the same order the thumbnail used.
                                if (File(App.downloadDir + file_name).exists()) {
                                    fragment.openImagePreview(App.downloadDir+ file_name, handleType)
                                } else {
                                    fragment.openImagePreview(CommonUtils.getDcimPath() + file_name, handleType)
                                }
                            }
                        } else if (FileTypeHelper.videoExts.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
                            ToastUtil.show("path==" + App.downloadDir+file_name)
                            // Video uses the same URI and flag handling as the CAD branch, with a
                            // video MIME type.
                            val intent = Intent(Intent.ACTION_VIEW)
                            val packageName = fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0).packageName
                            var uri: Uri
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(fragment.activity!!, "$packageName.fileprovider", File(App.downloadDir+file_name))
                            } else {
                                uri = Uri.fromFile(File(App.downloadDir+file_name))
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.setDataAndType(uri, "video/*")
                            fragment.startActivity(intent)
                        } else if (FileTypeHelper.imageSuffix.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
                            // An image folder opens the preview only if the path exists, is a
                            // directory and has at least one entry; an existing plain file at that
                            // path does nothing.
                            val filepath = App.downloadDir+file_name
                            val file = File(filepath)
                            if (file.exists()) {
                                if (file.isDirectory) {
                                    val flist = file.listFiles()
                                    val oList = flist!!.toList()
                                    if (!oList.isEmpty()) {
                                        val intent = Intent(fragment.activity, ImageFolderYulanActivity::class.java)
                                        intent.putExtra("path", App.downloadDir+file_name)
                                        intent.putExtra("title", "预览图片")
                                        intent.putExtra("handle_type", handleType)
                                        fragment.startActivity(intent)
                                    } else {
                                        ToastUtil.show("本地文件不存在!")
                                    }
                                }
                            }
                        } else {
                            ToastUtil.show("该文件不支持预览!")
                        }
                    }
                } else {
                    // Files not downloaded can be previewed only if they are images with a server
                    // value and a status other than "5", loading remotely from fileurl; everything
                    // else shows a not-found toast.
                    if (FileTypeHelper.imageExts.uppercase().contains(CommonUtils.getFileExtension(data.new_file_name).uppercase())) {
                        if (data.status != "5" && !ChannelUtils.isEmpty(data.server)) {
                            if (FileTypeHelper.getInstance().isTiffLikeImage(data.new_file_name)) {
                                ToastUtil.show("该文件不支持预览!")
                            } else {
                                fragment.openImagePreview(data.fileurl, handleType)
                            }
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            }
        }
    }
}
