/*
 * Shares the send-confirmation flow and fixed warning dialogs among setting screens whose
 * presenter can check and perform a send. onCreateView turns on the options menu, and
 * onCreateOptionsMenu adds a send item enabled by presenter.canSend(). onOptionsItemSelected shows
 * a confirmation dialog tagged SEND_SETTINGS_CONFIRMATION_DIALOG_TAG with this fragment as
 * listener, and onDialogButton calls presenter.send() only when that tag returns with the positive
 * button. The warning methods show one-button dialogs whose results fall through to the default
 * branch.
 */
package app.base.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.dialog.DialogButtonListener;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;

/**
 * 送信を伴う設定画面で共通して使う機能を集約する抽象クラス。
 *  - MenuItemハンドリングとナビゲーション
 *  - 代表的なアラートダイアログの出し分け
 *  - 送信メニューの制御
 */
public abstract class SendFragmentBase<T extends SendableView> extends SettingsBaseFragment<T>
        implements AlertActions, DialogButtonListener {
    /** {@inheritDoc} */
    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle arguments) {
        // Cases must match the tag strings passed to showAlertDialog; the six warning tags reach
        // default and do nothing.
        switch (tag) {
            case "SEND_SETTINGS_CONFIRMATION_DIALOG_TAG":
                // Cancel or any other button leaves the settings unsent.
                if (which == Dialog.BUTTON_POSITIVE) {
                    presenter.send();
                }
                break;
            default:
                break;
        }
    }

    /** オプションメニューの項目が画面で処理されているか。 */
    public boolean isMenuItemHandled(MenuItem item) {
        // Subclasses override this to return true for items they consume, which skips the send
        // handling in onOptionsItemSelected.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void navigateToMain() {
        // Only a MainActivity host has its settings refreshed; any other host is left as it is.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshSettings();
        }
    }

    /** {@inheritDoc} 座席キャンセルの警告を表示する。 */
    @Override
    public void showSeatCancelAlert() {
        // Each warning passes just an OK label with null for the second button; its tag routes the
        // press back to onDialogButton, where it is ignored.
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_ATTENTION_SEAT_CANCEL),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "AIR_DOOR_SELECT_ERROR_DIALOG_TAG",
                getFragmentManager(),
                this);
    }
    /** {@inheritDoc} オン遅延変更の警告を表示する。 */
    @Override
    public void showOnDelayAlert() {
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_ATTENTION_ON_DELAY),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "BOOT_RESPONSE_TIME_SELECT_ALERT_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    /** {@inheritDoc} 起動出力変更の警告を表示する。*/
    @Override
    public void showBootOutputAlert() {
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_ATTENTION_BOOT_OUTPUT),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "BOOT_OUTPUT_SELECT_ALERT_DIALOG_TAG",
                getFragmentManager(),
                this);
    }
    /** {@inheritDoc} 「安全出力」変更の警告を表示する。 */
    @Override
    public void showSafetyOutputAlert() {
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_ATTENTION_SAFETY_OUTPUT),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "SAFETY_OUTPUT_SELECT_ALERT_DIALOG_TAG",
                getFragmentManager(),
                this);
    }
    /** {@inheritDoc} 「エリア数」変更の警告を表示する。 */
    @Override
    public void showAirDepthAlert() {
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_ATTENTION_AREAS_ARRAY),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "AIR_DEPTH_SELECT_ERROR_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    /** {@inheritDoc} 「その他出力」変更の警告を表示する。 */
    @Override
    public void showOtherOutputAlert() {
        showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_ATTENTION_ASSIST_OUTPUT),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "OTHER_OUTPUT_SELECT_ALERT_DIALOG_TAG",
                getFragmentManager(),
                this);
    }

    /** オプションメニューを作成する。 */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps a rebuilt menu from stacking a second copy of the send item.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.common_send_menu, menu);

        // The send item's enabled state is set only here, so it keeps this value until the menu is
        // created again.
        boolean enabled = presenter.canSend();
        menu.findItem(R.id.menu_send).setEnabled(enabled);
    }

    /** オプションメニューを有効化する。{@inheritDoc} */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without this call the framework never calls this fragment's onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** オプションメニューの項目選択時の処理。 {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A subclass that claims the item takes it over completely, including the send item.
        if (isMenuItemHandled(item)) {
            return true;
        }
        // Sending is not done here; it waits for the positive button in onDialogButton.
        if (item.getItemId() == R.id.menu_send) {
            // Unlike the warnings, this dialog gives both OK and Cancel labels and passes true
            // where they pass false.
            showAlertDialog(
                    getString(R.string.DIALOG_TITLE_CONFIRATION),
                    getString(R.string.CM_CHECK_SEND_DATA),
                    getString(R.string.Dialog_Button_OK),
                    getString(R.string.Dialog_Button_Cancel),
                    true,
                    null,
                    "SEND_SETTINGS_CONFIRMATION_DIALOG_TAG",
                    getFragmentManager(),
                    this);
        }
        // Every item, recognised or not, is reported as consumed, so the superclass implementation
        // is never reached.
        return true;
    }
}
