package unnamed;

import android.content.Context;

import com.qihoo360.barcode.libs.BarcodeDecoder;

/**
 * Holds a decoder of the barcode library. init names the class loader the library's decoder is loaded
 * with (the library needs no context here); a holder made with no decoder loads a new one through it.
 */
public class BarcodeDecoderHolder {
    private static ClassLoader classLoader;

    private final BarcodeDecoder decoder;

    public static void init(Context ctx, ClassLoader loader) {
        classLoader = loader;
    }

    public BarcodeDecoderHolder(BarcodeDecoder decoder) {
        this.decoder = decoder != null ? decoder : load();
    }

    private static BarcodeDecoder load() {
        try {
            ClassLoader loader = classLoader != null ? classLoader : BarcodeDecoderHolder.class.getClassLoader();
            return (BarcodeDecoder) Class.forName(BarcodeDecoder.class.getName(), true, loader)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("barcode decoder not loaded", e);
        }
    }

    public BarcodeDecoder getDecoder() {
        return decoder;
    }
}
