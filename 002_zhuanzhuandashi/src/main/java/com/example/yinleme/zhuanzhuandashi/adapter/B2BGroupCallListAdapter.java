/*
 * Binds rows of the activity_test layout for a paged list, showing each row's footer text only on
 * the last row while more data may still load. items and noMoreData are public fields the owner
 * sets directly. items must be non-null before the adapter is asked for its count, since
 * getItemCount reads its size.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.imgzh.R;

import java.util.List;

public class B2BGroupCallListAdapter extends RecyclerView.Adapter<B2BGroupCallListAdapter.ItemHolder> implements View.OnClickListener{
    public List items;
    public boolean noMoreData;

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Example: with 10 items and noMoreData false, only position 9 shows the footer; once
        // noMoreData is true no row shows it.
        if (position == items.size() - 1 && !noMoreData) {
            holder.footerText.setVisibility(View.VISIBLE);
        } else {
            holder.footerText.setVisibility(View.GONE);
        }

        // Stores the bound position on the row view, which is also the view this adapter listens
        // to for clicks.
        holder.itemView.setTag(position);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_test, viewGroup, false);
        ItemHolder holder = new ItemHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**添加监听*/
    public void setItemClickListener(B2BGroupCallItemClickListener clickListener){
    }

    /**点击事件回调接口*/
    public interface B2BGroupCallItemClickListener{
        }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView footerText;

        public ItemHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.activity_test_more);
        }
    }

}
