/*
 * Base fragment that creates its presenter once its view exists, and on destroy detaches the
 * presenter and closes any loading dialog.
 */
package com.example.yinleme.zhuanzhuandashi.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import unnamed.ActivityPresenter;

public abstract class BasePresentFragment<P extends ActivityPresenter> extends Fragment {


    public ActivityPresenter presenter;

    public AlertDialog loadingDialog;


    /**
     * Called from onViewCreated; the returned object becomes presenter.
     */
    public abstract ActivityPresenter createPresenter();

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        dismissLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter stays null until this runs, which is why onDestroy checks it before detaching.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = createPresenter();
    }
}
