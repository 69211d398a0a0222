/*
 * Parcelable creator that rebuilds a support Fragment.SavedState from a parcel with a null class
 * loader, and creates arrays of it for the parcel framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class SavedStateCreator2 implements Parcelable.Creator<Fragment.SavedState> {
    public SavedStateCreator2() {
    }

    @Override
    public Fragment.SavedState createFromParcel(Parcel in) {
        return new Fragment.SavedState(in, null);
    }

    @Override
    public Fragment.SavedState[] newArray(int size) {
        return new Fragment.SavedState[size];
    }
}
