/*
 * Binds each membership package row in the purchase list and, as a side effect, fills the three
 * tier panels on OpenVipActivity and the package fields held on App. Row position picks the tier:
 * position 0 writes the first panel, 1 the second, and every later position the third. Each panel
 * therefore shows whichever row at that position was bound last. Each row also gets a per-month
 * price, a recommend badge and selected or unselected styling. Tapping a row stores the pay fields
 * on App, passes the chosen package to the activity, moves the isIscheck flag to that row and
 * redraws the list.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.graphics.Color
import android.graphics.Paint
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
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean

import java.math.BigDecimal

/**
 * Keeps the activity so rows can reach its header views, mApp, package list and setters; each row
 * inflates item_buy_pack_list2.
 */
class PackageListAdapter(
    private val activity: OpenVipActivity,
    data: MutableList<PackageListBean.Data>?,
) : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_buy_pack_list2, data) {

    /**
     * Runs once per bound row; helper calls use ?. so a null helper skips view updates, while the
     * !! uses below throw NullPointerException on a null item.
     */
    override fun convert(helper: BaseViewHolder?, item: PackageListBean.Data?) {
        helper?.setText(R.id.item_buy_pack_list_title2,item?.name)//套餐名称
        // Assigning flags replaces every other paint flag with strike-through alone, so the market
        // price is drawn crossed out.
        helper?.getView<TextView>(R.id.item_buy_pack_list_yuanjia2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        if (helper?.layoutPosition == 0){
            // A file_limit_num of "0" shows 无限制 (no limit); any other value, for example "10",
            // shows 10份/日; the other two tiers follow the same rule.
            if ("0" == item?.file_limit_num){
                App.premiumQuota = "无限制"
            }else{
                App.premiumQuota = "${item?.file_limit_num}份/日"
            }
            App.tripleYearDuration = item?.exptime_text
            App.yearlyQuota = item?.file_maxsize
            App.superMemberName = item?.name

            // These views belong to the activity, not the row, so the first tier panel is
            // rewritten every time position 0 is rebound.
            activity.findViewById<TextView>(R.id.activity_open_vip_cjtitle).text = App.superMemberName
            activity.findViewById<TextView>(R.id.activity_open_vip_cj_number).text = App.premiumQuota
            activity.findViewById<TextView>(R.id.activity_open_vip_cj_year).text = App.tripleYearDuration
            activity.findViewById<TextView>(R.id.activity_open_vip_sup_size).text = "≤${App.yearlyQuota}M"

            // A feature flag of "0" shows the cross icon and any other value, null included, shows
            // the tick icon; the later blocks follow the same rule with their own tick drawable.
            if ("0" == item?.batch_process){
                activity.findViewById<ImageView>(R.id.cj_vip_piliang_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.cj_vip_piliang_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sup_vip_new_gou))
            }
            if ("0" == item?.have_watermark){
                activity.findViewById<ImageView>(R.id.cj_vip_shuiyin_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.cj_vip_shuiyin_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sup_vip_new_gou))
            }
            if ("0" == item?.table_merge){
                activity.findViewById<ImageView>(R.id.cj_vip_hebing_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.cj_vip_hebing_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sup_vip_new_gou))
            }
        }else if(helper?.layoutPosition == 1){
            // Position 1 fills the second panel and, unlike the other tiers, also sets
            // App.maxPageCount.
            if ("0" == item?.file_limit_num){
                App.plusQuota = "无限制"
            }else{
                App.plusQuota = "${item?.file_limit_num}份/日"
            }

            App.yearMemberLabel = item?.name
            App.yearDuration = item?.exptime_text
            App.yearPrice = item?.file_maxsize

            activity.findViewById<TextView>(R.id.activity_open_vip_yeartitle).text = App.yearMemberLabel
            activity.findViewById<TextView>(R.id.activity_open_vip_year_number).text = App.plusQuota
            activity.findViewById<TextView>(R.id.activity_open_vip_year_size).text = "≤${App.yearPrice}M"
            activity.findViewById<TextView>(R.id.activity_open_vip_niandu).text = App.yearDuration

            // file_maxsize sets maxPageCount when it is numeric. "50" gives 50 and "50.5" gives 50,
            // while null, blank or non-numeric text leaves maxPageCount as it was.
            item?.file_maxsize?.trim()?.toDoubleOrNull()?.toInt()?.let { App.maxPageCount = it }

            if ("0" == item?.batch_process){
                activity.findViewById<ImageView>(R.id.year_vip_piliang_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.year_vip_piliang_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.have_watermark){
                activity.findViewById<ImageView>(R.id.year_vip_shuiyin_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.year_vip_shuiyin_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.table_merge){
                activity.findViewById<ImageView>(R.id.year_vip_hebing_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.year_vip_hebing_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
        }else {
            // Every position from 2 on lands here, so with more than three packages they all
            // overwrite the same third panel and App fields.
            App.weeklyPrice = item?.money

            if ("0" == item?.file_limit_num){
                App.dailyQuotaFree = "无限制"
            }else{
                App.dailyQuotaFree = "${item?.file_limit_num}份/日"
            }

            App.monthlyQuota = item?.file_maxsize
            App.weeklyMemberName = item?.name
            App.weeklyDuration = item?.exptime_text

            activity.findViewById<TextView>(R.id.activity_open_vip_week_size).text = "≤${App.monthlyQuota}M"
            activity.findViewById<TextView>(R.id.activity_open_vip_cj_week).text = App.weeklyDuration
            activity.findViewById<TextView>(R.id.activity_open_vip_week_number).text = App.dailyQuotaFree
            activity.findViewById<TextView>(R.id.activity_open_vip_weektitle).text = App.weeklyMemberName

            if ("0" == item?.batch_process){
                activity.findViewById<ImageView>(R.id.week_vip_piliang_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.week_vip_piliang_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.have_watermark){
                activity.findViewById<ImageView>(R.id.week_vip_shuiyin_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.week_vip_shuiyin_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.table_merge){
                activity.findViewById<ImageView>(R.id.week_vip_hebing_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            }else{
                activity.findViewById<ImageView>(R.id.week_vip_hebing_icon).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
        }
        // youhui is the per-month price: money divided by the number of months, kept to 2 decimals
        // with HALF_UP, so 100 over 3 months gives 33.33. 半年 is tested before 年 because it also
        // contains 年. A null item or exptime_text makes the !! in each test throw
        // NullPointerException.
        var youhui : BigDecimal? = null
        // Only the first character of exptime_text is read as the month count, so "3个月" with money
        // "90" gives 90 / 3 = 30.00; a first character that is not a digit makes the BigDecimal
        // constructor throw NumberFormatException.
        if (item?.exptime_text?.contains("月")!!){
            //月：按月数平均，乘以 3 的结果未被使用
            youhui = BigDecimal(item?.money).divide(BigDecimal(item?.exptime_text!!.substring(0,1)).apply { multiply(BigDecimal(3)) },2,BigDecimal.ROUND_HALF_UP)
            helper?.setText(R.id.item_buy_pack_list_time2,"/月")
        }else if (item?.exptime_text?.contains("半年")!!){
            //半年
            youhui = BigDecimal(item?.money).divide(BigDecimal(6),2,BigDecimal.ROUND_HALF_UP)
            // The half-year divisor is fixed at 6, so money "60" gives 10.00; in the year branch
            // the first character times 12 is the divisor, so "2年" with money "240" gives 240 / 24
            // = 10.00.
            helper?.setText(R.id.item_buy_pack_list_time2,"/月")
        }else if (item?.exptime_text?.contains("年")!!){
            //年
            youhui = BigDecimal(item?.money).divide(BigDecimal(item?.exptime_text!!.substring(0,1)).multiply(BigDecimal(12)),2,BigDecimal.ROUND_HALF_UP)
            helper?.setText(R.id.item_buy_pack_list_time2,"/月")
        }
        // When exptime_text contains none of 月, 半年 or 年, youhui stays null and the template shows
        // the text null, and the unit view keeps whatever text the recycled holder already had.
        helper?.setText(R.id.item_buy_pack_list_youhui2,"$youhui")
        helper?.setText(R.id.item_buy_pack_list_money2,item?.money)//金额
        helper?.setText(R.id.item_buy_pack_list_yuanjia2,"￥${item?.market_price}")//原价
        val jiaobiao = helper?.getView<ImageView>(R.id.item_buy_pack_list_jiaobiao2)
        val layout = helper?.getView<RelativeLayout>(R.id.item_buy_pack_list_layout2)
        // Only a recommend value of exactly "1" shows the corner badge; both branches set
        // visibility because holders are recycled.
        if ("1" == item?.recommend){//推荐角标
            jiaobiao?.visibility = View.VISIBLE
        }else{
            jiaobiao?.visibility = View.GONE
        }
        // isIscheck picks the styling; only the selected row also rewrites the activity's gift
        // note, so that note follows the selection after each refresh.
        if (item?.isIscheck!!){
            layout?.background = ContextCompat.getDrawable(activity, R.drawable.btn_d18e35_bk2_5)
            helper?.getView<TextView>(R.id.item_buy_pack_list_title2)?.setTextColor(Color.parseColor("#4B4338"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui_unit2)?.setTextColor(Color.parseColor("#94601A"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui2)?.setTextColor(Color.parseColor("#94601A"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_time2)?.setTextColor(Color.parseColor("#333333"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_yuanjia2)?.setTextColor(Color.parseColor("#333333"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_money2)?.setTextColor(Color.parseColor("#4B4338"))//价格颜色
            helper?.getView<TextView>(R.id.item_buy_pack_list_unit2)?.setTextColor(Color.parseColor("#4B4338"))
            helper?.getView<View>(R.id.item_buy_pack_list_view)?.setBackgroundColor(Color.parseColor("#CFC9C1"))

            // A non-empty include list shows the cross-platform note unless the app channel
            // contains "other". Otherwise the second note is hidden, and the first shows the daily
            // quota text for names containing 天会员 or 无 (none) for the rest.
            if (item?.include != null && item?.include!!.size > 0 && !activity.app.appChannel.contains("other")){
                activity.findViewById<TextView>(R.id.activity_open_vip_rv_zengsong).text = "购买后，会员在小程序、电脑网页端、电脑客户端同时生效~"
            }else{
                activity.findViewById<TextView>(R.id.activity_open_vip_rv_zengsong2).visibility = View.GONE
                if (item?.name!!.contains("天会员")){
                    activity.findViewById<TextView>(R.id.activity_open_vip_rv_zengsong).text = "每日仅可转换5份文件，文件大小≤15M。"
                }else{
                    activity.findViewById<TextView>(R.id.activity_open_vip_rv_zengsong).text = "无"
                }
            }
        }else{
            // Unselected rows reset every colour and the background, since a recycled holder may
            // still carry the selected style.
            layout?.background = ContextCompat.getDrawable(activity, R.drawable.bg_ddd_fff_bk_5)
            helper?.getView<TextView>(R.id.item_buy_pack_list_title2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui_unit2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_time2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_yuanjia2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_money2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_unit2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<View>(R.id.item_buy_pack_list_view)?.setBackgroundColor(Color.parseColor("#CFC9C1"))
        }
        // The listener is set again on every bind, replacing the previous one, and captures this
        // row's item and holder.
        helper?.itemView?.setOnClickListener { view->
                    activity.setPackageId(item?.id.toString())
                    activity.findViewById<TextView>(R.id.activity_open_vip_buy_allmoney).text = item?.money
                    activity.setPackageName(item?.name!!)
                    // BigDecimal(money) throws NumberFormatException if money is not numeric;
                    // App.isDebugFlag is true only when the package id is "13", and payMethod is
                    // set back to 1 on every tap.
                    App.payAmount = BigDecimal(item?.money)
                    App.isDebugFlag = item?.id == "13"
                    App.payOrderId = item?.id
                    App.payOrderTag = item?.name
                    App.payMethod = 1
                    activity.findViewById<TextView>(R.id.activity_open_vip_buy_alltime).text = Html.fromHtml("购买至<font color=\"#FA991B\">${item?.expdate}</font>")
                    // helper.layoutPosition is read at tap time, so exactly one bean, the tapped
                    // one, ends with isIscheck true and all others false.
                    activity.getPackageItems().forEachIndexed { index, bean ->
                        bean.isIscheck = index == helper?.layoutPosition
                    }
                    val recyclerView = activity.findViewById<RecyclerView>(R.id.activity_open_vip_rv)
                    // RecyclerView throws IllegalStateException if the adapter is notified while
                    // it is computing a layout, so in that case NotifyRunnable is posted
                    // with this adapter to run later. Otherwise notifyDataSetChanged rebinds all
                    // rows at once, restyling both the old and the new selection.
                    if (recyclerView?.isComputingLayout!!) {
                        recyclerView?.post(NotifyRunnable(this))
                    } else {
                        notifyDataSetChanged()
                    }
                }
    }
}
