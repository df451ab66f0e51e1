/*
 * Shows the page-mode or rotation rows in a grid, keeps exactly one row checked and writes the
 * selected code back into the activity. Binding a row also shows or hides the activity's
 * page-number field. A radio press or a row click marks only the tapped position checked in the
 * shared list, then refreshes the whole adapter. That refresh is posted for later while the
 * RecyclerView is computing its layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.bean.GuGeTypeBean

import kotlin.jvm.internal.Ref

class GuGeTypeAdapter(list: Ref.ObjectRef<ArrayList<GuGeTypeBean>>, activity: PdfToImageActivity) :
    BaseQuickAdapter<GuGeTypeBean, BaseViewHolder>(R.layout.item_guge_list, list.element) {
    val yemianList: Ref.ObjectRef<ArrayList<GuGeTypeBean>>
    val activity: PdfToImageActivity

    init {
        this.yemianList = list
        this.activity = activity
    }

    override fun convert(holder: BaseViewHolder?, bean: GuGeTypeBean?) {
        if (holder != null) {
            holder.setText(R.id.item_guge_list_text, bean?.name)
        }
        val radioButton = holder?.getView<RadioButton>(R.id.item_guge_list_check)
        // isCheck!! needs a non-null bean. This programmatic setChecked can fire a listener left
        // over from an earlier bind, and the isPressed guard below stops it from counting as a
        // selection.
        radioButton?.setChecked((bean?.isCheck)!!)
        // Only a checked appoint row shows the page field; binding any other row clears and hides
        // it. The rotation list has no appoint row, so the field stays hidden there.
        if (bean?.code == "appoint") {
            if (bean!!.isCheck) {
                activity.yemaEdit.setVisibility(View.VISIBLE)
            } else {
                activity.yemaEdit.setText("")
                activity.yemaEdit.setVisibility(View.GONE)
            }
        } else {
            activity.yemaEdit.setText("")
            activity.yemaEdit.setVisibility(View.GONE)
        }
        radioButton?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // Both fields take the same code, so tapping the third page row gives
                        // "even" for each; each field is read only for the titles that use it.
                        activity.pageType = bean?.code!!
                        activity.rotateAngle = bean?.code!!

                        yemianList.element?.forEachIndexed { index, item -> item.setCheck((index == holder?.layoutPosition)) }

                        val ref = Ref.ObjectRef<GuGeTypeAdapter>()
                        ref.element = this@GuGeTypeAdapter
                        // Calling notifyDataSetChanged while the RecyclerView computes a layout
                        // throws IllegalStateException, so the refresh is posted to run after the
                        // layout pass.
                        if (activity.recyclerView.isComputingLayout) {
                            activity.recyclerView.post(CheckedNotifyTask(ref))
                        } else {
                            ref.element!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
        // A click anywhere on the row makes the same selection as pressing its radio button.
        holder?.itemView?.setOnClickListener{

            activity.pageType = bean?.code!!
            activity.rotateAngle = bean?.code!!
            yemianList.element?.forEachIndexed { index, item -> item.setCheck((index == holder?.layoutPosition)) }
            val ref = Ref.ObjectRef<GuGeTypeAdapter>()
            ref.element = this
            if (activity.recyclerView.isComputingLayout) {
                activity.recyclerView.post(
                    ClickNotifyTask(
                        ref
                    )
                )
            } else {
                ref.element!!.notifyDataSetChanged()
            }

        }
    }

    // Refreshes the list once the RecyclerView has finished computing its layout.
    private class CheckedNotifyTask(
        private val adapterRef: Ref.ObjectRef<GuGeTypeAdapter>
    ) : Runnable {
        override fun run() {
            adapterRef.element!!.notifyDataSetChanged()
        }
    }

    /**
     * Performs the same full refresh, posted from the row-click path.
     */
    private class ClickNotifyTask(
        private val adapterRef: Ref.ObjectRef<GuGeTypeAdapter>
    ) : Runnable {
        override fun run() {
            adapterRef.element!!.notifyDataSetChanged()
        }
    }
}
