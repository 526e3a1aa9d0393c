/*
 * List adapter for error history rows that reads the code and time strings from two parallel lists
 * by position. The row count comes from codes alone, so dateTimes must hold at least as many
 * entries.
 */
package errorhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import jp.co.obbenia.shuttersetting.R;

public class ErrorHistoryAdapter extends BaseAdapter {

    public LinkedList<String> codes;
    public LinkedList<String> dateTimes;
    public int layoutResId;
    public LayoutInflater inflater;

    public ErrorHistoryAdapter(Context context, int resourceId, LinkedList<String> codes, LinkedList<String> dateTimes) {

        this.layoutResId = resourceId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.codes = codes;
        this.dateTimes = dateTimes;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    /**
     * Rows carry no identity here: every id is 0 and getItem returns null, so callers must work by
     * position.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its two texts are reset. A new row is inflated without
        // a parent.
        View preView = convertView;
        if (preView == null) {
            preView = inflater.inflate(layoutResId, null);
        }

        TextView text1 = preView.findViewById(R.id.error_code);
        text1.setText(codes.get(position));

        TextView text2 = preView.findViewById(R.id.error_datetime);
        text2.setText(dateTimes.get(position));

        return preView;
    }

}
