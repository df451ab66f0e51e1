/*
 * Drives the image tool screens under Robolectric with native graphics. It writes real PNGs into
 * the shared Pictures folder and passes them to each activity as Gson-serialised beans in the
 * "data" extra. Each test clicks through a tool's controls and settles the main looper while
 * background work finishes, then decodes the saved files to check their pixel sizes or colours.
 * The static App.payStatus picks the path: with "0" a save opens OpenVipActivity, and with "1" the
 * file is written. startServer resets it to "0" before every test, and the crop test also signs in
 * against the local BackendServer and reads its record list back.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt;

import static com.example.yinleme.zhuanzhuandashi.ConvertTestBase.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yinleme.server.BackendServer;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.R;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.MainActivity;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.NinePictureActivity;
import com.example.yinleme.zhuanzhuandashi.bean.FileInForBean;
import com.example.yinleme.zhuanzhuandashi.bean.FolderFileBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The local image tools, each opened with the Intent extras MainActivity.handleSelectResult sets
 * for the pictures the picker returns: crop, resize, batch resize, stitching and the nine-grid cut.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToolsTest {

    /**
     * Runs before every test, so each test starts as a non-member with the API base URL set as a
     * system property.
     */
    @Before
    public void startServer() throws Exception {
        // the device's shared storage volume, which BaseActivity asks about for all-files access
        ShadowEnvironment.addExternalDir("sdcard");
        // Creates the camera folder in shared storage up front, next to the Pictures folder that
        // picture() fills.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        // Port 0 lets the server take any free port, and baseUrl() then reports the one it got.
        BackendServer.start(0);
        System.setProperty("api_base_url", BackendServer.baseUrl());
        // payStatus is static and outlives a test, so it is reset here; otherwise a test that set
        // "1" would skip the membership gate in the next one.
        App.payStatus = "0";
    }

    /** One server for the class: the app's API client keeps the first base URL it is given. */
    @AfterClass
    public static void stopServer() {
        // Runs once after the last test of the class.
        BackendServer.stop();
    }

    /**
     * Checks the refusals first, then the membership gate, then a member's save and its server
     * record, each step building on the state the one before left.
     */
    @Test
    public void cropToTypedSizeRefusesEmptyOrZeroAndNeedsVip() throws Exception {
        // The token is kept so that the record list can be fetched for the same user later.
        String token = signIn("13800000008");
        // The "imagecrop" type given here is what the backend record must carry at the end.
        Intent intent = toolIntent(ImageCropActivity.class, new Gson().toJson(bean(picture("crop.png", 400, 300))), "图片裁剪", "imagecrop");
        // setup() takes the activity through create, start and resume, so its views exist before
        // any click.
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        settle();
        ((TabLayout) activity.findViewById(R.id.activity_image_crop_tab_layout)).getTabAt(1).select();
        // Nothing has been typed in the size fields yet, so this first press only shows the
        // refusal toast.
        activity.findViewById(R.id.activity_image_crop_sure).performClick();
        assertEquals("请输入裁剪宽高", ShadowToast.getTextOfLatestToast());
        // A width of 0 is below the minimum, so this press is refused by the size check rather
        // than the empty check.
        typeSize(activity, R.id.activity_image_crop_width, "0", R.id.activity_image_crop_height, "120");
        activity.findViewById(R.id.activity_image_crop_sure).performClick();
        assertEquals("裁剪宽度不能小于5", ShadowToast.getTextOfLatestToast());
        typeSize(activity, R.id.activity_image_crop_width, "240", R.id.activity_image_crop_height, "120");
        // 240 × 120 fits inside the 400 × 300 source, so the crop is made; settle() lets the
        // background crop post its result.
        activity.findViewById(R.id.activity_image_crop_sure).performClick();
        settle();

        activity.findViewById(R.id.activity_image_crop_save).performClick();
        // With payStatus still "0", the save press starts OpenVipActivity instead of writing a
        // file.
        assertEquals(OpenVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        App.payStatus = "1";
        // The same press now writes the 240 × 120 file and shows the success dialog that
        // assertSavedAndPreviewed uses.
        activity.findViewById(R.id.activity_image_crop_save).performClick();
        assertSavedAndPreviewed(activity, 240, 120);
        // The list is read with this user's token, so the record proves that the save was reported
        // to the backend under the signed-in account.
        String records = post("api/file/list", "keyword=&page=1&limit=10&sort=&order=&file_type=&isread=-1&package_name=&token=" + token);
        assertTrue(records, records.contains("\"handle_type\":\"imagecrop\""));
    }

    @Test
    public void resizeToTypedSizeRefusesEmptyOrZero() {
        // This test needs no sign-in or VIP step: with payStatus set to "1" first, the save press
        // writes the file directly.
        App.payStatus = "1";
        Intent intent = toolIntent(ImageSizeActivity.class, new Gson().toJson(bean(picture("size.png", 400, 200))), "图片尺寸", "imagesize");
        ImageSizeActivity activity = Robolectric.buildActivity(ImageSizeActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.activity_image_size_sure).performClick();
        assertEquals("请输入宽高", ShadowToast.getTextOfLatestToast());
        // As with the crop, a width of 0 passes the empty check but fails the validity check.
        typeSize(activity, R.id.activity_image_size_width, "0", R.id.activity_image_size_height, "90");
        activity.findViewById(R.id.activity_image_size_sure).performClick();
        assertEquals("请输入有效宽高", ShadowToast.getTextOfLatestToast());
        typeSize(activity, R.id.activity_image_size_width, "120", R.id.activity_image_size_height, "90");
        activity.findViewById(R.id.activity_image_size_sure).performClick();
        // Save is pressed right after confirm with no settle() between, so the 120 × 90 result is
        // expected to be ready at once.
        activity.findViewById(R.id.activity_image_size_save).performClick();
        assertSavedAndPreviewed(activity, 120, 90);
    }

    @Test
    public void batchResizesThreeImagesIntoOneFolder() throws Exception {
        // Three 100 × 80 pictures named batch1.png to batch3.png; this activity reads only "data"
        // and "title" and gets no "type" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSizePiLiangActivity.class)
                .putExtra("data", new Gson().toJson(beans("batch", 3, 100, 80))).putExtra("title", "批量修改尺寸");
        ImageSizePiLiangActivity activity = Robolectric.buildActivity(ImageSizePiLiangActivity.class, intent).setup().get();
        settle();
        TabLayout tabs = activity.findViewById(R.id.activity_image_size_piliang_tab_layout);
        // Tab 1 takes typed sizes; with none typed, the start is refused with the toast below.
        tabs.getTabAt(1).select();
        activity.findViewById(R.id.activity_image_size_piliang_start_zhuanhuan).performClick();
        assertEquals("请输入有效的宽高", ShadowToast.getTextOfLatestToast());
        // Back on tab 0 the default percentage applies: 100 × 80 becomes 70 × 56, so the default
        // is 70 %.
        tabs.getTabAt(0).select();

        activity.findViewById(R.id.activity_image_size_piliang_start_zhuanhuan).performClick();
        for (int i = 0; i < 4; i++) {
            // the results are named by the time to the second
            Thread.sleep(1100);
            // Three outputs written within one second would share a name. The more than four
            // seconds these rounds take let each file get its own second and the folder dialog
            // appear.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's title shows where the folder was stored, under the job title followed by a
        // time-based suffix.
        assertTrue(((TextView) dialog.getWindow().findViewById(R.id.dialog_save_folder_save_title)).getText().toString().startsWith("文件储存位置：文件库/批量修改尺寸_"));
        // The back button of the folder dialog opens the folder preview, whose "path" extra is the
        // folder holding the results.
        dialog.getWindow().findViewById(R.id.dialog_save_folder_back).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFolderYulanActivity.class.getName(), preview.getComponent().getClassName());
        File[] results = new File(preview.getStringExtra("path")).listFiles();
        // One file per input picture; files with the same name would have left fewer.
        assertEquals(3, results.length);
        for (File result : results) {
            Bitmap bitmap = BitmapFactory.decodeFile(result.getPath());
            assertEquals(70, bitmap.getWidth());
            assertEquals(56, bitmap.getHeight());
        }
        Activity folder = Robolectric.buildActivity(ImageFolderYulanActivity.class, preview).setup().get();
        // The preview lists the same three files that were checked on disk.
        assertEquals(3, ((RecyclerView) folder.findViewById(R.id.activity_folderlist_rv)).getAdapter().getItemCount());
    }

    /** The bar dragged to 0 % gives 1 x 1 pictures rather than a zero size that the scaling refuses. */
    @Test
    public void batchResizeAtZeroPercentGivesOnePixel() {
        // A single 100 × 80 picture is enough to check the lower bound of the scale.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSizePiLiangActivity.class)
                .putExtra("data", new Gson().toJson(beans("zero", 1, 100, 80))).putExtra("title", "批量修改尺寸");
        ImageSizePiLiangActivity activity = Robolectric.buildActivity(ImageSizePiLiangActivity.class, intent).setup().get();
        settle();
        ((SeekBar) activity.findViewById(R.id.activity_image_size_piliang_seekbar)).setProgress(0);
        activity.findViewById(R.id.activity_image_size_piliang_start_zhuanhuan).performClick();
        // One idle of up to two seconds is enough here because a single output cannot collide with
        // another by name.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.dialog_save_folder_back).performClick();
        File[] results = new File(shadowOf(activity).getNextStartedActivity().getStringExtra("path")).listFiles();
        assertEquals(1, BitmapFactory.decodeFile(results[0].getPath()).getWidth());
    }

    @Test
    public void stitchesTwoImagesIntoOneLongImage() {
        // One picture is below the two-image minimum that the start button checks.
        Intent single = new Intent(RuntimeEnvironment.getApplication(), ImagePinTuActivity.class)
                .putExtra("data", new Gson().toJson(beans("one", 1, 100, 50))).putExtra("title", "图片拼接");
        ImagePinTuActivity lonely = Robolectric.buildActivity(ImagePinTuActivity.class, single).setup().get();
        settle();
        lonely.findViewById(R.id.activity_image_pintu_start).performClick();
        assertEquals("请选择2张及以上照片", ShadowToast.getTextOfLatestToast());

        // picture() colours by the name's length: red 80 for the wide one, 210 for the square one
        List<FileInForBean> two = List.of(bean(picture("w.png", 200, 100)), bean(picture("square_picture.png", 100, 100)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePinTuActivity.class)
                .putExtra("data", new Gson().toJson(two)).putExtra("title", "图片拼接");
        ImagePinTuActivity activity = Robolectric.buildActivity(ImagePinTuActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.activity_image_pintu_start).performClick();
        Intent result = null;
        // Stitching runs in the background, so the looper is settled up to 100 times until the
        // success screen is started.
        for (int i = 0; i < 100 && result == null; i++) {
            settle();
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(ConvertSuccessActivity.class.getName(), result.getComponent().getClassName());
        // "same size" (the default) scales every picture to half the widest one: 100 x 50, then 100 x 100 as it is
        Bitmap stitched = BitmapFactory.decodeFile(result.getStringExtra("path"));
        // Half the widest picture (200) is 100, so 200 × 100 scales to 100 × 50 and the 100 × 100
        // one stays as it is; stacked, they make 100 × 150.
        assertEquals(100, stitched.getWidth());
        assertEquals(150, stitched.getHeight());
        // (50, 25) lies in the top strip (rows 0 to 49) and (50, 100) in the square below (rows 50
        // to 149); the delta of 12 allows for the colour shift from scaling.
        assertEquals(80, Color.red(stitched.getPixel(50, 25)), 12);
        assertEquals(210, Color.red(stitched.getPixel(50, 100)), 12);
    }

    @Test
    public void cutsOneImageIntoNineTiles() throws Exception {
        // a 300 x 200 photo saved through MediaStore, as a camera app leaves it on the device
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "nine.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri photo = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's media store adds a number to the file's name; a device's lists the file under its own name
        try (Cursor row = resolver.query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(row.getString(0)).getName());
        }
        resolver.update(photo, values, null, null);
        // The permission lets MainActivity's picker query the media store for this photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.image_jiugongge1).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            settle();
            Intent started = shadowOf(main).getNextStartedActivity();
            // Other activities MainActivity starts on the way are skipped; only the
            // NinePictureActivity intent ends the loop.
            next = started != null && NinePictureActivity.class.getName().equals(started.getComponent().getClassName()) ? started : null;
        }
        assertNotNull(next);
        NinePictureActivity activity = Robolectric.buildActivity(NinePictureActivity.class, next).setup().get();
        settle();
        // the crop made the photo square (200 x 200); each of the nine shown tiles is a third of it
        assertEquals(9, activity.bitmaps.size());
        for (ImageView tile : activity.pieceViews) {
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertEquals(66, ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth());
        }
        // payStatus is "0", so the member-only save view is shown.
        assertEquals(View.VISIBLE, activity.vipSaveView.getVisibility());
        activity.findViewById(R.id.tv_nine_save).performClick();
        // Saving the tiles as a non-member leads to OpenVipActivity.
        assertEquals(OpenVipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A TIF, which the device cannot draw, opens in the single-image preview with its name. */
    @Test
    public void tifOpensInPreview() throws Exception {
        File tif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.tif");
        // Java's ImageIO writes a 40 × 30 TIFF, a format Android's BitmapFactory cannot decode.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "tif", tif);
        FolderFileBean bean = new FolderFileBean();
        bean.setPath(tif.getPath());
        // The single-image preview takes a list of FolderFileBean, here holding only the path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageYuLan2Activity.class).putExtra("data", new Gson().toJson(List.of(bean)));
        Activity viewer = Robolectric.buildActivity(ImageYuLan2Activity.class, intent).setup().get();
        settle();
        // The title comes from the file name even though the picture itself cannot be drawn.
        assertEquals("scan.tif", ((TextView) viewer.findViewById(R.id.activity_image_yulan2_title)).getText().toString());
    }

    /** The saved file has the typed size, and the success dialog's "view" opens it in the preview. */
    private static void assertSavedAndPreviewed(com.example.yinleme.zhuanzhuandashi.base.BaseActivity<?> activity, int width, int height) {
        // The success toast ends with the saved file's path, so the file is located from the toast
        // text.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存成功!已保存至"));
        // Cutting off the fixed prefix leaves only the path; BitmapFactory would return null for
        // any other text, and the size checks below would then throw.
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("保存成功!已保存至".length()));
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        // zhOkDialog is the success dialog the save opened; its "look" button starts the
        // single-image preview.
        activity.zhOkDialog.getWindow().findViewById(R.id.dialog_zh_ok_look).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageYuLan2Activity.class.getName(), preview.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(ImageYuLan2Activity.class, preview).setup().get();
        settle();
        // The preview prints the size as width, "x", then height, so 240 × 120 shows as "240x120".
        assertEquals(width + "x" + height, ((TextView) viewer.findViewById(R.id.activity_image_yulan2_chicun)).getText().toString());
    }

    /** Signs in with the SMS code the backend stand-in issues; the app then sends this user's records. */
    private static String signIn(String mobile) throws Exception {
        // Sending the code first makes the server record one for this number, which lastCode then
        // reads back.
        post("api/sms/send", "mobile=" + mobile + "&event=register");
        // The code is read straight from the server, so no real SMS is needed for the login.
        String reply = post("api/user/mobile_login", "mobile=" + mobile + "&code=" + BackendServer.lastCode(mobile) + "&channel=&package_name=");
        JsonObject user = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("userInfo");
        // Setting the token and user id on App makes later requests from the app go out as this
        // user.
        App.getInstance().setToken(user.get("token").getAsString());
        App.getInstance().userId = user.get("user_id").getAsString();
        return App.getInstance().getToken();
    }

    /**
     * These are the extras MainActivity's picker result sets for a single-image tool; the password
     * is always empty here.
     */
    private static Intent toolIntent(Class<?> tool, String data, String title, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), tool)
                .putExtra("data", data).putExtra("password", "").putExtra("title", title).putExtra("type", type);
    }

    /**
     * Replaces both fields' text, so a value left by an earlier press never stays behind.
     */
    private static void typeSize(Activity activity, int widthId, String width, int heightId, String height) {
        ((EditText) activity.findViewById(widthId)).setText(width);
        ((EditText) activity.findViewById(heightId)).setText(height);
    }

    /** Lets background work (image threads, requests to the backend stand-in) post back to the main thread. */
    private static void settle() {
        // Twenty rounds of idling and 20 ms sleeps give background threads about 0.4 s to post
        // their results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A picture of one colour in the device's Pictures folder, where the picker looks. */
    private static File picture(String name, int width, int height) {
        // Shared Pictures folder, created on demand because startServer only creates the camera
        // folder.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Red is 30 plus ten per character of the name, so "size.png" (8 characters) gives 110.
        // Names up to 22 characters keep red at or below 250, inside the 0 to 255 range.
        bitmap.eraseColor(Color.rgb(30 + name.length() * 10, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the colour the test reads back is the one drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * Fills in the fields the tool screens read from the serialised "data" JSON, taking size and
     * time from the file on disk.
     */
    private static FileInForBean bean(File file) {
        FileInForBean bean = new FileInForBean();
        bean.setPath(file.getPath());
        bean.setName(file.getName());
        bean.setSize(file.length());
        bean.setTime(file.lastModified());
        return bean;
    }

    /**
     * Numbers the files from 1, so prefix "batch" with count 3 gives batch1.png, batch2.png and
     * batch3.png, all the same size.
     */
    private static List<FileInForBean> beans(String prefix, int count, int width, int height) {
        List<FileInForBean> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add(bean(picture(prefix + i + ".png", width, height)));
        }
        return list;
    }
}
