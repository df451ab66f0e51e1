/*
 * Wraps the fragment_files layout so callers reach its twenty-two named child views through typed
 * final fields instead of repeated lookups. inflate builds the view tree and passes its root to
 * bind. bind looks up every child by id in a fixed order, then either builds the binding in one
 * constructor call or throws an exception naming the first id it could not find. The root must be
 * a LinearLayout, and the fields never change after construction.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.yinleme.imgzh.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * All view references are public and final, so callers read them directly; the class keeps no
 * other state.
 */
public final class FragmentFilesBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Bound from the id fragment_files_ad.
     */
    @NonNull
    public final LinearLayout adLayout;

    @NonNull
    public final ImageView caozuoImage;

    @NonNull
    public final LinearLayout caozuoLayout;

    @NonNull
    public final EditText edit;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final LinearLayout listCaozuoLayout;

    /**
     * Bound from fragment_files_list_hint; the field name adds "Layout" that the id lacks.
     */
    @NonNull
    public final LinearLayout listHintLayout;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final TextView listPathHint;

    @NonNull
    public final TextView login;

    @NonNull
    public final ImageView moshiImage;

    @NonNull
    public final LinearLayout moshiLayout;

    @NonNull
    public final ImageView nofileImage;

    @NonNull
    public final LinearLayout nofileLayout;

    @NonNull
    public final CheckBox paixuCheckBox;

    /**
     * A SmartRefreshLayout from that library, bound from fragment_files_refreshLayout, the one id
     * here written in camel case.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Bound from fragment_files_rv1, so a search for "recyclerView" in the layout will not find
     * it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout searchLayout;

    /**
     * Bound from fragment_files_seek.
     */
    @NonNull
    public final ImageView seekImage;

    @NonNull
    public final CheckBox statusCheckBox;

    @NonNull
    public final TextView typeText;

    /**
     * Bound from layout_status_height, the only id here without the fragment_files_ prefix; it is
     * typed as plain View, so any view class under that id is accepted.
     */
    @NonNull
    public final View view;

    public FragmentFilesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adLayout,
            @NonNull ImageView caozuoImage, @NonNull LinearLayout caozuoLayout,
            @NonNull EditText edit, @NonNull TextView hintText,
            @NonNull LinearLayout listCaozuoLayout, @NonNull LinearLayout listHintLayout,
            @NonNull LinearLayout listLayout, @NonNull TextView listPathHint,
            @NonNull TextView login, @NonNull ImageView moshiImage,
            @NonNull LinearLayout moshiLayout, @NonNull ImageView nofileImage,
            @NonNull LinearLayout nofileLayout, @NonNull CheckBox paixuCheckBox,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout searchLayout, @NonNull ImageView seekImage,
            @NonNull CheckBox statusCheckBox, @NonNull TextView typeText, @NonNull View view) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.caozuoImage = caozuoImage;
        this.caozuoLayout = caozuoLayout;
        this.edit = edit;
        this.hintText = hintText;
        this.listCaozuoLayout = listCaozuoLayout;
        this.listHintLayout = listHintLayout;
        this.listLayout = listLayout;
        this.listPathHint = listPathHint;
        this.login = login;
        this.moshiImage = moshiImage;
        this.moshiLayout = moshiLayout;
        this.nofileImage = nofileImage;
        this.nofileLayout = nofileLayout;
        this.paixuCheckBox = paixuCheckBox;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
        this.seekImage = seekImage;
        this.statusCheckBox = statusCheckBox;
        this.typeText = typeText;
        this.view = view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params suited to it, but attachToRoot stays
        // false: with true, LayoutInflater returns the parent instead of the inflated root, and
        // bind would then search the wrong view.
        View root = inflater.inflate(R.layout.fragment_files, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Binding runs after the attach, so if an id is missing, the exception comes while the
        // root is already inside parent.
        return bind(root);
    }

    /**
     * Checks that every required child exists before creating the binding, so a returned object
     * never holds a null field.
     */
    @NonNull
    public static FragmentFilesBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup now being tried, so the code after the block can report
        // exactly which one failed.
        int id;
        // Any failed lookup breaks out of this labeled block to the error lines below it; only a
        // complete set of views reaches the return.
        missingId: {
            // Lookups run in this fixed order and stop at the first failure. If both
            // fragment_files_edit and fragment_files_login are absent, only fragment_files_edit is
            // reported.
            id = R.id.fragment_files_ad;
            LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_caozuo;
            ImageView caozuoImage = ViewBindings.findChildViewById(rootView, id);
            if (caozuoImage == null) {
                break missingId;
            }

            id = R.id.fragment_files_caozuo_layout;
            LinearLayout caozuoLayout = ViewBindings.findChildViewById(rootView, id);
            if (caozuoLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_edit;
            EditText edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.fragment_files_hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.fragment_files_list_caozuo_layout;
            LinearLayout listCaozuoLayout = ViewBindings.findChildViewById(rootView, id);
            if (listCaozuoLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_list_hint;
            LinearLayout listHintLayout = ViewBindings.findChildViewById(rootView, id);
            if (listHintLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_list_path_hint;
            TextView listPathHint = ViewBindings.findChildViewById(rootView, id);
            if (listPathHint == null) {
                break missingId;
            }

            id = R.id.fragment_files_login;
            TextView login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.fragment_files_moshi;
            ImageView moshiImage = ViewBindings.findChildViewById(rootView, id);
            if (moshiImage == null) {
                break missingId;
            }

            id = R.id.fragment_files_moshi_layout;
            LinearLayout moshiLayout = ViewBindings.findChildViewById(rootView, id);
            if (moshiLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_nofile;
            ImageView nofileImage = ViewBindings.findChildViewById(rootView, id);
            if (nofileImage == null) {
                break missingId;
            }

            id = R.id.fragment_files_nofile_layout;
            LinearLayout nofileLayout = ViewBindings.findChildViewById(rootView, id);
            if (nofileLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_paixu;
            CheckBox paixuCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (paixuCheckBox == null) {
                break missingId;
            }

            id = R.id.fragment_files_refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_rv1;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.fragment_files_search_layout;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.fragment_files_seek;
            ImageView seekImage = ViewBindings.findChildViewById(rootView, id);
            if (seekImage == null) {
                break missingId;
            }

            id = R.id.fragment_files_status;
            CheckBox statusCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (statusCheckBox == null) {
                break missingId;
            }

            id = R.id.fragment_files_type;
            TextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.layout_status_height;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast runs only after all twenty-two lookups succeed; a root that is not a
            // LinearLayout then throws ClassCastException instead of the missing-view error.
            return new FragmentFilesBinding((LinearLayout) rootView, adLayout, caozuoImage,
                    caozuoLayout, edit, hintText, listCaozuoLayout, listHintLayout, listLayout,
                    listPathHint, login, moshiImage, moshiLayout, nofileImage, nofileLayout,
                    paixuCheckBox, refreshLayout, recyclerView, searchLayout, seekImage,
                    statusCheckBox, typeText, view);
        }
        // getResourceName turns the integer id into its package:type/entry form, so the message
        // ends in id/ followed by the entry name, for example id/fragment_files_edit.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so a caller that wants to handle it
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
