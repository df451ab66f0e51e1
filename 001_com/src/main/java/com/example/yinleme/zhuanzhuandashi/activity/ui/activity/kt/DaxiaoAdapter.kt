/*
 * Binds GuGeTypeBean size options to rows that each hold a radio button and keeps a single row
 * checked, reporting the choice through activity.setDaxiao. Both the radio listener and the row
 * click rewrite isCheck across the shared list held in a Ref.ObjectRef. They then refresh the
 * whole adapter, and the refresh is posted instead when the RecyclerView is computing a layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean

import kotlin.jvm.internal.Ref

class DaxiaoAdapter(
    private val daxiaoList: Ref.ObjectRef<MutableList<GuGeTypeBean?>?>,
    private val activity: CadToImageActivity
) : BaseQuickAdapter<GuGeTypeBean?, BaseViewHolder?>(
    R.layout.item_guge_list,
    daxiaoList.element as MutableList<GuGeTypeBean?>?
) {
    override fun convert(holder: BaseViewHolder?, item: GuGeTypeBean?) {
        holder?.setText(R.id.item_guge_list_text, item?.name)
        val check = holder?.getView(R.id.item_guge_list_check) as RadioButton?
        check?.isChecked = item!!.isCheck
        check?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                if (isChecked){
                    // Here the option's name is reported, not its code; a null name throws.
                    activity.setDaxiao(item.name!!)
                    var index = 0
                    // Only the entry at this holder's layoutPosition stays checked; tapping
                    // position 0 of three rows gives true, false, false.
                    daxiaoList.element?.forEach {
                        it?.isCheck = index++ == holder?.layoutPosition ?: false
                    }
                    val ref = Ref.ObjectRef<DaxiaoAdapter?>().apply { element = this@DaxiaoAdapter }
                    // notifyDataSetChanged throws IllegalStateException while a layout is being
                    // computed, so the refresh is posted to run after it.
                    if (activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_daxiao_rv).isComputingLayout){
                        activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_daxiao_rv)?.post(NotifyAdapterRunnable(ref))
                    }else{
                        ref.element?.notifyDataSetChanged()
                    }
                }
            }
        }
        holder?.itemView?.setOnClickListener {
            // A tap on the already checked row exits early, skipping setDaxiao and the refresh.
            if (item!!.isCheck){
                return@setOnClickListener
            }
            activity.setDaxiao(item.name!!)
            var index = 0
            daxiaoList.element?.forEach {
                it?.isCheck = index++ == holder?.layoutPosition ?: false
            }
            val ref = Ref.ObjectRef<DaxiaoAdapter?>().apply { element = this@DaxiaoAdapter }
            if (activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_daxiao_rv).isComputingLayout){
                activity.findViewById<RecyclerView>(R.id.activity_cadtoimage_daxiao_rv)?.post(NotifyAdapterRunnable(ref))
            }else{
                ref.element?.notifyDataSetChanged()
            }
        }
    }

}
