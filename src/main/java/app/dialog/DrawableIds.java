/*
 * Holds integer identifiers for the dialog and sheet backgrounds and their button states, each set
 * once in the static initializer.
 */
package app.dialog;

public final class DrawableIds {
    /**
     * These fields are final but assigned in the static block rather than at declaration, so they
     * are not compile-time constants. They cannot be used as switch case labels and are read at
     * run time rather than inlined into callers.
     */
    public final static int iosdialog_bg;
    public final static int iosdialog_left_btn_normal;
    public final static int iosdialog_left_btn_press;
    public final static int iosdialog_left_btn_selector;
    public final static int iosdialog_right_btn_normal;
    public final static int iosdialog_right_btn_press;
    public final static int iosdialog_right_btn_selector;
    public final static int iosdialog_sigle_btn_normal;
    public final static int iosdialog_sigle_btn_press;
    public final static int iosdialog_sigle_btn_selector;

    /**
     * The sheet group follows the dialog group, and each button position has normal, press and
     * selector entries.
     */
    public final static int iossheet_bottom_btn_normal;
    public final static int iossheet_bottom_btn_press;
    public final static int iossheet_bottom_btn_selector;
    public final static int iossheet_middle_btn_normal;
    public final static int iossheet_middle_btn_press;
    public final static int iossheet_middle_btn_selector;
    public final static int iossheet_sigle_btn_normal;
    public final static int iossheet_sigle_btn_press;
    public final static int iossheet_sigle_btn_selector;
    public final static int iossheet_top_btn_normal;
    public final static int iossheet_top_btn_press;
    public final static int iossheet_top_btn_selector;

    static {
        // The compiler requires every blank static final to be assigned exactly once here. The
        // values rise by one in declaration order, from the first dialog entry to the last sheet
        // entry.
        iosdialog_bg = 2131230861;
        iosdialog_left_btn_normal = 2131230862;
        iosdialog_left_btn_press = 2131230863;
        iosdialog_left_btn_selector = 2131230864;
        iosdialog_right_btn_normal = 2131230865;
        iosdialog_right_btn_press = 2131230866;
        iosdialog_right_btn_selector = 2131230867;
        iosdialog_sigle_btn_normal = 2131230868;
        iosdialog_sigle_btn_press = 2131230869;
        iosdialog_sigle_btn_selector = 2131230870;
        iossheet_bottom_btn_normal = 2131230871;
        iossheet_bottom_btn_press = 2131230872;
        iossheet_bottom_btn_selector = 2131230873;
        iossheet_middle_btn_normal = 2131230874;
        iossheet_middle_btn_press = 2131230875;
        iossheet_middle_btn_selector = 2131230876;
        iossheet_sigle_btn_normal = 2131230877;
        iossheet_sigle_btn_press = 2131230878;
        iossheet_sigle_btn_selector = 2131230879;
        iossheet_top_btn_normal = 2131230880;
        iossheet_top_btn_press = 2131230881;
        iossheet_top_btn_selector = 2131230882;
    }
}
