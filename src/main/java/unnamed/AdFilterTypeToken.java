/*
 * Gson type token that lets stored JSON be parsed into CloudAdFilterModel.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.CloudAdFilterModel;

final class AdFilterTypeToken extends TypeToken<CloudAdFilterModel> {
}
