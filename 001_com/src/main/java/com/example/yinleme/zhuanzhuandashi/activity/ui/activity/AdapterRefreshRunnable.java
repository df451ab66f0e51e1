/*
 * Refreshes the package list after the current layout pass, for posting when RecyclerView cannot
 * notify its adapter mid-layout.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

public class AdapterRefreshRunnable implements Runnable {
    public final PackageItemClickListener itemClickListener;

    public AdapterRefreshRunnable(PackageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void run() {
        itemClickListener.adapter.callback.recyclerView.getAdapter().notifyDataSetChanged();
    }
}
