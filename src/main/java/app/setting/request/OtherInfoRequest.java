/*
 * Handles the reply to the other-info read, which carries site details and two version values. The
 * reply is rejected, and the other-info error is shown, when the result code is nonzero or either
 * version string is empty. Otherwise the response is stored in the shared NameState and the next
 * queued request starts.
 */
package app.setting.request;

import app.protocol.message.SiteInfoResponse;
import app.device.state.NameState;
import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class OtherInfoRequest extends ApiCallback {

    public final InfoPresenter presenter;

    public OtherInfoRequest(InfoPresenter presenter, BaseView view, int titleId, int messageId, String tag,
                           boolean isLast, boolean changeErrorDialog) {
        super(view, titleId, messageId, tag, isLast, changeErrorDialog);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult taskResult) {
        SiteInfoResponse result = (SiteInfoResponse) taskResult;

        presenter.getLogTag();
        String message = "onGetOtherInfoComplete result:" + result;

        // A zero result code is not enough on its own: an empty software or module software version
        // also shows the error and stops the chain.
        if (result.getRequestResult() != 0 ||
                result.softwareVersion.toVersionString().equals("") ||
                result.moduleSoftVersion.toVersionString().equals("")) {
            presenter.showOtherError();

        } else {
            NameState state = NameState.instance;
            state.setSiteInfo(result);

            // Reached only when all three checks pass; because each request comes from the queue,
            // the chain continues from here.
            presenter.loadNextRequest();

        }
    }

    @Override
    public void handleFailure(Throwable e) {
    }
}
