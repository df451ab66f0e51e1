package com.example.yinleme.zhuanzhuandashi.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that scales its picture to fit inside it, keeping the picture's proportions
 * (the ID photo previews).
 */
public class FitScaleImageView extends AppCompatImageView {

    public FitScaleImageView(Context context) {
        this(context, null);
    }

    public FitScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
}
