/*
 * Lists FileInForBean images chosen for PDF conversion, showing a thumbnail and formatted file
 * size for each and ending with an add cell. Delete and add taps change nothing here. They post an
 * ImageActionEvent on the EventBus default bus, "del" with the row index or "add" with -1, and
 * updating the list and refreshing this adapter is left to the subscriber. Whole-row clicks on
 * image rows reach onClick, which hands the tagged bean to the registered ItemClickListener. Both
 * row kinds inflate the same layout; the two holder classes differ only in how they map its views.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ImageActionEvent;
import unnamed.ImageLoader2;
import unnamed.CommonUtils;

public class ImageToPdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public List items;
    public Context context;
    public ItemClickListener itemClickListener;
    public static int TYPE_ADD = 1;
    public static int TYPE_NORMAL = 0;
    public boolean checkable = false;

    public interface ItemClickListener {

        void onItemClick(FileInForBean data);
    }

    public ImageToPdfAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Every element is counted with no cap, including the last one, which binds as the add cell.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    // The last item is the "add image" entry
    @Override
    public int getItemViewType(int position) {
        // Example: with 4 items, positions 0 to 2 bind as images and 3 as the add cell. A
        // single-item list shows only the add cell, and an empty list shows nothing.
        if (position < items.size() - 1) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ADD;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView sizeText;
        public TextView indexText;
        public TextView nameText;
        public ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_imagetopdf_image);
            // Here item_imagetopdf_pos becomes sizeText, pos1 becomes nameText and pos2 becomes
            // indexText. ViewHolder2 maps pos to indexText and pos2 to sizeText, so the same view
            // has a different field name in each holder.
            sizeText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos);
            deleteButton = (ImageView) itemView.findViewById(R.id.item_imagetopdf_del);
            nameText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos1);
            indexText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos2);
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView sizeText;
        public TextView indexText;
        public TextView nameText;

        public ViewHolder2(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_imagetopdf_image);
            indexText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos);
            nameText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos1);
            sizeText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder normalHolder = (ViewHolder) holder;
            ImageLoader2.load(((FileInForBean) items.get(position)).getPath(), normalHolder.image, R.drawable.image_default, 5);
            // The size shown is the bean's getSize passed through CommonUtils.formatFileSize.
            // nameText and indexText are not set and keep what the layout inflates with.
            normalHolder.sizeText.setText(CommonUtils.formatFileSize(((FileInForBean) items.get(position)).getSize()));
            // The delete button is made visible on every bind instead of relying on the layout's
            // default visibility.
            normalHolder.deleteButton.setVisibility(View.VISIBLE);
            normalHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers receive "del" plus the position captured at bind time; the event
                    // carries no bean.
                    EventBus.getDefault().post(new ImageActionEvent("del",position));
                }
            });
            holder.itemView.setTag(items.get(position));
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 addHolder = (ViewHolder2) holder;
            ImageLoader2.load(R.drawable.add_image, addHolder.image, R.drawable.image_default, 5);
            // Hiding all three text views leaves only the add image. RecyclerView keeps holders in
            // separate pools by view type, so these GONE states stay on add-type holders and never
            // reach an image row.
            addHolder.indexText.setVisibility(View.GONE);
            addHolder.nameText.setVisibility(View.GONE);
            addHolder.sizeText.setVisibility(View.GONE);
            addHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 stands for "no row", because an add action targets no existing element.
                    EventBus.getDefault().post(new ImageActionEvent("add",-1));
                }
            });
        }
        // Image rows were already tagged inside their branch. For the add cell this is its only
        // tag, the list's last element, which onClick never receives because the add cell has its
        // own listener.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The cast assumes every tagged element is a FileInForBean; items of any other type
            // would throw here.
            itemClickListener.onItemClick((FileInForBean) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate item_image_to_pdf. Only the normal branch registers this adapter
        // as the row click listener.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_to_pdf, parent, false);
            return new ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_to_pdf, parent, false);
            ViewHolder studentHolder = new ViewHolder(view);
            view.setOnClickListener(this);
            return studentHolder;
        }
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

}
