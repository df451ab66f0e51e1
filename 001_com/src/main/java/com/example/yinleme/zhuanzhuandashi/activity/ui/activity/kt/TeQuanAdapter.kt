/*
 * Perk rows of the membership screen (OpenVipActivity): title, description and icon of each
 * PingJiaBean on item_open_vip_tequan.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.bean.PingJiaBean

class TeQuanAdapter(list: MutableList<PingJiaBean>?) : BaseQuickAdapter<PingJiaBean, BaseViewHolder>(R.layout.item_open_vip_tequan, list) {
    override fun convert(helper: BaseViewHolder?, item: PingJiaBean?) {
        helper?.setText(R.id.item_open_vip_tequan_name, item?.name)
        helper?.setText(R.id.item_open_vip_tequan_tag, item?.tag)
        helper?.setImageResource(R.id.item_open_vip_tequan_icon, item?.url ?: 0)
    }
}
