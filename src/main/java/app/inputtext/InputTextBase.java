/*
 * Abstract presenter base binding its view type to InputTextDialogListener implementations.
 */
package app.inputtext;

import app.ui.base.BasePresenter;

public abstract class InputTextBase<T extends InputTextDialogListener> extends BasePresenter<T> implements InputTextView {

    public InputTextBase(T view) {
        super(view);
    }
}
