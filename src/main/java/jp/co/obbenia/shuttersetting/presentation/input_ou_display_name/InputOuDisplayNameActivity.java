/*
 * Edits one name in a text field backed by a ContactNamePresenter. showName fills the field.
 * Navigating up hides the keyboard, moves focus to mainLayout and passes the current text to
 * saveName before the base class handles navigation.
 */
package jp.co.obbenia.shuttersetting.presentation.input_ou_display_name;

import android.view.inputmethod.InputMethodManager;

import app.inputtext.BaseInputTextActivity;
import app.contactname.ContactNameEditView;
import app.contactname.ContactNameView;
import app.contactname.ContactNamePresenter;

public class InputOuDisplayNameActivity extends BaseInputTextActivity<ContactNameView> implements ContactNameEditView  {

    @Override
    public void setNameSaved(boolean isSaved) {
        // The saved flag is stored in the inherited errorFlag field.
        this.errorFlag = isSaved;
    }

    @Override
    public ContactNameView createPresenter() {
        return new ContactNamePresenter(this);
    }

    @Override
    public void showName(String name) {
        editText.setText(name);
    }

    @Override
    public boolean onSupportNavigateUp() {
        inputMethodManager.hideSoftInputFromWindow(mainLayout.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mainLayout.requestFocus();
        String name = editText.getText().toString();
        ((ContactNamePresenter) presenter).saveName(name);
        return super.onSupportNavigateUp();
    }
}
