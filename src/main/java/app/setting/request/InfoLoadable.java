/*
 * Marker type: a Presenter that adds no members of its own, and InfoPresenter implements it.
 */
package app.setting.request;

import app.ui.base.Presenter;

public interface InfoLoadable extends Presenter {
}
