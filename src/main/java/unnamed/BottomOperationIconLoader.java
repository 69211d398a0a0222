/*
 * Loads the icon named by a fetched operation model. On success it builds a GET request for the
 * model's image URL and passes it to CacheRequestHelper with a BottomOperationIconCallback, which
 * reaches the bar through this object's bottomBar. A null model or a failure does nothing.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.bottombar.BottomMenuBar;
import com.qihoo.expressbrowser.cloudconfig.items.BottomBarOperationModel;

public class BottomOperationIconLoader extends JsonResponseHandler<BottomBarOperationModel.OperationModel> {
    final BottomMenuBar bottomBar;

    public BottomOperationIconLoader(BottomMenuBar bottomBar) {
        super();
        this.bottomBar = bottomBar;
    }

    @Override
    public void onSuccess(String id, BottomBarOperationModel.OperationModel model) {
        if (model != null) {
            GetRequestBuilder requestBuilder = new GetRequestBuilder()
                    .setUrl(model.getImgUrl())
                    .setCallback(new BottomOperationIconCallback(this));
            CacheRequestHelper.loadBitmap(requestBuilder.build());
        }
    }

    @Override
    public void onFailure(String data, String error) {

    }
}
