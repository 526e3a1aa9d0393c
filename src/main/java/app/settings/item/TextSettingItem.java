/*
 * A setting row with a title, a summary string that starts null, and a title label color preset to
 * common_item_title_label_text_color.
 */
package app.settings.item;

import jp.co.obbenia.shuttersetting.R;

public class TextSettingItem extends SettingItem {

    public String summary;
    public int titleLabelColorResId = R.color.common_item_title_label_text_color;

    public TextSettingItem(app.device.setting.SettingItem id, int titleResId) {
        super(id, titleResId);
    }

    /**
     * Only this constructor sets view options.
     */
    public TextSettingItem(app.device.setting.SettingItem id, int titleResId, ItemViewOptions viewOptions) {
        super(id, titleResId, viewOptions);
    }
}
