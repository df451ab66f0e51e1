/*
 * A compound view that inflates layout_shuiyin_image_view into itself, centres its content and
 * exposes the inflated ImageView for setting a bitmap. The one- and two-argument constructors
 * chain to the three-argument one, which does all of the setup.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.yinleme.qntpzh.R;

public class MyShuiYinImageView extends LinearLayout {

    public ImageView imageView;

    public MyShuiYinImageView(Context context) {
        this(context,null);
    }

    public MyShuiYinImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyShuiYinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // findViewById call below can reach them.
        inflater.inflate(R.layout.layout_shuiyin_image_view,this,true);
        setGravity(Gravity.CENTER);
        imageView=findViewById(R.id.layout_shuiyin_image_view_image);
    }

    public void setImageBitmap(Bitmap bitmap){
        imageView.setImageBitmap(bitmap);
    }

    public ImageView getTextView(){
        return imageView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
