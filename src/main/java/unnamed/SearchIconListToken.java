/*
 * Gson TypeToken subclass that captures List<SearchIconModel> as the type to deserialize; it also
 * keeps the model passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo.expressbrowser.cloudconfig.items.SearchIconModel;

import java.util.List;

public class SearchIconListToken extends TypeToken<List<SearchIconModel>> {
	final SearchIconModel iconModel;
	public SearchIconListToken(SearchIconModel model){
		this.iconModel = model;
	}
}
