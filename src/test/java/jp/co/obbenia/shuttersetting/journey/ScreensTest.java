/*
 * Covers screens reached without a connected sensor: ConfigurationActivity's name, company and
 * language settings, the language picker's dismiss callback, the sensor list's drawer entries, and
 * the web manual. Stored results are read from the "preference" SharedPreferences that the field
 * opens. Input screens are tested by taking the intent a screen started and handing a result back
 * with receiveResult, which runs the receiving screen's result handling without a real activity
 * stack. Journey.sensorInRange is called in an instance initializer for every test, and its return
 * value is not kept.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.util.Language;
import app.dialog.NumberPickerDialog;
import app.device.common.DeviceModel;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.text.InputTextActivity;
import jp.co.obbenia.shuttersetting.presentation.configuration.ConfigurationActivity;
import jp.co.obbenia.shuttersetting.presentation.debug.DebugActivity;
import jp.co.obbenia.shuttersetting.presentation.license.LicenseActivity;
import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;
import jp.co.obbenia.shuttersetting.presentation.terms.TermsActivity;
import jp.co.obbenia.shuttersetting.presentation.web_manual.WebManualActivity;

/** Configuration and the drawer's information screens, with no sensor connected. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The tests assert on keys stored in this file: startUpCount, user_name, user_company and
     * selected_language.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preference", Context.MODE_PRIVATE);

    { Journey.sensorInRange(); }

    /**
     * Takes the next started activity from the shadow's queue, so each call consumes one; with
     * none queued, getComponent fails on null.
     */
    static String nextClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void configurationStoresNameAndCompanyFromTheInputScreenAndGoesOnToTheList() {
        ConfigurationActivity config = Journey.start(ConfigurationActivity.class, null);
        // The first start of the configuration screen leaves startUpCount at 1.
        assertEquals(1, prefs.getInt("startUpCount", 0));
        config.findViewById(R.id.configuration_name).performClick();
        Intent nameInput = shadowOf(config).getNextStartedActivity();
        // The name input is opened with a byte_length of 30, and the company input below with 45.
        assertEquals(30, nameInput.getIntExtra("byte_length", 0));
        InputTextActivity input = Journey.start(InputTextActivity.class, nameInput);
        ((TextView) input.findViewById(R.id.edit_text)).setText("Sato");
        // Navigating up makes InputTextActivity set its result intent, and that result is then
        // handed to the configuration screen by hand.
        input.onSupportNavigateUp();
        // Receiving the result both stores the name and shows it on the screen.
        shadowOf(config).receiveResult(nameInput, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("Sato", prefs.getString("user_name", null));
        assertEquals("Sato", ((TextView) config.findViewById(R.id.user_name)).getText().toString());

        config.findViewById(R.id.configuration_company).performClick();
        Intent companyInput = shadowOf(config).getNextStartedActivity();
        assertEquals(45, companyInput.getIntExtra("byte_length", 0));
        // The company result is built by hand with item_identification_id 2 and empty text; the
        // empty string is stored rather than skipped.
        shadowOf(config).receiveResult(companyInput, Activity.RESULT_OK,
                new Intent().putExtra("item_identification_id", 2).putExtra("input_text", ""));
        assertEquals("", prefs.getString("user_company", null));

        // Finishing configuration goes on to the sensor list.
        shadowOf(config).clickMenuItem(R.id.finish);
        assertEquals(SensorListActivity.class.getName(), nextClass(config));
    }

    @Test
    public void pickingALanguageStoresItsCodeAndRestartsTheScreen() {
        ConfigurationActivity config = Journey.start(ConfigurationActivity.class,
                new Intent().putExtra("transition_source", true).setClass(RuntimeEnvironment.getApplication(), ConfigurationActivity.class));
        // Choosing the german entry stores its code "de" and starts a restart intent marked with
        // restart_activity.
        config.onDialogItem("PICKER_DIALOG_TAG_USING_LANGUAGE", null, DialogInterface.BUTTON_POSITIVE, Language.german.id);
        assertEquals("de", prefs.getString("selected_language", null));
        Intent restart = shadowOf(config).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("restart_activity", false));
        // The restarted screen uses the stored language in its resources' locale.
        ConfigurationActivity again = Journey.start(ConfigurationActivity.class, restart);
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Opened from the drawer, closing returns to the sensor list when no sensor is connected.
        shadowOf(again).clickMenuItem(R.id.close);
        assertEquals(SensorListActivity.class.getName(), nextClass(again));
    }

    @Test
    public void languagePickerTellsItsBoundCallbackWhenItCloses() {
        ConfigurationActivity config = Journey.start(ConfigurationActivity.class, null);
        List<String> closed = new ArrayList<>();
        // The picker is built directly with the language tag so that a callback can be attached
        // before it closes.
        NumberPickerDialog picker = NumberPickerDialog.newInstance("Language", new String[]{"English", "Deutsch"},
                "OK", "Cancel", true, null, "PICKER_DIALOG_TAG_USING_LANGUAGE", config.getSupportFragmentManager(), null, 0);
        picker.dismissCallback = (tag, dialog) -> closed.add(tag);
        // Pressing negative closes the picker, and the bound callback receives its tag exactly
        // once.
        Journey.press(config, "PICKER_DIALOG_TAG_USING_LANGUAGE", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("PICKER_DIALOG_TAG_USING_LANGUAGE"), closed);
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndTermsShowTheTermsText() {
        SensorListActivity list = Journey.start(SensorListActivity.class, null);
        list.findViewById(R.id.menuterms).performClick();
        TermsActivity terms = Journey.follow(list, TermsActivity.class);
        // The terms screen takes its action-bar title from the drawer entry's text.
        assertEquals(Journey.drawerEntry(list, R.id.menuterms).getText().toString(), terms.getSupportActionBar().getTitle().toString());
        // The text is trimmed, so whitespace around it in the resource does not matter.
        assertEquals("This is the terms text.", ((TextView) terms.findViewById(R.id.txtTerms)).getText().toString().trim());
        shadowOf(terms).clickMenuItem(R.id.close);
        assertEquals(SensorListActivity.class.getName(), nextClass(terms));

        list.findViewById(R.id.menulicense).performClick();
        LicenseActivity license = Journey.follow(list, LicenseActivity.class);
        assertEquals(Journey.drawerEntry(list, R.id.menulicense).getText().toString(), license.getSupportActionBar().getTitle().toString());
        shadowOf(license).clickMenuItem(R.id.close);
        assertEquals(SensorListActivity.class.getName(), nextClass(license));

        list.findViewById(R.id.menuprivacy).performClick();
        // Privacy leaves the app: it starts an ACTION_VIEW for the privacy_url string.
        Intent privacy = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(list.getString(R.string.privacy_url), privacy.getDataString());

        list.findViewById(R.id.menusetting).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getBooleanExtra("transition_source", false));

        // Five taps on the version name must end with DebugActivity as the started screen.
        for (int tap = 0; tap < 5; tap++) {
            list.findViewById(R.id.ver_name).performClick();
        }
        assertEquals(DebugActivity.class.getName(), nextClass(list));
    }

    @Test
    public void webManualOpensTheChosenModelsManualInTheChosenLanguage() {
        // commit writes at once, so the list and the manual read French when they start.
        prefs.edit().putString("selected_language", Language.french.code).commit();
        SensorListActivity list = Journey.start(SensorListActivity.class, null);
        list.findViewById(R.id.menuguide).performClick();
        WebManualActivity manual = Journey.follow(list, WebManualActivity.class);
        manual.findViewById(R.id.txtOpenBrowser).performClick();
        // With the default model, the manual's address carries lang=fr.
        assertEquals("http://manuals.example/manual/31333/?lang=fr", shadowOf(manual).getNextStartedActivity().getDataString());

        // Picking OAM7000 in place of OAM_EXPLORER updates the shown model name.
        manual.onPickerPositiveClick("SELECT_DEVICE_DIALOG_TAG", String.valueOf(DeviceModel.OAM7000.value),
                String.valueOf(DeviceModel.OAM_EXPLORER.value), null);
        assertEquals(manual.getString(R.string.A4700_my_favorite_display_OAM7000),
                ((TextView) manual.findViewById(R.id.value)).getText().toString());
        manual.findViewById(R.id.txtOpenBrowser).performClick();
        // After the model change, the expected address differs in both the manual number and the
        // lang parameter.
        assertEquals("http://manuals.example/manual/31335/?lang=jp", shadowOf(manual).getNextStartedActivity().getDataString());
    }
}
