/*
 * Marker interface adding nothing to InputAssistanceView; LocationPresenter implements it.
 */
package app.setup.location;

import app.input.assistance.InputAssistanceView;

public interface SetupContract extends InputAssistanceView {
}
