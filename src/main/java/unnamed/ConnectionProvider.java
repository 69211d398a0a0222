/*
 * Declares a versioned provider whose open call yields a SendResult.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;

public interface ConnectionProvider {

    int getVersion();

    SendResult open(Context context, String path) throws IOException;
}
