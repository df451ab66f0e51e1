/*
 * Shows the sort options and reacts to a click on one of them. The click advances that option's
 * order, relabels it and stores the chosen field and order on the fragment. It then closes the
 * sort popup and reloads the list from its first page. The adapter writes into the same list it
 * was built with, held in paiXuList.element, so changed labels and orders appear on redraw.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.bean.FilesPaiXuBean
import kotlin.jvm.internal.Ref

class SortOptionAdapter(private val paiXuList: Ref.ObjectRef<MutableList<FilesPaiXuBean>>, private val fragment: FilesFragment) : BaseQuickAdapter<FilesPaiXuBean, BaseViewHolder>(R.layout.item_files_type_list, paiXuList.element) {
    override fun convert(holder: BaseViewHolder?, bean: FilesPaiXuBean?) {
        holder?.setText(R.id.item_files_type_list_text, bean?.name)
        holder?.itemView?.setOnClickListener { view ->
            if (bean?.dec == "") {
                fragment.sortOrder="desc"
                // The new label is picked by whether the current name contains the time or the
                // size keyword; any other name gets the name-sort label.
                if (bean?.name!!.contains("时间")) {
                    paiXuList.element[holder?.layoutPosition!!].name = "按时间(升序)"
                } else if (bean?.name!!.contains("大小")) {
                    paiXuList.element[holder?.layoutPosition!!].name = "按大小(升序)"
                } else {
                    paiXuList.element[holder?.layoutPosition!!].name = "按名称(升序)"
                }
            } else if (bean?.dec == "desc") {
                fragment.sortOrder="asc"
                if (bean?.name!!.contains("时间")) {
                    paiXuList.element[holder?.layoutPosition!!].name = "按时间(降序)"
                } else if (bean?.name!!.contains("大小")) {
                    paiXuList.element[holder?.layoutPosition!!].name = "按大小(降序)"
                } else {
                    paiXuList.element[holder?.layoutPosition!!].name = "按名称(降序)"
                }
            } else {
                fragment.sortOrder="desc"
                if (bean?.name!!.contains("时间")) {
                    paiXuList.element[holder?.layoutPosition!!].name = "按时间(升序)"
                } else if (bean?.name!!.contains("大小")) {
                    paiXuList.element[holder?.layoutPosition!!].name = "按大小(升序)"
                } else {
                    paiXuList.element[holder?.layoutPosition!!].name = "按名称(升序)"
                }
            }
            var list = fragment.sortKeys
            // sortKeys must be index-aligned with the option list, because the row position
            // selects the field.
            fragment.sortField = list[holder?.layoutPosition!!]
            // Saving the order in dec lets the next click on this row move on to the following
            // step of the cycle.
            paiXuList.element[holder?.layoutPosition!!].dec = fragment.sortOrder
            notifyDataSetChanged()
            var window = fragment.sortPopup
            window?.dismiss()
            // Paging is reset before loadFiles so the reload starts at page 1 rather than
            // appending to the old results.
            fragment.page=1
            fragment.loadingMore=false
            fragment.showLoadingDialog()
            fragment.loadFiles()
            // 读取数据
        }
    }
}
