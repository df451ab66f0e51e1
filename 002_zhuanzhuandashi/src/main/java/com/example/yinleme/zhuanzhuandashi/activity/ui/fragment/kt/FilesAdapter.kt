/*
 * Binds each file record in the file list to one swipe-menu row and wires that row's actions back
 * to the owning FilesFragment. convert first works out the local file name and a task label, then
 * picks a thumbnail and size text from one of three branches: image, folder-image archive, or
 * other. Each branch checks whether the file is on disk in App.downloadDir, only in the cache
 * directory, or only remote. The click listeners for delete, rename, the more menu, share and the
 * row itself capture that resolved name. They hand the work to the fragment, to a share chooser,
 * or to a preview activity.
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

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import unnamed.DateUtils
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ChannelUtils
import unnamed.ToastUtil
import unnamed.CommonUtils

/**
 * The list is handed to BaseQuickAdapter, which inflates item_files_list1 for every row and calls
 * convert once per bind, including when a view is recycled for another item.
 */
class FilesAdapter(fragment: FilesFragment, list: List<FilesListBean.Data.mData?>?) :
    BaseQuickAdapter<FilesListBean.Data.mData?, BaseViewHolder?>(R.layout.item_files_list1, list) {
    /**
     * Held so that row listeners can ask whether a file was downloaded and can trigger delete,
     * rename, share, read marking and preview, all of which live on the fragment.
     */
    private val fragment: FilesFragment

    init {
        this.fragment = fragment
    }

    /**
     * Runs on every bind, so each view's state (visibility, text, image, listeners) is rewritten
     * here for the current item. The item's new_file_name, file_key, createtime and handle_type
     * are dereferenced with !!, so the data must supply them.
     */
    override fun convert(holder: BaseViewHolder?, item: FilesListBean.Data.mData?) {
        val swipemenulayout: SwipeMenuLayout? = holder?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
        val belete: Button? = holder?.getView<Button>(R.id.item_files_list1_delete)
        val gaiming: Button? = holder?.getView<Button>(R.id.item_files_list1_gaiming)
        val name: TextView? = holder?.getView<TextView>(R.id.item_files_list1_name)
        val image: ImageView? = holder?.getView<ImageView>(R.id.item_files_list1_image)
        val size: TextView? = holder?.getView<TextView>(R.id.item_files_list1_size)
        val more: ImageView? = holder?.getView<ImageView>(R.id.item_files_list1_more)
        val function_name: TextView? = holder?.getView<TextView>(R.id.item_files_list1_function_name)
        val image_num: TextView? = holder?.getView<TextView>(R.id.item_files_list1_image_num)
        // Selecting the name TextView is what lets a marquee ellipsize setting in the layout
        // scroll long names.
        name?.setSelected(true)

        //获取文件名
        val new_file_name: String = item?.getNew_file_name()!!
        // The stem is everything before the first dot, so "report.v2.pdf" gives "report", not
        // "report.v2". A name with no dot is kept whole.
        val fileName: String
        if (new_file_name.contains(".")) {
            fileName =
                new_file_name.substring(0, new_file_name.indexOf("."))
        } else {
            fileName = new_file_name
        }

        //获取文件拓展名
        val file_suffix: String = CommonUtils.getFileExtension(new_file_name)
        // file_name is the name the rest of the method and every listener use to find the file on
        // disk, and it may differ from the server name.
        var file_name = fileName
        // Folder-image archives keep the bare stem, which is the name of their extracted folder.
        // Every other type tries a name that is unique per record. For example, stem "report", id
        // 12, createtime 1700000000 and suffix "pdf" give "report_12_1700000000.pdf".
        if (!FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                    Locale.getDefault()
                ))
        ) {
            file_name += "_" + item?.getId() + "_" + item?.getCreatetime() + "." + file_suffix
            // When no file with the unique name exists in App.downloadDir, the plain server name is
            // used instead, so files stored under either scheme are still found.
            if (!File(App.downloadDir + file_name).exists()) {
                file_name = item?.getNew_file_name()!!
            }
        }
        name?.setText(file_name)
        // A file_key containing "/" wins over every handle_type check. Everything after its first
        // slash becomes the label, so "a/PDF转Word" shows "PDF转Word".
        val file_key: String = item?.getFile_key()!!
        if (file_key.contains("/")) {
            val temp: String =
                file_key.substring(file_key.indexOf("/") + 1, file_key.length)
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText(temp)
        } else if (item?.getHandle_type()!!.startsWith("pdf2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("PDF转图片")
        } else if (item?.getHandle_type()!!.startsWith("word2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("Word转图片")
        } else if (item?.getHandle_type()!!.startsWith("ppt2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("PPT转图片")
        } else if (item?.getHandle_type()!!.startsWith("excel2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("Excel转图片")
        } else if (item?.getHandle_type()!!.startsWith("cad2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("CAD转图片")
        } else if (item?.getHandle_type()!!.startsWith("psdtoimage")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("PSD转图片")
        } else if (item?.getHandle_type()!!.startsWith("img2pdf")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("图片转PDF")
        } else if (item?.getFile_type()!!.uppercase(Locale.getDefault()) == "TIF") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("TIF转图片")
        } else if (item?.getFile_type()!!.uppercase(Locale.getDefault()) == "CR2") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("RAW转图片")
        } else if (item?.getFile_type()!!.uppercase(Locale.getDefault()) == "RAF") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("RAW转图片")
        } else if (item?.getFile_type()!!.uppercase(Locale.getDefault()) == "DNG") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("RAW转图片")
        } else if (item?.getFile_type()!!.uppercase(Locale.getDefault()) == "OFD") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("OFD转图片")
        } else if (item?.getFile_type()!!.uppercase(Locale.getDefault()) == "GIF") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("GIF转图片")
        } else if (item?.getFile_type()!!.uppercase(Locale.getDefault()) == "HEIC") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("HEIC转图片")
        } else {
            // The label is hidden for anything unmatched. Because rows are recycled, each branch
            // must set visibility explicitly rather than rely on the layout default.
            function_name!!.setVisibility(View.GONE)
        }

        //时间
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createtime is multiplied by 1000 before formatting, so it is treated as seconds. For
        // example, 1700000000 becomes 1700000000000 ms and is printed as yyyy-MM-dd HH:mm.
        val time: String = DateUtils.formatTime(item?.getCreatetime()!! * 1000, format)
        holder?.setText(R.id.item_files_list1_time, time)
        // Type checks throughout compare the uppercased extension with an uppercased
        // ArchiveManager string using contains. Case does not matter, and the extension only needs
        // to appear somewhere in that string.
        if (FileTypeHelper.imageExts.uppercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                    Locale.getDefault()
                ))
        ) { //图片文件  需要预览
            image_num!!.setVisibility(View.GONE)
            // For image types the renderer cannot thumbnail, a fixed jpg drawable is shown
            // whatever the file's location. Only the size text depends on where the file is.
            if (FileTypeHelper.getInstance().isTiffLikeImage(item?.getNew_file_name())) { //不支持的图片格式     没有缩略图
                // When the fragment reports the file as downloaded but it is absent from
                // App.downloadDir, the copy in the cache directory is the one that gets measured.
                if (fragment.isDownloaded(file_name)) { //本地有下载过；
                    if (!File(App.downloadDir + file_name).exists()) { //文件不存在本地
                        holder?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + file_name))
                        )
                    } else { //存在本地
                        holder?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(
                                FileSizeHelper.getFileSize(App.downloadDir + file_name)
                            )
                        )
                    }
                } else if (ChannelUtils.isNotEmpty(item?.getServer())) { //存在服务器
                    holder?.setText(R.id.item_files_list1_size, "")
                } else {
                    holder?.setText(
                        R.id.item_files_list1_size,
                        CommonUtils.formatFileSize(item?.getNew_file_size()!!)
                    )
                }
                ImageLoader2.load(
                    "",
                    holder?.getView<ImageView>(R.id.item_files_list1_image),
                    R.drawable.jpg
                )
            } else {
                // Supported images get a rounded thumbnail (radius argument 5) from whichever
                // local copy exists: App.downloadDir is preferred and the cache directory is the
                // fallback.
                if (fragment.isDownloaded(file_name)) { //本地有下载过；
                    if (!File(App.downloadDir + file_name).exists()) { //文件不存在本地
                        holder?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(
                                FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + file_name)
                            )
                        )
                        ImageLoader2.loadRounded(
                            CommonUtils.getDcimPath() + file_name,
                            holder?.getView<ImageView>(R.id.item_files_list1_image),
                            R.drawable.jpg,
                            5
                        )
                    } else { //存在本地
                        holder?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(
                                FileSizeHelper.getFileSize(App.downloadDir + file_name)
                            )
                        )
                        ImageLoader2.loadRounded(
                            App.downloadDir + file_name,
                            holder?.getView<ImageView>(R.id.item_files_list1_image),
                            R.drawable.jpg,
                            5
                        )
                    }
                } else if (ChannelUtils.isNotEmpty(item?.getServer())) { //存在服务器
                    // Remote-only images with a server value get the placeholder and no size.
                    // Unlike the branch below, they are never loaded from fileurl.
                    holder?.setText(R.id.item_files_list1_size, "")
                    ImageLoader2.load(
                        "", holder?.getView<ImageView>(R.id.item_files_list1_image),
                        R.drawable.jpg
                    )
                } else if (item?.getStatus() != "5") {
                    ImageLoader2.load(
                        item?.getFileurl(),
                        holder?.getView<ImageView>(R.id.item_files_list1_image),
                        R.drawable.jpg
                    )
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item?.getNew_file_size()!!))
                } else {
                    ImageLoader2.load(
                        "", holder?.getView<ImageView>(R.id.item_files_list1_image),
                        R.drawable.jpg
                    )
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item?.getNew_file_size()!!))
                }
            }
        } else if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                    Locale.getDefault()
                ))
        ) { //压缩包；需要预览的
            //压缩包取出来做文件夹预览
            val file = File(App.downloadDir + file_name)
            if (file.exists()) {
                if (file.isDirectory()) {
                    // The folder's first entry becomes the cover and the entry count becomes the
                    // badge. For example, 3 files give "3张图". An empty folder, a plain file or a
                    // missing path falls back to the folder drawable with no badge.
                    val images: List<File> = file.listFiles().toList()
                    if (images.size > 0) {
                        if (images[0].exists()) {
                            ImageLoader2.loadRounded(
                                images[0],
                                image, R.drawable.wenjianjia, 5
                            )
                        } else {
                            ImageLoader2.load(R.drawable.wenjianjia, image, R.drawable.wenjianjia)
                        }
                        image_num!!.setVisibility(View.VISIBLE)
                        image_num.setText(images.size.toString() + "张图")
                    } else {
                        image_num!!.setVisibility(View.GONE)
                        ImageLoader2.load(R.drawable.wenjianjia, image, R.drawable.wenjianjia)
                    }
                } else {
                    image_num!!.setVisibility(View.GONE)
                    ImageLoader2.load(R.drawable.wenjianjia, image, R.drawable.wenjianjia)
                }
            } else {
                image_num!!.setVisibility(View.GONE)
                ImageLoader2.load(R.drawable.wenjianjia, image, R.drawable.wenjianjia)
            }
            // The size rules here match the other-types branch. Server items show the downloaded
            // size or a blank. imagetoexcel and imagetoword results are measured on disk under
            // file_name. Everything else uses the reported new_file_size.
            if (ChannelUtils.isNotEmpty(item?.getServer())) { //存在服务器
                if (fragment.isDownloaded(file_name)) { //本地有下载过；需要获取下载的压缩包大小
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + file_name)))
                } else {
                    holder?.setText(R.id.item_files_list1_size, "")
                }
            } else {
                if (item?.getHandle_type() == "imagetoexcel" || item?.getHandle_type() == "imagetoword") {
                    holder?.setText(
                        R.id.item_files_list1_size, CommonUtils.formatFileSize(
                            FileSizeHelper.getFileSize(App.downloadDir + file_name)
                        )
                    )
                } else {
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item?.getNew_file_size()!!))
                }
            }
        } else { //*其他格式
            // Files that are neither images nor folder-image archives get a type icon from
            // ArchiveManager. The icon depends on the extension and the fragment's current view
            // mode.
            image_num!!.setVisibility(View.GONE)
            holder?.getView<ImageView>(R.id.item_files_list1_image)?.setImageDrawable(
                FileTypeHelper.getInstance().getFileIcon(
                    fragment.getActivity(),
                    CommonUtils.getFileExtension(item?.getNew_file_name()), fragment.getViewMode()
                )
            )
            if (ChannelUtils.isNotEmpty(item?.getServer())) { //存在服务器
                // The downloaded size is always read from App.downloadDir under the resolved name,
                // even though the image branch above also checks the cache directory.
                if (fragment.isDownloaded(file_name)) { //本地有下载过；需要获取下载的压缩包大小
                    holder?.setText(
                        R.id.item_files_list1_size,
                        CommonUtils.formatFileSize(
                            FileSizeHelper.getFileSize(App.downloadDir + file_name)
                        )
                    )
                } else {
                    holder?.setText(R.id.item_files_list1_size, "")
                }
            } else {
                if (item?.getHandle_type() == "imagetoexcel" || item?.getHandle_type() == "imagetoword") {
                    holder?.setText(
                        R.id.item_files_list1_size, CommonUtils.formatFileSize(
                            FileSizeHelper.getFileSize(App.downloadDir + file_name)
                        )
                    )
                } else {
                    holder?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item?.getNew_file_size()!!))
                }
            }
        }
        // The read indicator is shown only for items whose isread is 0. A null item hides it.
        val yuan: View? = holder?.getView<View>(R.id.item_files_list1_read_view)
        if (item != null && item.getIsread() == 0) {
            yuan?.setVisibility(View.VISIBLE)
        } else {
            yuan?.setVisibility(View.GONE)
        }
        // Copied into a val so every listener below captures the name resolved for this bind.
        val finalFile_name = file_name
        // The position is read with getLayoutPosition when the click happens, not when the row is
        // bound, so the index given to the fragment reflects any inserts or removals made since.
        belete?.setOnClickListener(View.OnClickListener { v ->
            swipemenulayout?.quickClose()
            // The fragment receives both the resolved local name and the file_key/handle_type, so
            // it can remove the server record and any local copy.
            fragment.deleteFile(
                item?.getId(),
                holder?.getLayoutPosition()!!,
                finalFile_name,
                item?.getFile_key()!!,
                item?.getHandle_type()!!
            )
        })
        // Rename is keyed by file_key and the current row position.
        gaiming?.setOnClickListener(View.OnClickListener { v ->
            swipemenulayout?.quickClose()
            fragment.renameFile(item?.getFile_key()!!, holder?.getLayoutPosition()!!)
        })
        val fenxiang: RelativeLayout? = holder?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
        fenxiang?.setVisibility(View.VISIBLE)
        // Folder-image archive rows hide the size text at bind time. Other rows show the size
        // text again.
        val textIsGone =
            FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                .contains(CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                    Locale.getDefault()
                )
                )
        if (textIsGone) {
            size?.setVisibility(View.GONE)
        } else {
            size?.setVisibility(View.VISIBLE)
        }
        // The share flag is set before the popup is shown. It is false when the file is not
        // downloaded and either has status "5" or a server value, or is a pdf2zip, videocompress
        // or imagesign result. Otherwise it is true.
        more?.setOnClickListener(View.OnClickListener { v ->
            if (!fragment.isDownloaded(finalFile_name) && ("5" == item?.getStatus() || ChannelUtils.isNotEmpty(
                    item?.getServer()
                ))
            ) { //本地没有下载
                fragment.setCanShare(false)
                LogUtil.log("isCanShare4:" + fragment.canShare())
            } else if (!fragment.isDownloaded(finalFile_name) &&
                (item?.getHandle_type() == "pdf2zip" || item?.getHandle_type() == "videocompress" || item?.getHandle_type() == "imagesign")
            ) { //本地没下载
                fragment.setCanShare(false)
                LogUtil.log("isCanShare3:" + fragment.canShare())
            } else {
                fragment.setCanShare(true)
                LogUtil.log("isCanShare2:" + fragment.canShare())
            }
            // Folder-image archives override the decision above: sharing is forced on, and this
            // row's size text and direct share button are hidden.
            if (FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
                    .contains(
                        CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                            Locale.getDefault()
                        )
                    )
            ) {
                size?.setVisibility(View.GONE)
                fenxiang?.setVisibility(View.GONE)
                fragment.setCanShare(true)
                LogUtil.log("isCanShare:" + fragment.canShare())
            }
            // After the popup is requested, the row's resolved name, server name, handle type,
            // key, position, id and download URL are stored on the fragment. The popup is then
            // anchored under the more button, offset -115dp horizontally and -32dp vertically.
            fragment.showSharePopupOf()
            LogUtil.log("isCanShare5:" + fragment.canShare())
            fragment.setSelectedFileName(finalFile_name)
            fragment.setSelectedFileType(item?.getNew_file_name()!!)
            fragment.setHandleType(item?.getHandle_type()!!)
            fragment.setFileKey(item?.getFile_key()!!)
            fragment.setSelectedPosition(holder?.getLayoutPosition()!!)
            fragment.setLocalPath(item?.getId()!!)
            fragment.setShareText(item?.getDownloadurl()!!)
            fragment.getSharePopup()?.showAsDropDown(
                more,
                DensityUtil.dp2px(-115f),
                DensityUtil.dp2px(-32f)
            )
        })
        // Shares the file itself when it is downloaded and falls back to sharing its download URL
        // as text when it is not. Both paths notify the fragment with the server name afterwards.
        fenxiang?.setOnClickListener(View.OnClickListener { v ->
            var path = ""
            if (fragment.isDownloaded(finalFile_name)) {
                //本地缓存有预览地址
                if (FileTypeHelper.imageExts.uppercase(
                        Locale.getDefault()
                    )
                        .contains(
                            CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                                Locale.getDefault()
                            )
                        )
                ) { //图片文件  需要预览
                    // Downloaded images may live in App.downloadDir or only in the cache directory, so
                    // the cache path is used when the first one is missing. Other types are always
                    // taken from App.downloadDir.
                    path = App.downloadDir + finalFile_name
                    val file = File(path)
                    if (!file.exists()) { //本地还没下载
                        path = CommonUtils.getDcimPath() + finalFile_name
                    }
                } else {
                    path = App.downloadDir + finalFile_name
                }
                val share_intent =
                    Intent(Intent.ACTION_SEND)
                // The package name read from PackageInfo builds the FileProvider authority
                // "<package>.fileprovider", which must match a provider declared in the app
                // manifest.
                val packageName: String =
                    fragment.getActivity()!!.getPackageManager().getPackageInfo(
                        fragment.getActivity()!!.getPackageName(),
                        0
                    ).packageName
                var mUri: Uri? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mUri = FileProvider.getUriForFile(
                        fragment.getActivity()!!,
                        "$packageName.fileprovider",
                        File(path)
                    )
                } else { // SDK < 24, 从文件中分享
                    mUri = Uri.fromFile(File(path))
                }
                // The file goes out as EXTRA_STREAM with a MIME type derived from the server name.
                // The chooser title includes the resolved local name.
                share_intent.putExtra(Intent.EXTRA_STREAM, mUri)
                share_intent.setType(
                    FileTypeHelper.getInstance().getMimeType(item?.getNew_file_name())
                )
                fragment.startActivity(
                    Intent.createChooser(
                        share_intent,
                        "分享" + finalFile_name + "到"
                    )
                )
                fragment.onFileShared(item?.getNew_file_name()!!)
            } else {
                // With no local copy, only the download URL is shared, as text/plain through a
                // generic chooser.
                val downloadurl: String? = item?.getDownloadurl()
                val share_intent =
                    Intent(Intent.ACTION_SEND)
                share_intent.putExtra(Intent.EXTRA_TEXT, downloadurl)
                share_intent.setType("text/plain")
                fragment.startActivity(Intent.createChooser(share_intent, "分享到"))
                fragment.onFileShared(item?.getNew_file_name()!!)
            }
        })
        // Tapping a row first marks an unread item as read and then opens a preview chosen by file
        // type, handle type and local presence.
        holder?.getView<LinearLayout>(R.id.item_files_list1_layout)?.setOnClickListener(View.OnClickListener { v ->
            if (item != null && item.getIsread() == 0) {
                fragment.markAsRead(item?.getFile_key(), holder?.getLayoutPosition()!!)
            }
            // For archive types, path2 is the resolved name cut at its first dot under
            // App.downloadDir. For example, "photos_12_1700000000.zip" gives App.downloadDir +
            // "photos_12_1700000000", the target folder for extraction.
            if (CommonUtils.getFileExtension(item?.getNew_file_name()).isNotEmpty() && FileTypeHelper.archiveExts.uppercase(Locale.getDefault())
                    .contains(
                        CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                            Locale.getDefault()
                        )
                    )
            ) { //压缩包文件
                val path2 = App.downloadDir + finalFile_name.substring(0, finalFile_name.indexOf("."))
                val path2_file =
                    File(path2)
                val path2_zip_file = File(App.downloadDir + finalFile_name)
                // Archives produced by these image-export handle types open straight into the
                // image-folder viewer with the archive path, a fixed title and an empty password.
                // No extraction happens here.
                if (item?.getHandle_type() == "pdf2jpg" || item?.getHandle_type() == "pdf2img" ||
                    item?.getHandle_type() == "pdfextractimage" || item?.getHandle_type() == "extractimage" ||
                    item?.getHandle_type() == "word2img" || item?.getHandle_type() == "ppt2img" ||
                    item?.getHandle_type() == "excel2img" || item?.getHandle_type() == "img2img" || item?.getHandle_type() == "cad2img"
                ) {
                    val path1 = App.downloadDir + finalFile_name
                    val intent = Intent(fragment.getmainActivity(), ImageFolderYulanActivity::class.java)
                    intent.putExtra("path", path1)
                    intent.putExtra("title", "预览图片")
                    intent.putExtra("password", "")
                    intent.putExtra("handle_type", item?.getHandle_type())
                    fragment.startActivity(intent)
                } else {
                    // For other archives, an existing extracted folder is opened directly. When
                    // the archive is downloaded but not yet extracted, it is unzipped into path2
                    // first.
                    if (fragment.isDownloaded(finalFile_name)) { //文件本地有预览
                        if (path2_file.exists()) { //解压的文件夹以及存在了
                            fragment.openFolderPreview(path2, item?.getHandle_type())
                        } else {               //需要解压
                            // Extraction failures are caught and shown as a toast, with no preview
                            // opened, on API 24+ as on the older path through unzipCompat.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    CommonUtils.unzipGbkToDirectory(path2_zip_file, path2)
                                    ToastUtil.show("解压成功!")
                                    fragment.openFolderPreview(path2, item?.getHandle_type())
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            } else {
                                try {
                                    CommonUtils.unzipEntriesToDirectory(
                                        File(
                                            App.downloadDir + finalFile_name
                                        ), path2
                                    )
                                    ToastUtil.show("解压成功!")
                                    fragment.openFolderPreview(path2, item?.getHandle_type())
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            }
                        }
                    } else { //没有下载解压过
                        // When the archive was never downloaded, a folder that already exists at
                        // path2 can still be previewed. Otherwise the user is told the local file
                        // is missing.
                        if (path2_file.exists()) { //解压的文件夹以及存在了
                            fragment.openFolderPreview(path2, item?.getHandle_type())
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                }
            } else {  //文档显示直接预览
                // Non-archive downloaded files go to TbsWebviewActivity when ArchiveManager
                // reports their extension as TBS-supported. The remaining types are handled case
                // by case below.
                if (fragment.isDownloaded(finalFile_name)) { //文件本地有预览
                    if (FileTypeHelper.getInstance()
                            .isTbsSupported(
                                CommonUtils.getFileExtension(
                                    item?.getNew_file_name()
                                )
                            )
                    ) { //*tbs可支持格式预览
                        val it3 = Intent(fragment.getActivity(), TbsWebviewActivity::class.java)
                        it3.putExtra("path", App.downloadDir + finalFile_name)
                        it3.putExtra("password", "")
                        it3.putExtra("title", "文件库")
                        it3.putExtra("handle_type", item?.getHandle_type())
                        fragment.startActivity(it3)
                    } else {
                        // A zip from one of the image-export handle types opens in the
                        // image-folder viewer. This list lacks img2img and cad2img, which the
                        // archive branch above includes.
                        if (CommonUtils.getFileExtension(item?.getNew_file_name())
                                .uppercase(Locale.getDefault()).contains("zip".uppercase(
                                    Locale.getDefault()
                                )
                                ) && (item?.getHandle_type() == "pdf2jpg" || item?.getHandle_type() == "pdf2img" || item?.getHandle_type() == "pdfextractimage" || item?.getHandle_type() == "extractimage" || item?.getHandle_type() == "word2img" || item?.getHandle_type() == "ppt2img" || item?.getHandle_type() == "excel2img")
                        ) {
                            val intent =
                                Intent(fragment.getActivity(), ImageFolderYulanActivity::class.java)
                            intent.putExtra("path", App.downloadDir + finalFile_name)
                            intent.putExtra("title", "预览图片")
                            intent.putExtra("handle_type", item?.getHandle_type())
                            intent.putExtra("password", "")
                            fragment.startActivity(intent)
                        } else {
                            // Each test asks whether the extension equals the literal, in any
                            // case. Only an extension of "dwg", "dxf" or "dwf" therefore matches.
                            if ("dwg".equals(CommonUtils.getFileExtension(item?.getNew_file_name()), true) ||
                                "dxf".equals(CommonUtils.getFileExtension(item?.getNew_file_name()), true) ||
                                "dwf".equals(CommonUtils.getFileExtension(item?.getNew_file_name()), true)
                            ) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                val packageName: String =
                                    fragment.getActivity()!!.getPackageManager().getPackageInfo(
                                        fragment.getActivity()!!.getPackageName(),
                                        0
                                    ).packageName
                                var mUri: Uri? = null
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    mUri = FileProvider.getUriForFile(
                                        fragment.getActivity()!!,
                                        "$packageName.fileprovider",
                                        File(App.downloadDir + finalFile_name)
                                    )
                                } else { // SDK < 24, 从文件中分享
                                    mUri = Uri.fromFile(File(App.downloadDir + finalFile_name))
                                }
                                // NEW_TASK together with CLEAR_TASK launches the viewer in a fresh
                                // task rather than on top of the current one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                intent.setDataAndType(mUri, FileTypeHelper.getInstance().getMimeType(item?.getNew_file_name()))
                                fragment.startActivity(intent)
                            } else {
                                if (FileTypeHelper.imageExts.uppercase(
                                        Locale.getDefault()
                                    )
                                        .contains(
                                            CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                                                Locale.getDefault()
                                            )
                                        )
                                ) {
                                    if (FileTypeHelper.getInstance()
                                            .isUnsupportedImage(item?.getNew_file_name())
                                    ) {        //不支持的图片格式
                                        ToastUtil.show("该文件不支持预览!")
                                    } else {      //支持的图片格式转图片再预览
                                        // Supported images are previewed from App.downloadDir when
                                        // present and otherwise from the cache directory, matching
                                        // the thumbnail lookup in convert.
                                        if (File(App.downloadDir + finalFile_name).exists()) { //缓存文件存在本地
                                            fragment.previewImage(
                                                App.downloadDir + finalFile_name,
                                                item?.getHandle_type()
                                            )
                                        } else {
                                            fragment.previewImage(
                                                CommonUtils.getDcimPath() + finalFile_name,
                                                item?.getHandle_type()
                                            )
                                        }
                                    }
                                } else if (FileTypeHelper.imageSuffix.uppercase(
                                        Locale.getDefault()
                                    )
                                        .contains(
                                            CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                                                Locale.getDefault()
                                            )
                                        )
                                ) {
                                    //预览压缩包里的图片文件夹
                                    val path2 = App.downloadDir + finalFile_name
                                    // Opens the image-folder viewer only when the extracted folder
                                    // exists and has at least one entry. An empty folder shows a
                                    // toast, and a missing folder does nothing.
                                    val path2_file = File(path2)
                                    if (path2_file.exists() && path2_file.isDirectory) {
                                        val images: List<File> =
                                            (
                                                path2_file.listFiles()
                                            ).toList()
                                        if (images.size > 0) {
                                            val intent = Intent(
                                                fragment.getActivity(),
                                                ImageFolderYulanActivity::class.java
                                            )
                                            intent.putExtra("path", App.downloadDir + finalFile_name)
                                            intent.putExtra("title", "预览图片")
                                            intent.putExtra("handle_type", item?.getHandle_type())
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
                } else {
                    // Without a local copy, only images can be previewed, and only from fileurl.
                    if (FileTypeHelper.imageExts
                            .uppercase(Locale.getDefault())
                            .contains(
                                CommonUtils.getFileExtension(item?.getNew_file_name()).uppercase(
                                    Locale.getDefault()
                                )
                            )
                    ) {
                        // Items with status "5" or a server value cannot be previewed remotely.
                        // Unsupported image formats are refused as well.
                        if ("5" == item?.getStatus() || ChannelUtils.isNotEmpty(item?.getServer())) {
                            ToastUtil.show("本地文件不存在!")
                        } else {
                            if (FileTypeHelper.getInstance().isTiffLikeImage(item?.getNew_file_name())) { //不支持的图片格式
                                ToastUtil.show("该文件不支持预览!")
                            } else { //能预览
                                fragment.previewImage(
                                    item?.getFileurl(),
                                    item?.getHandle_type()
                                )
                            }
                        }
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            }
        })
    }
}
