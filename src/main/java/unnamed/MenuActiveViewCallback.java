/*
 * Stores the fetched menu model and forwards its data list to the wrapped handler. A null list
 * fails instead, and both the success and failure paths pass a null uri.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.MenuActiveViewModel;

public final class MenuActiveViewCallback extends JsonResponseHandler<MenuActiveViewModel> {
	final JsonResponseHandler callback;
	
	public MenuActiveViewCallback(JsonResponseHandler callback){
		this.callback = callback;
	}
	@Override
	public void onSuccess(String uri, MenuActiveViewModel result) {
		MenuActiveViewModel.setInstance(result);
		if(MenuActiveViewModel.getData(MenuActiveViewModel.getInstance()) == null){
			onFailure(uri, "data is null");
		}else{
			callback.notifySuccess(null, MenuActiveViewModel.getData(MenuActiveViewModel.getInstance()));
		}
	}

	@Override
	public void onFailure(String uri, String message) {
		callback.notifyFailure(null, message);
	}
}
