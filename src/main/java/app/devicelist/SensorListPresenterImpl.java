/*
 * Scans for Bluetooth LE advertisers, keeps those whose name starts with a configured prefix in
 * sensorMap keyed by local name, and shows them in the device list. handleScanResult adds or
 * refreshes entries, while sensorMapUpdater runs refreshSensorMap every 300 ms on its own
 * HandlerThread to dim stale entries, drop old ones, apply the name filter and hand clones to the
 * view. Both paths touch sensorMap only while synchronized on it. onResume clears and restarts
 * scanning, and onPause stops the scan and the loop.
 */
package app.devicelist;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;

import app.ble.BleScanManager;
import app.ble.BluetoothStateReceiver;
import app.core.KeyIndexedMap;
import app.core.util.FileUtils;
import app.device.state.FlagState;
import app.menu.drawer.BasePresenter;
import app.settings.db.LocalOamEntityContract;
import app.settings.db.StringHolder;

import support.common.util.AppUtils;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.ShutterSettingApplication;

public class SensorListPresenterImpl extends BasePresenter<DeviceListContract> implements DeviceListView {

    /**
     * Keyed by advertised local name, so two devices sending the same name share one entry. Every
     * access shown here holds this map's own lock, because the scan path and the refresh thread
     * both change it.
     */
    public final KeyIndexedMap<String, Device> sensorMap = new KeyIndexedMap();
    /**
     * Name prefixes from R.array.device_filter, loaded in onCreate; isDeviceSupported loops over
     * it, so it must be set before scan results arrive.
     */
    public String[] deviceFilter;
    /**
     * Either null or lower-cased by setNameFilter.
     */
    public String nameFilter;
    /**
     * The name filter applies only when this is true and nameFilter is non-empty.
     */
    public boolean filterEnabled;
    public BleScanManager bleScanner;
    public BluetoothStateReceiver bluetoothStateMonitor;

    /**
     * Local name to display name, read from the content provider; a value here becomes a new
     * Device's alias.
     */
    public KeyIndexedMap<String, StringHolder> displayNameMap = new KeyIndexedMap();

    /**
     * Thread and handler of the refresh loop; both are null while the loop is stopped.
     */
    public HandlerThread sensorMapThread;
    public Handler sensorMapHandler;
    /**
     * Reposts itself every 300 ms until stopSensorMapUpdates nulls sensorMapHandler, or a restart
     * gives it a handler on another thread. Those checks are what end the loop.
     */
    public Runnable sensorMapUpdater = new Runnable() {
        @Override
        public void run() {
            synchronized (sensorMap) {
                refreshSensorMap(SensorListPresenterImpl.this);
            }
            // Read once into a local, since stopSensorMapUpdates can null the field while this
            // runs on the loop thread.
            Handler handler = sensorMapHandler;
            // A restart from inside refreshSensorMap has already posted the new thread's loop.
            if (handler == null || handler.getLooper() != Looper.myLooper()) {
                return;
            }
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Set each time startBleScan starts a scan; the 10-second empty timeout is measured from here.
     */
    public Date scanStartTime;

    /**
     * Reached from sensorMapUpdater with the sensorMap lock held. An empty map only triggers the
     * scan-timeout check, with no recorded start time never timing out; a non-empty map is aged,
     * filtered and published.
     */
    public static void refreshSensorMap(SensorListPresenterImpl presenter) {
        presenter.getLogTag();
        Date dt;
        Calendar cal;
        if (presenter.sensorMap.isEmpty()) {
            boolean isTimeout = false;
            cal = Calendar.getInstance();
            if (presenter.scanStartTime != null) {
                cal.setTime(presenter.scanStartTime);
                // Example: with the scan started at t=0 the deadline is t=10 s, so a pass at t=11
                // s restarts the scan while one at t=9 s does not.
                cal.add(Calendar.SECOND, 10);

                dt = new Date();
                isTimeout = dt.after(cal.getTime());
            }
            // restart the scan when nothing has been found for 10 seconds
            if (isTimeout) {
                presenter.getLogTag();
                presenter.bleScanner.stopScan();
                // startBleScan resets scanStartTime and moves the loop to a new thread. If it
                // finds Bluetooth not ready it changes neither, so every following 300 ms pass
                // retries.
                presenter.startBleScan();
            }
        } else {
            // Builds two cut-offs from one instant, now minus 3 s and now minus 5 s; currentTime
            // is then reused to hold each device's lastSeen.
            Calendar currentTime = Calendar.getInstance();
            Date start = new Date();
            currentTime.setTime(start);
            currentTime.add(Calendar.SECOND, -3);
            Calendar cal3sec = (Calendar) currentTime.clone();
            currentTime.setTime(start);
            currentTime.add(Calendar.SECOND, -5);
            // Example: at t=10 s the cut-offs are t=7 and t=5; a device last seen at t=6 is dimmed
            // but kept, one last seen at t=4 is dimmed and removed.
            Calendar cal5sec = (Calendar) currentTime.clone();

            // dim sensors not seen for 3 seconds, drop those not seen for 5 seconds
            Iterator<Map.Entry<String, Device>> iter = presenter.sensorMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Device> entry = iter.next();
                Device sensorModel = entry.getValue();

                currentTime.setTime(sensorModel.lastSeen);
                if (currentTime.compareTo(cal3sec) < 0) {
                    sensorModel.dimmed = true;
                } else {
                    sensorModel.dimmed = false;
                }
                if (currentTime.compareTo(cal5sec) < 0) {
                    // Removal goes through the iterator because the loop is still walking the
                    // entry set.
                    iter.remove();
                }
            }
            KeyIndexedMap<String, Device> filteredMap = new KeyIndexedMap();
            for (Map.Entry<String, Device> entry : presenter.sensorMap.entrySet()) {
                // With the filter active, an entry stays when its lower-cased display name
                // contains nameFilter, and an entry with a null or empty display name stays too.
                // Example: filter "ab" keeps "XAbc".
                if (!FileUtils.isNullOrEmpty(presenter.nameFilter) && presenter.filterEnabled) {
                    String displayName = entry.getValue().getDisplayName();
                    if (!FileUtils.isNullOrEmpty(displayName) && !displayName.toLowerCase().contains(presenter.nameFilter)) {
                        continue;
                    }
                }
                // The view receives clone() results, not the Device objects that handleScanResult
                // keeps updating.
                filteredMap.put(entry.getKey(), entry.getValue().clone());
            }
            // From sensorMapUpdater this runs on the refresh thread with the sensorMap lock still
            // held.
            presenter.view.setDevices(filteredMap);
        }
    }

    /**
     * Bluetooth must be on, and below Android 12 coarse location permission and a non-zero
     * location_mode are also required. When ready, the loop restarts on a new thread and a
     * low-latency scan begins; the view is told it is scanning even if no adapter or LE scanner
     * exists.
     */
    public final void startBleScan() {
        getLogTag();
        boolean isBleReady = false;
        // before Android 12 scanning also needs the location permission and location enabled
        if (!bleScanner.isBluetoothEnable()) {
            getLogTag();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                && !AppUtils.hasPermissions(view.getContext(), new String[]{"android.permission.ACCESS_COARSE_LOCATION"})) {
            getLogTag();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                && Settings.Secure.getInt(view.getContext().getContentResolver(), "location_mode", 0) == 0) {
            getLogTag();
        } else {
            getLogTag();
            isBleReady = true;
        }
        if (isBleReady) {
            getLogTag();
            // Stopping first leaves a single loop thread; an old pass still running sees a null or
            // foreign handler and does not repost.
            if (sensorMapThread != null) {
                stopSensorMapUpdates();
            }
            sensorMapThread = new HandlerThread("updateSensorMap");
            sensorMapThread.start();
            sensorMapHandler = new Handler(sensorMapThread.getLooper());
            sensorMapHandler.post(sensorMapUpdater);

            scanStartTime = new Date();
            BleScanManager scanManager = bleScanner;
            BluetoothAdapter adapter = scanManager.adapter;
            if (adapter != null) {
                BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
                if (leScanner != null) {
                    ScanSettings settings = new ScanSettings.Builder()
                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                    // An empty filter list reports every advertiser; selection happens in
                    // handleScanResult.
                    leScanner.startScan(Collections.emptyList(), settings, scanManager.scanCallback);
                }
            }

            view.setScanning(true);
        } else {
            view.setScanning(false);
        }
    }

    public SensorListPresenterImpl(DeviceListContract view) {
        super(view);
    }

    /**
     * Display names load before the scanner exists, and both filters are set before the state
     * receiver is registered, since its callback can start a scan whose results need deviceFilter.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        view.setMenuItemVisible(false, R.id.menuback);
        view.setMenuItemVisible(false, R.id.menuformat);
        view.setMenuItemVisible(false, R.id.menusendmail);
        view.setMenuItemVisible(false, R.id.menulogout);

        loadLocalOamEntities();
        bleScanner = new BleScanManager(view.getContext(),
                new BleScanManager.ScanListener() {
            @Override
            public void onScanResult(ScanResult result) {
                handleScanResult(result);
            }

            @Override
            public void onScanFailed(int errorCode) {
                getLogTag();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.stopScan();
            // Without either Bluetooth permission the enabled check is skipped, so no connection
            // error is shown.
            if (AppUtils.hasPermissions(ShutterSettingApplication.context, new String[]{"android.permission.BLUETOOTH_CONNECT"}) ||
                    AppUtils.hasPermissions(ShutterSettingApplication.context, new String[]{"android.permission.BLUETOOTH_SCAN"})) {
                if (!bleScanner.isBluetoothEnable())
                    view.showConnectError();
            }
        }
        // Below Android 12 the empty state, and from Android 6 the scan error, are shown whatever
        // the other checks find.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!bleScanner.isBluetoothEnable()) {
                view.showConnectError();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.showScanError();
            }
            view.showEmptyState();
        }

        // Read once here, lower-cased through setNameFilter as typed text is.
        FlagState filter = FlagState.instance;
        filterEnabled = filter.enabled;
        setNameFilter(filter.label);
        deviceFilter = view.getContext().getResources().getStringArray(R.array.device_filter);

        getLogTag();
        bluetoothStateMonitor = new BluetoothStateReceiver(new BluetoothStateListener(this));
        bluetoothStateMonitor.register(view.getContext());
    }

    /**
     * Adds one displayNameMap entry per provider row, keyed by LocalName, so a later duplicate
     * replaces an earlier one. The map is not cleared here, and a null cursor loads nothing.
     */
    public final void loadLocalOamEntities() {

        getLogTag();

        Cursor cursor = view.getContext().getContentResolver().query(LocalOamEntityContract.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            getLogTag();
            return;
        }

        while (cursor.moveToNext()) {
            StringHolder displayName = new StringHolder();
            String strDisplayName = cursor.getString(cursor.getColumnIndex("DisplayName"));
            String strLocalName = cursor.getString(cursor.getColumnIndex("LocalName"));

            displayName.value = strDisplayName;
            displayNameMap.put(strLocalName, displayName);
            getLogTag();
        }
        cursor.close();

        getLogTag();
    }
    public void setNameFilter(String nameFilter) {
        // Example: "AbC" is stored as "abc", and "" as null, which turns the filter off.
        this.nameFilter = FileUtils.isNullOrEmpty(nameFilter) ? null : nameFilter.toLowerCase();
    }

    /**
     * Drops results without a device or a name, without a scan record, with advertise flags other
     * than exactly 0x06, or whose name fails the prefix check. The record's name is preferred over
     * the device's own name.
     */
    public final void handleScanResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (device == null)
            return;
        String localName = null;
        if (result.getScanRecord() != null) {
            localName = result.getScanRecord().getDeviceName();
        }
        if (localName == null) {
            localName = device.getName();
        }
        if (localName == null) {
            return;
        }
        if(result.getScanRecord() == null || result.getScanRecord().getAdvertiseFlags() != 0x06) {
            return;
        }
        if (!isDeviceSupported(localName)) {
            return;
        }

        // A new name creates a Device with its alias from displayNameMap, null if absent; a known
        // name only refreshes RSSI, lastSeen and dimming, keeping the address first stored under
        // that name.
        synchronized (sensorMap){
            Device sensorModel = sensorMap.get(localName);
            getLogTag();

            if (sensorModel == null) {
                Device model = new Device();
                model.name = localName;
                model.alias = displayNameMap.get(localName) != null ? displayNameMap.get(localName).value : null;
                model.address = device.getAddress();
                model.rssi = result.getRssi();
                model.lastSeen = new Date();
                model.dimmed = false;
                sensorMap.put(localName, model);
            } else {
                sensorModel.rssi = result.getRssi();
                sensorModel.lastSeen = new Date();
                sensorModel.dimmed = false;
            }
        }
    }

    /**
     * Rebuilds sensorMap from clones in display-name order and marks every entry highlighted. The
     * comparator calls compareTo on getDisplayName, so every entry needs a non-null display name.
     */
    public void sortSensorMap() {
        synchronized (sensorMap) {
            KeyIndexedMap<String, Device> sortedMap = new KeyIndexedMap();
            for (Map.Entry<String, Device> entry : sensorMap.entrySet()) {
                sortedMap.put(entry.getKey(), entry.getValue().clone());
            }
            sensorMap.clear();

            // re-insert the entries ordered by display name
            Stream<Map.Entry<String, Device>> entryStream = Stream.of(sortedMap);
            Comparator<Map.Entry<String, Device>> byDisplayName =
                    (o1, o2) -> o1.getValue().getDisplayName().compareTo(o2.getValue().getDisplayName());
            Stream<Map.Entry<String, Device>> sortedStream = entryStream.sorted(byDisplayName);
            sensorMap.putAll(sortedStream.collect(Collectors.<Map.Entry<String, Device>, String, Device, KeyIndexedMap<String, Device>>toMap(Map.Entry::getKey, Map.Entry::getValue, KeyIndexedMap::new)));
            Stream.of(sensorMap).forEach(entry -> {
                ((Device) ((Map.Entry) entry).getValue()).highlighted = true;
            });
        }
    }

    /**
     * Nulling sensorMapHandler is what stops a running sensorMapUpdater from reposting; quitSafely
     * lets the current pass finish. A repeated call does nothing further.
     */
    public final void stopSensorMapUpdates() {
        getLogTag();
        if (sensorMapHandler != null) {
            sensorMapHandler.removeCallbacks(sensorMapUpdater);
            sensorMapHandler = null;
        }
        if (sensorMapThread != null) {
            sensorMapThread.quitSafely();
            sensorMapThread = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing also empties displayNameMap, which the next call reloads before scanning
        // starts.
        clearSensorMap();
        loadLocalOamEntities();
        startBleScan();
    }

    @Override
    public void onPause() {
        bleScanner.stopScan();
        stopSensorMapUpdates();
        super.onPause();
    }

    public final void clearSensorMap() {
        synchronized (sensorMap) {
            sensorMap.clear();
        }
        displayNameMap.clear();
        // The view gets an empty map at once instead of waiting for the next refresh pass.
        view.setDevices(new KeyIndexedMap());
    }

    @Override
    public void onDestroy() {
        // Nulling the receiver makes a second onDestroy skip the unregister.
        if (bluetoothStateMonitor != null) {
            bluetoothStateMonitor.unregister(view.getContext());
            bluetoothStateMonitor = null;
        }
        super.onDestroy();
    }

    /**
     * Case-sensitive prefix match that stops at the first matching prefix; an empty deviceFilter
     * rejects every name.
     */
    private boolean isDeviceSupported(String localName) {
        boolean result = false;
        for (String name : deviceFilter) {
            if (localName.startsWith(name)) {
                result = true;
                break;
            }
        }
        getLogTag();
        return result;
    }

    /**
     * Case-sensitive prefix test on the device's name.
     */
    public static boolean filter(Device sensorModel, String prefix) {
        return (sensorModel.name.startsWith(prefix));
    }
}
