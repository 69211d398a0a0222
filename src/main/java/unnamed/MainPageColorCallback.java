/*
 * Stores the fetched main-page color model, selects its currently valid data, and forwards that
 * data to the wrapped handler with a null uri.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.MainPageColorModel;

/**
 * 按时间配置的主页皮肤更新回调
 */
public final class MainPageColorCallback extends JsonResponseHandler<MainPageColorModel>{
	final JsonResponseHandler callback;
	
	public MainPageColorCallback(JsonResponseHandler callback){
		this.callback = callback;
	}
	@Override
	public void onSuccess(String uri, MainPageColorModel result) {
		MainPageColorModel.setInstance(result);
		MainPageColorModel.setCurrentData(MainPageColorModel.getInstance(), MainPageColorModel.getValidData(result));
		// When the stored instance is null, the failure path runs instead, keeping the original
		// uri and a message.
		if(MainPageColorModel.getInstance() != null){
			callback.notifySuccess(null, MainPageColorModel.getCurrentData(MainPageColorModel.getInstance()));
		}else{
			onFailure(uri, "no right time model found!");
		}
    }

	@Override
	public void onFailure(String uri, String message) {
		callback.notifyFailure(uri, message);
	}
}
