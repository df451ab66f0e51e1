/*
 * Binds the activity_pdf_to_word layout's 13 required child views to final typed fields, with the
 * root as a LinearLayout. inflate inflates the layout, optionally attaches it to a parent, and
 * then passes the root to bind. bind looks up each id in a fixed order and either constructs the
 * binding or throws on the first id it cannot find. After construction the fields never change, so
 * the binding reflects the tree as it was at bind time.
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

public final class ActivityPdfToWordBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView activityPdfToWordBack;

    @NonNull
    public final TextView activityPdfToWordHint;

    /**
     * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass for
     * bind to succeed.
     */
    @NonNull
    public final LinearLayout activityPdfToWordHintText;

    @NonNull
    public final ImageView activityPdfToWordImage;

    @NonNull
    public final TextView activityPdfToWordName;

    @NonNull
    public final TextView activityPdfToWordRedown;

    @NonNull
    public final TextView activityPdfToWordServiceHint;

    @NonNull
    public final TextView activityPdfToWordSize;

    /**
     * Bound as a RelativeLayout; the typed lookup in bind fails with ClassCastException if the
     * view under this id is another class.
     */
    @NonNull
    public final RelativeLayout activityPdfToWordStart;

    @NonNull
    public final TextView activityPdfToWordStartText;

    @NonNull
    public final ImageView activityPdfToWordStartVip;

    @NonNull
    public final TextView activityPdfToWordTitle;

    /**
     * Plain View type, so any view class with the layout_status_height id is accepted.
     */
    @NonNull
    public final View layoutStatusHeight;

    /**
     * Assigns the root and 13 child views as given, with no null checks. The order used in bind
     * must line up with these parameters, and seven of them are TextView, so two could be swapped
     * without a compile error.
     */
    public ActivityPdfToWordBinding(@NonNull LinearLayout rootView,
                                     @NonNull ImageView activityPdfToWordBack,
                                     @NonNull TextView activityPdfToWordHint,
                                     @NonNull LinearLayout activityPdfToWordHintText,
                                     @NonNull ImageView activityPdfToWordImage,
                                     @NonNull TextView activityPdfToWordName,
                                     @NonNull TextView activityPdfToWordRedown,
                                     @NonNull TextView activityPdfToWordServiceHint,
                                     @NonNull TextView activityPdfToWordSize,
                                     @NonNull RelativeLayout activityPdfToWordStart,
                                     @NonNull TextView activityPdfToWordStartText,
                                     @NonNull ImageView activityPdfToWordStartVip,
                                     @NonNull TextView activityPdfToWordTitle,
                                     @NonNull View layoutStatusHeight) {
        this.rootView = rootView;
        this.activityPdfToWordBack = activityPdfToWordBack;
        this.activityPdfToWordHint = activityPdfToWordHint;
        this.activityPdfToWordHintText = activityPdfToWordHintText;
        this.activityPdfToWordImage = activityPdfToWordImage;
        this.activityPdfToWordName = activityPdfToWordName;
        this.activityPdfToWordRedown = activityPdfToWordRedown;
        this.activityPdfToWordServiceHint = activityPdfToWordServiceHint;
        this.activityPdfToWordSize = activityPdfToWordSize;
        this.activityPdfToWordStart = activityPdfToWordStart;
        this.activityPdfToWordStartText = activityPdfToWordStartText;
        this.activityPdfToWordStartVip = activityPdfToWordStartVip;
        this.activityPdfToWordTitle = activityPdfToWordTitle;
        this.layoutStatusHeight = layoutStatusHeight;
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPdfToWordBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach; the caller places the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdfToWordBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only supplies layout
        // params and the attach happens in the step below.
        View root = inflater.inflate(R.layout.activity_pdf_to_word, parent, false);
        // The root is attached before bind runs, so a failed bind leaves it inside parent; parent
        // must be non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, checked by the cast only after all lookups succeed.
     */
    @NonNull
    public static ActivityPdfToWordBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that after a break it still names the view that was
        // missing.
        int id;
        // Any break missingId jumps past the return to the throw below; only a complete pass
        // constructs the binding.
        missingId: {
            // First of 13 ordered lookups. For example, if every id up to size is present but
            // start is not, the break leaves id at start's value and the remaining four lookups
            // are skipped.
            id = R.id.activity_pdf_to_word_back;
            ImageView activityPdfToWordBack = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordBack == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_hint;
            TextView activityPdfToWordHint = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordHint == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_hint_text;
            LinearLayout activityPdfToWordHintText = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordHintText == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_image;
            ImageView activityPdfToWordImage = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordImage == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_name;
            TextView activityPdfToWordName = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordName == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_redown;
            TextView activityPdfToWordRedown = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordRedown == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_service_hint;
            TextView activityPdfToWordServiceHint = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordServiceHint == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_size;
            TextView activityPdfToWordSize = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordSize == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_start;
            RelativeLayout activityPdfToWordStart = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordStart == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_start_text;
            TextView activityPdfToWordStartText = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordStartText == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_start_vip;
            ImageView activityPdfToWordStartVip = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordStartVip == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_word_title;
            TextView activityPdfToWordTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToWordTitle == null) {
                break missingId;
            }

            id = R.id.layout_status_height;
            View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatusHeight == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the arguments follow the
            // constructor's parameter order.
            return new ActivityPdfToWordBinding((LinearLayout) rootView, activityPdfToWordBack,
                    activityPdfToWordHint, activityPdfToWordHintText, activityPdfToWordImage,
                    activityPdfToWordName, activityPdfToWordRedown, activityPdfToWordServiceHint,
                    activityPdfToWordSize, activityPdfToWordStart, activityPdfToWordStartText,
                    activityPdfToWordStartVip, activityPdfToWordTitle, layoutStatusHeight);
        }
        // Resolves the numeric id to its package:type/entry name for a readable message; an id
        // without a name throws Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A removed or renamed id in the layout is reported here at bind time as a
        // NullPointerException carrying that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
