/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (an outside analytics service that is not
 * served and would report to its servers). Plain stand-in that lets the project's code run: events
 * and page sessions are accepted and sent nowhere. Only the members the app calls.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /** How pages are collected; the app only chooses AUTO. */
    public enum PageMode {
        AUTO
    }

    public static void onEvent(Context context, String eventId) {
    }

    /** The app passes both HashMap&lt;String, Object&gt; (Java) and HashMap&lt;String, String&gt; (Kotlin). */
    public static void onEvent(Context context, String eventId, Map<String, ?> attributes) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
