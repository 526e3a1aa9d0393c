/*
 * Walks the app from its launcher activity through up to ten started activities. For each one it
 * builds the activity with Robolectric, idles the main looper, saves a screenshot, and takes the
 * intent of the next started activity. Permissions are granted and the sensor installed before the
 * first activity, so start-up sees both.
 */
package jp.co.obbenia.shuttersetting;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jp.co.obbenia.shuttersetting.journey.Journey;
import standin.SensorStandIn;

/**
 * Starts the app under Robolectric the way a launcher would: resolves the manifest's launcher
 * activity, lets the main looper run, follows each activity that the app starts and saves a PNG
 * of each screen under target/screens/; the stand-in sensor of stubs/sensor is in range. Not named
 * like a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The user has granted Bluetooth and location, and the stand-in sensor is in range.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        new SensorStandIn().install(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Sets an explicit component, so getComponent is non-null for the first Class.forName.
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        File dir = new File("target/screens");
        // Stops after ten screens, or when an activity starts no other, because
        // getNextStartedActivity then returns null.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the activity through create, start, post-create, resume and visible
            // before the screenshot.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Half a second of main-looper time lets posted work, such as handler posts, run
            // before the screenshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The screen number prefixes the name; the first screen is saved as
            // 1-SplashActivity.png.
            File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            Journey.save(activity, png);
            System.out.println("screen: " + png);
            // Three more seconds let delayed work fire, so an activity started after a delay is
            // still recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
