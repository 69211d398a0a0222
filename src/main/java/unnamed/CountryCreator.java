package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo360.accounts.ui.model.Country;

public final class CountryCreator implements Parcelable.Creator<Country> {

    @Override
    public Country createFromParcel(Parcel source) {
        return this.createCountry(source);
    }

    @Override
    public Country[] newArray(int size) {
        return newCountryArray(size);
    }

    public Country createCountry(Parcel source) {
        return new Country(source);
    }

    public Country[] newCountryArray(int size) {
        return new Country[size];
    }
}
