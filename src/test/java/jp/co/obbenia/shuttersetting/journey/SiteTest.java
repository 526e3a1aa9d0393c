/*
 * Follows the path after login: LoginActivity is started directly with the extras the sensor list
 * would pass, the sensor's password is entered, and the OnSiteActivity it then starts is edited
 * and finished. The address and site name come back through receiveResult. Finishing writes them
 * and a lastDate to the SensorStandIn before MainActivity starts, and the test then checks that
 * screen's tabs.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ble.GattManager;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.login.LoginActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import jp.co.obbenia.shuttersetting.presentation.on_site.OnSiteActivity;
import jp.co.obbenia.shuttersetting.presentation.on_site.OnSiteAddressActivity;
import standin.SensorStandIn;

/** After the login: confirming the site's address and name, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    SensorStandIn sensor = Journey.sensorInRange();

    /**
     * Extras carry SensorStandIn.ADDRESS and the sensor's name; callers add the target class.
     */
    static Intent login(SensorStandIn sensor) {
        return new Intent().putExtra("INTENT_EXTRA_KEY_DEVICE_ADDRESS", SensorStandIn.ADDRESS)
                .putExtra("INTENT_EXTRA_KEY_DEVICE_LOCAL_NAME", sensor.name);
    }

    /** Logs in to the stand-in and returns the site screen, as a user reaches it. */
    static OnSiteActivity loggedIn(SensorStandIn sensor) {
        // Starting LoginActivity directly skips the list; the waits that follow match those used
        // after a tap in the list.
        LoginActivity login = Journey.start(LoginActivity.class, login(sensor).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), LoginActivity.class));
        Journey.until(() -> GattManager.instance.requestMap != null);
        Journey.pass(1000);
        ((EditText) login.findViewById(R.id.login_password)).setText(sensor.password);
        login.findViewById(R.id.login_btn).performClick();
        // Waits until the login has started its next screen, which is the site screen followed
        // next.
        Journey.untilStarted(login);
        return Journey.follow(login, OnSiteActivity.class);
    }

    @Test
    public void finishingSendsTheTypedAddressAndSiteNameThenOpensTheMainScreen() {
        sensor.address = "Old address";
        sensor.site = "Old site";
        OnSiteActivity site = loggedIn(sensor);

        site.findViewById(R.id.on_site_address).performClick();
        // The address entry opens OnSiteAddressActivity; its result is returned directly, with no
        // screen started for it.
        Intent addressInput = shadowOf(site).getNextStartedActivity();
        assertEquals(OnSiteAddressActivity.class.getName(), addressInput.getComponent().getClassName());
        shadowOf(site).receiveResult(addressInput, Activity.RESULT_OK, new Intent().putExtra("input_text", "9 Harbour Road"));
        site.findViewById(R.id.on_site_name).performClick();
        // The site name comes back the same way, through whatever screen its tap started.
        shadowOf(site).receiveResult(shadowOf(site).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("input_text", "East wing"));
        assertEquals("9 Harbour Road", ((TextView) site.findViewById(R.id.input_on_site_address)).getText().toString());

        shadowOf(site).clickMenuItem(R.id.finish);
        // Waits until finishing has started the next screen; by then the writes to the sensor are
        // done.
        Journey.untilStarted(site);
        assertEquals("9 Harbour Road", sensor.address);
        assertEquals("East wing", sensor.site);
        // Finishing also writes an eight-character lastDate.
        assertEquals(8, sensor.lastDate.length());

        MainActivity main = Journey.follow(site, MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Firmware 3.0.0 and the Explorer model: status, area, output, link and information.
        assertEquals(5, tabs.getTabCount());
        // The first of the five tabs is Status.
        assertEquals(main.getString(R.string.Common_UI_Status), tabs.getTabAt(0).getText().toString());
    }
}
