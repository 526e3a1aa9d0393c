/*
 * Contract for the name-edit presenter, adding nothing to InputAssistanceView.
 */
package app.name.edit;

import app.input.assistance.InputAssistanceView;

public interface NameEditContract extends InputAssistanceView {
}
