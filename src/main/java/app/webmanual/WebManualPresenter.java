/*
 * Holds a fixed list of four models and the id of the chosen one. The constructor selects the
 * first list entry, and onViewCreated shows that same entry's label, so both start from
 * getDefaultDevice.
 */
package app.webmanual;

import android.os.Bundle;

import app.device.common.DeviceModel;
import app.ui.base.BasePresenter;

import java.util.Arrays;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.web_manual.WebManualActivity;

/**
 * Keeps the model whose web manual the screen opens; the first model is chosen at start.
 */
public class WebManualPresenter extends BasePresenter<WebManualView> implements WebManualPresenterInterface {

    /** The models that have a web manual. */
    public final List<DeviceValue> devices = Arrays.asList(
            new DeviceValue(DeviceModel.OAM_EXPLORER.value, R.string.A4700_my_favorite_display_Explorer),
            new DeviceValue(DeviceModel.OAM_EXPLORER_US.value, R.string.A4700_my_favorite_display_US),
            new DeviceValue(DeviceModel.OAM7000.value, R.string.A4700_my_favorite_display_OAM7000),
            new DeviceValue(DeviceModel.OAM_EXPLORER_AS.value, R.string.A4700_my_favorite_display_AS));

    /**
     * Starts as the id of devices.get(0) and is changed only by code outside this class.
     */
    public int selectedDeviceId;

    public WebManualPresenter(WebManualActivity activity) {
        super(activity);
        selectedDeviceId = getDefaultDevice().getId();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        view.showValue(getDefaultDevice().labelResId);
    }

    /**
     * Static predicate: true only when device.getId() equals id.
     */
    public static boolean hasId(int id, DeviceValue device) {
        return device.getId() == id;
    }

    public DeviceValue getDefaultDevice() {
        // Always index 0 of a fixed-size list, so the OAM_EXPLORER entry is the default for as
        // long as the list keeps this order.
        return devices.get(0);
    }

    /** Picking the model already chosen changes nothing. */
    public void onSameDeviceSelected() {
        getLogTag();
    }
}
