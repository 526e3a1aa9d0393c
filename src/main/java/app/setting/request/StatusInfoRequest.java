/*
 * Handles the reply to the status read. A zero result code stores the response in RangeState's
 * listener field and starts the next queued request; any other code shows the status error and
 * stops the chain.
 */
package app.setting.request;

import app.protocol.message.DetectionStatusResponse;
import app.device.state.RangeState;
import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class StatusInfoRequest extends ApiCallback {

    public final InfoPresenter presenter;

    public StatusInfoRequest(InfoPresenter presenter, BaseView view, int titleId, int messageId, String tag,
                             boolean isLast, boolean changeErrorDialog) {
        super(view, titleId, messageId, tag, isLast, changeErrorDialog);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult taskResult) {
        DetectionStatusResponse result = (DetectionStatusResponse) taskResult;

        presenter.getLogTag();
        String message = "onGetStatusInfoComplete result:" + result;

        if (result.requestResult != 0) {
            presenter.showStatusError();
        } else {
            // The response object itself is assigned to the field.
            RangeState.instance.listener = result;
            presenter.loadNextRequest();
        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
