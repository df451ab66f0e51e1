package unnamed;

import android.util.Log;

/** Listener for the answer of a QQ share or login started from the app (see DataHolder). */
public class ResultListener {
    private static final String TAG = "ResultListener";

    public void onComplete(Object response) {
        Log.d(TAG, "complete: " + response);
    }

    public void onError(String message) {
        Log.d(TAG, "error: " + message);
    }

    public void onCancel() {
        Log.d(TAG, "cancel");
    }
}
