/*
 * Operations a presenter needs from its screen: context, dialogs, progress, navigation and
 * restart. BaseActivity implements them directly, and BaseFragment forwards most of them to its
 * activity.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;

public interface BaseView {

    Context getContext();

    void goToMainTab(int index);

    void showErrorDialog(int titleRes, int messageRes, String tag);

    void showDialog(String title, String message, String tag);

    void showDialogWithExtras(String title, String message, String tag, Bundle extras);

    void showProgress(boolean show);

    void goToSensorList();

    void restart();

    boolean isRestartRequested();

    boolean isRootScreen();

}
