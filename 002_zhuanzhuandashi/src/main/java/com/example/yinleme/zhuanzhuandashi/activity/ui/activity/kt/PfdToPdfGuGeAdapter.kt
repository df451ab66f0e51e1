/*
 * Single-choice list in which each row shows a name and a radio button. Choosing a row writes its
 * code into a shared string holder. The list and the selected value live in Ref.ObjectRef cells
 * supplied by the owner, so the owner reads the chosen code from dataFormatRef after the user
 * picks. convert binds each row and attaches two listeners, one on the radio button and one on the
 * whole row. Both route to companion helpers that mark only the chosen row as checked and then
 * refresh the list, deferring the refresh while the RecyclerView is laying out.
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

class PfdToPdfGuGeAdapter(
    private val listRef: Ref.ObjectRef<List<GuGeTypeBean>>,
    private val dataFormatRef: Ref.ObjectRef<String>,
    private val recyclerView: RecyclerView?,
) : BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(R.layout.item_guge_list, listRef.element) {
    companion object {
        /**
         * 格式监听
         */
        private fun onCodeChecked(
            dataFormatRef: Ref.ObjectRef<String>,
            item: GuGeTypeBean?,
            shuchuList: Ref.ObjectRef<List<GuGeTypeBean>>,
            adapter: PfdToPdfGuGeAdapter,
            recyclerView: RecyclerView?,
            holder: BaseViewHolder?,
            it: CompoundButton,
            isChecked: Boolean
        ) {
            // Ignores check changes the user did not press, such as the one fired when convert
            // sets isChecked on a recycled row that still carries its previous listener.
            if (!it.isPressed) {
                return
            }
            if (isChecked) {
                dataFormatRef.element = item?.code!!
                for (entry in shuchuList.element.withIndex()) {
                    // Makes the choice exclusive: only the entry at the pressed row's layout
                    // position stays checked. With three entries and position 1 the flags become
                    // false, true, false. A null holder clears them all.
                    entry.value.isCheck = holder != null && entry.index == holder.layoutPosition
                }
                Ref.ObjectRef<PfdToPdfGuGeAdapter>().apply {
                    element = adapter
                }.also { ad ->
                    // 布局计算中不能直接刷新，延后执行
                    if (recyclerView?.isComputingLayout!!) {
                        // The posted task receives the adapter holder and runs later on the view's
                        // thread instead of refreshing now.
                        recyclerView?.post(NotifyAdapterRunnable(ad))
                    } else {
                        ad.element.notifyDataSetChanged()
                    }
                }
            }
        }

        /**
         * 格式监听
         */
        private fun onCodeClicked(
            item: GuGeTypeBean?,
            dataFormatRef: Ref.ObjectRef<String>,
            shuchuList: Ref.ObjectRef<List<GuGeTypeBean>>,
            adapter: PfdToPdfGuGeAdapter,
            recyclerView: RecyclerView?,
            holder: BaseViewHolder?,
            it: View
        ) {
            when {
                // Tapping a row that is already selected returns at once, so repeated taps neither
                // rewrite the code nor trigger a refresh.
                item!!.isCheck -> return
                else -> run {
                    // Same effect as the radio path but with no isPressed guard, since a click
                    // listener fires only on a real tap.
                    dataFormatRef.element = item.code!!
                    for (entry in shuchuList.element.withIndex()) {
                        entry.value.isCheck = holder != null && entry.index == holder.layoutPosition
                    }
                    Ref.ObjectRef<PfdToPdfGuGeAdapter>().apply {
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
        // The radio state always comes from the bean's isCheck, so after a refresh every row shows
        // the flags set by the helpers.
        cb?.isChecked = item?.isCheck!!
        cb?.setOnCheckedChangeListener { it, isChecked ->
            onCodeChecked(
                dataFormatRef,
                item,
                listRef,
                this,
                recyclerView,
                holder,
                it,
                isChecked
            )
        }

        //规格点击
        holder?.itemView?.setOnClickListener {
            onCodeClicked(item, dataFormatRef, listRef, this, recyclerView, holder, it)
        }
    }
}
