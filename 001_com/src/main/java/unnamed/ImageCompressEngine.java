package unnamed;

import com.luck.picture.lib.engine.CompressFileEngine;

/**
 * The compress engine the app hands the image picker (long-image stitching, image to PDF). The
 * picker stand-in hands back the chosen files themselves, so the engine has no call to answer.
 */
public class ImageCompressEngine implements CompressFileEngine {
}
