/*
 * Handles the combined result of the two debug steps. It first checks the mode write, then the
 * debug data read. A failed step is reported through the presenter's error methods. Otherwise the
 * data is turned into an index-to-text map for the view. Results are looked up by the same keys
 * the presenter used when building the request, and failures are ignored.
 */
package debuginfo;

import com.annimon.stream.Stream;

import app.core.KeyIndexedMap;
import app.protocol.message.ModeWriteResponse;
import app.protocol.message.DebugDataResponse;
import app.task.params.BaseResult;
import app.task.request.UseCaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

public class DebugInfoCallback extends ApiCallback {
    public final DebugInfoPresenterImpl presenter;

    public DebugInfoCallback(DebugInfoPresenterImpl presenter, BaseView view, int titleResId, int textResId, String callerTag) {
        super(view, titleResId, textResId, callerTag);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        // The result must be a UseCaseResult whose map holds both entries. A missing entry makes
        // the field reads below throw a NullPointerException.
        UseCaseResult useCaseResult = (UseCaseResult) result;

        // Result of sending the selected debug command
        ModeWriteResponse countResponse = (ModeWriteResponse) useCaseResult.getResultMap().get("RESULT_KEY_SET_DEBUG_INFO_USE_CASE");
        presenter.getLogTag();
        String sendMessage = "onSendDebugInfoComplete result:" + countResponse;
        // Any non-zero count is treated as a failed write. The read result is still processed
        // afterwards, so both error dialogs can be requested.
        if (countResponse.count != 0) {
            presenter.showSetDebugInfoError();
        }

        // Result of reading the debug data
        DebugDataResponse debugDataResponse
                = (DebugDataResponse) useCaseResult.getResultMap().get("RESULT_KEY_GET_DEBUG_INFO_USE_CASE");
        presenter.getLogTag();
        String getMessage = "onGetAreaInfoComplete result:" + debugDataResponse;

        if (debugDataResponse.requestResult != 0) {
            presenter.showGetDebugInfoError();
        } else {
            // Each map key is the element's position in debugDataList, and the text is the value
            // as five zero-padded digits. For example, value 42 at index 3 becomes 3 -> "00042".
            KeyIndexedMap<Integer, String> areaList = new KeyIndexedMap<>();
            Stream.of(debugDataResponse.debugDataList).indexed()
                    .forEach(debugData -> {
                        DebugInfoPresenterImpl.putAreaEntry(areaList, debugData);
                    });
            ((DebugInfoView) presenter.view).showAreaList(areaList);
        }
    }

    /**
     * Failures get no handling in this class.
     */
    @Override
    public void handleFailure(Throwable throwable) {
        // NOP
    }
}
