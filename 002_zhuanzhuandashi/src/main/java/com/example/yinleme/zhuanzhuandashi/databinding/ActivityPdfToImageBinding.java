/*
 * Connects the inflated activity_pdf_to_image layout to typed references for its 29 required child
 * views, so calling code needs no lookups of its own. Creation goes through inflate, which
 * inflates the layout and passes the root to bind, or straight through bind when a root view
 * already exists. bind looks up each child by id in a fixed order. It either builds the binding
 * with all of them or stops at the first id it cannot find and throws. Every reference is final
 * and set once in the constructor, so the object is a fixed snapshot of one view tree.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * Nothing here looks the views up again after bind, so if views are later removed from or replaced
 * in the tree, these fields still point at the ones found during bind.
 */
public final class ActivityPdfToImageBinding implements ViewBinding {
    /**
     * The layout's top-level view, which bind casts to LinearLayout; getRoot returns this same
     * object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView activityPdfToImageBack;

    @NonNull
    public final RadioButton activityPdfToImageDizhixiang;

    /**
     * Kept as a RadioGroup apart from the RadioButton fields; bind only checks that each id exists
     * and never checks which group a button sits in.
     */
    @NonNull
    public final RadioGroup activityPdfToImageFangshi;

    @NonNull
    public final LinearLayout activityPdfToImageFangshiLayout;

    @NonNull
    public final RadioButton activityPdfToImageGaozhiliang;

    @NonNull
    public final RadioGroup activityPdfToImageGeshi;

    @NonNull
    public final RadioButton activityPdfToImageGeshiBmp;

    @NonNull
    public final RadioButton activityPdfToImageGeshiJpg;

    @NonNull
    public final LinearLayout activityPdfToImageGeshiLayout;

    @NonNull
    public final RadioButton activityPdfToImageGeshiPng;

    @NonNull
    public final RadioButton activityPdfToImageHexiang;

    @NonNull
    public final TextView activityPdfToImageHint;

    @NonNull
    public final ImageView activityPdfToImageImage;

    @NonNull
    public final TextView activityPdfToImageName;

    @NonNull
    public final RelativeLayout activityPdfToImageOk;

    @NonNull
    public final TextView activityPdfToImageOkText;

    @NonNull
    public final ImageView activityPdfToImageOkVip;

    @NonNull
    public final TextView activityPdfToImageRedown;

    /**
     * Only the RecyclerView itself is bound; nothing in this class sets an adapter or a layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView activityPdfToImageRv;

    @NonNull
    public final TextView activityPdfToImageSize;

    @NonNull
    public final TextView activityPdfToImageTitle;

    @NonNull
    public final TextView activityPdfToImageYemaTitle;

    /**
     * The only EditText in this binding; this class never reads or sets its text.
     */
    @NonNull
    public final EditText activityPdfToImageYemaedit;

    @NonNull
    public final RadioButton activityPdfToImageYiye;

    @NonNull
    public final RadioGroup activityPdfToImageZhiliang;

    @NonNull
    public final LinearLayout activityPdfToImageZhiliangLayout;

    @NonNull
    public final RadioButton activityPdfToImageZhongzhiliang;

    @NonNull
    public final RadioButton activityPdfToImageZongxiang;

    /**
     * Typed as plain View, so bind accepts any view class that carries the layout_status_height
     * id; the other two binding classes in this package look up the same id name.
     */
    @NonNull
    public final View layoutStatusHeight;

    public ActivityPdfToImageBinding(@NonNull LinearLayout rootView,
                                      @NonNull ImageView activityPdfToImageBack,
                                      @NonNull RadioButton activityPdfToImageDizhixiang,
                                      @NonNull RadioGroup activityPdfToImageFangshi,
                                      @NonNull LinearLayout activityPdfToImageFangshiLayout,
                                      @NonNull RadioButton activityPdfToImageGaozhiliang,
                                      @NonNull RadioGroup activityPdfToImageGeshi,
                                      @NonNull RadioButton activityPdfToImageGeshiBmp,
                                      @NonNull RadioButton activityPdfToImageGeshiJpg,
                                      @NonNull LinearLayout activityPdfToImageGeshiLayout,
                                      @NonNull RadioButton activityPdfToImageGeshiPng,
                                      @NonNull RadioButton activityPdfToImageHexiang,
                                      @NonNull TextView activityPdfToImageHint,
                                      @NonNull ImageView activityPdfToImageImage,
                                      @NonNull TextView activityPdfToImageName,
                                      @NonNull RelativeLayout activityPdfToImageOk,
                                      @NonNull TextView activityPdfToImageOkText,
                                      @NonNull ImageView activityPdfToImageOkVip,
                                      @NonNull TextView activityPdfToImageRedown,
                                      @NonNull RecyclerView activityPdfToImageRv,
                                      @NonNull TextView activityPdfToImageSize,
                                      @NonNull TextView activityPdfToImageTitle,
                                      @NonNull TextView activityPdfToImageYemaTitle,
                                      @NonNull EditText activityPdfToImageYemaedit,
                                      @NonNull RadioButton activityPdfToImageYiye,
                                      @NonNull RadioGroup activityPdfToImageZhiliang,
                                      @NonNull LinearLayout activityPdfToImageZhiliangLayout,
                                      @NonNull RadioButton activityPdfToImageZhongzhiliang,
                                      @NonNull RadioButton activityPdfToImageZongxiang,
                                      @NonNull View layoutStatusHeight) {
        // Each argument goes into a final field, so none of these references can change once the
        // constructor returns.
        this.rootView = rootView;
        this.activityPdfToImageBack = activityPdfToImageBack;
        this.activityPdfToImageDizhixiang = activityPdfToImageDizhixiang;
        this.activityPdfToImageFangshi = activityPdfToImageFangshi;
        this.activityPdfToImageFangshiLayout = activityPdfToImageFangshiLayout;
        this.activityPdfToImageGaozhiliang = activityPdfToImageGaozhiliang;
        this.activityPdfToImageGeshi = activityPdfToImageGeshi;
        this.activityPdfToImageGeshiBmp = activityPdfToImageGeshiBmp;
        this.activityPdfToImageGeshiJpg = activityPdfToImageGeshiJpg;
        this.activityPdfToImageGeshiLayout = activityPdfToImageGeshiLayout;
        this.activityPdfToImageGeshiPng = activityPdfToImageGeshiPng;
        this.activityPdfToImageHexiang = activityPdfToImageHexiang;
        this.activityPdfToImageHint = activityPdfToImageHint;
        this.activityPdfToImageImage = activityPdfToImageImage;
        this.activityPdfToImageName = activityPdfToImageName;
        this.activityPdfToImageOk = activityPdfToImageOk;
        this.activityPdfToImageOkText = activityPdfToImageOkText;
        this.activityPdfToImageOkVip = activityPdfToImageOkVip;
        this.activityPdfToImageRedown = activityPdfToImageRedown;
        this.activityPdfToImageRv = activityPdfToImageRv;
        this.activityPdfToImageSize = activityPdfToImageSize;
        this.activityPdfToImageTitle = activityPdfToImageTitle;
        this.activityPdfToImageYemaTitle = activityPdfToImageYemaTitle;
        this.activityPdfToImageYemaedit = activityPdfToImageYemaedit;
        this.activityPdfToImageYiye = activityPdfToImageYiye;
        this.activityPdfToImageZhiliang = activityPdfToImageZhiliang;
        this.activityPdfToImageZhiliangLayout = activityPdfToImageZhiliangLayout;
        this.activityPdfToImageZhongzhiliang = activityPdfToImageZhongzhiliang;
        this.activityPdfToImageZongxiang = activityPdfToImageZongxiang;
        this.layoutStatusHeight = layoutStatusHeight;
    }

    /**
     * Meets ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
     * root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root comes back detached and is in no hierarchy until the
     * caller adds it, for example with setContentView.
     */
    @NonNull
    public static ActivityPdfToImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because it is dereferenced to add the
     * root. With parent null and attachToParent false, the result matches the one-argument
     * inflate.
     */
    @NonNull
    public static ActivityPdfToImageBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot false even when attaching, so the parent still supplies the root's
        // layout params while the attach step is left to the code below.
        View root = inflater.inflate(R.layout.activity_pdf_to_image, parent, false);
        // The root is added before bind runs, so if bind then throws, the root stays attached to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run on the freshly inflated root, so a missing id surfaces as the exception
        // from bind rather than as a null field.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the final cast throws ClassCastException, and that
     * happens only after every lookup has succeeded.
     */
    @NonNull
    public static ActivityPdfToImageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id of the
        // view that was missing.
        int id;
        // Labeled block used as a jump target: any break missingId skips construction and falls
        // through to the throw below, and only a full pass reaches the return.
        missingId: {
            // Lookups run in this fixed order and the first miss ends the search. For example, if
            // back is found but dizhixiang is not, id is left at dizhixiang's value and the other
            // 27 ids are never checked, so only the first missing view is reported.
            id = R.id.activity_pdf_to_image_back;
            // The generic lookup is cast to the declared type on assignment, so a view with this
            // id but an incompatible class fails with ClassCastException, not with the
            // missing-view exception.
            ImageView activityPdfToImageBack = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view with this id was found under rootView.
            if (activityPdfToImageBack == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_dizhixiang;
            RadioButton activityPdfToImageDizhixiang = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageDizhixiang == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_fangshi;
            RadioGroup activityPdfToImageFangshi = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageFangshi == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_fangshi_layout;
            LinearLayout activityPdfToImageFangshiLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageFangshiLayout == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_gaozhiliang;
            RadioButton activityPdfToImageGaozhiliang = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageGaozhiliang == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_geshi;
            RadioGroup activityPdfToImageGeshi = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageGeshi == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_geshi_bmp;
            RadioButton activityPdfToImageGeshiBmp = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageGeshiBmp == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_geshi_jpg;
            RadioButton activityPdfToImageGeshiJpg = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageGeshiJpg == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_geshi_layout;
            LinearLayout activityPdfToImageGeshiLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageGeshiLayout == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_geshi_png;
            RadioButton activityPdfToImageGeshiPng = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageGeshiPng == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_hexiang;
            RadioButton activityPdfToImageHexiang = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageHexiang == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_hint;
            TextView activityPdfToImageHint = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageHint == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_image;
            ImageView activityPdfToImageImage = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageImage == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_name;
            TextView activityPdfToImageName = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageName == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_ok;
            RelativeLayout activityPdfToImageOk = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageOk == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_ok_text;
            TextView activityPdfToImageOkText = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageOkText == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_ok_vip;
            ImageView activityPdfToImageOkVip = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageOkVip == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_redown;
            TextView activityPdfToImageRedown = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageRedown == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_rv;
            RecyclerView activityPdfToImageRv = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageRv == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_size;
            TextView activityPdfToImageSize = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageSize == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_title;
            TextView activityPdfToImageTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageTitle == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_yema_title;
            TextView activityPdfToImageYemaTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageYemaTitle == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_yemaedit;
            EditText activityPdfToImageYemaedit = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageYemaedit == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_yiye;
            RadioButton activityPdfToImageYiye = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageYiye == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_zhiliang;
            RadioGroup activityPdfToImageZhiliang = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageZhiliang == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_zhiliang_layout;
            LinearLayout activityPdfToImageZhiliangLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageZhiliangLayout == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_zhongzhiliang;
            RadioButton activityPdfToImageZhongzhiliang = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageZhongzhiliang == null) {
                break missingId;
            }

            id = R.id.activity_pdf_to_image_zongxiang;
            RadioButton activityPdfToImageZongxiang = ViewBindings.findChildViewById(rootView, id);
            if (activityPdfToImageZongxiang == null) {
                break missingId;
            }

            // Looked up as plain View, so no cast can fail here; only the absence of the id stops
            // the bind.
            id = R.id.layout_status_height;
            View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatusHeight == null) {
                break missingId;
            }

            // Reached only when all 29 lookups returned non-null. The argument order must match
            // the constructor's parameters exactly, and the LinearLayout cast of rootView is the
            // last check made.
            return new ActivityPdfToImageBinding((LinearLayout) rootView, activityPdfToImageBack,
                    activityPdfToImageDizhixiang, activityPdfToImageFangshi,
                    activityPdfToImageFangshiLayout, activityPdfToImageGaozhiliang,
                    activityPdfToImageGeshi, activityPdfToImageGeshiBmp, activityPdfToImageGeshiJpg,
                    activityPdfToImageGeshiLayout, activityPdfToImageGeshiPng,
                    activityPdfToImageHexiang, activityPdfToImageHint, activityPdfToImageImage,
                    activityPdfToImageName, activityPdfToImageOk, activityPdfToImageOkText,
                    activityPdfToImageOkVip, activityPdfToImageRedown, activityPdfToImageRv,
                    activityPdfToImageSize, activityPdfToImageTitle, activityPdfToImageYemaTitle,
                    activityPdfToImageYemaedit, activityPdfToImageYiye, activityPdfToImageZhiliang,
                    activityPdfToImageZhiliangLayout, activityPdfToImageZhongzhiliang,
                    activityPdfToImageZongxiang, layoutStatusHeight);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // an id with no resource name makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that drops or renames one of these ids fails here at bind time, with the
        // resource name in the message, rather than later at the view's first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
