package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.barcode.libs.BarcodeInfo;

public class BarcodeInfoCreator implements Parcelable.Creator<BarcodeInfo> {
    @Override
    public BarcodeInfo createFromParcel(Parcel in) {
        return new BarcodeInfo(in);
    }

    @Override
    public BarcodeInfo[] newArray(int size) {
        return new BarcodeInfo[size];
    }
}
