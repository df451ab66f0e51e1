/*
 * Stand-in for PictureSelector (com.luck.picture.lib.basic.PictureSelector; the app's fork of
 * PictureSelector 3.x is not served). Entry point of the picker: openGallery picks images from the
 * device's picture folders, openCamera hands back a photo through onActivityResult, and
 * obtainSelectorList reads such a result. Only the members the app calls.
 */
package com.luck.picture.lib.basic;

import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The result intent's extra that holds the picked files' paths. */
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Context context;

    private PictureSelector(Context context) {
        this.context = context;
    }

    public static PictureSelector create(Context context) {
        return new PictureSelector(context);
    }

    /** A picker for media of chooseMode (see SelectMimeType); set it up, then call forResult. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(context, chooseMode);
    }

    /** A camera for media of chooseMode; forResultActivity delivers its photo. */
    public PictureSelectionCameraModel openCamera(int chooseMode) {
        return new PictureSelectionCameraModel(context);
    }

    /** The media in a picker's or camera's result intent (empty for none). */
    public static ArrayList<LocalMedia> obtainSelectorList(Intent data) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION);
        if (paths != null) {
            for (String path : paths) {
                result.add(toLocalMedia(path));
            }
        }
        return result;
    }

    static LocalMedia toLocalMedia(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        return media;
    }
}
