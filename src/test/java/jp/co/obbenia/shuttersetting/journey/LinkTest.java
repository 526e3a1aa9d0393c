package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.TextInputDialog;
import app.link.devicelist.LinkDeviceFragment;
import app.settings.item.DeviceItem;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.link_device_setting.LinkDeviceSettingActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import standin.SensorStandIn;

/** The Link tab: units linked to the sensor, registering nearby ones, and their settings. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    static final String UNIT = "OAM-OU 0001";
    static final String NEARBY = "OAM-OU 0002";

    final SensorStandIn sensor = Journey.sensorInRange();
    MainActivity main;

    LinkDeviceFragment linkTab(SensorStandIn.Unit... registered) {
        for (int i = 0; i < registered.length; i++) {
            sensor.units.put(i == 0 ? UNIT : "OAM-OU 010" + i, registered[i]);
        }
        sensor.nearby.put(NEARBY, new SensorStandIn.Unit("1111"));
        main = Journey.mainScreen(sensor);
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        Journey.pass(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LinkDeviceFragment) {
                Journey.until(() -> ((LinkDeviceFragment) f).headerView != null);
                return (LinkDeviceFragment) f;
            }
        }
        throw new AssertionError("no link tab");
    }

    /** The unit's link information arrives until the list shows it. */
    void inRange(LinkDeviceFragment tab, String unit, int status) {
        Journey.until(() -> {
            sensor.notifyLinkInfo(unit, status, 60, 0);
            return status == 2 ? tab.deviceAdapter.getCount() > 0 : rowStatus(tab, 0) != null;
        });
    }

    static String rowStatus(LinkDeviceFragment tab, int index) {
        ViewGroup rows = tab.headerView.findViewById(R.id.content_area);
        if (rows.getChildCount() <= index) {
            return null;
        }
        return ((TextView) rows.getChildAt(index).findViewById(R.id.device_status)).getText().toString();
    }

    @Test
    public void tabListsRegisteredUnitsAndNearbyOnes() {
        LinkDeviceFragment tab = linkTab(new SensorStandIn.Unit("0000"));
        Journey.until(() -> rowStatus(tab, 0) != null);
        ViewGroup rows = tab.headerView.findViewById(R.id.content_area);
        assertEquals(1, rows.getChildCount());
        inRange(tab, UNIT, 0);
        Journey.until(() -> main.getString(R.string.A4500_Link_setting_display_My_Device_Connected).equals(rowStatus(tab, 0)));
        inRange(tab, NEARBY, 2);
        assertEquals(NEARBY, ((DeviceItem) tab.deviceAdapter.getItem(0)).localName);
        assertTrue(tab.deviceAdapter.enabled);
    }

    @Test
    public void nearbyUnitsCannotBeChosenWhenFiveAreRegistered() {
        LinkDeviceFragment tab = linkTab(new SensorStandIn.Unit("0000"), new SensorStandIn.Unit("0000"),
                new SensorStandIn.Unit("0000"), new SensorStandIn.Unit("0000"), new SensorStandIn.Unit("0000"));
        Journey.until(() -> rowStatus(tab, 4) != null);
        assertFalse(tab.deviceAdapter.enabled);
    }

    @Test
    public void registeringANearbyUnitAsksItsPasswordAndOpensItsSettings() {
        LinkDeviceFragment tab = linkTab();
        inRange(tab, NEARBY, 2);
        tab.deviceListView.performItemClick(null, 1, 0);
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("INPUT_PASSWORD_DIALOG_TAG") != null);
        tab.onInputDialogResult("INPUT_PASSWORD_DIALOG_TAG", null, DialogInterface.BUTTON_POSITIVE, "1112",
                tab.createDeviceArgs((DeviceItem) tab.deviceAdapter.getItem(0)));
        Journey.until(() -> main.getSupportFragmentManager().findFragmentByTag("AUTH_PASSWORD_OU_NO_MATCH_DIALOG_TAG") != null);
        Journey.press(main, "AUTH_PASSWORD_OU_NO_MATCH_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);

        tab.onInputDialogResult("INPUT_PASSWORD_DIALOG_TAG", null, DialogInterface.BUTTON_POSITIVE, "1111",
                tab.createDeviceArgs((DeviceItem) tab.deviceAdapter.getItem(0)));
        Journey.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(sensor.units.containsKey(NEARBY));
        Journey.follow(main, LinkDeviceSettingActivity.class);
    }
}
