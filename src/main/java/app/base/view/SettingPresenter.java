/*
 * Keeps edited copies of the area and output settings beside the originals. Each user change is
 * written into the edited copy, and that row is repainted with a red title while it differs from
 * the original. onAreaValueChanged and onOutputFlagChanged handle single edits. Some of those
 * edits raise alerts, and the depth and door edits can be refused. updateAreaView and
 * updateOutputView repaint all their rows at once. sendAreaSettings and onResult turn a settings
 * object into a request, record the date and user, and pick a success or error dialog from the
 * response status; onDestroy cancels both request handlers.
 */
package app.base.view;

import support.common.util.AppUtils;

import app.core.util.FileUtils;
import app.device.config.DeviceSettings;
import app.device.config.OutputSettings;
import app.device.response.SendOutputSettingUseCase;
import app.device.response.WriteStatusFactory;
import app.device.setting.SettingItem;
import app.device.state.NameState;
import app.network.callback.ApiCallback;
import app.protocol.message.SendOutputSettingMessage;
import app.protocol.message.SendAreaSettingMessage;
import app.protocol.message.SendOutputSettingResponse;
import app.protocol.message.SendAreaSettingResponse;
import app.settings.item.ListSettingItem;
import app.settings.item.SwitchSettingItem;
import app.task.core.Unsubscriber;
import app.task.params.BaseResult;

import jp.co.obbenia.shuttersetting.R;

// A generic presenter for area and output settings: shows changes, raises alerts and sends the settings.
public abstract class SettingPresenter<T extends AlertActions> extends SettingsBasePresenter<T> implements SendableView {

    // === Temporary storage before sending to a server ===

    public String date;
    /**
     * These two fields and date are filled by sendAreaSettings and onResult just before each
     * request. The success methods read them back and hand them to NameState, so they always hold
     * the values of the most recent send.
     */
    public String userName;
    public String userCompany;

    // --- Area info ---
    public SettingsSource areaModel;
    // --- Output info ---
    public ValueSource outputModel;

    /**
     * Both handlers are created with the presenter and reused for every send. onDestroy passes
     * both to Unsubscriber.cancelAll.
     */
    public WriteStatusFactory areaRequestHandler = new WriteStatusFactory();
    public SendOutputSettingUseCase outputRequestHandler = new SendOutputSettingUseCase();

    /**
     * Passed as the cancelable flag of the area send's ApiCallback. Being public and non-final, a
     * subclass can return false to change that.
     */
    public boolean isCancelable() {
        return true;
    }

    /**
     * Compares each present model's edited copy with its original through isSameAs. Example: area
     * missing and output edited (bootMw flipped) returns true; both missing returns false; both
     * present and equal returns false.
     */
    public boolean hasUnsavedChanges() {
        if (isAreaModelMissing() && isOutputModelMissing()) {
            return false;
        }

        // Area is checked first, so the output comparison is skipped when the area already
        // differs. A missing area model counts as unmodified instead of failing.
        boolean isAreaModified = !isAreaModelMissing() && !areaModel.getSecondarySetting().isSameAs(areaModel.getPrimarySetting());
        if (isAreaModified) {
            return true;
        }

        return !isOutputModelMissing() && !outputModel.getSecondaryValues().isSameAs(outputModel.getPrimaryValues());
    }

    /**
     * Every area read and write in this class is gated on this check, because both the secondary
     * (edited) and primary (original) copies are dereferenced. A null at any level turns the area
     * side into a no-op.
     */
    public final boolean isAreaModelMissing() {
        return areaModel == null ||
                areaModel.getSecondarySetting() == null ||
                areaModel.getPrimarySetting() == null;
    }

    /**
     * Output counterpart of the area check, guarding every access to getSecondaryValues and
     * getPrimaryValues.
     */
    public final boolean isOutputModelMissing() {
        return outputModel == null ||
                outputModel.getSecondaryValues() == null ||
                outputModel.getPrimaryValues() == null;
    }

    /**
     * Stores the date and user captured by the last send in NameState, then shows a confirmation
     * through the showErrorDialog call. The tag tells it apart from the output success dialog.
     */
    public void showAreaSendSuccess() {
        NameState.instance.updateLastInfo(date, userName, userCompany);
        view.showErrorDialog(R.string.DIALOG_TITLE_CONFIRATION, R.string.CM_SUCCESS_SEND_DATA, "SEND_AREA_SETTING_INFO_SUCCESS_DIALOG_TAG");
    }

    /**
     * Same as the area success path apart from its dialog tag.
     */
    public void showOutputSendSuccess() {
        NameState.instance.updateLastInfo(date, userName, userCompany);
        view.showErrorDialog(R.string.DIALOG_TITLE_CONFIRATION, R.string.CM_SUCCESS_SEND_DATA, "SEND_OUTPUT_SETTING_INFO_SUCCESS_DIALOG_TAG");
    }

    /**
     * Called from the area send's success callback when the response status is non-zero.
     */
    public void showAreaSendError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "SEND_AREA_SETTING_INFO_ERROR_DIALOG_TAG");
    }

    /**
     * Reached when the output response's statusCode is non-zero; its tag differs from the area
     * one.
     */
    public void showOutputSendError() {
        view.showErrorDialog(R.string.DIALOG_TITLE_CONNECTION_ERROR, R.string.CM_NETWORK_ERROR, "SEND_OUTPUT_SETTING_INFO_ERROR_DIALOG_TAG");
    }


    /**
     * Repaints every area row from the models in one pass, with the title red when the edited
     * value differs from the original. Example: edited mwAreaSensitivity 3 against original 5
     * gives the red color. It finishes by setting the width rows' enabled state from the edited
     * depth. Nothing happens if either area copy is null.
     */
    public void updateAreaView() {
        if (isAreaModelMissing()) {
            return;
        }

        // --- Current (edited) values and the original ones ---
        DeviceSettings current = areaModel.getSecondarySetting();
        DeviceSettings original = areaModel.getPrimarySetting();

        // --- Microwave area settings ---
        view.showIntRange(
                SettingItem.AREA_INFO_MW_AREA_SENSITIVITY,
                current.mwAreaSensitivity,
                getTitleColor(current.mwAreaSensitivity != original.mwAreaSensitivity)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_MW_AREA_PRE_SENSITIVITY,
                current.mwAreaPreSensitivity,
                getTitleColor(current.mwAreaPreSensitivity != original.mwAreaPreSensitivity)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_MW_AREA_IMMUNITY,
                current.mwAreaImmunity,
                getTitleColor(current.mwAreaImmunity != original.mwAreaImmunity)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_MW_AREA_DIRECTION,
                current.mwAreaDirection,
                getTitleColor(current.mwAreaDirection != original.mwAreaDirection)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_MW_AREA_CROSS,
                current.mwAreaCross,
                getTitleColor(current.mwAreaCross != original.mwAreaCross)
        );

        // --- Air area settings ---
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_SENSITIVITY,
                current.airAreaSensitivity,
                getTitleColor(current.airAreaSensitivity != original.airAreaSensitivity)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_PRESENCE_TIMER,
                current.airAreaPresenceTimer,
                getTitleColor(current.airAreaPresenceTimer != original.airAreaPresenceTimer)
        );
        // Multiple areas is a boolean, so it goes through showBooleanWithInt instead of
        // showIntRange but follows the same changed-color rule.
        view.showBooleanWithInt(
                SettingItem.AREA_INFO_AIR_AREA_MULTIPLE_AREAS,
                current.airAreaMultipleAreas,
                getTitleColor(current.airAreaMultipleAreas != original.airAreaMultipleAreas)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_FREQUENCY,
                current.airAreaFrequency,
                getTitleColor(current.airAreaFrequency != original.airAreaFrequency)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_DEPTH,
                current.airAreaDepth,
                getTitleColor(current.airAreaDepth != original.airAreaDepth)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW1,
                current.airAreaWidthRow1,
                getTitleColor(current.airAreaWidthRow1 != original.airAreaWidthRow1)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW2,
                current.airAreaWidthRow2,
                getTitleColor(current.airAreaWidthRow2 != original.airAreaWidthRow2)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW3,
                current.airAreaWidthRow3,
                getTitleColor(current.airAreaWidthRow3 != original.airAreaWidthRow3)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_IMMUNITY,
                current.airAreaImmunity,
                getTitleColor(current.airAreaImmunity != original.airAreaImmunity)
        );
        view.showIntRange(
                SettingItem.AREA_INFO_AIR_AREA_DOOR,
                current.airAreaDoor,
                getTitleColor(current.airAreaDoor != original.airAreaDoor)
        );

        // --- Depth-dependent Width row enabling
        updateAirWidthRows(current.airAreaDepth);
    }

    /**
     * Same pattern as updateAreaView for the output rows, grouped into boot, safety and other. It
     * sets no enabled states and raises no alerts; those come only from the flag-change handler.
     */
    public void updateOutputView() {
        if (isOutputModelMissing()) {
            return;
        }

        // --- Current (edited) values and the original ones ---
        OutputSettings current = outputModel.getSecondaryValues();
        OutputSettings original = outputModel.getPrimaryValues();

        // === "BOOT" category -> Display all boot output settings ===
        view.showBooleanWithInt(
                SettingItem.OUTPUT_INFO_BOOT_MW,
                current.bootMw,
                getTitleColor(current.bootMw != original.bootMw)
        );

        view.showBooleanWithInt(
                SettingItem.OUTPUT_INFO_BOOT_AIR,
                current.bootAir,
                getTitleColor(current.bootAir != original.bootAir)
        );

        // Out point, hold time and response time are ints, so they go through showIntRange.
        view.showIntRange(
                SettingItem.OUTPUT_INFO_BOOT_OUT_POINT,
                current.bootOutPoint,
                getTitleColor(current.bootOutPoint != original.bootOutPoint)
        );

        view.showIntRange(
                SettingItem.OUTPUT_INFO_BOOT_HOLD_TIME,
                current.bootHoldTime,
                getTitleColor(current.bootHoldTime != original.bootHoldTime)
        );

        view.showIntRange(
                SettingItem.OUTPUT_INFO_BOOT_RESPONSE_TIME,
                current.bootResponseTime,
                getTitleColor(current.bootResponseTime != original.bootResponseTime)
        );

        // === "SAFETY" category -> Display all safety output settings ===
        view.showBooleanWithInt(
                SettingItem.OUTPUT_INFO_SAFETY_MW,
                current.safetyMw,
                getTitleColor(current.safetyMw != original.safetyMw)
        );

        view.showBooleanWithInt(
                SettingItem.OUTPUT_INFO_SAFETY_AIR,
                current.safetyAir,
                getTitleColor(current.safetyAir != original.safetyAir)
        );

        view.showIntRange(
                SettingItem.OUTPUT_INFO_SAFETY_OUT_POINT,
                current.safetyOutPoint,
                getTitleColor(current.safetyOutPoint != original.safetyOutPoint)
        );

        view.showIntRange(
                SettingItem.OUTPUT_INFO_SAFETY_HOLD_TIME,
                current.safetyHoldTime,
                getTitleColor(current.safetyHoldTime != original.safetyHoldTime)
        );

        // === "OTHERS" category -> Display all other output settings ===
        view.showBooleanWithInt(
                SettingItem.OUTPUT_INFO_OTHER_MW,
                current.otherMw,
                getTitleColor(current.otherMw != original.otherMw)
        );

        view.showBooleanWithInt(
                SettingItem.OUTPUT_INFO_OTHER_AIR,
                current.otherAir,
                getTitleColor(current.otherAir != original.otherAir)
        );

        view.showBooleanWithInt(
                SettingItem.OUTPUT_INFO_OTHER_PRE_MW,
                current.otherPreMw,
                getTitleColor(current.otherPreMw != original.otherPreMw)
        );

        view.showIntRange(
                SettingItem.OUTPUT_INFO_OTHER_OUT_POINT,
                current.otherOutPoint,
                getTitleColor(current.otherOutPoint != original.otherOutPoint)
        );

        view.showIntRange(
                SettingItem.OUTPUT_INFO_OTHER_HOLD_TIME,
                current.otherHoldTime,
                getTitleColor(current.otherHoldTime != original.otherHoldTime)
        );
    }


    /**
     * Reads only the edited copy, so it must run after a new flag has been stored. Example: bootMw
     * false and bootAir false shows the boot alert, while either one true leaves it silent. It
     * only ever shows the alert and never hides one.
     */
    public final void refreshBootAlarm() {
        if (isOutputModelMissing()) {
            return;
        }

        // --- Current (edited) values ---
        OutputSettings current = outputModel.getSecondaryValues();

        // --- If both bootMw and bootAir are "OFF," show an alert. ---
        if (!current.bootMw && !current.bootAir) {
            view.showBootOutputAlert();
        }
    }

    /**
     * Tests the current state, not the transition, so it fires on every call while safetyMw and
     * safetyAir are both off.
     */
    public final void refreshSafetyAlarm() {

        if (isOutputModelMissing()) {
            return;
        }

        // --- Current (edited) values ---
        OutputSettings current = outputModel.getSecondaryValues();

        // --- If both safetyMw and safetyAir are "OFF," show an alert. ---
        if (!current.safetyMw && !current.safetyAir) {
            view.showSafetyOutputAlert();
        }
    }

    /**
     * The other group has three flags, and the alert needs all three off. With otherPreMw still
     * on, turning off otherMw and otherAir shows nothing.
     */
    public final void refreshOtherAlarm() {
        if (isOutputModelMissing()) {
            return;
        }

        // --- Current (edited) values ---
        OutputSettings current = outputModel.getSecondaryValues();

        // --- If otherMw, otherAir and otherPreMw are all "OFF," show an alert. ---
        if (!current.otherMw && !current.otherAir && !current.otherPreMw) {
            view.showOtherOutputAlert();
        }
    }

    /**
     * Maps the changed flag to a color resource id that the view receives as its color argument.
     * Every repaint in this class goes through here, so changing the scheme here changes it
     * everywhere.
     */
    public int getTitleColor(boolean isChanged) {
        return isChanged ? R.color.common_item_title_label_text_color_red : R.color.common_item_title_label_text_color;
    }

    /**
     * Enables width rows according to depth. Depth 2 disables rows 2 and 3, depth 1 disables row 3
     * and enables row 2, and depth 0 enables both. Row 1 is never touched, and any other depth
     * changes nothing, leaving the previous enabled state in place.
     */
    public final void updateAirWidthRows(int depth) {
        switch (depth) {
            case 2:
                view.setBooleanEnabled(SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW3, false);
                view.setBooleanEnabled(SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW2, false);
                break;
            case 1:
                view.setBooleanEnabled(SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW3, false);
                view.setBooleanEnabled(SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW2, true);
                break;
            // Last case, so falling out of the switch without a break has no effect.
            case 0:
                view.setBooleanEnabled(SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW3, true);
                view.setBooleanEnabled(SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW2, true);
        }
    }

    /**
     * Called after the area status dialog has been chosen, whether it was success or error, with
     * the parsed response. It is empty here, so a subclass overrides it to act on the result. The
     * output send has no such hook.
     */
    public void onAreaSendComplete(SendAreaSettingResponse response) {
    }

    /**
     * Runs the base handling first. Then, for a recognised area or output int setting, it returns
     * if that model is missing, writes selectedValue into the edited copy, repaints the row with a
     * color found by comparing against the original, and calls navigateToMain. Items not listed
     * get only the base handling.
     */
    @Override
    public void onAreaValueChanged(int selectedValue, int position, ListSettingItem settingItem) {
        super.onAreaValueChanged(selectedValue, position, settingItem);

        switch (settingItem.settingItem) {
            // Example: original 5 and the user picks 7, so the secondary becomes 7 and the title
            // turns red. Picking 5 again restores the normal color, because the comparison is
            // always against the primary copy, not the previous edit.
            case AREA_INFO_MW_AREA_SENSITIVITY:
                // This return leaves the whole method, not just the case; super has already run by
                // then.
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().mwAreaSensitivity = selectedValue;

                // --- Red color if modified ---
                boolean isMwSensitivityChanged = selectedValue != areaModel.getPrimarySetting().mwAreaSensitivity;

                view.showIntRange(SettingItem.AREA_INFO_MW_AREA_SENSITIVITY, selectedValue,
                        getTitleColor(isMwSensitivityChanged));

                // Each accepted change ends with navigateToMain. The refused depth and door values
                // skip it.
                view.navigateToMain();
                break;

            case AREA_INFO_MW_AREA_PRE_SENSITIVITY:
                if (isAreaModelMissing()) {
                    return;
                }
                // Writes go only to the secondary copy; the primary stays the baseline that
                // hasUnsavedChanges and every color check compare against.
                areaModel.getSecondarySetting().mwAreaPreSensitivity = selectedValue;

                // --- Red color if modified ---
                boolean isMwPreSensitivityChanged = selectedValue
                        != areaModel.getPrimarySetting().mwAreaPreSensitivity;

                view.showIntRange(
                        SettingItem.AREA_INFO_MW_AREA_PRE_SENSITIVITY,
                        selectedValue,
                        getTitleColor(isMwPreSensitivityChanged)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_MW_AREA_IMMUNITY:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().mwAreaImmunity = selectedValue;

                // --- Red color if modified ---
                boolean isMwImmunityChanged = selectedValue != areaModel.getPrimarySetting().mwAreaImmunity;

                view.showIntRange(
                        SettingItem.AREA_INFO_MW_AREA_IMMUNITY,
                        selectedValue,
                        getTitleColor(isMwImmunityChanged)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_MW_AREA_DIRECTION:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().mwAreaDirection = selectedValue;

                // --- Red color if modified ---
                boolean isMwDirectionChanged = selectedValue != areaModel.getPrimarySetting().mwAreaDirection;

                view.showIntRange(SettingItem.AREA_INFO_MW_AREA_DIRECTION, selectedValue,
                        getTitleColor(isMwDirectionChanged));

                view.navigateToMain();
                break;

            case AREA_INFO_MW_AREA_CROSS:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().mwAreaCross = selectedValue;

                // --- Red color if modified ---
                boolean isMwCrossChanged = selectedValue != areaModel.getPrimarySetting().mwAreaCross;

                view.showIntRange(SettingItem.AREA_INFO_MW_AREA_CROSS, selectedValue, getTitleColor(isMwCrossChanged));

                view.navigateToMain();
                break;

            // Air settings follow the same steps as the microwave ones above; only depth and door
            // add checks.
            case AREA_INFO_AIR_AREA_SENSITIVITY:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().airAreaSensitivity = selectedValue;

                // --- Red color if modified ---
                boolean isAirAreaSensitivityChanged = selectedValue != areaModel.getPrimarySetting().airAreaSensitivity;

                view.showIntRange(
                        SettingItem.AREA_INFO_AIR_AREA_SENSITIVITY,
                        selectedValue,
                        getTitleColor(isAirAreaSensitivityChanged)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_AIR_AREA_PRESENCE_TIMER:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().airAreaPresenceTimer = selectedValue;

                // --- Red color if modified ---
                boolean isAirPresenceTimerChanged = selectedValue
                        != areaModel.getPrimarySetting().airAreaPresenceTimer;

                view.showIntRange(
                        SettingItem.AREA_INFO_AIR_AREA_PRESENCE_TIMER,
                        selectedValue,
                        getTitleColor(isAirPresenceTimerChanged)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_AIR_AREA_FREQUENCY:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().airAreaFrequency = selectedValue;

                // --- Red color if modified ---
                boolean isAirAreaFrequencyChanged = selectedValue != areaModel.getPrimarySetting().airAreaFrequency;

                view.showIntRange(
                        SettingItem.AREA_INFO_AIR_AREA_FREQUENCY,
                        selectedValue,
                        getTitleColor(isAirAreaFrequencyChanged)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_AIR_AREA_DEPTH:
                if (isAreaModelMissing()) {
                    return;
                }
                // Depth 2 is accepted only while the edited door value is 65000. Otherwise the
                // depth alert is shown and nothing is stored, repainted or navigated. Example:
                // with door 65000, picking depth 2 stores it and disables rows 2 and 3; with door
                // 30, picking 2 shows the alert and the depth stays as it was.
                if (areaModel.getSecondarySetting().airAreaDoor != 65000 && selectedValue == 2) {
                    view.showAirDepthAlert();
                } else {
                    // The width rows are switched before the depth is stored, using selectedValue
                    // directly, so they follow the new depth.
                    updateAirWidthRows(selectedValue);
                    areaModel.getSecondarySetting().airAreaDepth = selectedValue;

                    // --- Red color if modified ---
                    boolean isAirAreaDepthChanged = selectedValue != areaModel.getPrimarySetting().airAreaDepth;

                    view.showIntRange(
                            SettingItem.AREA_INFO_AIR_AREA_DEPTH,
                            selectedValue,
                            getTitleColor(isAirAreaDepthChanged)
                    );

                    view.navigateToMain();
                }
                break;

            // Row edits are stored even for a row that updateAirWidthRows has disabled; this
            // handler does not check enabled state.
            case AREA_INFO_AIR_AREA_WIDTH_ROW1:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().airAreaWidthRow1 = selectedValue;

                // --- Red color if modified ---
                boolean isAirAreaWidthRow1Changed = selectedValue != areaModel.getPrimarySetting().airAreaWidthRow1;

                view.showIntRange(
                        SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW1,
                        selectedValue,
                        getTitleColor(isAirAreaWidthRow1Changed)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_AIR_AREA_WIDTH_ROW2:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().airAreaWidthRow2 = selectedValue;

                // --- Red color if modified ---
                boolean isAirAreaWidthRow2Changed = selectedValue != areaModel.getPrimarySetting().airAreaWidthRow2;

                view.showIntRange(
                        SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW2,
                        selectedValue,
                        getTitleColor(isAirAreaWidthRow2Changed)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_AIR_AREA_WIDTH_ROW3:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().airAreaWidthRow3 = selectedValue;

                // --- Red color if modified ---
                boolean isAirAreaWidthRow3Changed = selectedValue != areaModel.getPrimarySetting().airAreaWidthRow3;

                view.showIntRange(
                        SettingItem.AREA_INFO_AIR_AREA_WIDTH_ROW3,
                        selectedValue,
                        getTitleColor(isAirAreaWidthRow3Changed)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_AIR_AREA_IMMUNITY:
                if (isAreaModelMissing()) {
                    return;
                }
                areaModel.getSecondarySetting().airAreaImmunity = selectedValue;

                // --- Red color if modified ---
                boolean isAirImmunityChanged = selectedValue != areaModel.getPrimarySetting().airAreaImmunity;

                view.showIntRange(
                        SettingItem.AREA_INFO_AIR_AREA_IMMUNITY,
                        selectedValue,
                        getTitleColor(isAirImmunityChanged)
                );

                view.navigateToMain();
                break;

            case AREA_INFO_AIR_AREA_DOOR:
                if (isAreaModelMissing()) {
                    return;
                }

                // This mirrors the depth rule: while the edited depth is 2, any door value other
                // than 65000 is refused with the seat-cancel alert. Together the two checks mean
                // neither handler can move the edited copy into depth 2 with a door other than
                // 65000. Example: at depth 2, picking 65000 is stored and picking 40 shows the
                // alert.
                if (areaModel.getSecondarySetting().airAreaDepth == 2 && selectedValue != 65000) {
                    view.showSeatCancelAlert();
                } else {
                    areaModel.getSecondarySetting().airAreaDoor = selectedValue;

                    // --- Red color if modified ---
                    boolean isAirDoorChanged = selectedValue != areaModel.getPrimarySetting().airAreaDoor;

                    view.showIntRange(
                            SettingItem.AREA_INFO_AIR_AREA_DOOR,
                            selectedValue,
                            getTitleColor(isAirDoorChanged)
                    );

                    view.navigateToMain();
                }
                break;

            // Output int settings write to getSecondaryValues() and compare against
            // getPrimaryValues(), guarded by the output check.
            case OUTPUT_INFO_BOOT_OUT_POINT:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().bootOutPoint = selectedValue;

                // --- Red color if modified ---
                boolean isBootOutPointChanged = selectedValue
                        != outputModel.getPrimaryValues().bootOutPoint;

                view.showIntRange(SettingItem.OUTPUT_INFO_BOOT_OUT_POINT, selectedValue,
                        getTitleColor(isBootOutPointChanged));

                view.navigateToMain();
                break;

            case OUTPUT_INFO_BOOT_HOLD_TIME:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().bootHoldTime = selectedValue;

                // --- Red color if modified ---
                boolean isBootHoldTimeChanged = selectedValue
                        != outputModel.getPrimaryValues().bootHoldTime;

                view.showIntRange(
                        SettingItem.OUTPUT_INFO_BOOT_HOLD_TIME,
                        selectedValue,
                        getTitleColor(isBootHoldTimeChanged)
                );

                view.navigateToMain();
                break;

            case OUTPUT_INFO_BOOT_RESPONSE_TIME:
                if (isOutputModelMissing()) {
                    return;
                }

                // The previous edited value is read before the overwrite, because the alert
                // depends on the transition. Going from 0 to 3 shows the on-delay alert; going
                // from 3 to 5 or from 3 to 0 does not. The alert is shown after navigateToMain.
                int prevBootResponseTime = outputModel.getSecondaryValues().bootResponseTime;
                outputModel.getSecondaryValues().bootResponseTime = selectedValue;

                // --- Red color if modified ---
                boolean isBootResponseTimeChanged = selectedValue
                        != outputModel.getPrimaryValues().bootResponseTime;

                view.showIntRange(
                        SettingItem.OUTPUT_INFO_BOOT_RESPONSE_TIME,
                        selectedValue,
                        getTitleColor(isBootResponseTimeChanged)
                );

                view.navigateToMain();

                // Alert - if the response time is changed from 0 to another value
                if (prevBootResponseTime == 0 && selectedValue != 0) {
                    view.showOnDelayAlert();
                }
                break;

            // Safety ints raise no alert, unlike the boot response time.
            case OUTPUT_INFO_SAFETY_OUT_POINT:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().safetyOutPoint = selectedValue;

                // --- Red color if modified ---
                boolean isSafetyOutPointChanged = selectedValue
                        != outputModel.getPrimaryValues().safetyOutPoint;

                view.showIntRange(
                        SettingItem.OUTPUT_INFO_SAFETY_OUT_POINT,
                        selectedValue,
                        getTitleColor(isSafetyOutPointChanged)
                );

                view.navigateToMain();
                break;

            case OUTPUT_INFO_SAFETY_HOLD_TIME:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().safetyHoldTime = selectedValue;

                // --- Red color if modified ---
                boolean isSafetyHoldTimeChanged = selectedValue
                        != outputModel.getPrimaryValues().safetyHoldTime;

                view.showIntRange(
                        SettingItem.OUTPUT_INFO_SAFETY_HOLD_TIME,
                        selectedValue,
                        getTitleColor(isSafetyHoldTimeChanged)
                );

                view.navigateToMain();
                break;

            case OUTPUT_INFO_OTHER_OUT_POINT:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().otherOutPoint = selectedValue;

                // --- Red color if modified ---
                boolean isOtherOutPointChanged = selectedValue
                        != outputModel.getPrimaryValues().otherOutPoint;

                view.showIntRange(
                        SettingItem.OUTPUT_INFO_OTHER_OUT_POINT,
                        selectedValue,
                        getTitleColor(isOtherOutPointChanged)
                );

                view.navigateToMain();
                break;

            // Last handled case; an output int item not listed above gets only the base handling.
            case OUTPUT_INFO_OTHER_HOLD_TIME:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().otherHoldTime = selectedValue;

                // --- Red color if modified ---
                boolean isOtherHoldTimeChanged = selectedValue
                        != outputModel.getPrimaryValues().otherHoldTime;

                view.showIntRange(
                        SettingItem.OUTPUT_INFO_OTHER_HOLD_TIME,
                        selectedValue,
                        getTitleColor(isOtherHoldTimeChanged)
                );

                view.navigateToMain();
                break;
        }
    }

    /**
     * Switch counterpart of onAreaValueChanged. It runs the base handler, stores isChecked in the
     * edited copy, repaints with the changed color and calls navigateToMain. Each output flag then
     * re-checks its group's alarm. Multiple areas is the only area switch and has no alarm.
     */
    @Override
    public void onOutputFlagChanged(boolean isChecked, SwitchSettingItem settingItem) {
        super.onOutputFlagChanged(isChecked, settingItem);

        switch (settingItem.settingItem) {
            case AREA_INFO_AIR_AREA_MULTIPLE_AREAS:
                if (isAreaModelMissing()) {
                    return;
                }
                // Stored as a boolean here; sendAreaSettings later turns it into 1 or 0.
                areaModel.getSecondarySetting().airAreaMultipleAreas = isChecked;

                // --- Red color if modified ---
                boolean isAirMultipleAreasChanged = isChecked != areaModel.getPrimarySetting().airAreaMultipleAreas;

                view.showBooleanWithInt(
                        SettingItem.AREA_INFO_AIR_AREA_MULTIPLE_AREAS,
                        isChecked,
                        getTitleColor(isAirMultipleAreasChanged)
                );

                view.navigateToMain();
                break;

            case OUTPUT_INFO_BOOT_MW:
                if (isOutputModelMissing()) {
                    return;
                }

                outputModel.getSecondaryValues().bootMw = isChecked;

                // --- Red color if modified ---
                boolean isBootMwChanged = isChecked != outputModel.getPrimaryValues().bootMw;

                view.showBooleanWithInt(SettingItem.OUTPUT_INFO_BOOT_MW, isChecked, getTitleColor(isBootMwChanged));

                view.navigateToMain();

                // Runs after the store because it reads the edited copy. Example: with bootAir
                // already off, unchecking bootMw makes both off and shows the boot alert.
                refreshBootAlarm();
                break;

            case OUTPUT_INFO_BOOT_AIR:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().bootAir = isChecked;

                // --- Red color if modified ---
                boolean isBootAirChanged = isChecked != outputModel.getPrimaryValues().bootAir;

                view.showBooleanWithInt(SettingItem.OUTPUT_INFO_BOOT_AIR, isChecked, getTitleColor(isBootAirChanged));

                view.navigateToMain();

                // Same alarm as for bootMw, so whichever boot flag is turned off last triggers it.
                refreshBootAlarm();
                break;

            case OUTPUT_INFO_SAFETY_MW:
                if (isOutputModelMissing()) {
                    return;
                }

                outputModel.getSecondaryValues().safetyMw = isChecked;

                // --- Red color if modified ---
                boolean isSafetyMwChanged = isChecked != outputModel.getPrimaryValues().safetyMw;

                view.showBooleanWithInt(SettingItem.OUTPUT_INFO_SAFETY_MW, isChecked, getTitleColor(isSafetyMwChanged));

                view.navigateToMain();

                // Example: with safetyAir off, unchecking safetyMw shows the safety alert;
                // checking it shows nothing.
                refreshSafetyAlarm();
                break;

            case OUTPUT_INFO_SAFETY_AIR:
                if (isOutputModelMissing()) {
                    return;
                }

                outputModel.getSecondaryValues().safetyAir = isChecked;

                // --- Red color if modified ---
                boolean isSafetyAirChanged = isChecked != outputModel.getPrimaryValues().safetyAir;

                view.showBooleanWithInt(SettingItem.OUTPUT_INFO_SAFETY_AIR, isChecked, getTitleColor(isSafetyAirChanged));

                view.navigateToMain();

                refreshSafetyAlarm();
                break;

            case OUTPUT_INFO_OTHER_MW:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().otherMw = isChecked;

                // --- Red color if modified ---
                boolean isOtherMwChanged = isChecked != outputModel.getPrimaryValues().otherMw;

                view.showBooleanWithInt(SettingItem.OUTPUT_INFO_OTHER_MW, isChecked, getTitleColor(isOtherMwChanged));

                view.navigateToMain();

                // Example: with otherAir and otherPreMw off, unchecking otherMw shows the alert.
                refreshOtherAlarm();
                break;

            case OUTPUT_INFO_OTHER_AIR:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().otherAir = isChecked;

                // --- Red color if modified ---
                boolean isOtherAirChanged = isChecked != outputModel.getPrimaryValues().otherAir;

                view.showBooleanWithInt(SettingItem.OUTPUT_INFO_OTHER_AIR, isChecked, getTitleColor(isOtherAirChanged));

                view.navigateToMain();

                refreshOtherAlarm();
                break;

            case OUTPUT_INFO_OTHER_PRE_MW:
                if (isOutputModelMissing()) {
                    return;
                }
                outputModel.getSecondaryValues().otherPreMw = isChecked;

                // --- Red color if modified ---
                boolean isOtherPreMwChanged = isChecked != outputModel.getPrimaryValues().otherPreMw;

                view.showBooleanWithInt(
                        SettingItem.OUTPUT_INFO_OTHER_PRE_MW,
                        isChecked,
                        getTitleColor(isOtherPreMwChanged)
                );

                view.navigateToMain();

                // Checked even when the flag was just turned on, which can never make all three
                // off, so that call stays silent.
                refreshOtherAlarm();
                break;
        }
    }

    /**
     * Sends a settings object chosen by the caller, not necessarily the model's edited copy. It
     * records today's date and the user name and company from preferences, with an empty string
     * when unset, copies the settings into a SendAreaSettingMessage with an empty site, and runs
     * it through areaRequestHandler.
     */
    public void sendAreaSettings(DeviceSettings request) {
        date = FileUtils.todayDateString();
        // The fields are set before the request is built so the success path can pass the same
        // values to NameState.
        userName = AppUtils.getPreferences(view.getContext()).getString("user_name", "");
        userCompany = AppUtils.getPreferences(view.getContext()).getString("user_company", "");

        SendAreaSettingMessage areaRequest = new SendAreaSettingMessage();
        areaRequest.date = date;
        areaRequest.userName = userName;
        areaRequest.userCompany = userCompany;
        areaRequest.site = "";
        areaRequest.mwSenseNormal = request.mwAreaSensitivity;
        areaRequest.mwSensePreNotification = request.mwAreaPreSensitivity;
        areaRequest.mwImmunity = request.mwAreaImmunity;
        areaRequest.mwJudgeDirection = request.mwAreaDirection;
        areaRequest.mwDetectCrossing = request.mwAreaCross;
        areaRequest.airSense = request.airAreaSensitivity;
        areaRequest.areaColumnNum = request.airAreaPresenceTimer;
        areaRequest.columnWidth1 = request.airAreaFrequency;
        areaRequest.columnWidth2 = request.airAreaDepth;
        areaRequest.columnWidth3 = request.airAreaWidthRow1;
        areaRequest.airImmunity = request.airAreaWidthRow2;
        areaRequest.interferencePrevention = request.airAreaWidthRow3;
        areaRequest.multiAreaUnlimited = request.airAreaImmunity;
        areaRequest.sheetCancel = request.airAreaDoor;
        // True becomes 1 and false becomes 0.
        areaRequest.stopTime = request.airAreaMultipleAreas ? 1 : 0;

        // The callback's cancelable flag comes from isCancelable(), and its error dialog uses the
        // area error tag. The success handler casts the result to SendAreaSettingResponse.
        areaRequestHandler.execute(new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_AREA_SETTING_INFO_ERROR_DIALOG_TAG", isCancelable(), true) {
            @Override
            public void handleSuccess(BaseResult result) {
                SendAreaSettingResponse areaResult = (SendAreaSettingResponse) result;
                SettingPresenter.this.getLogTag();
                String msg = "onSendAreaInfoComplete result:" + areaResult;

                // Display messages according to the returned evaluation.
                if (areaResult.getStatus() != 0) {
                    showAreaSendError();
                } else {
                    showAreaSendSuccess();
                }
                onAreaSendComplete(areaResult);
            }

            @Override
            public void handleFailure(Throwable throwable) {

            }
        }, areaRequest);
    }

    /**
     * Output counterpart of sendAreaSettings. It captures the date and user the same way and sets
     * the token to an empty string. Each boolean becomes 1 or 0 and each int is copied as is, then
     * the message goes through outputRequestHandler.
     */
    public void onResult(OutputSettings request) {
        // For server transmission
        date = FileUtils.todayDateString();
        userName = AppUtils.getPreferences(view.getContext()).getString("user_name", "");
        userCompany = AppUtils.getPreferences(view.getContext()).getString("user_company", "");

        SendOutputSettingMessage outputRequest = new SendOutputSettingMessage();

        outputRequest.date = date;
        outputRequest.userName = userName;
        outputRequest.userCompany = userCompany;
        outputRequest.token = "";
        // Example: bootMw true gives flagA 1, and bootHoldTime 30 goes to flagD as 30.
        outputRequest.flagA = request.bootMw ? 1 : 0;
        outputRequest.flagB = request.bootAir ? 1 : 0;
        outputRequest.flagC = request.bootOutPoint;
        outputRequest.flagD = request.bootHoldTime;
        outputRequest.flagE = request.bootResponseTime;
        outputRequest.flagF = request.safetyMw ? 1 : 0;
        outputRequest.flagG = request.safetyAir ? 1 : 0;
        outputRequest.flagH = request.safetyOutPoint;
        outputRequest.flagI = request.safetyHoldTime;
        outputRequest.flagJ = request.otherMw ? 1 : 0;
        outputRequest.flagK = request.otherAir ? 1 : 0;
        outputRequest.flagL = request.otherPreMw ? 1 : 0;
        outputRequest.flagM = request.otherOutPoint;
        outputRequest.flagN = request.otherHoldTime;

        // This callback passes true for cancelable directly and reads the response's statusCode.
        // No completion hook follows the dialog.
        outputRequestHandler.execute(new ApiCallback(view, R.string.DIALOG_TITLE_ERROR, R.string.CM_NETWORK_ERROR, "SEND_OUTPUT_SETTING_INFO_ERROR_DIALOG_TAG", true, true) {
            @Override
            public void handleSuccess(BaseResult result) {
                SendOutputSettingResponse outputResult = (SendOutputSettingResponse) result;
                SettingPresenter.this.getLogTag();
                String msg = "onSendOutputInfoComplete result:" + outputResult;

                // Display messages according to the returned evaluation.
                if (outputResult.statusCode != 0) {
                    showOutputSendError();
                } else {
                    showOutputSendSuccess();
                }
            }

            @Override
            public void handleFailure(Throwable throwable) {

            }
        }, outputRequest);
    }

    /**
     * Both request handlers go to Unsubscriber.cancelAll first, and only then does the base
     * class's own teardown run.
     */
    @Override
    public void onDestroy() {
        Unsubscriber.cancelAll(
                areaRequestHandler,
                outputRequestHandler
        );
        super.onDestroy();
    }

    /**
     * Hands the view to SettingsBasePresenter, and every display call here goes through the view
     * it provides. The models are public fields left null here, so every model-dependent method
     * does nothing until a caller assigns them.
     */
    public SettingPresenter(T view) {
        super(view);
    }
}
