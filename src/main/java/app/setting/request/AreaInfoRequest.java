/*
 * Handles the reply to the area-info read in the presenter's request chain. A nonzero result code
 * makes the presenter show the area error dialog, and the chain stops there. A zero code copies
 * the microwave and air area values from the response into a new DeviceSettings. That object and a
 * clone of it go into the shared SettingsSnapshot, and then the presenter starts the next queued
 * request.
 */
package app.setting.request;

import app.device.config.DeviceSettings;
import app.protocol.message.SenseSettingResponse;
import app.device.state.SettingsSnapshot;
import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class AreaInfoRequest extends ApiCallback {

    /**
     * Presenter that owns the request queue: a successful reply moves it on through
     * loadNextRequest, and a rejected reply stops it through showAreaError.
     */
    public final InfoPresenter presenter;

    public AreaInfoRequest(InfoPresenter presenter, BaseView view, int titleId, int messageId, String tag,
                             boolean isLast, boolean changeErrorDialog) {
        super(view, titleId, messageId, tag, isLast, changeErrorDialog);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult taskResult) {
        SenseSettingResponse result = (SenseSettingResponse) taskResult;

        presenter.getLogTag();
        String message = "onGetAreaInfoComplete result:" + result;

        int requestResult = result.requestResult;
        // Any nonzero code counts as failure. For example, a code of 1 shows the error dialog, and
        // no further queued request is started because loadNextRequest is not called.
        if (requestResult != 0) {
            presenter.showAreaError();
        } else {
            DeviceSettings settings = new DeviceSettings();

            settings.mwAreaSensitivity = result.mwSenseNormal;
            settings.mwAreaPreSensitivity = result.mwSensePreNotification;
            settings.mwAreaImmunity = result.mwImmunity;
            settings.mwAreaDirection = result.mwJudgeDirection;
            settings.mwAreaCross = result.mwDetectCrossing;
            settings.airAreaSensitivity = result.airSense;
            settings.airAreaPresenceTimer = result.stopTime;
            // Stored as a flag where only the value 1 gives true, so a response value of 0 or 2
            // both become false.
            settings.airAreaMultipleAreas = result.multiAreaUnlimited == 1;
            settings.airAreaFrequency = result.interferencePrevention;
            settings.airAreaDepth = result.areaColumnNum;
            settings.airAreaWidthRow1 = result.columnWidth1;
            settings.airAreaWidthRow2 = result.columnWidth2;
            settings.airAreaWidthRow3 = result.columnWidth3;
            settings.airAreaImmunity = result.airImmunity;
            settings.airAreaDoor = result.sheetCancel;

            // Snapshot and reset current change
            SettingsSnapshot sharedState =  SettingsSnapshot.instance;
            sharedState.settings = settings;
            // Storing a clone keeps previousSettings from being the same object as settings, so
            // edits to one do not reach the other through a shared reference.
            sharedState.previousSettings = settings.clone();

            // Called only after both snapshot fields are set, so the next request, or
            // onAllRequestsDone when the queue is empty, sees the loaded area values.
            presenter.loadNextRequest();
        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
