/*
 * Turns a package list response into the purchase screen. It stores the packages on the activity
 * and picks the checked one according to mode. It then copies the choice into the button, the
 * pay-mode views and the static App payment fields, and installs a new PackageListAdapter. Mode
 * "3" may hand off to setupPackageView in mode "1" and stop, mode "1" restores the stored id, and
 * any other mode picks the recommended package.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.bean.PackageListBean;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.LogUtil;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtil;

public class PackageListCallback implements Consumer {
    public final MainActivity activity;
    /**
     * Compared with "1" and "3" in handlePackageList; any other value takes the
     * recommended-package path.
     */
    public final String mode;
    public final TextView actionButton;
    public final TextView renewView;
    public final RecyclerView recyclerView;

    public PackageListCallback(MainActivity activity, String mode, TextView actionButton,
                        TextView renewView, RecyclerView recyclerView) {
        this.activity = activity;
        this.mode = mode;
        this.actionButton = actionButton;
        this.renewView = renewView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void accept(Object result) {
        // The result must be a PackageListBean; any other type fails here with ClassCastException.
        handlePackageList((PackageListBean) result);
    }

    public void handlePackageList(PackageListBean result) {
        LogUtil.log("packageListBean:" + new Gson().toJson(result));

        // A response whose code is not 1, or whose data is null or empty, changes nothing, and the
        // current list and adapter stay in place.
        if (result != null && result.getCode() == 1 && result.getData() != null && result.getData().size() > 0) {
            MainActivity.setPackageList(activity, new ArrayList<PackageListBean.Data>());
            MainActivity.setPackageList(activity, result.getData());

            // 模式 3：当前套餐仍在列表中时切换到模式 1 重新展示
            if (mode.equals("3")) {
                // Stops at the first package whose id equals the stored id, rebuilding the view in
                // mode "1" without setting an adapter here. Each earlier non-match sets the flag
                // false, so ids [5, 7] with stored 7 give false then true. With no match, the flag
                // ends false and the code falls through to the recommended path.
                for (int i = 0; i < MainActivity.getSelectedFiles(activity).size(); i++) {
                    if (MainActivity.getSelectedFiles(activity).get(i).getId().equals(MainActivity.getSelectedPackageId(activity))) {
                        activity.getVipPackages(MainActivity.getRecyclerView(activity), actionButton, renewView, "1");
                        activity.showRenewDialog();
                        MainActivity.setPurchaseFlag(activity, true);
                        return;
                    } else {
                        MainActivity.setPurchaseFlag(activity, false);
                    }
                }
            }

            if (mode.equals("1")) {
                // Checks every package whose id matches the stored id. Nothing else in this branch
                // changes the button or the App fields.
                for (int i = 0; i < MainActivity.getSelectedFiles(activity).size(); i++) {
                    if (MainActivity.getSelectedFiles(activity).get(i).getId().equals(MainActivity.getSelectedPackageId(activity))) {
                        MainActivity.getSelectedFiles(activity).get(i).setIscheck(true);
                    }
                }
            } else {
                for (int i = 0; i < MainActivity.getSelectedFiles(activity).size(); i++) {
                    // Every package with recommend "1" is checked, and each one also overwrites
                    // the stored selection and the App fields, so when two packages are
                    // recommended the last one wins.
                    if (MainActivity.getSelectedFiles(activity).get(i).getRecommend().equals("1")) {
                        MainActivity.getSelectedFiles(activity).get(i).setIscheck(true);
                        MainActivity.getSelectedFiles(activity).get(i).setId(MainActivity.getSelectedFiles(activity).get(i).getId());
                        MainActivity.setSelectedPackageId(activity, MainActivity.getSelectedFiles(activity).get(i).getId());
                        MainActivity.setIsRenew(activity, MainActivity.getSelectedFiles(activity).get(i).getIsrenew());

                        App.payAmount = new BigDecimal(MainActivity.getSelectedFiles(activity).get(i).getMoney());
                        App.payOrderId = MainActivity.getSelectedFiles(activity).get(i).getId();
                        App.payOrderTag = MainActivity.getSelectedFiles(activity).get(i).getName();
                        App.payMethod = 1;

                        MainActivity.setIsRenew(activity, MainActivity.getSelectedFiles(activity).get(i).getIsrenew());
                        MainActivity.setExpireText(activity, MainActivity.getSelectedFiles(activity).get(i).getExptime_text());

                        // The non-renew branch only hides the countdown and the discount hint. The
                        // renew view, the second radio and the price text keep whatever visibility
                        // they had.
                        if (MainActivity.getSelectedFiles(activity).get(i).getIsrenew() == 1) {
                            renewView.setVisibility(View.VISIBLE);
                            activity.packageRadio2.setVisibility(View.GONE);
                            MainActivity.getPriceText(activity).setVisibility(View.GONE);
                            activity.packageRadio3.setChecked(true);
                            MainActivity.getCountdownText(activity).setVisibility(View.VISIBLE);
                            MainActivity.getDiscountHint(activity).setVisibility(View.VISIBLE);
                        } else {
                            MainActivity.getCountdownText(activity).setVisibility(View.GONE);
                            MainActivity.getDiscountHint(activity).setVisibility(View.GONE);
                        }

                        if (MainActivity.getSelectedFiles(activity).get(i).getExptime_text().contains("3天")) {
                            actionButton.setText("领取3天试用体验");
                        } else {
                            actionButton.setText("立即购买");
                        }

                        MainActivity.setSelectedPackage(activity, MainActivity.getSelectedFiles(activity).get(i));
                    }
                }
            }

            if (!MainActivity.isPurchased(activity)) {
                ToastUtil.show("已经购买过该套餐，无法重复购买。");
            }

            // A new adapter is set on every accepted response, so each row's style is rebuilt from
            // the check flags set above.
            recyclerView.setAdapter(new PackageListAdapter(this, R.layout.item_buy_pack_list3, MainActivity.getSelectedFiles(activity)));
        }
    }
}
