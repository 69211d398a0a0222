/*
 * Maps each connectivity broadcast to Wifi, Mobile or None. Only when that differs from the
 * owner's stored type does it store the new type, reapply the image policy and tell each listener
 * the old and new types.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class NetworkChangeReceiver extends BroadcastReceiver {
	
	final AppSettings owner;
	
	NetworkChangeReceiver(AppSettings owner){
		this.owner = owner;
	}
	// 接收网络变化
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfoType type = NetworkUtils.getNetworkInfoType(owner.context);
			NetworkType newValue = NetworkType.None;
			if (type == NetworkInfoType.WIFI) {
				newValue = NetworkType.Wifi;
			} else if (type == NetworkInfoType.MOBILE) {
				newValue = NetworkType.Mobile;
			}
			if (owner.networkType != newValue) {
				final NetworkType oldValue = owner.networkType;
				// The new type is stored before applyPolicy runs, so the policy call already sees
				// it.
				owner.networkType = newValue;
				
				owner.applyPolicy(owner.getImageState());
				// 网络发生变化，通知观察者
				for (int i = 0; i < owner.getListeners().size(); i++) {
					owner.getListeners().get(i).onNetworkTypeChanged(oldValue, owner.networkType);
				}
			}
		}
	}
}
