/*
 * An empty cursor, with no columns and no rows, that only carries a Bundle. respond swaps in the
 * given Bundle and returns it, and getExtras returns whichever Bundle was set last.
 */
package unnamed;

import android.database.MatrixCursor;
import android.os.Bundle;

/**
 * Custom cursor supporting automatic transfer data by the ContentProvider.call.<br/>
 */
public final class BundleCursor extends MatrixCursor {
    private Bundle extras;

    public BundleCursor(Bundle extras) {
        super(new String[0], 0);
        this.extras = extras;
    }

    @Override
    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public Bundle respond(Bundle extras) {
        this.extras = extras;
        return this.extras;
    }
}
