package unnamed;

import android.os.Bundle;

/**
 * Answer of the host's favorite check for a news item: result 1 means the item is a favorite.
 */
public abstract class CheckResultCallback implements CheckCallback2 {

    public abstract void onGetCheckResult(Bundle bundle, boolean isFavorited);

    @Override
    public void onCheckReturn(int result) {
        onGetCheckResult(null, result == 1);
    }
}
