/*
 * Display calls for the location step: progress, the found address, state logging and a location
 * error.
 */
package app.setup.location;

import app.input.assistance.InputAssistanceModel;

public interface LocationView extends InputAssistanceModel {
    void showLocating();

    void hideLocating();

    void showAddress(String address);

    void logState();

    void showLocationError();
}
