package errorhistory;

import app.ui.base.Presenter;

/**
 * Marker presenter contract for the error history screen; it declares no members of its own.
 */
public interface ErrorHistoryPresenter extends Presenter {
}
