package unnamed;

import android.text.TextUtils;

import com.example.yinleme.zhuanzhuandashi.App;

/**
 * The signed-in user as the login flows store it in the settings: token under "token", user id
 * under "userid", and the member state ("1" for a member) under "isVip".
 */
public class UserSettings {

    public static String getToken() {
        return SpUtil.getInstance().getString("token");
    }

    public static void setToken(String token) {
        SpUtil.getInstance().putString("token", token);
    }

    public static String getUserId() {
        return SpUtil.getInstance().getString("userid");
    }

    public static void setUserId(String userId) {
        SpUtil.getInstance().putString("userid", userId);
    }

    public static void setVipState(String state) {
        SpUtil.getInstance().putString("isVip", state);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Keeps the member package's expiry (epoch seconds, "" taken as 0) and name under the keys
     * the sign-out resets: the package name plus "vipTime" and "vipName".
     */
    public static void saveVipInfo(String expireTime, String name) {
        String prefix = App.getInstance().getPackageName();
        SpUtil.getInstance().putLong(prefix + "vipTime", TextUtils.isEmpty(expireTime) ? 0L : Long.parseLong(expireTime));
        SpUtil.getInstance().putString(prefix + "vipName", name);
    }

    public static boolean isVip() {
        return "1".equals(SpUtil.getInstance().getString("isVip"));
    }
}
