/*
 * Stand-in for PictureSelector's SelectModeConfig (com.luck.picture.lib.config): one pick or several.
 */
package com.luck.picture.lib.config;

public final class SelectModeConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private SelectModeConfig() {
    }
}
