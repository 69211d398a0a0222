package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbelix.alliance.AppInfo;

/** Rebuilds AppInfo objects from parcels. */
public class AppInfoCreator implements Parcelable.Creator<AppInfo> {
    @Override
    public AppInfo createFromParcel(Parcel in) {
        return new AppInfo(in, this);
    }

    @Override
    public AppInfo[] newArray(int size) {
        return new AppInfo[size];
    }
}
