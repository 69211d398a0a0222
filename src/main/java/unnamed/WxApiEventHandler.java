/*
 * Receives WeChat SDK callbacks for the hosting WXEntryActivity and turns share results into a JS
 * callback, a recorded result, a toast and a ShareDelegate call. Requests are only logged, and
 * each response ends by finishing the activity, whatever its code.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

// implements the {@link IWXAPIEventHandler} interface
public class WxApiEventHandler implements IWXAPIEventHandler {
	final WXEntryActivity activity;
	
	public WxApiEventHandler(WXEntryActivity activity) {
		this.activity = activity;
	}
	
	public void onReq(BaseReq baseReq) {
		AppLogger.info("WXEntryActivity", "onReq");
	}

	public void onResp(BaseResp baseResp) {
		AppLogger.info("WXEntryActivity", "onResp>>>>>>" + baseResp.getType() + "  " + baseResp.errCode + "  " + baseResp.errStr);
		// errCode 0 is success. A response of type 1 is a SendAuth reply and is only logged, while
		// any other type counts as a completed share.
		switch (baseResp.errCode) {
		case 0:
			AppLogger.verbose("WXEntryActivity", "resp type : " + baseResp.getType());
			if (baseResp.getType() == 1) {
				SendAuth.Resp sendAuth = (SendAuth.Resp) baseResp;

				final String state = sendAuth.state;
				if (!TextUtils.isEmpty(state) && state.equals("browser_to_get_wx_info")) {
					AppLogger.verbose("WXEntryActivity", "code received");
				}
			} else {
				ShareUtil.invokeJsCallback(ShareResultCode.CODE_SUCCESS);
				ShareUtil.recordShareResult(ShareResultCode.CODE_SUCCESS, "WeChat");
				ToastManager.getInstance().showToast(activity, "分享成功");
				ShareDelegate.onShareSuccess();
			}
			break;
		// These failure codes all map to CODE_ERROR, and the raw errCode goes to ShareDelegate;
		// codes not listed here skip reporting and only reach finish.
		case -5:
		case -4:
		case -3:
		case -1:
			ShareUtil.invokeJsCallback(ShareResultCode.CODE_ERROR);
			ToastManager.getInstance().showToast(activity, "分享失败");
			ShareUtil.recordShareResult(ShareResultCode.CODE_ERROR, "WeChat");
			ShareDelegate.onShareFail(baseResp.errCode);
			break;
		case -2:
			// 只有不是授权请求的取消，才统计
			if (baseResp.getType() != 1) {
				ShareUtil.invokeJsCallback(ShareResultCode.CODE_CANCEL);
				ShareUtil.recordShareResult(ShareResultCode.CODE_CANCEL, "WeChat");
				ToastManager.getInstance().showToast(activity, "分享取消");
			}
			break;
		}
		// Runs after each branch, unlisted codes included, so the activity closes once a response
		// is handled.
		activity.finish();
	}
	
}
