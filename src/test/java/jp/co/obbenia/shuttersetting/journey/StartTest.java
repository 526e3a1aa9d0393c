/*
 * Robolectric tests of the splash screen's navigation. A first launch goes to
 * ConfigurationActivity after two seconds, while a stored start-up count of 1 sends the splash to
 * SensorListActivity instead. The last two tests swap the Play Core update factory for a shadow
 * that reports an available update, so the splash raises its confirm dialog before leaving. They
 * then check where the dialog's OK button leads, both with and without an app that can open the
 * store link.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import jp.co.obbenia.shuttersetting.presentation.configuration.ConfigurationActivity;
import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;
import jp.co.obbenia.shuttersetting.presentation.splash.SplashActivity;

/** The app's start: the splash screen, its two seconds and its update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The store's answer in the update tests: the library's own fake, with an update available. */
    @Implements(AppUpdateManagerFactory.class)
    public static class StoreWithUpdate {
        /**
         * Robolectric runs this in place of the real static factory method. Every create call the
         * app makes in these tests therefore gets a fake manager instead of contacting the store.
         */
        @Implementation
        protected static AppUpdateManager create(Context context) {
            FakeAppUpdateManager manager = new FakeAppUpdateManager(context);
            // The argument is the version code that the fake reports as available.
            manager.setUpdateAvailable(2);
            return manager;
        }
    }

    @Test
    public void firstLaunchGoesFromSplashToConfiguration() {
        SplashActivity splash = Journey.start(SplashActivity.class, null);
        // Peeking leaves any queued intent in place. An empty queue here shows that the splash
        // does not navigate at once.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Journey.pass(2000);
        Journey.follow(splash, ConfigurationActivity.class);
    }

    @Test
    public void laterLaunchGoesFromSplashToSensorList() {
        // commit() writes synchronously, so the count is stored before the splash reads it at
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE)
                .edit().putInt("startUpCount", 1).commit();
        SplashActivity splash = Journey.start(SplashActivity.class, null);
        Journey.pass(2000);
        // getNextStartedActivity removes the intent it returns, unlike the peek used in the first
        // test.
        assertEquals(SensorListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The Play Core package must be listed as instrumented. Without it, Robolectric does not apply
     * the factory shadow to that library's classes.
     */
    @Test
    @Config(shadows = StoreWithUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void availableUpdateRaisesTheDialogAndOkOpensTheStore() {
        SplashActivity splash = Journey.start(SplashActivity.class, null);
        Journey.pass(3000);
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("UPDATE_CONFIRM_DIALOG_TAG"));
        // While the dialog is showing, the splash starts nothing.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Journey.press(splash, "UPDATE_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(splash).getNextStartedActivity();
        // OK opens the store page for this app's own package.
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
    }

    @Test
    @Config(shadows = StoreWithUpdate.class, instrumentedPackages = "com.google.android.play.core.appupdate")
    public void withNoStoreAppTheSplashScreenStillTakesTouches() {
        // With activity checks on, a started intent that no activity resolves throws
        // ActivityNotFoundException, as it would on a device with no store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashActivity splash = Journey.start(SplashActivity.class, null);
        Journey.pass(3000);
        Journey.press(splash, "UPDATE_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        // Even when the store cannot be opened, the splash must not stay with touches blocked.
        assertFalse(splash.touchBlocked);
    }
}
