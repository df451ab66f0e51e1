/*
 * Binds the output-format rows as a single-choice list and records the user's pick in the
 * activity. A choice comes from the row's RadioButton or from a tap on the row. Both paths pass
 * the bean's code to activity.format and clear every other isCheck flag in the shared list. They
 * then refresh the adapter, posting the refresh as a runnable when the RecyclerView is in the
 * middle of a layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.R as AppR
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import kotlin.jvm.internal.Ref

/**
 * 导出格式列表
 */

class CadToImageShuChuAdapter(var shuchuList: Ref.ObjectRef<List<GuGeTypeBean>>,var activity: CadToImageActivity):
    BaseQuickAdapter<GuGeTypeBean,BaseViewHolder>(R.layout.item_guge_list,shuchuList.element) {
    /**
     * A null bean throws at the !! below before listeners are set.
     */
    override fun convert(holder: BaseViewHolder?, bean: GuGeTypeBean?) {
        holder?.setText(R.id.item_guge_list_text,bean?.name)
        val check: RadioButton? = holder?.getView(R.id.item_guge_list_check)
        check?.isChecked = bean!!.isCheck
        // isChecked is set before this listener replaces a recycled view's previous one, so that
        // previous listener may fire. isPressed limits the action to real touches.
        check?.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                if(isChecked){
                    activity.format = bean?.code!!
                    //选中一个的话，其他的选中状态改为false
                    for (i in shuchuList.element.withIndex()){
                        // Leaves exactly one true flag, at holder.layoutPosition. Picking position
                        // 0 of two rows gives true, false, which convert shows on the next bind.
                        shuchuList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                    }
                    var adapterRef: Ref.ObjectRef<CadToImageShuChuAdapter> = Ref.ObjectRef()
                    adapterRef.element = this
                    adapterRef.also {
                        // A refresh during layout computation is refused by RecyclerView, so it is
                        // queued on the view instead of run directly.
                        if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.isComputingLayout!!){
                            activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.post(ShuChuFirstNotifyRunnable(it))
                        }else{
                            it.element.notifyDataSetChanged()
                        }
                    }

                }
            }


        }

        holder?.itemView?.setOnClickListener {
            // A tap on the row that is already checked returns here and triggers no refresh.
            if(bean!!.isCheck){
                return@setOnClickListener
            }else{
                activity.format = bean?.code!!
                //选中一个的话，其他的选中状态改为false
                for (i in shuchuList.element.withIndex()){
                    shuchuList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                }
            }
            var adapterRef: Ref.ObjectRef<CadToImageShuChuAdapter> = Ref.ObjectRef()
            adapterRef.element = this
            adapterRef.also {
                if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.isComputingLayout!!){
                    activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.post(ShuChuSecondNotifyRunnable(it))
                }else{
                    it.element.notifyDataSetChanged()
                }
            }

        }
    }
    //第一次的notifyDataSetChanged
    class ShuChuFirstNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageShuChuAdapter>) : Runnable {

        /**
         * Refreshes after the layout pass that prevented the direct call has finished.
         */
        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }

    //第二次的notifyDataSetChanged
    class ShuChuSecondNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageShuChuAdapter>) : Runnable {

        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }


}
