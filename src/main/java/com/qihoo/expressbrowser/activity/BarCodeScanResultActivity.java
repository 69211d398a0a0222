package com.qihoo.expressbrowser.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.barcodescanner.UnfoldableView;

import unnamed.BaseActivity2;
import unnamed.CacheRequestHelper;
import unnamed.HttpRequestBuilder;
import unnamed.LoadingDotsHandler;
import unnamed.OpenSearchUrlTask;
import unnamed.ProductInfoCallback;
import unnamed.ScanResultBackListener;
import unnamed.ScanResultCloseClickListener;
import unnamed.ThreadPoolManager;

/**
 * The result of a scanned product code (one-D): it asks the product server about the code, shows a
 * loading line with moving dots meanwhile, then unfolds the product's name, specification, origin and
 * price (ProductInfoCallback), or a tap-to-retry error. Search looks the code up in the browser.
 */
public class BarCodeScanResultActivity extends BaseActivity2 implements View.OnClickListener {
    public static final String EXTRA_BARCODE = "com.qihoo.expressbrowser.activity.BarCodeScanResultActivity.barcode";
    static final String PRODUCT_URL = "http://scan.example/product?barcode=";

    private String scanContent;
    private TextView statusView;
    private TextView dotsView;
    private View progressView;
    private UnfoldableView infoView;
    private TextView barcodeView;
    private TextView nameView;
    private TextView content1View;
    private TextView content2View;
    private TextView priceView;
    private LoadingDotsHandler dotsHandler;

    public static String getScanContent(BarCodeScanResultActivity activity) {
        return activity.scanContent;
    }

    public static TextView getStatusView(BarCodeScanResultActivity activity) {
        return activity.statusView;
    }

    public static TextView getDotsView(BarCodeScanResultActivity activity) {
        return activity.dotsView;
    }

    public static LoadingDotsHandler getDotsHandler(BarCodeScanResultActivity activity) {
        return activity.dotsHandler;
    }

    public static TextView getBarcodeView(BarCodeScanResultActivity activity) {
        return activity.barcodeView;
    }

    public static TextView getNameView(BarCodeScanResultActivity activity) {
        return activity.nameView;
    }

    public static TextView getContent1View(BarCodeScanResultActivity activity) {
        return activity.content1View;
    }

    public static TextView getContent2View(BarCodeScanResultActivity activity) {
        return activity.content2View;
    }

    public static TextView getPriceView(BarCodeScanResultActivity activity) {
        return activity.priceView;
    }

    /** The answer came: the loading line goes and the product panel unfolds. */
    public static void hideProgress(BarCodeScanResultActivity activity) {
        activity.dotsHandler.removeMessages(0);
        activity.progressView.setVisibility(View.GONE);
        activity.infoView.unfold();
    }

    /** Leaves the retry prompt: the status line is no longer tappable. */
    public static void clearRetryState(BarCodeScanResultActivity activity) {
        activity.statusView.setOnClickListener(null);
        activity.statusView.setClickable(false);
    }

    /** Asks the product server about the code, with the loading dots running until it answers. */
    public static void loadProductInfo(BarCodeScanResultActivity activity, String barcode) {
        activity.progressView.setVisibility(View.VISIBLE);
        activity.dotsHandler.removeMessages(0);
        activity.dotsHandler.sendEmptyMessage(0);
        CacheRequestHelper.getAsync(new HttpRequestBuilder().url(PRODUCT_URL + Uri.encode(barcode)).get()
                .callback(new ProductInfoCallback(activity, barcode).onMainThread()).build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scan_result);
        findViewById(R.id.barcode_result_back).setOnClickListener(new ScanResultBackListener(this));
        findViewById(R.id.barcode_result_about).setOnClickListener(new ScanResultCloseClickListener(this));
        findViewById(R.id.barcode_result_search).setOnClickListener(this);
        statusView = (TextView) findViewById(R.id.barcode_result_status);
        dotsView = (TextView) findViewById(R.id.barcode_result_dots);
        progressView = findViewById(R.id.barcode_result_progress);
        infoView = (UnfoldableView) findViewById(R.id.barcode_result_info);
        barcodeView = (TextView) findViewById(R.id.barcode_result_code);
        nameView = (TextView) findViewById(R.id.barcode_result_name);
        content1View = (TextView) findViewById(R.id.barcode_result_content1);
        content2View = (TextView) findViewById(R.id.barcode_result_content2);
        priceView = (TextView) findViewById(R.id.barcode_result_price);
        dotsHandler = new LoadingDotsHandler(this);
        scanContent = getIntent().getStringExtra(EXTRA_BARCODE);
        barcodeView.setText(String.format(getString(R.string.barcode), scanContent));
        loadProductInfo(this, scanContent);
    }

    /** Search: the scanner is done (RESULT_OK), the browser searches the code. */
    @Override
    public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
        ThreadPoolManager.getInstance().postMain(new OpenSearchUrlTask(this));
    }

    @Override
    protected void onDestroy() {
        dotsHandler.removeMessages(0);
        super.onDestroy();
    }
}
