/*
 * Image target that shows a loaded bitmap and sets its ImageView's height so the bitmap's aspect
 * ratio is kept at the view's current width.
 */
package com.example.yinleme.zhuanzhuandashi.bean;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget {

    /** The target view. */
    private ImageView target;

    /**
     * 构造函数。
     *
     * @param target the ImageView that shows the image.
     */
    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    public void setResource(Object resource) {
        // A resource that is not a Bitmap throws ClassCastException here.
        setResource((Bitmap)resource);
    }

    /**
     * Shows the bitmap and scales the target's height to the bitmap's aspect ratio.
     *
     * @param resource the loaded Bitmap.
     */
    public void setResource(Bitmap resource) {
        //按目标宽度等比计算高度
        ((ImageView)view).setImageBitmap(resource);
        int imageWidth= resource.getWidth();
        int imageHeight=resource.getHeight();
        // The 0.1 factors cancel, so height = imageHeight × targetWidth / imageWidth, truncated. A
        // 400×300 bitmap in an 800-pixel-wide view gives 300 × 80 / 40 = 600. A view not yet laid
        // out has width 0 and gets height 0.
        int height = (int) (imageHeight * ((float)(target.getWidth()*0.1) / (float)(imageWidth*0.1)));
        ViewGroup.LayoutParams para;
        para = target.getLayoutParams();
        para.height = height;
        target.setLayoutParams(para);
    }
}
