package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.widget.WaterView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import unnamed.UserSettings;

/** J18/J33: a text watermark on an image, and what saving asks for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSignActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageSignActivity activity;

    @Before
    public void open() throws Exception {
        SignTestSupport.startServer();
        File image = SignTestSupport.squareOnWhite(folder.getRoot(), "photo.png");
        Intent intent = new Intent().putExtra("data", "{\"name\":\"photo.png\",\"path\":\"" + image.getPath() + "\"}")
                .putExtra("title", "图片加水印").putExtra("type", "imagesign");
        activity = Robolectric.buildActivity(ImageSignActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void typedTextBecomesWatermarkOnTheImage() {
        ((EditText) activity.findViewById(R.id.activity_image_sign_wz_edit)).setText("版权所有");
        ViewGroup canvas = activity.findViewById(R.id.activity_image_sign_gif_bg);
        WaterView water = null;
        for (int i = 0; i < canvas.getChildCount(); i++) {
            if (canvas.getChildAt(i) instanceof WaterView) water = (WaterView) canvas.getChildAt(i);
        }
        assertNotNull(water);
        assertEquals("版权所有", water.text);
    }

    @Test
    public void saveAsksForLoginThenForVip() {
        UserSettings.setToken("");
        activity.findViewById(R.id.activity_image_sign_save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.otherLoginDialog != null && activity.otherLoginDialog.isShowing());

        UserSettings.setToken("token-1");
        App.payStatus = "0";
        activity.findViewById(R.id.activity_image_sign_save).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("imagesign", started.getStringExtra("handle_type"));
    }
}
