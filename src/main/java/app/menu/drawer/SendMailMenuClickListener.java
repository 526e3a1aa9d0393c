/*
 * Drawer send-data entry handler: notifies the presenter, then closes the drawer.
 */
package app.menu.drawer;

import android.view.View;

// データ送信のクリック後の操作を行う
public class SendMailMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public SendMailMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        DrawerPresenter drawerPresenter = (DrawerPresenter) ActivityPresenterView.getSendMailPresenter(this.drawerView);
        // Only the presenter is told; the drawer closes in the same click, after the presenter
        // call returns.
        drawerPresenter.onSendMailSelected();

        this.drawerView.closeDrawerMenu();
    }
}
