/*
 * Part of the PictureSelector stand-in (com.luck.picture.lib.basic): lists the images on the device,
 * newest first, from MediaStore, or, where MediaStore lists none, from the public Pictures and DCIM
 * folders.
 */
package com.luck.picture.lib.basic;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class DeviceImages {

    private DeviceImages() {
    }

    /** Image files on the device, newest first. */
    static List<File> list(Context context) {
        List<File> images = fromMediaStore(context);
        if (images.isEmpty()) {
            for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
                collect(Environment.getExternalStoragePublicDirectory(folder), images);
            }
            Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        }
        return images;
    }

    /** The MIME type told by the file's extension, or null for a file that is no image. */
    static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
            case "heic":
            case "heif":
            case "tiff":
                return "image/" + extension;
            case "tif":
                return "image/tiff";
            case "ico":
                return "image/x-icon";
            default:
                return null;
        }
    }

    private static List<File> fromMediaStore(Context context) {
        List<File> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(new File(path));
                }
            }
        } catch (RuntimeException e) {
            // No media provider (or no permission to read it): the folders are scanned instead.
            images.clear();
        }
        return images;
    }

    private static void collect(File folder, List<File> images) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, images);
            } else if (mimeType(file) != null) {
                images.add(file);
            }
        }
    }
}
