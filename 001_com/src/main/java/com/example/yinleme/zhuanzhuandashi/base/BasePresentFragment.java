/*
 * Base fragment that ties a presenter to the fragment lifecycle: createPresenter is called once
 * the view exists, and onDestroy detaches that presenter and closes any loading dialog.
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

    public void dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onDestroy runs without onViewCreated having run, for example a fragment whose
        // view was never made.
        if (presenter != null) {
            presenter.detach();
        }
        dismissDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.detach();
        }
        presenter = createPresenter();
    }

    public abstract ActivityPresenter createPresenter();
}
