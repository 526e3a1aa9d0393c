/*
 * Fixed set of debug commands. Each pairs the code placed in the mode packet with a string
 * resource for its label. The codes run 0 to 9 in declaration order.
 */
package debuginfo;

import jp.co.obbenia.shuttersetting.R;

public enum DebugCommand {

    /**
     * As the first constant, this is the command DebugInfoPresenterImpl selects by default.
     */
    DETECTION_AREA_STATUS(0, R.string.debug_command_detection_area_status),

    DETECTION_ROW_STATUS(1, R.string.debug_command_detection_row_status),

    DATA_1(2, R.string.debug_command_data_1),

    DATA_2(3, R.string.debug_command_data_2),

    DATA_3(4, R.string.debug_command_data_3),

    DATA_4(5, R.string.debug_command_data_4),

    DATA_5(6, R.string.debug_command_data_5),

    DATA_6(7, R.string.debug_command_data_6),

    DATA_7(8, R.string.debug_command_data_7),

    DATA_8(9, R.string.debug_command_data_8),;

    public int commandCode;
    public int labelResId;

    DebugCommand(int commandCode, int labelResId) {
        this.commandCode = commandCode;
        this.labelResId = labelResId;
    }
}
