/*
 * SDK settings exposed as static getters, each taking its value from the text after the last '#'
 * in a fixed key literal, so the value lives in the string itself rather than in any file or
 * resource. Three private readers parse that text as a String, an int or a Boolean. No getter
 * shares state, so each one returns the same result on every call.
 */
package unnamed;

import android.text.TextUtils;

public class DefinedParams {

    /**
     * 开放平台模式
     */
    public static final Boolean isOpenSdkMode() {
        return readBooleanParam("defined_open_sdk_mode#");
    }

    /**
     * 使用的新闻SDK_APP_ID, string类型
     */
    public static final String getAppId() {
        return readStringParam("defined_app_id#");
    }

    /**
     * 使用的新闻SDK_APP_KEY, string类型
     */
    public static final String getAppKey() {
        return readStringParam("defined_app_key#");
    }

    /**
     * 产品的密钥，string类型
     */
    public static final String getAppSecret() {
        return readStringParam("defined_app_secret#");
    }

    /**
     * 使用的产品名称
     */
    public static final String getProduct() {
        return readStringParam("defined_product#");
    }

    public static final int getAppInfoPageScene() {
        return readIntParam("defined_app_info_page_scene#");
    }

    public static final int getAppInfoPageSubscene() {
        return readIntParam("defined_app_info_page_subscene#");
    }

    public static final int getVideoInfoPageScene() {
        return readIntParam("defined_video_info_page_scene#");
    }

    public static final int getVideoInfoPageSubsceneNews() {
        return readIntParam("defined_video_info_page_subscene_news#");
    }

    public static final int getVideoInfoPageSubsceneAd() {
        return readIntParam("defined_video_info_page_subscene_ad#");
    }

    public static final int getNewsInfoPageScene() {
        return readIntParam("defined_news_info_page_scene#");
    }

    public static final int getNewsInfoPageSubsceneNews() {
        return readIntParam("defined_news_info_page_subscene_news#");
    }

    public static final int getNewsInfoPageSubsceneAd() {
        return readIntParam("defined_news_info_page_subscene_ad#");
    }

    public static final Boolean isDebug() {
        return readBooleanParam("defined_debug#");
    }

    /**
     * 是否使用新闻测试环境
     */
    public static final Boolean isTestEnv() {
        return readBooleanParam("defined_test_env#");
    }

    /**
     * 是否开启demo mode
     */
    public static final Boolean isDemoMode() {
        return readBooleanParam("defined_demo_mode#");
    }

    public static final Boolean isSupportNativeWeb() {
        return readBooleanParam("defined_support_nativeweb#");
    }

    /**
     * 是否支持自定义的mvad download sdk
     */
    public static final Boolean isSupportCustomMvadDownload() {
        return readBooleanParam("defined_support_custom_mvad_download#");
    }

    /**
     * 是否禁用云控策略
     */
    public static final Boolean isDisableCloudPolicy() {
        return readBooleanParam("defined_disable_cloud_policy#");
    }

    /**
     * 是否支持混排广告策略
     */
    public static final Boolean isSupportMixAdPolicy() {
        return readBooleanParam("defined_support_mix_ad_policy#");
    }

    /**
     * 是否开启mixad的测试环境
     */
    public static final Boolean isMixAdPolicyTestEnv() {
        return readBooleanParam("defined_mix_ad_policy_test_env#");
    }


    /**
     * 读取key中#之后的值
     */
    private static final String readStringParam(String key) {
        String ret = null;
        // A '#' at index 0 counts as no '#' because the check needs ind > 0, so the result stays
        // null; for example, 'key#abc' gives 'abc'.
        int ind = key.lastIndexOf("#");
        if (ind > 0) {
            ret = key.substring(ind + 1);
        }
        return ret;
    }

    /**
     * Returns 0 when there is no '#', no text after it, or text that is not an int. For example,
     * 'x#42' gives 42, while 'x#4a' throws NumberFormatException, which is caught and gives 0.
     */
    private static final int readIntParam(String key) {
        try {
            int ind = key.lastIndexOf("#");
            if (ind > 0) {
                String tmp = key.substring(ind + 1);
                if (!TextUtils.isEmpty(tmp)) {
                    return Integer.valueOf(tmp);
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Returns null rather than false when no text follows '#', so callers that unbox the Boolean
     * must check for null. Any other text parses case-insensitively: 'x#TRUE' gives true and
     * 'x#yes' gives false.
     */
    private static final Boolean readBooleanParam(String key) {
        try {
            int ind = key.lastIndexOf("#");
            if (ind > 0) {
                String tmp = key.substring(ind + 1);
                if (!TextUtils.isEmpty(tmp)) {
                    return Boolean.valueOf(tmp);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

}
