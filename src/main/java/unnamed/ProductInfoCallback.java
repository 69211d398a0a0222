/*
 * Fills the barcode result screen from a product lookup reply. On failure it shows a retry prompt,
 * one second later when offline and at once when online. The prompt stops the loading dots and
 * makes the status view restart the lookup for the same keyword when clicked.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.qihoo.expressbrowser.activity.BarCodeScanResultActivity;

import org.json.JSONObject;

public class ProductInfoCallback extends JsonResponseHandler<JSONObject> {
    final BarCodeScanResultActivity activity;
    final String keyword;

    public ProductInfoCallback(BarCodeScanResultActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    public void onSuccess(String url, JSONObject data) {
        try {
            String name;
            String content1;
            String content2;
            String price;
            // Progress is hidden before parsing, so a later parse error leaves the spinner gone
            // and the fields unfilled.
            BarCodeScanResultActivity.hideProgress(activity);
            // Each field is null when absent. A present value that is not a String throws
            // ClassCastException, which the catch below prints; then none of the views are set.
            if (data.has("name")) {
                name = (String) data.get("name");
            } else {
                name = null;
            }
            if (data.has("content1")) {
                content1 = (String) data.get("content1");
            } else {
                content1 = null;
            }
            if (data.has("content2")) {
                content2 = (String) data.get("content2");
            } else {
                content2 = null;
            }
            if (data.has("price")) {
                price = (String) data.get("price");
            } else {
                price = null;
            }
            BarCodeScanResultActivity.getBarcodeView(activity).setText(String.format(activity.getString(R.string.barcode), new Object[]{this.keyword}));
            // A null or empty field shows the unknown-name text; for example, a reply holding only
            // name and price shows that text for both contents.
            String invalid = activity.getString(R.string.unknown_name);
            BarCodeScanResultActivity.getNameView(activity).setText(String.format(activity.getString(R.string.barcode_name), new Object[]{TextUtils.isEmpty(name) ? invalid : name}));
            BarCodeScanResultActivity.getContent1View(activity).setText(String.format(activity.getString(R.string.barcode_content1), new Object[]{TextUtils.isEmpty(content1) ? invalid : content1}));
            BarCodeScanResultActivity.getContent2View(activity).setText(String.format(activity.getString(R.string.barcode_content2), new Object[]{TextUtils.isEmpty(content2) ? invalid : content2}));
            BarCodeScanResultActivity.getPriceView(activity).setText(String.format(activity.getString(R.string.barcode_price), new Object[]{TextUtils.isEmpty(price) ? invalid : price}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFailure(String url, String error) {
        // Both branches end in showRetry. Offline, the call is delayed 1000 ms on a new Handler
        // bound to the calling thread's looper.
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            new Handler().postDelayed(new RetryLoadTask(this), 1000);
        } else {
            showRetry(this.keyword);
        }
    }

    /**
     * The argument is the keyword, which the click listener hands back to loadProductInfo.
     * Removing message 0 stops the dots handler from reposting itself.
     */
    void showRetry(String url) {
        BarCodeScanResultActivity.getStatusView(activity).setText(activity.getString(R.string.loading_network_error));
        BarCodeScanResultActivity.getStatusView(activity).setOnClickListener(new RetryClickListener(this, url));
        BarCodeScanResultActivity.getDotsView(activity).setText("");
        BarCodeScanResultActivity.getDotsHandler(activity).removeMessages(0);
    }
}
