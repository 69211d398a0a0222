/*
 * Dispatches messages on the given looper to steps of AccountServiceClient: 1 ensureBound, 11
 * onBinderReceived, 12 onBindFailed, 21 authorizeApps, 22 registerAuthClient, 23 onBindTimeout and
 * 24 onAuthOk. Other codes reach only the base handler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

@SuppressLint("HandlerLeak")
class EngineMessageHandler extends Handler {
	final AccountServiceClient owner;
    EngineMessageHandler(AccountServiceClient owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            	owner.ensureBound();
                break;
            case 11:
            	// For code 11, obj must hold an IBinder or the cast throws.
            	owner.onBinderReceived((IBinder) msg.obj);
                break;
            case 21:
            	owner.authorizeApps();
                break;
            case 22:
            	owner.registerAuthClient();
                break;
            case 23:
            	owner.onBindTimeout();
            	break;
            case 12:
            	owner.onBindFailed();
            	break;
            case 24:
                owner.onAuthOk();
                break;
        }
        super.handleMessage(msg);
    }
}
