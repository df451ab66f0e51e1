package unnamed;

import android.content.res.Resources;

import com.example.yinleme.zhuanzhuandashi.App;

/**
 * Converts dp to pixels with the display density, and reads dimension resources in pixels.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + (dp < 0 ? -0.5f : 0.5f));
    }

    public static int getDimen(int dimenRes) {
        return App.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }
}
