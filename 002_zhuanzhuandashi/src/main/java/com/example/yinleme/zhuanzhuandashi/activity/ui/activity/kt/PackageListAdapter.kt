/*
 * Binds each package row of the VIP purchase list and, while doing so, fills the activity's three
 * comparison panels and matching App-wide fields. Rows at layout position 0 and 1 feed the super
 * and year panels. Every later row writes the shared "other" panel, so the last such row bound
 * wins. Each row shows a per-month price worked out from money and exptime_text, a struck-through
 * market price, and highlighted or plain styling chosen by isIscheck. Tapping a row records the
 * choice in App and on the activity, checks only that index in activity.packageList, and rebinds
 * the list, which restyles the rows and rewrites the panels.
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

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.App
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean

import java.math.BigDecimal
import java.math.BigDecimal.ROUND_HALF_UP

/**
 * The activity receives panel text, tip text and the selection. The list may be null, since the
 * BaseQuickAdapter parameter type allows it.
 */
class PackageListAdapter(val activity: OpenVipActivity, list: MutableList<PackageListBean.Data>?)
    : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_buy_pack_list2, list) {
    /**
     * Runs on every row bind. Because it also writes panel views and App fields, every
     * notifyDataSetChanged repeats those writes.
     */
    override fun convert(helper: BaseViewHolder?, item: PackageListBean.Data?) {
        helper?.setText(R.id.item_buy_pack_list_title2, item?.name)
        helper?.getView<TextView>(R.id.item_buy_pack_list_yuanjia2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Layout position picks the panel: 0 is the super VIP panel, 1 is the year panel, and
        // every other position shares the "other" panel.
        if (helper?.layoutPosition == 0) {
            // A file_limit_num of "0" shows as the unlimited text. Any other value, such as "5",
            // becomes "5份/日".
            if ("0" == item?.file_limit_num) {
                App.superVipLimit = "无限制"
            } else {
                App.superVipLimit = "${item?.file_limit_num}份/日"
            }
            App.superVipTime = item?.exptime_text
            App.superVipMaxSize = item?.file_maxsize
            App.superVipName = item?.name
            activity.superVipNameText.text = App.superVipName
            activity.superVipLimitText.text = App.superVipLimit
            activity.superVipTimeText.text = App.superVipTime
            // The size is wrapped as ≤…M, so a file_maxsize of "15" reads "≤15M".
            activity.superVipSizeText.text = "≤${App.superVipMaxSize}M"
            // For each feature flag, "0" shows the cross icon and any other value shows the tick.
            // The comparison is a string equality, so a null flag also shows the tick.
            if ("0" == item?.batch_process) {
                activity.superVipBatchImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.superVipBatchImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sup_vip_new_gou))
            }
            if ("0" == item?.have_watermark) {
                activity.superVipWatermarkImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.superVipWatermarkImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sup_vip_new_gou))
            }
            if ("0" == item?.table_merge) {
                activity.superVipMergeImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.superVipMergeImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.sup_vip_new_gou))
            }

        } else if (helper?.layoutPosition == 1) {
            if ("0" == item?.file_limit_num) {
                App.yearVipLimit = "无限制"
            } else {
                App.yearVipLimit = "${item?.file_limit_num}份/日"
            }
            App.yearVipName = item?.name
            App.yearVipTime = item?.exptime_text
            App.yearVipMaxSize = item?.file_maxsize
            activity.yearVipNameText.text = App.yearVipName
            activity.yearVipLimitText.text = App.yearVipLimit
            activity.yearVipSizeText.text = "≤${App.yearVipMaxSize}M"
            activity.yearVipTimeText.text = App.yearVipTime
            // Only the year package stores its size limit as an integer as well as text.
            // Integer.valueOf needs file_maxsize to be a decimal integer string.
            App.yearVipMaxSizeValue = Integer.valueOf(item?.file_maxsize)

            if ("0" == item?.batch_process) {
                activity.yearVipBatchImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.yearVipBatchImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.have_watermark) {
                activity.yearVipWatermarkImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.yearVipWatermarkImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.table_merge) {
                activity.yearVipMergeImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.yearVipMergeImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
        } else {
            // Only this branch stores a price in App. When several rows fall here, the last one
            // bound sets it along with the rest of the "other" panel.
            App.otherVipMoney = item?.money
            if ("0" == item?.file_limit_num) {
                App.otherVipLimit = "无限制"
            } else {
                App.otherVipLimit = "${item?.file_limit_num}份/日"
            }

            App.otherVipMaxSize = item?.file_maxsize
            App.otherVipName = item?.name
            App.otherVipTime = item?.exptime_text
            activity.otherVipSizeText.text = "≤${App.otherVipMaxSize}M"
            activity.otherVipTimeText.text = App.otherVipTime
            activity.otherVipLimitText.text = App.otherVipLimit
            activity.otherVipNameText.text = App.otherVipName

            if ("0" == item?.batch_process) {
                activity.otherVipBatchImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.otherVipBatchImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.have_watermark) {
                activity.otherVipWatermarkImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.otherVipWatermarkImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
            if ("0" == item?.table_merge) {
                activity.otherVipMergeImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.week_vip_new_x))
            } else {
                activity.otherVipMergeImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.year_vip_new_gou))
            }
        }
        // Holds the per-month price, rounded half up to two decimals. exptime_text must be
        // non-null here, because each branch asserts it with !!.
        var m: BigDecimal? = null
        // The first character of exptime_text is read as the month count. For example, "3个月" with
        // money "30" gives 30 / 3 = 10.00.
        if (item?.exptime_text?.contains("月")!!) {
            val money = BigDecimal(item?.money)
            val months = BigDecimal(item?.exptime_text!!.substring(0, 1))
            // The product is discarded; the price is divided by the month count alone.
            months.multiply(BigDecimal(3))
            m = money.divide(months, 2, ROUND_HALF_UP)
            helper?.setText(R.id.item_buy_pack_list_time2, "/月")
        } else if (item?.exptime_text?.contains("半年")!!) {
            m = BigDecimal(item?.money).divide(BigDecimal(6), 2, ROUND_HALF_UP)
            helper?.setText(R.id.item_buy_pack_list_time2, "/月")
        } else if (item?.exptime_text?.contains("年")!!) {
            m = BigDecimal(item?.money).divide(BigDecimal(item?.exptime_text!!.substring(0, 1)) * BigDecimal(12), 2, ROUND_HALF_UP)
            helper?.setText(R.id.item_buy_pack_list_time2, "/月")
        }



        // When exptime_text matches none of the three units, m stays null and the "/月" label is
        // not set for this row.
        helper?.setText(R.id.item_buy_pack_list_youhui2, m.toString())
        helper?.setText(R.id.item_buy_pack_list_money2, item?.money)
        // The market price gets a yuan sign and is drawn struck through by the paint flag set
        // above.
        helper?.setText(R.id.item_buy_pack_list_yuanjia2, "￥${item?.market_price}")
        val jiaobiao = helper?.getView<ImageView>(R.id.item_buy_pack_list_jiaobiao2)
        val item_bg = helper?.getView<RelativeLayout>(R.id.item_buy_pack_list_layout2)
        // The corner badge shows only when recommend equals "1". Any other value, including null,
        // hides it with GONE, so it takes no space.
        if (item?.recommend == "1") {
            jiaobiao?.visibility = View.VISIBLE
        } else {
            jiaobiao?.visibility = View.GONE
        }
        // isIscheck chooses between highlighted and plain styling. It is asserted non-null, and
        // the click handler sets it true only for the tapped index.
        if (item?.isIscheck!!) {
            item_bg?.background = ContextCompat.getDrawable(activity!!, R.drawable.btn_d18e35_bk2_5)
            helper?.getView<TextView>(R.id.item_buy_pack_list_title2)?.setTextColor(Color.parseColor("#4B4338"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui_unit2)?.setTextColor(Color.parseColor("#94601A"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui2)?.setTextColor(Color.parseColor("#94601A"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_time2)?.setTextColor(Color.parseColor("#333333"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_yuanjia2)?.setTextColor(Color.parseColor("#333333"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_money2)?.setTextColor(Color.parseColor("#4B4338"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_unit2)?.setTextColor(Color.parseColor("#4B4338"))
            helper?.getView<View>(R.id.item_buy_pack_list_view)?.setBackgroundColor(Color.parseColor("#CFC9C1"))

            // The tip saying membership applies on the mini program, web and desktop clients shows
            // only when include is non-empty and the app channel does not contain "other".
            // Otherwise the tip layout is hidden, and its text is still set from the package name.
            if (item?.include != null && item?.include?.size!! > 0
                && !activity.channelHelper.getAppChannel().contains("other")) {
                activity?.tipText?.text = "购买后，会员在小程序、电脑网页端、电脑客户端同时生效~"
            } else {
                activity?.tipLayout?.visibility = View.GONE
                // name must be non-null here. Names containing "天会员" get the fixed daily-limit
                // text, and all others get "无".
                if (item?.name!!.contains("天会员")) {
                    activity?.tipText?.text = "每日仅可转换5份文件，文件大小≤15M。"
                } else {
                    activity?.tipText?.text = "无"
                }
            }

        } else {
            // Unselected rows use one grey text colour and keep the same divider colour as
            // selected rows.
            item_bg?.background = ContextCompat.getDrawable(activity!!, R.drawable.bg_ddd_fff_bk_5)
            helper?.getView<TextView>(R.id.item_buy_pack_list_title2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui_unit2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_youhui2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_time2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_yuanjia2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_money2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<TextView>(R.id.item_buy_pack_list_unit2)?.setTextColor(Color.parseColor("#666666"))
            helper?.getView<View>(R.id.item_buy_pack_list_view)?.setBackgroundColor(Color.parseColor("#CFC9C1"))
        }
        // The listener captures this bind's item and helper, so it acts on the row as it was last
        // bound.
        helper?.itemView?.setOnClickListener {
            // The selection is written both to the activity (id, price text, goods name, expiry)
            // and to App fields. isPackage13 and packageSelectType 1 are set here.
            activity?.packageId = item?.id.toString()
            activity?.payMoneyText?.text = item?.money
            activity?.onGoodsNameChanged(item?.name!!)
            // money must parse as a BigDecimal, because payMoney is built from it directly.
            App.payMoney = BigDecimal(item?.money)
            App.isPackage13 = item?.id == "13"
            App.selectedPackageId = item?.id
            App.selectedPackageName = item?.name
            App.packageSelectType = 1
            // expdate is wrapped in an HTML font tag so it renders in the accent colour after the
            // prefix text.
            activity?.expireDateText?.text = Html.fromHtml("购买至<font color=\"#FA991B\">${item?.expdate}</font>")
            // Checks only the tapped position in activity.packageList and clears all others before
            // the rebind restyles the rows.
            activity?.packageList!!.forEachIndexed { index, infoBean ->
                infoBean.isIscheck = helper?.layoutPosition == index
            }
            val r = Runnable {
                notifyDataSetChanged()
            }
            // RecyclerView throws if it is notified while computing layout. In that case the
            // refresh is posted to run after the current pass; otherwise it runs at once.
            if (activity?.packageRecyclerView?.isComputingLayout!!) {
                activity?.packageRecyclerView?.post(r)
            } else {
                notifyDataSetChanged()
            }
        }

    }

}
