/*
 * Handles the negative button: it passes the builder's dialog and which-value -2
 * (DialogInterface.BUTTON_NEGATIVE) to any negative listener, then dismisses that dialog whether
 * or not a listener exists.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public class NegativeClickAdapter extends Object implements View.OnClickListener {
    public final IosDialog.Builder builder;
    @Override
    public void onClick(View view) {
        IosDialog.Builder b = this.builder;
        DialogInterface.OnClickListener listener = b.negativeListener;
        if(listener != null) {
            listener.onClick(b.dialog, -2);
        }
        this.builder.dialog.dismiss();
    }
    public NegativeClickAdapter(IosDialog.Builder b) {
        super();
        this.builder = b;
    }
}
