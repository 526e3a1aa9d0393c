/*
 * Forwards Bluetooth state changes to the device-list presenter, acting only while its view is the
 * current activity: a ready state restarts scanning and the refresh loop, any other state stops
 * the scan and clears the scanning indicator.
 */
package app.devicelist;

import android.app.Activity;

import app.ble.BluetoothStateReceiver;
import app.core.ActivityTracker;

public class BluetoothStateListener implements BluetoothStateReceiver.StateListener {

    public final SensorListPresenterImpl presenter;

    public BluetoothStateListener(SensorListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(boolean isBleReady) {
        // The cast requires the presenter's view to be an Activity.
        boolean isTop = ActivityTracker.isCurrentActivity((Activity) presenter.view);
        if (!isTop) {
            presenter.getLogTag();
            return;
        }
        presenter.getLogTag();
        if (isBleReady) {
            presenter.stopSensorMapUpdates();
            presenter.startBleScan();
        } else {
            presenter.bleScanner.stopScan();
            presenter.view.setScanning(false);
        }
    }
}
