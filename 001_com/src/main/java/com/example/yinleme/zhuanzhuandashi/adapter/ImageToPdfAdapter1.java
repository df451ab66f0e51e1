/*
 * Lists FileInForListBean images whose dimensions are being changed, showing a thumbnail with the
 * original and modified width*height, and ends with an add cell. Delete and add taps only post an
 * ImageActionEvent on the EventBus default bus, "del" with the row index or "add" with -1, so the
 * subscriber owns the list and any refresh. Whole-row clicks on image rows go through onClick to
 * the registered ItemClickListener with the row's tagged bean. Both view types inflate
 * item_image_to_pdf1, and each holder maps the views it needs from that one layout.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForListBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ImageActionEvent;
import unnamed.ImageLoader2;

public class ImageToPdfAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public List items;
    public Context context;
    public ItemClickListener itemClickListener;
    public static int TYPE_ADD = 1;
    public static int TYPE_NORMAL = 0;
    public boolean checkable = false;

    public interface ItemClickListener {

        void onItemClick(FileInForListBean data);
    }

    public ImageToPdfAdapter1(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // The last item is the "add image" entry
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 and 1 show dimensions and 2 is the add cell. The add
        // cell's position still holds an element, which is read when the row is tagged.
        if (position < items.size() - 1) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ADD;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView originalSizeText;
        public TextView afterSizeText;
        public ImageView deleteButton;
        public LinearLayout container;
        /**
         * Image-row holder. Unlike ViewHolder2 it also holds the delete button.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_imagetopdf_image);
            originalSizeText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos1);
            afterSizeText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos2);
            deleteButton = (ImageView) itemView.findViewById(R.id.item_imagetopdf_del);
            container = (LinearLayout) itemView.findViewById(R.id.item_imagetopdf_layout);
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView originalSizeText;
        public TextView afterSizeText;
        public LinearLayout container;

        public ViewHolder2(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_imagetopdf_image);
            originalSizeText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos1);
            afterSizeText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos2);
            container = (LinearLayout) itemView.findViewById(R.id.item_imagetopdf_layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder normalHolder = (ViewHolder) holder;
            ImageLoader2.load(((FileInForListBean) items.get(position)).getPath(), normalHolder.image, R.drawable.image_default, 5);
            // The text is a label followed by width*height, built by string concatenation of the
            // getters' values. For example, an original of 1200 by 800 appears as the label then
            // "1200*800". The next line does the same with the modified dimensions.
            normalHolder.originalSizeText.setText("原尺寸："+((FileInForListBean) items.get(position)).getOriginalWidth()+"*"+((FileInForListBean) items.get(position)).getOriginalHeight());
            normalHolder.afterSizeText.setText("修改后："+((FileInForListBean) items.get(position)).getAfterWidth()+"*"+((FileInForListBean) items.get(position)).getAfterHeight());
            // The delete button is made visible on every bind instead of relying on the layout's
            // default.
            normalHolder.deleteButton.setVisibility(View.VISIBLE);
            normalHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bind-time position reaches subscribers, paired with "del".
                    EventBus.getDefault().post(new ImageActionEvent("del",position));
                }
            });
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 addHolder = (ViewHolder2) holder;
            ImageLoader2.load(R.drawable.add_image, addHolder.image, R.drawable.image_default, 5);
            addHolder.originalSizeText.setVisibility(View.GONE);
            addHolder.afterSizeText.setVisibility(View.GONE);
            // Hiding the container together with both size texts leaves only the add image. These
            // GONE states stay on add-type holders, because RecyclerView recycles holders per view
            // type.
            addHolder.container.setVisibility(View.GONE);
            addHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 stands for "no row" for the add action.
                    EventBus.getDefault().post(new ImageActionEvent("add",-1));
                }
            });
        }
        // This is the only tag set for either row kind. onClick casts it back to FileInForListBean
        // for image rows.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((FileInForListBean) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row kinds use the same layout. Only image rows get this adapter as their row click
        // listener.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_to_pdf1, parent, false);
            return new ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_to_pdf1, parent, false);
            ViewHolder studentHolder = new ViewHolder(view);
            view.setOnClickListener(this);
            return studentHolder;
        }
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

}
