/*
 * Stand-in for uCrop (com.yalantis.ucrop.UCrop), whose served build starts a crop screen on the old
 * support library that cannot run here. The stand-in crops for real without a screen: after start(),
 * on the main thread once the calling screen is up, it reads
 * the source image, cuts the largest centred part with the requested aspect ratio, scales it down
 * to the maximum result size, writes it to the destination Uri (PNG or WebP by the destination's
 * extension, JPEG otherwise) and then calls the activity's onActivityResult with REQUEST_CROP:
 * RESULT_OK and the output Uri, or RESULT_ERROR and the error. Only the members the app calls.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private static final int JPEG_QUALITY = 90;

    private final Uri source;
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxResultWidth;
    private int maxResultHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The crop's width : height (0 for either keeps the source's own ratio). */
    public UCrop withAspectRatio(float x, float y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    /** The largest width and height of the result, in pixels (0: no limit). */
    public UCrop withMaxResultSize(int width, int height) {
        maxResultWidth = width;
        maxResultHeight = height;
        return this;
    }

    /** Settings of the crop screen (the stand-in has no screen). */
    public UCrop withOptions(Options options) {
        return this;
    }

    /** Crops once the calling screen is up, as uCrop's own crop screen does after it opens. */
    public void start(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> cropAndReturn(activity));
    }

    private void cropAndReturn(Activity activity) {
        Intent data = new Intent();
        int resultCode;
        try {
            crop(activity.getContentResolver());
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            data.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, code, data));
    }

    private void crop(ContentResolver resolver) throws IOException {
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot read the image " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect cut = new Rect(0, 0, width, height);
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = aspectRatioX / aspectRatioY;
            if (width > height * ratio) {
                int cutWidth = Math.max(1, Math.round(height * ratio));
                cut.left = (width - cutWidth) / 2;
                cut.right = cut.left + cutWidth;
            } else {
                int cutHeight = Math.max(1, Math.round(width / ratio));
                cut.top = (height - cutHeight) / 2;
                cut.bottom = cut.top + cutHeight;
            }
        }
        float scale = 1f;
        if (maxResultWidth > 0) {
            scale = Math.min(scale, maxResultWidth / (float) cut.width());
        }
        if (maxResultHeight > 0) {
            scale = Math.min(scale, maxResultHeight / (float) cut.height());
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, cut.left, cut.top, cut.width(), cut.height());
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cut.width() * scale)),
                    Math.max(1, Math.round(cut.height() * scale)), true);
        }
        try (OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : resolver.openOutputStream(destination)) {
            if (out == null || !cropped.compress(compressFormat(), JPEG_QUALITY, out)) {
                throw new IOException("cannot write the crop to " + destination);
            }
        }
    }

    private Bitmap.CompressFormat compressFormat() {
        String path = destination.getPath() == null ? "" : destination.getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (path.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /** Calls the activity's onActivityResult, as Android does when the crop screen returns. */
    private static void deliver(Activity activity, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CROP, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Settings of the crop screen. */
    public static class Options {

        /** Hides the rotate and ratio controls under the crop area (the stand-in has no screen). */
        public void setHideBottomControls(boolean hide) {
        }
    }
}
