/*
 * Stores the "adspace" section of a cloud configuration payload and then refreshes what depends on
 * it. After a usable section is saved, handleConfig reloads the space list and reinitializes the
 * downloader. It then copies the default and splice IDs of the type-1 "torch" space into the
 * splash space settings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.newssdkad.model.cloud.SpaceCloudModel;

import org.json.JSONObject;

public class AdSpaceHandler implements CloudConfigItem2 {
    private static String TAG = AdSpaceHandler.class.getSimpleName();

    @Override
    public String getName() {
        return "adspace";
    }

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigLoader.getCloudIndex(context, "adspace");

    }

    @Override
    public void handleConfig(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null)
            return;
        String info = "";
        int index = 0;
        try {
            JSONObject obj = jsonObject.getJSONObject("info");
            info = obj.toString();
            index = jsonObject.getInt("index");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError(TAG, "index: " + index + " ; info: " + info);

        // The reload, the reinitialization and the splash ID copy run only after a section with
        // index 1 or more has been saved; a rejected payload leaves all of them untouched.
        if (!TextUtils.isEmpty(info) && index >= 1) {
            CloudConfigLoader.saveCloudData(context, "adspace", info);
            CloudConfigLoader.saveCloudIndex(context, "adspace", index);

            // 重新加载最新的space
            TorchChannel.getInstance().loadSpaces(true);
            // 重新初始化torch
            TorchDownloader.initTorch(context);
            SpaceCloudModel.SceneSpaceId sceneSpaceId = TorchChannel.getInstance().getSpaceId
                    ("torch", 1);
            // If no type-1 space is found, the previously stored splash IDs are kept.
            if (sceneSpaceId != null) {
                CloudConfigLoader.setSplashSpaceIdDef(context, sceneSpaceId.getDef());
                CloudConfigLoader.setSplashSpaceIdSplice(context, sceneSpaceId.getSplice());
            }
        }
    }
}
