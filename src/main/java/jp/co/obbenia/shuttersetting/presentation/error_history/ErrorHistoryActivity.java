/*
 * Displays a list of error codes paired with dates, supplied by the ErrorHistoryPresenterImpl this
 * activity creates, and reacts to failure, disconnect and timeout dialogs. onCreate reads an
 * operating-hours offset from the launching intent, and the presenter can read it back through
 * getTimeOffset. showErrorHistory fills the list, and showError raises a retryable dialog whose
 * button press returns through onDialogButton.
 */
package jp.co.obbenia.shuttersetting.presentation.error_history;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.ui.base.BaseActivity;
import app.dialog.DialogButtonListener;
import errorhistory.ErrorHistoryAdapter;
import errorhistory.ErrorHistoryPresenter;
import errorhistory.ErrorHistoryPresenterImpl;
import errorhistory.ErrorHistoryView;

import java.util.LinkedList;

import jp.co.obbenia.shuttersetting.R;

public class ErrorHistoryActivity
    extends BaseActivity<ErrorHistoryPresenter>
    implements ErrorHistoryView, DialogButtonListener
{
    /**
     * Set once in onCreate from the launching intent, and stays 0 when that extra is absent.
     */
    public int operatingHours;

    @Override
    public int getTimeOffset() {
        return operatingHours;
    }

    @Override
    public ErrorHistoryPresenter createPresenter() {
        return new ErrorHistoryPresenterImpl(this);
    }

    @Override
    public void showErrorHistory(LinkedList<String> errorCodeList, LinkedList<String> errorDateList) {

        ListView errorHistoryListView =
                findViewById(R.id.error_history_list);
        // Each call puts a new adapter built from both lists on the view, so a later call fully
        // replaces what an earlier one showed.
        ErrorHistoryAdapter adapter =
                new ErrorHistoryAdapter(this,
                                        R.layout.error_history_list_row,
                                        errorCodeList,
                                        errorDateList);
        errorHistoryListView.setAdapter(adapter);

        Drawable divider = getDrawable(R.drawable.error_history_list_row_divider);
        errorHistoryListView.setDivider(divider);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.A4100_Status_display_History_Error));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        operatingHours =
                getIntent().getIntExtra("INTENT_EXTRA_KEY_OPERATING_HOURS", 0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is closed before the default up handling runs, so up navigation always ends
        // this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showError() {
        // onDialogButton matches this tag to send an OK press to retry.
        showErrorDialog(R.string.DIALOG_TITLE_ERROR,
                R.string.CM_NETWORK_ERROR,
                "FAILURE_ERROR_HISTORY_DIALOG_TAG");
    }

    @Override
    public void onDialogButton(String tag,
                               Dialog dialog,
                               int which,
                               Bundle args)
    {
        // Tags without a case here cause no action.
        switch (tag) {
            case "FAILURE_ERROR_HISTORY_DIALOG_TAG":
                // The cast holds because createPresenter always builds an
                // ErrorHistoryPresenterImpl.
                if (which == Dialog.BUTTON_POSITIVE) {
                    ((ErrorHistoryPresenterImpl) presenter).retry();
                }
                break;
            // On OK, the disconnect case opens the sensor list. Any other button does nothing in
            // either case.
            case "COMMON_DISCONNECT_ERROR_DIALOG_TAG":
                if (which == Dialog.BUTTON_POSITIVE) {
                    openSensorList();
                }
                break;
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                if (which == Dialog.BUTTON_POSITIVE) {
                    // After a timeout, OK runs the presenter's onStart step again and repeats
                    // whatever it does when the screen starts.
                    presenter.onStart();
                }
                break;
        }
    }
}
