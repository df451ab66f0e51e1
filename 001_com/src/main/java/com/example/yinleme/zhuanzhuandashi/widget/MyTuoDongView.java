/*
 * A compound view that inflates layout_tuodong_view and pairs a SubtitlesTextView with delete and
 * rotate buttons and a TextView. configure initialises the SubtitlesTextView, registers its close
 * and content-click listeners, shows the text in the given parent and only then registers the
 * rotate listener. The setters below style the TextView directly, except setTextRoate, which
 * rotates the whole SubtitlesTextView.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.manager.SubtitlesTextView;

public class MyTuoDongView extends LinearLayout {

    public SubtitlesTextView subtitlesView;
    public TextView textView;
    public ImageView deleteButton, rotateButton;


    public MyTuoDongView(Context context) {
        this(context,null);
    }

    public MyTuoDongView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyTuoDongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_tuodong_view,this,true);
        setGravity(Gravity.CENTER);
        subtitlesView = findViewById(R.id.layout_tuodong_view_layout);
        deleteButton=findViewById(R.id.layout_tuodong_view_del);
        rotateButton=findViewById(R.id.layout_tuodong_view_xuanzhuan);
        textView=findViewById(R.id.layout_tuodong_view_add_text);
    }
    public void configure(String text, int textSize, SubtitlesTextView.OnTextActionListener onCloseListener, SubtitlesTextView.OnTextActionListener onContentClickListener,
                          SubtitlesTextView.OnRotateClickListener onRotateClickListener, View parent){
        // 初始化 View
        subtitlesView.initViews();
        // 设置事件监听器
        subtitlesView.setOnCloseListener(onCloseListener);
        subtitlesView.setOnContentClickListener(onContentClickListener);
        subtitlesView.showText(text,textSize,parent);
        subtitlesView.setOnRotateClickListener(onRotateClickListener);
    }

    public void hideControls(){
        // GONE also removes the buttons from layout, unlike INVISIBLE, so the container can shrink
        // around what remains.
        deleteButton.setVisibility(View.GONE);
        rotateButton.setVisibility(View.GONE);
        textView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public void setTextViewText(String str){
        textView.setText(str);
    }

    public void setTextColor(int textColor){
        textView.setTextColor(textColor);
    }

    public void setTextSize(int textSize){
        // The single-argument TextView.setTextSize treats the value as sp, so 16 means 16sp.
        textView.setTextSize(textSize);
    }

    @Override
    public void setAlpha(float alpha){
        // Only the TextView changes; the container's own alpha stays as it was, because
        // super.setAlpha is never called.
        textView.setAlpha(alpha);
    }

    public void setTextRoate(int rotate){
        // Rotation is in degrees around subtitlesView's pivot, which defaults to its centre.
        subtitlesView.setRotation(rotate);
    }

    public TextView getTextView(){
        return textView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
