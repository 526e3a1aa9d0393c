package app.devicelist;

import app.menu.drawer.DrawerView;

/**
 * Adds no members of its own to DrawerView.
 */
public interface DeviceListView extends DrawerView {
}
