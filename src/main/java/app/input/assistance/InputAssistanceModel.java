/*
 * Model type for input assistance; it adds nothing beyond BaseView.
 */
package app.input.assistance;

import app.ui.base.BaseView;

public interface InputAssistanceModel extends BaseView {

}
