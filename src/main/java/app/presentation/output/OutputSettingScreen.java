/*
 * Marker view interface for the output screen, adding nothing to AlertActions.
 */
package app.presentation.output;

import app.base.view.AlertActions;

public interface OutputSettingScreen extends AlertActions {

}
