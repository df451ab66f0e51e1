/*
 * Binds one row of a file-picker list for each FileInForBean and turns taps into either a
 * selection change or a jump to a tool screen for the host FileListActivity. In merge or
 * special-type mode the row shows a checkbox. Both the checkbox listener and the row click run the
 * same gate before writing isCheck back to the bean and reporting the recounted total through
 * updateSelectedCount(): first file-size caps that depend on App.payStatus and App.maxFileCount,
 * then a count cap from getSizeLimit(). In every other mode a row click picks a target screen from
 * getFileType() and getPageTitle(). Most PDF paths call mapMyBean first, so an exception
 * mentioning "password" opens the password dialog instead of navigating. Selection state lives on
 * the beans and the activity; the adapter holds nothing but the activity reference.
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
import unnamed.DateUtils
import unnamed.CommonUtils
import unnamed.FileTypeHelper
import unnamed.FileSizeHelper

/**
 * Each row inflates R.layout.item_files_list3. The activity reference is used both to read mode
 * flags and limits and to start, finish or return results from screens.
 */
class FileListUpDataAdapter(datas: List<FileInForBean?>?, private val activity: FileListActivity) : BaseQuickAdapter<FileInForBean?, BaseViewHolder?>(R.layout.item_files_list3, datas) {
    /**
     * Runs on every bind, including rebinds of recycled rows, so the listeners below are attached
     * again each time and capture the current item.
     */
    public override fun convert(helper: BaseViewHolder?, item: FileInForBean?) {
        val nameView = helper?.getView<TextView>(R.id.item_files_list3_name)!!
        nameView.text = item?.getName()
        // The TextView and CheckBox are boxed in Ref.ObjectRef holders that the lambdas below
        // capture, so the listeners reach the same views when they fire later.
        val nameRef = Ref.ObjectRef<TextView?>()
        nameRef.element = nameView
        // In selection modes the name starts unselected and becomes selected only once the row is
        // accepted as checked. In every other mode it is selected immediately.
        if(activity.isFileMerge() || activity.isSpecialType()){
            nameRef.element!!.isSelected = false
        }else{
            nameRef.element!!.isSelected = true
        }
        helper.setText(R.id.item_files_list3_laizi, "来自：" + item?.getOrigin())

        val checkBox = helper.getView<CheckBox>(R.id.item_files_list3_check)
        val checkRef = Ref.ObjectRef<CheckBox?>()
        checkRef.element = checkBox

        // The checkbox is shown and synced only in selection modes, and isCheck!! throws if a bean
        // has a null flag there. Setting isChecked here can fire the listener left from an earlier
        // bind, but that listener's isPressed test fails, so binding never changes the count.
        if(activity.isFileMerge() || activity.isSpecialType()){
            checkRef.element!!.visibility = View.VISIBLE
            checkRef.element!!.isChecked = item?.isCheck!!
        }

        // A new formatter is built on each bind, giving year-first text with minute precision.
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm")
        helper.setText(R.id.item_files_list3_time, DateUtils.formatTime(item?.getTime()!!, format))
        helper.setText(R.id.item_files_list3_size, CommonUtils.formatFileSize(item?.getSize()!!))
        var image = helper.getView<ImageView>(R.id.item_files_list3_image)
        // Password-protected beans get the pwdpdf icon; other beans get an icon looked up from the
        // file type of their path. In both cases R.drawable.weizhi is passed as the third
        // argument.
        if (item?.isIspwd!!) {
            ImageLoader2.load(R.drawable.pwdpdf, image, R.drawable.weizhi)
        } else {
            ImageLoader2.load(FileTypeHelper.getInstance().getFileIcon(activity, CommonUtils.getFileExtension(item.getPath()), 1), image, R.drawable.weizhi)
        }

        // Acts only while buttonView.isPressed, meaning a touch on the checkbox itself.
        // Programmatic isChecked changes from the bind or from the row click below are ignored.
        checkRef.element?.setOnCheckedChangeListener{ buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    // 100 * 1048576 is 104,857,600 bytes. Pages titled 文档阅读 skip every size check.
                    if ((FileSizeHelper.getFileSize(item?.getPath()) > 100 * 1048576 && activity.getPageTitle() != "文档阅读")) {
                        // Each rejection unchecks the box and returns before setCheck, so the bean
                        // keeps its previous isCheck value.
                        checkRef.element!!.isChecked = false
                        activity!!.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener
                    }
                    if ((App.payStatus != "1" && FileSizeHelper.getFileSize(item?.getPath()) > 100 * 1048576 && activity.getPageTitle() != "文档阅读")) {
                        checkRef.element!!.isChecked = false
                        activity!!.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener
                    }
                    // When payStatus is "1", the cap is App.maxFileCount megabytes; for example,
                    // 200 gives 200 * 1024 * 1024 = 209,715,200 bytes.
                    if ((App.payStatus == "1" && FileSizeHelper.getFileSize(item?.getPath()) > App.maxFileCount * 1024 * 1024 && activity.getPageTitle() != "文档阅读")) {
                        checkRef.element!!.isChecked = false
                        activity!!.showBatchHintDialog("您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。", null, null)
                        return@setOnCheckedChangeListener
                    }
                    // The count is taken before this item is marked, so it covers only the other
                    // files. With a limit of 9 and nine already checked, 9 >= 9 rejects the new
                    // one.
                    val selCount = activity.getSelectedCount()
                    // With a nonzero App.sessionFlag, or on the ZIP压缩 page, only the count cap
                    // applies.
                    if ((App.sessionFlag != 0 || activity.getPageTitle() == "ZIP压缩")) {
                        if (selCount >= activity.getSizeLimit()) {
                            checkRef.element!!.isChecked = false
                            ToastUtil.show("最多可以选择" + activity.getSizeLimit() + "份文件!")
                            return@setOnCheckedChangeListener
                        }
                    } else {
                        // Otherwise a payStatus "1" user may have at most one checked file,
                        // whatever getSizeLimit() returns.
                        if ((selCount > 0 && App.payStatus == "1")) {
                            checkRef.element!!.isChecked = false
                            ToastUtil.show("您好，您开通的会员暂不支持批量转换功能。")
                            return@setOnCheckedChangeListener
                        }
                        if (selCount >= activity.getSizeLimit()) {
                            checkRef.element!!.isChecked = false
                            ToastUtil.show("最多可以选择" + activity.getSizeLimit() + "份文件!")
                            return@setOnCheckedChangeListener
                        }
                    }
                    // Reached only when the check passed every gate. The bean is also flagged
                    // through setIsgundong(true).
                    nameRef.element!!.isSelected = true
                    item?.setIsgundong(true)
                }
                // Runs for accepted checks and for every uncheck, which needs no gate. The total
                // is recounted from the beans rather than adjusted by one.
                item?.setCheck(isChecked)
                activity.updateSelectedCount(activity.getSelectedCount())
            }
        }

        // A row tap applies the same size gates before any mode-specific action, so an oversized
        // file can neither be selected nor opened here.
        helper.itemView?.setOnClickListener { view ->
            if ((FileSizeHelper.getFileSize(item?.getPath()) > 100 * 1048576 && activity.getPageTitle() != "文档阅读")) {
                // Only this first check also dismisses the activity's loading dialog.
                activity.dismissLoadingDialog()
                activity!!.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            }
            if ((App.payStatus != "1" && FileSizeHelper.getFileSize(item?.getPath()) > 100 * 1048576 && activity.getPageTitle() != "文档阅读")) {
                activity!!.showBatchHintDialog("您的文件大小已超过100M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            }
            if ((App.payStatus == "1" && FileSizeHelper.getFileSize(item?.getPath()) > App.maxFileCount * 1024 * 1024 && activity.getPageTitle() != "文档阅读")) {
                activity!!.showBatchHintDialog("您的文件大小已超过" + App.maxFileCount + "M,<br />请选择其他文件。", null, null)
                return@setOnClickListener
            }

            // In selection modes, a row tap toggles the item instead of opening it.
            if (activity.isFileMerge() || activity.isSpecialType()) {
                if(item?.isCheck!!){
                    // Unchecking needs no gate. The tap lands on the row, not the checkbox, so
                    // setting isChecked here fails the listener's isPressed test; that is why this
                    // branch updates the count itself.
                    item?.setCheck(!item.isCheck!!)
                    checkRef.element!!.isChecked = item.isCheck!!
                    activity.updateSelectedCount(activity.getSelectedCount())
                }else{
                    // This is the same count gate as in the checkbox listener, but nothing needs
                    // undoing because the box has not been touched yet.
                    val selCount = activity.getSelectedCount()
                    if ((App.sessionFlag != 0 || activity.getPageTitle() == "ZIP压缩")) {
                        if (selCount >= activity.getSizeLimit()) {
                            ToastUtil.show("最多可以选择" + activity.getSizeLimit() + "份文件!")
                            return@setOnClickListener
                        }
                    } else {
                        if ((selCount > 0 && App.payStatus == "1")) {
                            ToastUtil.show("您好，您开通的会员暂不支持批量转换功能。")
                            return@setOnClickListener
                        }
                        if (selCount >= activity.getSizeLimit()) {
                            ToastUtil.show("最多可以选择" + activity.getSizeLimit() + "份文件!")
                            return@setOnClickListener
                        }
                    }

                    // Mirrors the accepted path of the checkbox listener: the name is selected,
                    // the bean is flagged, then isCheck is flipped to true and pushed to the box.
                    nameRef.element!!.isSelected = true
                    item?.setIsgundong(true)
                    item?.setCheck(!item.isCheck!!)
                    checkRef.element!!.isChecked = item.isCheck!!
                    activity.updateSelectedCount(activity.getSelectedCount())
                }
            }else if (activity.isMerge()) {
                // mapMyBean runs before any Intent is built, so if it throws the list stays
                // open. Only messages containing "password" lead to showPwdDialog with this bean.
                try {
                    activity.mapMyBean(item!!.getPath(), "", item)
                    // The file either opens in a new PdfMergeActivity or goes back to the caller
                    // as a result. The list finishes in both cases.
                    if (activity.isOpenInNewPage()) {
                        val intent = Intent(activity, PdfMergeActivity::class.java)
                        intent.putExtra("type", activity.getFileType())
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("path", item?.getPath())
                        intent.putExtra("pwd", "")
                        activity.startActivity(intent)
                    } else {
                        // The caller receives the path and an empty "pwd" with RESULT_OK.
                        val intent = Intent()
                        // 把返回数据存入Intent
                        intent.putExtra("path", item?.getPath())
                        intent.putExtra("pwd", "")
                        // 设置返回数据
                        activity.setResult(Activity.RESULT_OK, intent)
                    }
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.getFileType() == "fileread") {
                // For reading, only PDFs go through mapMyBean and password handling. Other
                // types open TbsWebviewActivity directly with the same extras.
                val fileType = CommonUtils.getFileExtension(item?.getPath()).toUpperCase()
                if (fileType.contains("PDF")) {
                    try {
                        val intent = Intent(activity, TbsWebviewActivity::class.java)
                        activity.mapMyBean(item!!.getPath(), "", item)
                        intent.putExtra("path", item?.getPath())
                        intent.putExtra("password", "")
                        intent.putExtra("title", activity.getPageTitle())
                        intent.putExtra("handle_type", activity.getFileType())
                        activity.startActivity(intent)
                        activity.finish()
                    } catch (e: Exception) {
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(item)
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                }else{
                    val intent = Intent(activity, TbsWebviewActivity::class.java)
                    intent.putExtra("path", item?.getPath())
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.getPageTitle())
                    intent.putExtra("handle_type", activity.getFileType())
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else if (activity.getFileType() == "pdftoimage" || activity.getFileType() == "pdfgetimage" || activity.getFileType() == "pdfrotate") {
                // The bean is serialised with Gson after mapMyBean, which is handed the same
                // bean, so the JSON reflects the bean as it stands once loading returns.
                try {
                    activity.mapMyBean(item!!.getPath(), "", item)
                    val intent = Intent(activity, PdfToImageActivity::class.java)
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("password", "")
                    intent.putExtra("type", activity.getFileType())
                    intent.putExtra("title", activity.getPageTitle())
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.getFileType() == "wordtoimage" || activity.getFileType() == "ppttoimage" || activity.getFileType() == "exceltoimage") {
                // Office-to-image types skip mapMyBean and so have no password handling before
                // PdfToImageActivity opens.
                val intent = Intent(activity, PdfToImageActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("type", activity.getFileType())
                intent.putExtra("title", activity.getPageTitle())
                activity.startActivity(intent)
                activity.finish()
            } else if (activity.getFileType() == "pdfcompress") {
                try {
                    activity.mapMyBean(item!!.getPath(), "", item)
                    val intent = Intent(activity, PdfCompressActivity::class.java)
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.getPageTitle())
                    intent.putExtra("type", activity.getFileType())
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.getFileType() == "videocompress" || activity.getFileType() == "wordcompress" || activity.getFileType() == "pptcompress") {
                // As with office-to-image, these compress types go straight to PdfCompressActivity
                // without loading or the try block.
                val intent = Intent(activity, PdfCompressActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("type", activity.getFileType())
                intent.putExtra("title", activity.getPageTitle())
                activity.startActivity(intent)
                activity.finish()
            } else if (activity.getFileType() == "pdfsign") {
                try {
                    activity.mapMyBean(item!!.getPath(), "", item)
                    val intent = Intent(activity, PdfSignActivity::class.java)
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.getPageTitle())
                    intent.putExtra("type", activity.getFileType())
                    activity.startActivity(intent)
                    // pdfsign is the only branch that dismisses the loading dialog on both success
                    // and failure.
                    activity.dismissLoadingDialog()
                    activity.finish()
                } catch (e: Exception) {
                    activity.dismissLoadingDialog()
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.getFileType() == "pdfsplit") {
                try {
                    // Counts of 0 and 1 are rejected. -1 passes the range test, so a bean with a
                    // page count of -1 goes on to loading.
                    if ((item?.getNumber()!! < 2 && item.getNumber()!! > -1)) {
                        ToastUtil.show("文档页数少于2页,不能进行拆分！")
                        return@setOnClickListener
                    }
                    activity.mapMyBean(item!!.getPath(), "", item)
                    // The same test is repeated after mapMyBean, which receives the bean, so a
                    // page count read during loading is also checked before PdfSplitActivity
                    // opens.
                    if ((item.getNumber()!! < 2 && item.getNumber()!! > -1)) {
                        ToastUtil.show("文档页数少于2页,不能进行拆分！")
                        return@setOnClickListener
                    }
                    val intent = Intent(activity, PdfSplitActivity::class.java)
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.getPageTitle())
                    intent.putExtra("type", activity.getFileType())
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.getFileType() == "pdfdecode") {
                try {
                    // A load that does not throw leads to showNoPwdDialog. This branch never
                    // navigates or finishes.
                    activity.mapMyBean(item!!.getPath(), "", item)
                    activity.showNoPwdDialog()
                } catch (e: Exception) {
                    if (e.message.toString().contains("password")) {
                        activity.showPwdDialog(item)
                    } else {
                        ToastUtil.show("文件打开失败!")
                    }
                }
            } else if (activity.getFileType() == "cadtoimage" || activity.getFileType() == "cadversion") {
                // Unlike the other targets, this one does not finish the list, so the list stays
                // underneath CadToImageActivity.
                val intent = Intent(activity, CadToImageActivity::class.java)
                intent.putExtra("data", Gson().toJson(item))
                intent.putExtra("password", "")
                intent.putExtra("type", activity.getFileType())
                intent.putExtra("title", activity.getPageTitle())
                activity.startActivity(intent)
            } else if (activity.opensInImageTool()) {
                activity.openFile(item!!)
            } else {
                // Every remaining type goes to PdfToWordActivity; only PDFs are loaded first so a
                // password can be detected.
                val fileTypePdf = CommonUtils.getFileExtension(item?.getPath()).toUpperCase()
                if (fileTypePdf.contains("PDF")) {
                    try {
                        activity.mapMyBean(item!!.getPath(), "", item)
                        val intent = Intent(activity, PdfToWordActivity::class.java)
                        intent.putExtra("data", Gson().toJson(item))
                        intent.putExtra("password", "")
                        intent.putExtra("type", activity.getFileType())
                        intent.putExtra("title", activity.getPageTitle())
                        activity.startActivity(intent)
                        activity.finish()
                    } catch (e: Exception) {
                        if (e.message.toString().contains("password")) {
                            activity.showPwdDialog(item)
                        } else {
                            ToastUtil.show("文件打开失败!")
                        }
                    }
                } else {
                    // On the 解压文件 page, archive types that FileTypeHelper reports as unsupported
                    // stop with a toast before any screen opens.
                    if (activity.getPageTitle() == "解压文件") {
                        val fileType = CommonUtils.getFileExtension(item?.getPath())
                        if (FileTypeHelper.getInstance().isArchiveExt(fileType)) {
                            ToastUtil.show("该文件不支持解压!")
                            return@setOnClickListener
                        }
                    }

                    val intent = Intent(activity, PdfToWordActivity::class.java)
                    intent.putExtra("data", Gson().toJson(item))
                    intent.putExtra("type", activity.getFileType())
                    intent.putExtra("password", "")
                    intent.putExtra("title", activity.getPageTitle())
                    activity.startActivity(intent)
                    // The 解压文件 list stays open after launching, so the user can return to it;
                    // every other title closes it.
                    if (activity.getPageTitle() != "解压文件") {
                        activity.finish()
                    }
                }
            }
        }
    }
}
