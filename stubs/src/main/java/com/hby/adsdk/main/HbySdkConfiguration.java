/*
 * Stand-in for the hby ad SDK's HbySdkConfiguration (an outside ad network SDK, not served). The
 * stand-in loads no ads, so the settings are not kept. Only the members the app calls.
 */
package com.hby.adsdk.main;

public class HbySdkConfiguration {

    public HbySdkConfiguration(Builder builder) {
    }

    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setCustomController(HbyCustomController controller) {
            return this;
        }
    }
}
