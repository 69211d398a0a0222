/*
 * Turns two account broadcasts into calls on the registry's listener. ACCOUNTS_UPDATED passes its
 * reason and changed-account ints to onOperation, and OPERATION_CANCELED passes its request serial
 * to onCanceled.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听账号更新和操作取消的广播
 */
class AccountBroadcastReceiver extends BroadcastReceiver {
	final AccountBroadcastRegistry owner;

	AccountBroadcastReceiver(AccountBroadcastRegistry owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if ("com.qihoo360.accounts.action.ACCOUNTS_UPDATED".equals(action)) {
				// Missing extras default to 0, a null listener skips the call, and any exception
				// thrown by the listener is swallowed by the outer catch.
				int what = intent.getIntExtra("reason", 0);
				int account = intent.getIntExtra("key_accounts_changed_account", 0);
				if (owner.callback != null) {
					owner.callback.onOperation(what, account);
				}
			} else if ("com.qihoo360.accounts.action.OPERATION_CANCELED".equals(action)) {
				long requestSn = intent.getLongExtra("request_sn", 0L);
				if (owner.callback != null) {
					owner.callback.onCanceled(requestSn);
				}
			}
		} catch (Exception ignore) {
		}
	}
}
