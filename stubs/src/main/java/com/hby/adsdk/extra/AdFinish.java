/*
 * Stand-in for the hby ad SDK's AdFinish (an outside ad network SDK, not served): the handle of an
 * ad request. onDestroy drops a request whose answer has not been delivered yet. Only the members
 * the app calls.
 */
package com.hby.adsdk.extra;

import android.os.Handler;

public class AdFinish {

    private final Handler handler;
    private final Runnable pendingAnswer;

    public AdFinish(Handler handler, Runnable pendingAnswer) {
        this.handler = handler;
        this.pendingAnswer = pendingAnswer;
    }

    public void onDestroy() {
        handler.removeCallbacks(pendingAnswer);
    }
}
