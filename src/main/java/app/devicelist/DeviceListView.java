package app.devicelist;

import app.menu.drawer.DrawerPresenter;

/**
 * Adds no members of its own to DrawerPresenter.
 */
public interface DeviceListView extends DrawerPresenter {
}
