/*
 * Chooses a menu entry from the stored MenuActiveViewModel rather than from the list passed in.
 * The first entry whose time range includes now is used and reported to the wrapped handler. When
 * no entry matches, failure is reported with the uri.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.MenuActiveViewModel;

import java.util.List;

public final class MenuActiveDataListCallback extends JsonResponseHandler<List<MenuActiveViewModel.ModelData>> {
	final JsonResponseHandler callback;
	
	public MenuActiveDataListCallback(JsonResponseHandler callback){
		this.callback = callback;
	}

	@Override
	public void onSuccess(String uri, List<MenuActiveViewModel.ModelData> result) {
        // Clearing the current data first means a choice from an earlier call cannot survive when
        // no entry matches now.
        MenuActiveViewModel.setCurrentData(MenuActiveViewModel.getInstance(), null);
        for(MenuActiveViewModel.ModelData data : MenuActiveViewModel.getData(MenuActiveViewModel.getInstance())){
        	if(data.isInTimeRange()){
        		MenuActiveViewModel.setCurrentData(MenuActiveViewModel.getInstance(), data);
        		break;
        	}
        }
        if(MenuActiveViewModel.getCurrentData(MenuActiveViewModel.getInstance()) == null){
        	onFailure(uri, "no right time data!");
        }else{
        	callback.notifySuccess(uri, MenuActiveViewModel.getCurrentData(MenuActiveViewModel.getInstance()));
        }
    }

	@Override
	public void onFailure(String uri, String message) {
		callback.notifyFailure(uri, message);
	}
}
