/*
 * Inflates a header layout into this LinearLayout and stacks one row per DeviceItem in its content
 * area, with a separator between rows. Rows are kept by localName so that bindDevice can later
 * refresh a single device without rebuilding the list. bindDeviceView fills the name, the
 * connection status text and colour, the RSSI icon and the optional RSSI number, and sets a click
 * handler that passes the item to the presenter. setDevices always clears the old rows before
 * adding new ones.
 */
package app.link.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.annimon.stream.function.IndexedConsumer;

import app.core.KeyIndexedMap;
import app.settings.item.DeviceItem;

import java.util.List;

import jp.co.obbenia.shuttersetting.R;

public class DeviceListView extends LinearLayout {

	public static final String TAG = DeviceListView.class.getSimpleName();

	public LinearLayout contentArea;
	public static final int[] rssiIcons = new int[] {R.drawable.rssi_not,R.drawable.rssi_min,R.drawable.rssi_middle,R.drawable.rssi_max};
	/**
	 * Row views keyed by DeviceItem.localName; filled in setDevices, read by bindDevice, and
	 * emptied together with the rows.
	 */
	public KeyIndexedMap<String,View> deviceViews = new KeyIndexedMap<String,View>();
	public boolean showRssiValue = false;

	public interface RegisteredDeviceClickListener {
	}

	/**
	 * On a click only its presence is checked; it is then cast to LinkDeviceFragment and its
	 * presenter to OuPresenter, so any other type throws ClassCastException.
	 */
	public RegisteredDeviceClickListener registeredDeviceClickListener;

	public DeviceListView(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View rootView = inflater.inflate(R.layout.link_my_devices_header, this);
		contentArea = (LinearLayout)rootView.findViewById(R.id.content_area);
		showRssiValue = context.getSharedPreferences("preference", Context.MODE_PRIVATE).getBoolean("show_debug_rssi_value", false);
	}

	public final void bindDeviceView(View deviceView, DeviceItem item) {
		// A null row or item leaves the view unchanged, so a bindDevice lookup that yields null
		// does nothing.
		if (deviceView == null || item == null) {
			return;
		}

		TextView deviceNameView = (TextView)deviceView.findViewById(R.id.device_name);
		deviceNameView.setText(item.getDisplayName());

		TextView statusView = (TextView)deviceView.findViewById(R.id.device_status);
		int strId = 0;
		int red;

		// Status 0 shows "connected", red only when errorStatusFlag is non-zero, and errorStatusFlag
		// must not be null then; any other status shows "not connected" in red.
		if(item.status == 0) {
			strId = R.string.A4500_Link_setting_display_My_Device_Connected;
			if(item.errorStatusFlag.intValue() != 0){
				red = R.color.common_item_title_label_text_color_red;
			} else {
				red = R.color.common_item_title_label_text_color;
			}
		} else{
			strId = R.string.A4500_Link_setting_display_My_Device_Not_Connected;
			red = R.color.common_item_title_label_text_color_red;
		}
		statusView.setText(strId);
		statusView.setTextColor(ContextCompat.getColor(getContext(), red));
		statusView.setVisibility(View.VISIBLE);

		ImageView rssiView = (ImageView) deviceView.findViewById(R.id.device_rssi);
		int rssi = item.rssi;
		int index;
		// Same bands as DeviceAdapter: above -70 gives 3, above -80 gives 2, above -90 gives 1,
		// otherwise 0; for example -85 gives 1.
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

		rssiView.setImageResource(rssiIcons[index]);

		TextView rssiValueView = (TextView)deviceView.findViewById(R.id.device_rssi_value);
		if (showRssiValue) {
			rssiValueView.setText(String.valueOf(item.rssi));
			rssiValueView.setVisibility(View.VISIBLE);
		}
		else {
			rssiValueView.setVisibility(View.GONE);
		}

		// The lambda captures this item, so rebinding a row also changes which item a later click
		// passes to handleOuStatus.
		deviceView.setOnClickListener(v -> {
			if (null != registeredDeviceClickListener) {
				((OuPresenter) ((LinkDeviceFragment) registeredDeviceClickListener).presenter).handleOuStatus(item);
			}
		});
	}

	public void bindDevice(DeviceItem item) {
		if (item == null) {
			return;
		}

		// A row is found only under the localName it was stored with in setDevices.
		View deviceView = deviceViews.get(item.localName);
		bindDeviceView(deviceView, item);
	}

	public void setDevices(List<DeviceItem> items) {
		// Old rows and map entries go first, so a null list leaves an empty content area.
		clearDevices();
		if (items == null) {
			return;
		}
		Stream<DeviceItem> stream = Stream.of(items);
		// adds one device row, followed by a separator unless it is the last one
		IndexedConsumer<DeviceItem> addDeviceView = (index, item) -> {
			// With three items, indexes 0 and 1 get a separator after them and index 2 none,
			// giving five children.
			boolean lastFlag = index == items.size() - 1;

		final View deviceView = View.inflate(getContext(), R.layout.listitem_ou_device, null);
		bindDeviceView(deviceView, item);
		LinearLayout contentArea = (LinearLayout)findViewById(R.id.content_area);
		contentArea.addView(deviceView);
		if(!lastFlag){
			final View separator = View.inflate(getContext(), R.layout.common_item_separator, null);
			contentArea.addView(separator);
		}

		deviceViews.put(item.localName, deviceView);
		};
		int position = 0;
		while (stream.iterator().hasNext()) {
			addDeviceView.accept(position, stream.iterator().next());
			position++;
		}
	}

	public void clearDevices() {
		// Both are cleared together so that bindDevice cannot reach rows that are no longer on
		// screen.
		contentArea.removeAllViews();
		deviceViews.clear();
	}

	public void setRegisteredDeviceViewOnClickListener(RegisteredDeviceClickListener l){
		this.registeredDeviceClickListener = l;
	}

}
