/*
 * Callback interface that receives the scan view and its barcode information after a decode
 * succeeds.
 */
package unnamed;

import com.qihoo.expressbrowser.barcodescanner.BarcodeScanView;
import com.qihoo360.barcode.libs.BarcodeInfo;

public interface BarcodeDecodedListener {

	void onBarcodeDecoded(BarcodeScanView cameraScanView, BarcodeInfo barcodeInfo);

}
