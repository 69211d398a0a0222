/*
 * Builds one export configuration once, in a static initializer: a show rule and a jump rule, both
 * filed under the key youlike, plus the target app's identity, download and jump fields, all set
 * through a single SplashConfigBuilder chain.
 */
package unnamed;

import java.util.Arrays;

/**
 * 内置的默认导出配置
 */
public class DefaultSplashConfig {

    /**
     * Assigned once when the class loads, so every reader gets the same ExportConfig instance.
     */
    public static final ExportConfig DEFAULT_CONFIG;

    static {
        PlacementRule placement = new PlacementRule();
        TimingRule timing = new TimingRule();
        placement.timing = timing;
        timing.start = 2;
        timing.every = 3;
        timing.interval = 7;
        placement.target = new TargetMap();
        placement.target.targets.put("3", Arrays.asList("*"));

        SpecificPlacementRule specific = new SpecificPlacementRule();
        TimingRule timing2 = new TimingRule();
        specific.timing = timing2;
        // These three values equal TimingRule's own field defaults, so they only make the settings
        // explicit.
        timing2.start = 0;
        timing2.every = 1;
        timing2.interval = 0;
        specific.target = new TargetMap();
        // The wildcard key maps to 1208, 1209 and 1221, the same type numbers that
        // NewsExportHelper.getTypeSuffix reports as _video when tt is 3.
        specific.target.targets.put("*", Arrays.asList("1208", "1209", "1221"));


        // In setFields the two empty strings become classNewsDetail and classVideoDetail, 9001/1
        // and 9002/3 become the news and video detail scene pairs, and the two trailing nulls
        // become fromList and fromDetail.
        DEFAULT_CONFIG = new SplashConfigBuilder()
                .setEnabledA(true)
                .setEnabledB(false)
                .setPriority(0)
                .setFields("示例浏览器",
                        "95487",
                        "http://img.browser.example/t01ef4e8db8bae37d70.png",
                        "com.qihoo.browser",
                        "8.1.0.406",
                        11007,
                        26226377,
                        "com.qihoo.browser.activity.SplashActivity",
                        "http://download.browser.example/browser_nb00157.apk",
                        "bb5504876ffe4a79c4ee33655f63dd94",
                        "用示例浏览器，看更多精彩资讯",
                        "示例浏览器，更多精彩等你看！",
                        "com.qihoo.browser.action.JUMP_NEWS",
                        "com.qihoo.browser.action.JUMP_NEWS", "",
                        9001,
                        1,
                        "com.qihoo.browser.action.JUMP_NEWS", "",
                        9002,
                        3, null, null)
                .putPlacementRule( "youlike", placement)
                .putSpecificPlacementRule( "youlike", specific)
                .build();

    }

}
