/*
 * Holds the settings of one news scene as public fields and moves them between objects and JSON.
 * The 25 fields cover the scene's own ids and those it was referred from and rooted in, layout and
 * refresh options, the channel, the navigation mode and a few flags. toJsonObject writes each
 * field under a fixed key, fromJsonString reads the same keys back, and copy duplicates field by
 * field, so a new field must be added to all three or it is lost on a round trip or copy.
 */
package unnamed;

import org.json.JSONObject;

public class SceneConfig {
   public int scene;
   public int subscene;
   public int referScene;
   public int referSubscene;
   public int rootScene;
   public int rootSubscene;
   public boolean enablePullToRefresh;
   public boolean enableInviewSearchbar;
   public int customViewWidth;
   public boolean forceIgnorePadding;
   public boolean showBottomDivider;
   /**
    * Serialised under the key "stype" rather than its field name, so external JSON must use that
    * key for it.
    */
   public String sceneStyle;
   public boolean supportReturnHome;
   public boolean isPortal;
   public boolean firstEntered;
   public int autoRefreshTime;
   public int cleanCacheTime;
   public boolean forceRequestFirst;
   public String channel;
   // Set by callers of the newer news pages; carried along by copy and JSON like the rest.
   public String extraData;
   public boolean relateRequest;
   public int navigationMode;
   public int navigationSubMode;
   public boolean flag;
   public boolean showReturnHome;

   public SceneConfig() {
   }

   /**
    * Returns the compact one-line JSON text built by toJsonObject.
    */
   public String toJsonString() {
      JSONObject json = this.toJsonObject();
      return json != null?json.toString():null;
   }

   /**
    * toJson, serialize and asString all return exactly what toJsonString returns, so they are
    * interchangeable.
    */
   public String toJson() {
      return toJsonString();
   }

   public String serialize() {
      return toJsonString();
   }

   public String asString() {
      return toJsonString();
   }

   /**
    * Builds a fresh JSONObject on each call through JsonUtils2; the key names here must stay in
    * step with fromJsonString.
    */
   public JSONObject toJsonObject() {
      JSONObject json = new JSONObject();
      JsonUtils2.putInt(json, "scene", this.scene);
      JsonUtils2.putInt(json, "subscene", this.subscene);
      JsonUtils2.putInt(json, "referScene", this.referScene);
      JsonUtils2.putInt(json, "referSubscene", this.referSubscene);
      JsonUtils2.putInt(json, "rootScene", this.rootScene);
      JsonUtils2.putInt(json, "rootSubscene", this.rootSubscene);
      JsonUtils2.putBoolean(json, "enablePullToRefresh", this.enablePullToRefresh);
      JsonUtils2.putBoolean(json, "enableInviewSearchbar", this.enableInviewSearchbar);
      JsonUtils2.putInt(json, "customViewWidth", this.customViewWidth);
      JsonUtils2.putBoolean(json, "forceIgnorePadding", this.forceIgnorePadding);
      JsonUtils2.putBoolean(json, "showBottomDivider", this.showBottomDivider);
      JsonUtils2.putString(json, "stype", this.sceneStyle);
      JsonUtils2.putBoolean(json, "supportReturnHome", this.supportReturnHome);
      JsonUtils2.putBoolean(json, "isPortal", this.isPortal);
      JsonUtils2.putBoolean(json, "firstEntered", this.firstEntered);
      JsonUtils2.putInt(json, "autoRefreshTime", this.autoRefreshTime);
      JsonUtils2.putInt(json, "cleanCacheTime", this.cleanCacheTime);
      JsonUtils2.putBoolean(json, "forceRequestFirst", this.forceRequestFirst);
      JsonUtils2.putString(json, "channel", this.channel);
      JsonUtils2.putString(json, "extraData", this.extraData);
      JsonUtils2.putBoolean(json, "relateRequest", this.relateRequest);
      JsonUtils2.putInt(json, "navigationMode", this.navigationMode);
      JsonUtils2.putInt(json, "navigationSubMode", this.navigationSubMode);
      JsonUtils2.putBoolean(json, "flag", this.flag);
      JsonUtils2.putBoolean(json, "showReturnHome", this.showReturnHome);
      return json;
   }

   /**
    * Parses text made by toJsonString back into a config. Any failure, such as null input,
    * malformed JSON or a top-level array, is caught and yields null rather than a partly filled
    * config.
    */
   public static SceneConfig fromJsonString(String jsonString) {
      SceneConfig cfg = null;

      try {
         JSONObject json = new JSONObject(jsonString);
         cfg = new SceneConfig();
         // Missing keys fall back to 0 and false through optInt and optBoolean. Numeric strings
         // are coerced, so {"scene":"7"} gives scene 7, while {"scene":"x"} gives 0.
         cfg.scene = json.optInt("scene");
         cfg.subscene = json.optInt("subscene");
         cfg.referScene = json.optInt("referScene");
         cfg.referSubscene = json.optInt("referSubscene");
         cfg.rootScene = json.optInt("rootScene");
         cfg.rootSubscene = json.optInt("rootSubscene");
         cfg.enablePullToRefresh = json.optBoolean("enablePullToRefresh");
         cfg.enableInviewSearchbar = json.optBoolean("enableInviewSearchbar");
         cfg.customViewWidth = json.optInt("customViewWidth");
         cfg.forceIgnorePadding = json.optBoolean("forceIgnorePadding");
         cfg.showBottomDivider = json.optBoolean("showBottomDivider");
         // No fallback is given here, so a missing stype key yields the empty string, unlike
         // channel and extraData below, which stay null when absent.
         cfg.sceneStyle = json.optString("stype");
         cfg.supportReturnHome = json.optBoolean("supportReturnHome");
         cfg.isPortal = json.optBoolean("isPortal");
         cfg.firstEntered = json.optBoolean("firstEntered");
         cfg.autoRefreshTime = json.optInt("autoRefreshTime");
         cfg.cleanCacheTime = json.optInt("cleanCacheTime");
         cfg.forceRequestFirst = json.optBoolean("forceRequestFirst");
         cfg.channel = json.optString("channel", null);
         cfg.extraData = json.optString("extraData", null);
         cfg.relateRequest = json.optBoolean("relateRequest");
         cfg.navigationMode = json.optInt("navigationMode");
         cfg.navigationSubMode = json.optInt("navigationSubMode");
         cfg.flag = json.optBoolean("flag");
         cfg.showReturnHome = json.optBoolean("showReturnHome");
      } catch (Throwable e) {
         // Setting cfg to null discards the instance created before the failure.
         cfg = null;
      }

      return cfg;
   }

   /**
    * Returns null for a null source. String fields point at the same instances as the source;
    * because Java strings cannot change, later edits to either config's fields still stay
    * separate.
    */
   public static SceneConfig copy(SceneConfig src) {
      SceneConfig copy = null;
      if(src != null) {
         copy = new SceneConfig();
         copy.scene = src.scene;
         copy.subscene = src.subscene;
         copy.referScene = src.referScene;
         copy.referSubscene = src.referSubscene;
         copy.rootScene = src.rootScene;
         copy.rootSubscene = src.rootSubscene;
         copy.enablePullToRefresh = src.enablePullToRefresh;
         copy.enableInviewSearchbar = src.enableInviewSearchbar;
         copy.customViewWidth = src.customViewWidth;
         copy.forceIgnorePadding = src.forceIgnorePadding;
         copy.showBottomDivider = src.showBottomDivider;
         copy.sceneStyle = src.sceneStyle;
         copy.supportReturnHome = src.supportReturnHome;
         copy.isPortal = src.isPortal;
         copy.firstEntered = src.firstEntered;
         copy.autoRefreshTime = src.autoRefreshTime;
         copy.cleanCacheTime = src.cleanCacheTime;
         copy.forceRequestFirst = src.forceRequestFirst;
         copy.channel = src.channel;
         copy.extraData = src.extraData;
         copy.relateRequest = src.relateRequest;
         copy.navigationMode = src.navigationMode;
         copy.navigationSubMode = src.navigationSubMode;
         copy.flag = src.flag;
         copy.showReturnHome = src.showReturnHome;
      }

      return copy;
   }
}
