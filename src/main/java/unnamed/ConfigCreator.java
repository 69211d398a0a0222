/*
 * Parcelable creator for ABTestConfig: the untyped createFromParcel and newArray that unparceling
 * calls delegate to typed helpers, one passing the parcel to the ABTestConfig constructor and one
 * allocating an empty array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.sdk.report.abtest.ABTestConfig;

public final class ConfigCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createConfig(parcel);
    }

    public ABTestConfig createConfig(Parcel c) {
        return new ABTestConfig(c);
    }

    @Override
    public Object[] newArray(int size) {
        return newConfigArray(size);
    }

    public ABTestConfig[] newConfigArray(int size) {
        return new ABTestConfig[size];
    }
}
