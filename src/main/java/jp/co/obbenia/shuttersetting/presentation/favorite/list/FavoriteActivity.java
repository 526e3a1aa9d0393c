/*
 * Lists saved favorites for the chosen device type and lets the user switch device, open a
 * favorite or create one. A FavoritePresenter holds the device type, the device list and the
 * favorite records, and clicks here call back through its view reference. That leads to
 * showFavorites, which opens one device picker, or to showFavorite, which starts the detail screen
 * for a result. Coming back from that screen, or picking a different device, reloads the
 * favorites, which then arrive through showFavoriteList into the shared adapter.
 */
package jp.co.obbenia.shuttersetting.presentation.favorite.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import app.device.state.DeviceState;
import app.core.Identifiable;
import app.ui.base.BaseActivity;
import app.dialog.LabelPickerDialogFragment;
import app.favorite.ui.FavoriteContract;
import app.favorite.ui.FavoritePresenter;
import app.favorite.ui.FavoriteView;
import app.favorite.ui.SettingItemAdapter;

import java.util.List;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.presentation.common.view.IdentifiableLabelPicker;
import jp.co.obbenia.shuttersetting.presentation.favorite.FavoriteDetailActivity;

/**
 * My Favorite, Favorite Entry
 */
public class FavoriteActivity
    extends BaseActivity<FavoriteContract>
    implements FavoriteView, LabelPickerDialogFragment.PickerListener {

    /**
     * Non-null while a device picker is showing; showFavorites sets it and onPickerDismissed
     * clears it.
     */
    public LabelPickerDialogFragment identifiablePickerDialog;
    /**
     * Created in onCreate; showFavoriteList swaps its items.
     */
    public SettingItemAdapter favoriteAdapter;

    @Override
    public FavoriteContract createPresenter() {
        return new FavoritePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.A4700_my_favorite_display_Title);
        }
        // Asks for a new onCreateOptionsMenu pass now that the toolbar is the action bar.
        invalidateOptionsMenu();

        ((TextView) findViewById(R.id.title)).setText(R.string.A4700_my_favorite_display_device_selection);

        findViewById(R.id.device_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device picker with the presenter's current device type as the starting
                // selection and its device list as the choices.
                FavoritePresenter favoritePresenter = (FavoritePresenter) presenter;
                ((FavoriteView) favoritePresenter.view).showFavorites(favoritePresenter.deviceType,
                        favoritePresenter.favorites);
            }
        });

        ListView listView = findViewById(R.id.favorite_list);
        favoriteAdapter = new SettingItemAdapter(this);
        listView.setAdapter(favoriteAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavoritePresenter favoritePresenter = (FavoritePresenter) presenter;
                // The row position indexes presenter.records directly, so the adapter rows must
                // stay in the same order as that list or the wrong favorite opens.
                favoritePresenter.view.showFavorite(favoritePresenter.records.get(position));
            }
        });

        // Creating a favorite is left entirely to the presenter.
        findViewById(R.id.add_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FavoritePresenter) presenter).createFavorite();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from showFavorite, and the list reloads whatever the result code
        // is, so changes made on the detail screen show when the user returns.
        if (requestCode == 1) {
            ((FavoritePresenter) presenter).loadFavorites();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (R.id.close == id) {
            // With no detection state, the close item goes to the sensor list instead of just
            // closing this screen.
            if (DeviceState.instance.detectionState == null) {
                this.openSensorList();
            } else {
                finish();
            }
            // The close item is handled in both branches; other items go to the default handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * deviceType is passed to setText(int), so it must be a string resource id, and the value
     * field and the device name show the same text.
     */
    @Override
    public void showDeviceType(int deviceType) {
        ((TextView) findViewById(R.id.value)).setText(deviceType);
        ((TextView) findViewById(R.id.device_name)).setText(deviceType);
    }

    @Override
    public void showFavoriteList(List<FavoriteEntity> settings) {
        // Replaces the list as a whole by handing the adapter the given list reference, then
        // redraws it.
        favoriteAdapter.items = settings;
        favoriteAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFavorites(int model, List<? extends Identifiable> devices) {
        getLogTag();
        String message = "showDeviceSelectDialog onClick mIdentifiablePickerDialogFragment:" + identifiablePickerDialog;

        // Stops a second picker from opening. The field is cleared only in
        // onPickerDismissed, so taps while a picker is open are ignored.
        if (identifiablePickerDialog != null) {
            return;
        }
        // Each device becomes a label item keyed by its id as a string and labelled with the
        // string resource its getRank returns; a device with id 5 gets the key "5".
        List<IdentifiableLabelPicker.Identifiable> labelList = Stream.of(devices).map((Function<Identifiable, IdentifiableLabelPicker.LabelItem>)
                device -> new IdentifiableLabelPicker.LabelItem(String.valueOf(device.getId()), getString(device.getRank()))
        ).collect(Collectors.<IdentifiableLabelPicker.Identifiable>toList());

        // The model value, as a string, is given to the picker as its starting selection.
        identifiablePickerDialog = LabelPickerDialogFragment
                .showPicker(getString(R.string.A4700_my_favorite_display_device_selection),
                        String.valueOf(model),
                        labelList,
                        getString(R.string.Dialog_Button_OK),
                        getString(R.string.Dialog_Button_Cancel),
                        true,
                        null,
                        "SELECT_DEVICE_DIALOG_TAG",
                        null,
                        getSupportFragmentManager());
    }

    @Override
    public void showFavorite(FavoriteEntity favorite) {
        Intent intent = new Intent(this, FavoriteDetailActivity.class);
        // The entity goes as a serializable extra under the key FavoriteDetailFragment reads, and
        // request code 1 triggers the reload in onActivityResult.
        intent.putExtra("INTENT_EXTRA_KEY_FAVORITE_ENTITY", favorite);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPickerPositiveClick(String dialogTag, String value, String initialValue, Bundle params) {
        getLogTag();
        String message = "onIdentifiablePickerDialogFragmentPositiveButtonClick tag:" + dialogTag + " selectedId:" + value +
                " initialSelectId:" + initialValue + " params:" + params;
        switch (dialogTag) {
            case "SELECT_DEVICE_DIALOG_TAG":
                // The keys built in showFavorites are int strings, so they parse back. Picking 5
                // when the picker opened on 2 takes the else branch, sets deviceType to 5 and
                // reloads.
                int selectedId = Integer.valueOf(value);
                int initialId = Integer.valueOf(initialValue);
                FavoritePresenter favoritePresenter = (FavoritePresenter) presenter;
                if (selectedId == initialId) {
                    favoritePresenter.onSameDeviceSelected();
                } else {
                    favoritePresenter.deviceType = selectedId;
                    // Shows the layoutType of the first favorite matching the new id, or of the
                    // presenter's default when none matches; showDeviceType uses that value as a
                    // string resource id.
                    favoritePresenter.view.showDeviceType(Stream.of(favoritePresenter.favorites)
                            .filter(device -> FavoritePresenter.matchesDevice(selectedId, device))
                            .findFirst()
                            .orElseGet(() -> favoritePresenter.getDefaultFavorite())
                            .layoutType);
                    favoritePresenter.loadFavorites();
                }
                break;
        }
    }

    /**
     * A cancel needs no action here; the guard field is cleared only in onPickerDismissed.
     */
    @Override
    public void onPickerCancelled(String tag) {
    }

    @Override
    public void onPickerDismissed(String tag) {
        getLogTag();
        String message = "onIdentifiablePickerDialogFragmentDismiss tag:" + tag;
        switch (tag) {
            case "SELECT_DEVICE_DIALOG_TAG":
                // Clearing the field lets showFavorites open a new picker again.
                if (identifiablePickerDialog != null) {
                    identifiablePickerDialog = null;
                }
                break;
        }
    }
}
