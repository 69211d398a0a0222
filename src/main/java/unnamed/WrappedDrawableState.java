package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Drawable state whose newDrawable builds a WrapperDrawable sharing this state.
 */
class WrappedDrawableState extends DrawableState {
    WrappedDrawableState(DrawableState orig, Resources res) {
        super(orig, res);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new WrapperDrawable(this, res);
    }
}
