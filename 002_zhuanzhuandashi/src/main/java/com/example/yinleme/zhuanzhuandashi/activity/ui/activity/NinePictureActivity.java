/*
 * Lets the user pick an image, crops it with UCrop to the splitter's aspect ratio, splits the crop
 * into nine pieces shown in nine ImageViews, and saves those pieces to the gallery as JPEGs. The
 * path starts at cropImage, reached from initViews or from either picker (the system picker on
 * Android 13+, PictureSelector below that). cropImage writes the crop to cropTempFile.
 * onActivityResult with UCrop.REQUEST_CROP decodes that file and hands it to cropper, and
 * cropCallback stores the resulting pieces in pieceBitmaps. Saving needs a token and vipStatus
 * "1". saveImages writes each piece through saveBitmap, finishes the activity, then records the
 * first file's name and size through the API.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.imgzh.R;
import com.example.yinleme.zhuanzhuandashi.App;
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.OpenVipActivity;
import com.example.yinleme.zhuanzhuandashi.base.BaseActivity;
import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean;
import com.example.yinleme.zhuanzhuandashi.bean.NinePictureBean;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.ApiClient;
import unnamed.FileTypeHelper;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.WatermarkHelper;
import unnamed.FileTypeUtil;
import unnamed.PieceCutter;
import unnamed.LogUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import unnamed.DefaultPieceCutter;
import unnamed.SelectorImageEngine;
import unnamed.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import unnamed.CommonUtils;
import unnamed.SpUtil;
import unnamed.UserSettings;

public class NinePictureActivity extends BaseActivity {

    /**
     * Shown while the user is not VIP and hidden otherwise. onResume sets this on every resume, so
     * it must already be assigned by initViews, which onCreate runs first.
     */
    public ImageView tvNineSaveVip;

    public List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Stays null until a split succeeds, and saveImages refuses to run while it is null. Each
     * successful split recycles the previous set before replacing it.
     */
    public List<Bitmap> pieceBitmaps;
    /**
     * Holds the name of the first piece written by the latest saveImages call, which is then
     * passed to uploadSavedImage.
     */
    public String firstFileName = "";
    public PieceCutter defaultCropper;
    /**
     * cropper and defaultCropper refer to the same NineGridSplitter. cropper supplies the aspect
     * ratio and maximum size given to UCrop, and it also performs the split.
     */
    public PieceCutter cropper = defaultCropper = new DefaultPieceCutter();
    /**
     * onFailure only shows a toast, so the pieces from any earlier split stay on screen and in
     * pieceBitmaps.
     */
    public PieceCutter.Callback cropCallback = new PieceCutter.Callback() {
        @Override
        public void onError() {
            Toast.makeText(NinePictureActivity.this, "切片失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(Bitmap bitmap, List<Bitmap> bitmapList) {
            // The source bitmap is recycled and detached from the cropper as soon as the pieces
            // arrive, so the cropper keeps no reference to a recycled bitmap.
            bitmap.recycle();
            cropper.setSource(null);
            // The views are cleared before the old pieces are recycled, so no ImageView is left
            // drawing a recycled bitmap.
            for (ImageView iv : pieceViews) {
                iv.setImageBitmap(null);
                iv.setVisibility(View.GONE);
            }
            if (pieceBitmaps != null) {
                for (Bitmap bitmap1 : pieceBitmaps){
                    bitmap1.recycle();
                }
            }
            pieceBitmaps = null;
            // Position i of imageViewList shows position i of bitmapList, so bitmapList must hold
            // at least as many bitmaps as there are views (nine after initPieceViews).
            for (int i = 0; i < imageViewList.size(); i++) {
                imageViewList.get(i).setImageBitmap(bitmapList.get(i));
                imageViewList.get(i).setVisibility(View.VISIBLE);
            }
            pieceBitmaps = bitmapList;
        }
    };
    public int cropMode = 0;
    /**
     * Built from the root path plus the SAVE_PATH setting plus "/DCIM/". initViews creates this
     * directory if it is missing.
     */
    public static final String saveDir = CommonUtils.getFilesDirPath("") + FileTypeUtil.getSetting("SAVE_PATH") + "/DCIM/";
    /**
     * Fixed UCrop destination, so every crop overwrites the same file. It is deleted before each
     * crop starts and again after its result is decoded.
     */
    public static final File cropTempFile = new File(saveDir, "crop_temp");
    // 与 imageViewList 为同一个列表
    public List<ImageView> pieceViews = imageViewList;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initViews, because initViews looks up views from it.
        setContentView(R.layout.activity_nine_picture);
        initViews();
    }

    public final void initViews() {
        // Sizes the spacer view to the status bar height.
        findViewById(R.id.layout_status_height_nine_pic).getLayoutParams().height = CommonUtils.getStatusBarHeightCompat(this);
        MobclickAgent.onEvent(this,"get_into_picture_nine");
        // Launches UCrop on the image passed as "selectPic" straight away. The rest of initViews
        // still runs synchronously, so the nine piece views are registered before the crop result
        // comes back through onActivityResult.
        cropImage(resolveUri(getIntent().getStringExtra("selectPic").toString()));

        RelativeLayout tvNineChangePic = findViewById(R.id.tv_nine_change_pic);
        RelativeLayout tvNineSave = findViewById(R.id.tv_nine_save);
        tvNineSaveVip = findViewById(R.id.tv_nine_save_vip);
        ImageView activityPictureNineBack = findViewById(R.id.activity_picture_nine_back);

        // Both branches end in onActivityResult or onPickResult with request code 2036.
        tvNineChangePic.setOnClickListener(v -> {
            // >= Android13 使用系统图库选择图片，否则使用PictureSelector图片选择器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                launchSystemPicker();
            } else {
                openPictureSelector();
            }
        });

        // A user without a token is sent to login. A user with a token whose vipStatus is not "1"
        // is sent to OpenVipActivity. Only a VIP reaches saveImages, and any IOException it throws
        // is printed and reported as a failed save.
        tvNineSave.setOnClickListener(v -> {
            if (!App.getInstance().getToken().isEmpty()){
                if (App.payStatus.equals("1")){
                    MobclickAgent.onEvent(NinePictureActivity.this,"click_into_picture_nine_save");
                    try {
                        saveImages();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.show("保存失败");
                    }
                }else {
                    Intent intent = new Intent(NinePictureActivity.this, OpenVipActivity.class);
                    startActivity(intent);
                }
            }else {
                startLogin();
            }


        });

        activityPictureNineBack.setOnClickListener(v -> finish());
        // The crop callback depends on these views being registered.
        initPieceViews();

        // Creates saveDir, including any missing parent directories.
        File saveDirectory = new File(saveDir);
        if (!saveDirectory.exists()) {
            saveDirectory.mkdirs();
        }


    }

    /**
     * The order here decides the layout: iv_image1 shows piece 0, iv_image9 shows piece 8.
     */
    public final void initPieceViews() {
        imageViewList.add((ImageView) findViewById(R.id.iv_image1));
        imageViewList.add((ImageView) findViewById(R.id.iv_image2));
        imageViewList.add((ImageView) findViewById(R.id.iv_image3));
        imageViewList.add((ImageView) findViewById(R.id.iv_image4));
        imageViewList.add((ImageView) findViewById(R.id.iv_image5));
        imageViewList.add((ImageView) findViewById(R.id.iv_image6));
        imageViewList.add((ImageView) findViewById(R.id.iv_image7));
        imageViewList.add((ImageView) findViewById(R.id.iv_image8));
        imageViewList.add((ImageView) findViewById(R.id.iv_image9));
    }

    /**
     * The list of saved files is not used. The user gets a toast and the screen closes.
     */
    public final void onSaveSuccess(List<NinePictureBean> fileinfo) {
        ToastUtil.show("保存成功");
        this.finish();
    }

    /**
     * Only the first selected item is used, and request codes other than 2036 are ignored.
     */
    public final void onPickResult(int requestCode, ArrayList<LocalMedia> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        if (requestCode == 2036) {
            //检查文件类型
            if (CommonUtils.getFileExtension(result.get(0).getRealPath()).toUpperCase().contains("tif".toUpperCase())) {
                ToastUtil.show("该图片格式不支持此功能，请选择其他图片");
                return;
            }
            String st = result.get(0).getRealPath();

            cropImage(resolveUri(result.get(0).getRealPath()));
        }
    }

    /**
     * Each piece gets a watermark when there is no token or vipStatus is "0". The watermark
     * resource is decoded and scaled to 75 by 25, then passed to addWatermark with offsets 5 and
     * 5. Otherwise the piece is saved as it is.
     */
    public void saveImages() throws IOException {
        if (pieceBitmaps == null) {
            ToastUtil.show("请先选择图片");
            return;
        }
        List<NinePictureBean> path = new ArrayList<>();
        // The current time in milliseconds is the base name shared by all nine files. For example,
        // a base of 12345 gives 12345_1.jpg through 12345_9.jpg.
        String fileName = System.currentTimeMillis() + "";
        // Stays 0 if the first piece fails to save.
        long firstSize = 0;

        List<Bitmap> bitmaplist = new ArrayList<>();
        //未登录用户或未充值用户添加水印
        for (int i = 0; i < pieceBitmaps.size(); i++) {
            Bitmap bitmap;
            //判断用户是否为已充值用户，截图添加水印
            if (TextUtils.isEmpty(App.getInstance().getToken()) || "0".equals(App.payStatus)) {
                Bitmap watermarkOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.shuiyin_icon);
                Bitmap watermarkScaled = CommonUtils.scaleBitmap(watermarkOriginal,75,25);
                bitmap = WatermarkHelper.addWatermark(this, pieceBitmaps.get(i), watermarkScaled,5,5);
            }else {
                bitmap = pieceBitmaps.get(i);
            }
            bitmaplist.add(bitmap);
        }

        for (int i = 0; i < bitmaplist.size(); i++) {
            String tempFileName = fileName + "_" + (i + 1) + ".jpg";
            if (i == 0){
                firstFileName = tempFileName;
            }
            // 使用兼容性方案保存图片
            SavedImage saved = saveBitmap(bitmaplist.get(i), tempFileName);
            // A piece that fails to save is skipped silently. The save is reported as failed only
            // when no piece was saved at all.
            if (saved != null) {
                NinePictureBean bean = new NinePictureBean();
                bean.setPath(saved.path);
                path.add(bean);
                if (i == 0){
                    firstSize = saved.size;
                }
            }
        }

        if (path.isEmpty()) {
            ToastUtil.show("保存失败");
            return;
        }

        // onSaveSuccess finishes the activity before the upload is issued. The upload call is
        // still made afterwards.
        onSaveSuccess(path);
        // The byte size is narrowed from long to int.
        uploadSavedImage(firstFileName, (int) firstSize);
    }

    /**
     * Sends a usage record with the user id, fixed type "2", format "single", the feature label,
     * the file name and the size. Work runs on a background scheduler and results arrive on the
     * main one. A successful result is ignored, and an error dismisses loading and shows a toast.
     */
    public final void uploadSavedImage(String fileNameOnly, int sizeFirstPiece) {
        String type = "2";
        String format = "single";
        String dressType = "九宫格切图";
        String selectDate = AppUtils.getAppPackageName();

        ApiClient.getService().submitRecord(UserSettings.getUserId(), type, format, fileNameOnly, sizeFirstPiece, dressType, selectDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> fallbackBean(throwable))
                .doOnNext(new Consumer<BaseSocketBean>() {
                    @Override
                    public void accept(BaseSocketBean baseSocketBean) {
                        // 结果无需处理
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissLoadingDialog();
                        ToastUtil.show("服务异常!");
                    }
                })
                .subscribe(baseSocketBean -> { }, throwable -> { });
    }

    public static BaseSocketBean fallbackBean(Throwable throwable) {
        return null;
    }

    @Override
    public ActivityPresenter createActivityPresenter() {
        return new ActivityPresenter();
    }


    /**
     * 保存位图到系统图库。适配 Android 10+（使用 MediaStore），并在旧设备上降级为直接写外部存储。
     * 返回 SavedImage，包含可见路径和文件大小（bytes），失败返回 null。
     */
    public final SavedImage saveBitmap(Bitmap image, String imageName) throws IOException {
        // A null bitmap gives null, which saveImages treats as a failed piece.
        if (image == null) return null;
        // Android 10+ 使用 MediaStore 写入
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/NinePicture");
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If the insert fails, null is returned before any stream is opened.
            if (uri == null) return null;
            try (OutputStream fos = resolver.openOutputStream(uri)) {
                // Every failure after the insert deletes the new row, so no empty entry is left in
                // the gallery.
                if (fos == null) {
                    resolver.delete(uri, null, null);
                    return null;
                }
                if (!image.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    resolver.delete(uri, null, null);
                    return null;
                }
            } catch (Exception e) {
                resolver.delete(uri, null, null);
                // The exception is rethrown after the row is deleted, so it reaches saveImages and
                // in the end the click handler.
                throw e;
            } finally {
                ContentValues clear = new ContentValues();
                clear.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, clear, null, null);
            }
            SavedImage si = new SavedImage();
            // 尝试将 content uri 解析为真实文件路径
            String maybePath = FileTypeUtil.uriToPath(this, uri);
            // When the URI cannot be turned into a file path, the content URI string is stored as
            // the path instead.
            si.path = TextUtils.isEmpty(maybePath) ? uri.toString() : maybePath;
            // Set to 0 when the size cannot be read.
            si.size = getFileSize(uri);
            return si;
        } else {
            // 旧版本直接写入外部存储路径（保持兼容）
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "NinePicture");
            if (!file.exists()) file.mkdirs();
            File photoFile = new File(file, imageName);
            try (FileOutputStream fos = new FileOutputStream(photoFile)) {
                if (!image.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    return null;
                }
            }
            // 通知媒体库
            Uri uri = Uri.fromFile(photoFile);
            // The file is announced both through the media-scan broadcast and through
            // FileTypeUtil.scanFile.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            CommonUtils.scanMediaFile(this, photoFile.getAbsolutePath());

            SavedImage si = new SavedImage();
            si.path = photoFile.getAbsolutePath();
            si.size = photoFile.length();
            return si;
        }
    }

    /**
     * Value returned by saveBitmap: the visible path (a file path or a content URI string) and the
     * size in bytes.
     */
    public static class SavedImage {
        public String path;
        public long size;
    }

    // 使用系统图库选择图片（>=Android13）
    public final void launchSystemPicker() {
        String[] mimeTypes = FileTypeHelper.getInstance().getMimeTypes("九宫格切图");
        Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        if (mimeTypes.length > 1) {
            pickIntent.setType("image/*");
        } else {
            pickIntent.setType(mimeTypes[0]);
        }
        // The result arrives in onActivityResult under request code 2036, the same code the
        // PictureSelector path uses.
        startActivityForResult(pickIntent, 2036);
    }

    // 使用 PictureSelector 打开相册（Android 12 及以下）
    public final void openPictureSelector() {
        // Shows the camera entry, excludes GIF and WebP, and returns right after a single pick.
        // The result goes to onPickResult with code 2036.
        PictureSelector.create(this)
                .openGallery(1)
                .isDisplayCamera(true)
                .isPreviewImage(false)
                .isGif(false)
                .isWebp(false)
                .setSelectionMode(1)
                .setImageEngine(SelectorImageEngine.create())
                .isFastSlidingSelect(true)
                .isDirectReturnSingle(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    public void onResult(ArrayList<LocalMedia> result) {
                        onPickResult(2036, result);
                    }

                    // Cancelling the gallery leaves the current pieces as they are.
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Request code 0 crops the returned URI directly.
            if (requestCode == 0) {
                // 直接用 UCrop 裁剪原图
                cropImage(data.getData());
            } else if (requestCode == 2036) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // 处理 Android 13+ 系统图库
                    List<Uri> uris = FileTypeUtil.getPickedUris(data);
                    if (uris.size()>0){
                        String newPath = CommonUtils.getUniqueFileName(FileTypeUtil.getFileName(this, uris.get(0), ".jpg"), App.cacheDir);
                        String saveFile = App.cacheDir + newPath;

                        if (!FileTypeUtil.isSupportedImage(this, uris.get(0))){
                            ToastUtil.show("已经为您过滤掉不支持的格式或已损坏的文件!");
                            return;
                        }

                        FileTypeUtil.copyToFile(this, uris.get(0), saveFile);
                        cropImage(resolveUri(saveFile));
                    }
                } else {
                    // 兼容处理
                    cropImage(data != null ? data.getData() : null);//选择图片
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // 读取裁剪结果并切片
                try {
                    // The crop is decoded from cropTempFile, the file is deleted, and the bitmap
                    // is then split. The pieces reach cropCallback. Any exception here only shows
                    // a toast.
                    File tempFile = cropTempFile;
                    LogUtil.log("tempFile:" + tempFile.getAbsoluteFile());
                    InputStream is = new FileInputStream(tempFile.getAbsoluteFile());
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // 删除临时文件
                    tempFile.delete();
                    // 设置 Bitmap
                    cropper.setSource(bitmap)
                            .setCallback(cropCallback)
                            .start();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.log("getMessage1:" + e.getMessage());
                    Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2036) {
            // 用户取消了选择
        } else {
            finish();
        }
    }

    // 用 UCrop 裁剪指定 Uri 的图片
    public final void cropImage(Uri uri) {
        // A null URI (for example, one resolveUri could not resolve) only shows a toast.
        if (uri == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            return;
        }
        int outputWidth, outputHeight;
        try {
            // The whole image is decoded only to read its width and height, then recycled. Those
            // dimensions go to the cropper's getMaxWidth and getMaxHeight.
            InputStream inputStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            if (inputStream != null) inputStream.close();
            outputHeight = bitmap.getHeight();
            outputWidth = bitmap.getWidth();
            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("getMessage:" + e.getMessage());
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            return;
        }
        File tempFile = cropTempFile;
        // Any leftover crop is removed before UCrop starts, so an old crop is never read back as
        // the new result.
        tempFile.delete();
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);  // 隐藏底部旋转和比例控件
        // 转换为Uri
        Uri destinationUri = Uri.fromFile(tempFile);
        // The crop box is locked to the cropper's aspect ratio, and the result size is capped by
        // the cropper's limits.
        UCrop.of(uri, destinationUri)
                .withAspectRatio(cropper.getAspectX(), cropper.getAspectY())
                .withMaxResultSize(cropper.getMaxWidth(outputWidth, outputHeight), cropper.getMaxHeight(outputWidth, outputHeight))
                .withOptions(options)
                .start(this);
    }

    // 计算图片文件大小（用于 Android 10+ 的 Uri）
    public final long getFileSize(Uri uri) {
        // Returns the stat size, clamped at 0 because getStatSize reports -1 when the size is
        // unknown. A null URI or any failure to open the descriptor also gives 0.
        if (uri == null) return 0;
        try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd != null) {
                return Math.max(pfd.getStatSize(), 0);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }



    // 将路径解析为 Uri
    public final Uri resolveUri(String pathOrUri) {
        // An empty string gives null. An existing, readable file path becomes a file URI, and
        // anything else is handed to FileTypeUtil.pathToUri.
        if (TextUtils.isEmpty(pathOrUri)) return null;
        // 优先按绝对路径可读性识别
        File f = new File(pathOrUri);
        if (f.exists() && f.canRead()) {
            return Uri.fromFile(f);
        }
        // 否则交给工具类解析
        return FileTypeUtil.pathToUri(this, pathOrUri);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the analytics session, paired with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
        LogUtil.log("进来了onResume:"+App.payStatus +"--"+SpUtil.getInstance().getString("isVip"));
        // The badge is hidden if either the in-memory vipStatus or the stored "isVip" preference
        // is "1". Because this runs on every resume, coming back from OpenVipActivity refreshes
        // it.
        if (App.payStatus.equals("1") || SpUtil.getInstance().getString("isVip").equals("1")){
            tvNineSaveVip.setVisibility(View.GONE);
        }else {
            tvNineSaveVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
