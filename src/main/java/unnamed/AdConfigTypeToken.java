/*
 * Gson type token that lets stored JSON be parsed into CloudAdConfigModel.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.CloudAdConfigModel;

final class AdConfigTypeToken extends TypeToken<CloudAdConfigModel> {
}
