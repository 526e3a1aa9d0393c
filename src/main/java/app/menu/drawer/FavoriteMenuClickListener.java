/*
 * Opens the favorite screen for a result and closes the drawer.
 */
package app.menu.drawer;

import android.content.Intent;
import android.view.View;

import jp.co.obbenia.shuttersetting.presentation.favorite.list.FavoriteActivity;

// お気に入りのクリック後の操作を行う
public class FavoriteMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public FavoriteMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(this.drawerView, FavoriteActivity.class);
        // Request code 1 makes ActivityPresenterView.onActivityResult call the presenter's
        // onFavoriteResult on return, whatever the result code.
        this.drawerView.startActivityForResult(intent, 1);

        ActivityPresenterView.closeDrawer(this.drawerView);
    }
}
