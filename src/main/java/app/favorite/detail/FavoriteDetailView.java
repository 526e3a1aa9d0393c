/*
 * Screen operations the favorite edit presenter calls: enabling the save and send buttons, showing
 * the name, closing the screen, and showing error dialogs.
 */
package app.favorite.detail;

import app.base.view.AlertActions;

public interface FavoriteDetailView extends AlertActions {
	void showErrorMessage(String dialogTag);

	void setSaveButtonEnabled(boolean enabled);

	void setSendButtonEnabled(boolean enabled);

	void finish();

	void setFavoriteName(String favoriteName);

	void notifyDataChanged();

	void showDuplicateNameError();

	void showSaveError(String errorTag);
}
