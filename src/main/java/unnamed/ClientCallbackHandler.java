/*
 * Runs on the given looper and maps message codes to calls on the owner's callback: 1 calls pause,
 * 2 calls start and 3 calls seekTo with arg1. Any other code is only passed on to the base
 * Handler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressLint("HandlerLeak")
class ClientCallbackHandler extends Handler {
	final AccountServiceClient owner;
        ClientCallbackHandler(AccountServiceClient owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	owner.callback.pause();
                    break;
                case 2:
                	owner.callback.start();
                    break;
                case 3:
                	owner.callback.seekTo(msg.arg1);
                    break;
            }
            super.handleMessage(msg);
        }
    }
