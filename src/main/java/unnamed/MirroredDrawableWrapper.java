/*
 * Drawable wrapper that forwards auto-mirroring reads and writes to the wrapped drawable; copies
 * of its constant state are built as a DrawableStateWrapper over the current state, with no
 * Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

class MirroredDrawableWrapper extends WrapperDrawable {

    MirroredDrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    MirroredDrawableWrapper(DrawableState state, Resources resources) {
        super(state, resources);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        drawable.setAutoMirrored(mirrored);
    }

    @Override
    public boolean isAutoMirrored() {
        return drawable.isAutoMirrored();
    }

    @Override
    DrawableState newCopyState() {
        return new DrawableStateWrapper(state, null);
    }
}
