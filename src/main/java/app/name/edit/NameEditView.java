/*
 * View side of name editing: flags a taken name and shows the display and local names.
 */
package app.name.edit;

import app.input.assistance.InputAssistanceModel;

public interface NameEditView extends InputAssistanceModel {
    void setNameTaken(boolean nameTaken);
    void showDisplayName(String displayName);
    void showLocalName(String localName);
}
