package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.GattManager;
import app.device.common.MainTab;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.presentation.status.StatusFragment;
import app.presentation.status.StatusPresenter;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.error_history.ErrorHistoryActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import standin.SensorStandIn;

/** The status tab: live detection with its sounds, installation support and the error history. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    /**
     * JUnit creates a new test instance for each method, so every test gets its own sensor.
     */
    final SensorStandIn sensor = Journey.sensorInRange();
    /**
     * This is only set by status(), which must run before any use of it.
     */
    MainActivity main;

    StatusFragment status() {
        main = Journey.mainScreen(sensor);
        return Journey.fragment(main, StatusFragment.class);
    }

    /**
     * The return type is inferred at the call site, so callers pass the row straight to presenter
     * methods without a cast.
     */
    static <T> T row(SettingItem item) {
        return Journey.row(DeviceState.instance.areaState.get(MainTab.STATUS), item);
    }

    @Test
    public void detectionSoundPlaysWhileItsAreaDetectsAndItsSwitchIsOn() {
        StatusFragment status = status();
        StatusPresenter presenter = (StatusPresenter) status.presenter;
        // The clicks and detections below are sent only once exactly one notification callback is
        // registered.
        Journey.until(() -> GattManager.instance.notifyCallbacks.size() == 1);
        // The switch row of the settings list.
        ((View) status.itemViews.get(SettingItem.STATUS_DETECTION_SOUND_MICROWAVE_AREA)).findViewById(R.id.root).performClick();
        // Clicking the switch row is what sets this flag.
        assertTrue(presenter.mwAreaDetected);
        sensor.airArea = 1;
        sensor.notifyDetection();
        Journey.pass(200);
        // Only the microwave sound is switched on, and only the air area detects.
        assertEquals(0, presenter.areaSwitches.get(0).streamId);
        // A stream id of 0 means no sound is playing. Switch 0 is the microwave one, as the
        // assertions below show.
        assertEquals(0, presenter.areaSwitches.get(1).streamId);

        sensor.mwArea = 1;
        sensor.notifyDetection();
        Journey.pass(200);
        // The microwave sound starts only now, when its area detects while its switch is on.
        assertNotEquals(0, presenter.areaSwitches.get(0).streamId);
        assertTrue(shadowOf(presenter.areaSwitches.get(0).soundPool).wasResourcePlayed(R.raw.detection_sound_area_mw));

        sensor.mwArea = 0;
        sensor.notifyDetection();
        Journey.pass(200);
        // Clearing the microwave area stops the sound again.
        assertEquals(0, presenter.areaSwitches.get(0).streamId);
    }

    @Test
    public void aClosedStatusTabTakesNoLateListenerOrError() {
        StatusFragment status = status();
        StatusPresenter presenter = (StatusPresenter) status.presenter;
        Journey.until(() -> GattManager.instance.notifyCallbacks.size() == 1);
        // Refreshed twice and closed before the sensor answers.
        status.refresh();
        status.refresh();
        // commitNow removes the fragment synchronously, so the wait below runs with the tab
        // already gone.
        main.getSupportFragmentManager().beginTransaction().remove(status).commitNow();
        Journey.pass(1000);
        // An empty list shows that closing the tab unregistered its listener, even after two
        // refreshes.
        assertEquals(0, GattManager.instance.notifyCallbacks.size());
        // A late send error on the closed tab shows nothing, and does not throw.
        presenter.showSendError();
    }

    @Test
    public void fixedOutputAndInstallationModeAreWrittenToTheSensor() {
        StatusPresenter presenter = (StatusPresenter) status().presenter;
        presenter.onAreaValueChanged(2, 0, row(SettingItem.STATUS_INSTALLATION_SUPPORT_FIXED_OUTPUT));
        // The presenter keeps the fixed output as the start of this range and the installation
        // mode as its end, as the two waits show.
        Journey.until(() -> presenter.status.getRange().getStart() == 2);
        presenter.onOutputFlagChanged(true, row(SettingItem.STATUS_INSTALLATION_SUPPORT_INSTALLATION_MODE));
        Journey.until(() -> presenter.status.getRange().getEnd() == 1);
        assertEquals(2, sensor.fixedOutput);
        assertEquals(1, sensor.installationMode);
    }

    @Test
    public void errorHistoryShowsEachErrorAtTheHourItHappened() {
        sensor.operatingHours = 10;
        // Error 101 at operating hour 7, written as four base-16 digits.
        sensor.errorLog[0] = 101;
        sensor.errorLog[4] = 7;
        StatusFragment status = status();
        // The history must not open before the presenter has read the 10 operating hours. The
        // shown time is based on that reading.
        Journey.until(() -> ((StatusPresenter) status.presenter).operatingHours == 10);
        ((StatusPresenter) status.presenter).onOutputEvent(row(SettingItem.STATUS_OPERATION_STATUS_ERROR_HISTORY));
        ErrorHistoryActivity history = Journey.follow(status.getActivity(), ErrorHistoryActivity.class);
        ListView list = history.findViewById(R.id.error_history_list);
        Journey.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Only one log entry is non-zero, so the list has exactly one row.
        assertEquals(1, list.getAdapter().getCount());

        TextView time = list.getAdapter().getView(0, null, list).findViewById(R.id.error_datetime);
        TextView code = list.getAdapter().getView(0, null, list).findViewById(R.id.error_code);
        assertTrue(code.getText().toString().startsWith("101:"));
        // The pattern zeroes the minutes, so only the hour is compared.
        SimpleDateFormat hour = new SimpleDateFormat(main.getString(R.string.DateTime_Locale) + " HH:00");
        // The error is 10 − 7 = 3 operating hours old, which is 3 × 3,600,000 ms before now.
        long threeHoursAgo = System.currentTimeMillis() - 3 * 3600000L;
        String shown = time.getText().toString();
        // The minute-earlier alternative covers a clock that crosses an hour between the app's
        // formatting and this line. Suppose the app formats at 12:59:59.9 and shows 09:00, and
        // this line runs at 13:00:00.1. Three hours ago is then 10:00, but one minute before that
        // is 09:59, which formats as 09:00 and matches.
        assertTrue(shown, shown.equals(hour.format(new Date(threeHoursAgo)))
                || shown.equals(hour.format(new Date(threeHoursAgo - 60000))));
    }
}
