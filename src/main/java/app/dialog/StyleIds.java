/*
 * Holds three integer style identifiers. IosDialog passes ios_dialog_style to Dialog as its theme.
 */
package app.dialog;

public final class StyleIds {
    public final static int ios_dialog_style;
    public final static int ios_sheet_anim;
    public final static int ios_sheet_style;

    static {
        ios_dialog_style = 2131821053;
        ios_sheet_anim = 2131821054;
        ios_sheet_style = 2131821055;
    }
}
