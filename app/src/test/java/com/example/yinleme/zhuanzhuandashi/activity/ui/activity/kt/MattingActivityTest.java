/*
 * Drives MattingActivity, which sends the picture to the local backend for cut-out, against a 60 ×
 * 80 PNG with a red square on white. The first test waits for the cut-out URL, checks the image's
 * corner is transparent and its centre is opaque red, then picks black as the background. It
 * switches to a member and saves, then checks that the saved picture keeps the red centre on the
 * new background. The second test feeds a text file named as a PNG and expects a refusal toast
 * with no cut-out URL.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;

import unnamed.UserSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** J25/J34: an image on a plain background comes back cut out; a background colour is chosen; the save holds both. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MattingActivityTest {
    /**
     * Gives each test a fresh directory that is deleted afterwards, so the pictures never leak
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void signIn() throws Exception {
        // Also clears the API client's cached service so that it is rebuilt against this server's
        // URL.
        SignTestSupport.startServer();
        // Starts as a signed-in non-member; payStatus is static, so it is reset before each test.
        App.getInstance().setToken("token-1");
        App.payStatus = "0";
    }

    /**
     * The "data" extra is built by hand as the JSON of a name and a path, the two fields the
     * screen reads here.
     */
    private MattingActivity open(File image) {
        Intent intent = new Intent().putExtra("data", "{\"name\":\"" + image.getName() + "\",\"path\":\"" + image.getPath() + "\"}")
                .putExtra("title", "抠图").putExtra("type", "matting");
        return Robolectric.buildActivity(MattingActivity.class, intent).setup().get();
    }

    @Test
    public void cutOutComesBackAndBackgroundIsChosen() throws Exception {
        MattingActivity activity = open(SignTestSupport.squareOnWhite(folder.getRoot(), "photo.png"));
        // The cut-out request runs in the background, and the URL stays empty until its reply
        // arrives.
        SignTestSupport.waitFor(() -> !activity.getCutOutUrl().isEmpty());

        BufferedImage cutOut = ImageIO.read(new URL(activity.getCutOutUrl()));
        // The top bit of ARGB is alpha, so ">>> 24" gives 0 for the transparent corner where the
        // white was.
        assertEquals(0, cutOut.getRGB(0, 0) >>> 24);
        // (30, 40) is the centre of the red square drawn from (20, 25) to (40, 55), so it must
        // stay fully opaque red.
        assertEquals(0xFFFF0000, cutOut.getRGB(30, 40));

        activity.findViewById(R.id.activity_matting_background).performClick();
        activity.findViewById(R.id.activity_matting_bg_hei).performClick();
        activity.findViewById(R.id.activity_matting_bg_sure).performClick();
        ColorDrawable background = (ColorDrawable) activity.findViewById(R.id.activity_matting_layout_bg).getBackground();
        assertEquals(Color.BLACK, background.getColor());
        // The chosen colour is kept as a hex string for the save, beside the colour drawn behind
        // the image.
        assertEquals("#000000", activity.getBgColor());

        // a member saves the cut-out person on the chosen background
        ImageView shown = activity.findViewById(R.id.activity_matting_imgae);
        // The save composes whatever image is shown, so it must wait until the cut-out bitmap has
        // replaced the original.
        SignTestSupport.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && isCutOut(((BitmapDrawable) shown.getDrawable()).getBitmap()));
        UserSettings.setToken("token-1");
        // A member's save writes the file instead of opening the membership screen.
        App.payStatus = "1";
        activity.findViewById(R.id.activity_matting_save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功!已保存至"));
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("保存成功!已保存至".length()));
        int w = saved.getWidth(), h = saved.getHeight();
        // The 60 × 80 source is fitted inside the saved picture; for a 120 × 160 result the scale
        // is 2.
        float scale = Math.min(w / 60f, h / 80f);
        int person = saved.getPixel(w / 2, h / 2);
        // Maps source point (8, 8), which was white and outside the red square, into the saved
        // picture; at scale 2 with no margin it lands on (16, 16).
        int beside = saved.getPixel((int) ((w - 60 * scale) / 2 + 8 * scale), (int) ((h - 80 * scale) / 2 + 8 * scale));
        assertTrue(Integer.toHexString(person), Color.red(person) > 200 && Color.green(person) < 60);
        // That point must now be near black, the chosen background showing through.
        assertTrue(Integer.toHexString(beside), Color.red(beside) < 40 && Color.green(beside) < 40 && Color.blue(beside) < 40);
    }

    /** The loaded cut-out: the red square in the middle, the photo's white gone. */
    private static boolean isCutOut(Bitmap bitmap) {
        // Checks both a transparent corner and an exactly red centre, so the original photo, whose
        // corner is opaque white, does not pass.
        return Color.alpha(bitmap.getPixel(0, 0)) == 0 && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == Color.RED;
    }

    @Test
    public void fileThatIsNoImageIsRefused() throws Exception {
        // The .png name is kept, so only the content shows the file is not a picture.
        File text = folder.newFile("notes.png");
        Files.write(text.toPath(), "no picture".getBytes("UTF-8"));
        MattingActivity activity = open(text);
        SignTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("抠图失败,请换一张图片", ShadowToast.getTextOfLatestToast());
        // The URL stays empty after a failed cut-out.
        assertTrue(activity.getCutOutUrl().isEmpty());
    }
}
