package unnamed;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.newssdkad.model.cloud.CloudConfigModel;

/**
 * Carries the CloudConfigModel type used by getConfigModel.
 */
final class CloudConfigTypeToken extends TypeToken<CloudConfigModel> {
}
