package unnamed;

/**
 * Launch hook the start page calls at the end of onCreate: notes the app start in the log.
 */
public class LaunchHelper {
    public static void onLaunch() {
        LogUtil.log("app launched");
    }
}
