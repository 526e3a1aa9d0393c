/*
 * Backs a ListView of DeviceItem rows, each showing the display name, a signal-strength icon and,
 * when a debug preference is on, the raw RSSI number. getView recycles rows through a ViewHolder
 * kept in the view tag. The enabled flag and the item's someSecondOver flag grey the names, and
 * enabled also decides whether rows are selectable.
 */
package app.link.devicelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.item.DeviceItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;

public class DeviceAdapter extends BaseAdapter {
	public static final String TAG = DeviceAdapter.class.getSimpleName();

	public LayoutInflater inflater = null;
	public List<DeviceItem> items = new ArrayList<>();
	/**
	 * Applies to every row at once: false makes isEnabled return false for all positions and greys
	 * every name.
	 */
	public boolean enabled = true;

	/**
	 * Ordered from weakest to strongest signal; getView picks index 0 to 3 from the rssi
	 * thresholds.
	 */
	public static final int[] rssiIcons = new int[] {R.drawable.rssi_not,R.drawable.rssi_min,R.drawable.rssi_middle,R.drawable.rssi_max};

	public boolean showRssiValue = false;

	public DeviceAdapter(Context context) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read only here, so a later change to the preference only shows in a newly built adapter.
		showRssiValue = context.getSharedPreferences("preference", Context.MODE_PRIVATE).getBoolean("show_debug_rssi_value", false);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null rather than an exception.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(int position) {
		return enabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is none to recycle; its child views are cached in a
		// ViewHolder on the tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_ou_device, parent, false);

			holder = new ViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
			holder.rssiView = (ImageView) convertView.findViewById(R.id.device_rssi);
			holder.rssiValueView = (TextView) convertView.findViewById(R.id.device_rssi_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DeviceItem item = (DeviceItem) getItem(position);

		holder.nameView.setText(item.getDisplayName());

		int textColor = Color.BLACK;
		if (item.someSecondOver || !enabled) {
			textColor = Color.GRAY;
		}
		holder.nameView.setTextColor(textColor);

		ImageView numberView = holder.rssiView;

		int rssi = item.rssi;
		int index;
		// Each bound is exclusive: rssi -75 fails > -70 but passes > -80, giving index 2; exactly
		// -70 also gives 2, and -90 or lower gives 0.
		if(rssi > -70) {
			index = 3;
		} else if(rssi > -80) {
			index = 2;
		} else if(rssi > -90) {
			index = 1;
		} else {
			index = 0;
		}
		String debugMessage = "getRssiImageId index:" + index + " rssi:" + rssi;

		numberView.setImageResource(rssiIcons[index]);

		if (showRssiValue) {
			holder.rssiValueView.setText(String.valueOf(item.rssi));
			holder.rssiValueView.setVisibility(View.VISIBLE);
		}
		else {
			// GONE rather than INVISIBLE, so a recycled row keeps no space for the number.
			holder.rssiValueView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView nameView;
		public ImageView rssiView;
		public TextView rssiValueView;

		public ViewHolder() {
			new ArrayList<>();
		}
	}

}
