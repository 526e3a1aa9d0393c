/*
 * Each row inflates the navigation-item layout only once, keeps its two text views in a ViewHolder
 * stored as the row's tag, and reuses them when the list recycles the row. Only the title is
 * filled, and the value text is hidden.
 */
package app.favorite.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.shutter.setting.core.data.db.entity.FavoriteEntity;

import java.util.ArrayList;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;

/**
 * Shows one row per FavoriteEntity in items, titled with the record's name.
 */
public class SettingItemAdapter extends BaseAdapter {
    public LayoutInflater inflater = null;
    /**
     * Backing list read by getCount, getItem and getView; a position indexes straight into it.
     */
    public List<FavoriteEntity> items = new ArrayList<>();

    public SettingItemAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;
        if (row == null) {
            row = inflater.inflate(R.layout.setting_item_navigate, parent, false);

            row.findViewById(R.id.root).setClickable(false);

            holder = new ViewHolder();
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.value = (TextView) row.findViewById(R.id.value);
            row.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no lookups by id are repeated.
            holder = (ViewHolder) row.getTag();
        }

        FavoriteEntity project = items.get(position);
        holder.title.setText(project.favoriteName);
        // INVISIBLE hides the value but keeps its space in the layout, unlike GONE.
        holder.value.setVisibility(View.INVISIBLE);

        return row;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView value;

        public ViewHolder() {
            new ArrayList<>();
        }
    }

}
