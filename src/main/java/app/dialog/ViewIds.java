/*
 * Holds integer view identifiers for the buttons, panels, lines and text areas of the dialog and
 * sheet layouts, each assigned once in the static initializer.
 */
package app.dialog;

public final class ViewIds {
    public final static int btn_cancel;
    public final static int btn_item;
    public final static int btns_panel;
    public final static int cancel_btn;
    public final static int confirm_btn;
    public final static int dialog_layout;
    public final static int horizontal_line;
    public final static int line;
    public final static int message;
    public final static int message_layout;
    public final static int title;
    public final static int vertical_line;

    static {
        // These values are not consecutive, so each entry stands on its own and cannot be worked
        // out from its neighbours.
        btn_cancel = 2131296296;
        btn_item = 2131296297;
        btns_panel = 2131296298;
        cancel_btn = 2131296300;
        confirm_btn = 2131296318;
        dialog_layout = 2131296341;
        horizontal_line = 2131296380;
        line = 2131296406;
        message = 2131296430;
        message_layout = 2131296431;
        title = 2131296545;
        vertical_line = 2131296571;
    }
}
