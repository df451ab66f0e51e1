/*
 * Single-choice size picker: each row shows a name and a radio button, and choosing a row writes
 * that entry's name, not its code, into imageSizeRef. The owner shares the entry list and the
 * chosen size with this adapter through Ref.ObjectRef cells and reads the result from
 * imageSizeRef. Binding a row installs a radio listener and a row click listener. Both set the
 * checked flags so that exactly one entry is selected, then redraw the list, posting the redraw to
 * the RecyclerView if it is mid-layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean

import kotlin.jvm.internal.Ref

class CadSizeAdapter(
    private val sizeListRef: Ref.ObjectRef<List<GuGeTypeBean>>,
    private val imageSizeRef: Ref.ObjectRef<String>,
    private val recyclerView: RecyclerView?
) : BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(R.layout.item_guge_list, sizeListRef.element) {
    companion object {
        /**
         * 规格监听
         */
        private fun onNameChecked(
            imageSizeRef: Ref.ObjectRef<String>,
            item: GuGeTypeBean?,
            shuchuList: Ref.ObjectRef<List<GuGeTypeBean>>,
            adapter: CadSizeAdapter,
            recyclerView: RecyclerView?,
            holder: BaseViewHolder?,
            it: CompoundButton,
            isChecked: Boolean
        ) {
            // Skips programmatic changes, for example when convert assigns isChecked while the
            // recycled button still holds the listener from its previous binding.
            if (!it.isPressed) {
                return
            }
            if (isChecked) {
                imageSizeRef.element = item?.name!!
                for (entry in shuchuList.element.withIndex()) {
                    // Exactly one entry ends up checked, the one at the holder's layout position.
                    // For four entries and position 2 the flags are false, false, true, false.
                    // With no holder every flag is cleared.
                    entry.value.isCheck = holder != null && entry.index == holder.layoutPosition
                }
                Ref.ObjectRef<CadSizeAdapter>().apply {
                    element = adapter
                }.also { ad ->
                    // 布局计算中不能直接刷新，延后执行
                    if (recyclerView?.isComputingLayout!!) {
                        // Instead of refreshing immediately, a task holding the adapter is queued
                        // on the RecyclerView to run after the current pass.
                        recyclerView?.post(NotifyAdapterRunnable(ad))
                    } else {
                        ad.element.notifyDataSetChanged()
                    }
                }
            }
        }

        /**
         * 规格点击
         */
        private fun onNameClicked(
            item: GuGeTypeBean?,
            imageSizeRef: Ref.ObjectRef<String>,
            shuchuList: Ref.ObjectRef<List<GuGeTypeBean>>,
            adapter: CadSizeAdapter,
            recyclerView: RecyclerView?,
            holder: BaseViewHolder?,
            it: View
        ) {
            when {
                // A tap on the row that is already selected is ignored, leaving imageSizeRef and
                // the flags unchanged.
                item!!.isCheck -> return
                else -> run {
                    // Unlike the radio path there is no isPressed check here, because this is
                    // reached only from a row click.
                    imageSizeRef.element = item.name!!
                    for (entry in shuchuList.element.withIndex()) {
                        entry.value.isCheck = holder != null && entry.index == holder.layoutPosition
                    }
                    Ref.ObjectRef<CadSizeAdapter>().apply {
                        element = adapter
                    }.also { ad ->
                        if (recyclerView?.isComputingLayout!!) {
                            recyclerView?.post(NotifyAdapterRunnable(ad))
                        } else {
                            ad.element.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder?, item: GuGeTypeBean?) {

        //setText
        holder?.setText(R.id.item_guge_list_text, item?.name)

        //格式
        val cb = holder?.getView<RadioButton>(R.id.item_guge_list_check)
        // Binding always reads isCheck from the bean, so the helpers only need to update the flags
        // and refresh for the radios to follow.
        cb?.isChecked = item?.isCheck!!
        cb?.setOnCheckedChangeListener { it, isChecked ->
            onNameChecked(
                imageSizeRef,
                item,
                sizeListRef,
                this,
                recyclerView,
                holder,
                it,
                isChecked
            )
        }

        //规格点击
        holder?.itemView?.setOnClickListener {
            onNameClicked(item, imageSizeRef, sizeListRef, this, recyclerView, holder, it)
        }


    }

}
