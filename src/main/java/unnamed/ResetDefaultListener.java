package unnamed;

/**
 * Told when the user confirms "restore defaults" on a ResetDefaultPreference.
 */
public interface ResetDefaultListener {
    void onResetDefault();
}
