/*
 * Builds one inflated row per error entry of the item, showing the severity label, the icon and
 * "code:message" text. The rows are added to content_area and also kept by each entry's flag
 * value. That lets updateVisibility show only the rows whose bit is set in a flag word.
 */
package c.a.a.a.d.a.b.k.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import app.core.KeyIndexedMap;
import app.settings.item.ErrorListItem;

import java.util.Map;

import jp.co.obbenia.shuttersetting.R;

public class ErrorStatusItemView extends SettingItemView<ErrorListItem> {

    /**
     * Keyed by each entry's flagValue. If two entries share a flag value, only the later row stays
     * in the map, although both rows remain in the layout.
     */
    public Map<Integer, View> errorViews = new KeyIndexedMap<>();

    @Override
    public int getLayoutResId() {
        return R.layout.setting_item_error_status;
    }

    public ErrorStatusItemView(Context context, ErrorListItem item) {
        super(context, item);
        getLogTag();

        // pair's first is the entry's index, its second the entry itself
        Stream.of(item.getErrors()).indexed().forEach(pair -> {

            ErrorListItem.ErrorEntry entry = (ErrorListItem.ErrorEntry) pair.getSecond();
            // The index is compared with item.errors.size() - 1. With three entries the indexes
            // are 0, 1 and 2, and only index 2 counts as the last.
            boolean isLastEntry = pair.getFirst() == item.errors.size() - 1;

            // Inflated without a parent, then added to content_area further down.
            View errorView = View.inflate(getContext(), R.layout.setting_item_error_status_raw, null);

            TextView severityLabelView = errorView.findViewById(R.id.attribute_label);
            severityLabelView.setText(entry.severity.titleResId);
            severityLabelView.setTextColor(ContextCompat.getColor(getContext(), entry.severity.colorResId));

            ((ImageView)errorView.findViewById(R.id.attribute_icon)).setImageResource(entry.severity.iconResId);
            ((TextView)errorView.findViewById(R.id.error_content)).setText(entry.code + ":" + getContext().getString(entry.messageResId));

            ((LinearLayout)findViewById(R.id.content_area)).addView(errorView);
            errorViews.put(entry.flagValue, errorView);

            // Only the last row hides its separator, so no separator line appears below the final
            // entry.
            if (isLastEntry) {
                errorView.findViewById(R.id.separator).setVisibility(GONE);
            }
        });

        getLogTag();

    }

    public void updateVisibility(int flags) {
        Stream.of(errorViews).forEach(e -> {
            // A row is shown when its key shares any bit with flags, and hidden otherwise. For
            // example, keys 1, 2 and 4 with flags 5 show the first and third rows and hide the
            // second.
            boolean visible = (flags & e.getKey()) != 0;
            e.getValue().setVisibility(visible ? VISIBLE : GONE);
        });
    }
}
