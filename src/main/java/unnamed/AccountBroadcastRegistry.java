/*
 * Registers an AccountBroadcastReceiver for both account actions as soon as it is constructed, and
 * holds the listener that the receiver calls.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

public class AccountBroadcastRegistry {
	 private final Context context;
	 final AccountOperationListener callback;
	 private final AccountBroadcastReceiver receiver;

	 public AccountBroadcastRegistry(Context context, AccountOperationListener callback) {
	  this.context = context;
	  this.callback = callback;
	  receiver = new AccountBroadcastReceiver(this);

	  IntentFilter filter = new IntentFilter();
	  filter.addAction("com.qihoo360.accounts.action.ACCOUNTS_UPDATED");
	  filter.addAction("com.qihoo360.accounts.action.OPERATION_CANCELED");
	  this.context.registerReceiver(receiver, filter);
	 }

	 /**
	  * Releases the registration made in the constructor; an exception from unregisterReceiver,
	  * such as on a second call, is swallowed.
	  */
	 public final void unregister() {
	  try {
	   context.unregisterReceiver(receiver);
	  } catch (Exception e) {
	  }
	 }
	}
