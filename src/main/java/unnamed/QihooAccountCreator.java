/*
 * Parcelable factory that rebuilds an account from a Parcel through its Parcel constructor and
 * allocates empty account arrays. The untyped methods just delegate to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.accounts.QihooAccount;

public final class QihooAccountCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel p) {
        return readAccount(p);
    }

    public Object[] newArray(int size) {
        return createAccountArray(size);
    }

    public QihooAccount readAccount(Parcel p) {
        return new QihooAccount(p);
    }

    public QihooAccount[] createAccountArray(int size) {
        return new QihooAccount[size];
    }
}
