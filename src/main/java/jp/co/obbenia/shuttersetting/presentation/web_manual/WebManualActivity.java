/*
 * Lets the user pick a device model and open that model's online manual in a browser. The device
 * row opens a single-choice picker built from the presenter's device list. A positive pick either
 * reports that the same device was kept, or stores the new id on the presenter and shows that
 * device's label. The open-browser link maps the stored id, and for some models the chosen
 * language, to a manual address, then launches a view intent through the presenter's view. The
 * dialog field stops pickers from stacking and is cleared on dismissal.
 */
package jp.co.obbenia.shuttersetting.presentation.web_manual;

import support.common.util.AppUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import app.core.Identifiable;
import app.core.util.Language;
import app.device.common.DeviceModel;
import app.device.state.DeviceState;
import app.dialog.LabelPickerDialogFragment;
import app.ui.base.BaseActivity;
import app.webmanual.DeviceValue;
import app.webmanual.WebManualPresenter;
import app.webmanual.WebManualPresenterInterface;
import app.webmanual.WebManualView;

import java.util.List;
import java.util.Locale;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.view.IdentifiableLabelPicker;

public class WebManualActivity extends BaseActivity<WebManualPresenterInterface> implements WebManualView, LabelPickerDialogFragment.PickerListener {

    /**
     * Holds the picker while it is open. A non-null value blocks a second picker, and
     * onPickerDismissed resets it to null for the device tag.
     */
    public LabelPickerDialogFragment dialog;

    @Override
    public WebManualPresenterInterface createPresenter() {
        return new WebManualPresenter(this);
    }

    @Override
    public void showDeviceSelection(
            int selectedDeviceId,
            List<? extends Identifiable> devices) {
        // Returns early while a picker is already showing, so repeated taps on the device row open
        // only one.
        if (dialog != null) return;

        // Each device becomes a LabelItem whose id is its numeric id as a string and whose label
        // is the string resource from getRank. The current id goes in as the chosen label id and
        // comes back as chosenLabelId for comparison. The tag must match the cases in
        // onPickerPositiveClick and onPickerDismissed.
        dialog = LabelPickerDialogFragment.showPicker(
                getString(R.string.web_manual_display_device_selection),             //title
                String.valueOf(selectedDeviceId),           //chosenLabelId
                Stream.of(devices).map((Function<Identifiable, IdentifiableLabelPicker.LabelItem>) identifiable ->
                        new IdentifiableLabelPicker.LabelItem(
                                String.valueOf(identifiable.getId()),
                                getString(identifiable.getRank())))
                        .collect(Collectors.<IdentifiableLabelPicker.Identifiable>toList()),    //items
                getString(R.string.Dialog_Button_OK), //yes
                getString(R.string.Dialog_Button_Cancel), //no
                true,
                null,
                "SELECT_DEVICE_DIALOG_TAG",       //tag
                null,
               getSupportFragmentManager());
    }

    @Override
    public void onPickerPositiveClick(
            String tag,
            String value,                   //label id
            String chosenLabelId,           //chosen label id
            Bundle options) {
        switch (tag) {
            case "SELECT_DEVICE_DIALOG_TAG":
                WebManualPresenter webManualPresenter = (WebManualPresenter) presenter;
                // Both ids are parsed back from strings, and a non-numeric one throws
                // NumberFormatException. For example, picking device 3 while 3 is current calls
                // onSameDeviceSelected, while picking 5 stores 5 and shows the label of the device
                // with id 5.
                int selectedId = Integer.valueOf(value);
                int chosenId = Integer.valueOf(chosenLabelId);
                if (selectedId == chosenId) {
                    webManualPresenter.onSameDeviceSelected();
                } else {
                    // The new id is stored on the presenter before the label is shown, so a later
                    // browser tap opens the manual for the newly picked device.
                    webManualPresenter.selectedDeviceId = selectedId;
                    // show the label of the matching device, or of the default one when none matches
                    webManualPresenter.view.showValue((Stream.of(webManualPresenter.devices)
                            .filter((DeviceValue device) -> WebManualPresenter.hasId(selectedId, device))
                            .findFirst()
                            .orElseGet(() -> webManualPresenter.getDefaultDevice())).labelResId);
                }
        }
    }

    @Override
    public void onPickerCancelled(String tag) {
    }

    @Override
    public void onPickerDismissed(String tag) {
        // Only the device tag is handled. Clearing the field lets showDeviceSelection open a fresh
        // picker on the next tap.
        switch (tag) {
            case "SELECT_DEVICE_DIALOG_TAG":
                if (dialog != null)
                    dialog = null;
        }
    }
    @Override
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_manual);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setTitle(R.string.web_manual_display_Title);
        invalidateOptionsMenu();

        TextView title = findViewById(R.id.title);
        title.setText(R.string.web_manual_display_device_selection);

        // Goes through the presenter's view, passing the presenter's stored id and device list, so
        // the picker always starts from the presenter's current selection.
        findViewById(R.id.device_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebManualPresenter webManualPresenter = (WebManualPresenter) presenter;
                webManualPresenter.view.showDeviceSelection(webManualPresenter.selectedDeviceId, webManualPresenter.devices);
            }
        });

        findViewById(R.id.txtOpenBrowser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebManualPresenter webManualPresenter = (WebManualPresenter) presenter;
                // Uses the language saved under selected_language in preferences, falling back to
                // the code Language gives for the default locale's language when none is saved.
                String language = AppUtils.getPreferences(webManualPresenter.view.getContext())
                        .getString("selected_language", Language.getCodeByLocale(Locale.getDefault().getLanguage()));
                int selectedDeviceId = webManualPresenter.selectedDeviceId;
                String url;
                // Chooses the manual address by device id. OAM_EXPLORER has a German, French,
                // Italian, Spanish or Dutch variant, with English for any other language.
                // OAM_EXPLORER_US and OAM7000 each have one fixed address. OAM_EXPLORER_AS picks
                // Chinese for the chinese_cn code and English otherwise. For example, OAM_EXPLORER
                // with the French code yields the French address.
                if (selectedDeviceId == DeviceModel.OAM_EXPLORER.value) {
                    if (language.equals(Language.german.code)) {
                        url = "http://manuals.example/manual/31333/?lang=de";
                    } else if (language.equals(Language.french.code)) {
                        url = "http://manuals.example/manual/31333/?lang=fr";
                    } else if (language.equals(Language.italian.code)) {
                        url = "http://manuals.example/manual/31333/?lang=it";
                    } else if (language.equals(Language.spanish.code)) {
                        url = "http://manuals.example/manual/31333/?lang=es";
                    } else if (language.equals(Language.dutch.code)) {
                        url = "http://manuals.example/manual/31333/?lang=nl";
                    } else {
                        url = "http://manuals.example/manual/31333/?lang=en";
                    }
                } else if (selectedDeviceId == DeviceModel.OAM_EXPLORER_US.value) {
                    url = "http://manuals.example/manual/31334/?lang=en";
                } else if (selectedDeviceId == DeviceModel.OAM7000.value) {
                    url = "http://manuals.example/manual/31335/?lang=jp";
                } else if (selectedDeviceId == DeviceModel.OAM_EXPLORER_AS.value) {
                    if (language.equals(Language.chinese_cn.code)) {
                        url = "http://manuals.example/manual/31382/?lang=cn";
                    } else {
                        url = "http://manuals.example/manual/31382/?lang=en";
                    }
                } else {
                    // Any other device id leaves url null, and the tap then does nothing.
                    url = null;
                }
                if (url != null) {
                    // The action string is the standard ACTION_VIEW value. The intent goes through
                    // the view's launchIntent, which in this activity calls startActivity.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    webManualPresenter.view.launchIntent(intent);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_manual_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Updates the view with new value.
     * @param value Value to show.
     */
    @Override
    public void showValue(int value) {
        // The value is a string resource id, so setText(int) resolves it to text. The text view is
        // looked up again on each call.
        TextView mTextMessage = (TextView) findViewById(R.id.value);
        mTextMessage.setText(value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close) {
            // Without a detection state on DeviceState, the close item opens the sensor list.
            // Otherwise it only finishes this activity.
            if (DeviceState.instance.detectionState == null)
                openSensorList();
            else
                finish();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
