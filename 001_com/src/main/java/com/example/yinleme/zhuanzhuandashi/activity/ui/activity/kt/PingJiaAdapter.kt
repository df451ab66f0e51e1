/*
 * Review rows of the membership screen (OpenVipActivity): name, tag, text and avatar of each
 * PingJiaBean on item_open_vip_pingjia.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.yinleme.qntpzh.R
import com.example.yinleme.zhuanzhuandashi.bean.PingJiaBean

class PingJiaAdapter(list: MutableList<PingJiaBean>?) : BaseQuickAdapter<PingJiaBean, BaseViewHolder>(R.layout.item_open_vip_pingjia, list) {
    override fun convert(helper: BaseViewHolder?, item: PingJiaBean?) {
        helper?.setText(R.id.item_open_vip_pingjia_name, item?.name)
        helper?.setText(R.id.item_open_vip_pingjia_tag, item?.tag)
        helper?.setText(R.id.item_open_vip_pingjia_content, item?.content)
        helper?.setImageResource(R.id.item_open_vip_pingjia_head, item?.url ?: 0)
    }
}
