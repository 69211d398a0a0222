/*
 * Callback that receives a Message, as WeakHandler3 delivers it.
 */
package unnamed;

import android.os.Message;

public interface MessageListener2 {

    void onMessage(Message message);

}
