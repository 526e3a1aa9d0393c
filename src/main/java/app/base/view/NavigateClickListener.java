/*
 * Sends a click on a navigation-type setting item to the fragment's presenter as onOutputEvent,
 * passing the item bound at construction.
 */
package app.base.view;

import android.view.View;

import app.settings.item.LabeledSettingItem;

/**
 * 遷移アイテムクリック用のリスナー
 */
public class NavigateClickListener implements View.OnClickListener {
    public final SettingsBaseFragment fragment;
    public final LabeledSettingItem navItem;

    public NavigateClickListener(SettingsBaseFragment fragment, LabeledSettingItem navItem) {
        this.fragment = fragment;
        this.navItem = navItem;
    }

    @Override
    public void onClick(View v) {
        // The presenter is fetched at click time, so whichever presenter the fragment then holds
        // receives the event.
        SettingListener presenter = (SettingListener) SettingsBaseFragment.getPresenter(fragment);
        presenter.onOutputEvent(navItem);
    }
}
