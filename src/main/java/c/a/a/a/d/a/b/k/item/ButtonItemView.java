/*
 * Setting row that only supplies the button layout; the title, indent and styling all come from
 * SettingItemView.
 */
package c.a.a.a.d.a.b.k.item;

import android.content.Context;

import app.settings.item.OptionsSettingItem;

import jp.co.obbenia.shuttersetting.R;

public class ButtonItemView extends SettingItemView<OptionsSettingItem> {

    @Override
    public int getLayoutResId() {
        return R.layout.setting_item_button;
    }

    public ButtonItemView(Context context, OptionsSettingItem item) {
        super(context, item);
    }
}
