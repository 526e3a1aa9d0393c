/*
 * Empty Presenter subtype used as the type bound for InputAssistanceActivity.
 */
package app.input.assistance;

import app.ui.base.Presenter;

public interface InputAssistanceView extends Presenter {


}
