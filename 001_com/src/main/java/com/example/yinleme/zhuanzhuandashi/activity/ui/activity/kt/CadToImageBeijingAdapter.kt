/*
 * Binds the background rows as a single-choice list and keeps a custom-value EditText in step with
 * the choice. Every bind shows that EditText when the row with code "-1" is checked, or clears and
 * hides it otherwise. A pick from the RadioButton or from a row tap sends the code to
 * activity.bgColor and leaves only that position flagged. The refresh that follows rebinds the
 * rows, and with them the EditText's visibility, deferring the refresh when the RecyclerView is
 * mid-layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.R as AppR
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean
import kotlin.jvm.internal.Ref

/**
 * 背景列表适配器
 */

class CadToImageBeijingAdapter(var beijingList: Ref.ObjectRef<List<GuGeTypeBean>>,var activity: CadToImageActivity):
    BaseQuickAdapter<GuGeTypeBean,BaseViewHolder>(R.layout.item_guge_list,beijingList.element) {
    /**
     * A null bean throws at the !! below before the EditText is touched.
     */
    override fun convert(holder: BaseViewHolder?, bean: GuGeTypeBean?) {
        holder?.setText(R.id.item_guge_list_text,bean?.name)
        val check: RadioButton? = holder?.getView(R.id.item_guge_list_check)
        check?.isChecked = bean!!.isCheck
        // Every row's bind sets the one shared EditText. It is shown while the list's row with code
        // "-1" is checked. Otherwise the bind empties the EditText's text and sets it to GONE.
        if(beijingList.element.any { it.code == "-1" && it.isCheck == true }){//选中了自定义
            activity.findViewById<EditText>(AppR.id.activity_cadtoimage_bg_edit).visibility = View.VISIBLE
        }else{
            activity.findViewById<EditText>(AppR.id.activity_cadtoimage_bg_edit).setText("")
            activity.findViewById<EditText>(AppR.id.activity_cadtoimage_bg_edit).visibility = View.GONE

        }

        // The radio state assigned above may trigger a listener still attached from a recycled
        // row. The isPressed test keeps that programmatic change from counting as a selection.
        check?.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed){
                if(isChecked){
                    activity.bgColor = bean?.code!!
                    //选中一个的话，其他的选中状态改为false
                    for (i in beijingList.element.withIndex()){
                        // Only holder.layoutPosition keeps a true flag. If the custom row sits at
                        // position 2 of three and is picked, the flags become false, false, true,
                        // so the refresh shows the EditText.
                        beijingList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                    }
                    var adapterRef: Ref.ObjectRef<CadToImageBeijingAdapter> = Ref.ObjectRef()
                    adapterRef.element = this
                    adapterRef.also {
                        // RecyclerView does not accept a data-set refresh while it is computing
                        // layout, so in that case the refresh runs later through a posted
                        // runnable.
                        if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_bg_rv)?.isComputingLayout!!){
                            activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_bg_rv)?.post(BeijingFirstNotifyRunnable(it))
                        }else{
                            it.element.notifyDataSetChanged()
                        }
                    }

                }
            }


        }

        holder?.itemView?.setOnClickListener {
            // Returns when the tapped row is already checked, so the EditText and its text are not
            // re-evaluated.
            if(bean!!.isCheck){
                return@setOnClickListener
            }else{
                activity.bgColor = bean?.code!!
                //选中一个的话，其他的选中状态改为false
                for (i in beijingList.element.withIndex()){
                    beijingList.element[i.index].isCheck = holder != null && i.index == holder.layoutPosition
                }
            }
            var adapterRef: Ref.ObjectRef<CadToImageBeijingAdapter> = Ref.ObjectRef()
            adapterRef.element = this
            adapterRef.also {
                if(activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_bg_rv)?.isComputingLayout!!){
                    activity.findViewById<RecyclerView>(AppR.id.activity_cadtoimage_bg_rv)?.post(BeijingSecondNotifyRunnable(it))
                }else{
                    it.element.notifyDataSetChanged()
                }
            }


        }
    }
    //第一次的notifyDataSetChanged
    class BeijingFirstNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageBeijingAdapter>) : Runnable {

        /**
         * Runs after the layout pass, and its rebind updates the custom-background EditText along
         * with the radios.
         */
        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }

    //第二次的notifyDataSetChanged
    class BeijingSecondNotifyRunnable(private val adapterRef: Ref.ObjectRef<CadToImageBeijingAdapter>) : Runnable {

        override fun run() {
            adapterRef.element.notifyDataSetChanged()
        }
    }


}
