/*
 * Screen operations SiteSettingPresenter uses: filling and reading the site fields, and closing.
 */
package app.setup.location;

import app.ui.base.BaseView;

public interface SetupView extends BaseView {
    void setSiteInfo(String siteName, String siteAddress);

    String getSiteName();

    String getSiteAddress();

    void closeWithResult();

    void finish();
}
