/*
 * Animates a view's layout height linearly from fromHeight to toHeight by rewriting its layout
 * params each frame and requesting layout.
 */
package app.core.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    public View view;
    public int toHeight;
    public int fromHeight;

    public HeightAnimation(View view, int fromHeight, int toHeight) {
        this.view = view;
        this.toHeight = toHeight;
        this.fromHeight = fromHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        // Going from 100 to 300 at interpolatedTime 0.5 gives 100 + 200 * 0.5 = 200; the int cast
        // truncates fractions.
        lp.height = (int) (this.fromHeight + (this.toHeight - this.fromHeight) * interpolatedTime);
        this.view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void initialize(int width, int height, int pw, int ph) {
        // Passes the parent view's width as the parent width, so the view must already have a
        // parent when the animation starts.
        super.initialize(width, height, ((View) this.view.getParent()).getWidth(), ph);
    }
}
