package errorhistory;

import app.ui.base.BaseView;

import java.util.LinkedList;

/**
 * Screen calls for error history: an error notice, the hour offset used for times, and the two
 * display lists.
 */
public interface ErrorHistoryView extends BaseView {

    void showError();

    int getTimeOffset();

    void showErrorHistory(LinkedList<String> codes, LinkedList<String> dateTimes);
}
