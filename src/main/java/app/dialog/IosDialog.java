/*
 * A Dialog themed with the style identifier from StyleIds. Its Builder holds the title, message,
 * button texts and listeners, an optional content view, and the dialog it belongs to.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class IosDialog extends Dialog {

    public IosDialog(Context context) {
        super(context, StyleIds.ios_dialog_style);
    }
    public static class Builder {
        public Context context;
        public boolean cancelable;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public View contentView;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;

        public IosDialog dialog;

        public Builder(Context context) {
            super();
            // Dialogs start cancelable. The dialog field starts null here, yet both click adapters
            // dereference it.
            this.cancelable = true;
            this.context = context;
        }
    }

}
