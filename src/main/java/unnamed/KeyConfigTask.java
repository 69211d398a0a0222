/*
 * Snapshots an AppConfig's key, channel, name, package and version fields into one JSON object. It
 * stores that object under KEY_CONFIG in the ConfigStore for the app key.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 一次保存全部配置信息
 */
final class KeyConfigTask extends BaseTask {

    final AppConfig config;

    KeyConfigTask(boolean sendAppId, AppConfig appConfig) {
        super(sendAppId);
        this.config = appConfig;
    }

    @Override
    public void runTask() {
        try {
            JSONObject obj = new JSONObject();
            String key = config.getAppKey();
            obj.put("K", key);
            obj.put("C", config.getChannel());
            obj.put("N", config.getAppName());
            obj.put("P", config.getPackageName());
            obj.put("VN", config.getVersionName());
            obj.put("VC", config.getVersionCode());

            //自定义公共属性
            if (config.getBasicMore() != null) {
                // Each effect flag is written only alongside its content, so a null content object
                // leaves both keys out.
                obj.put("BASIC_MORE", config.getBasicMore());
                obj.put("BASIC_EFFECT_ALL", config.isBasicEffectAll());
            }
            if (config.getBasicExtMore() != null) {
                obj.put("BASIC_EXT_MORE", config.getBasicExtMore());
                obj.put("BASIC_EXT_EFFECT_ALL", config.isBasicExtEffectAll());
            }
            // The store is looked up by app key, so each key keeps its own snapshot; put is the
            // last step, so an earlier exception saves nothing.
            ConfigStore configStore = ConfigStore.getInstance(key);
            configStore.put("KEY_CONFIG", obj);
        } catch (Throwable e) {

        }
    }
}
