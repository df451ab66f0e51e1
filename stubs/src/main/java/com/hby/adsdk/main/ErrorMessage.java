/*
 * Stand-in for the hby ad SDK's ErrorMessage (an outside ad network SDK, not served): why an ad did
 * not load. Only the members the app calls.
 */
package com.hby.adsdk.main;

public class ErrorMessage {

    private final String errorMessage;

    public ErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
