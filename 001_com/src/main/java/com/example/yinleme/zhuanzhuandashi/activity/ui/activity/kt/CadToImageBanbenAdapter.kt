/*
 * Binds the export-format rows of a single-choice list and, when the user picks a new format,
 * refreshes the dependent version list. A pick can come from the row's RadioButton or from a tap
 * on the whole row. Both paths send the chosen code to the activity and rewrite every isCheck flag
 * so only the picked position stays true. They then refresh the adapter and take banbenList1 for
 * dwg or banbenList2 otherwise. Finally they reset the version code to "0" and pass the rebuilt
 * list to the activity's version adapter.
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
 * 导出格式列表适配器，切换格式时刷新dwg和dxf的版本列表
 */

class CadToImageBanbenAdapter(var shuchuList: Ref.ObjectRef<List<GuGeTypeBean>>,var activity: CadToImageActivity ,
                             var banbenList1: Ref.ObjectRef<List<GuGeTypeBean>> , var banbenList2: Ref.ObjectRef<List<GuGeTypeBean>> ):
    BaseQuickAdapter<GuGeTypeBean,BaseViewHolder>(R.layout.item_guge_list,shuchuList.element) {
    /**
     * Fills the label and radio state from bean.isCheck before any listener is attached. A null
     * bean throws at the !! below.
     */
    override fun convert(holder: BaseViewHolder?, bean: GuGeTypeBean?) {
        holder?.setText(R.id.item_guge_list_text,bean?.name)
        val check: RadioButton? = holder?.getView(R.id.item_guge_list_check)
        check?.isChecked = bean!!.isCheck
        // The radio state is assigned above, before this listener replaces the one a recycled view
        // still carries, so the old listener can fire. The isPressed check lets only a touch count
        // as a selection.
        check?.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                if(isChecked){
                    activity.format = bean?.code!!
                    //选中一个的话，其他的选中状态改为false
                    for (i in shuchuList.element.withIndex()){
                        // Only the index equal to holder.layoutPosition stays true. With three
                        // formats and position 1 picked, the flags become false, true, false. This
                        // is the list given to the base adapter, so convert shows these flags on
                        // the refresh.
                        shuchuList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                    }
                    var adapterRef: Ref.ObjectRef<CadToImageBanbenAdapter> = Ref.ObjectRef()
                    adapterRef.element = this
                    adapterRef.also {
                        // RecyclerView rejects notifyDataSetChanged while it is computing a
                        // layout, so in that case the refresh is posted to run after the current
                        // pass.
                        if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.isComputingLayout!!){
                            activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.post(FirstNotifyRunnable(it))
                        }else{
                            it.element.notifyDataSetChanged()
                        }
                    }

                    // format is read only after it has been set. The version code
                    // goes back to "0", so a version picked for the previous format is not carried
                    // over.
                    if(activity.format == "dwg"){//选dwg
                        activity.version = "0"
                        activity.checkList = activity.markFirstChecked(banbenList1.element.toMutableList())
                        activity.adapter?.setNewData(activity.checkList)
                    }else{

                        activity.version = "0"
                        activity.checkList = activity.markFirstChecked(banbenList2.element.toMutableList())
                        activity.adapter?.setNewData(activity.checkList)
                    }
                }
            }


        }

        holder?.itemView?.setOnClickListener {
            // Tapping the row that is already selected returns here, which skips the refresh and
            // keeps the current version choice.
            if(bean!!.isCheck){
                return@setOnClickListener
            }else{
                activity.format = bean?.code!!
                //选中一个的话，其他的选中状态改为false
                for (i in shuchuList.element.withIndex()){
                    shuchuList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                }
            }
            var adapterRef: Ref.ObjectRef<CadToImageBanbenAdapter> = Ref.ObjectRef()
            adapterRef.element = this
            adapterRef.also {
                if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.isComputingLayout!!){
                    activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_geshi_rv)?.post(SecondNotifyRunnable(it))
                }else{
                    it.element.notifyDataSetChanged()
                }
            }

            if(activity.format == "dwg"){//选dwg
                activity.version = "0"
                activity.checkList = activity.markFirstChecked(banbenList1.element.toMutableList())
                activity.adapter?.setNewData(activity.checkList)
            }else{

                activity.version = "0"
                activity.checkList = activity.markFirstChecked(banbenList2.element.toMutableList())
                activity.adapter?.setNewData(activity.checkList)
            }
        }
    }
    //第一次的notifyDataSetChanged
    class FirstNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageBanbenAdapter>) : Runnable {

        /**
         * Runs from the RecyclerView's message queue once the blocking layout pass is over.
         */
        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }

    //第二次的notifyDataSetChanged
    class SecondNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageBanbenAdapter>) : Runnable {

        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }
}
