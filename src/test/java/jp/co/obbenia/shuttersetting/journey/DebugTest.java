/*
 * Drives the debug screen end to end under Robolectric. Each test logs in to a fresh
 * SensorStandIn, opens the debug screen from main, and checks what reaches the sensor and how main
 * comes back after the screen closes. The debug() helper needs main to exist first, so the order
 * of the two fields matters.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.debug.DebugActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import standin.SensorStandIn;

/** The debug screen, opened by five taps on the version in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DebugTest {

    /**
     * Created before main on purpose: sensorInRange resets the app's singletons before mainScreen
     * logs in. JUnit builds a new instance for each test, so every test starts from a new login.
     */
    final SensorStandIn sensor = Journey.sensorInRange();
    final MainActivity main = Journey.mainScreen(sensor);

    DebugActivity debug() {
        // All five taps are needed. If DebugActivity is not the next activity main started, follow
        // throws an AssertionError.
        for (int tap = 0; tap < 5; tap++) {
            main.findViewById(R.id.ver_name).performClick();
        }
        return Journey.follow(main, DebugActivity.class);
    }

    @Test
    public void chosenCommandIsWrittenAndItsSixteenValuesRead() {
        DebugActivity debug = debug();
        debug.findViewById(R.id.command_select).performClick();
        // Lets the looper commit the picker dialog so that the tag lookup below can find it.
        Journey.pass(200);
        assertNotNull(debug.getSupportFragmentManager().findFragmentByTag("SELECT_COMMAND_DIALOG_TAG"));
        // Hands the picker's result straight to the activity instead of tapping inside the dialog.
        debug.onPickerPositiveClick("SELECT_COMMAND_DIALOG_TAG", "3", "0", null);
        debug.findViewById(R.id.reload_btn).performClick();
        // The values arrive asynchronously, so this waits on index 15, the last of the sixteen
        // views. The first view is checked only after the last one has filled.
        Journey.until(() -> "00315".equals(debug.valueViews.get(15).getText().toString()));
        assertEquals(3, sensor.debugCommand);
        assertEquals("00300", debug.valueViews.get(0).getText().toString());
    }

    @Test
    public void rssiToggleRestartsTheMainScreenOnTheSameTab() {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        Journey.pass(300);
        DebugActivity debug = debug();
        ((SwitchCompat) debug.findViewById(R.id.rssi_switch)).setChecked(true);
        shadowOf(debug).clickMenuItem(R.id.close);
        // Robolectric does not pass results between activities by itself. Main is given the debug
        // screen's result code and intent, together with the intent main started it with.
        shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivityForResult().intent,
                shadowOf(debug).getResultCode(), shadowOf(debug).getResultIntent());
        Journey.pass(200);
        // Main answers by starting a new MainActivity. The tab set to 3 before the debug screen
        // opened must survive that restart.
        MainActivity restarted = Journey.follow(main, MainActivity.class);
        assertEquals(3, ((ViewPager) restarted.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
