/*
 * Passes each camera preview frame to the view's decode handler as message 4, with the view's
 * cropped area stored in a bundle under croppedArea, where DecodeHandler2 reads it.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;

public class ScanPreviewCallback implements Camera.PreviewCallback {
	final BarcodeScanView view;

	public ScanPreviewCallback(BarcodeScanView view) {
		this.view = view;
	}
	@Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Log.d("BarcodeScanView","onPreviewFrame");
        // keep only the latest frame queued for decoding
        if (BarcodeScanView.getDecodeHandler(view).hasMessages(4)) {
            BarcodeScanView.getDecodeHandler(view).removeMessages(4);
        }
        // The frame becomes msg.obj; arg1 and arg2 stay 0, and those are the values DecodeHandler2
        // logs as camera width and height.
        Message message = BarcodeScanView.getDecodeHandler(view).obtainMessage(4, data);
        Bundle bundle = new Bundle();
        bundle.putParcelable("croppedArea", BarcodeScanView.getCroppedArea(view));
        message.setData(bundle);
        message.sendToTarget();
    }
}
