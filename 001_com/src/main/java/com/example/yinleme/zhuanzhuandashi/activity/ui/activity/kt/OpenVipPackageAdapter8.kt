/*
 * Shows package entries as selectable cards and, while binding, copies each entry's limits into
 * App fields and the activity's comparison panel by row position. Position 0 fills the premium
 * texts, position 1 fills the year texts and App.maxPageCount, and every other position fills the
 * weekly texts, so those App values change whenever such a row is bound. A tap sets the pack id,
 * price and App payment fields and marks only the tapped entry's isIscheck in getPackList. It then
 * redraws all rows, through NotifyRunnable8 when the RecyclerView is mid-layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.R as AppR
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean
import java.math.BigDecimal

/**
 * activity supplies the drawables and comparison views used during binding, and the setters, views
 * and package list used on a tap.
 */
class OpenVipPackageAdapter8(private val activity: OpenVipActivity,
                             list: MutableList<PackageListBean.Data>?) : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_buy_pack_list1, list) {
    override fun convert(holder: BaseViewHolder?, data: PackageListBean.Data?) {

        val item_buy_pack_list1_jiaobiao = holder?.getView<ImageView>(R.id.item_buy_pack_list1_jiaobiao)
        val item_buy_pack_list1_layout = holder?.getView<RelativeLayout>(R.id.item_buy_pack_list1_layout)
        val item_buy_pack_list1_title = holder?.getView<TextView>(R.id.item_buy_pack_list1_title)
        val item_buy_pack_list1_youhui_unit = holder?.getView<TextView>(R.id.item_buy_pack_list1_youhui_unit)
        val item_buy_pack_list1_youhui = holder?.getView<TextView>(R.id.item_buy_pack_list1_youhui)
        val item_buy_pack_list1_time = holder?.getView<TextView>(R.id.item_buy_pack_list1_time)
        val item_buy_pack_list1_yuanjia = holder?.getView<TextView>(R.id.item_buy_pack_list1_yuanjia)
        val item_buy_pack_list1_select = holder?.getView<ImageView>(R.id.item_buy_pack_list1_select)


        item_buy_pack_list1_title?.paint?.typeface = Typeface.DEFAULT_BOLD
        item_buy_pack_list1_youhui?.paint?.typeface = Typeface.DEFAULT_BOLD
        item_buy_pack_list1_title?.text = data?.name
        item_buy_pack_list1_youhui?.text = data?.money
        item_buy_pack_list1_time?.text = "/${data?.exptime_text}"

        // memo is always shown here, with no strike-through and no trial check.
        item_buy_pack_list1_yuanjia?.text = data?.memo

        // This branches on layoutPosition, the row's current place, not on data order. With four
        // entries, positions 2 and 3 both write the weekly fields, and whichever binds last wins.
        if(holder?.layoutPosition==0){
            // file_limit_num "0" shows "无限制". Any other value gets "份/日" appended: "5" gives
            // "5份/日", and null gives "null份/日".
            if("0"==data?.file_limit_num){
                App.premiumQuota = "无限制"
            }else{
                App.premiumQuota = (data?.file_limit_num+"份/日").toString()
            }
            // These App fields take exptime_text, file_maxsize and name as they stand, and the
            // views below are filled from them.
            App.tripleYearDuration = data?.exptime_text
            App.yearlyQuota = data?.file_maxsize
            App.superMemberName= data?.name

            //赋值
            activity.findViewById<TextView>(AppR.id.activity_open_vip_cjtitle).text = App.superMemberName
            activity.findViewById<TextView>(AppR.id.activity_open_vip_cj_number).text = App.premiumQuota
            activity.findViewById<TextView>(AppR.id.activity_open_vip_cj_year).text = App.tripleYearDuration
            // file_maxsize is shown as an upper bound; "50" gives "≤50M".
            activity.findViewById<TextView>(AppR.id.activity_open_vip_sup_size).text="≤${App.yearlyQuota}M"
        }else if(holder?.layoutPosition==1){

            if("0"==data?.file_limit_num){
                App.plusQuota = "无限制"
            }else{
                App.plusQuota = (data?.file_limit_num+"份/日").toString()
            }

            App.yearMemberLabel = data?.name
            App.yearDuration = data?.exptime_text
            // yearPrice receives file_maxsize and is displayed below as a size bound.
            App.yearPrice = data?.file_maxsize


            //赋值
            activity.findViewById<TextView>(AppR.id.activity_open_vip_yeartitle).text = App.yearMemberLabel
            activity.findViewById<TextView>(AppR.id.activity_open_vip_year_number).text = App.plusQuota
            activity.findViewById<TextView>(AppR.id.activity_open_vip_year_size).text="≤${App.yearPrice}M"
            activity.findViewById<TextView>(AppR.id.activity_open_vip_niandu).text=App.yearDuration

            // file_maxsize sets maxPageCount when it is numeric. "50" gives 50 and "50.5" gives 50,
            // while null, blank or non-numeric text leaves maxPageCount as it was.
            data?.file_maxsize?.trim()?.toDoubleOrNull()?.toInt()?.let { App.maxPageCount = it }
        }else{
            // Positions 2 and up also write the weekly price from money.
            App.weeklyPrice = data?.money
            if("0"==data?.file_limit_num){
                App.dailyQuotaFree = "无限制"
            }else{
                App.dailyQuotaFree = (data?.file_limit_num+"份/日").toString()
            }
            App.monthlyQuota = data?.file_maxsize
            App.weeklyMemberName = data?.name
            App.weeklyDuration = data?.exptime_text


            //赋值
            activity.findViewById<TextView>(AppR.id.activity_open_vip_week_size).text="≤${App.monthlyQuota}M"
            activity.findViewById<TextView>(AppR.id.activity_open_vip_cj_week).text = App.weeklyDuration
            activity.findViewById<TextView>(AppR.id.activity_open_vip_week_number).text = App.dailyQuotaFree
            activity.findViewById<TextView>(AppR.id.activity_open_vip_weektitle).text = App.weeklyMemberName
        }



        // Only recommend "1" shows the badge. Both branches set visibility, so recycled rows never
        // keep a stale one.
        if (data?.recommend == "1") {
            item_buy_pack_list1_jiaobiao?.visibility = View.VISIBLE
        } else {
            item_buy_pack_list1_jiaobiao?.visibility = View.GONE
        }
        // isIscheck must be non-null. The colours and background follow it, and every view is set
        // in both branches because rows are recycled.
        if (data?.isIscheck!!) {

            item_buy_pack_list1_select?.visibility = View.VISIBLE

            item_buy_pack_list1_title?.setTextColor(Color.parseColor("#683E0D"));
            item_buy_pack_list1_youhui_unit?.setTextColor(Color.parseColor("#683E0D"));
            item_buy_pack_list1_youhui?.setTextColor(Color.parseColor("#683E0D"));
            item_buy_pack_list1_time?.setTextColor(Color.parseColor("#683E0D"));
            item_buy_pack_list1_yuanjia?.setTextColor(Color.parseColor("#E0BD94"));

            item_buy_pack_list1_layout?.background = ContextCompat.getDrawable(activity,R.drawable.bg_fefbea_ffe9d1_10)


        } else {

            item_buy_pack_list1_select?.visibility = View.GONE

            item_buy_pack_list1_title?.setTextColor(Color.parseColor("#333333"));
            item_buy_pack_list1_youhui_unit?.setTextColor(Color.parseColor("#333333"));
            item_buy_pack_list1_youhui?.setTextColor(Color.parseColor("#333333"));
            item_buy_pack_list1_time?.setTextColor(Color.parseColor("#683E0D"));
            item_buy_pack_list1_yuanjia?.setTextColor(Color.parseColor("#DDDDDD"));

            item_buy_pack_list1_layout?.background = ContextCompat.getDrawable(activity,R.drawable.bg_ddd_fff_bk_10)


        }


        // The listener is rebound on each bind. holder.layoutPosition is read at tap time, so the
        // checked index matches the row's position then.
        holder?.itemView?.setOnClickListener {

            // Only the pack id, name, price and purchase-date texts change here; renewal, button
            // and payment-option views are left as they are.
            activity.apply {
                //设置选中包ID
                setPackageId(data?.id!!)
                //设置支付金额
                findViewById<TextView>(AppR.id.activity_open_vip_buy_allmoney).text = data?.money
                //设置包的名字
                setPackageName(data.name!!)
                //赋值金额
                App.payAmount =  BigDecimal(data?.money)
                // BigDecimal above throws on a null or non-numeric money before this runs.
                // isDebugFlag is true only when id is "13" and is recomputed on every tap.
                App.isDebugFlag = data.id == "13"
                // ID
                App.payOrderId = data.id
                //设置金额tag
                App.payOrderTag = data.name
                // After payMethod is set, the loop checks the entry whose index equals the tapped
                // position and unchecks all others, then notifyDataSetChanged restyles every card.
                App.payMethod = 1
                //设置内容
                findViewById<TextView>(AppR.id.activity_open_vip_buy_alltime).text =
                    Html.fromHtml("购买至<font color=\"#FA991B\">${data.expdate}</font>")
                //处理选择
                getPackageItems().forEachIndexed { index, any ->
                    (any as PackageListBean.Data).isIscheck = holder != null && index == holder.layoutPosition
                }

                //刷新

                if (findViewById<RecyclerView>(AppR.id.activity_open_vip_rv1).isComputingLayout) {
                    // RecyclerView 正在计算布局时，稍后再更新数据
                    findViewById<RecyclerView>(AppR.id.activity_open_vip_rv1).post( NotifyRunnable8(this@OpenVipPackageAdapter8))
                } else {
                    // 直接更新数据
                    this@OpenVipPackageAdapter8.notifyDataSetChanged()
                }

            }

        }


    }
}
