/*
 * Forwards a click on a button-type setting item to the fragment's presenter as onSettingUpdate,
 * passing the item fixed at construction.
 */
package app.base.view;

import android.view.View;

import app.settings.item.OptionsSettingItem;

/**
 * ボタンアイテムクリック用のリスナー
 */
public class ButtonClickListener implements View.OnClickListener {
    public final SettingsBaseFragment fragment;
    public final OptionsSettingItem buttonItem;

    public ButtonClickListener(SettingsBaseFragment fragment, OptionsSettingItem buttonItem) {
        this.fragment = fragment;
        this.buttonItem = buttonItem;
    }

    @Override
    public void onClick(View v) {
        // The presenter is read from the fragment on every click, not cached here.
        SettingListener presenter = (SettingListener) SettingsBaseFragment.getPresenterForButton(fragment);
        presenter.onSettingUpdate(buttonItem);
    }
}
