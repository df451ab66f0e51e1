package com.example.yinleme.zhuanzhuandashi.utils.crop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the matting screen that shows the cut-out photo; its callers only find it
 * by id, so it shows what is set on it like any image view.
 */
public class CutPhotoView extends AppCompatImageView {

    public CutPhotoView(Context context) {
        super(context);
    }

    public CutPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
