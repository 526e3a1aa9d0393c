/*
 * Handles the positive button: it passes the builder's dialog and which-value -1
 * (DialogInterface.BUTTON_POSITIVE) to any positive listener, then dismisses that dialog whether
 * or not a listener exists.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public class PositiveClickAdapter extends Object implements View.OnClickListener  {
    public final IosDialog.Builder builder;
    @Override
    public void onClick(View view) {
        IosDialog.Builder b = this.builder;
        DialogInterface.OnClickListener listener = b.positiveListener;
        if(listener != null) {
            listener.onClick(b.dialog, -1);
        }
        this.builder.dialog.dismiss();
    }
    public PositiveClickAdapter(IosDialog.Builder b) {
        super();
        this.builder = b;
    }
}
