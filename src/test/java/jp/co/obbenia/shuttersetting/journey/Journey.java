/*
 * Shared driver for the journey tests. It resets the app's singletons and returns a SensorStandIn,
 * advances Robolectric's main looper while letting real background threads run, and starts
 * activities as Android would when one screen opens another. Every activity started through start
 * is recorded with its controller, so tests can later move it through the lifecycle. follow
 * consumes the next started intent and starts it, which chains screens from login to site to main.
 * Waits fail with an AssertionError instead of hanging.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ble.GattManager;
import app.core.KeyIndexedMap;
import app.core.state.SharedState;
import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.device.state.FlagState;
import app.settings.item.SettingCategory;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.login.LoginActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import jp.co.obbenia.shuttersetting.presentation.on_site.OnSiteActivity;
import standin.SensorStandIn;

/** Test helpers: the user's permissions, the stand-in sensor, and time passing. */
public final class Journey {

    /**
     * Cleared in sensorInRange so activities from an earlier test are dropped. lifecycle returns
     * null for any activity not started through start.
     */
    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    private Journey() {
    }

    /**
     * The stand-in sensor in range, with the user's Bluetooth and location permissions granted.
     * The app's singletons outlive a test in the same JVM, so the connection and its state start
     * fresh here, as they do in a new app process.
     */
    public static SensorStandIn sensorInRange() {
        // Each singleton is replaced with a new object, not cleared, so objects held by activities
        // from an earlier test keep the old ones.
        GattManager.instance = new GattManager();
        SharedState.INSTANCE = new SharedState();
        DeviceState.instance = new DeviceState();
        controllers.clear();
        FlagState.instance = new FlagState();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Tests set fields on the returned sensor before calling mainScreen.
        return new SensorStandIn().install(app);
    }

    /**
     * Lets the main looper run for the given time in small steps, with real pauses of a fifth of
     * each step, so that the app's background threads (BLE requests, scan list updates) keep pace
     * with it.
     */
    public static void pass(long millis) {
        // Runs ceil(millis / 50) steps. For example, pass(120) runs three steps, which is 150 ms
        // of looper time, and pass(0) runs none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs any tasks already due, so callers see the effects of the last step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds of real time: the
     * app's BLE chain waits in real time on its own threads (discovery, request latches).
     */
    public static void until(BooleanSupplier condition) {
        // Wall-clock deadline, checked only after the condition fails, so a condition that already
        // holds returns without advancing the looper.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Each round advances 100 ms of looper time in two steps, then checks the condition
            // again on the test thread.
            pass(100);
        }
    }

    /** Runs the main looper until the activity has started another one. */
    public static void untilStarted(Activity from) {
        // peek leaves the intent in place for a later follow to take.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Logs in to the stand-in, confirms the site as it is, and returns the main screen. */
    public static MainActivity mainScreen(SensorStandIn sensor) {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("INTENT_EXTRA_KEY_DEVICE_ADDRESS", SensorStandIn.ADDRESS)
                .putExtra("INTENT_EXTRA_KEY_DEVICE_LOCAL_NAME", sensor.name);
        LoginActivity activity = start(LoginActivity.class, login);
        // Waits for GattManager's request map to be set before typing, then allows a further
        // second of looper time for the login screen.
        until(() -> GattManager.instance.requestMap != null);
        pass(1000);
        ((EditText) activity.findViewById(R.id.login_password)).setText(sensor.password);
        activity.findViewById(R.id.login_btn).performClick();
        // Login succeeds when the site screen starts; if it never starts, this fails after 20
        // seconds.
        untilStarted(activity);
        OnSiteActivity site = follow(activity, OnSiteActivity.class);
        // The finish menu item is what leads on to main.
        shadowOf(site).clickMenuItem(R.id.finish);
        untilStarted(site);
        MainActivity main = follow(site, MainActivity.class);
        // Gives main a second of looper time before returning it.
        pass(1000);
        return main;
    }

    /** The fragment of the given type that the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches only fragments added to the activity's own manager, not child fragments, and
        // returns the first match in the manager's order.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a setting item, in whichever of a tab's groups holds it. */
    @SuppressWarnings("unchecked")
    public static <T> T row(KeyIndexedMap<SettingGroup, SettingCategory> groups, SettingItem item) {
        for (SettingCategory group : groups.values()) {
            // The first group holding the item wins. The cast to T is unchecked, so a wrong type
            // surfaces as a ClassCastException where the caller uses the value.
            if (group.entries.get(item) != null) {
                return (T) group.entries.get(item);
            }
        }
        throw new AssertionError("no row " + item);
    }

    /** The label of a drawer entry. */
    public static TextView drawerEntry(Activity activity, int id) {
        // Assumes the entry's first child is its label TextView.
        return (TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    /** Presses a button of the app's alert dialog with the given tag. */
    public static void press(FragmentActivity activity, String tag, int which) {
        // Lets the dialog's fragment transaction run so the tag lookup can find it.
        pass(200);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (dialog == null) {
            throw new AssertionError("no dialog " + tag);
        }
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
        // which is one of DialogInterface's BUTTON_ constants. This pause lets the click's effects
        // run before the caller checks them.
        pass(200);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        // Half a second of looper time lets the screen do its first loads before the caller uses
        // it.
        pass(500);
        String screens = System.getProperty("screens");
        if (screens != null) {
            // One file per activity class, so a later start of the same screen overwrites the
            // earlier picture.
            save(activity, new File(screens, type.getSimpleName() + ".png"));
        }
        return activity;
    }

    /**
     * Saves a PNG of the screen. The tests do it when they run with -Dscreens=DIR and
     * -Drobolectric.graphicsMode=NATIVE, as the README shows; StartApp always does.
     */
    public static void save(Activity activity, File file) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 by 1920 layout gives every picture the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument does not affect PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The controller of an activity that the test started, to move it through the lifecycle as
     * Android does when another screen covers it or it finishes.
     */
    public static ActivityController<?> lifecycle(Activity activity) {
        return controllers.get(activity);
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent, so each started activity can be followed only
        // once. A null intent gives the message "got null".
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }
}
