/*
 * Handles messages on the looper of the thread that created it. Code 1 treats obj as a package
 * name and passes it to registerPackage; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ServiceEventHandler extends Handler {
	final AccountServiceStub owner;

    ServiceEventHandler(AccountServiceStub owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String packageName = (String) msg.obj;
                owner.registerPackage(packageName);
                break;
            default:
                break;
        }
    }
}
