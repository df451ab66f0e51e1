/*
 * Fills the rows of a file list from FileInForBean items and turns taps on those rows into the
 * next step for the hosting FileListActivity. convert sets up each row and attaches two handlers.
 * One is a checkbox listener used in file-merge or batch-convert mode. The other is a row click
 * listener that either toggles selection in those modes or sends the file to a tool screen chosen
 * by activity.fileType2. Both handlers read size caps and selection limits from App and the
 * activity, and they write the bean's check flag. For PDFs, the click handler first calls
 * checkPdfPassword and shows activity.showPwdDialog when that call throws.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.ToastUtil

/**
 * Takes the list out of data.element and passes it to BaseQuickAdapter with the item_files_list3
 * row layout. The element must be a MutableList<FileInForBean> or null, or the cast throws when
 * the adapter is built. Every mode check and every navigation step below goes through the activity
 * reference.
 */
class FileListAdapter(data: Ref.ObjectRef<*>, private val activity: FileListActivity) :
    BaseQuickAdapter<FileInForBean, BaseViewHolder>(R.layout.item_files_list3, data.element as MutableList<FileInForBean>?)  {
    /**
     * Runs on every row bind, including rebinds of recycled views, so it reassigns the text, icon,
     * selection state and both listeners each time. item must not be null, because the !! reads of
     * time, size and isIspwd throw on a null bean.
     */
    override fun convert(helper: BaseViewHolder, item: FileInForBean?) {
        val info: FileInForBean? = item
        val textView = helper.getView<TextView>(R.id.item_files_list3_name)
        textView.text = info?.getName()
        helper.setText(R.id.item_files_list3_laizi, "来自：" + info?.getOrigin())
        val chebox = helper.getView<CheckBox>(R.id.item_files_list3_check)
        // In file-merge or batch-convert mode the checkbox is shown and set from the bean, so a
        // recycled row shows this item's selection and not the previous one's. This isChecked
        // assignment reaches the listener left on the view by an earlier bind. That listener
        // ignores it because the box is not pressed.
        if (activity.isFileMergeMode() || activity.isBatchConvertMode()) {
            chebox.visibility = View.VISIBLE
            chebox.isChecked = info?.isCheck!!
        }
        // In the selection modes the name view is cleared here and selected only when the user
        // picks the row. Outside those modes it is always selected. A selected TextView is what
        // lets marquee ellipsizing scroll.
        if (activity.isFileMergeMode() || activity.isBatchConvertMode()) {
            textView.isSelected = false
        } else {
            textView.isSelected = true
        }
        // A new formatter with a minute-precision pattern and the default locale is built on each
        // bind and passed to DateFormatUtil.formatTime with the bean's time.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
        helper.setText(
            R.id.item_files_list3_time,
            DateUtils.formatTime(info?.getTime()!!, sdf)
        )
        // The displayed size comes from the bean's stored value. Both handlers below instead
        // measure the file on disk at info.path.
        val s = CommonUtils.formatFileSize(info?.getSize()!!)
        helper.setText(R.id.item_files_list3_size, s)
        val im = helper.getView<ImageView>(R.id.item_files_list3_image)
        // Beans flagged as password-protected get the pwdpdf drawable. For the heic2img and
        // raf2img tools, the file itself is loaded as the thumbnail. Every other file gets the
        // icon that ArchiveManager maps from its file type.
        if (info?.isIspwd()!!) {
            ImageLoader2.load(R.drawable.pwdpdf, im, R.drawable.weizhi)
        } else {
            if (activity.fileType2 == "heic2img" || activity.fileType2 == "raf2img") {
                ImageLoader2.load(info?.path, im, R.drawable.jpg)
            } else {
                ImageLoader2.load(
                    FileTypeHelper.getInstance().getFileIcon(
                        activity,
                        CommonUtils.getFileExtension(info?.path), 1
                    ), im, R.drawable.weizhi
                )
            }
        }
        if (chebox != null) {
            // The listener is replaced on every bind, so it captures this bind's info and textView
            // and not those of the item the view showed before.
            chebox.setOnCheckedChangeListener({ buttonView: CompoundButton?, isChecked: Boolean ->
                if (buttonView?.isPressed() as Boolean) {
                    // Only a new check is validated. An uncheck goes straight to recording the
                    // state, so the user can always deselect.
                    if (isChecked) {
                        // 104857600 bytes = 100 MB
                        if (FileSizeHelper.getFileSize(info?.path) > 104857600 && activity.fileTitle != "文档阅读" && activity.fileTitle != "图片压缩") {
                            // On rejection the box is put back to unchecked and the handler
                            // returns before setCheck(true), so the bean is not marked.
                            chebox.isChecked = false
                            activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            return@setOnCheckedChangeListener
                        } else if (App.payStatus != "1" && FileSizeHelper.getFileSize(info?.path) > 104857600 && activity.fileTitle != "文档阅读") {
                            // This tier covers users whose App.payStatus is not "1", and it also
                            // applies under the "图片压缩" title, which the first tier exempts.
                            // Example: under that title, a 150 MB file (157286400 bytes) from a
                            // memberType "0" user fails here.
                            chebox.isChecked = false
                            activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                            return@setOnCheckedChangeListener
                        } else if (App.payStatus == "1" && FileSizeHelper.getFileSize(info?.path) > App.maxFileCount * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                            // memberType "1" users are held to App.maxFileCount megabytes
                            // instead. With a value of 200 the cap is 200*1024*1024 = 209715200
                            // bytes, so the same 157286400-byte file passes. Outside "图片压缩" the
                            // first tier has already refused anything over 100 MB, so a larger
                            // member cap only widens the limit under that title.
                            chebox.isChecked = false
                            activity.showTipDialog("您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。", null, null)
                            return@setOnCheckedChangeListener
                        } else {
                            // count is read before this bean is marked, so the limit test compares
                            // against the selection as it stood. With getMaxSelect() at 5, a count
                            // of 4 keeps the pick and a count of 5 refuses it.
                            val count = activity.countChecked()
                            if (activity.isBatchConvertMode()) {
                                if (App.batchConvertType == 0) {
                                    // When App.batchConvertType is 0, a memberType "1" user may
                                    // hold only one selection. Any pick made while count is above
                                    // zero is refused with a notice, before the general maximum is
                                    // tested.
                                    if (count > 0 && App.payStatus == "1") {
                                        chebox.isChecked = false
                                        ToastUtil.showLong("您好，您开通的会员暂不支持批量转换功能。")
                                        return@setOnCheckedChangeListener
                                    } else if (count >= activity.getMaxSelect()) {
                                        chebox.isChecked = false
                                        ToastUtil.show("最多可以选择${activity.getMaxSelect()}份文件!")
                                        return@setOnCheckedChangeListener
                                    }
                                } else {
                                    // For any other batchConvertType, only the getMaxSelect()
                                    // maximum applies.
                                    if (activity.isBatchConvertMode() && count >= activity.getMaxSelect()) {
                                        chebox.isChecked = false
                                        ToastUtil.show("最多可以选择${activity.getMaxSelect()}份文件!")
                                        return@setOnCheckedChangeListener
                                    }
                                }
                            }
                            // An accepted pick selects the name view and sets the bean's isgundong
                            // flag.
                            textView.isSelected = true
                            info?.setIsgundong(true)
                        }

                    }
                    // This runs for accepted checks and for every uncheck. The bean holds the
                    // selection, and the activity is then given a fresh countChecked() to display.
                    info?.setCheck(isChecked)
                    activity.showSelectedCount(activity.countChecked())
                }
            })
        }
        // A row tap runs its own size tiers before acting, calling activity.hideLoading() before
        // each refusal dialog.
        helper.itemView.setOnClickListener { v ->
            if (FileSizeHelper.getFileSize(info?.path) > 104857600 && activity.fileTitle != "文档阅读") {
                activity.dismissLoadingDialog()
                activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            } else if (App.payStatus != "1" && FileSizeHelper.getFileSize(info?.path) > 104857600 && activity.fileTitle != "文档阅读") {
                activity.dismissLoadingDialog()
                activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            } else if (App.payStatus == "1" && FileSizeHelper.getFileSize(info?.path) > App.maxFileCount * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                activity.dismissLoadingDialog()
                activity.showTipDialog("您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            } else {
                // In the selection modes a tap toggles the row's selection and opens nothing.
                if (activity.isFileMergeMode() || activity.isBatchConvertMode()) {
                    // Limits are checked only when the tap would select, so deselecting is never
                    // blocked. The rules match the checkbox listener, but a refusal only shows a
                    // toast because the box was never changed.
                    if (!info?.isCheck!!) {
                        val count = activity.countChecked()
                        if (activity.isBatchConvertMode()) {
                            if (App.batchConvertType == 0) {
                                if (count > 0 && App.payStatus == "1") {
                                    ToastUtil.showLong("您好，您开通的会员暂不支持批量转换功能。")
                                    return@setOnClickListener
                                } else if (count >= activity.getMaxSelect()) {
                                    ToastUtil.show("最多可以选择${activity.getMaxSelect()}份文件!")
                                    return@setOnClickListener
                                }
                            } else {
                                if (activity.isBatchConvertMode() && count >= activity.getMaxSelect()) {
                                    ToastUtil.show("最多可以选择${activity.getMaxSelect()}份文件!")
                                    return@setOnClickListener
                                }
                            }
                        }
                        textView.isSelected = true
                        info?.setIsgundong(true)
                    }
                    // The bean is flipped first and the checkbox is then set from it. The checkbox
                    // listener ignores this change because the box is not pressed, so the
                    // selection is recorded only once.
                    if (info != null) {
                        info.setCheck(!info.isCheck!!)
                    }
                    chebox!!.isChecked = info?.isCheck!!
                    activity.showSelectedCount(activity.countChecked())
                    return@setOnClickListener
                } else if (activity.isMergeMode) {
                    try {
                        FileListActivity.checkPdfPassword(
                            activity,
                            info?.path,
                            "",
                            info
                        )
                        if (activity.isFrishMode) {
                            val intent = Intent(activity, PdfMergeActivity::class.java)
                            intent.putExtra("type", activity.fileType2)
                            intent.putExtra("title", activity.fileTitle)
                            intent.putExtra("path", info?.path)
                            intent.putExtra("pwd", "")
                            activity.startActivity(intent)
                        } else {
                            val intent = Intent()
                            intent.putExtra("path", info?.path)
                            intent.putExtra("pwd", "")
                            activity.setResult(Activity.RESULT_OK, intent)
                        }
                        activity.dismissLoadingDialog()
                        activity.finish()
                        return@setOnClickListener
                    } catch (e: Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(
                                info
                            )
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                        return@setOnClickListener
                    }
                } else if (activity.fileType2 == "fileread") {
                    var fileType = CommonUtils.getFileExtension(info?.path)
                    fileType = fileType.uppercase(Locale.getDefault())
                    if (fileType.contains("PDF")) {
                        try {
                            FileListActivity.checkPdfPassword(
                                activity,
                                info?.path,
                                "",
                                info
                            )
                            val intent2 = Intent(
                                activity,
                                TbsWebviewActivity::class.java
                            )
                            intent2.putExtra("path", info?.path)
                            intent2.putExtra("password", "")
                            intent2.putExtra("title", activity.fileTitle)
                            intent2.putExtra("handle_type", activity.fileType2)
                            activity.startActivity(intent2)
                            activity.dismissLoadingDialog()
                            activity.finish()
                            return@setOnClickListener
                        } catch (e: Exception) {
                            activity.dismissLoadingDialog()
                            if (e.message.toString().contains("password")) {
                                activity.showPwdDialog(info)
                            } else {
                                ToastUtil.show("文件打开失败!")
                            }
                            return@setOnClickListener
                        }
                    } else {
                        val intent1 =
                            Intent(activity, TbsWebviewActivity::class.java)
                        intent1.putExtra("path", info?.path)
                        intent1.putExtra("password", "")
                        intent1.putExtra("title", activity.fileTitle)
                        intent1.putExtra("handle_type", activity.fileType2)
                        activity.startActivity(intent1)
                        activity.dismissLoadingDialog()
                        activity.finish()
                        return@setOnClickListener
                    }
                } else if (activity.fileType2 == "pdftoimage" || activity.fileType2 == "pdfgetimage" || activity.fileType2 == "pdfrotate") {
                    try {
                        FileListActivity.checkPdfPassword(
                            activity,
                            info?.path,
                            "",
                            info
                        )
                        val intent0 = Intent(activity, PdfToImageActivity::class.java)
                        intent0.putExtra("data", Gson().toJson(info))
                        intent0.putExtra("password", "")
                        intent0.putExtra("title", activity.fileTitle)
                        intent0.putExtra("type", activity.fileType2)
                        activity.startActivity(intent0)
                        activity.dismissLoadingDialog()
                        activity.finish()
                        return@setOnClickListener
                    } catch (e: Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(
                                info
                            )
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                        return@setOnClickListener
                    }
                } else if (activity.fileType2 == "wordtoimage" || activity.fileType2 == "ppttoimage" || activity.fileType2 == "exceltoimage") {
                    val intent0 = Intent(activity, PdfToImageActivity::class.java)
                    intent0.putExtra("data", Gson().toJson(info))
                    intent0.putExtra("password", "")
                    intent0.putExtra("type", activity.fileType2)
                    intent0.putExtra("title", activity.fileTitle)
                    activity.startActivity(intent0)
                    activity.dismissLoadingDialog()
                    activity.finish()
                    return@setOnClickListener
                } else if (activity.fileType2 == "pdfsign") {
                    try {
                        FileListActivity.checkPdfPassword(
                            activity,
                            info?.path,
                            "",
                            info
                        )
                        val intent0 = Intent(activity, PdfSignActivity::class.java)
                        intent0.putExtra("data", Gson().toJson(info))
                        intent0.putExtra("password", "")
                        intent0.putExtra("title", activity.fileTitle)
                        intent0.putExtra("type", activity.fileType2)
                        activity.startActivity(intent0)
                        activity.dismissLoadingDialog()
                        activity.finish()
                        return@setOnClickListener
                    } catch (e: Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(
                                info
                            )
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                        return@setOnClickListener
                    }

                } else if (activity.fileType2 == "pdfcompress") {
                    try {
                        FileListActivity.checkPdfPassword(
                            activity,
                            info?.path,
                            "",
                            info
                        )
                        val intent0 = Intent(activity, PdfCompressActivity::class.java)
                        intent0.putExtra("data", Gson().toJson(info))
                        intent0.putExtra("password", "")
                        intent0.putExtra("title", activity.fileTitle)
                        intent0.putExtra("type", activity.fileType2)
                        activity.startActivity(intent0)
                        activity.dismissLoadingDialog()
                        activity.finish()
                        return@setOnClickListener
                    } catch (e: Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(
                                info
                            )
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                        return@setOnClickListener
                    }
                } else if (activity.fileType2 == "videocompress" || activity.fileType2 == "wordcompress" || activity.fileType2 == "pptcompress") {
                    val intent0 = Intent(activity, PdfCompressActivity::class.java)
                    intent0.putExtra("data", Gson().toJson(info))
                    intent0.putExtra("password", "")
                    intent0.putExtra("type", activity.fileType2)
                    intent0.putExtra("title", activity.fileTitle)
                    activity.startActivity(intent0)
                    activity.dismissLoadingDialog()
                    activity.finish()
                    return@setOnClickListener
                } else if (activity.fileType2 == "pdfsplit") {
                    try {
                        // Splitting needs at least two pages. A number of 0 or 1 is refused, while
                        // -1 and anything from 2 up pass. A null number throws at the !! and lands
                        // in the catch block.
                        if (info?.number!! < 2 && info?.number!! > -1) {
                            ToastUtil.show("文档页数少于2页,不能进行拆分！")
                            return@setOnClickListener
                        }
                        FileListActivity.checkPdfPassword(
                            activity,
                            info?.path,
                            "",
                            info
                        )
                        // The same page test runs again after checkPdfPassword, which receives the
                        // bean, so the number left on the bean after that call is also tested.
                        if (info?.number!! < 2 && info?.number!! > -1) {
                            ToastUtil.show("文档页数少于2页,不能进行拆分！")
                            return@setOnClickListener
                        }
                        val intent0 = Intent(activity, PdfSplitActivity::class.java)
                        intent0.putExtra("data", Gson().toJson(info))
                        intent0.putExtra("password", "")
                        intent0.putExtra("title", activity.fileTitle)
                        intent0.putExtra("type", activity.fileType2)
                        activity.startActivity(intent0)
                        activity.dismissLoadingDialog()
                        activity.finish()
                        return@setOnClickListener
                    } catch (e: Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(
                                info
                            )
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                        return@setOnClickListener
                    }
                } else if (activity.fileType2 == "pdfdecode") {
                    try {
                        FileListActivity.checkPdfPassword(
                            activity,
                            info?.path,
                            "",
                            info
                        )
                        // A probe that does not throw means the file opened without a password. No
                        // screen is opened; the activity's no-password dialog is shown instead.
                        activity.dismissLoadingDialog()
                        activity.showNoPwdDialog()
                        return@setOnClickListener
                    } catch (e: Exception) {
                        activity.dismissLoadingDialog()
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(
                                info
                            )
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                        return@setOnClickListener
                    }
                } else {
                    // The CAD tools go straight to CadToImageActivity without a probe.
                    if (activity.fileType2 == "cadtoimage" || activity.fileType2 == "cadversion") {
                        val intent0 = Intent(activity, CadToImageActivity::class.java)
                        intent0.putExtra("data", Gson().toJson(info))
                        intent0.putExtra("password", "")
                        intent0.putExtra("title", activity.fileTitle)
                        intent0.putExtra("type", activity.fileType2)
                        activity.startActivity(intent0)
                        activity.dismissLoadingDialog()
                        activity.finish()
                    } else {
                        // Every other tool lands in PdfToWordActivity. PDFs are probed first, and
                        // other types are sent as they are.
                        var fileType = CommonUtils.getFileExtension(info?.path)
                        fileType = fileType.uppercase(Locale.getDefault())
                        if (fileType.contains("PDF")) {
                            try {
                                FileListActivity.checkPdfPassword(
                                    activity,
                                    info?.path,
                                    "",
                                    info
                                )
                                val intent0 = Intent(
                                    activity,
                                    PdfToWordActivity::class.java
                                )
                                intent0.putExtra("data", Gson().toJson(info))
                                intent0.putExtra("password", "")
                                intent0.putExtra("title", activity.fileTitle)
                                intent0.putExtra("type", activity.fileType2)
                                activity.startActivity(intent0)
                                activity.dismissLoadingDialog()
                                activity.finish()
                            } catch (e: Exception) {
                                activity.dismissLoadingDialog()
                                if (e.message.toString().contains("password")) {
                                    activity.showPwdDialog(
                                        info
                                    )
                                } else {
                                    ToastUtil.show("文件打开失败!")
                                }
                            }
                        } else {
                            // Under the "解压文件" title, archive types that ArchiveManager marks as
                            // unsupported are refused. After launching, the list stays open
                            // instead of finishing, so the user comes back to it.
                            if (activity.fileTitle == "解压文件") {
                                if (FileTypeHelper.getInstance().isArchiveExt(CommonUtils.getFileExtension(info?.path))) {
                                    ToastUtil.show("该文件不支持解压!")
                                    return@setOnClickListener
                                }
                            }
                            val intent2 =
                                Intent(activity, PdfToWordActivity::class.java)
                            intent2.putExtra("data", Gson().toJson(info))
                            intent2.putExtra("password", "")
                            intent2.putExtra("title", activity.fileTitle)
                            intent2.putExtra("type", activity.fileType2)
                            activity.startActivity(intent2)
                            activity.dismissLoadingDialog()
                            if (activity.fileTitle != "解压文件") {
                                activity.finish()
                            }
                        }
                    }
                }
                return@setOnClickListener
            }
        }
    }
}
