/*
 * Stand-in for the Umeng common SDK's UMConfigure (an outside analytics service that is not served
 * and would report to its servers). Plain stand-in that lets the project's code run: nothing is set
 * up and nothing is sent. Only the members the app calls.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
