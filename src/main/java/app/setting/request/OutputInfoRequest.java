/*
 * Handles the reply to the output read. With a zero result code it copies the boot, safety and
 * assist output values into a new OutputSettings and stores that object and a clone in the shared
 * OutputState. It then starts the next queued request. A nonzero code shows the output error and
 * stops the chain.
 */
package app.setting.request;

import app.device.config.OutputSettings;
import app.protocol.message.OutputConfigResponse;
import app.device.state.OutputState;
import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class OutputInfoRequest extends ApiCallback {

    public final InfoPresenter presenter;

    public OutputInfoRequest(InfoPresenter presenter, BaseView view, int titleId, int messageId, String tag,
                           boolean isLast, boolean changeErrorDialog) {
        super(view, titleId, messageId, tag, isLast, changeErrorDialog);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult taskResult) {
        OutputConfigResponse result = (OutputConfigResponse) taskResult;

        presenter.getLogTag();
        String message = "onGetOutputInfoComplete result:" + result;

        if (result.requestResult != 0) {
            presenter.showOutputError();
        } else {
            OutputSettings settings = new OutputSettings();

            // Each on/off field becomes true only when the response value is 1; any other number
            // reads as off.
            settings.bootMw = result.launchOutputMw == 1;
            settings.bootAir = result.launchOutputAir == 1;
            settings.bootOutPoint = result.launchOutputLogic;
            settings.bootHoldTime = result.launchOffDelay;
            // The launch on-delay fills bootResponseTime and the launch off-delay fills
            // bootHoldTime. In the same way, the safety and assist off-delays below fill their
            // hold times.
            settings.bootResponseTime = result.launchOnDelay;
            settings.safetyMw = result.safetyOutputMw == 1;
            settings.safetyAir = result.safetyOutputAir == 1;
            settings.safetyOutPoint = result.safetyOutputLogic;
            settings.safetyHoldTime = result.safetyOffDelay;
            settings.otherMw = result.assistOutputMw == 1;
            settings.otherAir = result.assistOutputAir == 1;
            settings.otherPreMw = result.assistMwSensePreNotification == 1;
            settings.otherOutPoint = result.assistOutputLogic;
            settings.otherHoldTime = result.assistOffDelay;

            OutputState sharedState =  OutputState.instance;
            sharedState.outputSettings = settings;
            // Kept as a separate clone, so changes to outputSettings leave this copy unchanged.
            sharedState.previousOutputSettings = settings.clone();

            // Runs only after both OutputState fields are set, so later requests see the loaded
            // output settings.
            presenter.loadNextRequest();

        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
