/*
 * Binds the activity_personal_infor layout's 17 required child views, five LinearLayouts, three
 * ImageViews, eight TextViews and one plain View, to final typed fields. inflate builds the view
 * tree and optionally attaches it, then hands the root to bind. bind resolves each id in a fixed
 * order and constructs the binding only if all of them exist, otherwise it throws naming the first
 * missing id. The constructor only stores references, so all the checking is in bind.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;

/**
 * Fields are final and filled once, so the binding never looks views up again after bind returns.
 */
public final class ActivityPersonalInforBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * activityPersonalHeadLayout and activityPersonalHeadLayoutAll are separate lookups; bind
     * checks neither how they nest nor any other relation between them.
     */
    @NonNull
    public final LinearLayout activityPersonalHeadLayout;

    @NonNull
    public final LinearLayout activityPersonalHeadLayoutAll;

    @NonNull
    public final ImageView activityPersonalInforBack;

    @NonNull
    public final TextView activityPersonalInforExit;

    @NonNull
    public final ImageView activityPersonalInforHead;

    /**
     * A TextView found under the id activity_personal_infor_id; it has nothing to do with the
     * local int id in bind, which only holds the lookup key.
     */
    @NonNull
    public final TextView activityPersonalInforId;

    @NonNull
    public final TextView activityPersonalInforOpenvip;

    @NonNull
    public final LinearLayout activityPersonalInforPhone;

    @NonNull
    public final TextView activityPersonalInforPhoneText;

    @NonNull
    public final ImageView activityPersonalInforTag;

    @NonNull
    public final LinearLayout activityPersonalInforUid;

    @NonNull
    public final TextView activityPersonalInforUidText;

    @NonNull
    public final TextView activityPersonalInforVip;

    @NonNull
    public final LinearLayout activityPersonalInforWeixin;

    @NonNull
    public final TextView activityPersonalInforWeixinText;

    @NonNull
    public final TextView activityPersonalInforZhuxiao;

    /**
     * Plain View type, so any view class carrying the layout_status_height id satisfies bind.
     */
    @NonNull
    public final View layoutStatusHeight;

    /**
     * Stores the root and 17 child views as given, with no null checks. With eight TextView and
     * five LinearLayout parameters, an argument order that differs from bind's call still compiles
     * but binds the wrong views.
     */
    public ActivityPersonalInforBinding(@NonNull LinearLayout rootView,
                                         @NonNull LinearLayout activityPersonalHeadLayout,
                                         @NonNull LinearLayout activityPersonalHeadLayoutAll,
                                         @NonNull ImageView activityPersonalInforBack,
                                         @NonNull TextView activityPersonalInforExit,
                                         @NonNull ImageView activityPersonalInforHead,
                                         @NonNull TextView activityPersonalInforId,
                                         @NonNull TextView activityPersonalInforOpenvip,
                                         @NonNull LinearLayout activityPersonalInforPhone,
                                         @NonNull TextView activityPersonalInforPhoneText,
                                         @NonNull ImageView activityPersonalInforTag,
                                         @NonNull LinearLayout activityPersonalInforUid,
                                         @NonNull TextView activityPersonalInforUidText,
                                         @NonNull TextView activityPersonalInforVip,
                                         @NonNull LinearLayout activityPersonalInforWeixin,
                                         @NonNull TextView activityPersonalInforWeixinText,
                                         @NonNull TextView activityPersonalInforZhuxiao,
                                         @NonNull View layoutStatusHeight) {
        this.rootView = rootView;
        this.activityPersonalHeadLayout = activityPersonalHeadLayout;
        this.activityPersonalHeadLayoutAll = activityPersonalHeadLayoutAll;
        this.activityPersonalInforBack = activityPersonalInforBack;
        this.activityPersonalInforExit = activityPersonalInforExit;
        this.activityPersonalInforHead = activityPersonalInforHead;
        this.activityPersonalInforId = activityPersonalInforId;
        this.activityPersonalInforOpenvip = activityPersonalInforOpenvip;
        this.activityPersonalInforPhone = activityPersonalInforPhone;
        this.activityPersonalInforPhoneText = activityPersonalInforPhoneText;
        this.activityPersonalInforTag = activityPersonalInforTag;
        this.activityPersonalInforUid = activityPersonalInforUid;
        this.activityPersonalInforUidText = activityPersonalInforUidText;
        this.activityPersonalInforVip = activityPersonalInforVip;
        this.activityPersonalInforWeixin = activityPersonalInforWeixin;
        this.activityPersonalInforWeixinText = activityPersonalInforWeixinText;
        this.activityPersonalInforZhuxiao = activityPersonalInforZhuxiao;
        this.layoutStatusHeight = layoutStatusHeight;
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout for callers.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalInforBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the caller adds the returned root wherever it is
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalInforBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is supplied, so the parent only contributes
        // layout params and attaching happens below.
        View root = inflater.inflate(R.layout.activity_personal_infor, parent, false);
        // Runs before bind, so if bind throws, the root stays added to parent; parent must be
        // non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; the cast that enforces this runs only after all 17 lookups
     * succeed.
     */
    @NonNull
    public static ActivityPersonalInforBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so that after a break it still holds the id that was not
        // found.
        int id;
        // Labeled block used only as a jump target: a break skips the return and reaches the throw
        // below.
        missingId: {
            // Lookups stop at the first miss. For example, a layout missing both head_layout and
            // zhuxiao reports only head_layout, because it is checked first.
            id = R.id.activity_personal_head_layout;
            LinearLayout activityPersonalHeadLayout = ViewBindings.findChildViewById(rootView, id);
            // Null means no view with this id exists under rootView; a view with the id but an
            // incompatible class would instead fail the cast on assignment.
            if (activityPersonalHeadLayout == null) {
                break missingId;
            }

            id = R.id.activity_personal_head_layout_all;
            LinearLayout activityPersonalHeadLayoutAll = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalHeadLayoutAll == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_back;
            ImageView activityPersonalInforBack = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforBack == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_exit;
            TextView activityPersonalInforExit = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforExit == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_head;
            ImageView activityPersonalInforHead = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforHead == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_id;
            TextView activityPersonalInforId = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforId == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_openvip;
            TextView activityPersonalInforOpenvip = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforOpenvip == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_phone;
            LinearLayout activityPersonalInforPhone = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforPhone == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_phone_text;
            TextView activityPersonalInforPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforPhoneText == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_tag;
            ImageView activityPersonalInforTag = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforTag == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_uid;
            LinearLayout activityPersonalInforUid = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforUid == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_uid_text;
            TextView activityPersonalInforUidText = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforUidText == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_vip;
            TextView activityPersonalInforVip = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforVip == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_weixin;
            LinearLayout activityPersonalInforWeixin = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforWeixin == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_weixin_text;
            TextView activityPersonalInforWeixinText = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforWeixinText == null) {
                break missingId;
            }

            id = R.id.activity_personal_infor_zhuxiao;
            TextView activityPersonalInforZhuxiao = ViewBindings.findChildViewById(rootView, id);
            if (activityPersonalInforZhuxiao == null) {
                break missingId;
            }

            // Looked up as plain View, so only its absence, never its class, can stop the bind.
            id = R.id.layout_status_height;
            View layoutStatusHeight = ViewBindings.findChildViewById(rootView, id);
            if (layoutStatusHeight == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the arguments must keep the constructor's
            // parameter order.
            return new ActivityPersonalInforBinding((LinearLayout) rootView,
                    activityPersonalHeadLayout, activityPersonalHeadLayoutAll,
                    activityPersonalInforBack, activityPersonalInforExit,
                    activityPersonalInforHead, activityPersonalInforId,
                    activityPersonalInforOpenvip, activityPersonalInforPhone,
                    activityPersonalInforPhoneText, activityPersonalInforTag,
                    activityPersonalInforUid, activityPersonalInforUidText, activityPersonalInforVip,
                    activityPersonalInforWeixin, activityPersonalInforWeixinText,
                    activityPersonalInforZhuxiao, layoutStatusHeight);
        }
        // Converts the numeric id to its package:type/entry name for the message; an id without a
        // resource name throws Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Any required view missing from the layout surfaces as this NullPointerException at bind
        // time, before calling code can touch a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
