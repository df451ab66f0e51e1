/*
 * Wraps the item_image_to_pdf layout, a RelativeLayout holding two images, a LinearLayout and
 * three text views, and exposes them as final fields. inflate creates the tree and passes the root
 * to bind. bind checks the six ids in order: delete image, image, layout, then pos, pos1 and pos2.
 * It stops and throws an exception at the first one that is absent. The constructor stores its
 * arguments as given and does not check them.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

public final class ItemImageToPdfBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Bound from item_imagetopdf_del; the field name spells out "delete" where the id does not.
     */
    @NonNull
    public final ImageView deleteImage;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout layout;

    /**
     * Bound from item_imagetopdf_pos; position1Text and position2Text come from
     * item_imagetopdf_pos1 and item_imagetopdf_pos2.
     */
    @NonNull
    public final TextView positionText;

    @NonNull
    public final TextView position1Text;

    @NonNull
    public final TextView position2Text;

    public ItemImageToPdfBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView deleteImage, @NonNull ImageView image,
            @NonNull LinearLayout layout, @NonNull TextView positionText,
            @NonNull TextView position1Text, @NonNull TextView position2Text) {
        this.rootView = rootView;
        this.deleteImage = deleteImage;
        this.image = image;
        this.layout = layout;
        this.positionText = positionText;
        this.position1Text = position1Text;
        this.position2Text = position2Text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageToPdfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the inflated root as the return value;
        // attaching, if asked, happens on the next lines with a non-null parent required.
        View root = inflater.inflate(R.layout.item_image_to_pdf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageToPdfBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up, so the error path after the block knows which view was
        // absent.
        int id;
        missingId: {
            // The first missing id in this order is the one reported. With both
            // item_imagetopdf_image and item_imagetopdf_pos2 absent, the message names
            // item_imagetopdf_image and never reaches pos2.
            id = R.id.item_imagetopdf_del;
            ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
            if (deleteImage == null) {
                break missingId;
            }

            id = R.id.item_imagetopdf_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.item_imagetopdf_layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.item_imagetopdf_pos;
            TextView positionText = ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            id = R.id.item_imagetopdf_pos1;
            TextView position1Text = ViewBindings.findChildViewById(rootView, id);
            if (position1Text == null) {
                break missingId;
            }

            id = R.id.item_imagetopdf_pos2;
            TextView position2Text = ViewBindings.findChildViewById(rootView, id);
            if (position2Text == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, and only after
            // all six children were found.
            return new ItemImageToPdfBinding((RelativeLayout) rootView, deleteImage, image, layout,
                    positionText, position1Text, position2Text);
        }
        // getResourceName gives the package:type/entry name for the id, so the
        // NullPointerException message ends in id/item_imagetopdf_ plus the missing suffix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
