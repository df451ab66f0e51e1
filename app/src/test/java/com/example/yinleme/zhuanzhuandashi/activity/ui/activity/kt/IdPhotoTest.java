/*
 * Walks the ID photo flow with Robolectric native graphics, so bitmaps hold real pixels that can
 * be read back. The first test picks a preset size and feeds a picked photo through the detail
 * screen, after which App.qrBitmap has a transparent corner. It then chooses blue on the colour
 * screen and checks the saved file's width and its corner and centre colours. The other tests
 * cover the render screen surviving recreation and the custom size form, which must start nothing
 * while a field is empty or out of range. Each test starts the SignTestSupport server first.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

/** J20/J35: an ID photo of a chosen size, the person on a new background colour; the custom size's checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoTest {
    /**
     * A fresh directory for each test, removed afterwards; it holds the source photo.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void chosenSizeGetsNewBackgroundColour() throws Exception {
        SignTestSupport.startServer();
        Activity choice = Robolectric.buildActivity(PhotoSizeChoiceActivity.class).setup().get();
        RecyclerView sizes = choice.findViewById(R.id.activity_photo_size_choice_rv);
        // RecyclerView creates no child views until it is measured and laid out, so without these
        // two calls getChildAt would return null.
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 2000);
        // Row index 1, the second preset, is the one whose intent must carry 295x413px.
        sizes.getChildAt(1).performClick();
        Intent detailIntent = shadowOf(choice).getNextStartedActivity();
        assertEquals("295x413px", detailIntent.getStringExtra("px"));

        PhotoSizeDetailActivity detail = Robolectric.buildActivity(PhotoSizeDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.activity_photo_detail_xiangce).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        File photo = SignTestSupport.squareOnWhite(folder.getRoot(), "face.png");
        // Answers the pick request with RESULT_OK and the photo's path under the data extra.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo.getPath()));
        // A one-element array lets the lambda store the intent it finds, since a local captured by
        // a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // The next screen is not started at once after the result, so the test polls until an
        // intent appears instead of reading the queue once.
        SignTestSupport.waitFor(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(PhotoIDActivity.class.getName(), next[0].getComponent().getClassName());
        // Alpha 0 at the top-left pixel shows the background around the person has been made
        // transparent before any colour is chosen.
        assertEquals(0, Color.alpha(App.qrBitmap.getPixel(0, 0)));

        Activity colour = Robolectric.buildActivity(PhotoIDActivity.class, next[0]).setup().get();
        colour.findViewById(R.id.activity_photo_bg_lan).performClick();
        colour.findViewById(R.id.activity_photo_id_save).performClick();
        Intent render = shadowOf(colour).getNextStartedActivity();
        assertEquals("#3578FF", render.getStringExtra("color"));

        Robolectric.buildActivity(PhotoIDDetailActivity.class, render).setup();
        // Runs main looper tasks scheduled within the next 3 seconds, giving the render time to
        // write its file.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Exactly one file with this prefix must exist in App.downloadDir; a leftover from another
        // run would make the count fail.
        File[] files = new File(App.downloadDir).listFiles((dir, name) -> name.startsWith("证件照_"));
        assertEquals(1, files.length);
        File rendered = files[0];
        Bitmap bitmap = BitmapFactory.decodeFile(rendered.getPath());
        assertNotNull(bitmap);
        assertEquals(295, bitmap.getWidth());
        int corner = bitmap.getPixel(2, 2);
        // #3578FF has red 0x35 and blue 0xFF, and each channel may differ by less than 16: a blue
        // of 0xF2 passes, but 0xEF is off by 16 and fails.
        assertTrue(Math.abs(Color.blue(corner) - 0xFF) < 16 && Math.abs(Color.red(corner) - 0x35) < 16);
        // the person (the red square, centred in the photo) stands on that background
        int person = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(person), Color.red(person) > 200 && Color.blue(person) < 60);
    }

    @Test
    public void photoScreenSurvivesRotation() throws Exception {
        SignTestSupport.startServer();
        // Setting App.qrBitmap directly to a 30x40 bitmap lets this test skip the pick and cut-out
        // steps.
        App.qrBitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        Intent render = new Intent().putExtra("imageURL", "").putExtra("px", "295x413px").putExtra("mm", "25x35mm")
                .putExtra("name", "一寸").putExtra("color", "#3578FF");
        // recreate destroys and rebuilds the activity as a rotation does; App.qrBitmap must still
        // be set afterwards.
        ActivityController<PhotoIDDetailActivity> screen = Robolectric.buildActivity(PhotoIDDetailActivity.class, render).setup().recreate();
        assertNotNull(App.qrBitmap);
        screen.destroy();
    }

    @Test
    public void customSizeWithEmptyFieldIsRefused() throws Exception {
        SignTestSupport.startServer();
        Activity choice = Robolectric.buildActivity(PhotoSizeChoiceActivity.class).setup().get();
        ((TabLayout) choice.findViewById(R.id.activity_photo_size_choice_tab_layout)).getTabAt(2).select();
        RecyclerView sizes = choice.findViewById(R.id.activity_photo_size_choice_rv);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 2000);
        sizes.getChildAt(0).performClick();
        Intent custom = shadowOf(choice).getNextStartedActivity();
        assertEquals(PhotoZiDingYiActivity.class.getName(), custom.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(PhotoZiDingYiActivity.class, custom).setup().get();
        ((EditText) form.findViewById(R.id.activity_photo_zidingyi_width)).setText("300");
        form.findViewById(R.id.activity_photo_zidingyi_start).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        // A refusal starts nothing, keeps the form open and leaves the start label in #C9C7D5.
        assertEquals(Color.parseColor("#C9C7D5"), ((TextView) form.findViewById(R.id.activity_photo_zidingyi_start_tx)).getCurrentTextColor());

        ((EditText) form.findViewById(R.id.activity_photo_zidingyi_height)).setText("400");
        form.findViewById(R.id.activity_photo_zidingyi_start).performClick();
        // Width and height join as WIDTHxHEIGHTpx, so 300 and 400 give 300x400px.
        assertEquals("300x400px", shadowOf(form).getNextStartedActivity().getStringExtra("px"));
    }

    @Test
    public void heightOutOfRangeStaysRefusedAfterValidWidth() throws Exception {
        SignTestSupport.startServer();
        // Built without an intent, so the form opens with no extras.
        Activity form = Robolectric.buildActivity(PhotoZiDingYiActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.activity_photo_zidingyi_height)).setText("50");
        ((EditText) form.findViewById(R.id.activity_photo_zidingyi_width)).setText("300");
        form.findViewById(R.id.activity_photo_zidingyi_start).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
