/*
 * Shows up to four feedback images, where the last entry of the list stands for an add-image
 * button rather than an image. getItemViewType makes every position before the last an image row
 * and the last an add row. onCreateViewHolder inflates a different layout for each type, and
 * onBindViewHolder loads the image or the add icon. Deleting an image removes it from the shared
 * list and redraws every row. Tapping the add row posts an AddImageEvent on the default EventBus
 * for whoever owns the list to handle.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.ImageToPdfBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AddImageEvent;
import unnamed.ImageLoader2;


/**
 * 反馈图片列表适配器，最后一项为添加图片按钮，最多显示4项
 */

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    public List items;
    //点击监听
    public FeedBackItemClickListener clickListener;
    public Context context;
    public boolean enabled = false;
    // 定义两种布局的类型
    public static int TYPE_ADD = 1;
    public static int TYPE_ITEM = 0;
    /**
     * 构造方法*/
    public FeedBackAdapter(Context context,List items){
        this.items = items;
        this.context = context;
    }

    /**
     * 通过onCreateViewHolder()中的viewType类型来加载不同的布局*/

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_to_pdf,
                    viewGroup, false);
            return new FeedBackAdapter.ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feedback_list,
                    viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // Only image rows get this adapter as click listener; the add row sets its own
            // listener in onBindViewHolder.
            view.setOnClickListener(this);
            return viewHolder;
        }
    }
    /**
     * 在 onBindViewHolder() 中对相应布局进行数据绑定
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            ImageLoader2.loadRounded(((ImageToPdfBean) items.get(position)).getUrl(), vh.image, R.drawable.image_default, 5);
            vh.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index at bind time; notifyDataSetChanged then rebinds every
                    // row, so the next delete uses current indices.
                    items.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 vh = (ViewHolder2) holder;
            ImageLoader2.loadRounded(R.drawable.add_image, vh.image, R.drawable.image_default, 5);
            vh.position.setVisibility(View.GONE);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new AddImageEvent());
                }
            });
        }
        // The add row's tag is the placeholder entry, but only image rows are wired to onClick, so
        // only image beans are ever cast there.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {

        // Caps the count at 4. With 3 list entries it shows 2 images and the add row. With 6
        // entries, positions 0 to 3 are all below 5, so four images show and no add row appears.
        return items.size() <= 4 ? items.size() : 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position size minus one is the last list entry, which becomes the add row only when it
        // falls within the displayed count.
        if(position < items.size() - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_ADD;
        }
    }

    /**
     * Passes the ImageToPdfBean stored as the row's tag to the registered listener; with no
     * listener the tap is ignored.
     */
    @Override
    public void onClick(View view) {
        //获取点击模型并回调
        if (clickListener!=null){
            clickListener.onItemClick((ImageToPdfBean) view.getTag());
        }

    }

    public static  class ViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView position;

        public ViewHolder2(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.item_imagetopdf_image);
            position = itemView.findViewById(R.id.item_imagetopdf_pos);
        }
    }
    /**
     * 条目存在的控件
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView imageDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.item_feed_back_image);
            imageDelete = itemView.findViewById(R.id.item_feed_back_imagex);
        }
    }

    /**
     * 添加监听
     */
    public void setItemClickListener(FeedBackItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    /**
     * 点击事件回调接口
     */
    public interface FeedBackItemClickListener{
        public void onItemClick(ImageToPdfBean feeddbackListModel);
    }

}
