/*
 * Stand-in for Banner 1.x's ImageLoader (com.youth.banner.loader), which the Maven registry does not
 * serve (only 2.x, without this package). The app's subclass makes each page's ImageView and loads
 * the page's image (the entry of the list given to Banner.setImages) into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
