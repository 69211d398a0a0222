/*
 * Stores the fetched URL bar ad config and forwards it only while the current time lies between
 * its start and end times. Outside that window, failure is reported instead.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.UrlBarAdConfigModel;

public final class UrlBarAdConfigCallback extends JsonResponseHandler<UrlBarAdConfigModel> {
	final JsonResponseHandler callback;
	
	public UrlBarAdConfigCallback(JsonResponseHandler callback){
		this.callback = callback;
	}

	@Override
	public void onSuccess(String uri, UrlBarAdConfigModel result) {
		UrlBarAdConfigModel.setInstance(result);
		// The instance stays stored even when this window check fails and failure is reported.
		if(DateKeyUtil.isInValidTime(UrlBarAdConfigModel.getStartTime(UrlBarAdConfigModel.getInstance()), UrlBarAdConfigModel.getEndTime(UrlBarAdConfigModel.getInstance()))){
			callback.notifySuccess(uri, result);
		}else{
			onFailure(null, "config is not in valid time!");
		}
	}

	@Override
	public void onFailure(String uri, String message) {
		callback.notifyFailure(uri, message);
	}
}
