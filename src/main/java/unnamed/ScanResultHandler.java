/*
 * Handles result and status messages on the looper of the thread that created it. When a listener
 * is registered on the view, each message is forwarded to it. The view background is switched to
 * black on errors and back to transparent on request.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;
import com.qihoo360.barcode.libs.BarcodeInfo;

public class ScanResultHandler extends Handler {
	final BarcodeScanView view;

	public ScanResultHandler(BarcodeScanView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
        	case 3:
        		// barcode decoded
                if (null != BarcodeScanView.getBarcodeDecodedListener(view)) {
                	BarcodeScanView.getBarcodeDecodedListener(view).onBarcodeDecoded(view, (BarcodeInfo) msg.obj);
                }
                break;
	        case 14:
	        	// camera ready
                BarcodeScanView.applySavedState(view, BarcodeScanView.getSavedState(view));
	            if (null != BarcodeScanView.getScanCompleteListener(view)) {
	                BarcodeScanView.getScanCompleteListener(view).onScanComplete(view);
	            }
	            break;
        	case 15:
        		if (null != BarcodeScanView.getViewReadyListener(view)) {
        			BarcodeScanView.getViewReadyListener(view).onViewReady(view);
        		}
        		break;
        	case 18:
        		// scan error
        		view.setBackgroundColor(Color.BLACK);
        		Log.d("BarcodeScanView", "MSG_SCAN_ERROR setBackgroundColor(Color.BLACK)");
        		if (null != BarcodeScanView.getScanErrorListener(view)) {
        			// msg.arg1 holds the error code passed to the listener.
        			BarcodeScanView.getScanErrorListener(view).onScanError(view, msg.arg1);
                }
                break;
        	case 19:
        		// Undoes the black background that message 18 sets.
        		view.setBackgroundColor(Color.TRANSPARENT);
        		break;
        	default:
        		break;
        }
    }
}
