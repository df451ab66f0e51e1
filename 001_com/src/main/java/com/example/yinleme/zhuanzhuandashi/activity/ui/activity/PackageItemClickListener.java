/*
 * Applies a tap on one package row. It marks that package as the only checked one and stores it on
 * the activity as the selected package. It then updates the purchase button, the pay-mode views
 * and the static App payment fields, and redraws the list so every row repaints its checked style.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean;

import java.math.BigDecimal;

public class PackageItemClickListener implements View.OnClickListener {
    public final PackageListAdapter adapter;
    public final BaseViewHolder holder;

    public PackageItemClickListener(PackageListAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = adapter.callback.activity;

        // 仅选中被点击的套餐
        for (int i = 0; i < MainActivity.getSelectedFiles(activity).size(); i++) {
            PackageListBean.Data data = MainActivity.getSelectedFiles(activity).get(i);
            data.setIscheck(i == holder.getLayoutPosition());
        }

        MainActivity.setSelectedPackage(activity, MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()));
        MainActivity.setIsRenew(activity, MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getIsrenew());
        MainActivity.setExpireText(activity, MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getExptime_text());
        MainActivity.setSelectedPackageId(activity, MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getId());

        // An expiry text that is or contains "3天" gets the trial label; any other text gets the
        // buy label.
        if (MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getExptime_text().contains("3天")) {
            adapter.callback.actionButton.setText("领取3天试用体验");
        } else {
            adapter.callback.actionButton.setText("立即购买");
        }

        // Pay mode 1 shows the renew view, countdown and discount hint and hides the second radio
        // and the price text; other modes do the opposite. The third radio is checked either way.
        if (MainActivity.getPayMode(activity) == 1) {
            adapter.callback.renewView.setVisibility(View.VISIBLE);
            activity.packageRadio2.setVisibility(View.GONE);
            MainActivity.getPriceText(activity).setVisibility(View.GONE);
            activity.packageRadio3.setChecked(true);
            MainActivity.getCountdownText(activity).setVisibility(View.VISIBLE);
            MainActivity.getDiscountHint(activity).setVisibility(View.VISIBLE);
        } else {
            adapter.callback.renewView.setVisibility(View.GONE);
            activity.packageRadio2.setVisibility(View.VISIBLE);
            MainActivity.getPriceText(activity).setVisibility(View.VISIBLE);
            activity.packageRadio3.setChecked(true);
            MainActivity.getCountdownText(activity).setVisibility(View.GONE);
            MainActivity.getDiscountHint(activity).setVisibility(View.GONE);
        }

        // The tapped package's price, id and name are copied into static App fields, and payMethod
        // is fixed at 1.
        App.payAmount = new BigDecimal(MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getMoney());
        App.isDebugFlag = "13".equals(MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getId());
        App.payOrderId = MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getId();
        App.payOrderTag = MainActivity.getSelectedFiles(activity).get(holder.getLayoutPosition()).getName();
        App.payMethod = 1;

        // Calling notifyDataSetChanged while RecyclerView is computing layout throws
        // IllegalStateException, so in that case the refresh is posted to run after the pass.
        if (adapter.callback.recyclerView.isComputingLayout()) {
            adapter.callback.recyclerView.post(new AdapterRefreshRunnable(this));
        } else {
            adapter.callback.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
