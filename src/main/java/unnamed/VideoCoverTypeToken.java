/*
 * Gson type token that lets stored JSON be parsed into CloudVideoCoverConfigModel.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.CloudVideoCoverConfigModel;

final class VideoCoverTypeToken extends TypeToken<CloudVideoCoverConfigModel> {
}
