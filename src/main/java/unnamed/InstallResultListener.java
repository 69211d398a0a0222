package unnamed;

/**
 * Told how the install of a downloaded app ended.
 */
public interface InstallResultListener {
    void onInstallResult(String packageName, boolean installSuccess, boolean silentInstall);
}
