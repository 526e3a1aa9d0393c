package jp.co.obbenia.shuttersetting;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: holds the application context for code that has no other.
 */
public class ShutterSettingApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
