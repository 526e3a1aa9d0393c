package app.display;

import app.ui.base.BaseView;

/**
 * Contract(interface) of View of Activity
 *   - Display(機種の選択)
 */
public interface DisplayView extends BaseView {
}
