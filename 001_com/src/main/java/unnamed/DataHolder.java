package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the QQ open SDK entry object (the SDK is not served and QQ is not installed here):
 * it holds the app id, context and file-provider authority the app registers, and answers every
 * QQ result as cancelled, as the SDK does when QQ did not return a result.
 */
public class DataHolder {
    /** Request code of QQ share and login results. */
    public static final int REQUEST_CODE = 10103;

    private static DataHolder instance;

    private final String appId;
    private final Context context;
    private final String authority;

    private DataHolder(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context.getApplicationContext();
        this.authority = authority;
    }

    public static synchronized DataHolder createInstance(String appId, Context context, String authority) {
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new DataHolder(appId, context, authority);
        }
        return instance;
    }

    /** Hands a QQ result to the listener; returns false when the request code is not QQ's. */
    public static boolean handleResultData(int requestCode, int resultCode, Intent data, ResultListener listener) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAuthority() {
        return authority;
    }
}
