/*
 * Parcelable creator that rebuilds GifViewSavedState from a parcel and allocates typed arrays of
 * it; the untyped interface methods delegate to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import pl.droidsonroids.gif.GifViewSavedState;

public final class GifViewSavedStateCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readState(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newStateArray(size);
   }

   public GifViewSavedState readState(Parcel parcel) {
      return new GifViewSavedState(parcel, null);
   }

   public GifViewSavedState[] newStateArray(int size) {
      return new GifViewSavedState[size];
   }
}
