/*
 * Lays a ZoomPanImageView out at exactly 400 by 400 pixels in a started activity, zooms it to 5,
 * then resets it under a raised minimum, checking translateX, the scale factor and the zoom
 * listener.
 */
package com.example.yinleme.zhuanzhuandashi.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The preview's zoom: zooming in keeps the view's centre in place, resetting returns to the minimum. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZoomPanImageViewTest {
    @Test
    public void zoomKeepsCentreAndResetReturnsToMinimum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ZoomPanImageView view = new ZoomPanImageView(activity);
        parent.addView(view, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(parent);
        // Measuring and laying out by hand gives the view its 400-pixel width, so its centre sits
        // at x 200, which the expected offsets below rely on.
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        parent.measure(exactly, exactly);
        parent.layout(0, 0, 400, 400);
        boolean[] told = new boolean[1];
        view.setOnZoomListener(z -> told[0] = z);

        view.zoomTo(5f);
        // Keeping x 200 in place at factor 5 gives 200 - 5 × 200 = -800; the next assertion checks
        // the same thing as the screen position of content point 200.
        assertEquals(-800f, view.translateX, 0.01f);
        assertEquals(200f, view.translateX + 5f * 200f, 0.01f);
        assertTrue(told[0]);

        view.setMinFactor(2f);
        view.resetZoom();
        assertEquals(2f, view.getScaleFactor(), 0.001f);
        assertEquals(0f, view.translateX, 0.001f);
    }
}
