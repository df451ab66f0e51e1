package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Start-up step of App.onCreate: hands the Application to CommonUtils, which registers its activity
 * lifecycle tracker (activity stack, foreground state) with it.
 */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();

    private Class<?> applicationClass;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Class<?> applicationClass) {
        this.applicationClass = applicationClass;
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            CommonUtils.setApplication((Application) appContext);
        }
    }

    public Class<?> getApplicationClass() {
        return applicationClass;
    }
}
