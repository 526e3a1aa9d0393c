/*
 * User-settings screen for name, company and display language. Tapping the name or company row
 * opens InputTextActivity with the current text, a byte limit and an item id; onActivityResult
 * uses that id to hand the returned data to the matching presenter save method. Tapping the
 * language row builds labels from Language and shows a number-picker dialog, and onDialogItem
 * passes its positive choice to saveLanguage. The presenter calls back into setUserName,
 * setCompany and selectLanguageItem to fill the rows.
 */
package jp.co.obbenia.shuttersetting.presentation.configuration;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.device.state.DeviceState;
import app.core.util.Language;
import app.ui.base.BaseActivity;
import app.ui.base.BasePresenter;
import app.dialog.DialogItemListener;
import app.dialog.NumberPickerDialog;
import configuration.ConfigurationPresenter;
import configuration.ConfigurationPresenterImpl;
import configuration.ConfigurationView;

import support.common.util.AppUtils;

import java.util.LinkedList;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.text.InputTextActivity;
import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;

public class ConfigurationActivity extends BaseActivity<ConfigurationPresenter> implements ConfigurationView, View.OnClickListener, DialogItemListener {

    /**
     * Value views for the three rows. They are found in onCreate and updated by the presenter's
     * view callbacks.
     */
    public TextView nameView, companyView, languageView;

    @Override
    public ConfigurationPresenter createPresenter() {
        return new ConfigurationPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.A1000_Title));
        setContentView(R.layout.activity_configuration);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Requests a rebuild of the options menu once the toolbar has become the action bar.
        invalidateOptionsMenu();

        nameView = findViewById(R.id.user_name);
        companyView = findViewById(R.id.user_company);
        languageView = findViewById(R.id.using_language);

        ((LinearLayout) findViewById(R.id.configuration_name)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.configuration_company)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.configuration_language)).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.configuration_menu, menu);
        Intent intent = getIntent();
        // Only one of the two exit items is kept. With "transition_source" true, the finish item
        // is removed and close stays; otherwise close is removed. A missing extra counts as false.
        menu.removeItem(intent.getBooleanExtra("transition_source", false) ? R.id.finish : R.id.close);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close) {
            // With no detection state, the sensor list is opened instead of just closing this
            // screen.
            if (DeviceState.instance.detectionState == null) {
                openSensorList();
            } else {
                finish();
            }
        } else if (item.getItemId() == R.id.finish) {
            // The finish item always starts SensorListActivity and then closes this screen.
            startActivity(new Intent(this, SensorListActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserName(String userName) {
        nameView.setText(userName);
    }

    @Override
    public void setCompany(String company) {
        companyView.setText(company);
    }

    @Override
    public void onClick(View view) {
        // Maximum input length in bytes, sent as "byte_length". Only the name and company cases
        // reach the code that uses it.
        int inputByteMax = 0;
        Intent intent;
        switch (view.getId()) {
            case R.id.configuration_company:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getResources().getString(R.string.A1000_User_Company));
                intent.putExtra("input_text", String.valueOf(companyView.getText()));
                // Id 2 comes back in the result and selects saveCompany in onActivityResult, so it
                // must stay in step with the cases there.
                intent.putExtra("item_identification_id", 2);

                inputByteMax = 45;
                break;
            case R.id.configuration_name:
                intent = new Intent(this, InputTextActivity.class);
                intent.putExtra("title", getResources().getString(R.string.A1000_User_Name));
                intent.putExtra("input_text", String.valueOf(nameView.getText()));
                // Id 1 selects saveUserName when the result comes back.
                intent.putExtra("item_identification_id", 1);

                // Names are limited to 30 bytes and companies to 45.
                inputByteMax = 30;
                break;
            case R.id.configuration_language: {
                // The saved language is read through the presenter's view, which is cast back to
                // ConfigurationActivity.
                BasePresenter basePresenter = (ConfigurationPresenterImpl) presenter;
                String selectedLanguage = AppUtils.getPreferences((ConfigurationActivity) basePresenter.view)
                        .getString("selected_language", "");
                // 保存済みの言語に一致する選択位置（一致しなければ先頭）
                int selectedIndex = 0;
                // A language matches on either its code or its locale code. Its id, not its loop
                // position, becomes the initial picker index.
                for (Language language : Language.values()) {
                    if (language.code.equals(selectedLanguage) || language.localeCode.equals(selectedLanguage)) {
                        selectedIndex = language.id;
                        break;
                    }
                }
                LinkedList<String> labels = new LinkedList<>();
                LinkedList<Integer> labelResIds = new LinkedList<>();
                for (Language language : Language.values()) {
                    labelResIds.add(language.labelResId);
                }
                for (Integer labelResId : labelResIds) {
                    // Entries whose label resource is 0 get no label in the choices.
                    if (labelResId == 0) {
                        continue;
                    }
                    labels.add(((ConfigurationView) basePresenter.view).getContext().getResources().getString(labelResId));
                }
                String[] languageChoices = labels.toArray(new String[labels.size()]);
                ((ConfigurationView) basePresenter.view).showLanguageChoices(languageChoices, selectedIndex);
                // Returns here so the text-input launch below is skipped; the picker's answer
                // arrives in onDialogItem.
                return;
            }
            default:
                // Taps on any other view start nothing.
                return;
        }

        intent.putExtra("byte_length", inputByteMax);

        // Request code 1. onActivityResult dispatches on the result code and item id only, never
        // on this code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onLegacyStoreRemoved() {
        // Shown through the base activity's alert helper with only an OK label and a fixed tag.
        showAlertDialog(
                getString(R.string.DIALOG_TITLE_CONFIRATION),
                getString(R.string.CM_INFO_INPUT),
                getString(R.string.Dialog_Button_OK),
                null,
                false,
                null,
                "UPDATED_FROM_XAMARIN_DIALOG_TAG",
                getSupportFragmentManager(),
                null
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // The id sent from onClick comes back here. A missing extra gives -1, which
                // matches no case and saves nothing; any result code other than RESULT_OK is
                // ignored.
                int i = data.getIntExtra("item_identification_id", -1);
                switch (i) {
                    case 1:
                        ((ConfigurationPresenterImpl) presenter).saveUserName(data);
                        break;
                    case 2:
                        ((ConfigurationPresenterImpl) presenter).saveCompany(data);
                        break;
                }
            default:
        }
    }

    @Override
    public void onDialogItem(String dialogTag, Dialog dialog, int whichButton, int selected) {
        // Only the positive button saves, and the selected picker index is passed to saveLanguage
        // unchanged.
        boolean positive = whichButton == DialogInterface.BUTTON_POSITIVE;

        switch (dialogTag) {
            case "PICKER_DIALOG_TAG_USING_LANGUAGE":
                if (positive) {
                    ((ConfigurationPresenterImpl) presenter).saveLanguage(selected);
                }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void showLanguageChoices(String[] languageChoices, int language) {
        // The index from onClick is passed last, so the picker opens on the saved language.
        NumberPickerDialog.newInstance(
                getString(R.string.A1000_Usersettingdisplay_Using_Language),
                languageChoices,
                getResources().getString(R.string.Dialog_Button_OK),
                getResources().getString(R.string.Dialog_Button_Cancel),
                true,
                null,
                "PICKER_DIALOG_TAG_USING_LANGUAGE",
                getSupportFragmentManager(),
                null, language
        );
    }

    @Override
    public void selectLanguageItem(int labelResId) {
        // Takes a string resource id, not text.
        languageView.setText(getResources().getString(labelResId));
    }
}
