/*
 * Binds the image cells of a post screen, hiding the image view of every row after the ninth. The
 * caller sets the public fields inflater and images before the list is laid out. A null images
 * list yields zero rows.
 */
package com.example.yinleme.zhuanzhuandashi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.qntpzh.R;

import java.util.List;

public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {
    public LayoutInflater inflater;
    public List images;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_post_activity, parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    /*
    * 这里最多放入9张图片
    * 隐藏掉剩余的图片添加item并不影响其它item的点击事件
    * */
        if (position >= 9) {

            holder.imageView.setVisibility(View.GONE);
        }else {
            holder.imageView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before images is set.
        return images==null?0:images.size();
    }

    public  static class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public MyViewHolder(View view)
        {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.sdv);

        }
    }
}
