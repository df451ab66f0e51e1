/*
 * Binds purchasable packages into rows of a list on OpenVipActivity and turns a row tap into the
 * page-wide selection. convert styles each row from its item's fields, and the selected look
 * depends only on the item's isIscheck flag. A tap passes the item to the activity's setters and
 * views and to static fields on App. It then rewrites isIscheck across the activity's package list
 * so only the tapped position is true, and refreshes the whole adapter so every row redraws its
 * selected or unselected style.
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

/**
 * The activity serves as the Context for drawables and owns the views and state that a tap
 * updates; list is handed to BaseQuickAdapter as the backing data.
 */
class PackageListAdapter7(private val activity: OpenVipActivity, list: MutableList<PackageListBean.Data>?):BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_buy_pack_list1,list) {
    override  fun convert(helper: BaseViewHolder?, item: PackageListBean.Data?) {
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
        // Compares the text of exptime_text with "3天": that plan shows its memo instead of an
        // original price, and every other plan shows "原价:" plus market_price with strike-through;
        // a null exptime_text becomes "null" and takes the else branch.
        if(item?.exptime_text.toString() == "3天"){
            tv_yuanjia?.text = item?.memo
            tv_yuanjia?.paint?.isStrikeThruText = false
        }else {
            tv_yuanjia?.text = "原价:${item?.market_price}"
            //删除线
            tv_yuanjia?.paint?.isStrikeThruText = true
        }

        if(item?.recommend=="1"){
            mIvJiaobiao?.visibility = View.VISIBLE
        }else{
            mIvJiaobiao?.visibility = View.GONE
        }
        // Selection styling comes only from isIscheck, which the click handler below rewrites;
        // item and its isIscheck must be non-null here, because !! throws otherwise.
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
        // The listener closes over this row's item and helper, so layoutPosition is read at tap
        // time rather than bind time.
        helper?.itemView?.setOnClickListener {
            activity.setSelectedPackage(item)
            activity.setPackageId(item?.id!!)
            activity.setRenewState(item?.isrenew!!)
            activity.setExpTime(item?.exptime_text!!)
            activity.moneyView().setText(item?.money)
            activity.onGoodsNameChanged(item?.name!!)
            // BigDecimal throws NumberFormatException unless money is a plain decimal string such
            // as "19.9".
            App.payAmount=BigDecimal(item?.money)
            App.isDebugFlag=item?.id=="13"
            App.payOrderId=item?.id
            App.payOrderTag=item?.name
            App.payMethod=1

            activity.expDateView().setText(Html.fromHtml("购买至<font color=\"#FA991B\">${item?.expdate?:null}</font>"))


            // Marks only the tapped position as checked and clears all others, which assumes
            // packageDataList is in the same order as the adapter rows; e.g. tapping position 1 of
            // three rows leaves the flags false, true, false.
            for ((index,items) in activity.packageDataList().withIndex()){
                items.isIscheck = helper?.layoutPosition==index
            }

            // Uses contains, so any exptime_text that includes "3天" gets the trial button label.
            if(item.exptime_text.contains("3天")){
                activity.buyButton().text = "领取3天试用体验"
            }else {
                activity.buyButton().text = "立即购买"
            }

            // An isrenew of 1 shows the auto-renew controls unchecked and selects the renew
            // option; any other value hides them and selects the non-renew option.
            if(item?.isrenew==1){
                activity.autoRenewCheck().isChecked = false
                activity.autoRenewCheck().visibility = View.VISIBLE
                activity.autoRenewLayout().visibility = View.VISIBLE
                activity.renewOptionCheck().isChecked = true
                if (item.exptime_text.contains("3天")){
                    activity.xufei1MoneyOf().text = "到期自动续费,可随时取消,详情可点击查看"
                }else{
                    activity.xufei1MoneyOf().text = "*购买后不支持7天无理由退款"
                }
            }else{
                activity.autoRenewCheck().visibility = View.GONE
                activity.autoRenewLayout().visibility = View.GONE
                activity.noRenewOptionCheck().isChecked = true
                activity.xufei1MoneyOf().text = "*购买后不支持7天无理由退款"
            }

            val mPackageListAdapter7 = this@PackageListAdapter7
            // RecyclerView throws if notified while it is computing layout, so in that case the
            // refresh is posted to run after the current pass; the full refresh rebinds every row
            // with the new isIscheck flags.
            if ( activity.recyclerView().isComputingLayout) {
                activity.recyclerView().post { mPackageListAdapter7.notifyDataSetChanged() }
            } else {
                mPackageListAdapter7.notifyDataSetChanged()
            }

        }
    }
}
