/*
 * Stores fetched dialog data and forwards its data field. dataLoaded is set on both success and
 * failure, so it marks a finished load attempt, not a successful one.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.SpecialDialogData;

public final class SpecialDialogCallback extends JsonResponseHandler<SpecialDialogData> {
	final JsonResponseHandler callback;
	
	public SpecialDialogCallback(JsonResponseHandler callback){
		this.callback = callback;
	}

	@Override
	public void onSuccess(String uri, SpecialDialogData result) {
		SpecialDialogData.setInstance(result);
		SpecialDialogData.dataLoaded = true;
		callback.notifySuccess(uri, result.data);
	}

	@Override
	public void onFailure(String uri, String message) {
		SpecialDialogData.dataLoaded = true;
		callback.notifyFailure(uri, message);
	}
}
