/*
 * Single-method callback interface that receives the finished scan view.
 */
package unnamed;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;

public interface ScanCompleteListener {

	void onScanComplete(BarcodeScanView cameraScanView);

}
