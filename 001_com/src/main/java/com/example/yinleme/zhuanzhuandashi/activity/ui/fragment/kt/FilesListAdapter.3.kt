/*
 * Binds each converted-file record to one row of a swipeable list and sends the row's buttons back
 * to the owning FilesFragment. convert() first works out a display name, preferring a local copy
 * named with the record's id and creation time. That name then drives the thumbnail, the download
 * checks and the share and preview actions. The "more" button writes the tapped row's fields into
 * the fragment's shared state before the fragment's popup is shown, so the popup always acts on
 * the last row tapped. Delete and rename pass the row's key and current position to fragment
 * dialogs.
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
import java.util.Locale
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ChannelUtils
import unnamed.ToastUtil

/**
 * 文件列表适配器
 *
 * @param fragment 所属的 FilesFragment，用于调用其方法
 * @param data     数据列表
 */
class FilesListAdapter(
    private val fragment: FilesFragment,
    data: MutableList<FilesListBean.Data.mData>
) : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1, data) {

    /**
     * Runs on every bind and on every recycle. All listeners are set again here, and each one
     * captures this row's item and computed name.
     */
    override fun convert(helper: BaseViewHolder?, item: FilesListBean.Data.mData?) {
        // 获取视图引用
        val s: SwipeMenuLayout? = helper?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
        var delete: Button? = helper?.getView<Button>(R.id.item_files_list1_delete)
        var gaiming: Button? = helper?.getView<Button>(R.id.item_files_list1_gaiming)
        var name: TextView? = helper?.getView<TextView>(R.id.item_files_list1_name)
        var size: TextView? = helper?.getView<TextView>(R.id.item_files_list1_size)
        var more: ImageView? = helper?.getView<ImageView>(R.id.item_files_list1_more)
        // Assigned later from item_files_list1_fenxiang. The "more" handler and the quick-share
        // handler both read it.
        var fenxiang: RelativeLayout? = null

        val function_name = helper?.getView<TextView>(R.id.item_files_list1_function_name)
        val imageNum = helper?.getView<TextView>(R.id.item_files_list1_image_num)

        // 设置基本信息
        gaiming?.setVisibility(View.GONE)

        // Selecting the TextView lets a marquee-style name scroll; a view that isn't selected
        // won't run its marquee.
        name?.setSelected(true)

        // 获取文件名部分
        val substring = item?.new_file_name

        // new_file_name must not be null; the !! throws before any view text is set.
        var split = substring!!
        if (substring!!.contains(".")) {
            // Keeps only the text before the first dot, so "a.b.pdf" gives "a" and "photo.jpg"
            // gives "photo".
            split = substring.substring(0, substring!!.indexOf("."))
        }
        val fileExtension = CommonUtils.getFileExtension(substring)

        // 判断是否为图片文件夹类型
        val fileExtensions = FileTypeHelper.imageSuffix.uppercase(Locale.getDefault())
        val fileExtension1 = CommonUtils.getFileExtension(item?.new_file_name).uppercase(Locale.getDefault())
        // A substring test against the upper-cased folderImage string, not a test against a list.
        // Both sides are upper-cased so the case of the extension doesn't matter.
        val b = fileExtensions.contains(fileExtension1)

        // Folder-image rows show the bare base name. Every other row tries the local download name
        // first.
        val textNameAll = if (b) {
            // 图片文件夹类型：使用去掉扩展名的文件名
            split
        } else {
            // 其他文件：添加ID和创建时间，本地不存在时使用原始文件名
            val localName = split + "_" + item?.id + "_" + item?.createtime.toString() + "." + fileExtension
            // Example: new_file_name "report.pdf", id 12 and createtime 1700000000 give
            // "report_12_1700000000.pdf". That name is used only if it exists in App.downloadDir.
            if (File(App.downloadDir + localName).exists()) {
                localName
            } else {
                // Falls back to the server name. filename2 below then checks this name in
                // downloadDir.
                item?.new_file_name!!
            }
        }

        name?.setText(textNameAll)

        // Used only at the end of convert() to pick the thumbnail source.
        val filename2 = File(App.downloadDir + textNameAll)

        // 显示处理类型
        val fileKey = item?.file_key!!
        // A file_key with a slash wins over every handle_type and file_type label. Example: "x/y"
        // shows "y", the text after the first slash.
        if (fileKey.contains("/")) {
            val substring1 = fileKey.substring(
                fileKey.indexOf("/") + 1,
                fileKey.length
            )

            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText(substring1)
        } else if (item?.handle_type.equals("pdf2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("PDF转图片")
        } else if (item?.handle_type.equals("word2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("Word转图片")
        } else if (item?.handle_type.equals("ppt2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("PPT转图片")
        } else if (item?.handle_type.equals("excel2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("Excel转图片")
        } else if (item?.handle_type.equals("cad2img")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("CAD转图片")
        } else if (item?.handle_type.equals("psdtoimage")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("PSD转图片")
        } else if (item?.handle_type.equals("img2pdf")) {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("图片转PDF")
        } else if (item?.file_type!!.uppercase(Locale.getDefault()) == "TIF") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("TIF转图片")
        } else if (item?.file_type!!.uppercase(Locale.getDefault()) == "CR2") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("RAW转图片")
        } else if (item?.file_type!!.uppercase(Locale.getDefault()) == "RAF") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("RAW转图片")
        } else if (item?.file_type!!.uppercase(Locale.getDefault()) == "DNG") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("RAW转图片")
        } else if (item?.file_type!!.uppercase(Locale.getDefault()) == "OFD") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("OFD转图片")
        } else if (item?.file_type!!.uppercase(Locale.getDefault()) == "GIF") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("GIF转图片")
        } else if (item?.file_type!!.uppercase(Locale.getDefault()) == "HEIC") {
            function_name!!.setVisibility(View.VISIBLE)
            function_name.setText("HEIC转图片")
        } else {
            // This branch is reached only when no label matched. The file_type checks above use
            // !!, so a null file_type throws once the handle_type checks have all failed.
            function_name!!.setVisibility(View.GONE)
        }

        // 格式化时间
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createtime must be non-null; it is shown in "yyyy-MM-dd HH:mm" form.
        helper?.setText(R.id.item_files_list1_time, DateUtils.formatTime(item?.createtime!! * 1000, sdf))

        // 格式化文件大小
        val size1 = item?.new_file_size

        // new_file_size must be non-null even for the two handle types that don't display it.
        val filesize = CommonUtils.formatFileSize(size1!!)

        // 处理特殊类型的文件大小显示
        if (item?.handle_type == "imagetoexcel" || item?.handle_type == "imagetoword") {
            // For imagetoexcel and imagetoword, the size is read from the file in downloadDir
            // under textNameAll. The server-reported size is ignored for
            // these.
            helper?.setText(
                R.id.item_files_list1_size,
                CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + textNameAll))
            )
        } else {
            helper?.setText(R.id.item_files_list1_size, filesize)
        }

        LogUtil.log("sizesize:" + size1)

        val view1 = helper?.getView<View>(R.id.item_files_list1_read_view)
        // The read marker is hidden on every bind.
        view1?.setVisibility(View.GONE)

        // 删除按钮点击事件
        delete?.setOnClickListener {
            s?.quickClose()

            // localPath is passed unchecked; it may be empty or null when nothing was downloaded.
            val a = item?.localPath

            // 显示删除确认对话框
            fragment.showDeleteLocalDialog(a, helper!!.getLayoutPosition(), item?.file_key!!)
        }

        // 重命名按钮点击事件
        gaiming?.setOnClickListener {
            s?.quickClose()
            // Rename is reachable only through code that makes gaiming visible, because convert()
            // hides it on every bind.
            fragment.showRenameDialog(item?.file_key!!, helper!!.getLayoutPosition())
        }

        fenxiang = helper?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
        fenxiang?.setVisibility(View.VISIBLE)

        // 图片文件夹类型不显示文件大小
        if (fileExtensions.contains(fileExtension1)) {
            // Other rows set the size view back to VISIBLE.
            size?.setVisibility(View.GONE)
        } else {
            size?.setVisibility(View.VISIBLE)
        }

        // "更多"按钮点击事件
        more?.setOnClickListener {
            // 检查是否可以分享
            if (
                !fragment.isFileDownloaded(textNameAll) &&
                (item?.status == "5" || ChannelUtils.isEmpty(item?.server))
            ) {
                // Sharing is blocked for rows that aren't downloaded when status is "5" or
                // ServerUtils.isRestricted(server) is true.
                fragment.canShare = (false)
                LogUtil.log("isCanShare4:" + fragment.canShare)
            } else if (
                !fragment.isFileDownloaded(textNameAll) &&
                (item?.handle_type == "pdf2zip" || item?.handle_type == "videocompress" || item?.handle_type == "imagesign")
            ) {
                // Sharing is also blocked for rows that aren't downloaded when handle_type is
                // pdf2zip, videocompress or imagesign.
                fragment.canShare = (false)
                LogUtil.log("isCanShare3:" + fragment.canShare)
            } else {
                // Any other case allows sharing, including every downloaded file.
                fragment.canShare = (true)
                LogUtil.log("isCanShare2:" + fragment.canShare)
            }

            // 对于图片文件夹类型特殊处理
            if (b) {
                size?.setVisibility(View.GONE)
                fenxiang?.setVisibility(View.GONE)
                // Folder-image rows override the checks above and always allow sharing. They also
                // hide the size and quick-share views.
                fragment.canShare = (true)
                LogUtil.log("isCanShare:" + fragment.canShare)
            }

            // Called before the fields below are assigned. The fragment's fields hold the tapped
            // row's values only once showAsDropDown runs.
            fragment.openSharePopup()

            LogUtil.log("isCanShare5:" + fragment.canShare)

            // 设置分享相关信息
            fragment.fileName = (textNameAll)

            fragment.shareFileName = (item?.new_file_name!!)

            fragment.handleType = (item?.handle_type!!)

            fragment.fileKey = (item?.file_key!!)

            fragment.selectedPosition = (helper!!.getLayoutPosition())

            // filePath receives the record's id, not a path.
            fragment.filePath = (item?.id!!)

            // shareText receives the download URL, and the !! throws if it is null.
            fragment.shareText = (item?.downloadurl!!)

            // 显示分享菜单
            val sharePopup = fragment.sharePopup
            // Anchored to the "more" icon and shifted 115dp left and 32dp up.
            sharePopup?.showAsDropDown(
                more,
                DensityUtil.dp2px(-115f),
                DensityUtil.dp2px(-32f)
            )
        }

        // 分享按钮点击事件（快速分享）
        fenxiang?.setOnClickListener {
            // Quick share needs the display name to be downloaded. A downloaded file that isn't an
            // image does nothing and shows no toast.
            if (fragment.isFileDownloaded(textNameAll)) {
                // 检查图片文件
                val fileExtensions1 = FileTypeHelper.imageExts.uppercase(Locale.getDefault())
                val fileExtension2 = CommonUtils.getFileExtension(item?.new_file_name).uppercase(Locale.getDefault())
                if (fileExtensions1.contains(fileExtension2)) {
                    // The file is checked at localPath, not at the downloadDir name that was used
                    // for the download check.
                    if (File(item?.localPath).exists()) {
                        // 创建分享Intent
                        val shareIntent = Intent(Intent.ACTION_SEND)

                        // 1. 使用 FileProvider 的 authority
                        val packageName = fragment.activity!!.getPackageManager()
                            .getPackageInfo(fragment.activity!!.getPackageName(), 0).packageName
                        // Must match the authority of a FileProvider declared for this package, or
                        // getUriForFile throws.
                        val fileProviderAuthority: String = packageName + ".fileprovider"

                        // 2. 使用 FileProvider.getUriForFile 将本地文件转换为 content:// URI
                        val contentUri: Uri?
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Android 7.0 及以上版本
                            contentUri = FileProvider.getUriForFile(
                                fragment.activity!!,  // Context
                                fileProviderAuthority,  // authority
                                File(item?.localPath)
                            ) // 要分享的文件
                        } else {
                            // Android 6.0 及以下版本
                            contentUri = Uri.fromFile(File(item?.localPath))
                        }

                        // 3. 将 content:// URI 放入 Intent
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)

                        // 4. 动态获取文件的 MIME 类型
                        val mimeType: String = FileTypeHelper.getInstance()
                            .getMimeType(item?.new_file_name)
                        // The MIME type comes from the server name's extension, not from the local
                        // file.
                        shareIntent.setType(mimeType)

                        // The chooser title embeds the local display name.
                        fragment.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "分享" + textNameAll + "到"
                            )
                        )

                        // Recorded after the chooser has been started, whatever the user then
                        // picks.
                        fragment.recordShareEvent(item?.new_file_name!!)
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            } else {
                ToastUtil.show("本地文件不存在!")
            }
        }

        // 条目点击
        val helper1 = helper?.getView<LinearLayout>(R.id.item_files_list1_layout)

        // 图片预览点击事件
        if (helper1 != null) {
            // Preview opens only for downloaded image files that aren't TIFF-like; every other
            // case shows a toast.
            helper1.setOnClickListener {
                // 检查是否为本地文件
                if (fragment.isFileDownloaded(textNameAll)) {
                    // 检查图片文件
                    val fileExtensions1 = FileTypeHelper.imageExts.uppercase(Locale.getDefault())
                    val fileExtension2 = CommonUtils.getFileExtension(item?.new_file_name).uppercase(Locale.getDefault())
                    if (fileExtensions1.contains(fileExtension2)) {
                        // 检查是否为TIFF等不支持的格式
                        if (FileTypeHelper.getInstance().isTiffLikeImage(item?.new_file_name)) {
                            ToastUtil.show("该文件不支持预览!")
                            // Stops here so openImagePreview is never reached for TIFF-like
                            // images.
                            return@setOnClickListener
                        }

                        // 检查本地文件是否存在
                        if (item?.localPath!!.length > 0) {
                            // handle_type is passed along so the preview can act on how the file
                            // was produced.
                            fragment.openImagePreview(item?.localPath, item?.handle_type)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    } else {
                        ToastUtil.show("该文件不支持预览!")
                    }
                } else {
                    val fileExtensions1 = FileTypeHelper.imageExts.uppercase(Locale.getDefault())
                    val fileExtension2 = CommonUtils.getFileExtension(item?.new_file_name).uppercase(Locale.getDefault())
                    // Both branches show the same missing-file toast whatever the extension.
                    if (fileExtensions1.contains(fileExtension2)) {
                        ToastUtil.show("本地文件不存在!")
                    } else {
                        ToastUtil.show("本地文件不存在!")
                    }
                }
            }
        }

        // 加载图片到ImageView
        // 检查文件是否存在

        if (filename2.exists()) {
            // 特殊处理TIFF等格式
            if (FileTypeHelper.getInstance().isTiffLikeImage(textNameAll)) {
                // TIFF-like files get an empty path, with R.drawable.jpg passed as the
                // placeholder.
                ImageLoader2.load(
                    "",
                    helper?.getView<ImageView>(R.id.item_files_list1_image),
                    R.drawable.jpg
                )
            } else {
                // Loads the local file itself as the thumbnail.
                ImageLoader2.load(
                    App.downloadDir + textNameAll,
                    helper?.getView<ImageView>(R.id.item_files_list1_image),
                    R.drawable.jpg
                )
            }
        } else {
            // Rows with no local copy get the same empty path and R.drawable.jpg placeholder.
            ImageLoader2.load(
                "",
                helper?.getView<ImageView>(R.id.item_files_list1_image),
                R.drawable.jpg
            )
        }
    }

}
