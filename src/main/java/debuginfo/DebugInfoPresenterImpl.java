/*
 * Runs the debug information screen. On creation it shows the device firmware version or name,
 * builds the command choices from DebugCommand and prefills sixteen numbered rows.
 * requestDebugInfo sends one batch of two steps: write the selected command as a mode, then read
 * the debug data. DebugInfoCallback receives the result and calls back into this presenter for
 * errors. onDestroy cancels pending work on the runner.
 */
package debuginfo;

import android.app.Activity;
import android.os.Bundle;

import com.annimon.stream.Collectors;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import app.core.ActivityTracker;
import app.core.ChoiceOption;
import app.core.KeyIndexedMap;
import app.protocol.message.GetDebugDataMessage;
import app.protocol.message.ModePacket;
import app.device.response.ReadRequestFactory;
import app.device.response.ModeWriteUseCase;
import app.device.state.DeviceState;
import app.settings.batch.BatchTask;
import app.task.core.Unsubscriber;
import app.task.request.CommandRequest;
import app.ui.base.BasePresenter;

import java.util.List;

import jp.co.obbenia.shuttersetting.R;

public class DebugInfoPresenterImpl
        extends BasePresenter<DebugInfoView>
        implements DebugInfoPresenter {

    /**
     * One runner per presenter, and onDestroy cancels the work registered on it.
     */
    public BatchTask runner = new BatchTask();
    /**
     * Set to the first command's code at creation and read when a request is built.
     */
    public int selectedCommandCode;
    public List<ChoiceOption> commandList;

    public DebugInfoPresenterImpl(DebugInfoView view) {
        super(view);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        DeviceState deviceState = DeviceState.instance;

        // The firmware version is preferred over the device name when it is non-null. A null
        // version leaves the name shown.
        String stateDescription = deviceState.deviceName;
        if (deviceState.firmwareVersion != null) {
            stateDescription = deviceState.firmwareVersion;
        }

        final String cmd = stateDescription;
        view.showMessage(cmd);

        // Each DebugCommand becomes a ChoiceOption with the same code and label, in declaration
        // order.
        commandList = Stream.of(DebugCommand.values())
                .map((Function<DebugCommand, ChoiceOption>) command ->
                        new ChoiceOption(
                                command.commandCode,
                                command.labelResId
                        )
                ).collect(Collectors.toList());

        // Defaults to the first entry, DETECTION_AREA_STATUS with code 0.
        ChoiceOption selectedCommand = commandList.get(0);
        selectedCommandCode = selectedCommand.commandCode;
        view.showSelectedArea(selectedCommand.labelResId);

        // Keys run 0 to 15 and labels are one-based with two digits. For example, key 0 shows "No.
        // 01: " and key 15 shows "No. 16: ".
        KeyIndexedMap<Integer, String> layoutList = new KeyIndexedMap<>();
        Stream.range(0, 16).forEach(i -> {
            layoutList.put(i, "No. " + String.format("%02d", i + 1) + ": ");
        });
        ((DebugInfoView) view).showNumberedItems(layoutList);
    }

    public void requestDebugInfo() {
        ModePacket mode = new ModePacket();
        mode.mode = selectedCommandCode;

        GetDebugDataMessage request = new GetDebugDataMessage();

        // Entries are added in order, mode write first and data read second. DebugInfoCallback
        // reads them back by these two keys, so the keys must match there.
        CommandRequest commandRequest = new CommandRequest();
        commandRequest.addEntry(new ModeWriteUseCase(),
                mode, "RESULT_KEY_SET_DEBUG_INFO_USE_CASE");
        commandRequest.addEntry(new ReadRequestFactory(),
                request, "RESULT_KEY_GET_DEBUG_INFO_USE_CASE");

        runner.execute(
                new DebugInfoCallback(
                        this,
                        view,
                        R.string.DIALOG_TITLE_ERROR,
                        R.string.CM_NETWORK_ERROR,
                        "GET_DEBUG_INFO_ERROR_DIALOG_TAG"),
                commandRequest);
    }

    @Override
    public void onDestroy() {
        // Pending batch work is cancelled before the base teardown runs.
        Unsubscriber.cancelAll(runner);
        super.onDestroy();
    }

    @Override
    public void onConnected() {
        // Shows the connection error only for the current activity, and skips it when errorShown
        // is already true.
        if (ActivityTracker.isCurrentActivity((Activity) view) == true) {
            if (errorShown == true) {
                return;
            }
            showConnectionError();
        }
    }

    /**
     * This and showGetDebugInfoError use the same title and text. Only the dialog tag differs,
     * which separates a write failure from a read failure.
     */
    public final void showSetDebugInfoError() {
        view.showErrorDialog(
                R.string.DIALOG_TITLE_CONNECTION_ERROR,
                R.string.CM_NETWORK_ERROR,
                "SET_DEBUG_INFO_ERROR_DIALOG_TAG");
    }

    public final void showGetDebugInfoError() {
        view.showErrorDialog(
                R.string.DIALOG_TITLE_CONNECTION_ERROR,
                R.string.CM_NETWORK_ERROR,
                "GET_DEBUG_INFO_ERROR_DIALOG_TAG");
    }

    /**
     * Compares the code only; the label plays no part.
     */
    public static boolean matchesCommandCode(int commandCode, ChoiceOption command) {
        return command.commandCode == commandCode;
    }

    /** Picking the command already chosen changes nothing. */
    public void onSameCommandSelected() {
        getLogTag();
    }

    /**
     * Returns the first entry of commandList whatever selectedCommandCode holds. commandList is
     * null until onViewCreated has run.
     */
    public ChoiceOption getSelectedCommand() {
        return commandList.get(0);
    }

    /**
     * The first element is the key and the second is padded to at least five digits. For example,
     * 12345 gives "12345" and 123456 gives "123456", since wider values are not cut.
     */
    public static void putAreaEntry(KeyIndexedMap<Integer, String> areaList, IntPair<Integer> debugData) {
        areaList.put(debugData.getFirst(), String.format("%05d", debugData.getSecond()));
    }
}
