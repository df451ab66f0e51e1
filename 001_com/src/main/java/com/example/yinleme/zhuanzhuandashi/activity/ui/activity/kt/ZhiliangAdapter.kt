/*
 * Binds GuGeTypeBean options to rows that each hold a radio button and keeps a single row checked,
 * reporting each new choice through activity.setZhiliang. The list is shared through a
 * Ref.ObjectRef, so the radio listener and the row click rewrite isCheck on the same objects. Both
 * then refresh the whole adapter, and the refresh is deferred with a post when the RecyclerView is
 * mid-layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean

import kotlin.jvm.internal.Ref

class ZhiliangAdapter(
    private val zhiliangList: Ref.ObjectRef<MutableList<GuGeTypeBean?>?>,
    private val activity: CadToImageActivity
) : BaseQuickAdapter<GuGeTypeBean?, BaseViewHolder?>(
    R.layout.item_guge_list,
    zhiliangList.element as MutableList<GuGeTypeBean?>?
) {
    override fun convert(holder: BaseViewHolder?, item: GuGeTypeBean?) {
        holder?.setText(R.id.item_guge_list_text, item?.name)
        val e = holder?.getView(R.id.item_guge_list_check) as RadioButton?
        e?.isChecked = item!!.isCheck
        e?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                if (isChecked){
                    activity.setZhiliang(item.code!!)
                    var index = 0
                    // Clears every flag except the one at this holder's layoutPosition; tapping
                    // position 2 of four rows gives false, false, true, false.
                    zhiliangList.element?.forEach {
                        it?.isCheck = index++ == holder?.layoutPosition ?: false
                    }
                    val ref = Ref.ObjectRef<ZhiliangAdapter?>().apply { element = this@ZhiliangAdapter }
                    // Calling notifyDataSetChanged during a layout pass throws
                    // IllegalStateException, so the refresh is posted to run afterwards.
                    if (activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_zhiliang_rv).isComputingLayout){
                        activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_zhiliang_rv)?.post(NotifyAdapterRunnable(ref))
                    }else{
                        ref.element?.notifyDataSetChanged()
                    }
                }
            }
        }
        holder?.itemView?.setOnClickListener {
            // Tapping the row that is already checked returns early, so setZhiliang is not called
            // again and no refresh happens.
            if (item!!.isCheck){
                return@setOnClickListener
            }
            activity.setZhiliang(item.code!!)
            var index = 0
            zhiliangList.element?.forEach {
                it?.isCheck = index++ == holder?.layoutPosition ?: false
            }
            val ref = Ref.ObjectRef<ZhiliangAdapter?>().apply { element = this@ZhiliangAdapter }
            if (activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_zhiliang_rv).isComputingLayout){
                activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_zhiliang_rv)?.post(NotifyAdapterRunnable(ref))
            }else{
                ref.element?.notifyDataSetChanged()
            }
        }
    }

}
