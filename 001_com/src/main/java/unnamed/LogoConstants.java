package unnamed;

import com.example.yinleme.qntpzh.R;

/**
 * Drawables of the app's logo and launch screen.
 */
public class LogoConstants {

    public static final Integer LOGO = R.drawable.app_logo;
    public static final Integer LOGO2 = R.drawable.app_logo;
    public static final Integer ABOUT = R.drawable.app_logo;
    public static final Integer LAUNCH = R.drawable.launch_bg;
}
