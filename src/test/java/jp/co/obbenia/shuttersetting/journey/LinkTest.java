/*
 * Exercises the Link tab and the screens behind it against a SensorStandIn that holds registered
 * units and one nearby unit. linkTab fills the sensor, logs in and moves to the last tab. inRange
 * then keeps pushing link notifications until the list shows them. Dialog answers and row taps
 * often go straight to the fragment or presenter, and the activities they lead to are started with
 * Journey.follow. Results are checked both on screen and in the sensor's units and passwords.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.device.common.LinkSettingTab;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.devicesetting.DeviceSettingPresenter;
import app.settings.db.LocalOuEntityContract;
import app.link.devicelist.LinkDeviceFragment;
import app.settings.item.DeviceItem;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.input_ou_display_name.InputOuDisplayNameActivity;
import jp.co.obbenia.shuttersetting.presentation.input_password.InputPasswordActivity;
import jp.co.obbenia.shuttersetting.presentation.link_device_setting.LinkDeviceSettingActivity;
import jp.co.obbenia.shuttersetting.presentation.link_device_setting.LinkDeviceSettingFragment;
import jp.co.obbenia.shuttersetting.presentation.link_device_setting.information.LinkDeviceSettingInformationActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import standin.SensorStandIn;

/** The Link tab: units linked to the sensor, registering nearby ones, and their settings. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    /**
     * Key of the first registered unit; the settings, delete and information tests act on it.
     */
    static final String UNIT = "OAM-OU 0001";
    /**
     * Key of the one nearby, unregistered unit, which linkTab adds in every test.
     */
    static final String NEARBY = "OAM-OU 0002";

    final SensorStandIn sensor = Journey.sensorInRange();
    /**
     * Set by linkTab, so it stays null until a test calls linkTab.
     */
    MainActivity main;

    LinkDeviceFragment linkTab(SensorStandIn.Unit... registered) {
        for (int i = 0; i < registered.length; i++) {
            // Only the first unit is keyed UNIT. The others are keyed by index, so five units give
            // OAM-OU 0101 to OAM-OU 0104 after UNIT.
            sensor.units.put(i == 0 ? UNIT : "OAM-OU 010" + i, registered[i]);
        }
        // The nearby unit is built with 1111, which the tests below enter as its right password;
        // 1112 is refused.
        sensor.nearby.put(NEARBY, new SensorStandIn.Unit("1111"));
        main = Journey.mainScreen(sensor);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The Link tab is the pager's last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Journey.pass(500);
        LinkDeviceFragment tab = Journey.fragment(main, LinkDeviceFragment.class);
        // headerView holds the registered rows, and it exists only once the tab has built its
        // views.
        Journey.until(() -> tab.headerView != null);
        return tab;
    }

    /** The unit's link information arrives until the list shows it. */
    void inRange(LinkDeviceFragment tab, String unit, int status) {
        Journey.until(() -> {
            // Sent again on every poll rather than once, so the wait does not depend on when the
            // tab starts listening.
            sensor.notifyLinkInfo(unit, status, 60, 0);
            // The tests use status 2 for a nearby unit, which should fill the nearby list. Any
            // other status is checked on the first registered row, which should then read
            // connected.
            return status == 2 ? tab.deviceAdapter.getCount() > 0
                    : main.getString(R.string.A4500_Link_setting_display_My_Device_Connected).equals(rowStatus(tab, 0));
        });
    }

    static String rowStatus(LinkDeviceFragment tab, int index) {
        ViewGroup rows = tab.headerView.findViewById(R.id.content_area);
        // Returns null while the rows are still being built; callers use that as a wait condition.
        if (rows.getChildCount() <= index) {
            return null;
        }
        return ((TextView) rows.getChildAt(index).findViewById(R.id.device_status)).getText().toString();
    }

    /** Opens the settings of the first registered unit, once it is connected. */
    LinkDeviceSettingFragment settingsOf(LinkDeviceFragment tab) {
        // The first row is tapped only after it shows connected, and that tap opens the unit's
        // settings.
        inRange(tab, UNIT, 0);
        ((ViewGroup) tab.headerView.findViewById(R.id.content_area)).getChildAt(0).performClick();
        Journey.untilStarted(main);
        LinkDeviceSettingActivity settings = Journey.follow(main, LinkDeviceSettingActivity.class);
        return Journey.fragment(settings, LinkDeviceSettingFragment.class);
    }

    static <T> T row(SettingItem item) {
        // Searches the link device settings tab in the shared DeviceState, so it must run after
        // login.
        return Journey.row(DeviceState.instance.outputState.get(LinkSettingTab.LINK_DEVICE_SETTING), item);
    }

    @Test
    public void tabListsRegisteredUnitsAndNearbyOnes() {
        LinkDeviceFragment tab = linkTab(new SensorStandIn.Unit("0000"));
        Journey.until(() -> rowStatus(tab, 0) != null);
        ViewGroup rows = tab.headerView.findViewById(R.id.content_area);
        // One registered unit gives one row; the nearby unit is not among the registered rows.
        assertEquals(1, rows.getChildCount());
        inRange(tab, UNIT, 0);
        inRange(tab, NEARBY, 2);
        assertEquals(NEARBY, ((DeviceItem) tab.deviceAdapter.getItem(0)).localName);
        // With only one unit registered, nearby units can still be picked.
        assertTrue(tab.deviceAdapter.enabled);
    }

    @Test
    public void nearbyUnitsCannotBeChosenWhenFiveAreRegistered() {
        LinkDeviceFragment tab = linkTab(new SensorStandIn.Unit("0000"), new SensorStandIn.Unit("0000"),
                new SensorStandIn.Unit("0000"), new SensorStandIn.Unit("0000"), new SensorStandIn.Unit("0000"));
        // Waits for the fifth row, at index 4, before checking the adapter.
        Journey.until(() -> rowStatus(tab, 4) != null);
        assertFalse(tab.deviceAdapter.enabled);
    }

    @Test
    public void registeringANearbyUnitAsksItsPasswordAndOpensItsSettings() {
        LinkDeviceFragment tab = linkTab();
        inRange(tab, NEARBY, 2);
        tab.deviceListView.performItemClick(null, 1, 0);
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_DIALOG_TAG") != null);
        // The answer goes straight to the tab, with 1112 against the unit's 1111, so the mismatch
        // dialog follows.
        tab.onInputDialogResult("INPUT_PASSWORD_DIALOG_TAG", null, DialogInterface.BUTTON_POSITIVE, "1112",
                tab.createDeviceArgs((DeviceItem) tab.deviceAdapter.getItem(0)));
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("AUTH_PASSWORD_OU_NO_MATCH_DIALOG_TAG") != null);
        Journey.press(main, "AUTH_PASSWORD_OU_NO_MATCH_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);

        // A locked unit gets its own dialog, whatever the password.
        sensor.nearby.get(NEARBY).failures = 5;
        // With failures set to 5, even the right password brings the lock dialog.
        tab.onInputDialogResult("INPUT_PASSWORD_DIALOG_TAG", null, DialogInterface.BUTTON_POSITIVE, "1111",
                tab.createDeviceArgs((DeviceItem) tab.deviceAdapter.getItem(0)));
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("AUTH_PASSWORD_OU_LOGIN_LOCK_DIALOG_TAG") != null);
        Journey.press(main, "AUTH_PASSWORD_OU_LOGIN_LOCK_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        // The locked attempt registered nothing on the sensor.
        assertFalse(sensor.units.containsKey(NEARBY));
        // Reset so the third attempt can succeed.
        sensor.nearby.get(NEARBY).failures = 0;

        tab.onInputDialogResult("INPUT_PASSWORD_DIALOG_TAG", null, DialogInterface.BUTTON_POSITIVE, "1111",
                tab.createDeviceArgs((DeviceItem) tab.deviceAdapter.getItem(0)));
        Journey.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // With the right password, the unit is now registered on the sensor and its settings
        // screen is starting.
        assertTrue(sensor.units.containsKey(NEARBY));
        Journey.follow(main, LinkDeviceSettingActivity.class);
    }

    @Test
    public void unitSettingsAreSentAfterConfirmationAndUnsentEditsAskBeforeLeaving() {
        SensorStandIn.Unit unit = new SensorStandIn.Unit("0000");
        // target and hold start at 1 and 5. Only hold is edited, so target must come back
        // unchanged.
        unit.target = 1;
        unit.hold = 5;
        LinkDeviceSettingFragment settings = settingsOf(linkTab(unit));
        DeviceSettingPresenter presenter = (DeviceSettingPresenter) settings.presenter;
        // Changes hold from 5 to 10 in the presenter; nothing is sent yet.
        presenter.onAreaValueChanged(10, 0, row(SettingItem.LINK_DEVICE_SETTING_OUT_HOLD));
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Home with an unsent edit asks first, and the negative answer keeps the screen open.
        Journey.press(settings.getActivity(), "NOT_SEND_CONFIRMATION_DIALOG_TAG", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(settings.getActivity().isFinishing());

        settings.onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        Journey.press(settings.getActivity(), "SEND_OU_SETTINGS_CONFIRMATION_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        // The send completes asynchronously, so the test polls the unit itself.
        Journey.until(() -> unit.hold == 10);
        assertEquals(1, unit.target);
        assertFalse(presenter.isOuSettingChanged());
        // After the send there are no unsent edits, so home finishes the screen without asking.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.getActivity().isFinishing());
    }

    @Test
    public void deletingAUnitAsksFirstAndRemovesItFromTheSensor() {
        LinkDeviceSettingFragment settings = settingsOf(linkTab(new SensorStandIn.Unit("0000")));
        ((DeviceSettingPresenter) settings.presenter).onSettingUpdate(row(SettingItem.LINK_DEVICE_SETTING_OPERATION_DELETE_DEVICE));
        // The delete row is triggered through the presenter rather than a tap, and it asks for
        // confirmation before removing the unit.
        Journey.press(settings.getActivity(), "DELETE_DEVICE_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        // Polls the sensor until the unit is gone; after that, the screen must be finishing.
        Journey.until(() -> !sensor.units.containsKey(UNIT));
        assertTrue(settings.getActivity().isFinishing());
    }

    @Test
    public void informationRenamesTheUnitLocallyAndChangesItsPassword() {
        SensorStandIn.Unit unit = new SensorStandIn.Unit("0000");
        LinkDeviceSettingFragment settings = settingsOf(linkTab(unit));
        // A second unit's stored name is Gate, so that name is taken when this unit tries it.
        ContentValues gate = new ContentValues();
        gate.put("LocalName", "OAM-OU 0009");
        gate.put("DisplayName", "Gate");
        main.getContentResolver().insert(LocalOuEntityContract.CONTENT_URI, gate);
        ((DeviceSettingPresenter) settings.presenter).onOutputEvent(row(SettingItem.LINK_DEVICE_SETTING_OTHER_DISPLAY));
        LinkDeviceSettingInformationActivity info = Journey.follow(settings.getActivity(), LinkDeviceSettingInformationActivity.class);
        // With no stored display name yet, the unit's own key is shown.
        assertEquals(UNIT, info.displayNameView.getText().toString());
        assertEquals("3.0.0", ((TextView) info.findViewById(R.id.version_software)).getText().toString());

        // A name another unit has is refused; a free one is stored for this unit.
        for (String name : new String[] {"Gate", "Loading bay"}) {
            // Each round opens the name input and returns its result to the information screen
            // with request code 1.
            info.findViewById(R.id.change_display_name).performClick();
            InputOuDisplayNameActivity input = Journey.follow(info, InputOuDisplayNameActivity.class);
            ((EditText) input.findViewById(R.id.edit_text)).setText(name);
            input.onSupportNavigateUp();
            info.onActivityResult(1, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
            Journey.pass(300);
        }
        // The alert from the Gate round is still present after the second round.
        assertNotNull(info.getSupportFragmentManager().findFragmentByTag("COMMON_ALERT_DIALOG_TAG"));
        assertEquals("Loading bay", info.displayNameView.getText().toString());
        try (Cursor stored = main.getContentResolver().query(LocalOuEntityContract.CONTENT_URI, null,
                "LocalName = ?", new String[] {UNIT}, null)) {
            stored.moveToFirst();
            assertEquals("Loading bay", stored.getString(stored.getColumnIndex("DisplayName")));
        }

        info.findViewById(R.id.change_password).performClick();
        InputPasswordActivity password = Journey.follow(info, InputPasswordActivity.class);
        // An empty new password fails the digit check before any confirmation dialog appears.
        enterPasswords(password, "0000", "");
        Journey.pass(200);
        assertNotNull(password.getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_CHECK_PARAMS_DIGITS_ERROR_DIALOG_TAG"));

        // A wrong current password gets the mismatch error, which clears the fields.
        enterPasswords(password, "9999", "4321");
        Journey.press(password, "INPUT_PASSWORD_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(() -> password.getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_NOW_PASSWORD_NOT_MATCH_ERROR_DIALOG_TAG") != null);
        // The refused attempt left the unit's password at 0000.
        assertEquals("0000", unit.password);
        Journey.press(password, "INPUT_PASSWORD_NOW_PASSWORD_NOT_MATCH_ERROR_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        assertEquals("", ((EditText) password.findViewById(R.id.input_password_now)).getText().toString());

        // The right one changes the unit's password, and the completion dialog closes the screen.
        enterPasswords(password, "0000", "4321");
        Journey.press(password, "INPUT_PASSWORD_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(() -> password.getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_CHANGE_PASSWORD_COMPLETE_DIALOG_TAG") != null);
        assertEquals("4321", unit.password);
        Journey.press(password, "INPUT_PASSWORD_CHANGE_PASSWORD_COMPLETE_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        assertTrue(password.isFinishing());
    }

    /**
     * Fills the current password, then the new one twice alike, and taps change; callers then wait
     * for or press the dialog that follows.
     */
    static void enterPasswords(InputPasswordActivity screen, String now, String next) {
        ((EditText) screen.findViewById(R.id.input_password_now)).setText(now);
        ((EditText) screen.findViewById(R.id.input_password_new)).setText(next);
        ((EditText) screen.findViewById(R.id.input_password_new_reenter)).setText(next);
        shadowOf(screen).clickMenuItem(R.id.change);
    }

    @Test
    public void aUnitLinkedElsewhereIsResetAndThenRegistered() {
        LinkDeviceFragment tab = linkTab();
        // Marks the nearby unit as linked to another sensor before the tab lists it.
        sensor.nearby.get(NEARBY).linkedElsewhere = true;
        inRange(tab, NEARBY, 2);
        // The right password is entered, but a reset confirmation comes instead of registration.
        tab.onInputDialogResult("INPUT_PASSWORD_DIALOG_TAG", null, DialogInterface.BUTTON_POSITIVE, "1111",
                tab.createDeviceArgs((DeviceItem) tab.deviceAdapter.getItem(0)));
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("CONFIRM_RESET_DEVICE_DIALOG_TAG") != null);
        Journey.press(main, "CONFIRM_RESET_DEVICE_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        // After the reset the unit is registered, and its settings screen starts as it does in a
        // normal registration.
        Journey.until(() -> sensor.units.containsKey(NEARBY));
        Journey.untilStarted(main);
        Journey.follow(main, LinkDeviceSettingActivity.class);
    }
}
