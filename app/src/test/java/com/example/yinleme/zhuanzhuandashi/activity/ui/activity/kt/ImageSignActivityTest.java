/*
 * Checks the image watermark editor with Robolectric native graphics. One test opens the editor
 * with the extras a picked image carries, types text and picks blue. It then draws the editor's
 * canvas into a bitmap and counts bluish pixels to show the WaterView really paints. Next it turns
 * tiling off, expecting a draggable label with the same text in place of the WaterView. Finally it
 * presses save, expecting a login dialog and no started screen.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.example.yinleme.zhuanzhuandashi.widget.WaterView;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J18: a text watermark typed over an image shows on the editor's canvas in the chosen colour and mode; saving without an account asks to log in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSignActivityTest {
    /**
     * A fresh directory for each test, removed afterwards; it holds the source image.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void typedWatermarkShowsAndSaveAsksToLogIn() throws Exception {
        SignTestSupport.startServer();
        File image = SignTestSupport.squareOnWhite(folder.getRoot(), "photo.png");
        // The bean carries the image's path, name and modification time and is sent as JSON under
        // the data extra.
        FileInForBean bean = new FileInForBean();
        bean.setPath(image.getPath());
        bean.setName(image.getName());
        bean.setTime(image.lastModified());
        // the extras MainActivity.handleSelectResult puts for the picker's request 200
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSignActivity.class)
                .putExtra("data", new Gson().toJson(bean)).putExtra("password", "")
                .putExtra("title", "图片加水印").putExtra("type", "imagesign");
        // visible() attaches the activity's window so its views can be measured and drawn below;
        // the focus callback is then invoked directly.
        ImageSignActivity activity = Robolectric.buildActivity(ImageSignActivity.class, intent).setup().visible().get();
        activity.onWindowFocusChanged(true);

        activity.findViewById(R.id.activity_image_sign_tab_text).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_image_sign_wenzi_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.activity_image_sign_wz_edit)).setText("版权所有");
        // the colour tab opens the colour panel in place of the input; blue is chosen there
        activity.findViewById(R.id.activity_image_sign_wz_ys).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_image_sign_wz_ys_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_image_sign_wz_edit_layout).getVisibility());
        activity.findViewById(R.id.activity_image_sign_wz_lan).performClick();
        activity.findViewById(R.id.activity_image_sign_wz_ok).performClick();

        ViewGroup canvas = activity.findViewById(R.id.activity_image_sign_gif_bg);
        WaterView water = activity.getWaterView();
        assertNotNull(water);
        // The WaterView must be a child of the canvas group, otherwise drawing the group below
        // would not include it.
        assertEquals(canvas, water.getParent());
        assertEquals("版权所有", water.text);
        // EXACTLY specs fix the group at 600x600 whatever the default screen size.
        canvas.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 600, 600);
        Bitmap shown = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        // draw renders the group and all its children, the image and the watermark, into the
        // bitmap.
        canvas.draw(new Canvas(shown));
        int blue = 0;
        // Every third pixel is sampled, 200x200 = 40000 samples; one counts when blue beats red by
        // more than 40, as in #3578FF with 0xFF - 0x35 = 202, while pure white gives 0.
        for (int y = 0; y < 600; y += 3) {
            for (int x = 0; x < 600; x += 3) {
                int pixel = shown.getPixel(x, y);
                if (Color.blue(pixel) - Color.red(pixel) > 40) blue++;
            }
        }
        // More than 100 of the 40000 samples must be bluish.
        assertTrue("blue watermark pixels over the photo: " + blue, blue > 100);

        // tiling is on at the start; a tap on 平铺 turns the text into one movable label
        CheckBox tiled = activity.findViewById(R.id.activity_image_sign_wz_pingpu);
        assertTrue(tiled.isChecked());
        // setPressed(true) makes isPressed() true while the click runs.
        tiled.setPressed(true);
        tiled.performClick();
        // With tiling off, the WaterView is gone and the text lives in a single label on the same
        // canvas.
        assertNull(activity.getWaterView());
        assertEquals(canvas, activity.getDraggableTextView().getParent());
        assertEquals("版权所有", activity.getDraggableTextView().textView.getText().toString());

        activity.findViewById(R.id.activity_image_sign_save).performClick();
        // The dialog may appear after the click returns, so the test polls for it.
        SignTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog holding the login phone field is the login prompt; saving starts no screen
        // while it is shown.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_other_phone_editText));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
