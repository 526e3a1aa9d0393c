/*
 * Drives a settings list screen from shared singleton state: SettingsSnapshot.instance and
 * OutputState.instance each hold current settings and a previous baseline, and comparing them with
 * isSameAs decides which menu items and the back group are enabled and whether logout shows a
 * dialog first. onFavoriteResult moves loaded settings from ConfigSnapshot into both slots, and
 * resetPendingChanges copies current into baseline. The disconnecting flag, set when a disconnect
 * starts and cleared only on failure, stops onVisible from reconnecting. onSendMailSelected
 * exports the settings as CSV and shares it, and onDetach cancels both request runners.
 */
package app.telrozo.list;

import com.annimon.stream.Collectors;

import com.annimon.stream.Stream;

import support.common.util.AppUtils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import app.core.ActivityTracker;
import app.core.Identifiable;
import app.core.util.FileUtils;
import app.device.common.MainTab;
import app.device.config.DeviceSettings;
import app.device.config.OutputSettings;
import app.device.response.DisconnectUseCase;
import app.device.response.WriteConfigFactory;
import app.device.setting.SettingGroup;
import app.device.state.ConfigSnapshot;
import app.device.state.DeviceState;
import app.device.state.OutputState;
import app.device.state.SettingsSnapshot;
import app.menu.drawer.BasePresenter;
import app.network.callback.ApiCallback;
import app.protocol.message.DisconnectResult;
import app.protocol.message.BackFactoryMessage;
import app.protocol.message.DisconnectMessage;
import app.settings.item.ListSettingItem;
import app.settings.item.SettingCategory;
import app.settings.item.SettingItem;
import app.settings.item.SwitchSettingItem;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.obbenia.shuttersetting.R;

public class SettingsPresenter extends BasePresenter<SettingListView> implements SettingListItemView {

    /**
     * Runs the back-factory request; onDetach cancels it together with disconnectState.
     */
    public WriteConfigFactory connectionState = new WriteConfigFactory();
    /**
     * Runs the disconnect request started by onDisconnectRequested and retryDisconnect.
     */
    public DisconnectUseCase disconnectState = new DisconnectUseCase();

    public SettingsPresenter(SettingListView view) {
        super(view);
    }

    public final void onDisconnectRequested() {
        // Set before the request so that onVisible skips reconnect() while the disconnect is in
        // flight.
        disconnecting = true;
        final DisconnectMessage request = new DisconnectMessage();
        disconnectState.execute(new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "DISCONNECT_ERROR_DIALOG_TAG", true, true) {
            @Override
            public void handleSuccess(final BaseResult result) {
                final DisconnectResult response = (DisconnectResult) result;
                // A successful disconnect closes the screen, and the flag stays set.
                SettingsPresenter.this.view.finish();
            }

            @Override
            public void handleFailure(final Throwable error) {
                // Only a failure clears the flag, letting onVisible reconnect again.
                SettingsPresenter.this.disconnecting = false;
            }
        }, request);
    }

    /**
     * Positions come from indexOf on the visible groups, the same list and order onCreate shows,
     * so each index addresses its tab's item. Example: visible [AREA_SETTING, OUTPUT_SETTING,
     * INFORMATION], area unchanged and output changed gives item 0 disabled, item 1 enabled, and
     * the back group enabled.
     */
    public void updateMenuVisibility() {
        final List<MainTab> list = DeviceState.instance.detectionState.getVisibleGroups();
        final boolean isAreaSettingsModified;
        final int areaIndex = list.indexOf(MainTab.AREA_SETTING);
        // A missing tab (index -1) enables nothing and counts as unmodified.
        if (areaIndex >= 0) {
            final SettingsSnapshot snapshot = SettingsSnapshot.instance;
            isAreaSettingsModified = !snapshot.settings.isSameAs(snapshot.previousSettings);
            view.setItemEnabled(areaIndex, isAreaSettingsModified);
        } else {
            isAreaSettingsModified = false;
        }
        final boolean isOutputSettingsModified;
        final int outputIndex = list.indexOf(MainTab.OUTPUT_SETTING);
        if (outputIndex >= 0) {
            final OutputState outputState = OutputState.instance;
            // Same rule as the area tab: enabled only when current output settings differ from
            // their baseline.
            isOutputSettingsModified = !outputState.outputSettings.isSameAs(outputState.previousOutputSettings);
            view.setItemEnabled(outputIndex, isOutputSettingsModified);
        } else {
            isOutputSettingsModified = false;
        }
        // The back group is enabled if either tab has differences, even if that tab's item is not
        // shown.
        view.setGroupEnabled(isAreaSettingsModified || isOutputSettingsModified, R.id.menuback);
        view.refreshScreen();
    }

    /**
     * Storing a clone of current as the baseline makes both isSameAs checks report no change, so
     * the updateMenuVisibility call that follows disables the tab items and the back group.
     */
    public void resetPendingChanges() {
        final SettingsSnapshot snapshot = SettingsSnapshot.instance;
        snapshot.previousSettings = snapshot.settings.clone();
        final OutputState outputState = OutputState.instance;
        outputState.previousOutputSettings = outputState.outputSettings.clone();
        view.showProgress();
        updateMenuVisibility();
        view.showRefresh();
    }

    public void sendBackFactory() {
        // The date string is sent as the date and is also handed to the callback, so a successful
        // reply stores exactly the values that were sent.
        final String date = FileUtils.todayDateString();
        SharedPreferences prefs = AppUtils.getPreferences(view.getContext());
        // Missing preferences fall back to empty strings for both name and company.
        final String userName = prefs.getString("user_name", "");
        final String userCompany = AppUtils.getPreferences(view.getContext()).getString("user_company", "");
        final BackFactoryMessage request = new BackFactoryMessage();
        request.date = date;
        request.userName = userName;
        request.userCompany = userCompany;
        request.token = "";
        request.mode = 0;
        // The callback receives the same date, name and company that were put into the request.
        connectionState.execute(new BackFactoryCallback(this, view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "BACK_FACTORY_ERROR_DIALOG_TAG", true, true, date, userName, userCompany), request);
    }

    public final void showConnectionError() {
        // Reuses the back-factory error dialog tag, with a connection error title.
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "BACK_FACTORY_ERROR_DIALOG_TAG");
    }

    /**
     * Starts with the visible groups minus INFORMATION. Example: [AREA_SETTING, OUTPUT_SETTING,
     * INFORMATION] becomes [AREA_SETTING, OUTPUT_SETTING].
     */
    public void showSettingsExceptInformation() { start(Stream.of(DeviceState.instance.detectionState.getVisibleGroups()).filter((MainTab input) -> {
        return input != MainTab.INFORMATION;
    }).toList(), true); }

    public void retryDisconnect() {
        // Re-runs the whole disconnect, so the flag is set again.
        onDisconnectRequested();
    }

    @Override
    public void onFormatSelected() { view.hideProgress(); }

    @Override
    public void onBackSelected() { view.showEmpty(); }

    @Override
    public void onLogoutSelected() {
        final SettingsSnapshot snapshot = SettingsSnapshot.instance;
        // Unlike updateMenuVisibility, this checks both setting sets whether or not their tabs are
        // visible.
        final boolean isAreaSettingsModified = !snapshot.settings.isSameAs(snapshot.previousSettings);
        final OutputState outputState = OutputState.instance;
        final boolean isOutputSettingsModified = !outputState.outputSettings.isSameAs(outputState.previousOutputSettings);
        // Any difference shows a dialog; with none, the disconnect starts at once.
        if (isAreaSettingsModified || isOutputSettingsModified) { view.showDialog(); } else { onDisconnectRequested(); }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items keep the order of the visible groups, which updateMenuVisibility relies on for its
        // item indexes.
        final List<SettingItemInfo> tabs = Stream.of(DeviceState.instance.detectionState.getVisibleGroups()).map((MainTab input) -> {
            return new SettingItemInfo(input, view.getContext().getString(input.nameRes));
        }).collect(Collectors.toList());
        view.showItems(tabs);
        final String siteName = DeviceState.instance.deviceName;
        String sdkVersion = DeviceState.instance.firmwareVersion;
        // The shown name is the firmware version, or the device name when that is null.
        if (sdkVersion == null) { sdkVersion = siteName; }
        view.showSensorName(sdkVersion);
        view.setGroupEnabled(false, R.id.menuback);
        // The back group starts disabled; menu state is recomputed here only on a restore or when
        // the view requests a restart.
        if (savedInstanceState != null || view.isRestartRequested()) { updateMenuVisibility(); }
    }

    @Override
    public void onFavoriteResult() {
        final ConfigSnapshot cache = ConfigSnapshot.instance;
        final DeviceSettings areaSettings = cache.deviceSettings;
        if (areaSettings != null) {
            final SettingsSnapshot snapshot = SettingsSnapshot.instance;
            // Current and baseline both come from the loaded settings, so freshly loaded values
            // count as unmodified.
            snapshot.settings = areaSettings.clone();
            snapshot.previousSettings = areaSettings.clone();
            // Clearing the field consumes the loaded settings, so a later call does not apply them
            // again.
            ConfigSnapshot.instance.deviceSettings = null;
        }
        final OutputSettings outputSettings = ConfigSnapshot.instance.outputSettings;
        if (outputSettings != null) {
            final OutputState outputState = OutputState.instance;
            outputState.outputSettings = outputSettings.clone();
            outputState.previousOutputSettings = outputSettings.clone();
            ConfigSnapshot.instance.outputSettings = null;
        }
        // The menu is refreshed only if at least one setting set was loaded.
        if ((areaSettings != null) || (outputSettings != null)) {
            view.showProgress();
            updateMenuVisibility();
        }
    }

    @Override
    public void onSendMailSelected() {
        final String siteName = DeviceState.instance.deviceName;
        final String sdkVersion = DeviceState.instance.firmwareVersion;
        // The file is named after the firmware version, or the device name when that is null.
        // Example: firmware null and device name "Gate1" gives "Gate1.csv" in the app's
        // files/settings directory.
        String shareName = sdkVersion == null ? siteName : sdkVersion;
        final String fileName = shareName + ".csv";
        final File exportDir = new File(view.getContext().getFilesDir() + "/settings");
        File exportFile = null;
        if (exportDir.exists() || exportDir.mkdirs()) {
            exportFile = new File(exportDir, fileName);
            // An existing export is deleted first; if the delete fails, exportFile becomes null.
            if (exportFile.exists() && !exportFile.delete()) {
                getLogTag();
                exportFile = null;
            }
        } else {
            getLogTag();
        }
        // A null exportFile does not return here: the FileOutputStream constructor below throws
        // NullPointerException, which is caught, so success stays false.
        if (exportFile == null) {
            getLogTag();
        }
        // Leading empty cells indent each row: section titles in column 0, group titles in column
        // 1, item titles in column 2 and values in column 3. Device info and user rows put the
        // label in column 1 and the value in column 3.
        final List<List<String>> rows = new ArrayList<>();
        final SettingCategory deviceInfo = DeviceState.instance.areaState.get(MainTab.INFORMATION).get(SettingGroup.OTHER_SETTING_DEVICE_INFORMATION);
        // The device info section is written only if the INFORMATION tab holds that group.
        if (deviceInfo != null) {
            rows.add(Arrays.asList(getString(deviceInfo.leftId)));
            rows.add(Arrays.asList("", getString(deviceInfo.entries.get(app.device.setting.SettingItem.INFORMATION_DEVICE_ADDRESS).titleResId), "", DeviceState.instance.siteAddress));
            rows.add(Arrays.asList("", getString(deviceInfo.entries.get(app.device.setting.SettingItem.INFORMATION_DEVICE_SITE_NAME).titleResId), "", DeviceState.instance.getSiteName()));
        }
        rows.add(Arrays.asList(getString(R.string.A4200_Area_setting_display_Title)));
        for (final Map.Entry<SettingGroup, SettingCategory> groupEntry : DeviceState.instance.areaState.get(MainTab.AREA_SETTING).entrySet()) {
            final SettingCategory entry = groupEntry.getValue();
            rows.add(Arrays.asList("", getString(entry.leftId)));
            for (final Map.Entry<app.device.setting.SettingItem, SettingItem> settingEntry : entry.entries.entrySet()) {
                final SettingItem settingItem = settingEntry.getValue();
                final String title = getString(settingItem.titleResId);
                final StringBuilder valueText = new StringBuilder();
                // Values come from the current settings, including unsaved edits, not from the
                // baseline.
                final int value = DeviceSettings.getValue(settingItem.settingItem, SettingsSnapshot.instance.settings);
                if (settingItem instanceof SwitchSettingItem) {
                    // A switch reads 1 as On and any other value as Off.
                    valueText.append(value == 1 ? "On" : "Off");
                } else if (settingItem instanceof ListSettingItem) {
                    // A list item shows the option whose id equals the value, using its getRank()
                    // as a string resource. With no match, the value cell stays empty.
                    Stream.of(((ListSettingItem)settingItem).options).filter((Identifiable input) -> {
                        return input.getId() == value; }).findFirst().ifPresent(input -> valueText.append(getString(input.getRank())));
                } else { getLogTag(); }
                rows.add(Arrays.asList(new String[] { "", "", title, valueText.toString() }));
            }
        }
        rows.add(Arrays.asList(getString(R.string.A4400_Output_setting_display_Title)));
        for (final Map.Entry<SettingGroup, SettingCategory> groupEntry : DeviceState.instance.areaState.get(MainTab.OUTPUT_SETTING).entrySet()) {
            final SettingCategory entry = groupEntry.getValue();
            rows.add(Arrays.asList(new String[] { "", getString(entry.leftId) }));
            for (final Map.Entry<app.device.setting.SettingItem, SettingItem> settingEntry : entry.entries.entrySet()) {
                final SettingItem settingItem = settingEntry.getValue();
                final String title = getString(settingItem.titleResId);
                final StringBuilder valueText = new StringBuilder();
                // Same layout as the area section, with values read from the current output
                // settings.
                final int value = OutputSettings.getValue(settingItem.settingItem, OutputState.instance.outputSettings);
                if (settingItem instanceof SwitchSettingItem) {
                    valueText.append(value == 1 ? "On" : "Off");
                } else if (settingItem instanceof ListSettingItem) {
                    Stream.of(((ListSettingItem)settingItem).options).filter((Identifiable input) -> { return input.getId() == value; })
                            .findFirst().ifPresent(input -> valueText.append(getString(input.getRank())));
                } else { getLogTag(); }
                rows.add(Arrays.asList("", "", title, valueText.toString()));
            }
        }
        final SharedPreferences prefs = AppUtils.getPreferences(view.getContext());
        rows.add(Arrays.asList(getString(R.string.A1000_TitleUserGroup)));
        rows.add(Arrays.asList("", getString(R.string.A1000_Usersettingdisplay_Name), "", prefs.getString("user_name", "")));
        rows.add(Arrays.asList("", getString(R.string.A1000_Usersettingdisplay_Company_Name), "", prefs.getString("user_company", "")));
        boolean success = false;
        try (final FileOutputStream os = new FileOutputStream(exportFile)) {
            // Byte order mark so spreadsheet apps detect the encoding
            os.write("\ufeff".getBytes());
            getLogTag();
            for (final List<String> row : rows) {
                final StringBuilder csvRow = new StringBuilder();
                // Despite its name, the flag is true once a cell has been written, so a comma goes
                // before every cell except the first. Four cells give three commas.
                boolean first = false;
                for (final String cell : row) {
                    if (first) {
                        csvRow.append(',');
                    }
                    csvRow.append(FileUtils.toCsvField(cell));
                    first = true;
                }
                // Rows end with CRLF.
                csvRow.append("\r\n");
                getLogTag();
                csvRow.toString();
                // getBytes() encodes with the platform default charset.
                os.write(csvRow.toString().getBytes());
            }
            getLogTag();
            success = true;
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!success) {
            getLogTag();
            // Nothing is shared when the file could not be written.
            return;
        }
        // The authority must match a declared FileProvider whose configured paths include the
        // settings directory; otherwise getUriForFile throws IllegalArgumentException.
        final Uri csvUri = FileProvider.getUriForFile(view.getContext(), view.getContext().getApplicationContext().getPackageName() + ".fileprovider", exportFile);
        // The view gets the same name used for the file, together with the content URI.
        view.sendMail(shareName, csvUri);
    }

    @Override
    public void onVisible() {
        // Acts only while this activity is current, and never reconnects while a disconnect is
        // pending.
        if (ActivityTracker.isCurrentActivity((Activity) view)) {
            if (SettingsPresenter.this.disconnecting) { return; }
            reconnect();
        }
    }

    @Override
    public void onDetach() {
        // Cancels any in-flight back-factory and disconnect requests before the base teardown.
        Unsubscriber.cancelAll(connectionState, disconnectState);
        super.onDetach();
    }
}
