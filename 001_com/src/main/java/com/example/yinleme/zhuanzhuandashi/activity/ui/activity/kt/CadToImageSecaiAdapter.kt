/*
 * Binds the colour-usage rows as a single-choice list and stores the picked code in the activity
 * through colorCode. Selection arrives either from the row's RadioButton or from a tap on the
 * row itself. Either way, the flags in secaiList are rewritten so only the picked position is
 * true, and the adapter is refreshed. That refresh is posted to activity_cadtoimage_secai_rv when
 * the view is computing a layout.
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
 * 色彩使用情况列表
 */

class CadToImageSecaiAdapter(var secaiList: Ref.ObjectRef<List<GuGeTypeBean>>,var activity: CadToImageActivity):
    BaseQuickAdapter<GuGeTypeBean,BaseViewHolder>(R.layout.item_guge_list,secaiList.element) {
    /**
     * A null bean fails at the !! below before listeners are attached.
     */
    override fun convert(holder: BaseViewHolder?, bean: GuGeTypeBean?) {
        holder?.setText(R.id.item_guge_list_text,bean?.name)
        val check: RadioButton? = holder?.getView(R.id.item_guge_list_check)
        check?.isChecked = bean!!.isCheck
        // The radio state set just above can fire a stale listener left on a recycled view.
        // Requiring isPressed means only a user touch is treated as a choice.
        check?.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                if(isChecked){
                    activity.colorCode = bean?.code!!
                    //选中一个的话，其他的选中状态改为false
                    for (i in secaiList.element.withIndex()){
                        // With four colour options and position 2 picked, the flags become false,
                        // false, true, false. The next bind reads them back into the radios.
                        secaiList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                    }
                    var adapterRef: Ref.ObjectRef<CadToImageSecaiAdapter> = Ref.ObjectRef()
                    adapterRef.element = this
                    adapterRef.also {
                        // notifyDataSetChanged is not allowed during RecyclerView layout
                        // computation, so it is deferred with post in that case.
                        if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_secai_rv)?.isComputingLayout!!){
                            activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_secai_rv)?.post(SecaiFirstNotifyRunnable(it))
                        }else{
                            it.element.notifyDataSetChanged()
                        }
                    }

                }
            }


        }

        holder?.itemView?.setOnClickListener {
            // Repeating a tap on the checked row exits here without changing the colour code or
            // refreshing.
            if(bean!!.isCheck){
                return@setOnClickListener
            }else{
                activity.colorCode = bean?.code!!
                //选中一个的话，其他的选中状态改为false
                for (i in secaiList.element.withIndex()){
                    secaiList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                }
            }
            var adapterRef: Ref.ObjectRef<CadToImageSecaiAdapter> = Ref.ObjectRef()
            adapterRef.element = this
            adapterRef.also {
                if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_secai_rv)?.isComputingLayout!!){
                    activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_secai_rv)?.post(SecaiSecondNotifyRunnable(it))
                }else{
                    it.element.notifyDataSetChanged()
                }
            }

        }
    }
    //第一次的notifyDataSetChanged
    class SecaiFirstNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageSecaiAdapter>) : Runnable {

        /**
         * Executes after the blocking layout pass completes, so the list redraws with the new
         * flags.
         */
        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }

    //第二次的notifyDataSetChanged
    class SecaiSecondNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageSecaiAdapter>) : Runnable {

        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }


}
