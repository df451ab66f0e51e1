package unnamed;

import android.os.Environment;

/**
 * The root of the device's shared storage, under which the app keeps its folders.
 */
public class StorageUtil {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
