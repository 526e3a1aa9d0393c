/*
 * Pairs the fragment with one switch setting item; the fragment attaches one instance to each
 * switch item view it creates as that view's callback.
 */
package app.base.view;

import c.a.a.a.d.a.b.k.item.SwitchItemView;
import app.settings.item.SwitchSettingItem;

/**
 * ON/OFF系設定アイテムスイッチ用のリスナー
 */
public class SwitchCallback implements SwitchItemView.SwitchCallback {
    public final SettingsBaseFragment fragment;
    public final SwitchSettingItem switchItem;

    public SwitchCallback(SettingsBaseFragment fragment, SwitchSettingItem switchItem) {
        this.fragment = fragment;
        this.switchItem = switchItem;
    }
}
