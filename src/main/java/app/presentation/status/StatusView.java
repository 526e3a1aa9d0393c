/*
 * Marker view interface for the status screen, adding nothing to SettingDisplay.
 */
package app.presentation.status;

import app.base.view.SettingDisplay;

public interface StatusView extends SettingDisplay {

}
