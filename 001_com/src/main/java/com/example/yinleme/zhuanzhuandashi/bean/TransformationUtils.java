/*
 * Subclass of ImageViewTarget that shows a loaded bitmap in an ImageView and then sets the view's height so
 * the bitmap keeps its aspect ratio at the view's current width.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget {
    private ImageView target;

    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    public void setResource(Object resource) {
        setResource((Bitmap) resource);
    }

    public void setResource(Bitmap resource) {
        //调整图片显示比例
        ( (ImageView) this.view).setImageBitmap(resource);
        int currW = resource.getWidth();
        int currH = resource.getHeight();
        // Example: a view 1080 px wide and a 540×300 bitmap give ratio 2.0 and a height of 600.
        float ratio = (float) (target.getWidth() * 0.1) / (float) (currW * 0.1);
        int newHeight = (int) (currH * ratio);

        ViewGroup.LayoutParams viewParam = target.getLayoutParams();
        viewParam.height = newHeight;
        target.setLayoutParams(viewParam);
    }
}
