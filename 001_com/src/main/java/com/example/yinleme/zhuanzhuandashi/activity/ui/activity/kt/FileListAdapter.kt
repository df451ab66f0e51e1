/*
 * Binds FileInForBean rows into a file picker list and decides what a tap on a row does. Each bind
 * fills in the name, origin, time, size and icon. When the hosting FileListActivity is in merge or
 * special-type selection mode, it also shows a checkbox. The checkbox listener and the row click
 * apply the same size gates, built from App.payStatus and App.maxFileCount. Then they either
 * toggle item.isCheck under the activity's count limit or, outside selection mode, send the file
 * to a tool screen chosen by getFileType(). Most PDF routes first call mapMyBean with an empty
 * password, and an exception whose message mentions "password" opens the activity's password
 * dialog instead of launching.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson

import java.text.SimpleDateFormat

import kotlin.jvm.internal.Ref

import unnamed.ImageLoader2
import unnamed.ToastUtil
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper

/**
 * Rows come from the list held in ref.element. The activity's mode fields (isFileMerge,
 * isSpecialType, isMerge, getFileType(), pageTitle, sizeLimit) are read again on every bind and every
 * click, so changing them changes both the row layout and what a tap does.
 */
class FileListAdapter(ref: Ref.ObjectRef<MutableList<FileInForBean>>, private val activity: FileListActivity) :
    BaseQuickAdapter<FileInForBean, BaseViewHolder>(R.layout.item_files_list3, ref.element) {
    /**
     * Runs for every row shown. Both listeners are attached again on each bind, and their closures
     * capture this call's item, so a reused holder always acts on the item it currently shows.
     */
    override fun convert(helper: BaseViewHolder?, item: FileInForBean?) {
        val nameView = helper?.getView<TextView>(R.id.item_files_list3_name)
        nameView!!.text = item?.name
        // The origin is shown after a "来自：" prefix.
        helper?.setText(R.id.item_files_list3_laizi,"来自："+item?.origin)

        var checkBox = helper?.getView<CheckBox>(R.id.item_files_list3_check)
        // The checkbox is made visible and synced to item.isCheck only in the two selection modes.
        // Setting isChecked here happens outside a user press, so the isPressed guard in the
        // listener below ignores it.
        if (activity.isFileMerge() || activity.isSpecialType()) {
            checkBox!!.visibility = View.VISIBLE
            checkBox!!.isChecked = item?.isCheck!!
        }

        // The name view's selected state is false in selection modes and true otherwise. It is
        // switched to true again when a file is picked.
        if (activity.isFileMerge() || activity.isSpecialType()) {
            nameView.isSelected = false
        } else {
            nameView.isSelected = true
        }


        // A new formatter with pattern yyyy/MM/dd HH:mm is built on each bind and passed to
        // DateUtils.formatDate together with item.time. A null time throws here.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm")
        helper?.setText(R.id.item_files_list3_time, DateUtils.formatTime(item?.time!!, format))


        // A null size throws on the !! here, before the icon is loaded.
        val size = CommonUtils.formatFileSize(item?.size!!)
        helper?.setText(R.id.item_files_list3_size, size)


        val itemIcon = helper?.getView<ImageView>(R.id.item_files_list3_image)


        // Password-flagged files always get the pwdpdf drawable, whatever the page type.
        if (item?.isIspwd!!) {
            ImageLoader2.load(R.drawable.pwdpdf, itemIcon, R.drawable.weizhi)
        } else {
            // For the heic2img and raf2img tools the file itself is loaded as the icon image, with
            // R.drawable.jpg as the third argument. Every other file gets the icon FileTypeHelper
            // picks for its extension.
            if (activity.getFileType() == "heic2img" || activity.getFileType() == "raf2img") {
                ImageLoader2.load(item?.path, itemIcon, R.drawable.jpg)
            } else {
                ImageLoader2.load(
                    FileTypeHelper.getInstance().getFileIcon(activity, CommonUtils.getFileExtension(item?.path), 1),
                    itemIcon,
                    R.drawable.weizhi
                )
            }
        }


        // Reacts only while the box is physically pressed. Programmatic changes, from the bind
        // above or from the row click, pass through without re-running the limits or toggling
        // twice.
        checkBox?.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (compoundButton.isPressed) {
                // Limits apply only when checking a box. Unchecking skips straight to storing the
                // new state and refreshing the count.
                if (isChecked) {

                    // 100 * 1024 * 1024 is 104,857,600 bytes. For example, a 150 MB file is
                    // rejected here on any page except 文档阅读 and 图片压缩, whatever the pay status.
                    if (FileSizeHelper.getFileSize(item?.path) > 100 * 1024 * 1024
                        && activity.getPageTitle() != "文档阅读" && activity.getPageTitle() != "图片压缩"
                    ) {
                        // Reverting the box and returning leaves item.isCheck and the selected
                        // count as they were before the press.
                        checkBox!!.isChecked = false
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener
                    } else if (App.payStatus != "1"
                        && FileSizeHelper.getFileSize(item?.path) > 100 * 1024 * 1024
                        && activity.getPageTitle() != "文档阅读"
                    ) {
                        checkBox!!.isChecked = false
                        activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener

                    } else if (App.payStatus == "1"
                        && FileSizeHelper.getFileSize(item?.path) > App.maxFileCount * 1024 * 1024
                        && activity.getPageTitle() != "文档阅读"
                    ) {
                        checkBox!!.isChecked = false
                        activity.showBatchHintDialog("您的文件大小已超过${App.maxFileCount}M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener

                    } else {
                        // The count is taken before item.isCheck is set below, so it does not
                        // include this file. For example, with sizeLimit 5 and five files already
                        // checked, the count is 5, which is not below 5, and the sixth is refused.
                        val countCheckedFiles = activity.getSelectedCount()
                        if (activity.isSpecialType()) {
                            // When App.sessionFlag is 0, a paying member may hold only one checked
                            // file: any existing check blocks a second. Everyone else is capped at
                            // sizeLimit.
                            if (App.sessionFlag == 0) {

                                if (countCheckedFiles > 0 && App.payStatus == "1") {
                                    checkBox!!.isChecked = false
                                    ToastUtil.show("您好，您开通的会员暂不支持批量转换功能。")
                                    return@setOnCheckedChangeListener
                                }

                                if (countCheckedFiles >= activity.getSizeLimit()) {
                                    checkBox!!.isChecked = false
                                    ToastUtil.show("最多可以选择${activity.getSizeLimit()}份文件!")
                                    return@setOnCheckedChangeListener
                                }

                            } else {
                                // When sessionFlag is not 0, only the sizeLimit cap applies.
                                if (activity.isSpecialType() && countCheckedFiles >= activity.getSizeLimit()) {
                                    checkBox!!.isChecked = false
                                    ToastUtil.show("最多可以选择${activity.getSizeLimit()}份文件!")
                                    return@setOnCheckedChangeListener
                                }
                            }


                        }
                        // A file that passed every check gets its name view marked selected and
                        // setIsgundong(true) called on it. Merge mode reaches this with no count
                        // limit at all.
                        nameView.isSelected = true
                        item?.setIsgundong(true)
                    }
                }

                // The item stores the box's state, and the activity recounts all checked items so
                // its counter matches.
                item?.isCheck = isChecked
                activity.updateSelectedCount(activity.getSelectedCount())
            }
        }







        // A row tap runs in a fixed order: size gates first, then the selection-mode toggle, and
        // only then routing to a tool screen. Each gate returns early, so later steps never see a
        // rejected file.
        helper?.itemView?.setOnClickListener {
            // Unlike the checkbox path, this 100 MB test has no 图片压缩 exemption. As a result, the
            // paid-member limit below only rejects files here when App.maxFileCount is under 100.
            if (FileSizeHelper.getFileSize(item?.path) > 100 * 1024 * 1024 && activity.getPageTitle() != "文档阅读") {
                // Every rejection closes the activity's loading dialog before showing the hint, so
                // the screen is not left waiting.
                activity.dismissLoadingDialog()
                activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            } else {
                if (App.payStatus != "1"
                    && FileSizeHelper.getFileSize(item?.path) > 100 * 1024 * 1024
                    && activity.getPageTitle() != "文档阅读"
                ) {
                    activity.dismissLoadingDialog()
                    activity.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                    return@setOnClickListener

                } else if (App.payStatus == "1"
                    && FileSizeHelper.getFileSize(item?.path) > App.maxFileCount * 1024 * 1024
                    && activity.getPageTitle() != "文档阅读"
                ) {
                    activity.dismissLoadingDialog()
                    activity.showBatchHintDialog("您的文件大小已超过${App.maxFileCount}M,<br />请选择其他文件。", null, null)
                    return@setOnClickListener

                }
            }
            //合并文档选择文件
            if (activity.isFileMerge() || activity.isSpecialType()) {
                // Limits are checked only when the tap would check an unchecked file. Tapping a
                // checked file always unchecks it.
                if (!item?.isCheck!!) {
                    // As with the checkbox, this count excludes the tapped file. For the same
                    // sessionFlag and pay rules, refusals here only show the toast, because
                    // nothing has been toggled yet.
                    var countCheckedFiles = activity.getSelectedCount()

                    if (activity.isSpecialType()) {
                        if (App.sessionFlag == 0) {
                            if (countCheckedFiles > 0 && App.payStatus == "1") {
                                ToastUtil.show("您好，您开通的会员暂不支持批量转换功能。")
                                return@setOnClickListener
                            }
                            if (countCheckedFiles >= activity.getSizeLimit()) {
                                ToastUtil.show("最多可以选择${activity.getSizeLimit()}份文件!")
                                return@setOnClickListener
                            }
                        } else {
                            if (activity.isSpecialType() && countCheckedFiles >= activity.getSizeLimit()) {
                                ToastUtil.show("最多可以选择${activity.getSizeLimit()}份文件!")
                                return@setOnClickListener
                            }
                        }

                    }

                    nameView.isSelected = true
                    item?.setIsgundong(true)

                }
                // The stored state is flipped first and then mirrored onto the checkbox. That
                // programmatic set is not a press, so the checkbox listener does not flip it back.
                if (item != null) {
                    item.isCheck = !item.isCheck
                }
                checkBox!!.isChecked = item?.isCheck!!
                activity.updateSelectedCount(activity.getSelectedCount())
                // In selection mode a tap never opens a tool screen.
                return@setOnClickListener
            }


            // In PDF merge mode, mapMyBean with an empty password acts as a probe. If it
            // throws, neither the new screen nor the result is delivered, and the activity stays
            // open.
            if (activity.isMerge()) {
                try {
                    activity.mapMyBean(item!!.path, "", item)

                    // The picked path is either handed to a new PdfMergeActivity or returned to
                    // the caller through setResult. Either way the list activity then finishes.
                    if (activity.isOpenInNewPage()) {
                        val intent =
                            Intent(activity, PdfMergeActivity::class.java)
                        intent.putExtra("type", activity.getFileType())
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("path", item?.path)
                        intent.putExtra("pwd", "")
                        activity.startActivity(intent)

                    } else {
                        val intent = Intent()
                        intent.putExtra("path", item?.path)
                        intent.putExtra("pwd", "")

                        activity.setResult(Activity.RESULT_OK, intent)

                    }
                    activity.dismissLoadingDialog()
                    activity.finish()
                } catch (e: java.lang.Exception) {
                    activity.dismissLoadingDialog()

                    // Only exceptions whose message text contains "password" lead to the password
                    // dialog. Any other failure shows a toast and leaves the list as it was.
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }

                }
            } else {
                // For the reader tool, files whose upper-cased extension contains "PDF" are probed
                // with mapMyBean first. Other files open in TbsWebviewActivity with no probe.
                if (activity.getFileType() == "fileread") {
                    val extension =
                        CommonUtils.getFileExtension(item?.path)
                    val type = extension.toUpperCase()
                    if (type.contains("PDF")) {
                        try {
                            activity.mapMyBean(item!!.path, "", item)

                            val intent = Intent(
                                activity, TbsWebviewActivity::class.java
                            )
                            // This route and the merge route pass the file as "path". Most other
                            // tool screens receive the whole item as Gson JSON under "data".
                            intent.putExtra("path", item?.path)
                            intent.putExtra("password", "")
                            intent.putExtra("title", activity.getPageTitle())
                            intent.putExtra("handle_type", activity.getFileType())
                            activity.startActivity(intent)

                            activity.dismissLoadingDialog()
                            activity.finish()
                        } catch (e: java.lang.Exception) {
                            activity.dismissLoadingDialog()

                            if (e.message.toString().contains("password")) {
                                activity.showPwdDialog(item)
                            } else {
                                ToastUtil.show("文件打开失败!")
                            }

                        }
                    } else {
                        val intent = Intent(
                            activity, TbsWebviewActivity::class.java
                        )
                        intent.putExtra("path", item?.path)
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("handle_type", activity.getFileType())
                        activity.startActivity(intent)

                        activity.dismissLoadingDialog()
                        activity.finish()
                    }
                } else if (activity.getFileType() == "pdftoimage" || activity.getFileType() == "pdfgetimage" || activity.getFileType() == "pdfrotate") {
                    try {
                        activity.mapMyBean(item!!.path, "", item)
                        val intent = Intent(
                            activity,
                            PdfToImageActivity::class.java
                        )
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("type", activity.getFileType())
                        activity.startActivity(intent)
                        activity.dismissLoadingDialog()
                        activity.finish()
                    } catch (e: java.lang.Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(item)
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else if (activity.getFileType() == "wordtoimage" || activity.getFileType() == "ppttoimage" || activity.getFileType() == "exceltoimage") {
                    val intent = Intent(
                        activity,
                        PdfToImageActivity::class.java
                    )
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("password", "")
                    intent.putExtra("type", activity.getFileType())
                    intent.putExtra("title", activity.getPageTitle())
                    activity.startActivity(intent)
                    activity.dismissLoadingDialog()
                    activity.finish()
                } else if (activity.getFileType() == "pdfsign") {
                    try {
                        activity.mapMyBean(item!!.path, "", item)
                        val intent = Intent(
                            activity, PdfSignActivity::class.java
                        )
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("type", activity.getFileType())
                        activity.startActivity(intent)
                        activity.dismissLoadingDialog()
                        activity.finish()
                    } catch (e: java.lang.Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(item)
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else if (activity.getFileType() == "pdfcompress") {
                    try {
                        activity.mapMyBean(item!!.path, "", item)
                        val intent = Intent(
                            activity,
                            PdfCompressActivity::class.java
                        )
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("type", activity.getFileType())
                        activity.startActivity(intent)
                        activity.dismissLoadingDialog()
                        activity.finish()
                    } catch (e: java.lang.Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(item)
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else if (activity.getFileType() == "videocompress" || activity.getFileType() == "wordcompress" || activity.getFileType() == "pptcompress") {
                    val intent = Intent(
                        activity,
                        PdfCompressActivity::class.java
                    )
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("password", "")
                    intent.putExtra("type", activity.getFileType())
                    intent.putExtra("title", activity.getPageTitle())
                    activity.startActivity(intent)
                    activity.dismissLoadingDialog()
                    activity.finish()
                } else if (activity.getFileType() == "pdfsplit") {
                    try {
                        // A page count of 0 or 1 stops the split with a toast, while negative
                        // counts such as -1 pass. The same test runs again after mapMyBean,
                        // which receives the item, so a count of 1 seen at either point blocks the
                        // launch.
                        if (item?.number!! < 2 && item?.number!! > -1) {
                            ToastUtil.show("文档页数少于2页,不能进行拆分！")
                            return@setOnClickListener
                        }
                        activity.mapMyBean(item!!.path, "", item)
                        if (item?.number!! < 2 && item?.number!! > -1) {
                            ToastUtil.show("文档页数少于2页,不能进行拆分！")
                            return@setOnClickListener
                        }
                        val intent = Intent(
                            activity,
                            PdfSplitActivity::class.java
                        )
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("type", activity.getFileType())
                        activity.startActivity(intent)
                        activity.dismissLoadingDialog()
                        activity.finish()
                    } catch (exception: java.lang.Exception) {
                        activity.dismissLoadingDialog()
                        if (exception.message.toString().contains("password")) {
                            activity.showPwdDialog(item)
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else if (activity.getFileType() == "pdfdecode") {
                    // The decode tool opens no screen. If the file loads with an empty password,
                    // the no-password dialog is shown; if the failure mentions a password, the
                    // password dialog asks for one instead.
                    try {
                        activity.mapMyBean(item!!.path, "", item)
                        activity.dismissLoadingDialog()
                        activity.showNoPwdDialog()
                    } catch (e: java.lang.Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(item)
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else if (activity.getFileType() == "cadtoimage" || activity.getFileType() == "cadversion") {
                    val intent = Intent(
                        activity, CadToImageActivity::class.java
                    )
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.getPageTitle())
                    intent.putExtra("type", activity.getFileType())
                    activity.startActivity(intent)
                    activity.dismissLoadingDialog()
                    activity.finish()
                } else if (activity.opensInImageTool()) {
                    activity.openFile(item!!)
                } else {
                    // Every other getFileType() goes to PdfToWordActivity. A PDF is probed first, and
                    // other files are launched without a probe.
                    val extension = CommonUtils.getFileExtension(item?.path)
                    val type = extension.toUpperCase()
                    if (type.contains("PDF")) {
                        try {
                            activity.mapMyBean(item!!.path, "", item)
                            val intent = Intent(
                                activity,
                                PdfToWordActivity::class.java
                            )
                            intent.putExtra("data", Gson().toJson(item))
                            intent.putExtra("password", "")
                            intent.putExtra("title", activity.getPageTitle())
                            intent.putExtra("type", activity.getFileType())
                            activity.startActivity(intent)
                            activity.dismissLoadingDialog()
                            activity.finish()
                        } catch (e: java.lang.Exception) {
                            activity.dismissLoadingDialog()
                            if (e.message.toString().contains("password")) {
                                activity.showPwdDialog(item)
                            } else {
                                ToastUtil.show("文件打开失败!")
                            }
                        }
                    } else {
                        // On the 解压文件 page, a file whose extension FileTypeHelper.isArchiveExt
                        // accepts is stopped with the toast and not launched.
                        if (activity.getPageTitle() == "解压文件") {
                            val fileExtension = CommonUtils.getFileExtension(item?.path)
                            if (FileTypeHelper.getInstance().isArchiveExt(
                                    fileExtension
                                )
                            ) {
                                ToastUtil.show("该文件不支持解压!")
                                return@setOnClickListener
                            }
                        }

                        val intent = Intent(
                            activity,
                            PdfToWordActivity::class.java
                        )
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("type", activity.getFileType())
                        activity.startActivity(intent)
                        activity.dismissLoadingDialog()
                        // On 解压文件 the list stays open after launching, so the user returns to it.
                        // Every other page finishes the list activity.
                        if (activity.getPageTitle() != "解压文件") {
                            activity.finish()
                        }
                    }
                }
            }
        }

    }


}
