/*
 * Rebuilds UnderlinePageIndicator saved state from a Parcel and allocates arrays of it, as Android
 * requires when restoring view state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.expressbrowser.view.UnderlinePageIndicator;

public final class SavedStateCreator3 implements Parcelable.Creator<UnderlinePageIndicator.SavedState> {
	@Override
	public UnderlinePageIndicator.SavedState createFromParcel(android.os.Parcel parcel) {
		return new UnderlinePageIndicator.SavedState(parcel, null);
	}

	@Override
	public UnderlinePageIndicator.SavedState[] newArray(int size) {
		// Slots start null and are filled by the caller.
		return new UnderlinePageIndicator.SavedState[size];
	}
}
