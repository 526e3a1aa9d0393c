package jp.co.obbenia.shuttersetting.presentation.license;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.base.BaseActivity;
import app.device.state.DeviceState;
import app.display.DisplayPresenter;
import app.display.DisplayView;

import jp.co.obbenia.shuttersetting.R;

public class LicenseActivity extends BaseActivity<DisplayPresenter> implements DisplayView {

    /*==============================================================================================
     * オーバーライドメソッド
     *============================================================================================*/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.close ) {

            // A null detectionState sends the user to the sensor list through openSensorList.
            // Otherwise finish() returns to whichever screen started this one.
            if(DeviceState.instance.detectionState == null) {

                openSensorList();

            } else {

                finish();
            }

            // Returning true marks the close item as handled, so the superclass never sees it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public DisplayPresenter createPresenter() {

        return new DisplayPresenter(this);
    }

    /*==============================================================================================
     * コールバック
     *============================================================================================*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_license);

        // Toolbar の設定
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null) {

            // アクションバーに画面のタイトルを設定する
            actionBar.setTitle(R.string.A4900_Copyright_display_Title);
        }

        // Asks the framework to rebuild the options menu so onCreateOptionsMenu runs against the
        // toolbar just installed as the action bar.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        // The menu is inflated before calling super, so its items are in place when
        // onOptionsItemSelected later checks for R.id.close.
        inflater.inflate(R.menu.license_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }
}
