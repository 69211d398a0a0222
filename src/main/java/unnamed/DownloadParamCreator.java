package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

/**
 * Parcelable creator for DownloadParam. The untyped overrides delegate to the typed methods.
 */
public final class DownloadParamCreator implements Parcelable.Creator  {
    public DownloadParamCreator() {
        super();
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.createDownloadParam(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newDownloadParamArray(size);
    }

    public DownloadParam createDownloadParam(Parcel in) {
        return new DownloadParam(in, null);
    }

    /**
     * Every slot of the returned array is null, as Parcelable.Creator expects.
     */
    public DownloadParam[] newDownloadParamArray(int size) {
        return new DownloadParam[size];
    }
}
