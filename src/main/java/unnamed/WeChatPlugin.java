/*
 * Plugin for WeChat sign-in. init creates the SDK API with the configured app id and registers
 * that id. onAuthResponse turns an auth response into a success map, an error or a cancel event on
 * the callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WeChatPlugin extends Plugin {

	private IWXAPI api;
	private String scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
	private EventSink callback;
	private IWXAPIEventHandler eventHandler = new WeChatEventHandler(this);

	public WeChatPlugin() {
	}

	@Override
	public void init(Context context, CacheValue config) {
		super.init(context, config);
		// The config must be an AuthConfig, or this cast throws.
		AuthConfig authConfig = (AuthConfig) config;
		this.api = WXAPIFactory.createWXAPI(context.getApplicationContext(),
				authConfig.appId);
		this.api.registerApp(authConfig.appId);
	}

	protected void onAuthResponse(SendAuth.Resp resp) {
		// callback is used without a null check, so it must be set when a response arrives;
		// release sets it to null.
		if (resp.errCode == 0) {
			HashMap<String, String> result = new HashMap<>();
			result.put("code", resp.code);
			result.put("country", resp.country);
			result.put("lang", resp.lang);
			result.put("state", resp.state);
			result.put("url", resp.url);
			// On success the event carries the response's code, country, lang, state and url under
			// those keys.
			this.callback.onEventMap("weixin", 1, result);
		} else if (resp.errCode != -2 && resp.errCode != -4) {
			CharSequence message = TextUtils.concat(
					new CharSequence[] { "weixin authorize error (",
							String.valueOf(resp.errCode), "):", resp.errStr });
			// Example: errCode -1 with errStr "x" gives the message "weixin authorize error
			// (-1):x".
			AuthException error = new AuthException(30001, resp.errCode,
					message.toString());
			this.callback.onEventData("weixin", 3, error);
		} else {
			// user cancelled or denied the request
			this.callback.onEventCount("weixin", 2);
		}

	}

	@Override
	public void release() {
		this.callback = null;
	}

	public IWXAPI getApi() {
		return this.api;
	}

	public IWXAPIEventHandler getEventHandler() {
		return this.eventHandler;
	}
}
