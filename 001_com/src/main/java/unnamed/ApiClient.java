package unnamed;

import com.example.yinleme.qntpzh.R;
import com.example.yinleme.zhuanzhuandashi.App;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's API client: one {@link ApiService} built with Retrofit (Gson, RxJava 3 Observables) on the
 * OkHttp client that the start page hands to {@link App#setServiceConfig}. The base URL is the string
 * resource {@code api_base_url} (the system property of the same name takes its place when set).
 */
public class ApiClient {

    private static ApiService service;

    public static synchronized ApiService getService() {
        if (service == null) {
            ServiceConfig config = App.getInstance().serviceConfig;
            if (config == null) {
                config = new ServiceConfig.Builder()
                        .addInterceptor(new HttpInterceptor())
                        .connectTimeout(20L, TimeUnit.SECONDS)
                        .readTimeout(20L, TimeUnit.SECONDS)
                        .writeTimeout(20L, TimeUnit.SECONDS)
                        .build();
            }
            service = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(config.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public static String getBaseUrl() {
        String url = System.getProperty("api_base_url");
        if (url == null || url.isEmpty()) {
            url = App.getInstance().getString(R.string.api_base_url);
        }
        return url;
    }
}
