/*
 * Turns an error history response into two parallel display lists, error text and time. Each entry
 * pairs a code from primaryList with an hour value from secondaryList at the same index. Entries
 * whose code has no known message are dropped from both lists together, keeping them aligned. A
 * non-zero request result and a failure both end in the presenter's history error.
 */
package errorhistory;

import app.device.error.ErrorMessageMap;
import app.protocol.message.ErrorHistoryResponse;
import app.task.params.BaseResult;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;

import jp.co.obbenia.shuttersetting.R;

public class ErrorHistoryCallback extends ApiCallback {
    public final ErrorHistoryPresenterImpl presenter;

    public ErrorHistoryCallback(ErrorHistoryPresenterImpl presenter, BaseView view, int titleResId, int textResId, String callerTag, boolean isCancelable, boolean isRetryable) {
        super(view, titleResId, textResId, callerTag, isCancelable, isRetryable);
        this.presenter = presenter;
    }

    @Override
    public void handleSuccess(BaseResult result) {
        ErrorHistoryResponse blockResponse = (ErrorHistoryResponse) result;
        presenter.getLogTag();
        String message = "onGetErrorHistoryComplete result:" + blockResponse;

        if (blockResponse.requestResult != 0) {
            presenter.showHistoryError();
        } else {
            // Taken as hours: each entry's hour value is subtracted from it to get how many hours
            // back the error lies.
            int nTimeZone = presenter.view.getTimeOffset();
            LinkedList<String> listError = new LinkedList<>();
            LinkedList<String> listTime = new LinkedList<>();

            // secondaryList must have at least as many entries as primaryList, since both are read
            // at index i.
            for (int i = 0; i < blockResponse.primaryList.size(); i++) // Identify and extract error codes and times
            {
                String errorMessage = "";
                // Codes absent from ErrorMessageMap leave errorMessage empty, which drops that
                // entry below.
                if (ErrorMessageMap.getErrorMessages().containsKey(blockResponse.primaryList.get(i))) {
                    int nMessageID = (Integer) ErrorMessageMap.getErrorMessages().get(blockResponse.primaryList.get(i));
                    errorMessage = blockResponse.primaryList.get(i).toString() + ":" + presenter.view.getContext().getResources().getString(nMessageID);
                }

                // Set the time description: the error happened this many operating hours ago.
                int time = nTimeZone - blockResponse.secondaryList.get(i);
                Calendar calender = Calendar.getInstance();
                // Example: an offset of 1000 and a stored value of 990 give 10 hours, so the shown
                // time is now minus 36,000,000 ms, formatted with the resource's date pattern and
                // " HH:00". The L suffix makes the product long, so large hour counts do not
                // overflow int.
                String timeMessage = new SimpleDateFormat(presenter.view.getContext().getResources().getString(R.string.DateTime_Locale) + " HH:00").format((calender.getTime().getTime() - time * 3600000L));

                // Both texts must be non-empty for the entry to be added to both lists at once.
                if (!errorMessage.equals("") && !timeMessage.equals("")) {
                    listError.add(errorMessage);
                    listTime.add(timeMessage);
                }
            }

            ((ErrorHistoryView) presenter.view).showErrorHistory(listError, listTime);
        }
    }

    @Override
    public void handleFailure(Throwable throwable) {
        presenter.showHistoryError();
    }
}
