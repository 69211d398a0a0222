/*
 * Parcelable creator that rebuilds RegeocodeResult objects from a Parcel and makes RegeocodeResult
 * arrays of a requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbelix.mobile.lbs.geocoder.RegeocodeResult;

public final class RegeocodeResultCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        return new RegeocodeResult(parcel);
    }

    public final Object[] newArray(int i) {
        return (new RegeocodeResult[i]);
    }
}
