/*
 * Marker listener interface for the status presenter, adding nothing to SettingListener.
 */
package app.presentation.status;

import app.base.view.SettingListener;

public interface StatusScreen extends SettingListener {

}
