/*
 * Drives the configuration screen. On creation it runs a one-time first-start step, then fills the
 * view with the stored user name, company and the label of the stored language. User edits come
 * back through saveLanguage, saveCompany and saveUserName. Each writes the new value to
 * preferences through AppUtils and pushes it to the view. A changed language also triggers a view
 * restart. The view must be attached before any method runs, since every method reads its context.
 */
package configuration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import support.common.util.AppUtils;

import app.core.ActivityTracker;
import app.core.util.Language;
import app.ui.base.BasePresenter;

import java.io.File;

import jp.co.obbenia.shuttersetting.presentation.configuration.ConfigurationActivity;

public class ConfigurationPresenterImpl
        extends BasePresenter<ConfigurationView>
        implements ConfigurationPresenter {

    /**
     * The view given here is later cast both to ConfigurationActivity and to Activity, so it must
     * be this activity.
     */
    public ConfigurationPresenterImpl(ConfigurationActivity activityContext) {
        super(activityContext);
    }

    // View callbacks


    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // run each first time when start application
        SharedPreferences preference_config = AppUtils.getPreferences((ConfigurationActivity) view);

        // The first-start step runs only while startUpCount reads as 0, which is also its value
        // when the key is absent. The value 1 is then written to the context preferences named
        // "preference".
        if (preference_config.getInt("startUpCount", 0) == 0) {
            SharedPreferences preference = view.getContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preference.edit();
            editor.putInt("startUpCount", 1);
            // commit() writes synchronously, so the flag is stored before the legacy file check
            // below.
            editor.commit();

            // The path sits under the app's private files directory. The view is notified only
            // when the file existed and was deleted here. Otherwise nothing is reported.
            String legacy_storage_path = view.getContext().getFilesDir() + "/.config/.isolated-storage/PropertyStore.forms";
            File file = new File(legacy_storage_path);
            if (file.exists() == true) {
                file.delete();
                view.onLegacyStoreRemoved();
            }
        }

        // Absent keys yield empty strings, so the view receives "" rather than null when nothing
        // has been saved yet.
        String username = preference_config.getString("user_name", "");
        String company = preference_config.getString("user_company", "");

        view.setUserName(username);
        view.setCompany(company);

        // A stored value matches a Language when it equals either its code or its localeCode. The
        // first match in declaration order wins.
        String cur_code = preference_config.getString("selected_language", "");
        // Stays 0 when no Language matches, and that 0 is passed to the view as the selected
        // label.
        int cur_label_res_id = 0;
        for (Language lang : Language.values()) {
            if ((lang.code.equals(cur_code) == true) ||
                    (lang.localeCode.equals(cur_code) == true)) {
                cur_label_res_id = lang.labelResId;
                break;
            }
        }

        view.selectLanguageItem(cur_label_res_id);
    }

    /**
     * The list index is matched against each Language's id field, not its ordinal. If no id equals
     * listIndex, code_selected stays "" and that is what gets compared and stored.
     */
    public void saveLanguage(int listIndex) {
        String code_selected = "";
        Language[] languages = Language.values();
        for (Language language : languages) {
            if (language.id == listIndex) {
                code_selected = language.code;
                break;
            }
        }

        // Save and restart only when the selected language has changed
        SharedPreferences preference = AppUtils.getPreferences(view.getContext());
        String pref_code_selected = preference.getString("selected_language", "");
        // Choosing the language that is already stored writes nothing and returns before the
        // restart.
        if (code_selected.equals(pref_code_selected) == true) {
            return;
        }

        AppUtils.putString(
                view.getContext(),
                "selected_language",
                code_selected);

        // The restart runs only after the new code has been written.
        view.restart();
    }

    /**
     * Only delegates to the base class; the annotation limits it to API level N and above.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onResume() {
        super.onResume();
    }

    /**
     * The connection error is shown only when this screen's activity is the current one.
     */
    @Override
    public void onConnected() {
        if (ActivityTracker.isCurrentActivity((Activity) view) == true) {
            showConnectionError();
        }
    }

    /**
     * Stores the "input_text" extra of the returned Intent under user_company and shows it. data
     * must be non-null.
     */
    public void saveCompany(Intent data) {
        String company = data.getStringExtra("input_text");
        AppUtils.putString(view.getContext(), "user_company", company);
        view.setCompany(data.getStringExtra("input_text"));
    }

    /**
     * Same flow as saveCompany, storing the "input_text" extra under user_name.
     */
    public void saveUserName(Intent data) {
        String company = data.getStringExtra("input_text");
        AppUtils.putString(view.getContext(), "user_name", company);
        view.setUserName(data.getStringExtra("input_text"));
    }
}
