/*
 * Feeds the area screen from the shared SettingsSnapshot. The working settings are the primary
 * source and previousSettings the secondary one. On view creation it shows the area state held by
 * DeviceState, then on a later main-looper turn hides the progress and redraws. Sending is allowed
 * only while hasUnsavedChanges reports true.
 */
package app.sylania;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.base.view.SettingPresenter;
import app.base.view.SettingsSource;
import app.device.common.MainTab;
import app.device.config.DeviceSettings;
import app.device.state.DeviceState;
import app.device.state.SettingsSnapshot;

/**
 * Presenter for the area screen. The constructor registers it as areaModel, so it also acts as its
 * own SettingsSource.
 */
public class AreaSettingPresenter extends SettingPresenter<AreaSettingDialogViewContract> implements AreaSettingViewContract, SettingsSource {

    /**
     * Shared singleton, so changes here are seen by every holder of SettingsSnapshot.instance.
     */
    public SettingsSnapshot settings = SettingsSnapshot.instance;

    public AreaSettingPresenter(AreaSettingDialogViewContract view) {
        super(view);
        // Assigned after super(view), so areaModel refers to this presenter, and its
        // getPrimarySetting and getSecondarySetting answer for the area model.
        areaModel = this;
    }

    @Override
    public void onViewCreated(Bundle instanceState) {
        super.onViewCreated(instanceState);

        // Shows the stored area state straight away, before the posted redraw runs.
        view.showAllSettings(DeviceState.instance.areaState.get(MainTab.AREA_SETTING));

        // Posted to the main looper so the request and the redraw run after onViewCreated has
        // returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            view.showProgress(false);
            updateAreaView();
        });

    }

    @Override
    public DeviceSettings getPrimarySetting() {
        return settings.settings;
    }

    @Override
    public DeviceSettings getSecondarySetting() {
        return settings.previousSettings;
    }

    @Override
    public void send() {
        // This sends previousSettings, not the primary settings returned by getPrimarySetting.
        sendAreaSettings(settings.previousSettings);
    }

    @Override
    public boolean canSend() {
        // Returns true only while hasUnsavedChanges does, so a send button tied to canSend is
        // enabled only after a change.
        return hasUnsavedChanges();
    }
}
