/*
 * Holds a stock template: the quote list plus newsflash and my-stock links, read from a server
 * response and written back in the same key layout. fromJson reads the response and the inherited
 * display fields. fromJsonWithScene calls fromJson, replaces timing and scene fields with request
 * values, and derives uniqueid from sid. toJson mirrors fromJson, so toJsonString output can be
 * read again by fromJsonString, and isValid gates display on errno 0 and a valid stock list.
 */
package unnamed;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockTemplate extends TemplateBase {
	/**
	 * Taken from errno, or -1 when the key is missing; only 0 lets fromJson read the data block,
	 * sid and ext.
	 */
	public int errorCode;
	public int version;

	public List<StockItem> stockList;
	/**
	 * -1 means no newsflash block: fromJson sets it before looking for newsflash, and toJson then
	 * leaves the block out.
	 */
	public int unreadCount;
	public String listUrl;
	public String listUrlNight;

	public long timestamp;
	public String timeText;
	public String myStockUrl;
	public String myStockUrlNight;
	public String sid;
	public String extra;

	@Override
	public String toJsonString() {
		return toJson().toString();
	}

	@Override
	public JSONObject toJson() {
		JSONObject item = new JSONObject();
		JsonUtils2.putInt(item, "errno", errorCode);
		JsonUtils2.putInt(item, "v", version);
		JSONObject data = new JSONObject();
		if (stockList != null) {
			JSONArray arr = new JSONArray();
			for (StockItem it : stockList) {
				if (it != null) {
					arr.put(it.toJson());
				}
			}
			JsonUtils2.putJsonArray(data, "stock", arr);
		}
		// Skipped for the -1 sentinel, so a template parsed without newsflash is written back
		// without one.
		if (unreadCount != -1) {
			JSONObject flash = new JSONObject();
			JsonUtils2.putInt(flash, "unread", unreadCount);
			JsonUtils2.putString(flash, "list_url", listUrl);
			JsonUtils2.putString(flash, "list_url_night", listUrlNight);
			JsonUtils2.putJsonObject(data, "newsflash", flash);
		}
		JsonUtils2.putLong(data, "t", timestamp);
		JsonUtils2.putString(data, "time", timeText);
		// fromJson leaves myStockUrl null when no my_stock object is read, and a present object
		// gives at least an empty string, so the block is written back just when it was read.
		if (myStockUrl != null) {
			JSONObject stock = new JSONObject();
			JsonUtils2.putString(stock, "url", myStockUrl);
			JsonUtils2.putString(stock, "url_night", myStockUrlNight);
			JsonUtils2.putJsonObject(data, "my_stock", stock);
		}
		JsonUtils2.putJsonObject(item, "data", data);
		JsonUtils2.putString(item, "sid", sid);
		JsonUtils2.putString(item, "ext", extra);

		// Inherited display and scene fields, written under the same keys fromJson reads back.
		JsonUtils2.putInt(item, "tt", tt);
		JsonUtils2.putInt(item, "index", index);
		JsonUtils2.putLong(item, "requestTs", requestTs);
		JsonUtils2.putLong(item, "responseTs", responseTs);
		JsonUtils2.putInt(item, "scene", scene);
		JsonUtils2.putInt(item, "subscene", subscene);
		JsonUtils2.putInt(item, "referScene", referScene);
		JsonUtils2.putInt(item, "referSubscene", referSubscene);
		JsonUtils2.putInt(item, "rootScene", rootScene);
		JsonUtils2.putInt(item, "rootSubscene", rootSubscene);
		JsonUtils2.putInt(item, "customViewWidth", customViewWidth);
		JsonUtils2.putBoolean(item, "forceIgnorePadding", forceIgnorePadding);
		JsonUtils2.putBoolean(item, "showBottomDivider", showBottomDivider);
		JsonUtils2.putString(item, "stype", stype);

		JsonUtils2.putBoolean(item, "forceHideIgnoreButton", forceHideIgnoreButton);
		JsonUtils2.putBoolean(item, "forceJumpVideoDetail", forceJumpVideoDetail);
		JsonUtils2.putBoolean(item, "forceShowOnTop", forceShowOnTop);
		JsonUtils2.putBoolean(item, "forceShowFullscreen", forceShowFullscreen);
		JsonUtils2.putString(item, "uniqueid", uniqueid);
		return item;
	}

	/**
	 * Any parse or build failure ends as null rather than an exception.
	 */
	public static StockTemplate fromJsonString(String string) {
		StockTemplate stock = null;
		try {
			JSONObject json = new JSONObject(string);
			stock = fromJson(json);
		} catch (Throwable t) {
		}
		return stock;
	}

	/**
	 * sid and ext are read only when errno is 0, but the inherited fields are read for any errno;
	 * any throwable is logged and turns into null.
	 */
	public static StockTemplate fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		StockTemplate stock = null;
		try {
			stock = new StockTemplate();
			stock.errorCode = json.optInt("errno", -1);
			stock.version = json.optInt("v", -1);
			// A non-zero errno leaves stockList null, so isValid fails for that template.
			if (stock.errorCode == 0) {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					stock.stockList = StockItem.parseList(data.optJSONArray("stock"));
					stock.unreadCount = -1;
					JSONObject flash = data.optJSONObject("newsflash");
					if (flash != null) {
						stock.unreadCount = flash.optInt("unread", -1);
						stock.listUrl = flash.optString("list_url");
						stock.listUrlNight = flash.optString("list_url_night");
					}
					// timestamp becomes -1, not 0, when t is absent.
					stock.timestamp = data.optLong("t", -1);
					stock.timeText = data.optString("time");
					JSONObject myStock = data.optJSONObject("my_stock");
					if (myStock != null) {
						stock.myStockUrl = myStock.optString("url");
						stock.myStockUrlNight = myStock.optString("url_night");
					}
				}
				stock.sid = json.optString("sid");
				stock.extra = json.optString("ext");
			}
			stock.tt = json.optInt("tt");
			stock.index = json.optInt("index");
			stock.requestTs = json.optLong("requestTs");
			stock.responseTs = json.optLong("responseTs");
			stock.scene = json.optInt("scene");
			stock.subscene = json.optInt("subscene");
			stock.referScene = json.optInt("referScene");
			stock.referSubscene = json.optInt("referSubscene");
			stock.rootScene = json.optInt("rootScene");
			stock.rootSubscene = json.optInt("rootSubscene");
			stock.customViewWidth = json.optInt("customViewWidth");
			stock.forceIgnorePadding = json.optBoolean("forceIgnorePadding");
			stock.showBottomDivider = json.optBoolean("showBottomDivider");
			stock.stype = json.optString("stype");
			stock.forceHideIgnoreButton = json.optBoolean("forceHideIgnoreButton");
			stock.forceJumpVideoDetail = json.optBoolean("forceJumpVideoDetail");
			stock.forceShowOnTop = json.optBoolean("forceShowOnTop");
			stock.forceShowFullscreen = json.optBoolean("forceShowFullscreen");
			stock.uniqueid = json.optString("uniqueid");
		} catch (Throwable t) {
			Logger.of(ErrorTypes.TEMPLATE).log("TemplateStock", "#createFrom : ", new Throwable[]{t});
			return null;
		}
		return stock;
	}

	/**
	 * config must be non-null. Scene fields and the four force flags are copied only when
	 * config.config is set, with the flags looked up in ViewModeRegistry by scene and subscene.
	 * requestTs and responseTs always replace the parsed values. Returns null if data is null,
	 * fromJson fails, or a step throws.
	 */
	public static StockTemplate fromJsonWithScene(long requestTs, long responseTs, ReportTimeRequest config, JSONObject data) {
		if (data == null) {
			return null;
		}
		StockTemplate stock;
		try {
			stock = fromJson(data);
			if (stock == null) {
				return null;
			}
			stock.requestTs = requestTs;
			stock.responseTs = responseTs;
			if (config.config != null) {
				stock.scene = config.config.scene;
				stock.subscene = config.config.subscene;
				stock.referScene = config.config.referScene;
				stock.referSubscene = config.config.referSubscene;
				stock.rootScene = config.config.rootScene;
				stock.rootSubscene = config.config.rootSubscene;
				stock.customViewWidth = config.config.customViewWidth;
				stock.forceIgnorePadding = config.config.forceIgnorePadding;
				stock.showBottomDivider = config.config.showBottomDivider;
				stock.stype = config.config.sceneStyle;
				stock.forceHideIgnoreButton = ViewModeRegistry.isForceHideIgnoreButton(config.config.scene, config.config.subscene);
				stock.forceJumpVideoDetail = ViewModeRegistry.isForceJumpVideoDetail(config.config.scene, config.config.subscene);
				stock.forceShowOnTop = ViewModeRegistry.isForceShowOnTop(config.config.scene, config.config.subscene);
				stock.forceShowFullscreen = ViewModeRegistry.isForceShowFullscreen(config.config.scene, config.config.subscene);
			}
			// Derived from sid alone, so templates with the same sid get the same uniqueid.
			stock.uniqueid = Md5Utils2.md5(stock.sid);
		} catch (Exception e) {
			Logger.of(ErrorTypes.TEMPLATE).log("TemplateStock", "#create : ", new Throwable[]{e});
			return null;
		}
		return stock;
	}

	/**
	 * True only for errno 0 with at least three leading stocks passing StockItem.isValid.
	 */
	public boolean isValid() {
		return errorCode == 0 && StockItem.isValidStockList(stockList);
	}
}
