/*
 * Stand-in for the hby ad SDK's HbyCustomController (an outside ad network SDK, not served): the
 * app's answers on what device data the SDK may read. Only the members the app calls.
 */
package com.hby.adsdk.main;

public interface HbyCustomController {

    boolean hbyCanGetAppList();

    boolean hbyCanGetLocationInfo();

    boolean hbyCanUseDeviceInfo();

    boolean hbyCanUseMacAddress();
}
