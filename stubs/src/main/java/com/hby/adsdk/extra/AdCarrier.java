/*
 * Stand-in for the hby ad SDK's AdCarrier (an outside ad network SDK, not served): a loaded ad. The
 * stand-in never loads one, so nothing implements this. Only the members the app calls.
 */
package com.hby.adsdk.extra;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdCarrier {

    int getEcpm();

    void showAd(ViewGroup container, Activity activity);

    void onPause();

    void onResume();
}
