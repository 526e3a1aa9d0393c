/*
 * Runs a queue of device reads one at a time, one read per MainTab, and starts each read only
 * after the previous reply succeeds. start copies the tabs into pendingRequests and calls
 * loadNextRequest. That method takes the head of the queue, maps its ordinal to one requester and
 * message, and passes a callback. On success the callback calls loadNextRequest again; on a
 * rejected reply it calls one of the show...Error methods instead. When the queue is empty, the
 * view's onAllRequestsDone runs, and onDestroy cancels the five requesters.
 */
package app.setting.request;

import app.device.common.MainTab;
import app.device.response.BlockHandlerFactory;
import app.device.response.GetStatusInfoUseCase;
import app.device.response.GetOutputInfoUseCase;
import app.device.response.ReadDataFactory;
import app.device.response.GetLinkInfoUseCase;
import app.protocol.message.GetOtherInfoMessage;
import app.protocol.message.GetLinkInfoMessage;
import app.protocol.message.GetOutputInfoMessage;
import app.protocol.message.GetStatusInfoMessage;
import app.protocol.message.GetAreaInfoMessage;
import app.task.core.Unsubscriber;
import app.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;

public abstract class InfoPresenter<T extends InfoView>
        extends BasePresenter<T>
        implements InfoLoadable {

    /**
     * When false, each callback gets a null view, and isLastRequest reports every request as the
     * last.
     */
    public boolean batchMode;
    /**
     * Tabs still to read, in order; loadNextRequest removes the head before it starts that tab's
     * request.
     */
    public List<MainTab> pendingRequests;

    public GetStatusInfoUseCase statusRequester = new GetStatusInfoUseCase();
    public BlockHandlerFactory areaRequester = new BlockHandlerFactory();
    public GetOutputInfoUseCase outputRequester = new GetOutputInfoUseCase();
    public GetLinkInfoUseCase linkRequester = new GetLinkInfoUseCase();
    public ReadDataFactory otherRequester = new ReadDataFactory();

    public InfoPresenter(T view) {
        super(view);
    }

    /**
     * Must run before loadNextRequest, which reads pendingRequests. The tabs are copied into a new
     * list, so adding to or removing from subTabs afterwards does not change the queue. An empty
     * subTabs goes straight to onAllRequestsDone.
     */
    public void start(List<MainTab> subTabs, boolean batchMode) {
        this.batchMode = batchMode;
        this.pendingRequests = new ArrayList<>();
        this.pendingRequests.addAll(subTabs);

        loadNextRequest();
    }

    @Override
    public void onDestroy() {

        Unsubscriber.cancelAll(
                statusRequester, areaRequester,
                outputRequester, linkRequester, otherRequester);

        super.onDestroy();
    }

    /**
     * Evaluated after loadNextRequest has removed the head, so in batch mode it is true exactly
     * for the request just started when nothing else is queued. For example, with tabs [area,
     * output], the area request gets false and the output request gets true.
     */
    public final boolean isLastRequest() {
        return !batchMode || pendingRequests.size() <= 0;
    }

    public final void loadNextRequest() {
        // An empty queue ends the chain. Each success callback calls back into this method, and
        // that is what moves the chain from one read to the next.
        if (pendingRequests != null && pendingRequests.size() <= 0) {
            view.onAllRequestsDone();
        } else {
            MainTab subTab = pendingRequests.get(0);
            // Removed before the request is built, so the isLastRequest call in the arguments
            // below sees only the tabs that remain.
            pendingRequests.remove(0);

            // Ordinals 0 to 4 map to the status, area, output, link and other reads; any other
            // ordinal starts no request and calls nothing further.
            switch (subTab.ordinal()) {
                case 0:
                    // Outside batch mode the callback receives null where the view would go.
                    statusRequester.execute(new StatusInfoRequest(this,
                                    batchMode ? view : null,
                                    R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
                                    "GET_SETTING_INFO_ERROR_DIALOG_TAG", isLastRequest(), true),
                            new GetStatusInfoMessage());
                    break;
                case 1:
                    areaRequester.execute(new AreaInfoRequest(this,
                                    batchMode ? view : null,
                                    R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
                                    "GET_SETTING_INFO_ERROR_DIALOG_TAG", isLastRequest(), true),
                            new GetAreaInfoMessage());
                    break;
                case 2:
                    outputRequester.execute(new OutputInfoRequest(this,
                                    batchMode ? view : null,
                                    R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
                                    "GET_SETTING_INFO_ERROR_DIALOG_TAG", isLastRequest(), true),
                            new GetOutputInfoMessage());
                    break;
                case 3:
                    linkRequester.execute(new LinkInfoRequest(this,
                                    batchMode ? view : null,
                                    R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
                                    "GET_SETTING_INFO_ERROR_DIALOG_TAG", isLastRequest(), true),
                            new GetLinkInfoMessage());
                    break;
                case 4:
                    // A new requester is created for each other-info read and replaces the field,
                    // so onDestroy cancels the one created most recently.
                    otherRequester = new ReadDataFactory();
                    otherRequester.execute(new OtherInfoRequest(
                                    this,
                                    batchMode ? view : null,
                                    R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR,
                                    "GET_SETTING_INFO_ERROR_DIALOG_TAG", isLastRequest(), true),
                            new GetOtherInfoMessage());
                    break;
            }
        }
    }

    /**
     * The five show...Error methods all show the same connection-error dialog with the same tag.
     * Each callback calls the one for its read when it rejects a reply, and none of them advance
     * the queue.
     */
    public final void showStatusError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR,
                R.string.CM_NETWORK_ERROR, "GET_SETTING_INFO_ERROR_DIALOG_TAG");
    }

    public final void showAreaError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR,
                R.string.CM_NETWORK_ERROR, "GET_SETTING_INFO_ERROR_DIALOG_TAG");
    }

    public final void showOutputError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR,
                R.string.CM_NETWORK_ERROR, "GET_SETTING_INFO_ERROR_DIALOG_TAG");
    }

    public final void showLinkError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR,
                R.string.CM_NETWORK_ERROR, "GET_SETTING_INFO_ERROR_DIALOG_TAG");
    }

    public final void showOtherError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR,
                R.string.CM_NETWORK_ERROR, "GET_SETTING_INFO_ERROR_DIALOG_TAG");
    }

}
