package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads an image into a view with Glide: the source may be a path or URL, a drawable resource id,
 * a File, a Uri, a Bitmap or a Drawable. The placeholder resource shows while loading and when the
 * source fails. A view that is not an ImageView gets the image as its background.
 */
public class ImageLoader2 {

    public static void load(Object source, View view, int placeholder) {
        into(request(source, view, placeholder), view);
    }

    /** Same as load, without a placeholder; the context is the caller's, Glide takes the view's. */
    public static void load(Object source, View view, Context context) {
        load(source, view, 0);
    }

    /** Loads center-cropped with the corners rounded by radius pixels. */
    public static void load(Object source, View view, int placeholder, int radius) {
        RequestBuilder<Drawable> builder = request(source, view, placeholder);
        if (builder != null && radius > 0) {
            builder = builder.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        into(builder, view);
    }

    @Nullable
    private static RequestBuilder<Drawable> request(Object source, View view, int placeholder) {
        if (view == null) {
            return null;
        }
        RequestBuilder<Drawable> builder = Glide.with(view).load(source);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    private static void into(@Nullable RequestBuilder<Drawable> builder, View view) {
        if (builder == null) {
            return;
        }
        if (view instanceof ImageView) {
            builder.into((ImageView) view);
            return;
        }
        builder.into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                getView().setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                getView().setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }
        });
    }
}
