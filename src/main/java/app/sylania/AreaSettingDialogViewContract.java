/*
 * Dialog view contract for area settings; it adds nothing to AlertActions.
 */
package app.sylania;

import app.base.view.AlertActions;

public interface AreaSettingDialogViewContract extends AlertActions {
}
