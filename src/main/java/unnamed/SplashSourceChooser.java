package unnamed;

import android.content.Context;
import com.qihoo360.newssdkad.model.cloud.CloudSplashModel;

import com.qihoo360.newssdkad.splash.model.TorchSplashModel;

/** Picks the splash source to show: the first enabled source, by priority, whose ad has arrived. */
public class SplashSourceChooser {

    public static int chooseSplashSource(Context context) {
        SplashAdManager manager = SplashAdManager.getInstance();
        for (CloudSplashModel model : SplashModelRegistry.getModels()) {
            if (model == null || model.getEnable() != 1) {
                continue;
            }
            if ("torch".equalsIgnoreCase(model.getSrc()) && TorchSplashModel.isValid(manager.getTorchModel())) {
                return SplashAdManager.TYPE_TORCH;
            }
            if ("self".equalsIgnoreCase(model.getSrc()) && manager.getSelfModel() != null) {
                return SplashAdManager.TYPE_SELF;
            }
        }
        return SplashAdManager.TYPE_NONE;
    }
}
