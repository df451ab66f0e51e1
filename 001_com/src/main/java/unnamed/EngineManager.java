package unnamed;

import android.content.Context;

/**
 * Licence holder and starter of the on-device OCR engine that the start page sets up. The engine
 * (a native outside library) is not part of this build: initEngine reports it missing with a
 * non-zero code, which the start page only logs, and the engine stays uninitialized.
 */
public class EngineManager {
    public static final int ENGINE_MISSING = -1;

    private static String licenseKey = "";
    private static boolean initialized = false;

    public static void setLicenseKey(String key) {
        licenseKey = key == null ? "" : key;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static int initEngine(Context context) {
        LogUtil.log("OCR engine not available (licence " + (licenseKey.isEmpty() ? "unset" : "set") + ")");
        return ENGINE_MISSING;
    }
}
