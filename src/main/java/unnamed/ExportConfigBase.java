/*
 * Holds the fields of an export config, which ExportConfig fills from JSON and reads in its rule
 * checks and accessors. Each field starts as null, zero, false or an empty map.
 */
package unnamed;

import java.util.HashMap;

class ExportConfigBase {

    // 应用信息
    protected String appName;
    protected String appId;
    protected String appIconUrl;
    protected String appPackageName;
    protected String appVersionName;
    protected long appVersionCode;
    protected long appSize;
    protected String appClassName;
    protected String appDownloadUrl;
    protected String appMd5;
    protected String appDownloadHint;
    protected String appDownloadAlert;

    protected String actionNewsTab;
    protected String actionNewsDetail;
    protected String classNewsDetail;
    protected int sceneNewsDetail;
    protected int subSceneNewsDetail;

    protected String actionVideoDetail;
    protected String classVideoDetail;
    protected int sceneVideoDetail;
    protected int subSceneVideoDetail;

    protected boolean enable = false;
    protected boolean silentDownload = false;
    protected int clickAreaType = 0;
    /**
     * Both maps are keyed by list tag, with "*" as the fallback; ExportConfig uses showRules for
     * list display and jumpRules for detail-page jumps.
     */
    protected HashMap<String, PlacementRule> showRules = new HashMap<String, PlacementRule>();
    protected HashMap<String, SpecificPlacementRule> jumpRules = new HashMap<String, SpecificPlacementRule>();

    protected String fromList;
    protected String fromDetail;

}
