/*
 * Shows the status filter options in the status popup. A click sets the fragment's status from
 * statusValues, puts the chosen label into sortCheckOf, and reloads the file list from page 1.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.bean.FilesPaiXuBean
import kotlin.jvm.internal.Ref

class StatusOptionAdapter(paiXuList: Ref.ObjectRef<List<FilesPaiXuBean>>, private val fragment: FilesFragment) :
    BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, paiXuList.element) {
    override fun convert(holder: BaseViewHolder?, bean: FilesPaiXuBean?) {
        holder?.setText(R.id.item_files_type_list_text, bean?.name)
        holder?.itemView?.setOnClickListener { view ->
            var list = fragment.statusValues
            // The value at the row's position is parsed as an Int; a null value or a non-numeric
            // string throws.
            fragment.status = list[holder?.layoutPosition!!]?.toInt()!!
            fragment.sortCheckOf?.text = bean?.name
            var window = fragment.statusPopup
            window?.dismiss()
            // Paging is reset so the filtered list is loaded fresh from page 1.
            fragment.page=1
            fragment.loadingMore=false
            fragment.showLoadingDialog()
            fragment.loadFiles()
            // 读取数据
        }
    }
}
