/*
 * Empty interface extending BaseView that bounds InputTextBase's view type.
 */
package app.inputtext;

import app.ui.base.BaseView;

public interface InputTextDialogListener extends BaseView {
}
