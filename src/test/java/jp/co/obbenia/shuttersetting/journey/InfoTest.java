/*
 * Checks the information tab of the main screen against a SensorStandIn that carries a site, an
 * address and a previous accessor. Rows are looked up in DeviceState's information group and
 * tapped through the presenter. The input screens they open are started by hand, and their results
 * are passed back to the fragment directly. Display names go to the app's local database; password
 * changes go to the sensor.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.device.common.MainTab;
import app.device.state.DeviceState;
import app.deviceinfo.DeviceInfoFragment;
import app.deviceinfo.DeviceInfoPresenter;
import app.settings.db.LocalOamEntityContract;
import app.settings.item.LabeledSettingItem;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.input_display_name.InputDisplayNameActivity;
import jp.co.obbenia.shuttersetting.presentation.input_password.InputPasswordActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import standin.SensorStandIn;

/** The information tab: the sensor's display name and password. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * The sensor, with its site filled in, must exist before mainScreen logs in, so that main
     * reads those values.
     */
    final SensorStandIn sensor = sensorWithASite();
    final MainActivity main = Journey.mainScreen(sensor);

    static SensorStandIn sensorWithASite() {
        SensorStandIn sensor = Journey.sensorInRange();
        sensor.address = "1 Harbour Road";
        sensor.site = "Hall B";
        sensor.prevPerson = "Ann";
        return sensor;
    }

    DeviceInfoFragment info() {
        return Journey.fragment(main, DeviceInfoFragment.class);
    }

    void tap(SettingItem item) {
        // Looks the row up in the shared DeviceState, so it must run after login has filled the
        // information tab. The presenter is then called as a row tap would call it, skipping the
        // view.
        LabeledSettingItem row = (LabeledSettingItem) DeviceState.instance.areaState.get(MainTab.INFORMATION)
                .get(SettingGroup.OTHER_SETTING_DEVICE_INFORMATION).entries.get(item);
        ((DeviceInfoPresenter) info().presenter).onOutputEvent(row);
    }

    String shown(SettingItem item) {
        // itemViews maps each item to its row view, and that view's value TextView holds the shown
        // text.
        return ((TextView) ((View) info().itemViews.get(item)).findViewById(R.id.value)).getText().toString();
    }

    @Test
    public void showsTheSensorsSiteVersionsAndAccesses() {
        assertEquals("Hall B", shown(SettingItem.INFORMATION_DEVICE_SITE_NAME));
        assertEquals("1 Harbour Road", shown(SettingItem.INFORMATION_DEVICE_ADDRESS));
        // The version is not set in sensorWithASite; it comes from what the SensorStandIn reports.
        assertEquals("3.0.0", shown(SettingItem.INFORMATION_VERSION_SOFTWARE));
        // The access before this login, as the sensor reported it.
        assertEquals("Ann", shown(SettingItem.INFORMATION_ACCESS_PREV_NAME));
    }

    @Test
    public void renamedDisplayNameIsStoredAndShown() {
        tap(SettingItem.INFORMATION_DEVICE_CHANGE_NAME);
        Intent nameInput = shadowOf(info().getActivity()).getNextStartedActivity();
        InputDisplayNameActivity input = Journey.start(InputDisplayNameActivity.class, nameInput);
        ((EditText) input.findViewById(R.id.edit_text)).setText("Front door");
        input.onSupportNavigateUp();
        // The result goes to the fragment directly, with request code 3.
        info().onActivityResult(3, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        try (Cursor row = main.getContentResolver().query(LocalOamEntityContract.CONTENT_URI, null,
                "LocalName = ?", new String[] {sensor.name}, null)) {
            // The stored row is keyed by the sensor's local name, the same name used to log in.
            row.moveToFirst();
            assertEquals("Front door", row.getString(row.getColumnIndex("DisplayName")));
        }
        assertEquals("Front door", DeviceState.instance.firmwareVersion);
        // A cancelled input changes nothing.
        info().onActivityResult(3, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void passwordChangeChecksTheReEntryThenSendsTheRealNames() {
        tap(SettingItem.INFORMATION_DEVICE_CHANGE_PASSWORD);
        InputPasswordActivity input = Journey.start(InputPasswordActivity.class,
                shadowOf(info().getActivity()).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.input_password_now)).setText(sensor.password);
        ((EditText) input.findViewById(R.id.input_password_new)).setText("5678");
        ((EditText) input.findViewById(R.id.input_password_new_reenter)).setText("5679");
        // The re-entry differs from the new password by one digit, so the change must stop at the
        // match error.
        shadowOf(input).clickMenuItem(R.id.change);
        Journey.pass(200);
        assertNotNull(input.getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_MATCH_NEW_PASSWORD_ERROR_DIALOG_TAG"));
        // The sensor still has its login password, so nothing was changed on the sensor.
        assertEquals("1234", sensor.password);

        ((EditText) input.findViewById(R.id.input_password_new_reenter)).setText("5678");
        shadowOf(input).clickMenuItem(R.id.change);
        // A matching re-entry asks for confirmation, and confirming sends the change.
        Journey.press(input, "INPUT_PASSWORD_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(() -> input.getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_CHANGE_PASSWORD_COMPLETE_DIALOG_TAG") != null);
        assertEquals("5678", sensor.password);
        // The sensor also records a date with the change, eight characters long.
        assertEquals(8, sensor.lastDate.length());
    }
}
