package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.sdk.report.abtest.ABTestConfig;

/** Rebuilds an ABTestConfig from the parcel its writeToParcel wrote. */
public class ABTestConfigCreator implements Parcelable.Creator<ABTestConfig> {

    @Override
    public ABTestConfig createFromParcel(Parcel in) {
        return new ABTestConfig(in);
    }

    @Override
    public ABTestConfig[] newArray(int size) {
        return new ABTestConfig[size];
    }
}
