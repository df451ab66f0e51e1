/*
 * Binds each file record from the server list to one swipeable row and routes every action on that
 * row back to the owning FilesFragment. convert first resolves a display name, checking
 * App.downloadPath for a local copy. It then picks a label, a size source and a thumbnail from the
 * file's extension group in ArchiveManager, its handle_type, its server and whether the fragment
 * reports the file as downloaded. Click handlers capture that resolved filename, so delete,
 * rename, share, the popup menu and opening all act on the name the row shows. The popup path sets
 * canShare and the selection fields on the fragment around showSharePopup and getSharePopup.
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
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import unnamed.FileTypeHelper
import unnamed.DateUtils
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ChannelUtils
import unnamed.ToastUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.CommonUtils

/**
 * The fragment reference is held for the adapter's lifetime and is the target of every row action;
 * each row inflates the item_files_list1 layout.
 */
class FilesListAdapter(private val fragment: FilesFragment, data: List<FilesListBean.Data.mData>) :
    BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1, data) {

    /**
     * BaseQuickAdapter calls this for every row it binds. The signature allows null holder and
     * data, but the code needs a non-null record and a non-null new_file_name, which it
     * dereferences with !! at once.
     */
    override fun convert(holder: BaseViewHolder?, data: FilesListBean.Data.mData?) {
        val cehuaView = holder?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
        val delete = holder?.getView<Button>(R.id.item_files_list1_delete)
        val gaiming = holder?.getView<Button>(R.id.item_files_list1_gaiming)
        val name = holder?.getView<TextView>(R.id.item_files_list1_name)
        val image = holder?.getView<ImageView>(R.id.item_files_list1_image)
        val sizeText = holder?.getView<TextView>(R.id.item_files_list1_size)
        val fenxiang = holder?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
        val more = holder?.getView<ImageView>(R.id.item_files_list1_more)
        val item_files_list1_function_name = holder?.getView<TextView>(R.id.item_files_list1_function_name)
        val item_files_list1_image_num = holder?.getView<TextView>(R.id.item_files_list1_image_num)
        // Marking the name selected lets a marquee ellipsize scroll long names, if the layout sets
        // one.
        name?.isSelected = true
        var filename = data?.new_file_name!!
        // substring is the name without its last extension, so "a.b.pdf" gives "a.b"; a name with
        // no dot is kept whole.
        val substring = if (filename.contains("."))
            filename.substring(0, filename.lastIndexOf("."))
        else
            filename
        val fileType = CommonUtils.getFileExtension(filename)
        LogUtil.log("p1?.new_file_name:${data?.new_file_name}----end:$fileType-----p1?.handle_type:${data?.handle_type}")
        // ArchiveManager's extension groups are plain strings, so membership is a case-insensitive
        // substring test of the extension within that string. For this group the row shows the
        // bare stem as a folder name.
        if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
            LogUtil.log("filenamefilename111:$filename")
            filename = substring
        } else {
            // Other files are stored locally under a name made unique with id and createtime. For
            // example, "report.pdf" with fileType pdf, id 12 and createtime 1000 becomes
            // "report_12_1000.pdf".
            filename = "${substring}_" + data?.id + "_" + data?.createtime.toString() + "." + fileType
            // If that unique local file is absent, the server's new_file_name is used instead. The
            // size, share, popup and open code below all reuse this resolved value.
            if (!File(App.downloadPath + filename).exists()) {
                filename = data?.new_file_name!!
            }
        }
        LogUtil.log("filenamefilename:$filename")
        name?.text = filename
        // A file_key containing a slash shows its last path segment as the label, so "u/7/out.png"
        // gives "out.png". Only keys without a slash fall back to the handle_type or file_type
        // labels.
        if (data.file_key.contains("/")) {
            val createTime = data.file_key.substring(data.file_key.lastIndexOf("/") + 1, data.file_key.length)
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = createTime
        } else {
            // Each conversion handle_type maps to a fixed label. Kotlin's nullable equals returns
            // false for a null handle_type, so a null value drops through to the file_type check.
            if (data?.handle_type.equals("pdf2img")) {  //pdf
                item_files_list1_function_name!!.visibility = View.VISIBLE
                item_files_list1_function_name.text = "PDF转图片"

            } else if (data?.handle_type.equals("word2img")) {  //word
                item_files_list1_function_name!!.visibility = View.VISIBLE
                item_files_list1_function_name.text = "Word转图片"

            } else if (data?.handle_type.equals("ppt2img")) {  //ppt
                item_files_list1_function_name!!.visibility = View.VISIBLE
                item_files_list1_function_name.text = "PPT转图片"

            } else if (data?.handle_type.equals("excel2img")) {  //excel
                item_files_list1_function_name!!.visibility = View.VISIBLE
                item_files_list1_function_name.text = "Excel转图片"

            } else if (data?.handle_type.equals("cad2img")) {  //cad
                item_files_list1_function_name!!.visibility = View.VISIBLE
                item_files_list1_function_name.text = "CAD转图片"

            } else if (data?.handle_type.equals("psdtoimage")) {  // psd
                item_files_list1_function_name!!.visibility = View.VISIBLE
                item_files_list1_function_name.text = "PSD转图片"

            } else if (data?.handle_type.equals("img2pdf")) {
                item_files_list1_function_name!!.visibility = View.VISIBLE
                item_files_list1_function_name.text = "图片转PDF"

            } else {
                // Source formats are matched upper-cased, so "tif" and "TIF" get the same label;
                // any other type hides the label view.
                when (data.file_type.uppercase(Locale.getDefault())) {
                    "TIF" -> {
                        item_files_list1_function_name!!.visibility = View.VISIBLE
                        item_files_list1_function_name.text = "TIF转图片"
                    }
                    "CR2", "RAF", "DNG" -> {
                        item_files_list1_function_name!!.visibility = View.VISIBLE
                        item_files_list1_function_name.text = "RAW转图片"
                    }
                    "OFD" -> {
                        item_files_list1_function_name!!.visibility = View.VISIBLE
                        item_files_list1_function_name.text = "OFD转图片"
                    }
                    "GIF" -> {
                        item_files_list1_function_name!!.visibility = View.VISIBLE
                        item_files_list1_function_name.text = "GIF转图片"
                    }
                    "HEIC" -> {
                        item_files_list1_function_name!!.visibility = View.VISIBLE
                        item_files_list1_function_name.text = "HEIC转图片"
                    }
                    else -> {
                        item_files_list1_function_name!!.visibility = View.GONE
                    }
                }
            }
        }
        // The pattern is built on every bind and, with no locale given, uses the default locale
        // and time zone.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val timestamp = data?.createtime!!
        // createtime is multiplied by 1000 before formatting, so it is treated as seconds: 90
        // becomes 90000 milliseconds.
        var date = DateUtils.formatTime(timestamp * 1000, sdf)
        holder?.setText(R.id.item_files_list1_time, date)
        // For image-group files the count badge is hidden, and both the size and the thumbnail
        // depend on where the file can be found.
        if (FileTypeHelper.imageExts.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
            item_files_list1_image_num!!.visibility = View.GONE
            // Images the archive manager cannot preview get only the fallback drawable but still
            // show a size.
            if (FileTypeHelper.getInstance().isTiffLikeImage(data?.new_file_name)) {
                // For a downloaded file, App.downloadPath is tried first, and
                // FileTypeUtil.getStoragePath() is used when the copy there is missing.
                if (fragment.isFileDownloaded(filename)) {
                    if (!File(App.downloadPath + filename).exists()) {
                        holder?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + filename))
                        )
                    } else {
                        holder?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadPath + filename))
                        )
                    }

                } else {
                    // When the file is not downloaded, remote-server records show no size and
                    // others show the server-reported new_file_size.
                    if (ChannelUtils.isEmpty(data?.server)) {
                        holder?.setText(R.id.item_files_list1_size, "")
                    } else {
                        holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(data.new_file_size!!))
                    }

                }
                // An empty source is passed with R.drawable.jpg as the fallback image.
                ImageLoader2.load("", image, R.drawable.jpg)
            } else {
                // Previewable images use the same location order for the size, and also load a
                // thumbnail from the chosen local file, with 5 as the last argument.
                if (fragment.isFileDownloaded(filename)) {
                    if (!File(App.downloadPath + filename).exists()) {
                        holder?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + filename))
                        )

                        ImageLoader2.loadRounded(
                            CommonUtils.getDcimPath() + filename,
                            image,
                            R.drawable.jpg,
                            5
                        )
                    } else {
                        holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadPath + filename)))
                        ImageLoader2.loadRounded(App.downloadPath + filename, image, R.drawable.jpg, 5)
                    }
                } else {
                    // Remote-server records that are not downloaded get neither a size nor a
                    // remote image.
                    if (ChannelUtils.isEmpty(data?.server)) {
                        holder?.setText(R.id.item_files_list1_size, "")
                        ImageLoader2.load("", image, R.drawable.jpg)
                    } else {
                        // Only records whose status is not "5" load their fileurl; status "5" gets
                        // the fallback image.
                        if (data.status != "5") {
                            ImageLoader2.load(data.fileurl, image, R.drawable.jpg)
                        } else {
                            ImageLoader2.load("", image, R.drawable.jpg)
                        }
                        holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(data.new_file_size!!))
                    }
                }
            }
        } else {
            // For non-image files, folder-image entries use an entry of the local directory as
            // their cover, and other types get an icon from getFileIcon with the fragment's
            // viewMode.
            if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                val file = File(App.downloadPath + filename)
                if (file.exists() && file.isDirectory) {
                    val listFiles = file.listFiles().toList()
                    if (listFiles.isNotEmpty()) {
                        if (listFiles[0].exists()) {
                            // The cover is the first entry in listFiles order, which
                            // File.listFiles does not sort.
                            ImageLoader2.loadRounded(listFiles[0], image, R.drawable.wenjianjia, 5)
                        } else {
                            ImageLoader2.load(R.drawable.wenjianjia, image, R.drawable.wenjianjia)
                        }
                        item_files_list1_image_num!!.visibility = View.VISIBLE
                        // The badge shows the directory's entry count followed by a fixed suffix,
                        // so 3 entries gives "3张图".
                        item_files_list1_image_num.text = "${listFiles.size}张图"
                    } else {
                        item_files_list1_image_num!!.visibility = View.GONE
                        ImageLoader2.load(R.drawable.wenjianjia, image, R.drawable.wenjianjia)
                    }
                } else {
                    item_files_list1_image_num!!.visibility = View.GONE
                    ImageLoader2.load(R.drawable.wenjianjia, image, R.drawable.wenjianjia)
                }
            } else {
                // Non-folder types hide the count and set the icon drawable directly on the image
                // view, bypassing ImageLoader2.
                item_files_list1_image_num!!.visibility = View.GONE
                holder?.getView<ImageView>(R.id.item_files_list1_image)
                    ?.setImageDrawable(
                        FileTypeHelper.getInstance().getFileIcon(fragment.activity, CommonUtils.getFileExtension(data?.new_file_name), fragment.viewMode)
                    )
            }
            // Non-image rows on a remote server show a size only once downloaded, read from
            // App.downloadPath.
            if (ChannelUtils.isEmpty(data?.server)) {
                if (fragment.isFileDownloaded(filename)) {
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadPath + filename)))
                } else {
                    holder?.setText(R.id.item_files_list1_size, "")
                }
            } else {
                // For imagetoexcel and imagetoword, the size is read from App.downloadPath +
                // the resolved filename. Other local records
                // use new_file_size.
                if (data.handle_type == "imagetoexcel" || data.handle_type == "imagetoword") {
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadPath + filename)))
                } else {
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(data.new_file_size!!))
                }
            }
        }

        val readView = holder?.getView<View>(R.id.item_files_list1_read_view)
        // An isread of 0 shows the unread marker and any other value hides it; the row tap handler
        // below calls markFileRead for such rows.
        if (data.isread==0){
            readView?.visibility=View.VISIBLE
        }else{
            readView?.visibility=View.GONE
        }

        // The handlers capture this bind's data, filename and holder. The position is read from
        // layoutPosition at click time, so it reflects any moves made since binding.
        delete?.setOnClickListener {
            cehuaView?.quickClose()
            // The delete dialog receives the record id and file_key together with the resolved
            // local filename and handle_type.
            fragment.showDeleteDialog(data.id, holder?.layoutPosition!!, filename, data.file_key, data.handle_type)
        }
        gaiming?.setOnClickListener {
            cehuaView?.quickClose()
            fragment.showRenameDialog(data.file_key, holder?.layoutPosition!!)
        }
        // Folder-image rows hide the size text; other rows show it, and every bind shows the share
        // view.
        if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
            sizeText?.visibility = View.GONE
        } else {
            sizeText?.visibility = View.VISIBLE
        }
        fenxiang?.visibility = View.VISIBLE
        // A file that is not downloaded shares its downloadurl as plain text; a downloaded file is
        // shared as a stream.
        fenxiang?.setOnClickListener {
            if (!fragment.isFileDownloaded(filename)) {
                // 未下载时分享下载链接
                val text =
                    data?.downloadurl
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.type = "text/plain"
                fragment.startActivity(
                    Intent.createChooser(intent, "分享到")
                )
                // reportShare receives new_file_name in both branches, not the resolved local
                // name.
                fragment.reportShare(data?.new_file_name!!)
            } else {
                // Image files may live in either location, so the path falls back to
                // getStoragePath when the download copy is missing; other types always use
                // App.downloadPath.
                if (FileTypeHelper.imageExts.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                    val filePath: String
                    if (!File(App.downloadPath + filename).exists()) {
                        filePath = CommonUtils.getDcimPath() + filename
                    } else {
                        filePath = App.downloadPath + filename
                    }
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // The package name is read back from the activity's own package info. The
                    // authority "<package>.fileprovider" must match a FileProvider declared by the
                    // app, or getUriForFile throws IllegalArgumentException.
                    val packageName = fragment.activity!!.packageManager?.getPackageInfo(fragment.activity!!.packageName, 0)!!.packageName
                    val photoURI: Uri
                    photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(fragment.activity!!, "${packageName}.fileprovider", File(filePath))
                    } else {
                        Uri.fromFile(File(filePath))
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                    // The MIME type is derived from new_file_name by ArchiveManager, so the
                    // chooser offers apps that accept that type.
                    shareIntent.type = FileTypeHelper.getInstance().getMimeType(data?.new_file_name)
                    fragment.startActivity(
                        Intent.createChooser(shareIntent, "分享" + filename + "到")
                    )
                } else {
                    val filePath = App.downloadPath + filename
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    val packageName = fragment.activity!!.packageManager?.getPackageInfo(fragment.activity!!.packageName, 0)!!.packageName
                    val photoURI: Uri
                    photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(fragment.activity!!, "${packageName}.fileprovider", File(filePath))
                    } else {
                        Uri.fromFile(File(filePath))
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    shareIntent.type = FileTypeHelper.getInstance().getMimeType(data?.new_file_name)
                    fragment.startActivity(
                        Intent.createChooser(shareIntent, "分享" + filename + "到")
                    )
                }
                fragment.reportShare(data?.new_file_name!!)
            }
        }
        // The more button computes canShare first, then fills the fragment's selection fields and
        // shows the popup.
        more?.setOnClickListener {
            // Sharing is disabled when the file is not downloaded and either its status is "5" or
            // it is on a remote server.
            if (!fragment.isFileDownloaded(filename) && (data.status == "5" || ChannelUtils.isEmpty(data?.server))) {
                fragment.canShare = false
                LogUtil.log("isCanShare4:${fragment.canShare}")
            } else {
                // Sharing is also disabled for undownloaded pdf2zip, videocompress and imagesign
                // results; every other case enables it.
                if (!fragment.isFileDownloaded(filename) && (data?.handle_type == "pdf2zip" || data?.handle_type == "videocompress" || data?.handle_type == "imagesign")) {
                    fragment.canShare = false
                    LogUtil.log("isCanShare3:${fragment.canShare}")
                } else {
                    fragment.canShare = true
                    LogUtil.log("isCanShare2:${fragment.canShare}")
                }
            }
            // Folder-image rows always allow sharing, overriding the checks above, and hide their
            // size and share views.
            if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                sizeText?.visibility = View.GONE
                fenxiang?.visibility = View.GONE
                fragment.canShare = true
                LogUtil.log("isCanShare:${fragment.canShare}")
            }
            // showSharePopup runs before the selection fields below are assigned, so at that call
            // they still hold the previous selection. getSharePopup is used only after the fields
            // are set.
            fragment.showSharePopup()
            LogUtil.log("isCanShare5:${fragment.canShare}")
            // selectedFileName gets the resolved local name while selectedFileType gets the raw
            // new_file_name, and localPath is assigned the record id.
            fragment.selectedFileName = filename
            fragment.selectedFileType = data!!.new_file_name
            fragment.handleType = data!!.handle_type
            fragment.fileKey = data!!.file_key
            fragment.selectedPosition = holder?.layoutPosition!!
            fragment.localPath = data!!.id
            fragment.shareText = data!!.downloadurl
            // The popup is anchored below the button and shifted by -115 dp horizontally and -32
            // dp vertically, both converted to pixels.
            fragment.getSharePopup()
                ?.showAsDropDown(more, DensityUtil.dp2px(-115F), DensityUtil.dp2px(-32F)) // 向左偏移
        }
        val layout = holder?.getView<LinearLayout>(R.id.item_files_list1_layout)
        layout?.setOnClickListener {
            // An unread row is marked read on tap, before any open logic runs.
            if (data.isread==0){
                fragment.markFileRead(data.file_key, holder?.layoutPosition!!)
            }
            // For archive-group files, folderPath strips the last extension, so "out.zip" unpacks
            // to App.downloadPath + "out".
            if (CommonUtils.getFileExtension(data?.new_file_name).isNotEmpty() && FileTypeHelper.archiveExts.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                val folderPath = App.downloadPath + filename.substring(0, filename.lastIndexOf("."))
                val folder = File(folderPath)
                val zipFile = File(App.downloadPath + filename)
                // These image-producing handle_types open the archive path directly in
                // ImageFolderYulanActivity, without unzipping here.
                if (data.handle_type == "pdf2jpg" || data.handle_type == "pdf2img" || data.handle_type == "pdfextractimage" || data.handle_type == "extractimage" ||
                    data.handle_type == "word2img" || data.handle_type == "ppt2img" || data.handle_type == "excel2img" || data.handle_type == "img2img" ||
                    data.handle_type == "cad2img"
                ) {
                    val intent = Intent(fragment.mainActivity, ImageFolderYulanActivity::class.java)
                    intent.putExtra("path", App.downloadPath + filename)
                    intent.putExtra("title", "预览图片")
                    intent.putExtra("password","")
                    intent.putExtra("handle_type", data?.handle_type)
                    fragment.startActivity(intent)
                } else {
                    // For other archives that are downloaded, an existing directory opens straight
                    // away; otherwise the archive is unzipped into it first.
                    if (fragment.isFileDownloaded(filename)) {
                        if (folder.exists() && folder.isDirectory) {
                            fragment.openCadList(folderPath, data?.handle_type)
                        } else {
                            // A plain file already at folderPath is deleted so that unzip can
                            // create a directory there.
                            if (folder.exists()) {
                                folder.delete()
                            }
                            // FileTypeUtil.unzip from API 24, unzipLegacy before, runs inside
                            // try/catch, and a failure shows a toast without opening.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    CommonUtils.unzipGbkToDirectory(zipFile, folderPath)
                                    ToastUtil.show("解压成功!")
                                    fragment.openCadList(folderPath, data?.handle_type)
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            } else {
                                try {
                                    CommonUtils.unzipEntriesToDirectory(File(App.downloadPath + filename), folderPath)
                                    ToastUtil.show("解压成功!")
                                    fragment.openCadList(folderPath, data?.handle_type)
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            }

                        }
                    } else {
                        // When the archive is not downloaded, a folder left by an earlier unzip
                        // still opens.
                        if (folder.exists()) {
                            fragment.openCadList(folderPath, data?.handle_type)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                }
            } else {
                // Non-archives must be downloaded to open, except previewable images, which fall
                // back to their fileurl.
                if (fragment.isFileDownloaded(filename)) {
                    // Office files open in TbsWebviewActivity with an empty password and
                    // handle_type passed along.
                    if (FileTypeHelper.getInstance().isOfficeFile(CommonUtils.getFileExtension(data?.new_file_name))) {
                        val intent = Intent(fragment.activity, TbsWebviewActivity::class.java)
                        intent.putExtra("path", App.downloadPath + filename)
                        intent.putExtra("password", "")
                        intent.putExtra("title", "文件库")
                        intent.putExtra("handle_type", data?.handle_type)
                        fragment.startActivity(intent)
                    } else {
                        // Zip results of the listed image-producing conversions open in the image
                        // folder preview.
                        if ("zip".uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))
                            && (data?.handle_type == "pdf2jpg" || data?.handle_type == "pdf2img" ||
                                    data?.handle_type == "pdfextractimage" || data?.handle_type == "extractimage" || data?.handle_type == "word2img" ||
                                    data?.handle_type == "ppt2img" || data?.handle_type == "excel2img" || data?.handle_type == "img2img")
                        ) {
                            val intent = Intent(fragment.activity, ImageFolderYulanActivity::class.java)
                            intent.putExtra("path", App.downloadPath + filename)
                            intent.putExtra("title", "预览图片")
                            intent.putExtra("password","")
                            intent.putExtra("handle_type", data?.handle_type)
                            fragment.startActivity(intent)
                        } else {
                            if (listOf("DWG", "DXF", "DWF").contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                val packageName = fragment.activity!!.packageManager?.getPackageInfo(fragment.activity!!.packageName, 0)!!.packageName
                                var photoURI: Uri
                                photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    FileProvider.getUriForFile(fragment.activity!!, "${packageName}.fileprovider", File(App.downloadPath + filename))
                                } else {
                                    Uri.fromFile(File(App.downloadPath + filename))
                                }
                                // NEW_TASK with CLEAR_TASK starts the viewer in a fresh task, and
                                // READ_URI_PERMISSION lets it read the content URI.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(photoURI, FileTypeHelper.getInstance().getMimeType(data?.new_file_name))
                                fragment.startActivity(intent)
                            } else {
                                // Images whose preview is unsupported show a toast. Others go to
                                // previewImage with the download path, or with the storage path
                                // when the download copy is missing.
                                if (FileTypeHelper.imageExts.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                                    if (FileTypeHelper.getInstance().isTiffLikeImage(data?.new_file_name)) {
                                        ToastUtil.show("该文件不支持预览!")
                                    } else {
                                        val filePath=App.downloadPath + filename
                                        if (File(filePath).exists()) {
                                            fragment.previewImage(
                                                App.downloadPath + filename, data?.handle_type
                                            )
                                        } else {
                                            fragment.previewImage(
                                                CommonUtils.getDcimPath() + filename, data?.handle_type
                                            )
                                        }
                                    }
                                } else {
                                    // Folder-image directories open in the image folder preview
                                    // only when they hold entries; if the directory is missing,
                                    // nothing happens.
                                    if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                                        val file = File(App.downloadPath + filename)
                                        if (file.exists() && file.isDirectory) {
                                            val imageUrls = file.listFiles().toList()
                                            if (imageUrls.isNotEmpty()) {
                                                val intent = Intent(fragment.activity, ImageFolderYulanActivity::class.java)
                                                intent.putExtra("path", App.downloadPath + filename)
                                                intent.putExtra("title", "预览图片")
                                                intent.putExtra("handle_type", data?.handle_type)
                                                fragment.startActivity(intent)
                                            } else {
                                                ToastUtil.show("本地文件不存在!")
                                            }
                                        }
                                    } else {
                                        ToastUtil.show("该文件不支持预览!")
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 文件不存在
                    if (FileTypeHelper.imageExts.uppercase(Locale.getDefault()).contains(CommonUtils.getFileExtension(data?.new_file_name).uppercase(Locale.getDefault()))) {
                        // For images not downloaded, status "5" or a remote server shows the
                        // missing-file toast; otherwise unsupported types toast and the rest
                        // preview from fileurl.
                        if (data.status == "5" || ChannelUtils.isEmpty(data?.server)) {
                            ToastUtil.show("本地文件不存在!")
                        } else {
                            if (FileTypeHelper.getInstance().isTiffLikeImage(data?.new_file_name)) {
                                ToastUtil.show("该文件不支持预览!")
                            } else {
                                fragment.previewImage(data?.fileurl!!, data?.handle_type)
                            }
                        }
                    } else {
                        // 非图片类型
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            }
        }

    }


}
