/*
 * Abstract base activity that puts a navigation drawer around a subclass's screen and routes
 * drawer entries to the presenter or to other screens. onCreate inflates the shared layout,
 * installs the toolbar toggle, hands the content container to setContentArea and attaches one
 * click listener per entry. Those listeners reach back through the static helpers here:
 * presenter-driven entries call DrawerPresenter methods, navigation entries start activities
 * directly. Results from the favorite screen (request 1) and the debug screen (request 2) return
 * through onActivityResult to the presenter.
 */
package app.menu.drawer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.base.BaseActivity;
import app.ui.base.Presenter;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.debug.DebugActivity;

// Base for the Activity which needs the Drawer Menu.
public abstract class ActivityPresenterView<T extends DrawerPresenter> extends BaseActivity<T> implements DrawerMenuView
{
    /**
     * Instance form of closeDrawer, used by the listeners that first notify the presenter.
     */
    public final void closeDrawerMenu()
    {
        ActivityPresenterView.closeDrawer(this);
    }

    /**
     * Closes the start-edge drawer; the activity must have set the layout containing
     * drawer_layout, which onCreate does.
     */
    public static void closeDrawer(ActivityPresenterView drawerView)
    {
        ((DrawerLayout)drawerView.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }

    /**
     * These getters all return the same presenter field; each listener calls its own one and casts
     * the result to DrawerPresenter.
     */
    public static Presenter getBackPresenter(ActivityPresenterView drawerView)
    {
        return drawerView.presenter;
    }

    public static Presenter getFormatPresenter(ActivityPresenterView drawerView)
    {
        return drawerView.presenter;
    }

    public static Presenter getSendMailPresenter(ActivityPresenterView drawerView)
    {
        return drawerView.presenter;
    }

    public static Presenter getLogoutPresenter(ActivityPresenterView drawerView)
    {
        return drawerView.presenter;
    }

    public static Presenter getVersionPresenter(ActivityPresenterView drawerView)
    {
        return drawerView.presenter;
    }

    // Callback after opening the Drawer.
    public void onDrawerOpenedAction()
    {
        // Both drawer transitions lead to refreshScreen, so a subclass handles opening and closing
        // alike.
        refreshScreen();
    }

    // Callback after closing the Drawer.
    public void onDrawerClosedAction()
    {
        refreshScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before every findViewById below, which all search this layout.
        setContentView(R.layout.activity_slide_menu);

        // Use the toolbar as the action bar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // Drawer toggle.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, myToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        {
            @Override
            public void onDrawerClosed(View view)
            {
                // Override onDrawerClosed (handling closing actions) .
                ActivityPresenterView.this.onDrawerClosedAction();
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                // Override onDrawerOpened (handling opening actions) .
                ActivityPresenterView.this.onDrawerOpenedAction();
            }
        };
        // Registering the toggle makes the open and close overrides fire; syncState then matches
        // the toolbar icon to the drawer's current state.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Initialize drawer menu listener
        setContentArea((ViewGroup) findViewById(R.id.content_area));
        // Each listener gets this activity, through which it reaches the presenter or starts
        // another screen.
        this.findViewById(R.id.menufavorite).setOnClickListener(new FavoriteMenuClickListener(this));
        this.findViewById(R.id.menuback).setOnClickListener(new BackMenuClickListener(this));
        this.findViewById(R.id.menuformat).setOnClickListener(new FormatMenuClickListener(this));
        this.findViewById(R.id.menusendmail).setOnClickListener(new SendMailMenuClickListener(this));
        this.findViewById(R.id.menuguide).setOnClickListener(new GuideMenuClickListener(this));
        this.findViewById(R.id.menuterms).setOnClickListener(new TermsMenuClickListener(this));
        this.findViewById(R.id.menuprivacy).setOnClickListener(new PrivacyMenuClickListener(this));
        this.findViewById(R.id.menulicense).setOnClickListener(new LicenseMenuClickListener(this));
        this.findViewById(R.id.menusetting).setOnClickListener(new SettingMenuClickListener(this));
        this.findViewById(R.id.menulogout).setOnClickListener(new LogoutMenuClickListener(this));
        // Same presenter route as the drawer entries, but its listener leaves the drawer open.
        this.findViewById(R.id.ver_name).setOnClickListener(new VersionClickListener(this));
        ((TextView)this.findViewById(R.id.ver_name)).setText("Ver 3.0.1");
    }

    @Override
    public void restartActivity()
    {
        super.restartActivity();
    }

    /**
     * Receives the content_area container during onCreate, before the entry listeners are
     * attached, so the subclass can put its own screen inside it.
     */
    public abstract void setContentArea(ViewGroup contentArea);

    // Called when the drawer opens or closes; a screen overrides it to refresh itself.
    public void refreshScreen()
    {
    }

    // Shows or hides one drawer entry.
    @Override
    public void setMenuItemVisible(boolean visible, int layoutID)
    {
        // An id not found in the layout is ignored; GONE also removes the entry's space.
        View layout = findViewById(layoutID);
        if( layout != null )
        {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // Sensor Name View.
    @Override
    public void showSensorName(String sensorName)
    {
        // Requires sensor_name to exist in the layout; nothing here hides it again.
        TextView textView = (TextView) findViewById(R.id.sensor_name);
        textView.setVisibility(View.VISIBLE);
        textView.setText(sensorName);
    }

    // データ送信のメールを送信する
    @Override
    public void sendMail(String subject, Uri uri)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard type lets any app that accepts ACTION_SEND offer itself, with the Uri
        // passed as the attachment stream.
        intent.setType("*/*");

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // Checking for a handler first avoids starting an intent that nothing can receive.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

        // If no app can handle the intent, the confirmation dialog will be displayed.
        else
        {
            this.showAlertDialog(
                    this.getString(R.string.DIALOG_TITLE_ERROR),
                    this.getString(R.string.SEND_MAIL_CONFIRM_MESSAGE),
                    this.getString(R.string.Dialog_Button_OK),
                    null,
                    true, // cancelable
                    null,
                    "CAN_NOT_NAVIGATE_TO_MAIL_APP_CONFIRM_DIALOG_TAG",
                    getSupportFragmentManager(),
                    null);
        }
    }

    // Set flag in group view
    @Override
    public void setGroupEnabled(boolean bEnable, int layoutID)
    {
        // The id must name a ViewGroup. Only direct children are toggled; deeper descendants keep
        // their own enabled state, and a missing id changes nothing.
        ViewGroup layout = (ViewGroup) findViewById(layoutID);
        if( layout != null )
        {
            layout.setEnabled(bEnable);

            for(int i = 0; i < layout.getChildCount(); i ++)
            {
                View view = layout.getChildAt(i);
                view.setEnabled(bEnable);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes match those given to startActivityForResult: 1 from FavoriteMenuClickListener, 2
        // from openDebugScreen; any other code is ignored.
        switch(requestCode) {
            // Runs whatever the result code, including a cancelled return.
            case 1:
                // Called when returning from Favorite screen
                DrawerPresenter drawerPresenter = (DrawerPresenter) this.presenter;
                drawerPresenter.onFavoriteResult();
                break;

            // Acts only when the debug screen returned the reload extra; a return with no data
            // does nothing.
            case 2:
                // Called when returning from Debug screen
                if(data != null && data.hasExtra("INTENT_KEY_IS_RELOAD")) {
                    ((DrawerPresenter) this.presenter).onDebugResult(data.getBooleanExtra("INTENT_KEY_IS_RELOAD", false));
                }
                break;
        }
    }

    // Debug Page View.
    @Override
    public void openDebugScreen()
    {
        Intent intent = new Intent(this, DebugActivity.class);
        // Request code 2 sends the result to the debug branch of onActivityResult.
        startActivityForResult(intent, 2);

        ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }
}
