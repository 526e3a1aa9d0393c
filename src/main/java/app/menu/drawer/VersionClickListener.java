/*
 * Forwards a tap on the version label to the presenter; unlike the drawer entries, it leaves the
 * drawer open.
 */
package app.menu.drawer;

import android.view.View;

public class VersionClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public VersionClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        // getVersionPresenter returns the same presenter as the other getters.
        DrawerPresenter drawerPresenter = (DrawerPresenter) ActivityPresenterView.getVersionPresenter(this.drawerView);
        drawerPresenter.onVersionSelected();
    }
}
