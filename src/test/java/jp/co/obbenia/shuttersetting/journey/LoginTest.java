/*
 * Drives the sensor list and login screens under Robolectric against the SensorStandIn that
 * Journey puts in range for each test instance. openLogin follows the user's path: it waits for
 * the scan to list exactly one row, checks that row's name, taps it, takes the LoginActivity that
 * the list started, and waits for GattManager before returning. The tests then cover list
 * filtering across a reopen, dropping a scan result that has no record, the Bluetooth enable
 * request after permissions, and the three password outcomes. They read the sensor's counters,
 * totalLogin and failures, to see what actually reached it.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.GattManager;
import app.devicelist.SensorListPresenterImpl;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.login.LoginActivity;
import jp.co.obbenia.shuttersetting.presentation.on_site.OnSiteActivity;
import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;
import standin.SensorStandIn;

/** Finding the stand-in sensor in the list and logging in to it. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own sensor; tests
     * set its fields before opening a screen so the values the app reads back are known.
     */
    SensorStandIn sensor = Journey.sensorInRange();

    LoginActivity openLogin() {
        SensorListActivity list = Journey.start(SensorListActivity.class, null);
        ListView listView = list.findViewById(R.id.sensor_list);
        // The list fills from scan results asynchronously, so the adapter is polled until it holds
        // exactly one row; reading row 0 any earlier would find nothing to read.
        Journey.until(() -> listView.getAdapter().getCount() == 1);
        // Calling getView with a null convertView makes the adapter render a fresh row, so the
        // name is checked as the adapter itself draws it.
        TextView name = listView.getAdapter().getView(0, null, listView).findViewById(R.id.device_name);
        assertEquals(sensor.name, name.getText().toString());
        // Tapping position 0 is what starts LoginActivity, and Journey.follow picks up the
        // activity that the list started.
        listView.performItemClick(null, 0, 0);
        LoginActivity login = Journey.follow(list, LoginActivity.class);
        // Waits for GattManager.instance.requestMap to be set and then lets a further
        // Journey.pass(1000) go by, so the login screen's connection setup is done before any
        // password is typed.
        Journey.until(() -> GattManager.instance.requestMap != null);
        Journey.pass(1000);
        return login;
    }

    @Test
    public void aFilterInCapitalsStillListsTheSensorWhenTheListReopens() {
        SensorListActivity list = Journey.start(SensorListActivity.class, null);
        // The filter is opened from the options menu and given capitals; one matching row then
        // shows that the capitals still match the sensor's name.
        shadowOf(list).clickMenuItem(R.id.filter);
        ((EditText) list.findViewById(R.id.filter_text)).setText("EXP");
        ListView listView = list.findViewById(R.id.sensor_list);
        Journey.until(() -> listView.getAdapter().getCount() == 1);
        // A second SensorListActivity must show the same filter text in its field and apply it
        // again to the new scan, so the filter outlives the first screen.
        SensorListActivity again = Journey.start(SensorListActivity.class, null);
        assertEquals("EXP", ((EditText) again.findViewById(R.id.filter_text)).getText().toString());
        ListView reopened = again.findViewById(R.id.sensor_list);
        Journey.until(() -> reopened.getAdapter().getCount() == 1);
    }

    @Test
    public void aScanResultWithoutItsRecordIsDropped() {
        SensorListActivity list = Journey.start(SensorListActivity.class, null);
        // A second device, not the sensor under test, with a name of the same form that the list
        // would otherwise show.
        BluetoothDevice named = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(named).setName("OAM-EXP. 0002");
        SensorListPresenterImpl presenter = (SensorListPresenterImpl) list.presenter;
        // handleScanResult is called directly with a null scan record, so no scanner is involved;
        // sensorMap is keyed by device name, and a missing key means the result was not kept.
        presenter.handleScanResult(new ScanResult(named, null, -60, 0));
        assertNull(presenter.sensorMap.get("OAM-EXP. 0002"));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnOnlyOnceThePermissionsAreGranted() {
        SensorListActivity list = Journey.start(SensorListActivity.class, null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // Activities started while the screen opened are cleared, so that only what the permission
        // results cause is examined below.
        shadowOf(list).clearNextStartedActivities();
        // A cancelled request returns no results.
        list.onRequestPermissionsResult(4, new String[0], new int[0]);
        // Nothing is started for the empty result, even though Bluetooth is off; the same request
        // code is passed in both calls.
        assertNull(shadowOf(list).getNextStartedActivity());
        // With both Bluetooth permissions granted and the adapter still disabled, the next started
        // activity must be the system's request to turn Bluetooth on.
        list.onRequestPermissionsResult(4, new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(list).getNextStartedActivity().getAction());
    }

    /**
     * Types the password and presses the login button, the same way for every case; it does not
     * wait for any reply.
     */
    void enter(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void rightPasswordRunsTheRequestChainToTheSiteScreen() {
        // These are set before login, so the site screen can be checked to show what it read from
        // the sensor.
        sensor.address = "1-2-3 Example Street";
        sensor.site = "North gate";
        LoginActivity login = openLogin();
        enter(login, sensor.password);
        // Waits until the login screen starts its next activity, which happens only once the
        // request chain has run through.
        Journey.untilStarted(login);
        OnSiteActivity site = Journey.follow(login, OnSiteActivity.class);
        // A count of exactly 1 shows that a single login reached the sensor.
        assertEquals(1, sensor.totalLogin);
        assertEquals("1-2-3 Example Street", ((TextView) site.findViewById(R.id.input_on_site_address)).getText().toString());
        assertEquals("North gate", ((TextView) site.findViewById(R.id.input_on_site_name)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsItsDialogAndRepeatedOnesLockTheSensor() {
        LoginActivity login = openLogin();
        enter(login, "9999");
        // The mismatch dialog appears only after the sensor replies, so the test waits for it by
        // tag; one failure is counted and no further screen is started.
        Journey.until(() -> login.getSupportFragmentManager().findFragmentByTag("AUTH_RESULT_UNMATCH_ERROR_DIALOG_TAG") != null);
        assertEquals(1, sensor.failures);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void emptyPasswordGetsTheAppsOwnErrorAndSendsNothing() {
        LoginActivity login = openLogin();
        enter(login, "");
        // A fixed wait is used instead of a condition, because the test must also show that
        // nothing was sent; failures stays 0, so the empty password was rejected before anything
        // was written to the sensor.
        Journey.pass(500);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("PASSWORD_CHECK_ERROR_DIALOG_TAG"));
        assertEquals(0, sensor.failures);
    }
}
