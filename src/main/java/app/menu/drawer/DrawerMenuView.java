/*
 * Operations a presenter can call on a drawer screen; ActivityPresenterView implements all five
 * declared here.
 */
package app.menu.drawer;

import android.net.Uri;

import app.setting.request.InfoView;

public interface DrawerMenuView extends InfoView
{
    void showSensorName(String sensorName);

    void sendMail(String subject, Uri uri);

    void setGroupEnabled(boolean bEnable, int layoutID);

    void openDebugScreen();

    void setMenuItemVisible(boolean visible, int layoutID);

}
