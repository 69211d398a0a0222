/*
 * Data holder for a plugin ad: title, description, two image URLs, package name, button text, and
 * the app, plugin and fallback URLs that TemplatePluginAd reads when opening the ad or checking
 * it. The getters map these fields onto the AdInfo3 interface, and getSizes and getController
 * return null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdData extends AdInfo3 {
    protected String appUrl;// 移动上为跳转INTENT
    protected String closeTrackUrl;// 关闭回传
    protected boolean closeable; // 是否可关闭
    protected String desc;
    protected String fallbackUrl;// 无法处理URL时的打开
    protected String imageUrl1;
    protected String imageUrl2;
    protected boolean isApp;
    protected String pkgName;
    protected String pluginUrl;// 移动上为跳转INTENT
    protected String title;
    protected String btnText;

    @Override
    public String getAppName() {
        return title;
    }

    @Override
    public String getShortDesc() {
        return desc;
    }

    @Override
    public String[] getScreenshots() {
        // Always returns a two-element array; either entry may be null when that image URL is
        // unset.
        return new String[]{imageUrl1, imageUrl2};
    }

    @Override
    public int[] getSizes() {
        return null;
    }

    @Override
    public JSONObject toJson() {
        // Writes title, desc, btntext, isApp and pkgName; if any put throws, the whole result is
        // null rather than a partial object.
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("desc", desc);
            object.put("btntext", btnText);
            object.put("isApp", isApp);
            object.put("pkgName", pkgName);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    @Override
    public String getPackageName() {
        return pkgName;
    }

    @Override
    public AdStateController getController() {
        return null;
    }

    /**
     * Protected, so instances come from subclasses or this package; passes 0 to the AdInfo3
     * constructor.
     */
    protected PluginAdData() {
        super(0);
    }
}
