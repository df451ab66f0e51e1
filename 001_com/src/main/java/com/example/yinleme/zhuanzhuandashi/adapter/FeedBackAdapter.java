/*
 * Shows feedback images in a grid capped at four cells. The last cell offers adding an image; the
 * others show a loaded image with a remove control. A remove tap deletes the entry from items and
 * refreshes the grid here. An add tap posts an AddImageEvent on the EventBus default bus and
 * leaves the adding to its subscribers. A tap on a normal row passes that row's tagged
 * ImageToPdfBean to the registered ItemClickListener. getItemViewType picks the type,
 * onCreateViewHolder builds the matching holder class, and onBindViewHolder branches on that
 * class.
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
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AddImageEvent;
import unnamed.ImageLoader2;

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public List items;
    public Context context;
    public ItemClickListener itemClickListener;
    /**
     * These are the values getItemViewType returns and onCreateViewHolder compares against. They
     * are static but not final, so reassigning one changes both sides at once.
     */
    public static int TYPE_ADD = 1;
    public static int TYPE_NORMAL = 0;
    public boolean checkable = false;

    public interface ItemClickListener {

        void onItemClick(ImageToPdfBean data);
    }

    public FeedBackAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    // At most four items are shown
    @Override
    public int getItemCount() {
        return items.size()<=4?items.size():4;
    }

    // The last item is the "add image" entry
    @Override
    public int getItemViewType(int position) {
        // The type depends on the position within the whole list, not the capped count. With 3
        // items, positions 0 and 1 are normal and 2 is the add cell. Binding still reads and tags
        // the element at the add cell's index, so items needs an element there.
        if (position < items.size() - 1) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ADD;
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView positionText;

        public ViewHolder2(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_imagetopdf_image);
            positionText = (TextView) itemView.findViewById(R.id.item_imagetopdf_pos);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView secondImage;
        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.item_feed_back_image);
            secondImage = (ImageView) itemView.findViewById(R.id.item_feed_back_imagex);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedBackAdapter.ViewHolder) {
            ViewHolder normalHolder = (ViewHolder) holder;
            ImageLoader2.load(((ImageToPdfBean) items.get(position)).getUrl(), normalHolder.image, R.drawable.image_default, 5);

            normalHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index removed is the position captured at bind time.
                    // notifyDataSetChanged rebinds every row, so each remaining delete listener is
                    // recreated with its row's new index.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof FeedBackAdapter.ViewHolder2) {
            ViewHolder2 addHolder = (ViewHolder2) holder;
            ImageLoader2.load(R.drawable.add_image, addHolder.image, R.drawable.image_default, 5);
            addHolder.positionText.setVisibility(View.GONE);
            addHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add cell leaves items unchanged; adding is left to subscribers of
                    // AddImageEvent on the default bus.
                    EventBus.getDefault().post(new AddImageEvent());
                }
            });
        }
        // Both holder kinds get the element at this position as their tag. onClick casts the tag
        // back to ImageToPdfBean, but only normal rows have this adapter as click listener, so the
        // add cell's tag is never read here.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public void onClick(View v) {
        // If no listener is registered, whole-row clicks are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick((ImageToPdfBean) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_image_to_pdf, parent, false);
            return new FeedBackAdapter.ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_feedback_list, parent, false);
            ViewHolder studentHolder = new FeedBackAdapter.ViewHolder(view);
            // Only normal rows send whole-row clicks to onClick. The add cell gets its own
            // listener in onBindViewHolder.
            view.setOnClickListener(this);
            return studentHolder;
        }
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

}
