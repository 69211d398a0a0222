package unnamed;

import android.content.Context;

import java.util.Arrays;

/**
 * Checks an app that offers the account service: it must be signed like this app. A verified app
 * gets a record with every right; any other app a record with none.
 */
public class ClientSignature {
    private final String packageName;
    private AuthRecord record;

    public ClientSignature(String packageName) {
        this.packageName = packageName;
    }

    public boolean verify(Context context) {
        String[] theirs = SignatureHelper.getSignatureHashes(context, packageName);
        String[] ours = SignatureHelper.getSignatureHashes(context, context.getPackageName());
        boolean ok = theirs != null && theirs.length > 0 && ours != null && Arrays.equals(theirs, ours);
        record = ok ? new AuthRecord(packageName.hashCode(), 0xF, "", theirs[0]) : AuthRecord.fromString(packageName);
        return ok;
    }

    /** The record of the last verify(); a record with no rights before it. */
    public AuthRecord getRecord() {
        return record != null ? record : AuthRecord.fromString(packageName);
    }
}
