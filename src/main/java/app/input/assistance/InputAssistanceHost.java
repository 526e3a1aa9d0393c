/*
 * Host contract for input assistance; it adds nothing beyond InputTextDialogListener.
 */
package app.input.assistance;

import app.inputtext.InputTextDialogListener;

public interface InputAssistanceHost extends InputTextDialogListener {

}
