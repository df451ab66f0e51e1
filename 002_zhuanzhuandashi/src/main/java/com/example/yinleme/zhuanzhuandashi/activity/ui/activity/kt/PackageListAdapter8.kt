/*
 * Binds package rows as a selectable list and, while binding, copies each row's package details
 * into static App fields and a fixed set of activity summary views. The row's layout position
 * decides which set is written: 0, 1, or anything else. The summary therefore reflects whichever
 * rows were bound most recently. A tap records the item as the chosen package through activity
 * setters and App fields, and flags only the tapped position in the activity's package list as
 * checked. It then refreshes the adapter so every row rebinds with its new style.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean
import java.math.BigDecimal

class PackageListAdapter8(private val activity: OpenVipActivity, list: MutableList<PackageListBean.Data>?):BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_buy_pack_list1,list) {
    override fun convert(helper: BaseViewHolder?, item: PackageListBean.Data?) {

        val mIvJiaobiao : ImageView? = helper?.getView(R.id.item_buy_pack_list1_jiaobiao)
        val mLayout : RelativeLayout? = helper?.getView(R.id.item_buy_pack_list1_layout)
        val mTvTitle : TextView? = helper?.getView(R.id.item_buy_pack_list1_title)
        val mTvYouhuiUnit : TextView? = helper?.getView(R.id.item_buy_pack_list1_youhui_unit)
        val mTvYouhui : TextView? = helper?.getView(R.id.item_buy_pack_list1_youhui)
        val mTvTime : TextView? = helper?.getView(R.id.item_buy_pack_list1_time)
        val tv_yuanjia : TextView? = helper?.getView(R.id.item_buy_pack_list1_yuanjia)
        val mIvSelect : ImageView? = helper?.getView(R.id.item_buy_pack_list1_select)

        mTvTitle?.paint?.typeface = Typeface.DEFAULT_BOLD
        mTvYouhui?.paint?.typeface = Typeface.DEFAULT_BOLD
        mTvTitle?.text = item?.name
        mTvYouhui?.text = item?.money
        mTvTime?.text = "/${item?.exptime_text}"
        // The secondary line always shows memo, whatever the plan.
        tv_yuanjia?.text = item?.memo

        //按位置同步套餐信息到页面
        if(helper?.layoutPosition==0){
            // A file_limit_num of "0" means no limit; any other value is shown as a daily count,
            // e.g. "5" becomes "5份/日".
            if("0" == item?.file_limit_num){
                App.package1LimitText = "无限制"
            }else{
                App.package1LimitText = "${item?.file_limit_num}份/日"
            }
            App.package1ExpTimeText = item?.exptime_text
            App.package1MaxSize = item?.file_maxsize
            App.package1Name = item?.name
            activity.packageName1View().text=App.package1Name
            activity.limitView1().text=App.package1LimitText
            activity.expTimeView1().text=App.package1ExpTimeText
            // File size is shown with a ≤ prefix and an M suffix, e.g. a file_maxsize of "20"
            // displays as "≤20M".
            activity.maxSizeView1().text="≤${App.package1MaxSize}M"
        }else if(helper?.layoutPosition==1){
            if("0" == item?.file_limit_num){
                App.package2LimitText = "无限制"
            }else{
                App.package2LimitText = "${item?.file_limit_num}份/日"
            }
            App.package2Name = item?.name
            App.package2ExpTimeText = item?.exptime_text
            App.package2MaxSize = item?.file_maxsize
            activity.packageName2View().text=App.package2Name
            activity.limitView2().text=App.package2LimitText
            activity.maxSizeView2().text="≤${App.package2MaxSize}M"
            activity.expTimeView2().text=App.package2ExpTimeText
            // Only the position-1 package sets App.maxFileCount; Integer.valueOf throws
            // NumberFormatException unless file_maxsize is an integer string.
            App.maxFileCount=Integer.valueOf(item?.file_maxsize)
        }else{
            App.package3Money = item?.money

            if("0" == item?.file_limit_num){
                App.package3LimitText = "无限制"
            }else{
                App.package3LimitText = "${item?.file_limit_num}份/日"
            }

            App.package3MaxSize = item?.file_maxsize
            App.package3Name = item?.name
            App.package3ExpTimeText = item?.exptime_text
            activity.maxSizeView3().text="≤${App.package3MaxSize}M"
            activity.expTimeView3().text=App.package3ExpTimeText
            activity.limitView3().text=App.package3LimitText
            activity.packageName3View().text=App.package3Name
        }

        if(item?.recommend=="1"){
            mIvJiaobiao?.visibility = View.VISIBLE
        }else{
            mIvJiaobiao?.visibility = View.GONE
        }
        // Selected styling is driven only by isIscheck, which the tap handler rewrites; item and
        // isIscheck must be non-null, because !! throws otherwise.
        if(item?.isIscheck!!){
            mIvSelect?.visibility = View.VISIBLE
            mTvTitle?.setTextColor(Color.parseColor("#683E0D"))
            mTvYouhuiUnit?.setTextColor(Color.parseColor("#683E0D"))
            mTvYouhui?.setTextColor(Color.parseColor("#683E0D"))
            mTvTime?.setTextColor(Color.parseColor("#683E0D"))
            tv_yuanjia?.setTextColor(Color.parseColor("#E0BD94"))
            mLayout?.background = ContextCompat.getDrawable(activity,R.drawable.bg_fefbea_ffe9d1_10)
        }else{
            mIvSelect?.visibility = View.GONE
            mTvTitle?.setTextColor(Color.parseColor("#333333"))
            mTvYouhuiUnit?.setTextColor(Color.parseColor("#333333"))
            mTvYouhui?.setTextColor(Color.parseColor("#333333"))
            mTvTime?.setTextColor(Color.parseColor("#683E0D"))
            tv_yuanjia?.setTextColor(Color.parseColor("#DDDDDD"))
            mLayout?.background = ContextCompat.getDrawable(activity,R.drawable.bg_ddd_fff_bk_10)
        }
        // The tap stores the chosen package id, price and name in the activity and App; money must
        // parse as a BigDecimal, and id and name must be non-null.
        helper?.itemView?.setOnClickListener {

            activity.setPackageId(item?.id!!)

            activity.moneyView().setText(item?.money)
            activity.onGoodsNameChanged(item?.name!!)
            App.payAmount=BigDecimal(item?.money)
            App.isDebugFlag=item?.id=="13"
            App.payOrderId=item?.id
            App.payOrderTag=item?.name
            App.payMethod=1
            activity.expDateView().setText(Html.fromHtml("购买至<font color=\"#FA991B\">${item?.expdate?:null}</font>"))

            // Leaves isIscheck true only at the tapped layout position, which assumes
            // packageDataList matches the adapter's row order; e.g. tapping position 0 of three
            // rows gives true, false, false.
            for ((index,items) in activity.packageDataList().withIndex()){
                items.isIscheck = helper?.layoutPosition==index
            }

            val mPackageListAdapter8 = this@PackageListAdapter8
            // Notifying a RecyclerView during layout computation throws, so in that case the
            // refresh is posted until the pass ends; otherwise it runs at once and rebinds all
            // rows, which also reruns the position-based App writes above.
            if (activity.recyclerView().isComputingLayout) {
                activity.recyclerView().post { mPackageListAdapter8.notifyDataSetChanged() }
            } else {
                mPackageListAdapter8.notifyDataSetChanged()
            }

        }
    }
}
