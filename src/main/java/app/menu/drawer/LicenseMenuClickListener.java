/*
 * Opens the license screen and closes the drawer; no result is awaited.
 */
package app.menu.drawer;

import android.content.Intent;
import android.view.View;

import jp.co.obbenia.shuttersetting.presentation.license.LicenseActivity;

// ライセンスのクリック後の操作を行う
public class LicenseMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public LicenseMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.drawerView, LicenseActivity.class);
        // Started without a request code, unlike the favorite screen, so onActivityResult is not
        // involved.
        this.drawerView.startActivity(intent);

        // Close the drawer after selecting.
        ActivityPresenterView.closeDrawer(this.drawerView);
    }
}
