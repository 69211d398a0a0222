/*
 * Main-looper handler for the sync manager: message 1 starts LoadRequest(2, account) for the
 * owner's current account; other messages are ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

@SuppressLint("HandlerLeak")
class SyncHandler2 extends Handler {

	final FrequentSyncManager owner;

	SyncHandler2(FrequentSyncManager bookmarkSyncManager,
			Looper looper) {
		super(looper);
		this.owner = bookmarkSyncManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 同步消息
			FrequentSyncManager o = this.owner;
			// Read at handling time; a null account drops the sync.
			LoginState account = o.account;
			if (account != null) {
				new LoadRequest(2, account).execute();
			}

			break;
		}
	}

	
}
