package app.menu.drawer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import jp.co.obbenia.shuttersetting.R;

//    This class will handle actions after selecting the Privacy menu.
public class PrivacyMenuClickListener implements View.OnClickListener
{
    public final ActivityPresenterView drawerView;

    public PrivacyMenuClickListener(ActivityPresenterView drawerView)
    {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view)
    {
        // The privacy_url page opens in an outside app chosen for ACTION_VIEW, not in an activity
        // of this app.
        Uri webpage = Uri.parse(this.drawerView.getString(R.string.privacy_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        this.drawerView.startActivity(intent);

        // Close the drawer after selecting.
        ActivityPresenterView.closeDrawer(this.drawerView);
    }
}
