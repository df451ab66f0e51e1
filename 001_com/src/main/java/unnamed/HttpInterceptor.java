package unnamed;

import com.blankj.utilcode.util.AppUtils;
import com.example.yinleme.zhuanzhuandashi.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds what every request of the app carries: the stored login token (empty for guests), the channel,
 * the app's version name and package name, and the platform.
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("token", orEmpty(SpUtil.getInstance().getString("token")))
                .header("channel", orEmpty(App.getInstance().getOrderIdOrDefault()))
                .header("version", orEmpty(AppUtils.getAppVersionName()))
                .header("package", orEmpty(AppUtils.getAppPackageName()))
                .header("platform", "android")
                .build();
        return chain.proceed(request);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
