/*
 * Generic presenter over an InputAssistanceModel that also serves as an InputAssistanceView,
 * adding nothing of its own.
 */
package app.input.assistance;

import app.ui.base.BasePresenter;

public class InputAssistanceBasePresenter<T extends InputAssistanceModel>extends BasePresenter<T> implements InputAssistanceView {

    public InputAssistanceBasePresenter(T model) {
        super(model);
    }

}
