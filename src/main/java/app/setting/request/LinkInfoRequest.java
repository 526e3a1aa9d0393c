/*
 * Handles the reply to the link read. A nonzero result code shows the link error and stops the
 * chain; a zero code hands the response to the shared ActionState through setHandler and then
 * starts the next queued request.
 */
package app.setting.request;

import app.protocol.message.OuListResponse;
import app.device.state.ActionState;
import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class LinkInfoRequest extends ApiCallback {

    public final InfoPresenter presenter;

    public LinkInfoRequest(InfoPresenter presenter, BaseView view, int titleId, int messageId, String tag,
                               boolean isLast, boolean changeErrorDialog) {
        super(view, titleId, messageId, tag, isLast, changeErrorDialog);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult taskResult) {
        OuListResponse result = (OuListResponse) taskResult;

        presenter.getLogTag();
        String message = "GetLinkRegisteredInfoComplete result:" + result;

        // Any nonzero code counts as failure, and the remaining queued tabs are not read.
        if (result.requestResult != 0) {
            presenter.showLinkError();
        } else {
            ActionState state = ActionState.instance;
            state.setHandler(result);

            presenter.loadNextRequest();
        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
