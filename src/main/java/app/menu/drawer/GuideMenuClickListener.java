/*
 * Starts the manual screen with a plain startActivity, so no result comes back, then closes the
 * drawer.
 */
package app.menu.drawer;

import android.content.Intent;
import android.view.View;

import jp.co.obbenia.shuttersetting.presentation.web_manual.WebManualActivity;

// 簡易マニュアルのクリック後の操作を行う
public class GuideMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public GuideMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.drawerView, WebManualActivity.class);
        // No request code is used, so onActivityResult never hears from this screen.
        this.drawerView.startActivity(intent);

        // Close the drawer after selecting.
        ActivityPresenterView.closeDrawer(this.drawerView);
    }
}
