/*
 * Holds two integer string identifiers: default OK and sheet cancel.
 */
package app.dialog;

public final class StringIds {
    public final static int ios_dialog_default_ok;
    public final static int iossheet_cancel;

    static {
        ios_dialog_default_ok = 2131755635;
        iossheet_cancel = 2131755636;
    }
}
