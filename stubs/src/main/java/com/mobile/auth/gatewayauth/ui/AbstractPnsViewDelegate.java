/*
 * Stand-in for the Aliyun one-click login SDK's AbstractPnsViewDelegate (an outside sign-in
 * service, not served): the app's hook into the carrier's login page. This stand-in never builds
 * that page (one-click login is reported unavailable), so onViewCreated is never called and there is
 * no page view to search. Only the members the app calls.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    /** Looks a view up in the login page (not the host activity); the page never exists here. */
    public View findViewById(int id) {
        return null;
    }
}
