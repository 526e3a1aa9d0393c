/*
 * Holds three integer layout identifiers for the dialog, the sheet and a sheet item.
 */
package app.dialog;

public final class LayoutIds {
    public final static int ios_dialog;
    public final static int ios_sheet_dialog;
    public final static int ios_sheet_item;

    static {
        ios_dialog = 2131492937;
        ios_sheet_dialog = 2131492938;
        ios_sheet_item = 2131492939;
    }
}
