/*
 * Stand-in for the Aliyun one-click login SDK's TokenResultListener (an outside sign-in service
 * that asks the carrier through the SIM; vendor AAR, not served). Only the members the app calls.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
