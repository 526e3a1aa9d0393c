/*
 * Holds the error-flag table for one device variant as a setting item. The constructor picks a
 * table by the given key and fills errors with ErrorEntry rows, each pairing a single flag bit
 * with a Severity, a numeric code and a message string. Severity in turn bundles the title string,
 * text color and icon drawable for its level. The item carries no title, and only the two listed
 * keys produce a list.
 */
package app.settings.item;

import java.util.ArrayList;
import java.util.List;

import jp.co.obbenia.shuttersetting.R;

public class ErrorListItem extends SettingItem {

    /**
     * One table row. In the tables below, every flagValue is a distinct power-of-two bit, so no
     * two rows share a bit.
     */
    public static class ErrorEntry {
        public int flagValue;
        public Severity severity;
        public int code;
        public int messageResId;

        public ErrorEntry(int flagValue, Severity severity, int errorCode, int messageResId) {
            this.flagValue = flagValue;
            this.severity = severity;
            this.code = errorCode;
            this.messageResId = messageResId;
        }
    }

    /**
     * Two levels. Each constant carries a title string, a text color and a drawable; for example,
     * CAUTION uses error_status_caution_text_color with R.drawable.warning.
     */
    public enum Severity {
        WARNING(R.string.A4100_Status_display_Warning, R.color.error_status_warning_text_color, R.drawable.fault),
        CAUTION(R.string.A4100_Status_display_Caution, R.color.error_status_caution_text_color, R.drawable.warning),
        ;
        public int titleResId;
        public int colorResId;
        public int iconResId;

        Severity(int titleResId, int colorResId, int iconResId) {
            this.titleResId = titleResId;
            this.colorResId = colorResId;
            this.iconResId = iconResId;
        }
    }

    /**
     * Filled in table order, which puts warnings before cautions and ascends by bit.
     */
    public List<ErrorEntry> errors;

    public ErrorListItem(app.device.setting.SettingItem id, app.device.setting.SettingItem table) {
        // Passes -1 as the title resource, so this item has no title string.
        super(id, -1);

        // Any other table leaves errors null, so getErrors returns null for it.
        switch (table) {
            // Fourteen rows. Bits 1 through 1024 are warnings 101–111, bit 2048 has no row, and
            // 4096, 8192 and 16384 are cautions 201–203. A word of 8200 (8192 + 8) therefore holds
            // the bits of codes 202 and 104.
            case A4000_ERROR_STATUS_US:
                errors = new ArrayList<>();
                errors.add(new ErrorEntry(1, Severity.WARNING, 101, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(2, Severity.WARNING, 102, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(4, Severity.WARNING, 103, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(8, Severity.WARNING, 104, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(16, Severity.WARNING, 105, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(32, Severity.WARNING, 106, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(64, Severity.WARNING, 107, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(128, Severity.WARNING, 108, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(256, Severity.WARNING, 109, R.string.A4100_Status_display_Sensitivity_Error));
                errors.add(new ErrorEntry(512, Severity.WARNING, 110, R.string.A4100_Status_display_Sensitivity_Error));
                errors.add(new ErrorEntry(1024, Severity.WARNING, 111, R.string.A4100_Status_display_Link_Error));
                errors.add(new ErrorEntry(4096, Severity.CAUTION, 201, R.string.A4100_Status_display_Signal_Saturation));
                errors.add(new ErrorEntry(8192, Severity.CAUTION, 202, R.string.A4100_Status_display_Replacement_Recom));
                errors.add(new ErrorEntry(16384, Severity.CAUTION, 203, R.string.A4100_Status_display_Replacement_Recom));
                break;

            // Eight rows, a subset of the US table with the same codes. There is no row for bit 8
            // (code 104), none for 128–1024 (codes 108–111) and none for 4096 (code 201), so of
            // 8200 only the 8192 bit (code 202) has a row here.
            case A4000_ERROR_STATUS_EU_JP:
                errors = new ArrayList<>();
                errors.add(new ErrorEntry(1, Severity.WARNING, 101, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(2, Severity.WARNING, 102, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(4, Severity.WARNING, 103, R.string.A4100_Status_display_Device_Error));
                // 8を飛ばす
                errors.add(new ErrorEntry(16, Severity.WARNING, 105, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(32, Severity.WARNING, 106, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(64, Severity.WARNING, 107, R.string.A4100_Status_display_Device_Error));
                errors.add(new ErrorEntry(8192, Severity.CAUTION, 202, R.string.A4100_Status_display_Replacement_Recom));
                errors.add(new ErrorEntry(16384, Severity.CAUTION, 203, R.string.A4100_Status_display_Replacement_Recom));
                break;
        }

    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller alter this item's
     * table.
     */
    public List<ErrorEntry> getErrors() {
        return errors;
    }
}
