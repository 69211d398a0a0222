/*
 * Rebuilds DownloadParam objects from a Parcel for Android's Parcelable machinery; the interface
 * methods delegate to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.expressbrowser.browser.download.ui.DownloadParam;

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

    /**
     * Reads seven strings, then one long, then two strings. Each read must line up with the
     * writer, or every later field receives shifted data.
     */
    public DownloadParam createDownloadParam(Parcel in) {
        // Read in the order of DownloadParam.writeToParcel.
        DownloadParam param = new DownloadParam();
        param.url = in.readString();
        param.userAgent = in.readString();
        param.contentDisposition = in.readString();
        param.mimeType = in.readString();
        param.referer = in.readString();
        param.method = in.readString();
        param.postData = in.readString();
        param.contentLength = in.readLong();
        param.fileName = in.readString();
        param.extra = in.readString();
        return param;
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    public DownloadParam[] newDownloadParamArray(int size) {
        return new DownloadParam[size];
    }
}
