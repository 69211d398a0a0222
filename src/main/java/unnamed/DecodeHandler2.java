/*
 * Decodes camera preview frames on the supplied looper. A success is sent to the view's result
 * handler; otherwise the camera scanner is asked for another frame, so decoding repeats until a
 * code is found. The same handler also switches the decoder type on request.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;
import com.qihoo360.barcode.libs.BarcodeInfo;
import com.qihoo360.barcode.libs.IBarcodeInfo;

public class DecodeHandler2 extends Handler {
	final BarcodeScanView view;

	public DecodeHandler2(BarcodeScanView view, Looper looper) {
		super(looper);
		this.view = view;
		// The holder class is initialised with the view's context and this class's loader before
		// the holder is built; decoding starts with type 2.
		BarcodeDecoderHolder.init(view.getContext(), this.getClass().getClassLoader());
        decoder = new BarcodeDecoderHolder(null);
        decoder.getDecoder().setType(2);
	}
	
	private BarcodeDecoderHolder decoder;
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// decode a preview frame
			final byte[] data = (byte[]) msg.obj;
			BarcodeInfo barcodeInfo = null;
			final Rect rect = (Rect) msg.getData().get("croppedArea");
			Log.d("BarcodeScanView", "camera: w=" + msg.arg1 + ", h=" + msg.arg2 + " --> capture: w=" + rect.width() + ", h=" + rect.height() + ", preview=" + rect.toString());
			Camera.Size sz = BarcodeScanView.getCameraScanner(view).getPreviewSize();
			IBarcodeInfo decoded = null;
			try {
				// Decodes only the cropped area, using the scanner's current preview size rather
				// than arg1 and arg2; any exception is logged and counts as no result.
				decoded = decoder.getDecoder().decode(data, sz.width, sz.height, rect);
				if (null != decoded) {
					barcodeInfo = new BarcodeInfo(decoded);
				}
			} catch (Exception e) {
				e.printStackTrace();
        		Log.i("ScanDebug", "a",e);
			}
			if (null != barcodeInfo) {
				Log.i("ScanDebug", "decode ok");
				BarcodeScanView.getResultHandler(view).obtainMessage(3, barcodeInfo).sendToTarget();
				// After a success, queued frames are dropped and no new frame is requested, so the
				// decode loop ends here.
				removeMessages(4);
			} else {
				BarcodeScanView.getCameraScanner(view).requestPreviewFrame();
			}
			break;
		case 10:
			// change decode type
			decoder.getDecoder().setType((Integer)msg.obj);
        	break;
		default:
			break;
		}
	}
}
