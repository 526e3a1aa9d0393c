package jp.co.obbenia.shuttersetting.journey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;
import standin.SensorStandIn;

@RunWith(RobolectricTestRunner.class)
public class Probe {
    @Test
    public void probe() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        new SensorStandIn().install(app);
        SensorListActivity a = Robolectric.buildActivity(SensorListActivity.class).setup().get();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); try { Thread.sleep(20); } catch (InterruptedException e) { } }
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(jp.co.obbenia.shuttersetting.R.id.sensor_list);
        System.out.println("COUNT " + list.getAdapter().getCount());
        app.devicelist.SensorListPresenterImpl p = (app.devicelist.SensorListPresenterImpl) a.presenter;
        System.out.println("MAP " + p.sensorMap + " enabled " + p.bleScanner.isBluetoothEnable() + " adapter " + p.bleScanner.adapter);
        android.bluetooth.BluetoothAdapter ad = ((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        System.out.println("SCANS " + shadowOf(ad.getBluetoothLeScanner()).getActiveScans().size() + " cbs " + shadowOf(ad.getBluetoothLeScanner()).getScanCallbacks());
    }
}
