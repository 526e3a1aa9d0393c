/*
 * View contract for area settings; it adds nothing to SendableView.
 */
package app.sylania;

import app.base.view.SendableView;

public interface AreaSettingViewContract extends SendableView {
}
