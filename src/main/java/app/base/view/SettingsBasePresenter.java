/*
 * Base presenter for settings screens that gives every SettingListener callback a default handler.
 * None of the defaults act on the event, so subclasses override only the callbacks they need. The
 * display passed in is handed to BasePresenter.
 */
package app.base.view;

import android.os.Bundle;

import app.settings.item.LabeledSettingItem;
import app.settings.item.ListSettingItem;
import app.settings.item.OptionsSettingItem;
import app.settings.item.SwitchSettingItem;
import app.ui.base.BasePresenter;

/**
 * 設定項目画面親Presenterクラス
 */
public abstract class SettingsBasePresenter<T extends SettingDisplay> extends BasePresenter<T> implements SettingListener {

    public SettingsBasePresenter(T display) {
        super(display);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(Bundle args) {
        // Only delegates to the superclass.
        super.onViewCreated(args);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onOutputFlagChanged(boolean on, SwitchSettingItem settingItemSwitch) {
        getLogTag();
        String logMessage = "onSwitchValueChangedManual on:" + on + " settingItemSwitch:" + settingItemSwitch;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAreaValueChanged(int selectedId, int initialSelectId, ListSettingItem settingItemSingleChoice) {
        // Called from the fragment when the single-choice picker's positive button is pressed,
        // with the new and initial ids already parsed to ints.
        getLogTag();
        String logMessage = "onSingleChoiceItemSelected selectedId:" + selectedId
                + " initialSelectId:" + initialSelectId
                + " settingItemSingleChoice:" + settingItemSingleChoice;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onOutputEvent(LabeledSettingItem settingItemNavigate) {
        // Called by NavigateClickListener when a navigation row is tapped.
        getLogTag();
        String logMessage = "onNavigateItemClicked settingItemNavigate:" + settingItemNavigate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSettingUpdate(OptionsSettingItem settingItemButton) {
        // Called by ButtonClickListener when a button row is tapped.
        getLogTag();
        String logMessage = "onButtonItemClicked onButtonItemClicked:" + settingItemButton;
    }
}
