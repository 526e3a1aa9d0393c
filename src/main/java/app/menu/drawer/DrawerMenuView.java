package app.menu.drawer;

import android.net.Uri;

import app.ui.base.info.InfoView;

/**
 * Operations a drawer presenter asks of its screen.
 */
public interface DrawerMenuView extends InfoView
{
    void showSensorName(String sensorName);

    void sendMail(String subject, Uri uri);

    void setGroupEnabled(boolean bEnable, int layoutID);

    void openDebugScreen();

}
