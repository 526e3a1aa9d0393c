/*
 * Lists the Bluetooth devices the presenter's scan reports and opens the login screen for a chosen
 * supported device. The presenter pushes the device list through `setDevices` and the scan state
 * through `setScanning`. A collapsible search bar feeds its text into `setNameFilter`. The filter
 * text and the bar's open state are kept in `FlagState.instance`, so a recreated screen restores
 * them. Any activity result with request code 1 to 4 restarts the scan. Several contract methods
 * drive the UI: `startScan`/`hideEmptyState` animate the search bar open or closed, and
 * `stopScan`/`showScanError` request permissions.
 */
package jp.co.obbenia.shuttersetting.presentation.sensor_list;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.core.KeyIndexedMap;
import app.core.util.HeightAnimation;
import app.device.state.FlagState;
import app.ui.base.BasePresenter;
import app.menu.drawer.ActivityPresenterView;
import app.dialog.DialogButtonListener;
import app.devicelist.Device;
import app.devicelist.DeviceListAdapter;
import app.devicelist.DeviceListContract;
import app.devicelist.DeviceListView;
import app.devicelist.SensorListPresenterImpl;

import support.common.util.AppUtils;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.login.LoginActivity;

public class SensorListActivity extends ActivityPresenterView<DeviceListView> implements
        DeviceListContract,
        DialogButtonListener,
        TextWatcher{


    public ListView sensorListView;
    public DeviceListAdapter deviceAdapter;
    public CoordinatorLayout coordinatorLayout;
    public ProgressBar progressBar;

    /**
     * Used to hide the soft keyboard when the drawer opens or when focus leaves the filter field.
     */
    public InputMethodManager inputMethodManager;
    /**
     * A height above zero is what every method here treats as the filter bar being open; there is
     * no separate flag on the screen.
     */
    public LinearLayout searchBarArea;
    public LinearLayout filterTextArea;
    public EditText filterText;

    @Override
    public void setContentArea(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_sensor_list, parent);
    }

    @Override
    public DeviceListView createPresenter() {
        return new SensorListPresenterImpl(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.A2000_ConnectionList));
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        progressBar = findViewById(R.id.scanning_progress);

        coordinatorLayout = findViewById(R.id.main_layout);
        searchBarArea = findViewById(R.id.search_bar_area);
        filterTextArea = findViewById(R.id.filter_text_area);
        filterText = findViewById(R.id.filter_text);
        filterText.addTextChangedListener(this);

        // The saved text is set after the text watcher is attached, so `afterTextChanged` fires
        // and hands the restored filter to the presenter as well.
        String filterTextByState = FlagState.instance.label;
        filterText.setText(filterTextByState);
        //커서 위치
        filterText.setSelection(filterText.getText().length());

        // A closed bar is forced to height 0, so later height checks and the filter menu item read
        // it as closed.
        if(!FlagState.instance.enabled){
            ViewGroup.LayoutParams layoutParams = searchBarArea.getLayoutParams();
            layoutParams.height = 0;
            searchBarArea.setLayoutParams(layoutParams);
        }else{
            filterText.setVisibility(View.VISIBLE);
        }

        ImageView deleteTextButton = findViewById(R.id.delete_text_button);
        deleteTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also clears the presenter's filter and the saved label,
                // through `afterTextChanged`.
                filterText.setText("");
            }
        });

        ImageView sortIcon = findViewById(R.id.sort_icon);
        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SensorListPresenterImpl)presenter).sortSensorMap();
            }
        });


        /**device list 셋팅**/
        sensorListView = findViewById(R.id.sensor_list);
        // The adapter starts empty and is filled by `setDevices`; click positions index into its
        // `devices` map.
        deviceAdapter = new DeviceListAdapter(this);
        sensorListView.setAdapter(deviceAdapter);
        sensorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                final Device device = deviceAdapter.devices.getValueAt(i);
                BasePresenter basePresenter = (SensorListPresenterImpl) presenter;
                // Only devices matching an entry of the supported list may be connected
                if (Stream.of(((DeviceListContract) basePresenter.view).getContext().getResources()
                        .getStringArray(R.array.device_supported_list))
                        .filter((Predicate<String>) supportedName -> {
                    // Each name from `device_supported_list` is tested against the device. A count
                    // of 0 means no name matched, which shows the unsupported-sensor error; any
                    // match opens the connect flow.
                    return SensorListPresenterImpl.filter(device, supportedName);
                }).count() == 0L) {
                    ((DeviceListContract) basePresenter.view)
                            .showErrorDialog(R.string.DIALOG_TITLE_ERROR, R.string.CM_HELIOS_UNSUPPORTED_SENSOR,
                            "NOT_SUPPORT_DEVICE_ERROR_DIALOG_TAG");
                } else {
                    ((DeviceListContract) basePresenter.view)
                            .showConnectDialog(device.address, device.name, device.alias);
                }
            }
        });

    }


    /**Device list**/
    @Override
    public void showConnectDialog(String address, String deviceName, String modelName) {
        // Rather than a dialog, this opens the login screen and passes the device address, local
        // name and display name as extras.
        Intent loginActivity = new Intent(this, LoginActivity.class);
        loginActivity.putExtra("INTENT_EXTRA_KEY_DEVICE_ADDRESS", address);
        loginActivity.putExtra("INTENT_EXTRA_KEY_DEVICE_LOCAL_NAME", deviceName);
        loginActivity.putExtra("INTENT_EXTRA_KEY_DEVICE_DISPLAY_NAME", modelName);
        startActivity(loginActivity);
    }

    @Override
    public void showConnectError() {
        // Asks the system to turn Bluetooth on with request code 1; whatever the user chooses,
        // `onActivityResult` restarts the scan.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
    }

    @TargetApi(31)
    @Override
    public void stopScan() {
        // Both Bluetooth permissions are requested with code 4 if either one is missing; their
        // result is checked in `onRequestPermissionsResult`.
        if( !AppUtils.hasPermissions(this, new String[]{ permission.BLUETOOTH_CONNECT }) ||
                !AppUtils.hasPermissions(this, new String[]{ permission.BLUETOOTH_SCAN })) {
            requestPermissions(new String[]{permission.BLUETOOTH_CONNECT, permission.BLUETOOTH_SCAN},4);
        }
    }

    @TargetApi(23)
    @Override
    public void showScanError() {
        // Requests both location permissions with code 2 if either is missing; that result gets no
        // handling here beyond the base class.
        if( !AppUtils.hasPermissions(this, new String[]{ permission.ACCESS_COARSE_LOCATION }) ||
                !AppUtils.hasPermissions(this, new String[]{ permission.ACCESS_FINE_LOCATION })) {
            requestPermissions(new String[]{permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION},2);
        }
    }

    @Override
    public void setScanning(boolean scanning) {
        // `INVISIBLE` keeps the progress bar's space, so the layout does not shift when scanning
        // stops.
        progressBar.setVisibility(scanning ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every Bluetooth permission listed in the result must be granted; a cancelled request
        // returns no results and grants nothing. If Bluetooth is still off after a grant, the
        // enable prompt is shown.
        if (requestCode == 4) {
            // Starts true only when results exist. Example: CONNECT granted and SCAN denied gives
            // true && true, then true && false, which is false.
            boolean bleScanPermission = grantResults.length > 0;
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    switch (permissions[i]) {
                        case Manifest.permission.BLUETOOTH_CONNECT:
                        case Manifest.permission.BLUETOOTH_SCAN:
                            // Permissions other than the two Bluetooth ones in the result arrays
                            // do not affect the outcome.
                            bleScanPermission = (bleScanPermission && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                            break;
                    }
                }
            }
            if (bleScanPermission) {
                SensorListPresenterImpl impl = (SensorListPresenterImpl) presenter;
                // After a grant, only a disabled adapter triggers the enable prompt; if Bluetooth
                // is already on, nothing here starts a scan.
                if (!impl.bleScanner.isBluetoothEnable()) {
                    impl.view.showConnectError();
                }
            }
        }
    }

    @Override
    public void onDialogButton(String tag, Dialog dialog, int which, Bundle arguments) {
        switch (tag) {
            // The tag comes from the prompt in `showEmptyState`; OK opens location settings with
            // request code 3.
            case "CONFIRM_LOCATION_SERVICE_DIALOG_TAG":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 to 4 restart the scan without checking `resultCode`, so declining the Bluetooth
        // prompt or leaving settings unchanged still triggers a new scan.
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
                SensorListPresenterImpl impl = (SensorListPresenterImpl) this.presenter;
                impl.getLogTag();
                impl.startBleScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (deviceAdapter != null) {
            // The debug preference is read on every resume, so a change made on another screen
            // shows up when the user returns.
            SharedPreferences defSharedPref = AppUtils.getPreferences(deviceAdapter.context);
            deviceAdapter.showRssi = defSharedPref.getBoolean("show_debug_rssi_value", false);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startScan() {
        // Any running height animation is cleared first. The bar then grows from 0 to the
        // dimension height over 200 ms, but only if it is currently collapsed; an open bar is left
        // as it is.
        searchBarArea.clearAnimation();
        if(!(searchBarArea.getHeight() > 0)) {
            int height = getResources().getDimensionPixelSize(R.dimen.sensor_list_search_area_height);
            Animation a = new HeightAnimation(searchBarArea, 0, height);
            a.setDuration(200);
            searchBarArea.startAnimation(a);
            filterText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAllRequestsDone() {
    }

    @Override
    public void setDevices(KeyIndexedMap<String, Device> devices) {
        // Swapping the map and notifying are posted to the UI thread, so `setDevices` can be
        // called from any thread.
        runOnUiThread(() -> {
            deviceAdapter.devices = devices;
            deviceAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void showEmptyState() {
        //GPS Error
        boolean gpsEnabled;
        // Location mode is read with 0 (`LOCATION_MODE_OFF`) as the default, so an unreadable
        // setting counts as off.
        gpsEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE, 0) != Settings.Secure.LOCATION_MODE_OFF;
        getLogTag();
        String TAG = "requestGPSService locationEnabled:" + gpsEnabled;
        // The settings prompt appears only when location is off; otherwise this method changes
        // nothing on screen.
        if(!gpsEnabled){
            showAlertDialog(getString(R.string.DIALOG_TITLE_CONFIRATION), getString(R.string.CM_GPS_ON_REQUEST,getString(R.string.A2000_ConnectionList)),
                    getString(R.string.Dialog_Button_OK), null, false, null,
                    "CONFIRM_LOCATION_SERVICE_DIALOG_TAG", getSupportFragmentManager(), null);

        }
    }

    @Override
    public void hideEmptyState() {
        // Collapses an open bar from its current height to 0 over 200 ms, then drops the keyboard
        // and focus even if the bar was already closed.
        searchBarArea.clearAnimation();
        int height = searchBarArea.getHeight();
        if(height > 0){
            Animation a = new HeightAnimation(searchBarArea, height, 0);
            a.setDuration(200);
            searchBarArea.startAnimation(a);
        }
        hideKeyboardAndFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sensor_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDrawerOpenedAction() {
        super.onDrawerOpenedAction();
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Moving focus to the root layout takes it away from the filter field, even when no
        // keyboard was showing.
        coordinatorLayout.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The item toggles the bar. A collapsed bar (height 0 or less) turns the filter on and
        // opens; an open bar turns it off and closes. The new state goes to both the presenter and
        // `FlagState`.
        if (item.getItemId() == R.id.filter) {
            boolean filterEnabled = false;
            if(searchBarArea.getHeight() <= 0){
                filterEnabled = true;
            }
            SensorListPresenterImpl impl = (SensorListPresenterImpl) presenter;
            impl.filterEnabled = filterEnabled;
            FlagState.instance.enabled = filterEnabled;
            if(filterEnabled){
                impl.view.startScan();
            }else {
                impl.view.hideEmptyState();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a touch-down while the bar is open is checked. A tap outside the filter area
            // drops the keyboard and focus, and the event is still dispatched normally.
            boolean extended = (searchBarArea.getHeight() > 0);
            if (extended) {
                Rect visibleRect = new Rect();
                filterTextArea.getGlobalVisibleRect(visibleRect);
                if (!visibleRect.contains((int)ev.getX(), (int)ev.getY()))
                    hideKeyboardAndFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hiding the keyboard alone would leave the filter field focused, so focus is also moved to
     * the root layout.
     */
    public final void hideKeyboardAndFocus() {
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        coordinatorLayout.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        /**not using**/
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit passes the full current text, including an empty string, to the presenter and
        // stores it as the label restored in `onCreate`.
        String text = editable.toString();
        ((SensorListPresenterImpl)presenter).setNameFilter(text);
        FlagState.instance.label = text;
    }
}
