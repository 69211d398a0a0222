/*
 * Keeps the stock template and the time of the last clicked stock news in a lazily created
 * singleton, backed by the news_sdk_stock preferences. init loads both values once. requestStock
 * sends the current template's timestamp and the click time. StockResponseCallback stores any
 * valid result as the latest template and persists it. getStockTemplate prefers the latest fetched
 * template over the saved one. Static helpers read the feature switch and refresh interval from a
 * registered StockConfig.
 */
package unnamed;

import android.content.Context;

public class StockHelper {
    private static StockHelper instance;
    private boolean initialized = false;
    /**
     * The last valid template received from the server in this process; StockResponseCallback sets
     * it, and it is lost on restart.
     */
    StockTemplate latestTemplateStock;
    /**
     * The template restored from or written to preferences; it is used when nothing newer has been
     * fetched.
     */
    private StockTemplate savedTemplateStock;
    /**
     * The timestamp of the last clicked template news, persisted under
     * pref_key_last_click_news_time.
     */
    private long lastClickNewsTime;

    private static Logger getStockLogger() {
        return Logger.getLogger(ErrorTypes.STOCK);
    }

    private StockHelper() {
    }

    public static boolean isFeatureEnabled() {
        StockConfig stockConfig = ComponentRegistry.getComponent(StockConfig.class);
        // The feature is on when no StockConfig is registered.
        return stockConfig == null || stockConfig.isEnabled();
    }

    public static boolean isEnabled() {
        return isFeatureEnabled();
    }

    public static long getIntervalMillis() {
        StockConfig stockConfig = ComponentRegistry.getComponent(StockConfig.class);
        long intervalSecond = stockConfig != null ? stockConfig.getIntervalSecond() : 0L;
        // A missing config or an interval of 5 s or less becomes 300 s, giving 300,000 ms; an
        // interval of 60 s gives 60,000 ms.
        if (intervalSecond <= 5L) {
            intervalSecond = 300L;
        }

        return intervalSecond * 1000L;
    }

    public static StockHelper getInstance() {
        // Creates the instance on first use and checks again under the class lock before creating
        // it.
        if (instance == null) {
            synchronized (StockHelper.class) {
                if (instance == null) {
                    instance = new StockHelper();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        getStockLogger().log("StockHelper", "#init : mSavedTemplateStock = " + this.savedTemplateStock, new Throwable[0]);
        if (context != null) {
            // Loads only once per instance; a null context returns before initialized is set, so a
            // later call with a context can still load.
            if (!this.initialized) {
                String templateStr = PrefsHelper.getString(context, "pref_key_last_template_stock", "", "news_sdk_stock");
                getStockLogger().log("StockHelper", "#init : templateStr = " + templateStr, new Throwable[0]);
                this.savedTemplateStock = StockTemplate.fromJsonString(templateStr);
                // An invalid saved template is dropped from memory only; the stored string stays
                // in preferences.
                if (this.savedTemplateStock != null && !this.savedTemplateStock.isValid()) {
                    this.savedTemplateStock = null;
                    getStockLogger().log("StockHelper", "#init : mSavedTemplateStock Not isLegal !!! ", new Throwable[0]);
                }

                getStockLogger().log("StockHelper", "#init : mSavedTemplateStock = " + this.savedTemplateStock, new Throwable[0]);
                this.lastClickNewsTime = PrefsHelper.getLong(context, "pref_key_last_click_news_time", 0L, "news_sdk_stock");
                getStockLogger().log("StockHelper", "#init : end !!! ", new Throwable[0]);
                this.initialized = true;
            }

        }
    }

    final void saveTemplateStock(Context context, StockTemplate templateStock) {
        getStockLogger().log("StockHelper", "#saveTemplateStock : ", new Throwable[0]);
        // The in-memory template is updated even without a context; only writing to preferences
        // needs one.
        if (templateStock != null) {
            this.savedTemplateStock = templateStock;
            if (context != null) {
                String templateStr = this.savedTemplateStock.toJsonString();
                getStockLogger().log("StockHelper", "#saveTemplateStock : templateStr = " + templateStr, new Throwable[0]);
                PrefsHelper.putString(context, "pref_key_last_template_stock", templateStr, "news_sdk_stock");
            }

        }
    }

    public StockTemplate getStockTemplate() {
        // A freshly fetched template wins over the one restored from preferences.
        return this.latestTemplateStock != null ? this.latestTemplateStock : this.savedTemplateStock;
    }

    private void saveClickNewsTime(Context context, long time) {
        getStockLogger().log("StockHelper", "#saveClickNewsTime : time = " + time, new Throwable[0]);
        this.lastClickNewsTime = time;
        if (context != null) {
            PrefsHelper.putLong(context, "pref_key_last_click_news_time", time, "news_sdk_stock");
        }

    }

    public void clickTemplateNews(Context context, StockTemplate templateStock) {
        getStockLogger().log("StockHelper", "#clickTemplateNews : templateStock = " + templateStock, new Throwable[0]);
        // Stores the template's own timestamp as the click time, not the current time; a null
        // template changes nothing.
        if (templateStock != null) {
            long time = templateStock.timestamp;
            this.saveClickNewsTime(context, time);
        }

    }

    public long getLastClickNewsTime() {
        return this.lastClickNewsTime;
    }

    public void requestStock(Context context, SceneConfig sceneConfig, ResponseCallback<StockTemplate> callback) {
        getStockLogger().log("StockHelper", "#requestStock : ", new Throwable[0]);
        // The click time and the template timestamp (0 when there is no template) are sent as
        // actionTime and requestTime.
        long actionTime = this.lastClickNewsTime;
        StockTemplate templateStock = this.getStockTemplate();
        long requestTime = 0L;
        if (templateStock != null) {
            requestTime = templateStock.timestamp;
        }

        getStockLogger().log("StockHelper", "#requestStock : requestTime = " + requestTime + ", actionTime = " + actionTime, new Throwable[0]);
        NewsRequestHelper.requestStock(sceneConfig, requestTime, actionTime, new StockResponseCallback(this, context, callback));
    }
}
