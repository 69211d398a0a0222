/*
 * Constant state whose newDrawable returns a WrapperDrawable built over this state and the given
 * resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

class ThemedDrawableState extends DrawableState {
    ThemedDrawableState(DrawableState orig, Resources current) {
        super(orig, current);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new WrapperDrawable(this, res);
    }
}
