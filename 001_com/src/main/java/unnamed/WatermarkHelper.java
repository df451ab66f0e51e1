package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws a watermark picture onto a copy of a picture.
 */
public class WatermarkHelper {

    /**
     * The watermark in the bottom right corner, inset by a fortieth of the picture's width.
     */
    public static Bitmap addWatermark(Bitmap source, Bitmap watermark) {
        int inset = source.getWidth() / 40;
        return draw(source, watermark,
                source.getWidth() - watermark.getWidth() - inset,
                source.getHeight() - watermark.getHeight() - inset);
    }

    /**
     * The watermark at the top left, paddingLeft and paddingTop dp from the edges.
     */
    public static Bitmap addWatermark(Context context, Bitmap source, Bitmap watermark, int paddingLeft, int paddingTop) {
        float density = context.getResources().getDisplayMetrics().density;
        return draw(source, watermark, paddingLeft * density, paddingTop * density);
    }

    private static Bitmap draw(Bitmap source, Bitmap watermark, float left, float top) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(watermark, left, top, null);
        return result;
    }
}
