/*
 * Constant state whose newDrawable returns a MirroredDrawableWrapper built on this state, so each
 * new drawable comes back wrapped.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

class DrawableStateWrapper extends DrawableState {

    DrawableStateWrapper(DrawableState orig, Resources res) {
        super(orig, res);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new MirroredDrawableWrapper(this, res);
    }
}
