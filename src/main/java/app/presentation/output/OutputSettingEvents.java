/*
 * Marker interface for the output presenter, adding nothing to SendableView.
 */
package app.presentation.output;

import app.base.view.SendableView;

public interface OutputSettingEvents extends SendableView {

}
