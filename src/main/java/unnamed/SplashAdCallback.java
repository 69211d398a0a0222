/*
 * Stores the fetched splash ad model and picks a usable icon from its data as the current icon.
 * That icon is forwarded to the wrapped handler, or failure is reported when none is usable.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.SplashAdModel;

/**
 * splash广告配置信息回调
 */
public final class SplashAdCallback extends JsonResponseHandler<SplashAdModel> {
	final JsonResponseHandler callback;
	
	public SplashAdCallback(JsonResponseHandler callback){
		this.callback = callback;
	}
	@Override
	public void onSuccess(String uri, SplashAdModel result) {
		SplashAdModel.setInstance(result);
		// The chosen icon is saved on the stored instance, so later readers of getCurrentIcon see
		// the same choice.
		SplashAdModel.setCurrentIcon(SplashAdModel.getInstance(), SplashAdModel.getValidIcon(SplashAdModel.getData(SplashAdModel.getInstance())));
		if(SplashAdModel.getCurrentIcon(SplashAdModel.getInstance()) != null){
			//如果取到了一条可用数据回调通知
			callback.notifySuccess(uri, SplashAdModel.getCurrentIcon(SplashAdModel.getInstance()));
		}else{
			onFailure(uri, "no available model data!");
		}
	}

	@Override
	public void onFailure(String uri, String message) {
		callback.notifyFailure(uri, message);
	}
}
