/*
 * Stand-in for the Aliyun one-click login SDK's AuthUIControlClickListener (an outside sign-in
 * service, not served). Only the members the app calls.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
