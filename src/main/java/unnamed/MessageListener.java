package unnamed;

import android.os.Message;

/**
 * Receives the messages of the WeakHandler2 that holds it.
 */
public interface MessageListener {

    void handleMsg(Message msg);
}
