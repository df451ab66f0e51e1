/*
 * Backs the read-status popup. A tap takes the status value at the same index as the tapped row
 * from fragment.statusValues and writes the row's name onto the status CheckBox. It then closes
 * the popup and reloads the list from page one.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.bean.FilesPaiXuBean
import kotlin.jvm.internal.Ref

// 文件状态列表适配器
class StatusPopupAdapter(statusDataList: Ref.ObjectRef<MutableList<FilesPaiXuBean>>, private val fragment: FilesFragment) : BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, statusDataList.element) {
    override fun convert(holder: BaseViewHolder?, bean: FilesPaiXuBean?) {
        holder?.setText(R.id.item_files_type_list_text, bean?.name)
        holder?.itemView?.setOnClickListener { v: View? ->
            handleStatusItemClick(fragment,holder,bean)
        }
    }
    companion object {
        private fun handleStatusItemClick(fragment: FilesFragment, holder: BaseViewHolder?, bean: FilesPaiXuBean?) {
            val statusValues = fragment.statusValues
            // The entry at the row's index must parse as an Int, or toInt throws
            // NumberFormatException.
            fragment.readStatus = statusValues[holder?.layoutPosition!!].toInt()
            val textView = fragment.view!!.findViewById<CheckBox>(com.example.yinleme.zhuanzhuandashi.R.id.fragment_files_status)
            textView.text = bean?.name
            fragment.statusPopup?.dismiss()
            // The same reset-then-load order as the sort popup keeps the reload from appending to
            // old pages.
            fragment.pageNum = 1
            fragment.isLoadingMore = false
            fragment.showLoadingDialog()
            fragment.getList()
        }
    }
}
