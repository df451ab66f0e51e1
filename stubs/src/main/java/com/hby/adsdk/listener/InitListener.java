/*
 * Stand-in for the hby ad SDK's InitListener (an outside ad network SDK, not served). Only the
 * members the app calls.
 */
package com.hby.adsdk.listener;

public interface InitListener {

    void onSuccess();

    void onFailed(int code, String msg);
}
