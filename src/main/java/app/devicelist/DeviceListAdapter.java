/*
 * Feeds a ListView with one row per entry of a KeyIndexedMap of devices keyed by string, in the
 * map's key order. getView builds or reuses a row, then fills in the name, text colour, signal
 * icon and optional raw signal value, and tints the background when the device is highlighted.
 * Whether the raw value shows is read once from preferences in the constructor.
 */
package app.devicelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.KeyIndexedMap;

import support.common.util.AppUtils;

import java.util.ArrayList;

import jp.co.obbenia.shuttersetting.R;

public class DeviceListAdapter extends BaseAdapter {

	/**
	 * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById.
	 */
	public static class DeviceViewHolder {
		public TextView nameView;
		public ImageView rssiView;
		public TextView rssiValueView;

		public DeviceViewHolder() {
			new ArrayList<>();
		}
	}

	public static final String TAG = DeviceListAdapter.class.getSimpleName();
	public static final int[] RSSI_ICONS = {
		R.drawable.rssi_not,
		R.drawable.rssi_min,
		R.drawable.rssi_middle,
		R.drawable.rssi_max
	};

	public final Context context;
	public LayoutInflater inflater = null;
	/**
	 * Position n maps to the nth key, so getCount, getItem and getView must all see the same map
	 * contents.
	 */
	public KeyIndexedMap<String, Device> devices = new KeyIndexedMap<>();
	public boolean showRssi;

	public DeviceListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read only here, so a changed preference takes effect only when a new adapter is created.
		showRssi = AppUtils.getPreferences(this.context).getBoolean("show_debug_rssi_value", false);
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(devices.getKeyAt(position));
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DeviceViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.listitem_device, parent, false);

			holder = new DeviceViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.device_name);
			holder.rssiView = (ImageView) view.findViewById(R.id.device_rssi);
			holder.rssiValueView = (TextView) view.findViewById(R.id.device_rssi_value);
			view.setTag(holder);

		} else {
			holder = (DeviceViewHolder) view.getTag();
		}

		Device device = devices.get(devices.getKeyAt(position));
		// Shows the alias when set, else the scan name.
		holder.nameView.setText(device.alias == null ? device.name : device.alias);
		holder.nameView.setTextColor(device.dimmed ? Color.GRAY : Color.BLACK);
		holder.rssiView.setImageResource(getRssiImageId(device.rssi));
		if (showRssi) {
			holder.rssiValueView.setText(String.valueOf(device.rssi));
		}
		// GONE keeps no space for the value; its text is set only when it is shown.
		holder.rssiValueView.setVisibility(showRssi ? View.VISIBLE : View.GONE);

		view.setBackgroundColor(context.getResources().getColor(device.highlighted ? R.color.sensor_list_sorted_cell_background : R.color.sensor_list_cell_background));

		return view;
	}

	/**
	 * Maps signal strength to an index into RSSI_ICONS with exclusive bounds: -75 gives index 2
	 * (middle), exactly -70 also gives 2, and -90 or lower gives 0.
	 */
	private int getRssiImageId(int rssi) {
		final int index;
		if (rssi > -70) {
			index = 3;
		} else if (rssi > -80) {
			index = 2;
		} else if (rssi > -90) {
			index = 1;
		} else {
			index = 0;
		}
		String message = "getRssiImageId index:" + index + " rssi:" + rssi;
		return RSSI_ICONS[index];
	}

}
