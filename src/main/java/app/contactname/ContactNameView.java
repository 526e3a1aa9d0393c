package app.contactname;

import app.inputtext.InputTextView;

/**
 * Contract(interface) of Presenter
 *   - 接点入力
 */
public interface ContactNameView extends InputTextView {
}
