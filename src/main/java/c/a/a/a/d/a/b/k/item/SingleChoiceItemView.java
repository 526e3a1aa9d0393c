/*
 * Setting row for choosing one option from a list. It shows the chosen option's rank as the value
 * text and changes the selection only to ids that exist among the options.
 */
package c.a.a.a.d.a.b.k.item;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import app.core.Identifiable;
import app.settings.item.ListSettingItem;

import jp.co.obbenia.shuttersetting.R;

public class SingleChoiceItemView extends SettingItemView<ListSettingItem> {

    public RelativeLayout rootView;

    public TextView titleView;

    public TextView valueView;

    /**
     * Reads item.selectedId, and requires item.options to be non-empty because the fallback calls
     * get(0).
     */
    public void bindSelectedValue() {
        // Falls back to the first option when no option has the selected id
        Identifiable selectedOption = (Identifiable) Stream.of(item.options).filter((Identifiable o) -> {
            return o.getId() == item.selectedId;
        }).findFirst().orElseGet(() -> {
            return (Identifiable) item.options.get(0);
        });

        valueView.setText(selectedOption.getRank());
    }

    public void selectValue(int selectedId, @ColorRes int colorResId) {
        // An unknown id leaves the item, the title color and the value text unchanged. For
        // example, with options whose ids are 1 and 2, selecting id 3 does nothing.
        boolean existValue = Stream.of(item.options).filter((Identifiable o) -> o.getId() == selectedId).count() > 0;

        if (existValue) {
            item.selectedId = selectedId;
            titleView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
            bindSelectedValue();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.setting_item_single_choice;
    }

    public SingleChoiceItemView(Context context, ListSettingItem item) {
        super(context, item);

        rootView = findViewById(R.id.root);
        titleView = findViewById(androidx.loader.R.id.title);
        valueView = findViewById(R.id.value);

        bindSelectedValue();
    }

    /**
     * Only the root's enabled state and the value label color change here, switching between the
     * enabled and disabled title label colors.
     */
    @Override
    public void setEnabled(boolean value) {
        rootView.setEnabled(value);
        @ColorRes int colorResId = value ? R.color.common_item_title_label_text_color : R.color.common_item_title_label_text_color_disabled;
        valueView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}
