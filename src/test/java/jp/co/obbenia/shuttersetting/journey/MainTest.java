/*
 * Exercises the main screen that Journey.mainScreen reaches for a SensorStandIn: the area and
 * output tabs, live status from notifications, and the drawer's reset, export, back and logout
 * actions. Each test changes values through a tab's presenter, using rows taken from
 * DeviceState.instance.areaState, and confirms dialogs by their tags with Journey.press. It then
 * waits with Journey.until for the sensor's arrays or SettingsSnapshot.instance to change, because
 * sends and reloads finish asynchronously. Field initializers run once per test, so every test
 * starts with its own sensor and a newly opened main screen.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.device.common.MainTab;
import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.device.state.SettingsSnapshot;
import app.presentation.output.OutputSettingDialogFragment;
import app.presentation.output.OutputSettingPresenter;
import app.presentation.status.StatusFragment;
import app.settings.item.ListSettingItem;
import app.sylania.AreaSettingFragment;
import app.sylania.AreaSettingPresenter;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import standin.SensorStandIn;

/** The main screen's tabs and drawer actions, against the stand-in sensor. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Declared before main because field initializers run in order, and mainScreen is given this
     * sensor.
     */
    final SensorStandIn sensor = Journey.sensorInRange();
    /**
     * The main screen is opened for the sensor above before each test body runs.
     */
    final MainActivity main = Journey.mainScreen(sensor);

    @Test
    public void areaValueSentAfterConfirmationIsReadBackFromTheSensor() {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Changing the page creates the tab's fragment; the pause lets it attach before
        // Journey.fragment looks it up.
        Journey.pass(500);
        AreaSettingFragment area = Journey.fragment(main, AreaSettingFragment.class);
        // The sensitivity row is found by tab, then group, then item; the presenter below is given
        // this same row.
        ListSettingItem sensitivity = (ListSettingItem) DeviceState.instance.areaState.get(MainTab.AREA_SETTING)
                .get(SettingGroup.AREA_MICROWAVE_AREA).entries.get(SettingItem.AREA_INFO_MW_AREA_SENSITIVITY);
        ((AreaSettingPresenter) area.presenter).onAreaValueChanged(7, 0, sensitivity);
        // The changed value marks its tab.
        View badge = ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).getCustomView().findViewById(R.id.badge);
        // The badge on tab 1 shows as soon as the edit is made, before anything has been sent.
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Sending from the options menu first asks for confirmation; only the positive button
        // starts the write.
        area.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        Journey.press(main, "SEND_SETTINGS_CONFIRMATION_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        // The 7 passed to onAreaValueChanged has to arrive in the sensor's area[0].
        Journey.until(() -> sensor.area[0] == 7);
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("SEND_AREA_SETTING_INFO_SUCCESS_DIALOG_TAG") != null);
        Journey.press(main, "SEND_AREA_SETTING_INFO_SUCCESS_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);

        // The snapshot is cleared first, so the non-null wait below can only end after a fresh
        // read from the sensor.
        SettingsSnapshot.instance.settings = null;
        // The positive button of the default-settings completion dialog is pressed on the activity
        // directly, as the path that reloads the settings from the sensor.
        main.onDialogButton("DEFAULT_SETTINGS_COMPLETE_DIALOG_TAG", null, DialogInterface.BUTTON_POSITIVE, null);
        Journey.until(() -> SettingsSnapshot.instance.settings != null);
        // Reading back 7 shows the value was stored on the sensor, not only kept in the app.
        assertEquals(7, SettingsSnapshot.instance.settings.mwAreaSensitivity);
    }

    @Test
    public void statusShowsLiveDetectionFromTheSensorsNotifications() {
        StatusFragment status = Journey.fragment(main, StatusFragment.class);
        // Waits until exactly one notification callback is registered; a detection sent before
        // that would have no listener.
        Journey.until(() -> app.ble.GattManager.instance.notifyCallbacks.size() == 1);
        // A microwave detection is set on the sensor and then pushed as a notification.
        sensor.mwArea = 1;
        sensor.notifyDetection();
        Journey.pass(300);
        // itemViews is keyed by SettingItem; the row's value text must show the
        // microwave-detection string.
        TextView value = ((View) status.itemViews.get(SettingItem.STATUS_DETECTION_STATUS_MICROWAVE_AREA)).findViewById(R.id.value);
        assertEquals(main.getString(R.string.A4100_Status_display_Mw_Detection), value.getText().toString());
    }

    @Test
    public void factoryDefaultResetsTheSensorAndReloadsTheSettings() {
        // area[0] is moved away from 4 first, so the reset's effect can be seen.
        sensor.area[0] = 9;
        main.findViewById(R.id.menuformat).performClick();
        Journey.press(main, "DEFAULT_SETTINGS_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("DEFAULT_SETTINGS_COMPLETE_DIALOG_TAG") != null);
        // The reset has put area[0] back to 4 by the time the completion dialog shows; confirming
        // that dialog reloads the snapshot with the same 4.
        assertEquals(4, sensor.area[0]);
        Journey.press(main, "DEFAULT_SETTINGS_COMPLETE_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(() -> SettingsSnapshot.instance.settings.mwAreaSensitivity == 4);
    }

    @Test
    public void sendMailSharesTheSettingsAsCsvThroughTheFileProvider() throws IOException {
        // A mail app is installed.
        ResolveInfo mailApp = new ResolveInfo();
        // Registers an app that handles ACTION_SEND with any type, so that the export has a target
        // to share to.
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.example";
        mailApp.activityInfo.name = "mail.example.Compose";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), mailApp);
        // A file in the way of the export folder: nothing is written, so nothing is shared.
        File blocker = new File(main.getFilesDir(), "settings");
        assertTrue(blocker.createNewFile());
        main.findViewById(R.id.menusendmail).performClick();
        // Nothing is started while the file blocks the folder.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Once the file is removed, the second tap can write the CSV.
        assertTrue(blocker.delete());

        main.findViewById(R.id.menusendmail).performClick();
        // The share intent's stream must be a content URI whose authority is the package name
        // followed by ".fileprovider".
        Intent send = shadowOf(main).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getPackageName() + ".fileprovider", csv.getAuthority());
    }

    @Test
    public void outputValuesWarnWhenBothBootOutputsAreOffAndAreSent() {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Gives the output fragment time to attach after the page change.
        Journey.pass(500);
        OutputSettingDialogFragment output = Journey.fragment(main, OutputSettingDialogFragment.class);
        OutputSettingPresenter presenter = (OutputSettingPresenter) output.presenter;
        presenter.onOutputFlagChanged(false,
                Journey.row(DeviceState.instance.areaState.get(MainTab.OUTPUT_SETTING), SettingItem.OUTPUT_INFO_BOOT_MW));
        Journey.pass(200);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("BOOT_OUTPUT_SELECT_ALERT_DIALOG_TAG"));
        // With the air boot output also turned off, both are off, and the alert dialog appears;
        // its positive button is pressed.
        presenter.onOutputFlagChanged(false,
                Journey.row(DeviceState.instance.areaState.get(MainTab.OUTPUT_SETTING), SettingItem.OUTPUT_INFO_BOOT_AIR));
        Journey.press(main, "BOOT_OUTPUT_SELECT_ALERT_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);

        // After the alert is accepted, the send still goes out, carrying 0 for both outputs.
        output.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        Journey.press(main, "SEND_SETTINGS_CONFIRMATION_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("SEND_OUTPUT_SETTING_INFO_SUCCESS_DIALOG_TAG") != null);
        assertEquals(0, sensor.output[0]);
        assertEquals(0, sensor.output[1]);
    }

    /**
     * Text color of a drawer entry, used to tell an enabled entry from a disabled one by how it
     * looks.
     */
    int entryColor(int entry) {
        return Journey.drawerEntry(main, entry).getCurrentTextColor();
    }

    @Test
    public void backRevertsUnsentEditsAndLogoutAsksWhileAnyRemain() {
        // The drawer's "Back" starts disabled, and its text tells it apart from an enabled entry.
        assertFalse(main.findViewById(R.id.menuback).isEnabled());
        // Back, while disabled, must not share the enabled logout entry's color.
        assertNotEquals(entryColor(R.id.menulogout), entryColor(R.id.menuback));
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        Journey.pass(500);
        ((AreaSettingPresenter) Journey.fragment(main, AreaSettingFragment.class).presenter)
                .onAreaValueChanged(7, 0,
                        Journey.row(DeviceState.instance.areaState.get(MainTab.AREA_SETTING), SettingItem.AREA_INFO_MW_AREA_SENSITIVITY));
        // After an unsent edit, Back becomes enabled and takes on the same color as logout.
        Journey.pass(200);
        assertTrue(main.findViewById(R.id.menuback).isEnabled());
        assertEquals(entryColor(R.id.menulogout), entryColor(R.id.menuback));

        main.findViewById(R.id.menulogout).performClick();
        // Declining the logout confirmation keeps the screen open.
        Journey.press(main, "LOGOUT_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.findViewById(R.id.menuback).performClick();
        // Confirming Back reverts the edit; the reloaded snapshot holds 4 again instead of the 7
        // that was entered.
        Journey.press(main, "BACK_SETTING_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(() -> SettingsSnapshot.instance.settings.mwAreaSensitivity == 4);

        // Nothing is left unsent: logging out disconnects at once.
        main.findViewById(R.id.menulogout).performClick();
        // With no edits left, logout finishes at once without asking, and GattManager's gatt is
        // cleared.
        Journey.until(main::isFinishing);
        assertEquals(null, app.ble.GattManager.instance.gatt);
    }
}
