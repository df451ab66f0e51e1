/*
 * Lists FileBean PDFs picked for merging. Each row shows the file name, its size read from disk, a
 * two-digit order number and an icon, and the list ends with an add cell. Delete and add taps post
 * a PdfMergeEvent on the EventBus default bus with the row index or -1, and leave changes to the
 * list to its subscriber. Whole-row clicks on file rows pass the tagged FileBean to the
 * ItemClickListener. The cacheKey given to the constructor is passed to FileTypeHelper for every
 * file row's icon.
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
import com.example.yinleme.zhuanzhuandashi.bean.FileBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.CommonUtils;
import unnamed.FileSizeHelper;
import unnamed.FileTypeHelper;
import unnamed.ImageLoader2;
import unnamed.PdfMergeEvent;

public class PdfMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public List items;
    public Context context;
    public ItemClickListener itemClickListener;
    public static int TYPE_ADD = 1;
    public static int TYPE_NORMAL = 0;
    public boolean checkable = false;
    /**
     * The same cacheKey is used for all rows, so the icon call has the same arguments whatever
     * file the row holds.
     */
    public String cacheKey;

    public interface ItemClickListener {

        void onItemClick(FileBean data);
    }

    public PdfMergeAdapter(Context context, List items, String cacheKey) {
        this.items = items;
        this.context = context;
        this.cacheKey = cacheKey;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // The last item is the "add file" entry
    @Override
    public int getItemViewType(int position) {
        // Example: with 4 items, positions 0 to 2 are file rows and 3 is the add cell. The add
        // cell's position must still hold an element, because binding tags it with
        // items.get(position).
        if (position < items.size() - 1) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ADD;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView sizeText;
        public TextView indexText;
        public TextView nameText;
        public ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_pdf_merge_name);
            sizeText = (TextView) itemView.findViewById(R.id.item_pdf_merge_size);
            indexText = (TextView) itemView.findViewById(R.id.item_pdf_merge_pos);
            thumbnail = (ImageView) itemView.findViewById(R.id.item_pdf_merge_image);
            deleteButton = (ImageView) itemView.findViewById(R.id.item_pdf_merge_del);
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView addImage;

        public ViewHolder2(View itemView) {
            super(itemView);
            addImage = (ImageView) itemView.findViewById(R.id.item_pdf_merge2_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder normalHolder = (ViewHolder) holder;
            normalHolder.nameText.setText(((FileBean) items.get(position)).getFile().getName());
            // The size is measured by FileSizeHelper from the file's absolute path each time the
            // row binds. It therefore reflects the file on disk at that moment, formatted by
            // CommonUtils.formatFileSize.
            normalHolder.sizeText.setText(CommonUtils.formatFileSize(FileSizeHelper.getFileSize(((FileBean) items.get(position)).getFile().getAbsolutePath())));
            // Examples: position 0 shows "01", position 8 shows "09", and position 9 shows "10"
            // without padding.
            normalHolder.indexText.setText((position + 1) > 9 ? (position + 1) + "" : "0" + (position + 1));
            // The third argument, 2, is passed to getFileIcon unchanged for every row.
            normalHolder.thumbnail.setImageDrawable(FileTypeHelper.getInstance().getFileIcon(context, cacheKey, 2));
            normalHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers receive the position captured at bind time as the index to
                    // delete.
                    EventBus.getDefault().post(new PdfMergeEvent(position));
                }
            });
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 addHolder = (ViewHolder2) holder;
            ImageLoader2.load(R.drawable.add_image, addHolder.addImage, R.drawable.image_default, 5);
            addHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 marks the add action, since no existing row is meant.
                    EventBus.getDefault().post(new PdfMergeEvent(-1));
                }
            });
        }
        // Both row kinds are tagged with their element, but only file rows route clicks to
        // onClick, which casts the tag to FileBean.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((FileBean) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The add cell uses its own layout, item_pdf_merge2; file rows use item_pdf_merge and
        // register this adapter for row clicks.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pdf_merge2, parent, false);
            return new ViewHolder2(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pdf_merge, parent, false);
            ViewHolder studentHolder = new ViewHolder(view);
            view.setOnClickListener(this);
            return studentHolder;
        }
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

}
