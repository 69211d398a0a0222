/*
 * Recreates CoordinatorLayout saved states from a parcel and allocates arrays of them, for the
 * Parcelable creator contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<CoordinatorLayout.SavedState> {
    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel in) {
        return readState(in);
    }

    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return readState(in, loader);
    }

    @Override
    public CoordinatorLayout.SavedState[] newArray(int size) {
        return newStateArray(size);
    }

    public CoordinatorLayout.SavedState readState(Parcel in, ClassLoader loader) {
        return new CoordinatorLayout.SavedState(in, loader);
    }

    public CoordinatorLayout.SavedState readState(Parcel in) {
        // The call without a loader passes a null class loader to the saved state constructor.
        return new CoordinatorLayout.SavedState(in, (ClassLoader) null);
    }

    public CoordinatorLayout.SavedState[] newStateArray(int size) {
        return new CoordinatorLayout.SavedState[size];
    }
}
