package com.example.yinleme.zhuanzhuandashi.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's card container used by the home tab's tiles: the androidx CardView (rounded corners,
 * elevation) under the app's own name.
 */
public class CardView extends androidx.cardview.widget.CardView {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
