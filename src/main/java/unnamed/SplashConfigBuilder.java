/*
 * Collects export settings in fields inherited from ExportConfigBase through chained setters that
 * each return this, then copies them into a fresh ExportConfig in build. The builder stays usable
 * after build.
 */
package unnamed;

public class SplashConfigBuilder extends ExportConfigBase {

    public SplashConfigBuilder() {}

    /**
     * setEnabledA writes enable, setEnabledB writes silentDownload, and setPriority writes
     * clickAreaType.
     */
    public SplashConfigBuilder setEnabledA(boolean a) {
        this.enable = a;
        return this;
    }

    public SplashConfigBuilder setEnabledB(boolean b) {
        this.silentDownload = b;
        return this;
    }

    public SplashConfigBuilder setPriority(int p) {
        this.clickAreaType = p;
        return this;
    }

    /**
     * A null key or rule is skipped silently; reusing a key replaces the earlier rule in
     * showRules.
     */
    public SplashConfigBuilder putPlacementRule(String key, PlacementRule rule) {
        if (key != null && rule != null) {
            this.showRules.put(key, rule);
        }
        return this;
    }

    /**
     * Follows the same rules as putPlacementRule, but the rule goes into jumpRules.
     */
    public SplashConfigBuilder putSpecificPlacementRule(String key, SpecificPlacementRule rule) {
        if (key != null && rule != null) {
            this.jumpRules.put(key, rule);
        }
        return this;
    }

    /**
     * Arguments are positional. After the twelve app fields comes the news tab action, then the
     * news detail action, class and scene pair, then the same four for video detail, then fromList
     * and fromDetail.
     */
    public SplashConfigBuilder setFields(String name, String id, String icon, String pkgName, String versionName, long versionCode, long size,
                                           String className, String url, String md5, String hint, String alert,
                                           String actionNewsTab,
                                           String actionNewsDetail, String classNewsDetail, int sceneNewsDetail, int subSceneNewsDetail,
                                           String actionVideoDetail, String classVideoDetail, int sceneVideoDatail, int subSceneVideoDetail,
                                           String fromList, String fromDetail) {

        this.appName = name;
        this.appId = id;
        this.appIconUrl = icon;
        this.appPackageName = pkgName;
        this.appVersionName = versionName;
        this.appVersionCode = versionCode;
        this.appSize = size;
        this.appClassName = className;
        this.appDownloadUrl = url;
        this.appMd5 = md5;
        this.appDownloadHint = hint;
        this.appDownloadAlert = alert;
        this.actionNewsTab = actionNewsTab;
        this.actionNewsDetail = actionNewsDetail;
        this.classNewsDetail = classNewsDetail;
        this.sceneNewsDetail = sceneNewsDetail;
        this.subSceneNewsDetail = subSceneNewsDetail;
        this.actionVideoDetail = actionVideoDetail;
        this.classVideoDetail = classVideoDetail;
        this.sceneVideoDetail = sceneVideoDatail;
        this.subSceneVideoDetail = subSceneVideoDetail;
        this.fromList = fromList;
        this.fromDetail = fromDetail;
        return this;
    }

    /**
     * Map entries are copied with putAll, so later put calls on this builder do not reach an
     * already built config, though the rule objects themselves are shared. Each call returns a new
     * ExportConfig.
     */
    public ExportConfig build() {
        ExportConfig exportConfig = new ExportConfig();
        exportConfig.enable = enable;
        exportConfig.silentDownload = silentDownload;
        exportConfig.clickAreaType = clickAreaType;
        exportConfig.showRules.putAll(showRules);
        exportConfig.jumpRules.putAll(jumpRules);
        exportConfig.appName = appName;
        exportConfig.appId = appId;
        exportConfig.appIconUrl = appIconUrl;
        exportConfig.appPackageName = appPackageName;
        exportConfig.appVersionName = appVersionName;
        exportConfig.appVersionCode = appVersionCode;
        exportConfig.appSize = appSize;
        exportConfig.appClassName = appClassName;
        exportConfig.appDownloadUrl = appDownloadUrl;
        exportConfig.appMd5 = appMd5;
        exportConfig.appDownloadHint = appDownloadHint;
        exportConfig.appDownloadAlert = appDownloadAlert;
        exportConfig.actionNewsTab = actionNewsTab;
        exportConfig.actionNewsDetail = actionNewsDetail;
        exportConfig.classNewsDetail = classNewsDetail;
        exportConfig.sceneNewsDetail = sceneNewsDetail;
        exportConfig.subSceneNewsDetail = subSceneNewsDetail;
        exportConfig.actionVideoDetail = actionVideoDetail;
        exportConfig.classVideoDetail = classVideoDetail;
        exportConfig.sceneVideoDetail = sceneVideoDetail;
        exportConfig.subSceneVideoDetail = subSceneVideoDetail;
        exportConfig.fromList = fromList;
        exportConfig.fromDetail = fromDetail;
        return exportConfig;
    }
}
