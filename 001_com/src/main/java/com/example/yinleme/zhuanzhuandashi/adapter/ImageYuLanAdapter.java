/*
 * Shows a grid of page-preview bitmaps, each with a checkbox and a highlighted background while
 * its BitMapImageBean is checked, plus a page number. The number has a leading zero for positions
 * 0 to 8 ("01" to "09") and is printed as is from "10" on. The caller sets the public fields items
 * and context before the first bind, because binding reads both. A row click passes the row's
 * position, not its bean, to the ItemClickListener, by way of the Integer tag set during binding.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.BitMapImageBean;

import java.util.List;

public class ImageYuLanAdapter extends RecyclerView.Adapter<ImageYuLanAdapter.ViewHolder> implements View.OnClickListener {

    public List items;
    public ItemClickListener itemClickListener;
    public Context context;

    public interface ItemClickListener {
        void onItemClick(int data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public ImageView previewImage;
        public TextView indexText;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.item_image_yulan_image);
            indexText = (TextView) itemView.findViewById(R.id.item_image_yulan_pos);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_image_yulan_ck);
            container = (RelativeLayout) itemView.findViewById(R.id.item_image_yulan_layout);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both the checkbox and the background follow the bean's isCheck. The checkbox has no
        // listener here, so a change of selection has to be made in the bean and shown by
        // rebinding.
        holder.checkBox.setChecked(((BitMapImageBean) items.get(position)).isCheck());
        if(((BitMapImageBean) items.get(position)).isCheck()){
            // Checked rows get the btn_3c76f8_bk_5 background and unchecked rows btn_eee_bk_5.
            // Setting one of the two on every bind keeps recycled rows from keeping the wrong
            // background.
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_3c76f8_bk_5));
        }else {
            holder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_eee_bk_5));
        }
        // The bean's bitmap is set directly, with no loader or placeholder.
        holder.previewImage.setImageBitmap(((BitMapImageBean) items.get(position)).getBitmap());

        // Two-digit page number, e.g. "01"
        holder.indexText.setText((position + 1) > 9 ? (position + 1) + "" : "0" + (position + 1));
        // The tag is the boxed position. onClick unboxes it with an (int) cast, so any other tag
        // type would fail there.
        holder.itemView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_yulan, parent, false);
        ViewHolder itemHolder = new ViewHolder(view);
        // Every row sends whole-row clicks to onClick; this adapter has only one view type.
        view.setOnClickListener(this);
        return itemHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // If no listener is registered, clicks are dropped.
            itemClickListener.onItemClick((int) v.getTag());
        }
    }


    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

}
