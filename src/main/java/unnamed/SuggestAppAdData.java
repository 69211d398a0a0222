/*
 * Ad data for one suggested app. It keeps the source entry and an AppInfo2 built from its name and
 * package, which getModel returns, and serves the entry's icon as the image URL. Every other
 * accessor returns null or an empty array, so the app name can be read only through getModel.
 */
package unnamed;

import com.qihoo360.newssdkad.model.cloud.SuggestAppList;

import org.json.JSONObject;

public class SuggestAppAdData extends AdInfo3 {
    private final SuggestAppList.AdAppInfo adInfo;
    private AppInfo2 appInfo;

    SuggestAppAdData(int type, SuggestAppList.AdAppInfo adData) {
        super(type);
        adInfo = adData;
        // adData must be non-null, since its name and package are read right here.
        appInfo = new AppInfoBuilder()
                .setAppName(adInfo.getApp_name())
                .setPackageName(adInfo.getApp_pkg())
                .build();
    }

    @Override
    public AdStateController getController() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getShortDesc() {
        return null;
    }

    @Override
    public String[] getScreenshots() {
        return new String[0];
    }

    @Override
    public int[] getSizes() {
        return new int[0];
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public AppInfo2 getModel() {
        return appInfo;
    }

    @Override
    public String getImageUrl() {
        return adInfo.getApp_icon();
    }
}
