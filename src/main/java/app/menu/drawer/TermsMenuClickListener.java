/*
 * Opens the terms screen and closes the drawer; no result is awaited.
 */
package app.menu.drawer;

import android.content.Intent;
import android.view.View;

import jp.co.obbenia.shuttersetting.presentation.terms.TermsActivity;

// 使用許諾条項のクリック後の操作を行う
public class TermsMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public TermsMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.drawerView, TermsActivity.class);
        // Started without a request code, so onActivityResult is not involved.
        this.drawerView.startActivity(intent);

        // Close the drawer after selecting.
        ActivityPresenterView.closeDrawer(this.drawerView);
    }
}
