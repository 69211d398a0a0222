/*
 * Gson type token giving loadSuggestAppList the SuggestAppList type to deserialize into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.SuggestAppList;

final class SuggestAppListTypeToken extends TypeToken<SuggestAppList> {
  SuggestAppListTypeToken() {
  }
}
