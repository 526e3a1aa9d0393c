/*
 * Marker presenter contract for the configuration screen; it declares no members of its own.
 */
package configuration;

import app.ui.base.Presenter;

public interface ConfigurationPresenter extends Presenter {
}
