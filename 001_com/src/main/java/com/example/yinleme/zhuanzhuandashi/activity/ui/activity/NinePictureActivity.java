/*
 * Lets a user crop one picture to the cutter's aspect ratio, split it into pieces shown in nine
 * image views, and save them as JPEG files. The image named in the launch intent goes straight to
 * UCrop, and the gallery picker feeds a new choice back into the same startCrop path. Crop output
 * lands in cropTempFile. onActivityResult decodes it and hands it to the cutter, whose callback
 * swaps the displayed pieces and stores them in bitmaps. Saving reads bitmaps, watermarks copies
 * for non-paying users, writes and media-scans each file, closes the screen and reports the first
 * file to the server.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OpenVipActivity;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean;
import com.example.yinleme.zhuanzhuandashi.bean.NinePictureBean;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.ApiClient;
import unnamed.CommonUtils;
import unnamed.DefaultPieceCutter;
import unnamed.FileSizeHelper;
import unnamed.ImageEngineFactory;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.LogUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.PieceCutter;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.ToastUtil;
import unnamed.WatermarkHelper;

public class NinePictureActivity extends BaseActivity {

    public ImageView vipSaveView;


    public static final String saveDir = CommonUtils.getDcimPath();
    /**
     * Static, so every instance shares one crop output file; startCrop deletes it before launching
     * the crop, and the crop result handler deletes it after decoding.
     */
    public static final File cropTempFile = new File(saveDir, "crop_temp");
    public String savedFileName = "";
    public PieceCutter defaultCutter = new DefaultPieceCutter();
    /**
     * Starts as the same object as defaultCutter; its aspect ratio and size limits shape the crop,
     * and it later produces the pieces.
     */
    public PieceCutter cutter = defaultCutter;

    /**
     * Pieces currently displayed, owned by this activity: replaced and recycled on each new cut,
     * and null until the first cut, which saveNinePicture checks.
     */
    public List<Bitmap> bitmaps;
    public List<ImageView> pieceViews = new ArrayList<>();
    /**
     * The same list object as pieceViews, not a copy.
     */
    public List<ImageView> pieceViewList = pieceViews;
    public int pendingCount = 0;

    public PieceCutter.Callback cutCallback = new PieceCutter.Callback() {
        @Override
        public void onSuccess(Bitmap source, List<Bitmap> pieces) {
            // The source is recycled and detached from the cutter as soon as the pieces exist, so
            // only the pieces stay in memory.
            source.recycle();
            cutter.setSource(null);
            // Views are cleared before the old pieces are recycled, so no view is left drawing a
            // recycled bitmap.
            for (ImageView pieceView : pieceViews) {
                pieceView.setImageBitmap(null);
                pieceView.setVisibility(View.GONE);
            }
            if (bitmaps != null) {
                for (Bitmap piece : bitmaps) {
                    piece.recycle();
                }
            }
            bitmaps = null;
            // Index i pairs view i with piece i, so pieces must hold at least as many bitmaps as
            // there are views (nine after collectPieceViews); a shorter list throws.
            for (int i = 0; i < pieceViewList.size(); i++) {
                pieceViewList.get(i).setImageBitmap(pieces.get(i));
                pieceViewList.get(i).setVisibility(View.VISIBLE);
            }
            bitmaps = pieces;
        }

        @Override
        public void onError() {
            Toast.makeText(NinePictureActivity.this, "切片失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Opens a single-image picker with the camera allowed and GIF and WebP hidden, and routes the
     * pick through handleSelectResult with code 2036; cancelling does nothing.
     */
    public final void openGallery() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(true)
                .isPreviewImage(false)
                .isGif(false)
                .isWebp(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageEngine(ImageEngineFactory.create())
                .isFastSlidingSelect(true)
                .isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        handleSelectResult(2036, result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_picture);
        initViews();
    }

    public final void initViews() {
        // Status bar placeholder height
        View statusHeightView = findViewById(R.id.layout_status_height_nine_pic);
        statusHeightView.getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);

        MobclickAgent.onEvent(this, "get_into_picture_nine");

        Intent intent = getIntent();
        String selectPic = intent.getStringExtra("selectPic");
        // The launch intent must carry selectPic, and cropping starts at once. The crop result
        // comes back only after onCreate returns, and by then the piece views below have been
        // collected.
        startCrop(CommonUtils.getImageUriByName(this, selectPic.toString()));

        RelativeLayout change = (RelativeLayout) findViewById(R.id.tv_nine_change_pic);
        RelativeLayout save = (RelativeLayout) findViewById(R.id.tv_nine_save);
        vipSaveView = findViewById(R.id.tv_nine_save_vip);
        ImageView back = (ImageView) findViewById(R.id.activity_picture_nine_back);
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only payStatus "1" may save, and every other user is sent to OpenVipActivity; an
                // IOException from writing is printed and reported as a failed save.
                if (App.payStatus.equals("1")) {
                    MobclickAgent.onEvent(NinePictureActivity.this, "click_into_picture_nine_save");
                    try {
                        saveNinePicture();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.show("保存失败");
                    }
                } else {
                    Intent intent5 = new Intent(NinePictureActivity.this, OpenVipActivity.class);
                    startActivity(intent5);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        collectPieceViews();
        File imgPath = new File(saveDir);
        // Makes sure the shared output directory exists before any save; saveNinePicture checks
        // again.
        if (!imgPath.exists()) {
            imgPath.mkdirs();
        }
    }

    public final void collectPieceViews() {
        // Insertion order fixes which piece goes to which view: the cutter's first piece lands in
        // iv_image1.
        pieceViews.add(findViewById(R.id.iv_image1));
        pieceViews.add(findViewById(R.id.iv_image2));
        pieceViews.add(findViewById(R.id.iv_image3));
        pieceViews.add(findViewById(R.id.iv_image4));
        pieceViews.add(findViewById(R.id.iv_image5));
        pieceViews.add(findViewById(R.id.iv_image6));
        pieceViews.add(findViewById(R.id.iv_image7));
        pieceViews.add(findViewById(R.id.iv_image8));
        pieceViews.add(findViewById(R.id.iv_image9));
    }

    /**
     * The data is not used; this only confirms the save and closes the screen.
     */
    public final void onSaveSuccess(List<NinePictureBean> data) {
        ToastUtil.show("保存成功");
        finish();
    }

    public final void startCrop(Uri uri) {
        int width, height;
        try {
            // The whole image is decoded just to learn its size and is then recycled. For example,
            // a 4000x3000 photo passes width 4000 and height 3000 to the cutter's max-size
            // methods. A stream that cannot be opened or decoded ends in the catch.
            InputStream in = getContentResolver().openInputStream(uri);
            Bitmap bmp = BitmapFactory.decodeStream(in);
            in.close();
            height = bmp.getHeight();
            width = bmp.getWidth();
            bmp.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Deleting the file first means a stale crop from an earlier run can never be read back.
        cropTempFile.delete();
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        // The result returns to onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(cropTempFile))
                .withAspectRatio(cutter.getAspectX(), cutter.getAspectY())
                .withMaxResultSize(cutter.getMaxWidth(width, height), cutter.getMaxHeight(width, height))
                .withOptions(options)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 0 carries a picked image URI in the intent's data and restarts cropping with
            // it.
            if (requestCode == 0) {
                Uri uri = data.getData();
                startCrop(uri);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Decodes the cropped file, removes it and starts the cutter; the callback, not
                // this method, updates the views.
                try {
                    InputStream in = new FileInputStream(cropTempFile.getAbsoluteFile());
                    Bitmap bmp = BitmapFactory.decodeStream(in);
                    in.close();
                    cropTempFile.delete();
                    cutter.setSource(bmp).setCallback(cutCallback).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            // For a non-OK result, code 2036 reads the selector list from the intent. Any other
            // code, such as a cancelled crop, ends the activity.
            if (requestCode == 2036) {
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // The extension is upper-cased before the test, so .tif, .TIF and .tiff are all
                // refused.
                if (CommonUtils.getFileExtension(selectList.get(0).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                    ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                    return;
                }
                Uri uri = CommonUtils.getImageUriByName(this, selectList.get(0).getRealPath());
                startCrop(uri);
            } else {
                finish();
            }
        }
    }

    /**
     * Runs the same checks as the 2036 branch of onActivityResult, for results delivered through
     * the picker's callback; only the first selected item is used.
     */
    public final void handleSelectResult(int requestCode, ArrayList<LocalMedia> result) {
        if (requestCode == 2036) {
            if (CommonUtils.getFileExtension(result.get(0).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                return;
            }
            Uri uri = CommonUtils.getImageUriByName(this, result.get(0).getRealPath());
            startCrop(uri);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Checked on every resume, so the VIP badge updates after the user returns from
        // OpenVipActivity.
        if (App.payStatus.equals("1")) {
            vipSaveView.setVisibility(View.GONE);
        } else {
            vipSaveView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume for the analytics session.
        MobclickAgent.onPause(this);
    }

    public void saveNinePicture() throws IOException {
        // Nothing has been cut yet.
        if (bitmaps == null) {
            ToastUtil.show("请先选择图片");
            return;
        }
        final List<NinePictureBean> result = new ArrayList();

        File dir = new File(saveDir);
        String fileNamePre = System.currentTimeMillis() + "";
        List<Uri> uris = new ArrayList<Uri>();
        if (!dir.exists()) dir.mkdirs();

        // Builds the list to save without changing bitmaps; for paying users it holds the same
        // objects.
        List<Bitmap> tmp = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap watermark;
            // Pieces get a watermark unless the user is known and paying
            if (TextUtils.isEmpty(App.getInstance().getToken()) || "0".equals(App.payStatus)) {
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.shuiyin_icon);
                // The icon is scaled to 75 by 25 and placed with offsets 5 and 5.
                watermark = WatermarkHelper.addWatermark(
                        this,
                        bitmaps.get(i),
                        CommonUtils.scaleBitmap(
                                icon, 75, 25
                        ),
                        5,
                        5);
            } else {
                watermark = bitmaps.get(i);
            }
            tmp.add(watermark);
        }

        for (int j = 0; j < tmp.size(); j++) {
            final int index = j;
            // The names share one timestamp prefix and a 1-based index, so prefix 12345 gives
            // 12345_1.jpg through 12345_9.jpg; the first name is kept for the upload.
            String fileName = fileNamePre + "_" + (index + 1) + ".jpg";
            if (j == 0) {
                savedFileName = fileNamePre + "_" + (index + 1) + ".jpg";
            }
            final File file = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            final Bitmap bitmap = tmp.get(j);
            // Quality 100. The stream is closed only when compress returns; an IOException from
            // writing escapes to the caller with the stream open.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            Uri uri = Uri.fromFile(file);
            uris.add(uri);


            // Asks the media scanner to index the new file so it shows up in the gallery.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(scanIntent);


            CommonUtils.scanMediaFile(this, file.getAbsolutePath());


            NinePictureBean ninePictureBean = new NinePictureBean();
            ninePictureBean.setPath(CommonUtils.getRealPathFromUri(this, uri));
            result.add(ninePictureBean);
        }
        // finish() only schedules closing, so the size lookup and upload below still run.
        onSaveSuccess(result);
        // Only the first piece's size is reported, cast to int.
        final long fileSize = FileSizeHelper.getFileSize(result.get(0).getPath());
        String formattedSize = CommonUtils.formatFileSize(fileSize);
        LogUtil.log("ppp", String.valueOf(fileSize));
        LogUtil.log("ppp", formattedSize);
        uploadNinePicture(savedFileName, (int) fileSize);
    }

    /**
     * Sends the request on the IO scheduler and delivers results on the main thread; the success
     * handler is empty, so the reply is ignored.
     */
    public final void uploadNinePicture(String fileName, int fileSize) {
        String packageName = AppUtils.getAppPackageName();
        ApiClient.getService().submitRecord(
                App.getInstance().getToken(),
                "2",
                "single",
                fileName,
                fileSize,
                "九宫格切图",
                packageName
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> fallbackOnError(throwable))
                .doOnNext(new Consumer<BaseSocketBean>() {
                    @Override
                    public void accept(BaseSocketBean entity) {
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtil.show("服务异常!");
                    }
                }).subscribe(entity -> {
                }, throwable -> {
                });
    }

    /**
     * Supplies the value that onErrorReturn emits in place of an error.
     */
    public static BaseSocketBean fallbackOnError(Throwable throwable) {
        return null;
    }
}
