/*
 * Presenter-side contract for the link device screen; it adds nothing to SettingListener.
 */
package app.link.devicelist;

import app.base.view.SettingListener;

public interface LinkDevicePresenterContract extends SettingListener {
}
