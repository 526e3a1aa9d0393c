package debuginfo;

import app.ui.base.Presenter;

/**
 * Marker presenter contract for the debug information screen; it declares no members of its own.
 */
public interface DebugInfoPresenter extends Presenter {
}
