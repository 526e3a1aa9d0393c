/*
 * Drawer Back entry handler: tells the presenter Back was chosen, then closes the drawer.
 */
package app.menu.drawer;

import android.view.View;

public class BackMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public BackMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        // The activity's presenter is assumed to be a DrawerPresenter.
        DrawerPresenter drawerPresenter = (DrawerPresenter) ActivityPresenterView.getBackPresenter(this.drawerView);
        drawerPresenter.onBackSelected();

        this.drawerView.closeDrawerMenu();
    }
}
