/*
 * Activity that receives WeChat SDK intents. It passes each intent to the API of the plugin
 * registered as weixin, with itself as the callback, and forwards every request or response to the
 * plugin's event handler before finishing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WeChatEntryActivity extends Activity implements IWXAPIEventHandler {

	private WeChatPlugin weixinPlugin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.handleIntent(this.getIntent());
	}

	private void handleIntent(Intent intent) {
		this.weixinPlugin = (WeChatPlugin) ActivityResultRouter
				.getInstance(this.getApplicationContext()).findHandler("weixin");

		// Any failure in this call, including a null plugin or API, ends the activity, since onReq
		// and onResp will then never fire.
		try {
			this.weixinPlugin.getApi().handleIntent(intent, this);
		} catch (Throwable ignored) {
			this.finish();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the latest one.
		this.setIntent(intent);
		this.handleIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		// The plugin may be null when the lookup failed; the activity still finishes, here and in
		// onResp.
		if (this.weixinPlugin != null) {
			this.weixinPlugin.getEventHandler().onReq(req);
		}

		this.finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (this.weixinPlugin != null) {
			this.weixinPlugin.getEventHandler().onResp(resp);
		}

		this.finish();
	}
}
