/*
 * Callbacks for opening, clicking and closing, each given a context, a url and a bundle of data.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface AdActionListener {
    void onOpen(Context context, String url, Bundle data);
    void onClick(Context context, String url, Bundle data);
    void onClose(Context context, String url, Bundle data);
}
