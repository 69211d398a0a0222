/*
 * Handles the reply to the operation-model request made when the back button has nowhere to go. On
 * success it opens the model's intent and click URL through ShareUtils and records a click
 * statistic. A null model or a failure does nothing.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.BottomBarOperationModel;

class BottomBarOperationCallback extends JsonResponseHandler<BottomBarOperationModel.OperationModel> {
    final BottomBarManager manager;

    BottomBarOperationCallback(BottomBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String id, BottomBarOperationModel.OperationModel model) {
        if (model != null) {
            ShareUtils.openIntentUrl(AppContext.context, model.getIntent(), model.getClkUrl(), true, false);
            StatisticsUtil.trackEvent(AppContext.context, "bottombar_operation_click");
        }
    }

    @Override
    public void onFailure(String data, String error) {

    }
}
