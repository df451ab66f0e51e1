/*
 * Stand-in for Bugly's CrashReport (an outside crash-reporting service: its AAR ships a native
 * library and uploads reports to its servers). Plain stand-in that lets the project's code run:
 * crashes stay with the platform's own handler and no report leaves the device. Only the members
 * the app calls.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

public class CrashReport {

    public static class UserStrategy extends BuglyStrategy {

        public UserStrategy(Context context) {
        }
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setDeviceId(Context context, String deviceId) {
    }
}
