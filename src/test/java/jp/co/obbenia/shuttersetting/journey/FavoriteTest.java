/*
 * Exercises the favorites screens against the app's content provider and a SensorStandIn: a list
 * per device model, a detail screen per favorite, and the paths that copy settings from the sensor
 * and send them back. Static helpers drive each screen change by hand through Journey. They move
 * activities through pause, stop, restart and resume in Android's order and deliver results by
 * calling onActivityResult directly. Loads run off the main thread, so most checks poll presenter
 * fields or the database. Three tests open the list without logging in, so no sensor stands behind
 * it.
 */
package jp.co.obbenia.shuttersetting.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import app.device.common.DeviceModel;
import app.device.common.MainTab;
import app.device.setting.SettingGroup;
import app.device.setting.SettingItem;
import app.device.state.DeviceState;
import app.device.state.OutputState;
import app.device.state.SettingsSnapshot;
import app.favorite.detail.FavoriteDetailPresenter;
import app.favorite.ui.FavoritePresenter;
import app.settings.db.FavoriteEntityContract;
import app.settings.item.ListSettingItem;
import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.ShutterSettingApplication;
import jp.co.obbenia.shuttersetting.presentation.common.text.InputTextActivity;
import jp.co.obbenia.shuttersetting.presentation.favorite.FavoriteDetailActivity;
import jp.co.obbenia.shuttersetting.presentation.favorite.FavoriteDetailFragment;
import jp.co.obbenia.shuttersetting.presentation.favorite.list.FavoriteActivity;
import jp.co.obbenia.shuttersetting.presentation.main.root.MainActivity;
import jp.co.obbenia.shuttersetting.presentation.sensor_list.SensorListActivity;
import standin.SensorStandIn;

/** Favorite settings kept per sensor model in the app's database, and sent to a sensor. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Resets the app's shared state even in tests that never log in, so values left in singletons
     * by an earlier test cannot carry over.
     */
    final SensorStandIn sensor = Journey.sensorInRange();

    /**
     * Opens the list directly, without a login, so it runs with no sensor connected.
     */
    static FavoriteActivity list() {
        return Journey.start(FavoriteActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoriteActivity.class));
    }

    static int shownRows(FavoriteActivity list) {
        return ((ListView) list.findViewById(R.id.favorite_list)).getAdapter().getCount();
    }

    static FavoriteDetailActivity add(FavoriteActivity list) {
        // Waits for the presenter's first load of records to finish before tapping add.
        Journey.until(() -> ((FavoritePresenter) list.presenter).records != null);
        list.findViewById(R.id.add_icon).performClick();
        // The detail screen is started asynchronously; without this wait, follow would find no
        // started intent and fail.
        Journey.untilStarted(list);
        return Journey.follow(list, FavoriteDetailActivity.class);
    }

    /** Leaves the detail screen; the list reloads, as it does on any return from it. */
    static void back(FavoriteActivity list, FavoriteDetailActivity detail) {
        detail.finish();
        // Moves the finished detail activity through the rest of its lifecycle, because a finish
        // call alone does not do that here.
        Journey.lifecycle(detail).pause().stop().destroy();
        FavoritePresenter presenter = (FavoritePresenter) list.presenter;
        // Held by reference, not copied, so the wait below can spot the reload by identity.
        List<FavoriteEntity> before = presenter.records;
        list.onActivityResult(1, Activity.RESULT_CANCELED, null);
        // The wait ends only when records points to a different list object. A reload that reused
        // the same list object would time out after 20 seconds.
        Journey.until(() -> presenter.records != before);
    }

    static FavoriteDetailFragment detail(FavoriteDetailActivity activity) {
        return (FavoriteDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.favorite_detail_fragment);
    }

    static String shownName(FavoriteDetailActivity activity) {
        return detail(activity).valueView.getText().toString();
    }

    static void rename(FavoriteDetailActivity activity, String name) {
        FavoriteDetailFragment detail = detail(activity);
        activity.findViewById(R.id.favorite_name_area).performClick();
        // The text input covers the detail screen, so the detail screen is paused and stopped
        // first, as Android would do.
        Journey.lifecycle(activity).pause().stop();
        InputTextActivity input = Journey.start(InputTextActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) input.findViewById(R.id.edit_text)).setText(name);
        input.onSupportNavigateUp();
        // Restart brings the activity back to started but not resumed. The result is delivered
        // between the two steps, in Android's order.
        Journey.lifecycle(activity).restart();
        detail.onActivityResult(1, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Journey.lifecycle(activity).resume();
        // Ends when the new name shows or when the alert for a refused name appears, so callers
        // can check either outcome.
        Journey.until(() -> name.equals(shownName(activity))
                || activity.getSupportFragmentManager().findFragmentByTag("COMMON_ALERT_DIALOG_TAG") != null);
    }

    static ListSettingItem sensitivity() {
        // Reaches the first module's settings directly through the area tab and the microwave area
        // group. The cast fails if that entry is not a list item.
        return (ListSettingItem) ShutterSettingApplication.modules.get(0).getAllSettings().get(MainTab.AREA_SETTING)
                .get(SettingGroup.AREA_MICROWAVE_AREA).entries.get(SettingItem.AREA_INFO_MW_AREA_SENSITIVITY);
    }

    static ListSettingItem bootHoldTime() {
        // Uses Journey.row because the group that holds the boot hold time is not named here.
        return Journey.row(ShutterSettingApplication.modules.get(0).getAllSettings().get(MainTab.OUTPUT_SETTING),
                SettingItem.OUTPUT_INFO_BOOT_HOLD_TIME);
    }

    /** Closes the favorites list; main takes what a favorite sent, as on its return from the list. */
    static void close(MainActivity main, FavoriteActivity list) {
        shadowOf(list).clickMenuItem(R.id.close);
        // With a sensor connected, the close item must finish the list rather than open the sensor
        // list.
        assertTrue(list.isFinishing());
        // Main gets the same call it receives on return from the list. The pause after it lets
        // main apply what was sent.
        main.onActivityResult(1, Activity.RESULT_CANCELED, null);
        Journey.pass(300);
    }

    static Cursor rows(String name) {
        // Queries the favorites table by name through the content provider; callers must close the
        // cursor.
        return RuntimeEnvironment.getApplication().getContentResolver().query(FavoriteEntityContract.CONTENT_URI,
                null, "FavoriteName = ?", new String[] {name}, null);
    }

    @Test
    public void addingNamesTheFavoriteWithTheLowestFreeNumberPerModel() {
        FavoriteActivity list = list();
        String name = list.getString(R.string.Favorite_DefaultName);
        FavoriteDetailActivity detail = add(list);
        // With no favorites yet, the first one gets number 1.
        assertEquals("Favorite 1", shownName(detail));
        back(list, detail);
        detail = add(list);
        assertEquals(name + "2", shownName(detail));
        back(list, detail);
        detail = add(list);
        // The third favorite first takes number 3, then gives it up by being renamed.
        rename(detail, "Entrance");
        back(list, detail);
        assertEquals(3, shownRows(list));
        // Favorites 1, 2 and Entrance exist, so 3 is again the lowest free number.
        assertEquals(name + "3", shownName(add(list)));

        // Another model has its own list; picking the first one again shows its favorites.
        list.findViewById(R.id.device_select).performClick();
        Journey.pass(300);
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag("SELECT_DEVICE_DIALOG_TAG"));
        String first = String.valueOf(DeviceModel.OAM_EXPLORER.value);
        // Passes the picker's result straight to the list, with the OAM7000 value and the
        // OAM_EXPLORER one, instead of choosing in the dialog.
        list.onPickerPositiveClick("SELECT_DEVICE_DIALOG_TAG", String.valueOf(DeviceModel.OAM7000.value), first, null);
        // OAM7000 has no favorites, so this waits for the list to empty.
        Journey.until(() -> shownRows(list) == 0);
        assertEquals(list.getString(R.string.A4700_my_favorite_display_OAM7000),
                ((TextView) list.findViewById(R.id.value)).getText().toString());
        // Numbering is per model, so the new model starts again at 1.
        assertEquals(name + "1", shownName(add(list)));

        // Closing without a sensor goes back to the sensor list.
        shadowOf(list).clickMenuItem(R.id.close);
        Journey.follow(list, SensorListActivity.class);
    }

    @Test
    public void renamesAndEditsAreStoredAndReadBackWhenReopened() {
        FavoriteActivity list = list();
        FavoriteDetailActivity first = add(list);
        // Renaming the first favorite frees number 1, so the second one gets the default name plus
        // 1, as checked below.
        rename(first, "Entrance");
        back(list, first);
        FavoriteDetailActivity second = add(list);
        FavoriteDetailPresenter presenter = (FavoriteDetailPresenter) detail(second).presenter;
        // Sets the sensitivity to 6 through the presenter rather than through the row's view.
        presenter.onAreaValueChanged(6, 0, sensitivity());
        Journey.pass(300);

        // The first one's name is taken.
        rename(second, "Entrance");
        // Entrance is already taken, so an alert appears and the shown name keeps its numbered
        // default.
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag("COMMON_ALERT_DIALOG_TAG"));
        assertEquals(list.getString(R.string.Favorite_DefaultName) + "1", shownName(second));
        // The alert must be dismissed before the next rename can go ahead.
        Journey.press(second, "COMMON_ALERT_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        rename(second, "Garage");

        FavoriteActivity reopened = list();
        // A new list instance reads the stored rows again; in list order, item 1 is the second
        // favorite.
        Journey.until(() -> shownRows(reopened) == 2);
        ListView rows = reopened.findViewById(R.id.favorite_list);
        FavoriteEntity stored = (FavoriteEntity) rows.getAdapter().getItem(1);
        assertEquals("Garage", stored.favoriteName);
        assertEquals(6, stored.mwSenseNormal);
        try (Cursor row = rows("Entrance")) {
            // Exactly one row is named Entrance, so the refused rename did not write a second one.
            assertEquals(1, row.getCount());
        }
    }

    @Test
    public void deleteAsksFirst() {
        FavoriteDetailActivity detail = add(list());
        detail.findViewById(R.id.delete).performClick();
        // Cancelling the confirmation keeps the detail screen open.
        Journey.press(detail, "DELETE_FAVORITE_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.delete).performClick();
        Journey.press(detail, "DELETE_FAVORITE_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        Journey.until(detail::isFinishing);
        // The deleted favorite was the first one added, so it carried the default name with number
        // 1. No row is left under that name.
        try (Cursor row = rows(detail.getString(R.string.Favorite_DefaultName) + "1")) {
            assertEquals(0, row.getCount());
        }
    }

    @Test
    public void takesTheConnectedSensorsSettingsAndSendsThemBack() {
        // Per the assertions below, area[0] shows up as the microwave sensitivity, area[1] as the
        // pre-notification column, and output[3] as the boot hold time.
        sensor.area[0] = 9;
        sensor.area[1] = 3;
        sensor.output[3] = 25;
        MainActivity main = Journey.mainScreen(sensor);
        main.findViewById(R.id.menufavorite).performClick();
        FavoriteActivity list = Journey.follow(main, FavoriteActivity.class);
        FavoriteDetailActivity detail = add(list);
        FavoriteDetailPresenter presenter = (FavoriteDetailPresenter) detail(detail).presenter;
        // The copy button is enabled here, with a sensor logged in.
        assertTrue(detail.findViewById(R.id.get_sensor_setting).isEnabled());
        // Named first so that the stored row can be found by name below.
        rename(detail, "Entrance");

        detail.findViewById(R.id.get_sensor_setting).performClick();
        // Copying over the favorite asks first. Confirming fills the presenter's saved settings at
        // once, as the asserts right after show.
        Journey.press(detail, "OVERWRITE_FAVORITE_CONFIRM_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        assertEquals(9, presenter.savedSettings.mwAreaSensitivity);
        assertEquals(25, presenter.savedOutputSettings.bootHoldTime);
        // The copied values are stored.
        Journey.until(() -> {
            try (Cursor row = rows("Entrance")) {
                return row.moveToFirst() && row.getInt(row.getColumnIndex("MwSensePreNotification")) == 3;
            }
        });

        presenter.onAreaValueChanged(2, 0, sensitivity());
        // The output setting goes through the same onAreaValueChanged call as the area setting.
        presenter.onAreaValueChanged(8, 0, bootHoldTime());
        detail(detail).onOptionsItemSelected(new RoboMenuItem(R.id.menu_send));
        Journey.press(detail, "SEND_SETTINGS_CONFIRMATION_DIALOG_TAG", DialogInterface.BUTTON_POSITIVE);
        // Waits for the area value to reach the sensor, then for the output success dialog. It
        // then checks that no area error dialog appeared.
        Journey.until(() -> sensor.area[0] == 2);
        Journey.until(() -> detail.getSupportFragmentManager().findFragmentByTag("SEND_OUTPUT_SETTING_INFO_SUCCESS_DIALOG_TAG") != null);
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("SEND_AREA_SETTING_INFO_ERROR_DIALOG_TAG"));
        assertEquals(8, sensor.output[3]);

        // With a sensor connected, closing the list only finishes it, and main shows the sent values.
        back(list, detail);
        close(main, list);
        // Main's shared state now holds the values that were sent, not those read at login.
        assertEquals(8, OutputState.instance.outputSettings.bootHoldTime);
        assertEquals(2, SettingsSnapshot.instance.settings.mwAreaSensitivity);
    }

    @Test
    public void aFavoriteOnlyViewedLeavesMainWithTheSensorsOutputValues() {
        sensor.output[3] = 25;
        MainActivity main = Journey.mainScreen(sensor);
        main.findViewById(R.id.menufavorite).performClick();
        FavoriteActivity list = Journey.follow(main, FavoriteActivity.class);
        FavoriteDetailActivity detail = add(list);
        // A new favorite starts with a boot hold time of 5, not the sensor's 25.
        assertEquals(5, ((FavoriteDetailPresenter) detail(detail).presenter).savedOutputSettings.bootHoldTime);
        back(list, detail);
        close(main, list);
        // Only viewing a favorite sends nothing, so both the current and the previous output
        // values in main stay at the sensor's 25.
        assertEquals(25, OutputState.instance.outputSettings.bootHoldTime);
        assertEquals(25, OutputState.instance.previousOutputSettings.bootHoldTime);
    }
}
