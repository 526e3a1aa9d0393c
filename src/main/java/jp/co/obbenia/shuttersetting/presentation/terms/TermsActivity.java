/*
 * Shows the licence terms and offers a close item in the toolbar menu. On creation it sets the
 * toolbar as the action bar, titles it and fills a text view with the whole terms.txt asset read
 * through FileUtils. Closing either finishes the activity or, when the shared DeviceState has no
 * detection state, opens the sensor list instead.
 */
package jp.co.obbenia.shuttersetting.presentation.terms;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import app.core.util.FileUtils;
import app.ui.base.BaseActivity;
import app.device.state.DeviceState;
import app.display.DisplayPresenter;
import app.display.DisplayView;

import jp.co.obbenia.shuttersetting.R;

public class TermsActivity extends BaseActivity<DisplayPresenter> implements DisplayView {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.close) {
            // When the shared DeviceState instance holds no detection state, closing opens the
            // sensor list via openSensorList. Otherwise it only finishes this activity.
            if (DeviceState.instance.detectionState == null)
                openSensorList();
            else
                finish();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public DisplayPresenter createPresenter() {
        return new DisplayPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setTitle(R.string.A4800_License_display_Title);
        // Asks for the options menu to be rebuilt now that the toolbar is the action bar, so
        // onCreateOptionsMenu inflates the close item into it.
        invalidateOptionsMenu();

        TextView txtTerms = findViewById(R.id.txtTerms);
        // Only the asset name is given. The full file text is placed in the view at once, with no
        // paging.
        txtTerms.setText(FileUtils.readAssetFile("terms.txt"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tems_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
