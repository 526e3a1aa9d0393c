/*
 * Drawer Logout entry handler: notifies the presenter, then closes the drawer.
 */
package app.menu.drawer;

import android.view.View;

public class LogoutMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public LogoutMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        DrawerPresenter drawerPresenter = (DrawerPresenter) ActivityPresenterView.getLogoutPresenter(this.drawerView);
        // What logging out does is left entirely to the presenter; this class only closes the
        // drawer afterwards.
        drawerPresenter.onLogoutSelected();

        this.drawerView.closeDrawerMenu();
    }
}
