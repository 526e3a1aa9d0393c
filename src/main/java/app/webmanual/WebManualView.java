/*
 * The calls a presenter makes on this screen. WebManualPresenter.onViewCreated calls showValue
 * with the default model's label resource id.
 */
package app.webmanual;

import android.content.Intent;

import app.core.Identifiable;
import app.ui.base.BaseView;

import java.util.List;

public interface WebManualView extends BaseView {

    void showDeviceSelection(int selectedDeviceId, List<? extends Identifiable> devices);

    void showValue(int labelResId);

    void launchIntent(Intent intent);
}
