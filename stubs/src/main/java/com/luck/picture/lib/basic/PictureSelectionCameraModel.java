/*
 * Stand-in for PictureSelector's PictureSelectionCameraModel (com.luck.picture.lib.basic; the app's
 * fork of PictureSelector 3.x is not served). There is no camera here: forResultActivity hands back
 * the newest image on the device, as a photo just taken would be, through the activity's
 * onActivityResult (RESULT_OK, read with PictureSelector.obtainSelectorList), or RESULT_CANCELED when
 * the device holds no image. Only the members the app calls.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionCameraModel {

    private final Context context;

    PictureSelectionCameraModel(Context context) {
        this.context = context;
    }

    public void forResultActivity(int requestCode) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        List<File> images = DeviceImages.list(context);
        Intent data = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        if (!images.isEmpty()) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(images.get(0).getAbsolutePath());
            data.putStringArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, paths);
            resultCode = Activity.RESULT_OK;
        }
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, code, data));
    }

    /** Calls the activity's onActivityResult, as Android does when a started activity returns. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
