/*
 * Stand-in for the Aliyun one-click login SDK's AuthRegisterXmlConfig (an outside sign-in service,
 * not served): a custom layout for the carrier's login page. That page is never shown by this
 * stand-in, so the layout is not kept. Only the members the app calls.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    public static class Builder {

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
