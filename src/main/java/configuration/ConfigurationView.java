/*
 * Calls the configuration presenter makes on its screen: user fields, the language list and
 * selection, and the legacy-store notice.
 */
package configuration;

import app.ui.base.BaseView;

public interface ConfigurationView extends BaseView {

    void showLanguageChoices(String[] items, int selectedIndex);

    void onLegacyStoreRemoved();

    void setUserName(String userName);

    void setCompany(String displayValue);

    void selectLanguageItem(int selectedLabelResId);

}
