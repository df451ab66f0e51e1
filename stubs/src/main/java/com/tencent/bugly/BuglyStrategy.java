/*
 * Stand-in for Bugly's BuglyStrategy (the report settings of an outside crash-reporting service
 * whose AAR ships a native library and uploads to its servers). Plain stand-in that lets the
 * project's code run: no report is ever sent, so the settings are not kept. Only the members the
 * app calls.
 */
package com.tencent.bugly;

public class BuglyStrategy {

    public BuglyStrategy setAppChannel(String appChannel) {
        return this;
    }

    public BuglyStrategy setAppVersion(String appVersion) {
        return this;
    }

    public BuglyStrategy setAppPackageName(String appPackageName) {
        return this;
    }
}
