/*
 * Parcelable creator that rebuilds GeocodeResult objects from a Parcel and makes GeocodeResult
 * arrays of a given length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbelix.mobile.lbs.geocoder.GeocodeResult;

public final class GeocodeResultCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel)
	{
		return new GeocodeResult(parcel);
	}

	public final Object[] newArray(int i)
	{
		return new GeocodeResult[i];
	}
}
