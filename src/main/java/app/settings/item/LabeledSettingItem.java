/*
 * A setting row with a title, a summary string that starts null, and a title label color preset to
 * common_item_title_label_text_color.
 */
package app.settings.item;

import jp.co.obbenia.shuttersetting.R;

public class LabeledSettingItem extends SettingItem {

    public LabeledSettingItem(app.device.setting.SettingItem id, int titleResId) {
        super(id, titleResId);
    }

    public String summary;
    public int titleLabelColorResId = R.color.common_item_title_label_text_color;
}
