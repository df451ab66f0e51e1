package unnamed;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Hands the image picker the app's thumbnail loader. The picker here (a stand-in) draws no
 * thumbnail grid and asks the engine for nothing, so one shared engine serves every picker.
 */
public class ImageEngineFactory {

    private static final ImageEngine ENGINE = new ImageEngine() {
    };

    public static ImageEngine create() {
        return ENGINE;
    }
}
