/*
 * Stand-in for the hby ad SDK's SplashListener (an outside ad network SDK, not served). Only the
 * members the app calls.
 */
package com.hby.adsdk.listener;

import com.hby.adsdk.extra.AdCarrier;
import com.hby.adsdk.main.ErrorMessage;

public interface SplashListener {

    void onAdLoaded(AdCarrier carrier);

    void onAdShow();

    void onAdExposure();

    void onAdTick(long millisUntilFinished);

    void onAdSkip();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(ErrorMessage error);
}
