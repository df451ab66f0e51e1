/*
 * Binds one row of the file list to a server record, choosing what the row shows and what its
 * buttons do. It first derives `filename`, which is the name of the local copy if one exists on
 * disk and the server name otherwise. It then fills the function label, time, size, thumbnail and
 * unread dot, branching on whether the item is an image, an image folder or another type, whether
 * the fragment reports it as downloaded and whether its server is unavailable. The click handlers
 * capture `data` and the bind-time `filename`, and they hand work to the fragment: dialogs, the
 * share popup, marking as read and opening previews. The fragment keeps the shared state
 * (`isCanShare`, `sharePopup` and the values set through its setters) that the more button fills
 * in before it shows the popup.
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
 * 全部文件列表适配器
 */
class FilesListAdapter(
    private val fragment: FilesFragment,
    list: MutableList<FilesListBean.Data.mData>?
) : BaseQuickAdapter<FilesListBean.Data.mData, BaseViewHolder>(R.layout.item_files_list1, list) {

    /**
     * BaseQuickAdapter calls this once for each row it binds, including recycled rows, so every
     * view whose visibility can change gets it set explicitly in each branch. `data` and most of
     * its fields are asserted non-null with `!!`, so a record missing `new_file_name`, `file_key`
     * or `handle_type` throws here.
     */
    override fun convert(holder: BaseViewHolder?, data: FilesListBean.Data.mData?) {
        var timeText: String
        var readView: View?
        var preImagePath: String
        // `helper` stays nullable, so every view lookup below goes through `?.`; the `!!` on views
        // such as `functionText` and `imageNum` means a missing view only fails when that branch
        // runs.
        val helper = holder
        // The swipe menu that reveals delete and rename; both handlers call `quickClose()` on it before
        // opening their dialog.
        val cehuaView = helper?.getView<SwipeMenuLayout>(R.id.item_files_list1_swipemenu)
        val deleteButton = helper?.getView<Button>(R.id.item_files_list1_delete)
        val renameButton = helper?.getView<Button>(R.id.item_files_list1_gaiming)
        val nameView = helper?.getView<TextView>(R.id.item_files_list1_name)
        val imageView = helper?.getView<ImageView>(R.id.item_files_list1_image)
        val sizeText = helper?.getView<TextView>(R.id.item_files_list1_size)
        val moreView = helper?.getView<ImageView>(R.id.item_files_list1_more)
        val functionText = helper?.getView<TextView>(R.id.item_files_list1_function_name)
        // Holds the image count, which is shown only for image-folder rows that have files on
        // disk.
        val imageNum = helper?.getView<TextView>(R.id.item_files_list1_image_num)
        //文件名超出部分,使文件名以'*...'结尾
        nameView?.setSelected(true)

        //文件名
        var filename: String
        // Keeps the part before the first dot as the stem, so "report.v2.pdf" becomes "report". A
        // name without a dot is used whole.
        filename = if (data!!.new_file_name!!.contains(".")) {
            data!!.new_file_name!!.substring(0, data!!.new_file_name!!.indexOf("."))
        } else {
            data!!.new_file_name!!
        }
        // The extension taken from the full server name, reused as the suffix when building the
        // local download name.
        var fileTypeName: String? = CommonUtils.getFileExtension(data!!.new_file_name!!)


        // Image-folder items keep the bare stem, which is the folder name under
        // `App.APP_DOWN_PATH` that the thumbnail code and the preview code look up later.
        filename = if (FileTypeHelper.imageSuffix.uppercase().contains(
                CommonUtils.getFileExtension(data!!.new_file_name!!).uppercase()
            )
        ) { //图片转换出来的文件夹
            filename
        } else {
            //本地已下载的文件名带有id和创建时间
            if (File(App.APP_DOWN_PATH + filename + "_" + data!!.id + "_" + data!!.createtime + "." + fileTypeName).exists()) {
                // A downloaded copy is stored as stem_id_createtime.type. For example "a.pdf" with
                // id 12 and createtime 500 is looked up as "a_12_500.<type>", and when that file
                // exists the row uses this local name.
                filename + "_" + data!!.id + "_" + data!!.createtime + "." + fileTypeName
            } else {
                // With no local copy the full server name is used. From here on `filename` is the
                // key passed to `isFileDownloaded`, the dialogs, sharing and every local path.
                data!!.new_file_name!!
            }
        }
        // The row shows the resolved name, so a downloaded file shows its id and time suffix.
        nameView?.text = filename

        //功能(文件名-图片处理功能)
        if (data!!.file_key!!.contains("/")) {
            // Text after the first slash in `file_key` becomes the label, so "abc/去水印" shows
            // "去水印". This check runs before every `handle_type` and `file_type` check and wins
            // over them.
            val functionName = data!!.file_key!!.substring(
                data!!.file_key!!.indexOf("/") + 1,
                data!!.file_key!!.length
            )
            functionText!!.visibility = View.VISIBLE
            functionText.text = functionName
        } else if (data!!.handle_type.equals("pdf2img")) {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "PDF转图片"
        } else if (data!!.handle_type.equals("word2img")) {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "Word转图片"
        } else if (data!!.handle_type.equals("ppt2img")) {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "PPT转图片"
        } else if (data!!.handle_type.equals("excel2img")) {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "Excel转图片"
        } else if (data!!.handle_type.equals("cad2img")) {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "CAD转图片"
        } else if (data!!.handle_type.equals("psdtoimage")) {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "PSD转图片"
        } else if (data!!.handle_type.equals("img2pdf")) {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "图片转PDF"
        } else if (data!!.file_type!!.uppercase() == "TIF") {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "TIF转图片"
        } else if (data!!.file_type!!.uppercase() == "CR2" || data!!.file_type!!.uppercase() == "RAF") {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "RAW转图片"
        } else if (data!!.file_type!!.uppercase() == "DNG") {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "RAW转图片"
        } else if (data!!.file_type!!.uppercase() == "OFD") {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "OFD转图片"
        } else if (data!!.file_type!!.uppercase() == "GIF") {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "GIF转图片"
        } else if (data!!.file_type!!.uppercase() == "HEIC") {
            functionText!!.visibility = View.VISIBLE
            functionText.text = "HEIC转图片"
        } else {
            // When no rule matches, the label is hidden so that a recycled row does not keep a
            // label from an earlier item.
            functionText!!.visibility = View.GONE
        }

        //时间
        val dfs = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // `createtime` is in seconds and is scaled to milliseconds. The `1000L` literal makes the
        // product a Long, so 500 becomes 500000 ms with no Int overflow.
        timeText = DateUtils.formatTime(data!!.createtime * 1000L, dfs)
        // The time is written through the holder by id rather than through a captured view.
        helper?.setText(R.id.item_files_list1_time, timeText)

        //文件大小
        if (FileTypeHelper.imageExts.uppercase().contains(
                CommonUtils.getFileExtension(data!!.new_file_name).uppercase()
            )
        ) {
            // Image rows never show a folder count.
            imageNum!!.visibility = View.GONE

            // TIFF-like images always get the plain jpg placeholder icon; only the size text
            // differs across the cases below.
            if (FileTypeHelper.getInstance().isTiffLikeImage(data!!.new_file_name)) { //优先判断本地是否已下载
                if (fragment.isFileDownloaded(
                        filename
                    )
                ) {
                    // A downloaded image may sit in the app download folder or in the DCIM folder.
                    // When it is missing from the app folder, its size is read from the DCIM path.
                    if (!File(App.APP_DOWN_PATH + filename).exists()) {
                        helper?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + filename))
                        )
                    } else {
                        helper?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.APP_DOWN_PATH + filename))
                        )
                    }
                    ImageLoader2.load("", helper?.getView<ImageView>(R.id.item_files_list1_image), R.drawable.jpg)
                } else {
                    // The item is not downloaded and its server is unavailable, so the size is
                    // left blank.
                    if (ChannelUtils.isEmpty(data!!.server)) {
                        helper?.setText(R.id.item_files_list1_size, "")
                        ImageLoader2.load("", helper?.getView<ImageView>(R.id.item_files_list1_image), R.drawable.jpg)
                    } else {
                        // With the server available, the size comes from the server record rather
                        // than from disk.
                        helper?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(data!!.new_file_size!!)
                        )
                        ImageLoader2.load("", helper?.getView<ImageView>(R.id.item_files_list1_image), R.drawable.jpg)
                    }
                }
            } else {
                if (fragment.isFileDownloaded(
                        filename
                    )
                ) { //优先判断是否已下载过该预览图
                    // For a downloaded image the thumbnail and the size both come from whichever
                    // of the two folders holds the file, checking the app folder first. The
                    // thumbnail gets rounded corners of 5 and the jpg drawable as placeholder.
                    if (!File(App.APP_DOWN_PATH + filename).exists()) {
                        helper?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(CommonUtils.getDcimPath() + filename))
                        )
                        ImageLoader2.load(
                            CommonUtils.getDcimPath() + filename,
                            helper?.getView<ImageView>(R.id.item_files_list1_image),
                            R.drawable.jpg,
                            5
                        )
                    } else {
                        helper?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.APP_DOWN_PATH + filename))
                        )
                        ImageLoader2.load(
                            App.APP_DOWN_PATH + filename,
                            helper?.getView<ImageView>(R.id.item_files_list1_image),
                            R.drawable.jpg,
                            5
                        )
                    }
                } else {
                    // The image is not downloaded and its server is unavailable, so the row shows
                    // a placeholder and no size.
                    if (ChannelUtils.isEmpty(data!!.server)) {
                        helper?.setText(R.id.item_files_list1_size, "")
                        ImageLoader2.load("", helper?.getView<ImageView>(R.id.item_files_list1_image), R.drawable.jpg)
                    } else {
                        // Status "5" suppresses loading the remote thumbnail from `fileurl`. The
                        // same status also blocks sharing and previewing of items that are not
                        // downloaded, further below.
                        if (data!!.status != "5") {
                            ImageLoader2.load(
                                data!!.fileurl,
                                helper?.getView<ImageView>(R.id.item_files_list1_image),
                                R.drawable.jpg
                            )
                        } else {
                            ImageLoader2.load(
                                "",
                                helper?.getView<ImageView>(R.id.item_files_list1_image),
                                R.drawable.jpg
                            )
                        }
                        helper?.setText(
                            R.id.item_files_list1_size,
                            CommonUtils.formatFileSize(data!!.new_file_size!!)
                        )
                    }
                }
            }
        } else {
            // Non-image rows: image folders get a thumbnail and a count; every other type gets a
            // type icon.
            if (FileTypeHelper.imageSuffix.uppercase()
                    .contains(CommonUtils.getFileExtension(data!!.new_file_name).uppercase())
            ) {
                // The folder path is the download folder plus the stem kept for folder items.
                preImagePath = App.APP_DOWN_PATH + filename
                var preImage: File = File(preImagePath)
                if (preImage.exists() && preImage.isDirectory()) {
                    // `File.listFiles` does not guarantee any order, so the "first" image used as
                    // the thumbnail is whatever the file system lists first.
                    var imagefiles: List<File> = preImage.listFiles().toList()
                    if (imagefiles.isNotEmpty()) {
                        if (imagefiles[0].exists()) {  //预览文件夹第一张图
                            ImageLoader2.load(imagefiles[0], imageView, R.drawable.wenjianjia, 5)
                        } else {
                            ImageLoader2.load(
                                R.drawable.wenjianjia,
                                imageView,
                                R.drawable.wenjianjia
                            )
                        }
                        imageNum!!.visibility = View.VISIBLE
                        // The count covers every entry in the folder, image or not. With 12
                        // entries the label reads "12张图".
                        imageNum.text = "" + imagefiles.size + "张图"
                    } else {
                        imageNum!!.visibility = View.GONE
                        ImageLoader2.load(
                            R.drawable.wenjianjia,
                            imageView,
                            R.drawable.wenjianjia
                        )
                    }
                } else {
                    // When the folder is missing on disk, the row shows the generic folder icon
                    // and no count.
                    imageNum!!.visibility = View.GONE
                    ImageLoader2.load(R.drawable.wenjianjia, imageView, R.drawable.wenjianjia)
                }
            } else {
                // For other types, `FileTypeHelper` chooses the icon from the extension and the
                // fragment's current view type.
                imageNum!!.visibility = View.GONE
                helper?.getView<ImageView>(R.id.item_files_list1_image)
                    ?.setImageDrawable(
                        FileTypeHelper.getInstance()
                            .getFileIcon(
                                fragment.activity,
                                CommonUtils.getFileExtension(data!!.new_file_name),
                                fragment.getViewType()
                            )
                    )
            }


            // Size for non-image rows when the server is unavailable: a downloaded file shows its
            // size on disk; otherwise the size is blank.
            if (ChannelUtils.isEmpty(data!!.server)) {
                if (fragment.isFileDownloaded(
                        filename
                    )
                ) {
                    helper?.setText(
                        R.id.item_files_list1_size,
                        CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.APP_DOWN_PATH + filename))
                    )
                } else {
                    helper?.setText(R.id.item_files_list1_size, "")
                }
            } else {
                // For these two handle types the size is read from the local file named by the
                // resolved `filename`.
                if (data!!.handle_type == "imagetoexcel" || data!!.handle_type == "imagetoword") {
                    helper?.setText(
                        R.id.item_files_list1_size,
                        CommonUtils.formatFileSize(FileSizeHelper.getFileSize(App.APP_DOWN_PATH + filename))
                    )
                } else {
                    // Every other non-image item shows the size reported by the server.
                    helper?.setText(
                        R.id.item_files_list1_size,
                        CommonUtils.formatFileSize(data!!.new_file_size!!)
                    )
                }
            }
        }

        //未读标记
        readView = helper?.getView<View>(R.id.item_files_list1_read_view)
        // `isread` equal to 0 means unread. Any other value hides the dot, which also clears a dot
        // left on a recycled row.
        if (data!!.isread == 0) {
            readView?.visibility = View.VISIBLE
        } else {
            readView?.visibility = View.GONE
        }

        //删除
        deleteButton?.setOnClickListener(View.OnClickListener { view ->
            cehuaView?.quickClose()
            // The layout position is read when the click happens, so it matches the row's current
            // place in the list even if the list changed after binding.
            fragment.showDeleteDialog(
                data!!.id,
                helper!!.getLayoutPosition(),
                filename,
                data!!.file_key!!,
                data!!.handle_type!!
            )
        })

        //改名
        renameButton?.setOnClickListener(View.OnClickListener { view ->
            cehuaView?.quickClose()
            // Renaming is keyed by `file_key` together with the row's current position.
            fragment.showRenameDialog(data!!.file_key!!, helper!!.getLayoutPosition())
        })

        //分享按钮
        var fenxiang = helper?.getView<RelativeLayout>(R.id.item_files_list1_fenxiang)
        fenxiang?.visibility = View.VISIBLE
        // Image-folder rows hide the size text.
        if (FileTypeHelper.imageSuffix.uppercase()
                .contains(CommonUtils.getFileExtension(data!!.new_file_name).uppercase())
        ) {
            sizeText?.visibility = View.GONE
        } else {
            sizeText?.visibility = View.VISIBLE
        }
        // Each press first recomputes the fragment's shared `isCanShare` flag from this row; the
        // first branch that matches decides the value.
        moreView?.setOnClickListener(View.OnClickListener { view ->
            //更多设置按钮
            if ((!fragment.isFileDownloaded(filename) && (data!!.status == "5" || ChannelUtils.isEmpty(
                    data!!.server
                )))
            ) {
                // An item that is not downloaded and is either status "5" or on an unavailable
                // server cannot be shared.
                fragment.isCanShare = false
                LogUtil.log("isCanShare4:" + fragment.isCanShare)
            } else if ((!fragment.isFileDownloaded(filename) && (data!!.handle_type == "pdf2zip" || data!!.handle_type == "videocompress"
                        || data!!.handle_type == "imagesign"))
            ) {
                // Results of pdf2zip, videocompress and imagesign cannot be shared until they are
                // downloaded.
                fragment.isCanShare = false
                LogUtil.log("isCanShare3:" + fragment.isCanShare)
            } else {
                fragment.isCanShare = true
                LogUtil.log("isCanShare2:" + fragment.isCanShare)
            }

            //单独处理图片文件夹分享
            if (FileTypeHelper.imageSuffix.uppercase()
                    .contains(CommonUtils.getFileExtension(data!!.new_file_name).uppercase())
            ) {
                sizeText?.visibility = View.GONE
                fenxiang?.visibility = View.GONE
                // Image folders override the checks above and are always shareable, but the
                // direct-share row is hidden for them.
                fragment.isCanShare = true
                LogUtil.log(
                    "isCanShare:" + fragment.isCanShare
                )
            }
            // The popup is shown only at the end, after the setters below have stored this row's
            // name, type, key, position, id and download URL on the fragment.
            fragment.openSharePopup()
            LogUtil.log("isCanShare5:" + fragment.isCanShare)
            fragment.setFileName(filename)
            fragment.setShareFileName(data!!.new_file_name!!)
            fragment.setHandleType(data!!.handle_type!!)
            fragment.setFileKey(data!!.file_key!!)
            fragment.setSelectedPosition(helper!!.getLayoutPosition())
            // Despite the setter's name, this passes the record id.
            fragment.setFilePath(data!!.id!!)
            fragment.setShareText(data!!.downloadurl!!) //传递分享的数据
            // `dip2px` converts the offsets from dp to pixels. Negative values shift the popup
            // left and up from its default position under the more icon.
            fragment.sharePopup?.showAsDropDown(
                moreView,
                DensityUtil.dp2px(-115F),
                DensityUtil.dp2px(-32F)
            )

        })

        //分享
        fenxiang?.setOnClickListener(View.OnClickListener { view ->
            if (fragment.isFileDownloaded(filename)) { //已下载分享本地文件
                // A downloaded item is shared as the file itself; an item that is not downloaded
                // is shared as its download URL.
                var filepath: String
                if (FileTypeHelper.imageExts.uppercase()
                        .contains(CommonUtils.getFileExtension(data!!.new_file_name).uppercase())
                ) { //是图片,本地不存在时从手机相册读取
                    // Images fall back to the DCIM copy when the app folder has none, matching how
                    // the size and thumbnail were found.
                    filepath = App.APP_DOWN_PATH + filename
                    if (!File(filepath).exists()) {
                        filepath = CommonUtils.getDcimPath() + filename
                    }
                } else {
                    filepath = App.APP_DOWN_PATH + filename
                }
                val shareIntent = Intent(Intent.ACTION_SEND)
                var uri: Uri
                // The package name read back from the PackageManager forms the authority
                // "<package>.fileprovider", which must match a FileProvider declared in the
                // manifest.
                val packageName =
                    fragment.activity!!.packageManager.getPackageInfo(
                        fragment.activity!!.packageName,
                        0
                    ).packageName
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //android7.0及以上
                    uri = FileProvider.getUriForFile(
                        fragment.activity!!, "$packageName.fileprovider",
                        File(filepath)
                    )
                } else {
                    uri = Uri.fromFile(File(filepath))
                }

                //设置分享
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // The MIME type is derived from the server name's extension so that the chooser
                // offers matching apps.
                shareIntent.type = FileTypeHelper.getInstance()
                    .getMimeType(data!!.new_file_name)
                // The chooser title embeds the resolved local name.
                fragment.startActivity(Intent.createChooser(shareIntent, "分享$filename" + "到"))
                fragment.recordShareEvent(data!!.new_file_name!!)
            } else {
                // The item is not downloaded, so only its download link is sent, as plain text.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_TEXT, data!!.downloadurl)
                shareIntent.type = "text/plain"
                fragment.startActivity(Intent.createChooser(shareIntent, "分享到"))
                // The share event is recorded with the server name in both branches.
                fragment.recordShareEvent(data!!.new_file_name!!)
            }
        })

        //点击跳转预览界面
        helper?.getView<LinearLayout>(R.id.item_files_list1_layout)?.let { itemFilesList1Layout ->
            itemFilesList1Layout.setOnClickListener(View.OnClickListener { view ->
                if(data != null && data.isread == 0) {
                    // 将文件标记为已读
                    fragment.markAsRead(data.file_key, helper!!.getLayoutPosition())
                }
                // The row is marked as read before any branch runs, using its position at click
                // time. Archives are handled first.
                if (CommonUtils.getFileExtension(data!!.new_file_name).isNotEmpty() && FileTypeHelper.archiveExts.uppercase().contains(
                        CommonUtils.getFileExtension(
                            data!!.new_file_name
                        ).uppercase()
                    )
                ) { //压缩包,解压后显示图片
                    // The extraction folder is named after the part of `filename` before its first
                    // dot, so "pics_12_500.zip" extracts to "pics_12_500".
                    val preImage =
                        File(
                            App.APP_DOWN_PATH + filename.substring(
                                0,
                                filename.indexOf(".")
                            )
                        )
                    // The archive file itself, which is the source for extraction.
                    val file = File(App.APP_DOWN_PATH + filename)
                    // Archives produced by the image-export handle types listed here open directly
                    // in the image-folder viewer. All other archives are extracted and then listed
                    // through `openCadList`.
                    if (!data!!.handle_type.equals("pdf2jpg") && !data!!.handle_type.equals(
                            "pdf2img"
                        ) && !data!!.handle_type.equals(
                            "pdfextractimage"
                        ) && !data!!.handle_type.equals("extractimage") && !data!!.handle_type.equals(
                            "word2img"
                        ) && !data!!.handle_type.equals("ppt2img")
                        && !data!!.handle_type.equals("excel2img") && !data!!.handle_type.equals("img2img") && !data!!.handle_type.equals("cad2img")
                    ) {
                        if (fragment.isFileDownloaded(
                                filename
                            )
                        ) { //优先判断本地是否已下载
                            // An existing extraction folder is reused as it stands, with no new
                            // extraction.
                            if (preImage.exists()) {
                                fragment.openCadList(
                                    App.APP_DOWN_PATH + filename.substring(
                                        0,
                                        filename.indexOf(".")
                                    ), data!!.handle_type
                                )
                            } else {
                                // From Android 7.0 the GBK-aware unzip is used inside a try block;
                                // on failure only a toast is shown and nothing opens. Older
                                // versions do the same with the other unzip helper.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    try {
                                        CommonUtils.unzipGbkToDirectory(
                                            file,
                                            App.APP_DOWN_PATH + filename.substring(
                                                0,
                                                filename.indexOf(".")
                                            )
                                        )
                                        ToastUtil.show("解压成功!")
                                        fragment.openCadList(
                                            App.APP_DOWN_PATH + filename.substring(
                                                0,
                                                filename.indexOf(".")
                                            ), data!!.handle_type
                                        )
                                    } catch (e: java.lang.Exception) {
                                        ToastUtil.show("解压失败!")
                                    }
                                } else {
                                    try {
                                        CommonUtils.unzipEntriesToDirectory(
                                            File(App.APP_DOWN_PATH + filename),
                                            App.APP_DOWN_PATH + filename.substring(
                                                0,
                                                filename.indexOf(".")
                                            )
                                        )
                                        ToastUtil.show("解压成功!")
                                        fragment.openCadList(
                                            App.APP_DOWN_PATH + filename.substring(
                                                0,
                                                filename.indexOf(".")
                                            ), data!!.handle_type
                                        )
                                    } catch (e: java.lang.Exception) {
                                        ToastUtil.show("解压失败!")
                                    }
                                }
                            }
                        } else {
                            // An archive that is not downloaded can still open when its extraction
                            // folder is already on disk.
                            if (preImage.exists()) {
                                fragment.openCadList(
                                    App.APP_DOWN_PATH + filename.substring(
                                        0,
                                        filename.indexOf(".")
                                    ), data!!.handle_type
                                )
                            } else {
                                ToastUtil.show("本地文件不存在!")
                            }
                        }
                    } else {
                        // The viewer receives the archive path itself, not an extracted folder,
                        // along with an empty password.
                        val intent = Intent(
                            fragment.mainActivity,
                            ImageFolderYulanActivity::class.java
                        )
                        intent.putExtra("path", App.APP_DOWN_PATH + filename)
                        intent.putExtra("title", "预览图片")
                        intent.putExtra("password", "")
                        intent.putExtra("handle_type", data!!.handle_type)
                        fragment.startActivity(intent)
                    }
                } else {
                    // Non-archive items: a downloaded file is opened by type; an item that is not
                    // downloaded can only be previewed if it is an image.
                    if (fragment.isFileDownloaded(
                            filename
                        )
                    ) { //优先判断本地是否已下载
                        // Document types that `FileTypeHelper` supports open in the in-app web
                        // viewer from the local path.
                        if (FileTypeHelper.getInstance().isSupportedDocument(
                                CommonUtils.getFileExtension(
                                    data!!.new_file_name
                                )
                            )
                        ) {
                            val intent =
                                Intent(fragment.activity, TbsWebviewActivity::class.java)
                            intent.putExtra("path", App.APP_DOWN_PATH + filename)
                            intent.putExtra("password", "")
                            intent.putExtra("title", "文件库")
                            intent.putExtra("handle_type", data!!.handle_type)
                            fragment.startActivity(intent)
                        } else if (CommonUtils.getFileExtension(data!!.new_file_name)
                                .uppercase().contains("zip".uppercase())
                            && (data!!.handle_type == "pdf2jpg" || data!!.handle_type == "pdf2img" || data!!.handle_type == "pdfextractimage"
                                    || data!!.handle_type == "extractimage" || data!!.handle_type == "word2img" || data!!.handle_type == "ppt2img" || data!!.handle_type == "excel2img")
                        ) {
                            //解压该文件，显示所有文件
                            val intent =
                                Intent(fragment.activity, ImageFolderYulanActivity::class.java)
                            // A zip from one of the image-export handle types opens in the
                            // image-folder viewer.
                            intent.putExtra("path", App.APP_DOWN_PATH + filename)
                            intent.putExtra("title", "预览图片")
                            intent.putExtra("handle_type", data!!.handle_type)
                            intent.putExtra("password", "")
                            fragment.startActivity(intent)
                        } else if (listOf("DWG", "DXF", "DWF").contains(
                                CommonUtils.getFileExtension(
                                    data!!.new_file_name
                                ).uppercase()
                            )
                        ) {
                            //CAD文件交给外部应用打开
                            val intent = Intent(Intent.ACTION_VIEW)
                            // CAD drawings are handed to an external app through the same
                            // FileProvider authority used for sharing.
                            val packageName =
                                fragment.activity!!.packageManager.getPackageInfo(
                                    fragment.activity!!.packageName,
                                    0
                                ).packageName //包名还需要从包管理器中获取
                            val uri: Uri
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //android7.0及以上
                                uri = FileProvider.getUriForFile(
                                    fragment.activity!!,
                                    "$packageName.fileprovider",
                                    File(App.APP_DOWN_PATH + filename)
                                )
                            } else { //Android7.0以下的处理方式
                                uri = Uri.fromFile(
                                    File(
                                        App.APP_DOWN_PATH + filename
                                    )
                                )
                            }
                            // `FLAG_ACTIVITY_NEW_TASK` and `FLAG_ACTIVITY_CLEAR_TASK` start the
                            // viewer in a fresh task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            intent.setDataAndType(uri, FileTypeHelper.getInstance().getMimeType(data!!.new_file_name))
                            fragment.startActivity(intent)
                        } else if (FileTypeHelper.imageExts.uppercase().contains(
                                CommonUtils.getFileExtension(
                                    data!!.new_file_name
                                ).uppercase()
                            )
                        ) {
                            // TIFF-like images are never previewed. `return@OnClickListener`
                            // leaves only this click handler.
                            if (FileTypeHelper.getInstance().isTiffLikeImage(data!!.new_file_name)) {
                                ToastUtil.show("该文件不支持预览!")
                                return@OnClickListener
                            }

                            // The preview opens from the app folder copy when it exists and from
                            // the DCIM path otherwise.
                            if (File(App.APP_DOWN_PATH + filename).exists()) { //优先本地是否已下载
                                fragment.openImagePreview(
                                    App.APP_DOWN_PATH + filename,
                                    data!!.handle_type
                                )
                            } else {
                                fragment.openImagePreview(
                                    CommonUtils.getDcimPath() + filename,
                                    data!!.handle_type
                                )
                            }
                        } else if (FileTypeHelper.imageSuffix.uppercase().contains(
                                CommonUtils.getFileExtension(
                                    data!!.new_file_name
                                ).uppercase()
                            )
                        ) {
                            // An image folder opens only when it exists as a directory with at
                            // least one entry. An empty folder shows a toast; a missing folder
                            // does nothing.
                            val folderPath = App.APP_DOWN_PATH + filename
                            val folder = File(folderPath)
                            if (folder.exists() && folder.isDirectory()) {
                                var fileys: List<File> = folder.listFiles().toList()
                                if (fileys.isNotEmpty()) {
                                    val intent = Intent(
                                        fragment.activity,
                                        ImageFolderYulanActivity::class.java
                                    )
                                    intent.putExtra("path", App.APP_DOWN_PATH + filename)
                                    intent.putExtra("title", "预览图片")
                                    intent.putExtra("handle_type", data!!.handle_type)
                                    fragment.startActivity(intent)
                                } else {
                                    ToastUtil.show("本地文件不存在!")
                                }
                            }
                        } else {
                            // Any other type that is downloaded but not matched above cannot be
                            // previewed.
                            ToastUtil.show("该文件不支持预览!")
                        }
                    } else {
                        if (FileTypeHelper.imageExts.uppercase().contains(
                                CommonUtils.getFileExtension(
                                    data!!.new_file_name
                                ).uppercase()
                            )
                        ) { //是图片
                            // An image that is not downloaded previews from its server URL, but
                            // only when its status is not "5" and its server is available.
                            // Otherwise the row reports that the local file is missing.
                            if (data!!.status != "5" && !ChannelUtils.isEmpty(data!!.server)) { //是云端转换不存在的文件不给预览
                                if (FileTypeHelper.getInstance().isTiffLikeImage(data!!.new_file_name)) {
                                    ToastUtil.show("该文件不支持预览!")
                                    return@OnClickListener
                                }
                                fragment.openImagePreview(
                                    data!!.fileurl,
                                    data!!.handle_type
                                )
                            } else {
                                ToastUtil.show("本地文件不存在!")
                            }
                        } else {
                            ToastUtil.show("本地文件不存在!")
                        }
                    }
                }
            })
        }
    }
}
