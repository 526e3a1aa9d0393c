/*
 * Sets a static application context on creation and keeps one shared list of settings models for
 * the whole process.
 */
package jp.co.obbenia.shuttersetting;

import android.app.Application;
import android.content.Context;

import app.device.common.SettingsMenu;
import app.device.explorer.ExplorerAsModel;
import app.device.explorer.ExplorerEuModel;
import app.device.explorer.Oam7000Model;
import app.device.explorer.UsSettingMenu;
import app.device.helios.Helios2AModel;
import app.device.helios.Helios2TModel;

import java.util.Arrays;
import java.util.List;

/**
 * The app's Application: holds the application context for code that has no other, and every
 * device model the app supports, in DeviceModel order.
 */
public class ShutterSettingApplication extends Application {

    /**
     * Null until onCreate runs. It holds the application context, not an activity, so it stays
     * valid across screens.
     */
    public static Context context;

    /**
     * Built once when the class loads. Both Helios models are given null, and Arrays.asList makes
     * the list fixed in size.
     */
    public static final List<SettingsMenu> modules = Arrays.asList(
            new ExplorerEuModel(),
            new Oam7000Model(),
            new UsSettingMenu(),
            new ExplorerAsModel(),
            new Helios2TModel(null),
            new Helios2AModel(null));

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
