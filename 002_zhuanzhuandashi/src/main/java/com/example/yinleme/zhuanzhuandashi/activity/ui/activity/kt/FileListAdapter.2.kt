/*
 * Binds each FileInForBean into an item_files_list3 row of the file picker, and turns taps on the
 * row or its checkbox into either a selection change or a move to the tool screen picked by the
 * host FileListActivity. The adapter keeps no state of its own. Selection lives in each bean's
 * isCheck, and the mode flags, limits and titles are read from the activity on every bind or tap.
 * In merge and batch modes a tap only toggles selection, once the size and count limits pass, and
 * the activity is told the new checked count. In other modes a tap checks the size limits, probes
 * PDFs with checkPdfPassword, and on success starts the screen for activity.fileType2, usually
 * closing the picker.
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
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean
import com.google.gson.Gson
import java.text.SimpleDateFormat
import unnamed.CommonUtils
import unnamed.DateUtils
import unnamed.FileSizeHelper
import unnamed.FileTypeHelper
import unnamed.ImageLoader2
import unnamed.ToastUtil

/**
 * The list is handed straight to BaseQuickAdapter, so the adapter and the activity work on the
 * same bean objects, and isCheck changes made here are what activity.countChecked() later sees
 * through those shared beans.
 */
class FileListAdapter(list: MutableList<FileInForBean>?, private val activity: FileListActivity) :
    BaseQuickAdapter<FileInForBean, BaseViewHolder>(R.layout.item_files_list3, list) {

    /**
     * Runs on every bind of a row, so all listeners are set again each time and close over the
     * bean of the current binding; a recycled view therefore always acts on the bean it now shows.
     */
    override fun convert(helper: BaseViewHolder?, bean: FileInForBean?) {
        var item_files_list3_name = helper?.getView<TextView>(R.id.item_files_list3_name) as TextView
        item_files_list3_name.text = bean?.name
        if (activity.isFileMergeMode || activity.isBatchConvertMode) {
            item_files_list3_name.isSelected = false
        } else {
            item_files_list3_name.isSelected = true
        }
        helper?.setText(R.id.item_files_list3_laizi, "来自：" + bean?.origin)

        var item_files_list3_check = helper?.getView<CheckBox>(R.id.item_files_list3_check)
        if (activity.isFileMergeMode || activity.isBatchConvertMode) {
            // The checkbox is only made visible and synced from isCheck in merge or batch mode;
            // isCheck!! throws if the bean has no value there.
            item_files_list3_check!!.visibility = View.VISIBLE
            item_files_list3_check!!.isChecked = bean?.isCheck!!
        }

        // A new formatter is built on each bind; the pattern gives minute precision with slashes
        // in the date part.
        var sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
        helper?.setText(R.id.item_files_list3_time, DateUtils.formatTime(bean?.time!!, sdf))
        helper?.setText(R.id.item_files_list3_size, CommonUtils.formatFileSize(bean?.size!!))
        var item_files_list3_image = helper?.getView<ImageView>(R.id.item_files_list3_image)
        // Password-protected files get the fixed pwdpdf image instead of a type icon looked up
        // from the file extension.
        if (bean?.isIspwd!!) {
            ImageLoader2.load(R.drawable.pwdpdf, item_files_list3_image, R.drawable.weizhi)
        } else {
            ImageLoader2.load(FileTypeHelper.getInstance().getFileIcon(activity, CommonUtils.getFileExtension(bean?.path), 1), item_files_list3_image, R.drawable.weizhi)
        }

        // 添加监听事件
        item_files_list3_check?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // Only a change to checked goes through the limits; unchecking skips straight to
                // the isCheck update below.
                if (isChecked) {
                    // 100 * 1024 * 1024 is 104,857,600 bytes, so a file of 104,857,601 bytes is
                    // rejected and the box is reset. The "文档阅读" screen is exempt from every size
                    // check.
                    if (FileSizeHelper.getFileSize(bean?.path) > 100 * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                        item_files_list3_check?.isChecked = false
                        activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener
                    }
                    if ((App.payStatus != "1") && FileSizeHelper.getFileSize(bean?.path) > 100 * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                        item_files_list3_check?.isChecked = false
                        activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener
                    }
                    // For members the limit is App.memberFileSizeLimit megabytes; with a limit of
                    // 200 the cutoff is 209,715,200 bytes.
                    if ((App.payStatus == "1") && FileSizeHelper.getFileSize(bean?.path) > App.memberFileSizeLimit * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                        item_files_list3_check?.isChecked = false
                        activity.showTipDialog("您的文件大小已超过" + App.memberFileSizeLimit + "M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener
                    }
                    // curren counts boxes already checked, before this one is added.
                    var curren = activity.countChecked()
                    // With batchConvertFlag 0 and a title other than "ZIP压缩", a member with any
                    // file already checked cannot add a second one, while others are capped at
                    // maxSelect. In every other case only maxSelect applies; for example, with
                    // maxSelect 9, a ninth pick passes when curren is 8, and a tenth is refused
                    // when curren is 9.
                    if (App.batchConvertFlag == 0 && activity.fileTitle != "ZIP压缩") {// 开通会员的用户不支持批量转换
                        if (curren > 0 && App.payStatus == "1") {
                            item_files_list3_check?.isChecked = false
                            ToastUtil.show("您好，您开通的会员暂不支持批量转换功能。")
                            return@setOnCheckedChangeListener
                        } else if (curren >= activity.maxSelect) {
                            item_files_list3_check?.isChecked = false
                            ToastUtil.show("最多可以选择" + activity.maxSelect + "份文件!")
                            return@setOnCheckedChangeListener
                        }
                    } else {
                        if (curren >= activity.maxSelect) {
                            item_files_list3_check?.isChecked = false
                            ToastUtil.show("最多可以选择" + activity.maxSelect + "份文件!")
                            return@setOnCheckedChangeListener
                        }
                    }
                    // Picking a row marks the name as selected and sets the bean's isgundong flag.
                    item_files_list3_name.isSelected = true
                    bean?.isgundong = true
                }
                // 更新数据源的选中状态
                bean?.isCheck = isChecked
                // isCheck is written before the count is read, so the count shown reflects this
                // tap.
                activity.showSelectedCount(activity.countChecked())
            }
        }

        // A tap on the whole row runs the same size limits as the checkbox and then branches on
        // the activity's mode flags and fileType2. The first matching mode wins, and each branch
        // ends the handler.
        helper?.itemView?.setOnClickListener { v ->

            if (FileSizeHelper.getFileSize(bean?.path) > 100 * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                // Only this first size check dismisses the loading indicator before the dialog
                // appears.
                activity.dismissLoadingDialog()
                activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            }
            if ((App.payStatus != "1") && FileSizeHelper.getFileSize(bean?.path) > 100 * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                activity.showTipDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            }
            if ((App.payStatus == "1") && FileSizeHelper.getFileSize(bean?.path) > App.memberFileSizeLimit * 1024 * 1024 && activity.fileTitle != "文档阅读") {
                activity.showTipDialog("您的文件大小已超过" + App.memberFileSizeLimit + "M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            }

            if (activity.isFileMergeMode || activity.isBatchConvertMode) {
                // As with the checkbox, only an unchecked row has to pass the member and maxSelect
                // limits; a checked row is always allowed to uncheck.
                if (!bean?.isCheck!!) {// 未选中时点击，先检查可选个数
                    var curren = activity.countChecked()
                    if (App.batchConvertFlag == 0 && activity.fileTitle != "ZIP压缩") {// 开通会员的用户不支持批量转换
                        if (curren > 0 && App.payStatus == "1") {
                            ToastUtil.show("您好，您开通的会员暂不支持批量转换功能。")
                            return@setOnClickListener
                        } else if (curren >= activity.maxSelect) {
                            ToastUtil.show("最多可以选择" + activity.maxSelect + "份文件!")
                            return@setOnClickListener
                        }
                    } else {
                        if (curren >= activity.maxSelect) {
                            ToastUtil.show("最多可以选择" + activity.maxSelect + "份文件!")
                            return@setOnClickListener
                        }
                    }
                    item_files_list3_name.isSelected = true
                    bean?.isgundong = true
                }
                if (bean != null) {
                    // The bean's state is flipped first, and the checkbox is then set from it. The
                    // checkbox listener ignores this change because it only acts when
                    // buttonView.isPressed.
                    bean.isCheck = !bean.isCheck
                }
                item_files_list3_check!!.isChecked = bean?.isCheck!!
                activity.showSelectedCount(activity.countChecked())
                return@setOnClickListener
            }
            if (activity.isMergeMode) {
                // 显示密码输入框
                try {
                    // The lines after checkPdfPassword run only if it returns without throwing. An
                    // exception whose message contains "password" opens showPwdDialog for this
                    // bean, and any other exception shows a toast.
                    activity.checkPdfPassword(bean?.path, "", bean)
                    // isFrishMode opens PdfMergeActivity with this file; otherwise the path goes
                    // back to the calling screen as a RESULT_OK result. In both cases the password
                    // sent is empty and the picker closes.
                    if (activity.isFrishMode) {
                        var intent = Intent(activity, PdfMergeActivity::class.java)
                        intent.putExtra("type", activity.fileType2)
                        intent.putExtra("title", activity.fileTitle)
                        intent.putExtra("path", bean?.path)
                        intent.putExtra("pwd", "")
                        activity.startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.putExtra("path", bean?.path)
                        intent.putExtra("pwd", "")
                        activity.setResult(Activity.RESULT_OK, intent)
                    }
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(bean)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
                return@setOnClickListener
            }
            // For reading, PDFs are probed for a password first, while any other type opens
            // TbsWebviewActivity straight away. The extension is upper-cased, so "a.pdf" counts as
            // PDF.
            if (activity.fileType2 == "fileread") {
                var type = CommonUtils.getFileExtension(bean?.path).toUpperCase()
                if (type.contains("PDF")) {
                    // 显示密码输入框
                    try {
                        activity.checkPdfPassword(bean?.path, "", bean)
                        var intent = Intent(activity, TbsWebviewActivity::class.java)
                        intent.putExtra("path", bean?.path)
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.fileTitle)
                        intent.putExtra("handle_type", activity.fileType2)
                        activity.startActivity(intent)
                        activity.finish()
                    } catch (e: Exception) {
                        if (e.message.toString().contains("password")) {

                            activity.showPwdDialog(bean)

                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else {
                    val intent = Intent(activity, TbsWebviewActivity::class.java)
                    intent.putExtra("path", bean?.path)
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.fileTitle)
                    intent.putExtra("handle_type", activity.fileType2)
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else if (activity.fileType2 == "pdftoimage" || activity.fileType2 == "pdfgetimage" || activity.fileType2 == "pdfrotate") {
                // 显示密码输入框
                try {
                    activity.checkPdfPassword(bean?.path, "", bean)
                    val intent = Intent(activity, PdfToImageActivity::class.java)
                    // The whole bean goes over as JSON in the "data" extra, not as a path alone;
                    // the other tool branches below do the same.
                    intent.putExtra("data", Gson().toJson(bean))
                    intent.putExtra("password", "")
                    intent.putExtra("type", activity.fileType2)
                    intent.putExtra("title", activity.fileTitle)
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {

                        activity.showPwdDialog(bean)

                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.fileType2 == "wordtoimage" || activity.fileType2 == "ppttoimage" || activity.fileType2 == "exceltoimage") {
                val intent = Intent(activity, PdfToImageActivity::class.java)
                intent.putExtra("data", Gson().toJson(bean))
                intent.putExtra("password", "")
                intent.putExtra("type", activity.fileType2)
                intent.putExtra("title", activity.fileTitle)
                activity.startActivity(intent)
                activity.finish()
            } else if (activity.fileType2 == "pdfcompress") {
                // 显示密码输入框
                try {
                    activity.checkPdfPassword(bean?.path, "", bean)
                    val intent = Intent(activity, PdfCompressActivity::class.java)
                    intent.putExtra("data", Gson().toJson(bean))
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.fileTitle)
                    intent.putExtra("type", activity.fileType2)
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {

                        activity.showPwdDialog(bean)

                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.fileType2 == "videocompress" || activity.fileType2 == "wordcompress" || activity.fileType2 == "pptcompress") {
                val intent = Intent(activity, PdfCompressActivity::class.java)
                intent.putExtra("data", Gson().toJson(bean))
                intent.putExtra("password", "")
                intent.putExtra("type", activity.fileType2)
                intent.putExtra("title", activity.fileTitle)
                activity.startActivity(intent)
                activity.finish()
            } else if (activity.fileType2 == "pdfsign") {
                // 显示密码输入框
                try {
                    activity.checkPdfPassword(bean?.path, "", bean)
                    val intent = Intent(activity, PdfSignActivity::class.java)
                    intent.putExtra("data", Gson().toJson(bean))
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.fileTitle)
                    intent.putExtra("type", activity.fileType2)
                    activity.startActivity(intent)
                    // The loading indicator is dismissed on success and on failure alike for
                    // signing.
                    activity.dismissLoadingDialog()
                    activity.finish()
                } catch (e: Exception) {
                    activity.dismissLoadingDialog()
                    if (e.message.toString().contains("password")) {

                        activity.showPwdDialog(bean)

                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.fileType2 == "pdfsplit") {// 单个pdf文件拆分
                // 显示密码输入框
                try {
                    // Page counts of 0 or 1 block splitting. Any number of -1 or below passes, so
                    // a count of -1 still reaches checkPdfPassword and the same test is then run
                    // again after the probe.
                    if (bean?.number!! < 2 && bean?.number!! > -1) {
                        ToastUtil.show("文档页数少于2页,不能进行拆分！")
                        return@setOnClickListener
                    }
                    activity.checkPdfPassword(bean?.path, "", bean)
                    // 进入拆分界面
                    if (bean?.number!! < 2 && bean?.number!! > -1) {
                        ToastUtil.show("文档页数少于2页,不能进行拆分！")
                        return@setOnClickListener
                    }
                    val intent = Intent(activity, PdfSplitActivity::class.java)
                    intent.putExtra("data", Gson().toJson(bean))
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.fileTitle)
                    intent.putExtra("type", activity.fileType2)
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {

                        activity.showPwdDialog(bean)

                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.fileType2 == "pdfdecode") {
                // 显示密码输入框
                try {
                    activity.checkPdfPassword(bean?.path, "", bean)
                    // For decoding, a file that opens with an empty password does not move on;
                    // showNoPwdDialog is shown instead.
                    activity.showNoPwdDialog()


                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {

                        activity.showPwdDialog(bean)

                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.fileType2 == "cadtoimage" || activity.fileType2 == "cadversion") {
                // CAD tools start CadToImageActivity without finishing the picker, so the user
                // comes back to the list.
                val intent = Intent(activity, CadToImageActivity::class.java)
                intent.putExtra("data", Gson().toJson(bean))
                intent.putExtra("password", "")
                intent.putExtra("type", activity.fileType2)
                intent.putExtra("title", activity.fileTitle)
                activity.startActivity(intent)
            } else {
                // All remaining fileType2 values go to PdfToWordActivity, and only PDFs are probed
                // for a password first.
                var type = CommonUtils.getFileExtension(bean?.path).toUpperCase()
                if (type.contains("PDF")) {
                    // 显示密码输入框
                    try {
                        activity.checkPdfPassword(bean?.path, "", bean)
                        val intent = Intent(activity, PdfToWordActivity::class.java)
                        intent.putExtra("data", Gson().toJson(bean))
                        intent.putExtra("password", "")
                        intent.putExtra("type", activity.fileType2)
                        intent.putExtra("title", activity.fileTitle)
                        activity.startActivity(intent)
                        activity.finish()
                    } catch (e: Exception) {
                        if (e.message.toString().contains("password")) {

                            activity.showPwdDialog(bean)

                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else {
                    // On the "解压文件" screen, archive types that ArchiveManager reports as
                    // unsupported are refused before anything is started.
                    if (activity.fileTitle == "解压文件") {
                        if (FileTypeHelper.getInstance().isArchiveExt(CommonUtils.getFileExtension(bean?.path))) {
                            ToastUtil.show("该文件不支持解压!")
                            return@setOnClickListener
                        }
                    }
                    val intent = Intent(activity, PdfToWordActivity::class.java)
                    intent.putExtra("data", Gson().toJson(bean))
                    intent.putExtra("type", activity.fileType2)
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.fileTitle)
                    activity.startActivity(intent)
                    if (activity.fileTitle != "解压文件") {// 需要保留当前页
                        activity.finish()
                    }
                }
            }
        }
    }
}
