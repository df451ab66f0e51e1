/*
 * Binds each file record to a swipeable list row and sends the row's buttons to handlers that call
 * back into the owning FilesFragment. convert builds a display filename from the record's name, id
 * and createtime. That name decides whether a local copy exists, and so which size, thumbnail,
 * function label and unread dot the row shows. The click listeners capture the same filename, so
 * share, delete, the more menu and item taps resolve files under App.downloadDir, or the DCIM
 * path for images, the same way the row displayed them. Shared state such as the share flag lives
 * in the fragment.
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
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.ImageFolderYulanActivity
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.TbsWebviewActivity
import com.example.yinleme.zhuanzhuandashi.bean.FilesListBean
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import java.io.File
import java.text.SimpleDateFormat
import unnamed.ChannelUtils
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.DensityUtil
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.LogUtil
import unnamed.ToastUtil

/**
 * 文件列表适配器
 */
class FilesListAdapter(
        private val fragment: FilesFragment,
        data: MutableList<FilesListBean.Data.mData>
) : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1, data) {

    /**
     * Runs each time a row is bound, and every listener is set again on each bind, so a recycled
     * view does not keep closures over the previous record. item and item.new_file_name must be
     * non-null, because both are dereferenced with !! at once.
     */
    public override fun convert(helper: BaseViewHolder?, item: FilesListBean.Data.mData?) {
        val item_files_list1_swipemenu = helper?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
        val item_files_list1_delete = helper?.getView<Button>(R.id.item_files_list1_delete)
        val item_files_list1_gaiming = helper?.getView<Button>(R.id.item_files_list1_gaiming)
        val item_files_list1_name = helper?.getView<TextView>(R.id.item_files_list1_name)
        val item_files_list1_image = helper?.getView<ImageView>(R.id.item_files_list1_image)
        val item_files_list1_size = helper?.getView<TextView>(R.id.item_files_list1_size)
        val item_files_list1_fenxiang = helper?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
        val item_files_list1_more = helper?.getView<ImageView>(R.id.item_files_list1_more)
        val item_files_list1_function_name = helper?.getView<TextView>(R.id.item_files_list1_function_name)
        val item_files_list1_image_num = helper?.getView<TextView>(R.id.item_files_list1_image_num)
        item_files_list1_name?.isSelected = true  // 选中状态用于Marquee
        var name = item!!.new_file_name
        var endFileName = name!!
        // 去掉文件后缀
        if (endFileName!!.contains(".")) {
            // Cuts at the first dot, not the last, so "report.v2.pdf" becomes "report", while end
            // still holds the type taken from the full name.
            endFileName = endFileName!!.substring(0, endFileName!!.indexOf("."))
        }
        var end = CommonUtils.getFileExtension(name)

        // 调试日志：记录文件名信息
        LogUtil.log("p1?.new_file_name:" + item.new_file_name + "----end:" + end + "-----p1?.handle_type:" + item.handle_type)
        var filename: String
        // 图片文件夹取去掉后缀的名称，其余文件拼接 id 和创建时间，本地不存在时使用原文件名
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item!!.new_file_name).toUpperCase())) {
            LogUtil.log("filenamefilename111:" + name)
            filename = endFileName
        } else {
            // Example: "report.pdf" with id 42 and createtime 1600 gives "report_42_1600."
            // followed by the value in end, so the dot before the type is added here.
            filename = endFileName + "_" + item!!.id + "_" + item.createtime + "." + end
            // Only the composed name is checked on disk. When it is absent, new_file_name is used
            // as is, and every later existence and isFileDownloaded check works with whichever
            // name was chosen here.
            if (!File(App.downloadDir + filename).exists()) {
                filename = item.new_file_name!!

            }
        }
        LogUtil.log("filenamefilename:" + filename)
        //设置文件名称
        item_files_list1_name?.text = filename

        // The label branches are tested in order and the first match wins. A file_key containing
        // "/" overrides any handle_type, and handle_type overrides file_type. For file_key "u/abc"
        // the label is "abc", the text after the first slash.
        if (item.file_key!!.contains("/")) {
            val substring = item.file_key!!.substring(item.file_key!!.indexOf("/") + 1, item.file_key!!.length)
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = substring
        } else if (item.handle_type.equals("pdf2img")) {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "PDF转图片"
        } else if (item.handle_type.equals("word2img")) {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "Word转图片"
        } else if (item.handle_type.equals("ppt2img")) {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "PPT转图片"
        } else if (item.handle_type.equals("excel2img")) {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "Excel转图片"
        } else if (item.handle_type.equals("cad2img")) {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "CAD转图片"
        } else if (item.handle_type.equals("psdtoimage")) {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "PSD转图片"
        } else if (item.handle_type.equals("img2pdf")) {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "图片转PDF"
        } else if (item.file_type!!.toUpperCase() == "TIF") {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "TIF转图片"
        } else if (item.file_type!!.toUpperCase() == "CR2" || item.file_type!!.toUpperCase() == "RAF" || item.file_type!!.toUpperCase() == "DNG") {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "RAW转图片"
        } else if (item.file_type!!.toUpperCase() == "OFD") {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "OFD转图片"
        } else if (item.file_type!!.toUpperCase() == "GIF") {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "GIF转图片"
        } else if (item.file_type!!.toUpperCase() == "HEIC") {
            item_files_list1_function_name!!.visibility = View.VISIBLE
            item_files_list1_function_name.text = "HEIC转图片"
        } else {
            // Set to GONE explicitly so a recycled row that showed a label for an earlier record
            // does not keep it.
            item_files_list1_function_name!!.visibility = View.GONE
        }


        //设置文件日期
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createtime holds seconds and DateUtils.format receives milliseconds, so a createtime of
        // 1600 becomes 1600000.
        val data = DateUtils.formatTime(item.createtime!! * 1000L, simpleDateFormat)
        helper?.setText(R.id.item_files_list1_time, data)
        //获取文件大小
        if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item!!.new_file_name).toUpperCase())) {
            item_files_list1_image_num!!.visibility = View.GONE

            //判断文件类型
            if (FileTypeHelper.getInstance().isTiffLikeImage(item!!.new_file_name)) {
                //获取文件大小
                if (fragment.isFileDownloaded(filename)) {
                    // A downloaded image may sit in App.downloadDir or in the DCIM path. The
                    // download folder is tried first and DCIM is the fallback, the same order
                    // onShareClick and onItemClick use.
                    val file = File(App.downloadDir + filename)
                    if (!file.exists()) {
                        helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + filename)))
                    } else {
                        helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + filename)))
                    }
                } else {
                    // Without a server value the size text is cleared instead of showing
                    // new_file_size. With one, new_file_size must be non-null and numeric for
                    // toLong.
                    if (ChannelUtils.isEmpty(item!!.server)) {
                        helper?.setText(R.id.item_files_list1_size, "")
                    } else {
                        helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item!!.new_file_size!!.toLong()))
                    }
                }
                // Tiff-like images always get the jpg placeholder as thumbnail, whether or not a
                // local copy exists; only the size text depends on where the file is.
                ImageLoader2.load("", item_files_list1_image, R.drawable.jpg)

            } else {
                //获取文件大小
                if (fragment.isFileDownloaded(filename)) {
                    val file = File(App.downloadDir + filename)
                    if (!file.exists()) {
                        helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + filename)))
                        // The rounded thumbnail, radius 5, is read from the same path the size
                        // came from, so size and picture describe the same file.
                        ImageLoader2.load(CommonUtils.getDcimPath() + filename, item_files_list1_image, R.drawable.jpg, 5)
                    } else {
                        helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + filename)))
                        ImageLoader2.load(App.downloadDir + filename, item_files_list1_image, R.drawable.jpg, 5)
                    }
                } else {
                    if (ChannelUtils.isEmpty(item!!.server)) {
                        helper?.setText(R.id.item_files_list1_size, "")
                        ImageLoader2.load("", item_files_list1_image, R.drawable.jpg)
                    } else {
                        // Even with status "5", the size below still comes from new_file_size.
                        if (item!!.status == "5") {
                            //状态为5时加载默认图片
                            ImageLoader2.load("", item_files_list1_image, R.drawable.jpg)
                        } else {
                            //加载网络图片
                            ImageLoader2.load(item!!.fileurl, item_files_list1_image, R.drawable.jpg)
                        }
                        helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item!!.new_file_size!!.toLong()))
                    }
                }
            }
        } else {
            // A folder image is a directory named by filename under App.downloadDir. Its first
            // listFiles entry becomes the thumbnail and the entry count becomes the badge, so 3
            // entries show "3张图".
            if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item!!.new_file_name).toUpperCase())) {
                val folderPath = App.downloadDir + filename
                val parentDocumentFolder = File(folderPath)
                // 检查文件夹是否存在且是否为目录
                if (parentDocumentFolder.exists() && parentDocumentFolder.isDirectory) {
                    // 获取文件夹内的图片文件
                    val imageFiles: List<File> = parentDocumentFolder.listFiles().toList()

                    if (imageFiles.isNotEmpty()) {
                        //文件是否存在
                        if (imageFiles[0].exists()) {
                            ImageLoader2.load(imageFiles.get(0), item_files_list1_image, R.drawable.wenjianjia, 5)

                        } else {
                            ImageLoader2.load(R.drawable.wenjianjia, item_files_list1_image, R.drawable.wenjianjia)
                        }

                        item_files_list1_image_num!!.visibility = View.VISIBLE
                        item_files_list1_image_num.text = imageFiles.size.toString() + "张图"
                    } else {
                        // 文件夹为空
                        item_files_list1_image_num!!.visibility = View.GONE
                        ImageLoader2.load(R.drawable.wenjianjia, item_files_list1_image, R.drawable.wenjianjia)
                    }
                } else {
                    // 文件夹不存在或不是目录
                    item_files_list1_image_num!!.visibility = View.GONE
                    ImageLoader2.load(R.drawable.wenjianjia, item_files_list1_image, R.drawable.wenjianjia)
                }
            } else {
                item_files_list1_image_num!!.visibility = View.GONE
                helper?.let {
                    // Types other than images and image folders get a type icon rather than a
                    // preview. The icon depends on both the type and fragment.viewType.
                    it.getView<ImageView>(R.id.item_files_list1_image)?.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(fragment.activity, CommonUtils.getFileExtension(item.new_file_name), fragment.viewType))
                }
            }

            // For non-image rows without a server value, only a downloaded local copy can give a
            // size; otherwise the text is blank. imagetoexcel and imagetoword results are measured
            // from the local file named filename. All others use new_file_size.
            if (ChannelUtils.isEmpty(item!!.server)) {
                if (fragment.isFileDownloaded(filename)) {
                    helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + filename)))
                } else {
                    helper?.setText(R.id.item_files_list1_size, "")
                }
            } else if (item.handle_type == "imagetoexcel" || item.handle_type == "imagetoword") {
                //获取文件大小
                helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.downloadDir + filename)))
            } else {
                helper?.setText(R.id.item_files_list1_size, CommonUtils.formatFileSize(item.new_file_size!!.toLong()))

            }
        }

        // 设置红点视图
        val read_view = helper?.getView<View>(R.id.item_files_list1_read_view)
        // The red dot shows while isread is 0. onItemClick asks the fragment to mark such records
        // read.
        if (item != null && item.isread == 0) {
            read_view?.visibility = View.VISIBLE
        } else {
            read_view?.visibility = View.GONE
        }

        // 重命名按钮点击事件
        item_files_list1_gaiming?.setOnClickListener { view ->
            onRenameClick(item_files_list1_swipemenu, fragment, item, helper, view)
        }

        // 删除按钮点击事件
        item_files_list1_delete?.setOnClickListener { view ->
            onDeleteClick(item_files_list1_swipemenu, fragment, item, helper, filename, view)
        }

        // 图片文件夹隐藏文件大小
        item_files_list1_fenxiang?.visibility = View.VISIBLE
        if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item!!.new_file_name).toUpperCase())) {
            // This hides the size text that the branches above wrote for folder images.
            item_files_list1_size?.visibility = View.GONE
        } else {
            item_files_list1_size?.visibility = View.VISIBLE
        }

        // 分享按钮点击事件
        item_files_list1_fenxiang?.setOnClickListener { view ->
            onShareClick(fragment, filename, item, view)
        }

        // 更多按钮点击事件
        item_files_list1_more?.setOnClickListener { view ->
            showMoreMenu(fragment, filename, item, item_files_list1_size, item_files_list1_fenxiang, helper, item_files_list1_more, view)
        }

        // 条目点击事件
        val file_layout = helper?.getView<LinearLayout>(R.id.item_files_list1_layout)
        // helper.layoutPosition is read inside each handler at click time, not at bind time, so it
        // gives the row's position when it is tapped even if the list shifted after binding.
        file_layout?.setOnClickListener { view ->
            onItemClick(item, fragment, helper, filename, view)
        }
    }

    /**
     * 伴生对象，包含静态辅助方法
     */
    companion object {
        /**
         * 删除按钮点击事件处理器
         */
        private fun onDeleteClick(
                swipeMenuLayout: SwipeMenuLayout?,
                fragment: FilesFragment,
                item: FilesListBean.Data.mData?,
                helper: BaseViewHolder?,
                filename: String,
                view: View
        ) {
            // The dialog receives the record id, the row's current position, the display filename,
            // file_key and handle_type. file_key and handle_type must be non-null, or !! throws
            // before the dialog opens.
            swipeMenuLayout?.quickClose()
            fragment.showDeleteDialog(
                    item?.id,
                    helper!!.layoutPosition,
                    filename,
                    item!!.file_key!!,
                    item.handle_type!!
            )
        }

        /**
         * 重命名按钮点击事件处理器
         */
        private fun onRenameClick(
                swipeMenuLayout: SwipeMenuLayout?,
                fragment: FilesFragment,
                item: FilesListBean.Data.mData?,
                helper: BaseViewHolder?,
                view: View
        ) {
            swipeMenuLayout?.quickClose()
            // Rename is keyed by file_key and the current row position; no display filename is
            // passed.
            fragment.showRenameDialog(item!!.file_key!!, helper!!.layoutPosition)
        }

        /**
         * 分享按钮点击事件处理器
         */
        private fun onShareClick(
                fragment: FilesFragment,
                filename: String,
                item: FilesListBean.Data.mData?,
                view: View
        ) {
            // A downloaded file is shared as a stream. Otherwise only the record's downloadurl is
            // shared, as plain text.
            if (fragment.isFileDownloaded(filename)) {
                //判断是否已下载后 图片在不同的目录
                val filePath = if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
                    //判断文件是否存在于 App.downloadDir
                    val imgFile = File(App.downloadDir + filename)
                    // Images look in App.downloadDir first and then the DCIM path. All other
                    // types are expected in App.downloadDir only.
                    if (imgFile.exists()) {
                        App.downloadDir + filename
                    } else {
                        CommonUtils.getDcimPath() + filename
                    }
                } else {
                    App.downloadDir + filename
                }

                val shareIntent = Intent(Intent.ACTION_SEND)
                // Looks up the package info of the app's own package to get its package name. The
                // FileProvider authority is that name plus ".fileprovider", so it must match the
                // authority declared for the provider.
                val packageName = fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0).packageName

                // Android 7.0及以上使用FileProvider获取Uri
                val shareFileUri: Uri
                shareFileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                            fragment.activity!!,
                            packageName + ".fileprovider",
                            File(filePath)
                    )
                } else {
                    Uri.fromFile(File(filePath))
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri)
                // 设置分享文件的MIME类型
                shareIntent.type = FileTypeHelper.getInstance().getMimeType(item?.new_file_name)
                // 创建分享对话框并启动分享Activity
                fragment.startActivity(Intent.createChooser(shareIntent, "分享" + filename + "到"))
                // The share event is recorded right after the chooser is started, whether or not
                // the user picks a target. new_file_name must be non-null.
                fragment.recordShareEvent(item?.new_file_name!!)
            } else {
                val downloadUrl = item?.downloadurl
                // 创建分享Intent
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_TEXT, downloadUrl)
                // 设置分享类型为文本
                shareIntent.type = "text/plain"
                // 创建分享对话框并启动分享Activity
                fragment.startActivity(Intent.createChooser(shareIntent, "分享到"))
                fragment.recordShareEvent(item?.new_file_name!!)
            }
        }

        /**
         * 显示更多菜单
         */
        private fun showMoreMenu(
                fragment: FilesFragment,
                filename: String,
                item: FilesListBean.Data.mData?,
                item_files_list1_size: TextView?,
                item_files_list1_fenxiang: RelativeLayout?,
                helper: BaseViewHolder?,
                item_files_list1_more: ImageView?,
                view: View
        ) {
            // 未下载且状态为5或没有服务器地址，或为特定处理类型时不可分享
            if (!fragment.isFileDownloaded(filename) && (item?.status == "5" || ChannelUtils.isEmpty(item?.server))) {
                // Example: a record that is not downloaded and has status "5" cannot be shared
                // even if it has a server. Once the file is downloaded, status and server no
                // longer matter here.
                fragment.canShare = false
                LogUtil.log("isCanShare4:" + fragment.canShare)
            } else {
                // These handle types can be shared only after download. A downloaded pdf2zip
                // result falls to the else branch and can be shared.
                if (!fragment.isFileDownloaded(filename) && (item?.handle_type == "pdf2zip" || item?.handle_type == "videocompress" || item?.handle_type == "imagesign")) {
                    fragment.canShare = false
                    LogUtil.log("isCanShare3:" + fragment.canShare)
                } else {
                    fragment.canShare = true
                    LogUtil.log("isCanShare2:" + fragment.canShare)
                }
            }
            //判断文件类型，如果是图片文件夹隐藏大小和分享按钮
            if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
                // Folder images end with canShare set to true, overriding both checks above. They
                // also lose the size and share views on this row.
                item_files_list1_size?.visibility = View.GONE
                item_files_list1_fenxiang?.visibility = View.GONE
                fragment.canShare = true
                LogUtil.log("isCanShare:" + fragment.canShare)
            }
            // The share flag is settled before showSharePopup is called. The fields below are
            // stored on the fragment before showAsDropDown, so the popup appears only after the
            // fragment holds this row's names, key, position, id and link. new_file_name,
            // handle_type, file_key, id and downloadurl must be non-null, or the matching !!
            // throws.
            fragment.showSharePopup()
            LogUtil.log("isCanShare5:" + fragment.canShare)
            fragment.fileName = filename
            fragment.shareFileName = item?.new_file_name!!
            fragment.handleType = item.handle_type!!
            fragment.fileKey = item.file_key!!
            fragment.selectedPosition = helper!!.layoutPosition
            fragment.filePath = item.id!!
            fragment.shareText = item.downloadurl!!
            // The popup is anchored below the more icon, offset by -115 dp horizontally and -32 dp
            // vertically, converted to pixels for the screen density.
            fragment.sharePopup?.showAsDropDown(item_files_list1_more, DensityUtil.dp2px(-115.0f), DensityUtil.dp2px(-32.0f))
        }

        /**
         * 条目点击事件处理器
         */
        private fun onItemClick(
                item: FilesListBean.Data.mData?,
                fragment: FilesFragment,
                helper: BaseViewHolder?,
                filename: String,
                view: View
        ) {
            // 设置已读状态
            if (item != null && item.isread == 0) {
                // markAsRead receives file_key and the current position. The rest of the tap is
                // handled regardless.
                fragment.markAsRead(item.file_key, helper!!.layoutPosition)
            }

            //判断文件类型 如果是压缩文件，就解压，并且展示解压后的图片

            if (CommonUtils.getFileExtension(item?.new_file_name).isNotEmpty() && FileTypeHelper.archiveExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
                // Archive types always return from this branch. extractPath is filename up to its
                // first dot, so "out_42_1600.zip" gives App.downloadDir + "out_42_1600".
                // A name without a type is no archive, so filename holds a dot here.
                val extractPath = App.downloadDir + filename.substring(0, filename.indexOf("."))
                // 解压目录
                val extractDir = File(extractPath)
                val zipFile = File(App.downloadDir + filename)
                // Archives produced by image conversions open directly in ImageFolderYulanActivity
                // with the archive path, without extracting. extractDir and zipFile are used only
                // by the other branch.
                if (item?.handle_type == "pdf2jpg"
                        || item?.handle_type == "pdf2img"
                        || item?.handle_type == "pdfextractimage"
                        || item?.handle_type == "extractimage"
                        || item?.handle_type == "word2img"
                        || item?.handle_type == "ppt2img"
                        || item?.handle_type == "excel2img"
                        || item?.handle_type == "img2img"
                        || item?.handle_type == "cad2img"
                        || item?.handle_type == "cad2img"
                ) {
                    val intent = Intent(fragment.mainActivity, ImageFolderYulanActivity::class.java)
                    intent.putExtra("path", App.downloadDir + filename)
                    intent.putExtra("title", "预览图片")  // 使用title参数
                    intent.putExtra("password", "")
                    intent.putExtra("handle_type", item?.handle_type)
                    fragment.startActivity(intent)
                } else {
                    // For other archives, an existing extraction directory is reused, so
                    // extraction runs only while that directory is missing. Without a local
                    // archive, an earlier extraction can still be opened.
                    if (fragment.isFileDownloaded(filename)) {
                        // 检查解压目录是否存在
                        if (extractDir.exists() && extractDir.isDirectory) {
                            // 如果目录存在，直接查看CAD列表
                            fragment.openCadList(extractPath, item?.handle_type)
                        } else {
                            // 目录不存在，执行解压操作
                            if (extractDir.exists()) {
                                // A plain file occupying extractPath is removed first so the
                                // extraction can create a directory at that path.
                                extractDir.delete() // 删除同名文件
                            }

                            // 解压文件
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // An extraction failure is caught, shown as a toast, and
                                // openCadList is not called.
                                try {
                                    CommonUtils.unzipGbkToDirectory(zipFile, extractPath)
                                    ToastUtil.show("解压成功!")
                                    // 解压完成后查看CAD列表
                                    fragment.openCadList(extractPath, item?.handle_type)
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            } else {
                                try {
                                    CommonUtils.unzipEntriesToDirectory(File(App.downloadDir + filename), extractPath)
                                    ToastUtil.show("解压成功!")
                                    // 解压完成后查看CAD列表
                                    fragment.openCadList(extractPath, item?.handle_type)
                                } catch (e: Exception) {
                                    ToastUtil.show("解压失败!")
                                }
                            }
                        }
                    } else {
                        // 本地文件不存在，检查解压目录是否已存在
                        if (extractDir.exists()) {
                            // 如果目录存在，直接查看CAD列表
                            fragment.openCadList(extractPath, item?.handle_type)
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                    return
                }

                return
            }
            // Downloaded files are tried in this order: documents FileTypeHelper supports, zip
            // results of image conversions, CAD drawings, single images, then image folders.
            // Anything else shows the "not supported" toast.
            if (fragment.isFileDownloaded(filename)) {
                if (FileTypeHelper.getInstance().isSupportedDocument(CommonUtils.getFileExtension(item?.new_file_name))) {
                    val docIntent = Intent(fragment.activity, TbsWebviewActivity::class.java)
                    docIntent.putExtra("path", App.downloadDir + filename)
                    docIntent.putExtra("password", "")
                    docIntent.putExtra("title", "文件库")
                    docIntent.putExtra("handle_type", item?.handle_type)
                    fragment.startActivity(docIntent)
                } else {
                    // Matches when the upper-cased type contains "ZIP". The handle-type list here
                    // has no cad2img entry, unlike the list in the archive branch.
                    if (CommonUtils.getFileExtension(item?.new_file_name).toUpperCase().contains("zip".toUpperCase()) && (item?.handle_type == "pdf2jpg"
                                    || item?.handle_type == "pdf2img"
                                    || item?.handle_type == "pdfextractimage"
                                    || item?.handle_type == "extractimage"
                                    || item?.handle_type == "word2img"
                                    || item?.handle_type == "ppt2img"
                                    || item?.handle_type == "excel2img"
                                    || item?.handle_type == "img2img")) {
                        val intent = Intent(fragment.activity, ImageFolderYulanActivity::class.java)
                        intent.putExtra("path", App.downloadDir + filename)
                        intent.putExtra("title", "预览图片")  // 使用title参数
                        intent.putExtra("password", "")
                        intent.putExtra("handle_type", item?.handle_type)
                        fragment.startActivity(intent)
                    } else if (listOf("DWG", "DXF", "DWF").contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        val packageName = fragment.activity!!.packageManager.getPackageInfo(fragment.activity!!.packageName, 0).packageName
                        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val authority = packageName + ".fileprovider"
                            FileProvider.getUriForFile(fragment.activity!!, authority, File(App.downloadDir + filename))
                        } else {
                            Uri.fromFile(File(App.downloadDir + filename))
                        }
                        // NEW_TASK together with CLEAR_TASK starts the viewer in a fresh task,
                        // clearing any existing task for it. The read grant lets the receiving app
                        // open the content Uri.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(contentUri, FileTypeHelper.getInstance().getMimeType(item?.new_file_name))
                        fragment.startActivity(intent)
                    } else {

                        if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
                            // 预览图片
                            if (FileTypeHelper.getInstance().isTiffLikeImage(item?.new_file_name)) {
                                ToastUtil.show("该文件不支持预览!")
                            } else {
                                // Same lookup order as the thumbnail: the download folder first,
                                // the DCIM path otherwise.
                                if (File(App.downloadDir + filename).exists()) {
                                    fragment.openImagePreview(App.downloadDir + filename, item?.handle_type)
                                } else {
                                    fragment.openImagePreview(CommonUtils.getDcimPath() + filename, item?.handle_type)
                                }
                            }
                        } else if (FileTypeHelper.imageSuffix.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {
                            // Only an existing, non-empty directory opens the folder preview with
                            // its path and handle_type. A missing directory does nothing, with no
                            // toast.
                            val folderPath = App.downloadDir + filename
                            // 预览图片文件夹
                            val parentDocumentFolder = File(folderPath)
                            // 检查文件夹是否存在且是否为目录
                            if (parentDocumentFolder.exists() && parentDocumentFolder.isDirectory) {
                                // 获取文件夹内的图片文件
                                val imageFiles: List<File> = parentDocumentFolder.listFiles().toList()
                                // 如果文件夹内有图片文件
                                if (imageFiles.isNotEmpty()) {

                                    // 打开图片预览
                                    val intent = Intent(fragment.activity, ImageFolderYulanActivity::class.java)
                                    intent.putExtra("path", App.downloadDir + filename)
                                    intent.putExtra("title", "预览图片")
                                    // 设置处理类型
                                    intent.putExtra("handle_type", item?.handle_type)
                                    fragment.startActivity(intent)
                                } else {
                                    // 文件夹为空
                                    ToastUtil.show("本地文件不存在!")
                                }
                            }
                        } else {
                            ToastUtil.show("该文件不支持预览!")
                        }
                    }
                }
            } else {
                // Without a local copy, only ordinary images can be previewed, from fileurl, and
                // only when a server is set and status is not "5". fileurl must then be non-null.
                if (FileTypeHelper.imageExts.toUpperCase().contains(CommonUtils.getFileExtension(item?.new_file_name).toUpperCase())) {

                    // 图片预览
                    if (item?.status == "5" || ChannelUtils.isEmpty(item?.server)) {
                        ToastUtil.show("本地文件不存在!")
                    } else {
                        // 预览图片
                        if (FileTypeHelper.getInstance().isTiffLikeImage(item?.new_file_name)) {
                            ToastUtil.show("该文件不支持预览!")
                        } else {
                            fragment.openImagePreview(item?.fileurl!!, item?.handle_type)
                        }
                    }
                } else {
                    ToastUtil.show("本地文件不存在!")
                }
            }
        }
    }
}
