package unnamed;

import android.content.Context;

import com.qihoo360.barcode.libs.BarcodeDecoder;

/**
 * Holds a decoder of the barcode library; a holder made with no decoder makes a new one.
 */
public class BarcodeDecoderHolder {
    private final BarcodeDecoder decoder;

    /** The library is part of the program here, so there is no class loader to load it through. */
    public static void init(Context ctx, ClassLoader loader) {
    }

    public BarcodeDecoderHolder(BarcodeDecoder decoder) {
        this.decoder = decoder != null ? decoder : new BarcodeDecoder();
    }

    public BarcodeDecoder getDecoder() {
        return decoder;
    }
}
