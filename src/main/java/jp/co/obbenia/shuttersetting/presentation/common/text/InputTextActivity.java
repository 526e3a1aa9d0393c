/*
 * Concrete text-input screen. It gives the generic input-text base activity an
 * InputAssistancePresenter that is constructed with this activity as its host.
 */
package jp.co.obbenia.shuttersetting.presentation.common.text;

import app.inputtext.BaseInputTextActivity;
import app.dialog.DialogButtonListener;
import app.input.assistance.InputAssistanceHost;
import app.input.assistance.InputAssistancePresenter;

public class InputTextActivity extends BaseInputTextActivity<InputAssistancePresenter> implements InputAssistanceHost, DialogButtonListener {
    @Override
    public InputAssistancePresenter createPresenter() {
        return new InputAssistancePresenter(this);
    }
}
