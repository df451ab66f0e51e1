/*
 * Lists images picked for PDF conversion, with the last list entry standing for an add-image tile.
 * Both row types inflate the same item layout. Image rows show the rounded image, its formatted
 * file size and a delete button, while the add tile hides its text views. Neither add nor delete
 * changes the list here: each posts an ImageActionEvent on the default EventBus, "del" with the
 * row index or "add" with -1, so the owner updates items and notifies the adapter. Taps on an
 * image row go to the registered ImageToPdfItemClickListener with that row's FileInForBean.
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
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonUtils;
import unnamed.ImageLoader2;
import unnamed.ImageActionEvent;


/**
 * 图片转pdf 所使用的适配器，最后一项为添加图片按钮
 *
 */

public class ImageToPdfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public List items;
    //点击监听
    public ImageToPdfItemClickListener clickListener;
    public Context context;
    // 定义两种布局的类型
    public static int TYPE_ADD = 1;
    public static int TYPE_ITEM = 0;
    public boolean enabled = false;

    /**
     * 构造方法
     */
    public ImageToPdfAdapter(Context context, List items){
        this.items = items;
        this.context = context;
    }

    /**
     * 通过onCreateViewHolder()中的viewType类型来加载不同的布局
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both branches inflate the same layout; the view type decides only which holder wraps it
        // and whether this adapter listens for taps.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_to_pdf,
                    viewGroup, false);
            return new ImageToPdfAdapter.ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_to_pdf,
                    viewGroup, false);
            ImageToPdfAdapter.ViewHolder viewHolder = new ImageToPdfAdapter.ViewHolder(view);
            view.setOnClickListener(this);
            return viewHolder;
        }
    }
    /**
     * 在 onBindViewHolder() 中对相应布局进行数据绑定
     */


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageToPdfAdapter.ViewHolder) {


            ViewHolder vh = (ViewHolder) holder;

            ImageLoader2.loadRounded(((FileInForBean) items.get(position)).getPath(), vh.image, R.drawable.image_default, 5);
            // The text view held as position shows the file size, formatted by
            // CommonUtils.formatFileSize.
            vh.position.setText(CommonUtils.formatFileSize( ((FileInForBean) items.get(position)).getSize()));
            vh.deleteImage.setVisibility(View.VISIBLE);
            vh.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index sent is the one bound here; after the owner removes the entry it
                    // must notify the adapter, so the remaining rows are rebound with shifted
                    // indices.
                    EventBus.getDefault().post(new ImageActionEvent("del", position));
                }
            });
            holder.itemView.setTag(items.get(position));
        } else if (holder instanceof ImageToPdfAdapter.ViewHolder2) {
            ImageToPdfAdapter.ViewHolder2 vh = (ImageToPdfAdapter.ViewHolder2) holder;
            ImageLoader2.loadRounded(R.drawable.add_image, vh.image, R.drawable.image_default, 5);
            // All three text views are hidden so the tile shows only the add icon.
            vh.position.setVisibility(View.GONE);
            vh.position1.setVisibility(View.GONE);
            vh.position2.setVisibility(View.GONE);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 marks an add request, which has no row index.
                    EventBus.getDefault().post(new ImageActionEvent("add", -1));
                }
            });
        }

        // Sets the same tag for both row types; the add tile's tag is the placeholder entry, but
        // it has no adapter click listener, so onClick never casts it.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no cap here. With an empty list nothing shows, not even the add tile, since the
        // tile is itself a list entry.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 entries, positions 0 to 2 are image rows and position 3 is the add tile.
        if(position < items.size() - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_ADD;
        }
    }

    /**
     * The cast to FileInForBean holds only for image rows, which are the only views given this
     * listener; with no listener set the tap is ignored.
     */
    @Override
    public void onClick(View view) {
        //获取点击模型并回调
        if (clickListener!=null){
            clickListener.onItemClick((FileInForBean) view.getTag());
        }

    }

    public static  class  ViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView position;
        public TextView position1;
        public TextView position2;

        public ViewHolder2(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.item_imagetopdf_image);
            position = itemView.findViewById(R.id.item_imagetopdf_pos);
            position1 = itemView.findViewById(R.id.item_imagetopdf_pos1);
            position2 = itemView.findViewById(R.id.item_imagetopdf_pos2);
        }
    }
    /**
     * 条目存在的控件
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView position;
        public ImageView deleteImage;
        public TextView size;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.item_imagetopdf_image);
            position = itemView.findViewById(R.id.item_imagetopdf_pos);
            deleteImage = itemView.findViewById(R.id.item_imagetopdf_del);
            size = itemView.findViewById(R.id.item_imagetopdf_pos1);
            name = itemView.findViewById(R.id.item_imagetopdf_pos2);
        }
    }

    /**
     * 添加监听
     */
    public void setItemClickListener(ImageToPdfItemClickListener clickListener){
        this.clickListener = clickListener;
    }




    /**
     * 点击事件回调接口
     */
    public interface ImageToPdfItemClickListener{
        public void onItemClick(FileInForBean feeddbackListModel);
    }

}
