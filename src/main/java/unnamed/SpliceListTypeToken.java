/*
 * Gson type token giving parseSpliceList the full SpliceList type to deserialize into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.splash.model.SpliceList;

final class SpliceListTypeToken extends TypeToken<SpliceList> {
  SpliceListTypeToken() {
  }
}
