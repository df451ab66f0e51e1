/*
 * Backs the sort popup. Tapping a row flips that row's direction, relabels it, passes the new
 * field and direction to FilesFragment, closes the popup and reloads the list from page one. The
 * adapter was built on the list held in newPaiXuList.element, so in-place edits to it appear after
 * notifyDataSetChanged.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.bean.FilesPaiXuBean
import kotlin.jvm.internal.Ref

class SortPopupAdapter(private val newPaiXuList: Ref.ObjectRef<MutableList<FilesPaiXuBean>>, private val fragment: FilesFragment) : BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, newPaiXuList.element) {
    override fun convert(holder: BaseViewHolder?, bean: FilesPaiXuBean?) {
        holder?.setText(R.id.item_files_type_list_text, bean?.name)
        holder?.itemView?.setOnClickListener { _ ->
            handleSortItemClick(bean, fragment, newPaiXuList, holder, this)
        }
    }
    companion object {
        private fun handleSortItemClick(bean: FilesPaiXuBean?, fragment: FilesFragment, newPaiXuList: Ref.ObjectRef<MutableList<FilesPaiXuBean>>, holder: BaseViewHolder?, adapter: SortPopupAdapter) {
            // sfx is true only when the tapped row's stored dec is "desc".
            val sfx = bean?.dec == "desc"
            // The fragment's direction becomes the opposite of the row's previous dec.
            fragment.filterValue = if (sfx) "asc" else "desc"
            val name = bean?.name!!
            val position = holder?.layoutPosition!!
            // The label is chosen by keyword, where "时间" means time and "大小" means size, and any
            // other name gets the name label. The suffix follows the previous dec.
            newPaiXuList.element[position].name = when {
                name.contains("时间") -> if (sfx) "按时间(降序)" else "按时间(升序)"
                name.contains("大小") -> if (sfx) "按大小(降序)" else "按大小(升序)"
                else -> if (sfx) "按名称(降序)" else "按名称(升序)"
            }
            // Sort keys are indexed by row position, so sortKeys must have an entry for every
            // row.
            fragment.sortField = fragment.sortKeys[holder?.layoutPosition!!]
            // Example: a row with dec "desc" sets the filter to "asc" and stores "asc" back, so
            // the next tap flips it again.
            newPaiXuList.element[holder?.layoutPosition!!].dec = fragment.filterValue
            adapter.notifyDataSetChanged()

            // 关闭弹窗
            fragment.sortPopup?.dismiss()

            // 重置文件列表并重新加载
            fragment.pageNum = 1
            // Paging is reset before getList so the reload starts at page 1 instead of
            // appending.
            fragment.isLoadingMore = false
            fragment.showLoadingDialog()
            fragment.getList()
        }
    }
}
