/*
 * Sends one stats ping per call. It appends the screen size, app id and name, app version, device
 * model and MD5 hashes of the IMEI and the MAC address as query parameters to the given URL, then
 * requests it asynchronously. Only non-empty URLs containing the stats domain suffix are sent, and
 * every exception is caught and printed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.URLEncoder;

public class CnzzStatsReporter {
	public static void reportToCnzz(Context context, String statsUrl) {
		if (null != context && !TextUtils.isEmpty(statsUrl)) {
			if (statsUrl.contains(".cnzz.com")) {
				sendWithDeviceInfo(context, statsUrl);
			}
		}
	}

	private static void sendWithDeviceInfo(final Context context,
			final String statsUrl) {
		try {
			if (null != context && !TextUtils.isEmpty(statsUrl)) {
				StringBuilder url = new StringBuilder(statsUrl);

				// Without a window service the metrics keep their zero defaults, so bh and bw are
				// sent as 0.
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics metric = new DisplayMetrics();
				if (wm != null) {
					wm.getDefaultDisplay().getMetrics(metric);
				}
				int mScreenWidth = metric.widthPixels;
				int mScreenHeight = metric.heightPixels;

				// bh
				url.append("&bh=").append(mScreenHeight);

				// bw
				url.append("&bw=").append(mScreenWidth);

				// ai
				String applicationName = "YOUR_CNZZ_APP_ID";
				url.append("&ai=").append(applicationName);

				// an
				String strAppName = "Example Browser";
				// URL encoding is needed because the name contains a space, which would break the
				// query string; it is sent as a plus sign.
				url.append("&an=").append(URLEncoder.encode(strAppName, "UTF-8"));

				// av
				url.append("&av=").append(ScreenUtils.getVersionName());

				// dn = URLEncoder.encode(Build.MODEL, "UTF-8"),dm=MD5(imei),dim=MD5(mac)
				url.append("&dn=").append(URLEncoder.encode(Build.MODEL, "UTF-8"));

				String imei = ScreenUtils.getImei();
				url.append("&dm=").append(Md5Utils.md5Lower(imei));

				String mac = ScreenUtils.getMacAddress();
				url.append("&dim=").append(Md5Utils.md5Lower(mac));

				// do
				url.append("&do=").append("0");

				// Every parameter starts with &, so statsUrl must already carry a query part for
				// the result to be well formed.
				final String sendUrl = url.toString();
				CacheRequestHelper.getAsync(new HttpRequestBuilder().url(sendUrl).withDefaults().build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
