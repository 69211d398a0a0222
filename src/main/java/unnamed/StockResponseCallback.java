/*
 * Wraps the caller's stock callback. A valid result becomes StockHelper's latest template and is
 * persisted, and then the response is forwarded unchanged.
 */
package unnamed;

import android.content.Context;

class StockResponseCallback implements ResponseCallback<StockTemplate> {
    final StockHelper owner;
    final Context context;
    final ResponseCallback<StockTemplate> callback;

    StockResponseCallback(StockHelper owner, Context context, ResponseCallback<StockTemplate> callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseRequest3 request, StockTemplate result, int error_code) {
        if (result != null && result.isValid()) {
            this.owner.latestTemplateStock = result;
            this.owner.saveTemplateStock(this.context, this.owner.latestTemplateStock);
        }

        // The caller receives every response, including null or invalid results, after any valid
        // result has been stored.
        if (this.callback != null) {
            this.callback.onResponse(request, result, error_code);
        }

    }
}
