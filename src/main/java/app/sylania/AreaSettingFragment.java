/*
 * Connects dialog button presses on the area screen to its presenter and to MainActivity, and
 * redraws the area view on refresh and on dismiss. onDialogButton first lets SendFragmentBase
 * handle the press. It then acts only on the positive button of three tags: a send error reloads
 * settings, a send success resets the working settings, redraws, navigates and reloads, and a
 * timeout calls the presenter's onStart.
 */
package app.sylania;

import android.app.Dialog;
import android.os.Bundle;

import app.base.view.SendFragmentBase;
import app.dialog.DialogButtonListener;
import app.telrozo.list.Dismissable;
import app.telrozo.list.Refreshable;
import app.ui.base.Presenter;

import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;

/**
 * Fragment for the area screen. createPresenter always returns an AreaSettingPresenter, and the
 * casts below depend on that.
 */
public class AreaSettingFragment extends SendFragmentBase implements AreaSettingDialogViewContract, DialogButtonListener, Dismissable, Refreshable {

    @Override
    public Presenter createPresenter() {
        return new AreaSettingPresenter(this);
    }

    @Override
    public void refresh() {
        ((AreaSettingPresenter) presenter).updateAreaView();
        // Scroll is restored after the redraw so the position applies to the refreshed content.
        restoreScrollPosition();
    }

    /**
     * Only redraws; unlike refresh, it leaves the scroll position as it is.
     */
    @Override
    public void dismiss() {
        ((AreaSettingPresenter) presenter).updateAreaView();
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle sendData) {
        // Runs first, so the base class handles every tag before the cases below; tags not listed
        // here get no further handling.
        super.onDialogButton(tag, dialog, which, sendData);
        switch (tag) {
            case "SEND_AREA_SETTING_INFO_ERROR_DIALOG_TAG":
                // -1 is the positive button, DialogInterface.BUTTON_POSITIVE.
                if (which == -1) {
                    MainActivity activity = (MainActivity) getActivity();
                    // getActivity returns null once the fragment is detached, and the reload is
                    // then skipped.
                    if (activity != null)
                        activity.refreshSettings();
                }
                break;
            case "SEND_AREA_SETTING_INFO_SUCCESS_DIALOG_TAG":
                if (which == -1) {
                    AreaSettingPresenter presenter = (AreaSettingPresenter) this.presenter;
                    // After a successful send the working settings become a clone of
                    // previousSettings, so the two do not share one object.
                    presenter.settings.settings =  presenter.settings.previousSettings.clone();
                    presenter.updateAreaView();
                    presenter.view.navigateToMain();

                    // Runs after the presenter has navigated, and only if the fragment is still
                    // attached.
                    MainActivity activity = (MainActivity) getActivity();
                    if (activity != null)
                        activity.refreshSettings();
                }
                break;
            case "COMMON_TIMEOUT_ERROR_DIALOG_TAG":
                // AreaSettingPresenter implements AreaSettingViewContract, so this cast succeeds
                // and reaches the presenter's onStart.
                if (which == -1) {
                    ((AreaSettingViewContract) presenter).onStart();
                }
                break;
        }
    }
}
