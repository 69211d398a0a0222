/*
 * Single-method callback interface that receives the scan view once it is ready.
 */
package unnamed;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;

public interface ViewReadyListener {
	
	void onViewReady(BarcodeScanView cameraScanView);

}
