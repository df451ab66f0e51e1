/*
 * Binds each package to a row of the purchase list, showing its name, price, duration and original
 * price. Each row is styled as selected or not from the item's check flag. Every bind installs a
 * new PackageItemClickListener holding this adapter and the row's holder. Through that holder and
 * adapter, the listener reaches the shared callback's views and the row position.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean;

import java.util.List;

public class PackageListAdapter extends BaseQuickAdapter<PackageListBean.Data, BaseViewHolder> {
    public final PackageListCallback callback;

    public PackageListAdapter(PackageListCallback callback, int resId, List<PackageListBean.Data> data) {
        super(resId, data);
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, PackageListBean.Data item) {
        bindItem(helper, item);
    }

    public void bindItem(BaseViewHolder holder, PackageListBean.Data item) {
        TextView tvTitle = holder.getView(R.id.item_buy_pack_list1_title);
        TextView tvUnit = holder.getView(R.id.item_buy_pack_list1_youhui_unit);
        TextView tvPrice = holder.getView(R.id.item_buy_pack_list1_youhui);
        TextView tvCountHint = holder.getView(R.id.item_buy_pack_list1_youhui_hint);
        TextView tvOriginalPrice = holder.getView(R.id.item_buy_pack_list1_yuanjia);
        ImageView ivTag = holder.getView(R.id.item_buy_pack_list1_jiaobiao);
        RelativeLayout layout = holder.getView(R.id.item_buy_pack_list1_layout);

        tvTitle.setText(item.getName());
        tvPrice.setText(item.getMoney());
        tvCountHint.setText("/" + item.getExptime_text());

        // Trial packages show their memo in the original-price slot, while the others show the
        // market price struck through. Only the strike-through flag is added to or cleared from
        // the text paint's flags.
        if (item.getExptime_text().contains("3天")) {
            tvOriginalPrice.setText(item.getMemo());
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvOriginalPrice.setText("原价:" + item.getMarket_price());
            // 原价加删除线
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The corner tag needs an exact match. "3天" shows it, but a text that only contains "3天"
        // gets the memo above and no tag.
        ivTag.setVisibility(item.getExptime_text().toString().equals("3天") ? View.VISIBLE : View.GONE);

        // PackageItemClickListener or PackageListCallback sets the check flag. Checked rows get
        // the blue gradient and accent colors; unchecked rows get the plain border and dark gray
        // text.
        if (item.isIscheck()) {
            layout.setBackgroundResource(R.drawable.gradient_f1f8ff_ddefff_bg_8);
            tvTitle.setTextColor(Color.parseColor("#06121D"));
            tvUnit.setTextColor(Color.parseColor("#0083FF"));
            tvPrice.setTextColor(Color.parseColor("#0083FF"));
            tvCountHint.setTextColor(Color.parseColor("#0083FF"));
            tvOriginalPrice.setTextColor(Color.parseColor("#AEB8C2"));
        } else {
            layout.setBackgroundResource(R.drawable.bg_ddd_fff_bk_10);
            tvTitle.setTextColor(Color.parseColor("#232323"));
            tvUnit.setTextColor(Color.parseColor("#232323"));
            tvPrice.setTextColor(Color.parseColor("#232323"));
            tvCountHint.setTextColor(Color.parseColor("#232323"));
            tvOriginalPrice.setTextColor(Color.parseColor("#999999"));
        }

        holder.itemView.setOnClickListener(new PackageItemClickListener(this, holder));
    }
}
