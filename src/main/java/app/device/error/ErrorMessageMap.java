/*
 * Translates numeric device error codes into Android string resource ids for the status display.
 * The table is filled once by a static initializer when the class loads. getErrorMessages returns
 * that same static map rather than a copy, so all callers read one shared table, and a change made
 * through it is seen by every caller. A code with no entry yields null from get, so callers must
 * handle unknown codes.
 */
package app.device.error;

import java.util.HashMap;
import java.util.Map;

import jp.co.obbenia.shuttersetting.R;

public class ErrorMessageMap {
    /**
     * Keys are error codes. Several codes share one message, so a resource id alone does not tell
     * which code was reported.
     */
    public static final Map<Integer, Integer> errorMessages = new HashMap<>();

    static {
        // Codes 101 through 108 all show the generic device error text.
        errorMessages.put(Integer.valueOf(101), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(102), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(103), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(104), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(105), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(106), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(107), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(108), Integer.valueOf(R.string.A4100_Status_display_Device_Error));
        errorMessages.put(Integer.valueOf(109), Integer.valueOf(R.string.A4100_Status_display_Sensitivity_Error));
        errorMessages.put(Integer.valueOf(110), Integer.valueOf(R.string.A4100_Status_display_Sensitivity_Error));
        errorMessages.put(Integer.valueOf(111), Integer.valueOf(R.string.A4100_Status_display_Link_Error));
        errorMessages.put(Integer.valueOf(201), Integer.valueOf(R.string.A4100_Status_display_Signal_Saturation));
        errorMessages.put(Integer.valueOf(202), Integer.valueOf(R.string.A4100_Status_display_Replacement_Recom));
        errorMessages.put(Integer.valueOf(203), Integer.valueOf(R.string.A4100_Status_display_Replacement_Recom));
    }

    public static Map<Integer, Integer> getErrorMessages() {
        return errorMessages;
    }
}
