/*
 * Base fragment that gives subclasses the App and CommonHelper singletons and a non-cancelable
 * loading dialog. showLoading builds the dialog on first use, then on every call shows it, swaps
 * in the dialog_loading_app layout and loads a theme-dependent drawable into its image.
 * dismissLoading hides it, and the dismiss listener then clears that image.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;

import unnamed.SpUtil;
import com.bumptech.glide.Glide;
import unnamed.ChannelUtils;
import com.bumptech.glide.request.RequestOptions;

public class BaseFragment extends Fragment {

    public SpUtil commonHelper;
    public AlertDialog loadingDialog;
    public App app;


    /**
     * Both singletons are fetched once, when the fragment object is constructed and before it is
     * attached to any activity.
     */
    public BaseFragment() {
        app = App.getInstance();
        commonHelper = SpUtil.getInstance();
    }


    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Must run while the fragment is attached, since the dialog is built from getActivity(); later
     * calls reuse the same dialog object.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
        }
        // show() comes before setContentView so that the custom layout replaces the content the
        // dialog installs when it is first shown.
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        window.setContentView(R.layout.dialog_loading_app);
        //这里设置为透明
        window.setBackgroundDrawableResource(R.color.transparency);
        //清除不可聚焦及输入法相关标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageView loading = window.findViewById(com.luck.picture.lib.R.id.loading);
        // The two branches differ only in the drawable: load_green when
        // ServerUtils.isGreenTheme(app) is true, load66 otherwise.
        if (ChannelUtils.isGreenTheme(app)) {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.load_green);
            Glide.with(this)
                    .load(R.drawable.load_green)
                    .apply(options)
                    .into(loading);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.load66)
                    .skipMemoryCache(true);
            Glide.with(this)
                    .load(R.drawable.load66)
                    .apply(options)
                    .into(loading);
        }
        // Each call replaces the previous listener; it empties the ImageView, so the next
        // showLoading starts from a blank image.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loading.setImageBitmap(null);
                loading.setBackground(null);
                loading.setImageDrawable(null);
                loading.setImageResource(0);
            }
        });
    }

}
