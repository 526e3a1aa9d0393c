/*
 * Drawer Format entry handler: notifies the presenter, then closes the drawer.
 */
package app.menu.drawer;

import android.view.View;

public class FormatMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public FormatMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        // The presenter is notified before the drawer closes, within the same click.
        DrawerPresenter drawerPresenter = (DrawerPresenter) ActivityPresenterView.getFormatPresenter(this.drawerView);
        drawerPresenter.onFormatSelected();

        this.drawerView.closeDrawerMenu();
    }
}
