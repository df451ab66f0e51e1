/*
 * Base fragment that gives subclasses the App instance, the SpUtil settings instance and one
 * reusable loading dialog that the user cannot cancel. showLoadingDialog creates the dialog on
 * first use, shows it, puts the loading layout in its window and loads a channel-dependent
 * drawable into it; dismissDialog closes it again.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;

import unnamed.ChannelUtils;
import unnamed.SpUtil;
import com.bumptech.glide.request.RequestOptions;

public class BaseFragment extends Fragment {
    public App app = App.getInstance();
    public SpUtil settings = SpUtil.getInstance();

    /**
     * Null until the first showLoadingDialog call, then reused for every later call on this
     * fragment.
     */
    public AlertDialog loadingDialog;

    public void dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null)
            loadingDialog = new AlertDialog.Builder(this.getActivity()).create();
        // show() runs before the window content is replaced, because an AlertDialog builds its own
        // content when first shown and would otherwise overwrite the loading layout.
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        Window window = loadingDialog.getWindow();
        window.setContentView(R.layout.dialog_loading_app);
        window.setBackgroundDrawableResource(R.color.transparency);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageView imageView = (ImageView) window.findViewById(com.luck.picture.lib.R.id.loading);
        if (ChannelUtils.isGreenTheme(app)) {
            RequestOptions options = new RequestOptions().skipMemoryCache(true)
                    .placeholder(R.drawable.load_green);
            Glide.with(BaseFragment.this).load(R.drawable.load_green)
                    .apply(options)
                    .into(imageView);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.load66).skipMemoryCache(true);
            Glide.with(BaseFragment.this).load(R.drawable.load66)
                    .apply(options)
                    .into(imageView);
        }

        // Each call replaces the previous listener; on dismiss it drops every image reference from
        // the view so the loaded image is no longer held.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                imageView.setImageBitmap(null);
                imageView.setBackground(null);
                imageView.setImageDrawable(null);
                imageView.setImageResource(0);
            }
        });
    }

}
