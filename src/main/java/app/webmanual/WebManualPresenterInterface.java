/*
 * Adds nothing to Presenter; WebManualPresenter implements it.
 */
package app.webmanual;

import app.ui.base.Presenter;

public interface WebManualPresenterInterface extends Presenter {
}
