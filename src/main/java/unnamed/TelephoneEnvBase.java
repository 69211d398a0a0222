package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/** APN and SIM card settings of a dual-SIM phone model; each model's TelephoneEnv fills them in. */
public abstract class TelephoneEnvBase {

    public abstract int getCardType(int cardIndex);

    /** The system screen where APNs are set. */
    public abstract Intent getApnSetIntent();

    /** The MCC+MNC of the card's operator. */
    public abstract String getOperatorNumeric(int cardIndex);

    public abstract Uri getCarrierUri(int cardIndex);

    public abstract Uri getPreferAPNUri(int cardIndex);

    public abstract Cursor getApnCursor(Context context, int cardIndex, String table, String[] projection,
            String where, String[] whereArgs, String sortOrder);

    public abstract void setPrefApn(Context context, int cardIndex, int apnId);

    public boolean isSupportApnSet() {
        return true;
    }
}
