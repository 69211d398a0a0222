/*
 * Callback interface that receives the scan view and an error code.
 */
package unnamed;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;

public interface ScanErrorListener {
	
	void onScanError(BarcodeScanView cameraScanView, int error);

}
