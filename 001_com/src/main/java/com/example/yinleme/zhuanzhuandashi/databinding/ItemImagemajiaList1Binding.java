/*
 * Holds the root as the app's own CardView widget type, and getRoot returns that public field to
 * ViewBinding callers.
 */
package com.example.yinleme.zhuanzhuandashi.databinding;

import androidx.viewbinding.ViewBinding;

import com.example.yinleme.zhuanzhuandashi.widget.cardview.CardView;

public final class ItemImagemajiaList1Binding implements ViewBinding {
    public CardView rootView;

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
