/*
 * Passes a fetched search icon list, or a failure, straight to the wrapped handler with the same
 * uri. Nothing is stored or filtered.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.SearchIconModel;

import java.util.List;

public final class SearchIconListCallback extends JsonResponseHandler<List<SearchIconModel>> {
	final JsonResponseHandler callback;
	
	public SearchIconListCallback(JsonResponseHandler callback){
		this.callback = callback;
	}

	@Override
	public void onSuccess(String uri, List<SearchIconModel> result) {
		callback.notifySuccess(uri, result);
	}

	@Override
	public void onFailure(String uri, String message) {
		callback.notifyFailure(uri, message);
	}
}
