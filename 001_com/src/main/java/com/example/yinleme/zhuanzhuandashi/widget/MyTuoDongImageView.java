/*
 * A compound view that wraps a SubtitlesImageView together with delete, rotate and a third image
 * button, all inflated from layout_tuodong_image_view. configure wires two listeners into the
 * SubtitlesImageView and then shows the bitmap inside the given parent. hideControls removes the
 * delete and rotate buttons from layout. Every constructor funnels into the three-argument one, so
 * all view fields are set before any method can run.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.manager.SubtitlesImageView;

public class MyTuoDongImageView extends LinearLayout {

    public SubtitlesImageView subtitlesView;
    public ImageView deleteButton, rotateButton, addTextButton;


    public MyTuoDongImageView(Context context) {
        this(context,null);
    }

    public MyTuoDongImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTuoDongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_tuodong_image_view,this,true);
        setGravity(Gravity.CENTER);
        subtitlesView = findViewById(R.id.layout_tuodong_image_view_layout);
        deleteButton=findViewById(R.id.layout_tuodong_image_view_del);
        rotateButton=findViewById(R.id.layout_tuodong_image_view_xuanzhuan);
        addTextButton=findViewById(R.id.layout_tuodong_image_view_add_tz);
    }

    /**
     * initViews runs first, then both listeners are registered, and showImage comes last, so the
     * listeners are in place before the image is shown.
     */
    public void configure(Bitmap bitmap, SubtitlesImageView.OnImageActionListener onCloseListener, SubtitlesImageView.OnImageActionListener onContentClickListener, View parent){
        // 初始化 View
        subtitlesView.initViews();
        // 设置事件监听器
        subtitlesView.setOnCloseListener(onCloseListener);
        subtitlesView.setOnContentClickListener(onContentClickListener);
        // 显示图片
        subtitlesView.showImage(bitmap, parent);
    }


    public void hideControls(){
        deleteButton.setVisibility(View.GONE);
        rotateButton.setVisibility(View.GONE);
        // A fully transparent ARGB value, so the button's background is cleared while its bitmap
        // stays.
        addTextButton.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public void setImageBitmap(Bitmap bitmap){
        // Sets the bitmap on addTextButton, not on subtitlesView, which gets its image only
        // through configure.
        addTextButton.setImageBitmap(bitmap);
    }

    public ImageView getTextView(){
        return addTextButton;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
