/*
 * Binds a list in which every row uses the same layout and shows a "more" indicator only on the
 * last row, and only while loading is not complete. The caller sets the public fields items and
 * loadComplete before binding. Each row view has this adapter as its click listener, and its tag
 * holds the row position.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;

import java.util.List;

public class B2BGroupCallListAdapter extends RecyclerView.Adapter<B2BGroupCallListAdapter.ItemViewHolder> implements View.OnClickListener {
    public List items;
    public boolean loadComplete;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView moreView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.activity_test_more);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Example: with 5 items, only position 4 shows moreView, and only while loadComplete is
        // false. Every other row, and every row once loading completes, is set to GONE so that a
        // recycled view never keeps an earlier VISIBLE.
        if (position == items.size() - 1 && !loadComplete)
            holder.moreView.setVisibility(View.VISIBLE);
        else
            holder.moreView.setVisibility(View.GONE);
        holder.itemView.setTag(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_test, parent, false);
        ItemViewHolder verticalItemHolder = new ItemViewHolder(view);
        view.setOnClickListener(this);
        return verticalItemHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {

    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
    }

    @Override
    public void onClick(View v) {

    }
}
