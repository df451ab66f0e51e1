/*
 * Single-choice format picker: each row shows a name and a radio button, and selecting a row
 * stores that entry's code in dataFormatRef. The owner passes in Ref.ObjectRef cells for the entry
 * list and the chosen code, so both sides see the same values. convert binds the row and hooks the
 * radio's check listener and the row's click listener into companion helpers. These leave one
 * entry checked and redraw the list, postponing the redraw while the RecyclerView is computing
 * layout.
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

class CadFormatAdapter(
    private val listRef: Ref.ObjectRef<List<GuGeTypeBean>>,
    private val dataFormatRef: Ref.ObjectRef<String>,
    private val recyclerView: RecyclerView?
) : BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(R.layout.item_guge_list, listRef.element) {
    companion object {
        /**
         * 格式监听
         */
        private fun onCodeChecked(
            dataFormatRef: Ref.ObjectRef<String>,
            item: GuGeTypeBean?,
            shuchuList: Ref.ObjectRef<List<GuGeTypeBean>>,
            adapter: CadFormatAdapter,
            recyclerView: RecyclerView?,
            holder: BaseViewHolder?,
            it: CompoundButton,
            isChecked: Boolean
        ) {
            // Reacts only to presses by the user, not to the change caused when convert sets
            // isChecked on a reused row whose old listener is still attached.
            if (!it.isPressed) {
                return
            }
            if (isChecked) {
                dataFormatRef.element = item?.code!!
                for (entry in shuchuList.element.withIndex()) {
                    // Selection is exclusive: the flag is true only at the holder's layout
                    // position. For two entries and position 0 the result is true, false. A null
                    // holder leaves none selected.
                    entry.value.isCheck = holder != null && entry.index == holder.layoutPosition
                }
                Ref.ObjectRef<CadFormatAdapter>().apply {
                    element = adapter
                }.also { ad ->
                    // 布局计算中不能直接刷新，延后执行
                    if (recyclerView?.isComputingLayout!!) {
                        // While layout is in progress, a task wrapping the adapter holder is
                        // posted to the RecyclerView to run afterwards.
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
            adapter: CadFormatAdapter,
            recyclerView: RecyclerView?,
            holder: BaseViewHolder?,
            it: View
        ) {
            when {
                // Clicking the row that is already checked ends here, so nothing is rewritten and
                // no refresh happens.
                item!!.isCheck -> return
                else -> run {
                    // Mirrors the radio path but needs no isPressed guard, as it runs only for a
                    // row click.
                    dataFormatRef.element = item.code!!
                    for (entry in shuchuList.element.withIndex()) {
                        entry.value.isCheck = holder != null && entry.index == holder.layoutPosition
                    }
                    Ref.ObjectRef<CadFormatAdapter>().apply {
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
        // isCheck on the bean is the single source of the radio state, which is why the helpers
        // change the flags and then refresh rather than touching buttons directly.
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
