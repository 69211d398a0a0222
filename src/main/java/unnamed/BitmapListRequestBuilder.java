/*
 * Binds the request builder to lists of string keys and bitmap results.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.List;

public abstract class BitmapListRequestBuilder extends RequestBuilder2<BitmapListRequestBuilder, List<String>, List<Bitmap>> {

}
