/*
 * Calls a device list screen must answer: scan control, the device map to show, a connect dialog,
 * empty-state toggles and error messages.
 */
package app.devicelist;

import app.core.KeyIndexedMap;
import app.menu.drawer.DrawerMenuView;

public interface DeviceListContract extends DrawerMenuView {

	void startScan();

	void stopScan();

	void setDevices(KeyIndexedMap<String, Device> devices);

	void showConnectDialog(String address, String name, String requestTag);

    void setScanning(boolean scanning);

    void showEmptyState();

    void hideEmptyState();

    void showConnectError();

    void showScanError();
}
