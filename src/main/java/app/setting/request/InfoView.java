/*
 * View side of InfoPresenter; onAllRequestsDone runs once the request queue is empty.
 */
package app.setting.request;

import app.ui.base.BaseView;

public interface InfoView extends BaseView {

    void onAllRequestsDone();
}
