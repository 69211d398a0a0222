package unnamed;

import android.net.Uri;

/**
 * The saved pages of the browser provider, under the name the file detail screen uses.
 */
public final class DownloadsProviderContract {
    public static final Uri savedPagesUri = SavedPagesContract.savedPagesUri;
}
