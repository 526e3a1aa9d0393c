/*
 * Drives the favorites screen: on view creation it builds one device option per application
 * module, picks the current device from the detected state or the first option, and queries the
 * stored favorites of that type. createFavorite derives the next free default name from the loaded
 * records, inserts a row of preset settings, and passes the entity rebuilt by toRecord to the
 * view. Query and insert run through the two action factories with ApiCallback handlers, and
 * onDestroy cancels both. deviceType must be set before loadFavorites runs, and records must be
 * loaded before createFavorite runs.
 */
package app.favorite.ui;

import com.annimon.stream.Collectors;

import com.annimon.stream.Stream;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;

import app.core.ActivityTracker;
import app.core.util.CompareUtils;
import app.device.state.DeviceState;
import app.network.callback.ApiCallback;
import app.settings.action.FavoriteInsertActionFactory;
import app.settings.action.FavoriteQueryActionFactory;
import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import app.settings.request.FavoriteInsertRequest;
import app.settings.request.FavoriteListResult;
import app.settings.request.FavoriteQueryRequest;
import app.settings.request.InsertResult;
import app.task.core.Unsubscriber;
import app.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.ShutterSettingApplication;

public class FavoritePresenter extends BasePresenter<FavoriteView> implements FavoriteContract {
    /**
     * Runs the favorites query for loadFavorites; cancelled in onDestroy.
     */
    public FavoriteQueryActionFactory model = new FavoriteQueryActionFactory();
    /**
     * Runs the insert for createFavorite; cancelled in onDestroy together with model.
     */
    public FavoriteInsertActionFactory runner = new FavoriteInsertActionFactory();

    /**
     * Panel count of the current device, set in onViewCreated and used both as the query filter
     * and as the DeviceType column of new rows.
     */
    public int deviceType;
    /**
     * Favorites of the current device type, replaced on each successful query; stays null until
     * loadFavorites first succeeds, and createFavorite iterates it.
     */
    public List<FavoriteEntity> records;
    /**
     * One option per application module, built in onViewCreated; index 0 is the fallback device.
     */
    public List<DeviceOption> favorites;
    /**
     * Names the new favorite with the smallest positive number not yet used after the default
     * name, inserts it with preset settings, and shows it in the view on success.
     */
    public void createFavorite() {
        final FavoriteInsertRequest request = new FavoriteInsertRequest();

        List<Integer> favoriteNameNumbers = new ArrayList<>();

        for (FavoriteEntity favoriteRecord : records) {
            String favoriteRecordString = favoriteRecord.favoriteName;
            try{
                // The limit -1 keeps trailing empty parts; a name made of the default name
                // followed by 3 splits into an empty string and 3, so 3 is collected, while a name
                // without the default name gives one part and is skipped.
                String[] splits = favoriteRecordString.split(view.getContext().getString(R.string.Favorite_DefaultName), -1);

                if(splits.length > 1) {
                    // Integer.valueOf throws on a non-numeric or empty suffix; the catch drops
                    // that record, so it reserves no number.
                    favoriteNameNumbers.add(Integer.valueOf((splits[1])));
                }
            }catch(Exception e){
                getLogTag();
                String message = "createNextInsertFavoriteName exception:" + e.toString();
            }
        }

        // The gap search below assumes the numbers run upward after this sort.
        favoriteNameNumbers = Stream.of(favoriteNameNumbers).sorted((a, b) -> CompareUtils.compareWithDirection(a, b, true)).collect(Collectors.toList());

        Integer nextFavoriteIndex = null;

        // Picks the first 1-based position whose number differs from it: with 1, 2, 4 the third
        // slot holds 4, so 3 is chosen.
        for(int favoriteIndex = 1; favoriteIndex <= favoriteNameNumbers.size(); favoriteIndex++ ){
            if(favoriteIndex != favoriteNameNumbers.get(favoriteIndex - 1)){
                nextFavoriteIndex = favoriteIndex;
                break;
            }
        }

        String nextFavoriteName;
        if(nextFavoriteIndex != null){
            nextFavoriteName = view.getContext().getString(R.string.Favorite_DefaultName) + String.valueOf(nextFavoriteIndex);
        }else{
            // No gap was found, so the number follows the count: 1, 2, 3 gives 4, and an empty
            // records list gives 1.
            nextFavoriteName = view.getContext().getString(R.string.Favorite_DefaultName) + (favoriteNameNumbers.size() + 1);
        }

        getLogTag();
        String message = "createNextInsertFavoriteName nextFavoriteName:" + nextFavoriteName;

        // Final because the success callback reads it; toRecord reads the same keys back, so a key
        // renamed here must be renamed there.
        final ContentValues values = new ContentValues();
        values.put("FavoriteName", nextFavoriteName);
        // Ties the new favorite to the current device, so the DeviceType filter in loadFavorites
        // returns it.
        values.put("DeviceType", deviceType);
        values.put("MwSenseNormal", 4);
        values.put("MwSensePreNotification", 8);
        values.put("MwImmunity", 0);
        values.put("MwJudgeDirection", 1);
        values.put("MwDetectCrossing", 0);
        values.put("AirSense", 4);
        values.put("AirStopTime", 600);
        values.put("AirMultiAreaUnlimited", 0);
        values.put("AirInterferencePrevention", 0);
        values.put("AirAreaColumnNum", 0);
        values.put("AirColumnWidth1", 0);
        values.put("AirColumnWidth2", 0);
        values.put("AirColumnWidth3", 0);
        values.put("AirImmunity", 0);
        values.put("AirSheetCancel", 65000);
        values.put("LaunchOutputMw", 1);
        values.put("LaunchOutputAir", 1);
        values.put("LaunchOutputLogic", 0);
        values.put("LaunchOffDelay", 5);
        values.put("LaunchOnDelay", 0);
        values.put("SafetyOutputMw", 0);
        values.put("SafetyOutputAir", 1);
        values.put("SafetyOutputLogic", 1);
        values.put("SafetyOffDelay", 5);
        values.put("AssistOutputMw", 0);
        values.put("AssistOutputAir", 0);
        values.put("AssistMwSensePreNotification", 1);
        values.put("AssistOutputLogic", 0);
        values.put("AssistOffDelay", 5);

        request.values = values;
        request.context = view.getContext();

        // On success the entity is rebuilt from values instead of being queried again; the failure
        // handler does nothing.
        runner.execute(new ApiCallback<InsertResult>(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_RUNTIME_ERROR, "INSERT_FAVORITE_ERROR_DIALOG_TAG", true, true) {
            @Override
            public void handleSuccess(InsertResult result) {
                FavoritePresenter.this.view.showFavorite(toRecord(values, result));
            }

            @Override
            public void handleFailure(Throwable e) {
            }
        }, request);
    }

    /**
     * Copies each inserted column back into an entity; the key is parsed from the last path
     * segment of the returned Uri, so a non-numeric segment throws NumberFormatException.
     */
    public final FavoriteEntity toRecord(ContentValues values, InsertResult result) {
        FavoriteEntity record = new FavoriteEntity();
        record.favoriteKey = Integer.valueOf(result.insertedUri.getLastPathSegment());
        record.favoriteName = values.getAsString("FavoriteName");
        record.deviceType = values.getAsInteger("DeviceType");
        record.mwSenseNormal = values.getAsInteger("MwSenseNormal");
        record.mwSensePreNotification = values.getAsInteger("MwSensePreNotification");
        record.mwImmunity = values.getAsInteger("MwImmunity");
        record.mwJudgeDirection = values.getAsInteger("MwJudgeDirection");
        record.mwDetectCrossing = values.getAsInteger("MwDetectCrossing");
        record.airSense = values.getAsInteger("AirSense");
        record.airStopTime = values.getAsInteger("AirStopTime");
        record.airMultiAreaUnlimited = values.getAsInteger("AirMultiAreaUnlimited");
        record.airInterferencePrevention = values.getAsInteger("AirInterferencePrevention");
        record.airAreaColumnNum = values.getAsInteger("AirAreaColumnNum");
        record.airColumnWidth1 = values.getAsInteger("AirColumnWidth1");
        record.airColumnWidth2 = values.getAsInteger("AirColumnWidth2");
        record.airColumnWidth3 = values.getAsInteger("AirColumnWidth3");
        record.airImmunity = values.getAsInteger("AirImmunity");
        record.airSheetCancel = values.getAsInteger("AirSheetCancel");
        record.launchOutputMw = values.getAsInteger("LaunchOutputMw");
        record.launchOutputAir = values.getAsInteger("LaunchOutputAir");
        record.launchOutputLogic = values.getAsInteger("LaunchOutputLogic");
        record.launchOffDelay = values.getAsInteger("LaunchOffDelay");
        record.launchOnDelay = values.getAsInteger("LaunchOnDelay");

        record.safetyOutputMw = values.getAsInteger("SafetyOutputMw");
        record.safetyOutputAir = values.getAsInteger("SafetyOutputAir");
        record.safetyOutputLogic = values.getAsInteger("SafetyOutputLogic");
        record.safetyOffDelay = values.getAsInteger("SafetyOffDelay");

        record.assistOutputMw = values.getAsInteger("AssistOutputMw");
        record.assistOutputAir = values.getAsInteger("AssistOutputAir");
        record.assistMwSensePreNotification = values.getAsInteger("AssistMwSensePreNotification");
        record.assistOutputLogic = values.getAsInteger("AssistOutputLogic");
        record.assistOffDelay = values.getAsInteger("AssistOffDelay");
        return record;
    }

    /**
     * Returns the first module option; throws if favorites is empty or was not yet built by
     * onViewCreated.
     */
    public DeviceOption getDefaultFavorite() {
        return favorites.get(0);
    }

    /** Picking the model already chosen keeps its list as it is. */
    public void onSameDeviceSelected() {
        getLogTag();
    }

    /**
     * True when the option's deviceType equals the given panel count.
     */
    public static boolean matchesDevice(int deviceType, DeviceOption option) {
        return option.deviceType == deviceType;
    }

    public FavoritePresenter(FavoriteView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle state) {
        super.onViewCreated(state);

        // Each module's panel count and layout type become one option, in module order.
        favorites = Stream.of(ShutterSettingApplication.modules)
                .map(settings -> new DeviceOption(settings.getPanelCount(), settings.getLayoutType()))
                .collect(Collectors.toList());

        // The detected device state takes priority; without it both values fall back to the first
        // option, which needs at least one module.
        int layoutType = DeviceState.instance.detectionState != null ? DeviceState.instance.detectionState.getLayoutType() : favorites.get(0).layoutType;
        deviceType = DeviceState.instance.detectionState != null ? DeviceState.instance.detectionState.getPanelCount() : favorites.get(0).deviceType;

        // The view's parameter is named deviceType but receives the layout type here.
        view.showDeviceType(layoutType);
        // Must come after deviceType is assigned, because the query filters on it.
        loadFavorites();
    }

    public final void loadFavorites() {
        FavoriteQueryRequest request = new FavoriteQueryRequest();
        // Only favorites of the current device type are fetched; deviceType is bound as a string
        // argument.
        request.selection = "DeviceType = ?";
        request.selectionArgs = new String[] { String.valueOf(deviceType) };
        request.context = view.getContext();

        model.execute(new ApiCallback<FavoriteListResult>(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_RUNTIME_ERROR, "GET_FAVORITE_ERROR_DIALOG_TAG", true,true) {
            @Override
            public void handleSuccess(FavoriteListResult result) {
                // Replaces records as a whole, so createFavorite numbers against the latest list.
                records  = result.items;
                FavoritePresenter.this.view.showFavoriteList(records);
            }

            @Override
            public void handleFailure(Throwable e) {
            }
        }, request);
    }

    @Override
    public void onDestroy() {
        // Cancels the query and insert requests before the base teardown.
        Unsubscriber.cancelAll(model, runner);
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        // The cast requires the view to be an Activity; the error is shown only while that
        // activity is the current one.
        if (ActivityTracker.isCurrentActivity((Activity) view)) { //接続エラーの場合ダイアログ表示処理
            showConnectionError();
        }
    }
}
