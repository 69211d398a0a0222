/*
 * Holder with final fields for remote input settings, which converts to the platform RemoteInput.
 * toRemoteInputs maps an array element by element through toRemoteInput. toRemoteInput copies the
 * result key, label, choices, free-form flag and extras into a RemoteInput.Builder.
 */
package unnamed;

import android.app.RemoteInput;
import android.os.Bundle;

import java.util.Set;

public final class RemoteInputCompat {
    private final boolean allowFreeFormInput;
    private final Set<String> allowedDataTypes;
    private final CharSequence[] choices;
    private final Bundle extras;
    private final CharSequence label;
    private final String resultKey;

    public RemoteInputCompat(String resultKey, CharSequence label, CharSequence[] choices, boolean allowFreeFormInput, Bundle extras, Set<String> allowedDataTypes) {
        this.resultKey = resultKey;
        this.label = label;
        this.choices = choices;
        this.allowFreeFormInput = allowFreeFormInput;
        this.extras = extras;
        this.allowedDataTypes = allowedDataTypes;
    }

    public String getResultKey() {
        return this.resultKey;
    }

    public CharSequence getLabel() {
        return this.label;
    }

    public CharSequence[] getChoices() {
        return this.choices;
    }

    public Set<String> getAllowedDataTypes() {
        return this.allowedDataTypes;
    }

    public boolean isDataOnly() {
        return (getAllowFreeFormInput() || ((getChoices() != null && getChoices().length != 0) || getAllowedDataTypes() == null || getAllowedDataTypes().isEmpty())) ? false : true;
    }

    public boolean getAllowFreeFormInput() {
        return this.allowFreeFormInput;
    }

    public Bundle getExtras() {
        return this.extras;
    }

    /**
     * A null array gives null; otherwise the result has the same length and order.
     */
    public static RemoteInput[] toRemoteInputs(RemoteInputCompat[] remoteInputCompatArr) {
        if (remoteInputCompatArr == null) {
            return null;
        }
        RemoteInput[] remoteInputArr = new RemoteInput[remoteInputCompatArr.length];
        for (int i = 0; i < remoteInputCompatArr.length; i++) {
            remoteInputArr[i] = toRemoteInput(remoteInputCompatArr[i]);
        }
        return remoteInputArr;
    }

    static RemoteInput toRemoteInput(RemoteInputCompat remoteInputCompat) {
        return new RemoteInput.Builder(remoteInputCompat.getResultKey()).setLabel(remoteInputCompat.getLabel()).setChoices(remoteInputCompat.getChoices()).setAllowFreeFormInput(remoteInputCompat.getAllowFreeFormInput()).addExtras(remoteInputCompat.getExtras()).build();
    }
}
