/*
 * Shows package entries as selectable cards and, on a tap, copies the chosen entry's price, id and
 * terms into the hosting OpenVipActivity and the shared App payment fields. convert fills each
 * row's texts, shows the badge for recommended entries and picks a colour scheme from the entry's
 * isIscheck flag. A tap sets isIscheck on just the tapped position in getPackList and rewrites the
 * purchase panel for trial, renewing or one-off packages. It then redraws every row, and that
 * redraw is what moves the highlight.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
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

class OpenVipPackageAdapter7(private val activity: OpenVipActivity,
                             list: MutableList<PackageListBean.Data>?) : BaseQuickAdapter<PackageListBean.Data, BaseViewHolder>(R.layout.item_buy_pack_list1, list) {
    /**
     * A null holder turns every view lookup and write into a no-op, but the isIscheck check below
     * requires data and its flag to be non-null and throws otherwise.
     */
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
        // The slash makes the period read after the price: exptime_text "3天" shows "/3天", and a
        // null one shows "/null".
        item_buy_pack_list1_time?.text = "/${data?.exptime_text}"


        // The template turns a null exptime_text into "null", so this comparison never throws.
        // Only the exact text "3天" shows memo; anything else shows market_price struck through.
        if("${data?.exptime_text}"=="3天"){
            item_buy_pack_list1_yuanjia?.text = data?.memo
            item_buy_pack_list1_yuanjia?.paint?.isStrikeThruText = false
        }else{
            item_buy_pack_list1_yuanjia?.text = "原价:${data?.market_price}"
            item_buy_pack_list1_yuanjia?.paint?.isStrikeThruText = true
        }

        // Only recommend equal to "1" shows the badge. Both branches set visibility, so a recycled
        // row never keeps a stale badge.
        if (data?.recommend == "1") {
            item_buy_pack_list1_jiaobiao?.visibility = View.VISIBLE
        } else {
            item_buy_pack_list1_jiaobiao?.visibility = View.GONE
        }
        // Every styled view is set in both branches because rows are recycled; a view left out of
        // one branch would keep the previous row's colour.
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


        // The listener is replaced on each bind and captures this bind's data and holder.
        // holder.layoutPosition is read at tap time, so the checked index follows the row's
        // position then.
        holder?.itemView?.setOnClickListener {

            activity.apply {
                //保存选中的包
                setSelectedPackage(data)
                //设置选中包ID
                setPackageId(data?.id!!)
                //设置续订显示
                setIsRenew(data.isrenew!!)
                //设置时间文字
                setExpTimeText(data.exptime_text!!)
                //设置支付金额
                findViewById<TextView>(AppR.id.activity_open_vip_buy_allmoney).text = data?.money
                //设置包的名字
                setPackageName(data.name!!)
                //赋值金额
                App.payAmount =  BigDecimal(data?.money)
                // This line is reached only if BigDecimal parsed money; a null or non-numeric
                // money throws there, after the earlier setters have already run. isDebugFlag is
                // recomputed on every tap and is true only for id "13".
                App.isDebugFlag = data.id == "13"
                // ID
                App.payOrderId = data.id
                //设置金额tag
                App.payOrderTag = data.name
                // payMethod is reset to 1 on every tap. The loop below sets isIscheck true for the
                // entry whose index equals the tapped position and false for all others.
                App.payMethod = 1


                //设置内容
                findViewById<TextView>(AppR.id.activity_open_vip_buy_alltime).text =
                    Html.fromHtml("购买至<font color=\"#FA991B\">${data.expdate}</font>")
                //处理选择
                getPackageItems().forEachIndexed { index, any ->
                    (any as PackageListBean.Data).isIscheck = holder != null && index == holder.layoutPosition
                }
                //判断包时候的文字显示
                if(data!!.exptime_text!!.contains("3天")) {
                    // Unlike the exact match in convert, contains treats any exptime_text holding
                    // "3天" as the trial, which gets its own button text.
                    findViewById<TextView>(AppR.id.activity_open_vip_ok4).text = "领取3天试用体验"
                }else{
                    findViewById<TextView>(AppR.id.activity_open_vip_ok4).text = "立即购买"
                }

                //配置续订显示以及微信和支付宝选择
                if(data!!.isrenew==1){
                    // isrenew equal to 1 selects the renewing layout; setIsRenew above has already
                    // asserted it non-null.
                    findViewById<RadioButton>(AppR.id.activity_open_vip_weixin4).visibility = View.GONE
                    findViewById<CheckBox>(AppR.id.activity_open_vip_CheckBox).apply {
                        // The checkbox is cleared each time a renewing package is picked, so an
                        // earlier tick never carries over to the new choice.
                        isChecked = false
                        visibility = View.VISIBLE
                    }
                    findViewById<TextView>(AppR.id.activity_open_vip_xufei4).apply {
                        visibility = View.VISIBLE
                    }
                    findViewById<RadioButton>(AppR.id.activity_open_vip_alipay4).apply {
                        isChecked = true
                    }

                    if(data!!.exptime_text!!.contains("3天")) {
                        findViewById<TextView>(AppR.id.activity_open_vip_xufei1_money).text = "到期自动续费,可随时取消,详情可点击查看"
                    }else{
                        findViewById<TextView>(AppR.id.activity_open_vip_xufei1_money).text =  "*购买后不支持7天无理由退款"
                    }
                }else{
                    // Non-renewing packages hide the checkbox and renewal note, keep Alipay
                    // checked and always show the no-refund footnote.
                    findViewById<CheckBox>(AppR.id.activity_open_vip_CheckBox).visibility = View.GONE
                    findViewById<TextView>(AppR.id.activity_open_vip_xufei4).visibility = View.GONE
                    findViewById<RadioButton>(AppR.id.activity_open_vip_alipay4).apply {
                        isChecked = true
                    }
                    findViewById<TextView>(AppR.id.activity_open_vip_xufei1_money).text = "*购买后不支持7天无理由退款"
                }


                //刷新

                if (findViewById<RecyclerView>(AppR.id.activity_open_vip_rv1).isComputingLayout) {
                    // RecyclerView 正在计算布局时，稍后再更新数据
                    findViewById<RecyclerView>(AppR.id.activity_open_vip_rv1).post( NotifyRunnable7(this@OpenVipPackageAdapter7))
                } else {
                    // 直接更新数据
                    this@OpenVipPackageAdapter7.notifyDataSetChanged()
                }

            }

        }


    }
}
