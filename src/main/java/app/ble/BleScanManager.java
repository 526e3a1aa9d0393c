/*
 * Wraps the Bluetooth LE scanner. The constructor gets the adapter from the system Bluetooth
 * service and keeps a listener, and a single ScanCallback relays every scan result and scan
 * failure to that listener. isBluetoothEnable reports readiness from the adapter state and, from
 * API S on, the BLUETOOTH_CONNECT and BLUETOOTH_SCAN runtime permissions. stopScan stops scanning
 * for that same callback object.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;

import support.common.util.AppUtils;

import java.util.Date;

import jp.co.obbenia.shuttersetting.ShutterSettingApplication;

public class BleScanManager {
    public static String getTag() {
        return BleScanManager.class.getSimpleName();
    }
    public BluetoothAdapter adapter;
    public ScanListener listener;
    /**
     * stopScan passes this same instance, and the platform scanner identifies which scan to stop
     * by its callback.
     */
    public ScanCallback scanCallback;
    public BleScanManager(Context context, ScanListener listener) {
        super();
        // Built before the argument checks. Each scan result and failure goes to the listener.
        this.scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleScanManager.getTag();
                StringBuilder builder = new StringBuilder();
                builder.append("ScanCallback#onScanResult callbackType:").append(callbackType);
                builder.append(" result:");
                builder.append(result);
                String s = builder.toString();
                BleScanManager.this.listener.onScanResult(result);
            }
            @Override
            public void onScanFailed(int errorCode) {
                BleScanManager.getTag(); StringBuilder builder = new StringBuilder();
                builder.append("ScanCallback#onScanFailed errorCode:").append(errorCode);
                String s = builder.toString();
                BleScanManager.this.listener.onScanFailed(errorCode);
                StringBuilder builder2 = new StringBuilder();
                builder2.append("BleScanManager onScanFailed errorCode:").append(errorCode);
                String failedMessage = builder2.toString();
            }
        };
        // A null context or listener throws IllegalArgumentException, and adapter and listener
        // stay unset.
        if((context == null) || (listener == null)) {
            throw new IllegalArgumentException();
        }
        else {
            // getAdapter can return null on hardware without Bluetooth, so isBluetoothEnable and
            // stopScan both check for null.
            this.adapter = ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            this.listener = listener;
        }
    }
    public boolean isBluetoothEnable() {
        boolean bluetoothEnable;
        if(adapter == null || !adapter.isEnabled()) {
            bluetoothEnable = false;
        }
        else {
            bluetoothEnable = true;
        }
        // On API S and above, a missing permission forces false even when the adapter is on; below
        // S only the adapter state counts. Example: on API 31 with the adapter enabled but
        // BLUETOOTH_SCAN not granted, the result is false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (
            !AppUtils.hasPermissions(
                ShutterSettingApplication.context,
                new String[]{ "android.permission.BLUETOOTH_CONNECT" }
            )
                || !AppUtils.hasPermissions(ShutterSettingApplication.context, new String[]{ "android.permission.BLUETOOTH_SCAN" })
        )) {
            bluetoothEnable = false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("isBluetoothEnable:").append(bluetoothEnable);
        String s = stringBuilder.toString();
        return bluetoothEnable;
    }
    public void stopScan() {
        if(this.adapter != null) {
            BluetoothLeScanner bluetoothLeScanner = this.adapter.getBluetoothLeScanner();
            // getBluetoothLeScanner returns null while Bluetooth is off, so stopping at that point
            // does nothing.
            if(bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(this.scanCallback);
            }
        }
    }

    public interface ScanListener {
        void onScanResult(ScanResult result);

        void onScanFailed(int errorCode);
    }
}
