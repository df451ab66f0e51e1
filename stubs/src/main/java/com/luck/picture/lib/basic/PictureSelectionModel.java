/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib.basic; the app's fork of
 * PictureSelector 3.x is not served). The gallery picker's settings and its start. The stand-in shows
 * no grid to choose from: forResult picks the newest images on the device (from MediaStore or the
 * public Pictures and DCIM folders) that pass the filters, one in single mode and up to the maximum
 * in multiple mode, and hands them to the listener on the main thread (onCancel when none passes).
 * Only the members the app calls.
 */
package com.luck.picture.lib.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureSelectionModel {

    private final Context context;
    private final int chooseMode;
    private int selectionMode = SelectModeConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private long selectMaxFileSize;
    private boolean gif;
    private boolean webp = true;
    private final List<String> queryOnlyMimeTypes = new ArrayList<>();

    PictureSelectionModel(Context context, int chooseMode) {
        this.context = context;
        this.chooseMode = chooseMode;
    }

    /** SelectModeConfig.SINGLE (one image) or MULTIPLE (up to setMaxSelectNum). */
    public PictureSelectionModel setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Files larger than this many bytes are left out (0: no limit). */
    public PictureSelectionModel setSelectMaxFileSize(long maxFileSize) {
        this.selectMaxFileSize = maxFileSize;
        return this;
    }

    /** Whether GIF images are listed (not by default). */
    public PictureSelectionModel isGif(boolean isGif) {
        this.gif = isGif;
        return this;
    }

    /** Whether WebP images are listed (by default). */
    public PictureSelectionModel isWebp(boolean isWebp) {
        this.webp = isWebp;
        return this;
    }

    /** Lists only images of these MIME types; no types, or only empty ones, lists all. */
    public PictureSelectionModel setQueryOnlyMimeType(String... mimeTypes) {
        queryOnlyMimeTypes.clear();
        for (String mimeType : mimeTypes) {
            if (mimeType != null && !mimeType.isEmpty()) {
                queryOnlyMimeTypes.add(mimeType);
            }
        }
        return this;
    }

    /** A camera tile in the grid (the stand-in shows no grid). */
    public PictureSelectionModel isDisplayCamera(boolean isDisplayCamera) {
        return this;
    }

    /** Tapping a tile opens a preview (the stand-in shows no grid). */
    public PictureSelectionModel isPreviewImage(boolean isPreviewImage) {
        return this;
    }

    /** In single mode, the first tap returns at once (the stand-in always returns at once). */
    public PictureSelectionModel isDirectReturnSingle(boolean isDirectReturn) {
        return this;
    }

    /** Selecting by sliding over tiles (the stand-in shows no grid). */
    public PictureSelectionModel isFastSlidingSelect(boolean isFastSlidingSelect) {
        return this;
    }

    /** The fork's switch for long images in the grid's preview (the stand-in shows no grid). */
    public PictureSelectionModel isLongIange(boolean isLongImage) {
        return this;
    }

    /** The loader for the grid's thumbnails (the stand-in shows no grid). */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        return this;
    }

    /** The compressor for picked images; the app reads the originals' paths, which stay as picked. */
    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        int limit = selectionMode == SelectModeConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
        if (chooseMode == SelectMimeType.ofImage()) {
            for (File file : DeviceImages.list(context)) {
                if (result.size() >= limit) {
                    break;
                }
                if (accepts(file)) {
                    result.add(PictureSelector.toLocalMedia(file.getAbsolutePath()));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        });
    }

    private boolean accepts(File file) {
        String mimeType = DeviceImages.mimeType(file);
        if (mimeType == null
                || (!gif && mimeType.equals("image/gif"))
                || (!webp && mimeType.equals("image/webp"))
                || (selectMaxFileSize > 0 && file.length() > selectMaxFileSize)) {
            return false;
        }
        return queryOnlyMimeTypes.isEmpty() || queryOnlyMimeTypes.contains(mimeType);
    }
}
