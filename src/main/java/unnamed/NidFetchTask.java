/*
 * Once LogHelper.isReady passes, reads a stored JSON value, takes its "nid" field and passes it to
 * QHDevice.a().a. The value read under QHDevice.b is used as the key for a second read, which
 * yields the JSON.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.qhdeviceid.QHDevice;

import org.json.JSONObject;

public final class NidFetchTask implements Runnable {
	final Context context;

	public NidFetchTask(Context context) {
		this.context = context;
	}

	public void run() {
		try {
			if (LogHelper.isReady(this.context)) {
				String source = LogHelper.readValue(this.context, QHDevice.b);
				String nidVal = LogHelper.readValue(this.context, source);
				if (!TextUtils.isEmpty(nidVal)) {
					LogHelper.log("QHDevice", "nid: " + nidVal, null);
					JSONObject nidJson = new JSONObject(nidVal);
					// optString returns null for a missing key, isEmpty treats null as empty, and
					// so no call is made.
					String nid = nidJson.optString("nid", null);
					if (!TextUtils.isEmpty(nid)) {
						QHDevice.a().a(nid);
					}
				}
			}
		} catch (Throwable e) {
			LogHelper.log("QHDevice", "", e);
		}
	}
	
}
