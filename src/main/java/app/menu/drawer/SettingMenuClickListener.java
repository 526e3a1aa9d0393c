/*
 * Opens the configuration screen with a marker extra and closes the drawer.
 */
package app.menu.drawer;

import android.content.Intent;
import android.view.View;

import jp.co.obbenia.shuttersetting.presentation.configuration.ConfigurationActivity;

// 設定のクリック後の操作を行う
public class SettingMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public SettingMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.drawerView, ConfigurationActivity.class);
        // Adds a boolean transition_source extra set to true for the configuration screen; no
        // result is awaited.
        intent.putExtra("transition_source", true);
        this.drawerView.startActivity(intent);

        // Close the drawer after selecting.
        ActivityPresenterView.closeDrawer(this.drawerView);
    }
}
