package com.qihoo.expressbrowser.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;
import com.qihoo.expressbrowser.barcodescanner.DefaultScanCursorView;
import com.qihoo360.barcode.libs.BarcodeInfo;

import unnamed.BarcodeDecodedListener;
import unnamed.BaseActivity2;
import unnamed.CursorMode;
import unnamed.ScanCompleteListener;
import unnamed.ScanErrorListener;
import unnamed.ViewReadyListener;

/**
 * The barcode scanner screen, opened by the home search bar's scan icon and by a qihoobrowser: link with
 * jump_action=barcode. Once the camera permission is granted, the camera preview (BarcodeScanView) runs
 * under the scan cursor; the QR / product code switches set the cursor's shape and what is decoded. A
 * decoded code opens its result screen: a contact card the card screen, a product code (one-D) the
 * product screen, anything else the text screen. A result screen that goes on to the browser (RESULT_OK)
 * closes the scanner too; back from it scans again (the camera reopens on resume).
 */
public class BarcodeScanActivity extends BaseActivity2 implements BarcodeDecodedListener, ScanCompleteListener,
        ScanErrorListener, ViewReadyListener, View.OnClickListener {
    private BarcodeScanView scanView;
    private DefaultScanCursorView cursorView;
    private boolean cameraPermissionAsked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scan);
        scanView = (BarcodeScanView) findViewById(R.id.barcode_scan_view);
        cursorView = (DefaultScanCursorView) findViewById(R.id.barcode_scan_cursor);
        scanView.setScanCursor(cursorView);
        scanView.setBarcodeDecodedListener(this);
        scanView.setScanCompleteListener(this);
        scanView.setScanErrorListener(this);
        scanView.setViewReadyListener(this);
        findViewById(R.id.barcode_scan_back).setOnClickListener(this);
        findViewById(R.id.barcode_mode_qr).setOnClickListener(this);
        findViewById(R.id.barcode_mode_product).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanView.startScan();
        } else if (!cameraPermissionAsked) {
            cameraPermissionAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    /** Granted: the scan starts as the screen resumes. Refused: there is nothing to scan with, the screen closes. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        scanView.stopScan();
        cursorView.stopAnimation();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        scanView.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.barcode_scan_back) {
            finish();
        } else if (id == R.id.barcode_mode_qr) {
            scanView.setCursorMode(CursorMode.SQUARE);
        } else if (id == R.id.barcode_mode_product) {
            scanView.setCursorMode(CursorMode.RECTANGULAR);
        }
    }

    /** The preview surface is there: the cursor shows over it. */
    @Override
    public void onViewReady(BarcodeScanView view) {
        cursorView.setVisibility(View.VISIBLE);
    }

    /** The camera is ready: the scan line sweeps. */
    @Override
    public void onScanComplete(BarcodeScanView view) {
        cursorView.startAnimation();
    }

    /** No camera: the view has gone black, the scan line stops. */
    @Override
    public void onScanError(BarcodeScanView view, int error) {
        cursorView.stopAnimation();
    }

    @Override
    public void onBarcodeDecoded(BarcodeScanView view, BarcodeInfo barcodeInfo) {
        Intent intent;
        if (barcodeInfo.isAbr()) {
            intent = new Intent(this, VcardScanResultActivity.class)
                    .putExtra("com.qihoo.expressbrowser.activity.VcardScanResultActivity.barcodeinfo", barcodeInfo);
        } else if (barcodeInfo.isOneD()) {
            intent = new Intent(this, BarCodeScanResultActivity.class)
                    .putExtra(BarCodeScanResultActivity.EXTRA_BARCODE, barcodeInfo.getResult());
        } else {
            intent = new Intent(this, TextScanResultActivity.class)
                    .putExtra("com.qihoo.expressbrowser.activity.TextScanResultActivity.text", barcodeInfo.getResult());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
