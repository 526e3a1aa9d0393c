/*
 * Backs the favorite edit screen by loading one stored favorite into a working copy and a saved
 * copy of the area and output settings. After each edit it writes the saved copies back to that
 * favorite's database row, and it can send them to the device. Sending runs in two steps: the area
 * part goes first, and the output part follows only when the area reply reports status 0. Sending
 * is allowed only when the detected device's panel count matches the favorite's device type, and
 * this is rechecked on every resume. Database work runs through three action factories, which are
 * cancelled in onDestroy.
 */
package app.favorite.detail;

import com.annimon.stream.Stream;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.ActivityTracker;
import app.core.KeyIndexedMap;
import app.device.config.DeviceSettings;
import app.device.config.OutputSettings;
import app.settings.item.ListSettingItem;
import app.settings.item.SwitchSettingItem;
import app.device.common.MainTab;
import app.device.common.SettingsMenu;
import app.protocol.message.SendAreaSettingResponse;
import app.settings.action.FavoriteDeleteActionFactory;
import app.settings.action.FavoriteQueryActionFactory;
import app.settings.action.FavoriteUpdateActionFactory;
import app.shutter.setting.core.data.db.entity.FavoriteEntity;
import app.settings.request.DeleteResult;
import app.settings.request.FavoriteDeleteRequest;
import app.settings.request.FavoriteListResult;
import app.settings.request.FavoriteQueryRequest;
import app.settings.request.FavoriteUpdateRequest;
import app.settings.request.UpdateResult;
import app.device.state.ConfigSnapshot;
import app.device.state.DeviceState;
import app.device.state.OutputState;
import app.device.state.SettingsSnapshot;
import app.task.params.BaseResult;
import app.task.core.Unsubscriber;
import app.network.callback.ApiCallback;
import app.base.view.SettingPresenter;
import app.base.view.SettingsSource;
import app.base.view.ValueSource;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.ShutterSettingApplication;
import jp.co.obbenia.shuttersetting.presentation.favorite.FavoriteDetailFragment;

/**
 * お気に入り編集画面のPresenter。
 *
 */
public class FavoriteDetailPresenter extends SettingPresenter<FavoriteDetailView> implements FavoriteDetailPresenterApi, SettingsSource, ValueSource {

    /**
     * Shared snapshot captured once at construction. prepareSend writes the settings to be sent
     * into it, while initSettings reads ConfigSnapshot.instance directly.
     */
    public ConfigSnapshot state = ConfigSnapshot.instance;
    public FavoriteQueryActionFactory queryTask;
    public FavoriteUpdateActionFactory updateTask;
    public FavoriteDeleteActionFactory deleteTask;

    /**
     * The favorite row being edited. Its favoriteKey selects the row for every update and delete,
     * and its deviceType is compared with the detected panel count.
     */
    public FavoriteEntity args;
    /**
     * The working copies are returned as the primary values and the saved copies as the secondary
     * values; updateFavorite and send use only the saved copies.
     */
    public DeviceSettings workingSettings;
    public OutputSettings workingOutputSettings;
    public DeviceSettings savedSettings;
    public OutputSettings savedOutputSettings;
    /**
     * Gates canSend. It is set from the panel-count check in onResume and cleared in onConnected.
     */
    public boolean sendEnabled;

    /**
     * The constructor sets areaModel and outputModel to this object, so these four getters supply
     * the values seen through those fields.
     */
    @Override
    public DeviceSettings getPrimarySetting() { return workingSettings; }

    @Override
    public OutputSettings getPrimaryValues() { return workingOutputSettings; }

    @Override
    public DeviceSettings getSecondarySetting() { return savedSettings; }

    @Override
    public OutputSettings getSecondaryValues() { return savedOutputSettings; }

    public FavoriteDetailPresenter(FavoriteDetailView baseView, FavoriteEntity args) {
        super(baseView);

        this.areaModel = this;
        this.outputModel = this;

        this.args = args;
        // Copies each stored column into the matching field. An integer flag becomes true only
        // when it is exactly 1, so a stored 2 reads as false and is later written back as 0.
        this.workingSettings = new DeviceSettings();

        workingSettings.mwAreaSensitivity = this.args.mwSenseNormal;
        workingSettings.mwAreaPreSensitivity = this.args.mwSensePreNotification;
        workingSettings.mwAreaImmunity = this.args.mwImmunity;
        workingSettings.mwAreaDirection = this.args.mwJudgeDirection;
        workingSettings.mwAreaCross = this.args.mwDetectCrossing;

        workingSettings.airAreaSensitivity = this.args.airSense;
        workingSettings.airAreaPresenceTimer = this.args.airStopTime;
        workingSettings.airAreaMultipleAreas = this.args.airMultiAreaUnlimited == 1;
        workingSettings.airAreaFrequency = this.args.airInterferencePrevention;
        workingSettings.airAreaDepth = this.args.airAreaColumnNum;
        workingSettings.airAreaWidthRow1 = this.args.airColumnWidth1;
        workingSettings.airAreaWidthRow2 = this.args.airColumnWidth2;
        workingSettings.airAreaWidthRow3 = this.args.airColumnWidth3;
        workingSettings.airAreaImmunity = this.args.airImmunity;
        workingSettings.airAreaDoor = this.args.airSheetCancel;
        // The saved copy is a clone, so the two fields start as distinct objects holding equal
        // values.
        savedSettings = workingSettings.clone();

        this.workingOutputSettings = new OutputSettings();
        workingOutputSettings.bootMw = this.args.launchOutputMw == 1;
        workingOutputSettings.bootAir = this.args.launchOutputAir == 1;
        workingOutputSettings.bootOutPoint = this.args.launchOutputLogic;
        workingOutputSettings.bootHoldTime = this.args.launchOffDelay;
        workingOutputSettings.bootResponseTime = this.args.launchOnDelay;

        workingOutputSettings.safetyMw = this.args.safetyOutputMw == 1;
        workingOutputSettings.safetyAir = this.args.safetyOutputAir == 1;
        workingOutputSettings.safetyOutPoint = this.args.safetyOutputLogic;
        workingOutputSettings.safetyHoldTime = this.args.safetyOffDelay;

        workingOutputSettings.otherMw = this.args.assistOutputMw == 1;
        workingOutputSettings.otherAir = this.args.assistOutputAir == 1;
        workingOutputSettings.otherPreMw = this.args.assistMwSensePreNotification == 1;
        workingOutputSettings.otherOutPoint = this.args.assistOutputLogic;
        workingOutputSettings.otherHoldTime = this.args.assistOffDelay;
        savedOutputSettings = workingOutputSettings.clone();

        // One factory per database operation, kept in fields so that onDestroy can cancel any work
        // still running.
        queryTask = new FavoriteQueryActionFactory();
        updateTask = new FavoriteUpdateActionFactory();
        deleteTask = new FavoriteDeleteActionFactory();
    }

    /**
     * Deletes the row whose FavoriteKey equals this favorite's key and closes the screen only if
     * at least one row was removed. If zero rows are deleted, it shows an error dialog with the
     * same tag the callback was built with.
     */
    public void deleteFavorite() {
        FavoriteDeleteRequest req = new FavoriteDeleteRequest();
        req.selection = "FavoriteKey = ?";
        req.selectionArgs = new String[] { String.valueOf(args.favoriteKey) };
        req.context = view.getContext();
        deleteTask.execute(new ApiCallback(view,
                R.string.DIALOG_TITLE_ERROR,
                R.string.CM_RUNTIME_ERROR,
                "DELETE_FAVORITE_ERROR_DIALOG_TAG",
                true, true) {
            @Override
            public void handleSuccess(BaseResult result) {
                DeleteResult dr = (DeleteResult) result;
                if ( dr.deletedRows > 0 ) {
                    // 正常に削除された
                    FavoriteDetailPresenter.this.view.finish();
                } else {
                    // 削除に失敗
                    FavoriteDetailPresenter.this.view.showErrorDialog(
                            R.string.DIALOG_TITLE_ERROR,
                            R.string.CM_RUNTIME_ERROR,
                            "DELETE_FAVORITE_ERROR_DIALOG_TAG");
                }
            }

            @Override
            public void handleFailure(Throwable cause) {
            }
        }, req);
    }

    /**
     * Replaces both copies with the values held in ConfigSnapshot, falling back for each part to
     * SettingsSnapshot or OutputState when that part is null. It then stores the new values under
     * the favorite's current name.
     */
    public void initSettings() {
        if(ConfigSnapshot.instance.deviceSettings != null) {
            workingSettings = ConfigSnapshot.instance.deviceSettings.clone();
        } else {
            workingSettings = SettingsSnapshot.instance.settings.clone();
        }
        savedSettings = workingSettings.clone();
        if(ConfigSnapshot.instance.outputSettings != null) {
            workingOutputSettings = ConfigSnapshot.instance.outputSettings.clone();
        } else {
            workingOutputSettings = OutputState.instance.outputSettings.clone();
        }
        savedOutputSettings = workingOutputSettings.clone();

        // データベースの情報を更新する（現在の有効な値をFavoriteRecord テーブルに保存）
        updateFavorite(args.favoriteName, new SaveCallback() {
            @Override
            public void onComplete() {
                // The views are refreshed only after the row update reports at least one changed
                // row; if nothing was updated, they keep showing the old values.
                FavoriteDetailPresenter.this.updateAreaView();
                FavoriteDetailPresenter.this.updateOutputView();
            }
        });
    }

    /**
     * エリア設定情報を送信する。
     */
    @Override
    public void send() {
        // Sends the saved copy, not the working copy; onAreaSendComplete continues with the output
        // part when the reply status is 0.
        sendAreaSettings(savedSettings);
    }

    /**
     * The area and output settings are placed in the shared state before the output send starts.
     */
    public void prepareSend() {
        state.deviceSettings = savedSettings;
        state.outputSettings = savedOutputSettings;
        // The saved output copy is passed on, the same object just placed in the shared state.
        onResult(savedOutputSettings);
    }

    @Override
    public void onResume() {
        // Example: a favorite with device type 2 and a detected menu reporting 2 panels enables
        // both buttons. A null detection state, or any other count, disables them.
        SettingsMenu src = DeviceState.instance.detectionState;
        boolean enabled = src != null && src.getPanelCount() == args.deviceType;
        // The flag follows the connection on each resume; showDuplicateNameError also lowers it.
        sendEnabled = enabled;

        ((FavoriteDetailView)view).setSaveButtonEnabled(enabled);
        ((FavoriteDetailView)view).setSendButtonEnabled(enabled);
    }

    @Override
    public void onAreaSendComplete(SendAreaSettingResponse response) {
        // Status 0 leaves the progress display as it is and sends the output part next; any
        // other status hides it.
        if (response.status != 0) {
            view.showProgress(false);
        } else {
            prepareSend();
        }
    }

    /**
     * Success hook for updateFavorite, called only when the update changed at least one row.
     */
    public interface SaveCallback {
        void onComplete();
    }

    /**
     * お気に入りの設定情報を保存する。
     *
     * @param name お気に入り名
     * @param success 成功時に呼び出されるCallback。(任意)
     */
    public final void updateFavorite(String name, SaveCallback success) {
        // Column values come from the saved copies, with booleans stored as 1 or 0. Only the name
        // varies by caller: initSettings and the change handlers pass the current name, while
        // checkDuplicateName passes a new one.
        FavoriteUpdateRequest req = new FavoriteUpdateRequest();

        ContentValues vals = new ContentValues();
        vals.put("FavoriteName", name);
        vals.put("MwSenseNormal", savedSettings.mwAreaSensitivity);
        vals.put("MwSensePreNotification", savedSettings.mwAreaPreSensitivity);
        vals.put("MwImmunity", savedSettings.mwAreaImmunity);
        vals.put("MwJudgeDirection", savedSettings.mwAreaDirection);
        vals.put("MwDetectCrossing", savedSettings.mwAreaCross);

        vals.put("AirSense", savedSettings.airAreaSensitivity);
        vals.put("AirStopTime", savedSettings.airAreaPresenceTimer);
        vals.put("AirMultiAreaUnlimited", savedSettings.airAreaMultipleAreas ? 1 : 0);
        vals.put("AirInterferencePrevention", savedSettings.airAreaFrequency);
        vals.put("AirAreaColumnNum", savedSettings.airAreaDepth);
        vals.put("AirColumnWidth1", savedSettings.airAreaWidthRow1);
        vals.put("AirColumnWidth2", savedSettings.airAreaWidthRow2);
        vals.put("AirColumnWidth3", savedSettings.airAreaWidthRow3);
        vals.put("AirImmunity", savedSettings.airAreaImmunity);
        vals.put("AirSheetCancel", savedSettings.airAreaDoor);

        vals.put("LaunchOutputMw", savedOutputSettings.bootMw ? 1 : 0);
        vals.put("LaunchOutputAir", savedOutputSettings.bootAir ? 1 : 0);
        vals.put("LaunchOutputLogic", savedOutputSettings.bootOutPoint);
        vals.put("LaunchOffDelay", savedOutputSettings.bootHoldTime);
        vals.put("LaunchOnDelay", savedOutputSettings.bootResponseTime);
        vals.put("SafetyOutputMw", savedOutputSettings.safetyMw ? 1 : 0);
        vals.put("SafetyOutputAir", savedOutputSettings.safetyAir ? 1 : 0);
        vals.put("SafetyOutputLogic", savedOutputSettings.safetyOutPoint);
        vals.put("SafetyOffDelay", savedOutputSettings.safetyHoldTime);
        vals.put("AssistOutputMw", savedOutputSettings.otherMw ? 1 : 0);
        vals.put("AssistOutputAir", savedOutputSettings.otherAir ? 1 : 0);
        vals.put("AssistMwSensePreNotification", savedOutputSettings.otherPreMw ? 1 : 0);
        vals.put("AssistOutputLogic", savedOutputSettings.otherOutPoint);
        vals.put("AssistOffDelay", savedOutputSettings.otherHoldTime);

        req.values = vals;
        req.selection = "FavoriteKey = ?";
        // Restricts the update to this favorite's row, so if the row has been deleted the update
        // changes zero rows and the callback is skipped.
        req.selectionArgs = new String[] { String.valueOf(args.favoriteKey) };
        req.context = view.getContext();
        updateTask.execute(new ApiCallback(view,
                R.string.DIALOG_TITLE_ERROR,
                R.string.CM_RUNTIME_ERROR,
                "UPDATE_FAVORITE_ERROR_DIALOG_TAG",
                true, true) {
            @Override
            public void handleSuccess(BaseResult result) {
                UpdateResult ur = (UpdateResult) result;
                if ( success != null && ur.updatedRows > 0 ) {
                    success.onComplete();
                }
            }

            @Override
            public void handleFailure(Throwable cause) {
            }
        }, req);
    }

    @Override
    public void onConnected() {
        // A null view, or a fragment with no activity, returns early without touching sendEnabled.
        FavoriteDetailFragment fragment = (FavoriteDetailFragment) view;
        if (fragment == null) return;
        if (fragment.getActivity() == null) return;

        // Sending is disabled before the activity check, so it stays off even when the error is
        // not shown because another activity is current.
        sendEnabled = false;
        if(ActivityTracker.isCurrentActivity(fragment.getActivity())){
            showConnectionError();
        }
    }

    /**
     * An empty or null name returns without querying or saving anything.
     */
    public void checkDuplicateName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        FavoriteQueryRequest req = new FavoriteQueryRequest();
        // The favorite's own key is excluded, so keeping its current name does not count as a
        // duplicate. Example: for key 5, device type 1 and name A, the query matches only other
        // type-1 rows named A whose key is not 5.
        req.selection = "DeviceType = ? AND FavoriteName = ? AND NOT FavoriteKey = ?";
        req.selectionArgs = new String[] { String.valueOf(args.deviceType), name, String.valueOf(args.favoriteKey) };
        req.context = view.getContext();
        queryTask.execute(new ApiCallback(view,
                R.string.DIALOG_TITLE_ERROR,
                R.string.CM_RUNTIME_ERROR,
                "GET_FAVORITE_ERROR_DIALOG_TAG",
                true, true) {
            @Override
            public void handleSuccess(BaseResult result) {
                FavoriteListResult dr = (FavoriteListResult) result;
                if ( dr.items.size() > 0 ) {
                    // 重複あり
                    FavoriteDetailPresenter.this.view.showDuplicateNameError();
                } else {
                    // 名前は重複しない（重複を気にせずアップデート）
                    FavoriteDetailPresenter.this.updateFavorite(name, () -> {
                        // The in-memory name and the displayed name change only after the row
                        // update reports a changed row, so an unsuccessful save leaves both at the
                        // old name.
                        FavoriteDetailPresenter.this.args.favoriteName = name;
                        FavoriteDetailPresenter.this.view.setFavoriteName(FavoriteDetailPresenter.this.args.favoriteName);
                    });
                }
            }

            @Override
            public void handleFailure(Throwable cause) {
            }
        }, req);
    }

    @Override
    public void onAreaValueChanged(int operationCode, int value, ListSettingItem item) {
        // Lets the superclass apply the change first, then stores the saved copies under the
        // unchanged name. The empty callback means nothing further happens after a successful
        // save.
        super.onAreaValueChanged(operationCode, value, item);
        updateFavorite(args.favoriteName, new SaveCallback(){
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onOutputFlagChanged(boolean value, SwitchSettingItem item) {
        // Same order as onAreaValueChanged: the superclass handles the change first, then a save
        // runs with no follow-up.
        super.onOutputFlagChanged(value, item);
        updateFavorite(args.favoriteName, new SaveCallback(){
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 画面を構築する。
     */
    @Override
    public void onViewCreated(Bundle gettedState) {
        super.onViewCreated(gettedState);

        // Picks the first module whose panel count equals the favorite's device type, or the first
        // module in the list when none matches.
        SettingsMenu selectedDevice = Stream.of(ShutterSettingApplication.modules)
                .filter((SettingsMenu value) -> value.getPanelCount() == args.deviceType)
                .findFirst()
                .orElseGet(() -> (SettingsMenu) ShutterSettingApplication.modules.get(0));

        getLogTag();
        String message = "onViewCreated selectedDevice:" + selectedDevice;

        // @formatter:off
        ((FavoriteDetailView)view).showAllSettings((KeyIndexedMap) selectedDevice.getAllSettings().get(MainTab.AREA_SETTING));
        ((FavoriteDetailView)view).showAllSettings((KeyIndexedMap) selectedDevice.getAllSettings().get(MainTab.OUTPUT_SETTING));
        // @formatter:on
        view.setFavoriteName(args.favoriteName);

        // 次のイベントループで設定値の表示を更新する
        new Handler(Looper.getMainLooper()).post(() -> {
            // Posting to the main looper runs these updates after the current main-thread task
            // returns, so they come after the setting lists shown above.
            getLogTag();
            updateAreaView();
            updateOutputView();
        });
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public int getTitleColor(boolean enabled) {
        // The same color is returned whether or not the item is enabled.
        return R.color.common_item_title_label_text_color;
    }

    @Override
    public void onDestroy() {
        // Cancels any pending work in the three factories before the superclass teardown runs.
        Unsubscriber.cancelAll(
                queryTask,
                updateTask,
                deleteTask
        );

        super.onDestroy();
    }

    @Override
    public boolean canSend() {
        getLogTag();
        String message = "canSend mSendEnabled:" + sendEnabled;
        // Only reports the flag; the panel-count check itself is done in onResume, and onConnected
        // clears the flag.
        return sendEnabled;
    }
}
