/*
 * Handles the device's reply to the password check. On success it saves or clears the password in
 * the local device table and records the version. It then picks the settings menu from the device
 * name and rejects a device whose major version is higher than the menu's. Otherwise it enables
 * notifications on the service UUID. Every other result code shows its own dialog, and the
 * progress indicator stays up only when authentication succeeded.
 */
package app.device.connect;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import app.ble.BleUuids;
import app.device.common.SettingsMenu;
import app.device.explorer.ExplorerAsModel;
import app.device.explorer.ExplorerEuModel;
import app.device.explorer.Oam7000Model;
import app.device.explorer.UsSettingMenu;
import app.device.helios.Helios2AModel;
import app.device.helios.Helios2TModel;
import app.device.response.WriteNotificationUseCase;
import app.protocol.message.UuidMessage;
import app.protocol.message.VersionResponse;
import app.settings.db.LocalOamEntityContract;
import app.device.state.DeviceState;
import app.task.params.BaseResult;
import app.task.request.VersionInfo;
import app.network.callback.ApiCallback;
import app.ui.base.BaseView;

import jp.co.obbenia.shuttersetting.R;

public class PasswordAuthCallback extends ApiCallback {
    public final ConnectPresenter presenter;
    public final String password;

    public PasswordAuthCallback(ConnectPresenter presenter, BaseView view, int titleId, int messageId, String tag, boolean closeOnSuccess, boolean closeOnError, String password) {
        super(view, titleId, messageId, tag, closeOnSuccess, closeOnError);
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void handleFailure(Throwable error) {

    }

    @Override
    public void handleSuccess(BaseResult baseResult) {
        VersionResponse result = (VersionResponse) baseResult;
        ConnectPresenter presenter = this.presenter;
        String password = this.password;

        boolean progressSucceeded = false;
        presenter.getLogTag();

        // Result codes: 0 accepted, 1 wrong password, 3 login lock, 4 password reset. Code 2 and
        // any unlisted value show the general auth error. Cases 3 and 4 still match their own
        // labels even though they come after default.
        switch (result.authResult) {
            case 0: {
                progressSucceeded = true;
                presenter.getLogTag();

                // The save-password choice is read from the view when the reply arrives.
                boolean isSave = presenter.view.isPasswordSaved();
                ContentResolver contentResolver = presenter.view.getContext().getContentResolver();
                String[] selectedArgs = {presenter.localName};
                // Looks up the stored row for this device by LocalName.
                Cursor cursor = contentResolver.query(LocalOamEntityContract.CONTENT_URI, null, "LocalName = ?", selectedArgs, null);

                // Existing row: Password is overwritten with the entered password or an empty
                // string, then the row's DisplayName column is copied into
                // DeviceState.firmwareVersion.
                if (cursor != null && cursor.moveToFirst()) {
                    ContentValues contentValues = new ContentValues();
                    if (isSave) {
                        contentValues.put("Password", password);
                    } else {
                        contentValues.put("Password", "");
                    }

                    contentResolver.update(LocalOamEntityContract.CONTENT_URI, contentValues, "LocalName = ?", selectedArgs);
                    presenter.getLogTag();
                    // Scans column names because the query asked for all columns, and stops at the
                    // first DisplayName.
                    for (int index = 0; index < cursor.getColumnCount(); index++) {
                        String columnName = cursor.getColumnName(index);
                        if (columnName.equals("DisplayName")) {
                            DeviceState.instance.firmwareVersion = cursor.getString(index);
                            break;
                        }
                    }
                } else {
                    // No row, or no cursor: firmwareVersion falls back to localName, and a new row
                    // is inserted with the password, emptied unless saving was chosen.
                    DeviceState.instance.firmwareVersion = presenter.localName;
                    if (!isSave) {
                        password = "";
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("LocalName", presenter.localName);
                    contentValues.put("Password", password);

                    contentResolver.insert(LocalOamEntityContract.CONTENT_URI, contentValues);
                    presenter.getLogTag();
                }

                if (cursor != null) {
                    cursor.close();
                }

                VersionInfo ver = new VersionInfo(result.getMajorVersion(), result.minorVersion, result.revisionVersion);
                DeviceState.instance.setVersionInfo(ver);
                // ExplorerEuModel without version info is the default when the name is null or
                // matches none of the texts below.
                SettingsMenu settingsMenu = new ExplorerEuModel();
                String str = presenter.localName;
                if (str != null) {
                    // Matching is by substring and includes the trailing space. For example,
                    // "Helios 2A 0012" selects Helios2AModel, while a name of just "Helios 2A"
                    // keeps the default.
                    if (str.contains("OAM-EXP.US ")) {
                        settingsMenu = new UsSettingMenu(ver);
                    } else if (str.contains("OAM-EXP.J ")) {
                        settingsMenu = new Oam7000Model(ver);
                    } else if (str.contains("OAM-EXP.AS ")) {
                        settingsMenu = new ExplorerAsModel(ver);
                    } else if (str.contains("OAM-EXP. ")) {
                        settingsMenu = new ExplorerEuModel(ver);
                    } else if (str.contains("Helios 2T ")) {
                        settingsMenu = new Helios2TModel(ver);
                    } else if (str.contains("Helios 2A ")) {
                        settingsMenu = new Helios2AModel(ver);
                    }
                }
                DeviceState.instance.detectionState = settingsMenu;

                // A device whose major version is newer than the app supports is rejected
                boolean passedCheck = false;
                // Example: a device major of 3 against a menu major of 2 fails and shows the auth
                // error, while 2 against 2 passes. A major version that cannot be parsed is let
                // through.
                try {
                    String verStr = result.getMajorVersion();
                    int major = Integer.valueOf(verStr).intValue();
                    if (major > DeviceState.instance.detectionState.secondary.getMajor()) {
                        passedCheck = false;
                    } else {
                        passedCheck = true;
                    }
                } catch (Exception e) {
                    passedCheck = true;
                }

                presenter.getLogTag();

                if (!passedCheck) {
                    // Progress is hidden here directly because progressSucceeded is already true.
                    presenter.view.showProgress(false);
                    presenter.view.showAuthError();
                } else {
                    // Next step: enable notifications on the service UUID, with
                    // SettingRefreshCallback handling the outcome.
                    presenter.writeNotificationTask = new WriteNotificationUseCase();
                    UuidMessage request = new UuidMessage();
                    request.uuid = BleUuids.serviceUuid;
                    request.enabled = true;
                    presenter.writeNotificationTask.execute(
                            new SettingRefreshCallback(presenter, presenter.view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SET_READ_NOTIFICATION_ERROR_DIALOG_TAG", false, true),
                            request);
                }

                break;
            }

            case 1:
                presenter.view.showErrorDialog(R.string.DIALOG_TITLE_ERROR, R.string.A30_MISTAKE_PASSWORD, "AUTH_RESULT_UNMATCH_ERROR_DIALOG_TAG");
                break;

            case 2:
            default:
                presenter.showAuthError();
                break;

            case 3:
                presenter.view.showDialog(presenter.getString(R.string.DIALOG_TITLE_ERROR), presenter.getString(R.string.CM_LOGIN_LOCK), "AUTH_RESULT_LOGIN_LOCK_ERROR_DIALOG_TAG");
                break;

            case 4:
                presenter.view.showErrorDialog(R.string.DIALOG_TITLE_CONFIRATION, R.string.CM_PASSWORD_RESET, "AUTH_RESULT_PASSWORD_RESET_ERROR_DIALOG_TAG");
                break;
        }

        // Every non-success branch hides progress here. On success it is left to the later steps
        // or to the version rejection above.
        if (!progressSucceeded) {
            presenter.view.showProgress(false);
        }
    }
}
