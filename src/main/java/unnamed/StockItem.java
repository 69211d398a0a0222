/*
 * Converts stock quotes from a JSON feed into StockItem values and back, and checks whether a list
 * of them can be shown. parse keeps the raw strings and derives display forms of the two change
 * fields through withSign and withSignAndPercent, which share parseDoubleOrNull. toJson writes
 * only the raw strings, so the signed forms are rebuilt on every parse. isValid and
 * isValidStockList require a name, a positive close price, and matching signs of change and
 * percent.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockItem {
	public String name;
	public String closePrice;
	public String change;
	public String signedChange;
	public String changePercent;
	public String signedChangePercent;//加过%之后的值
	public String tag;
	public String lastUpdate;

	/**
	 * Returns null for a null array. Entries that are not objects make parse return null and are
	 * dropped, so the list can be shorter than the array.
	 */
	public static List<StockItem> parseList(JSONArray obj) {
		if (obj == null) {
			return null;
		}
		List<StockItem> list = new ArrayList<StockItem>();
		for (int i = 0; i < obj.length(); i++) {
			StockItem stock = parse(obj.optJSONObject(i));
			if (stock != null) {
				list.add(stock);
			}
		}
		return list;
	}

	public static StockItem parse(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		StockItem item = new StockItem();
		item.name = obj.optString("name");
		item.closePrice = obj.optString("close");
		item.change = obj.optString("change");
		item.signedChange = withSign(item.change);
		item.changePercent = obj.optString("change_percent");
		item.signedChangePercent = withSignAndPercent(item.changePercent);
		item.tag = obj.optString("tag");
		item.lastUpdate = obj.optString("last_update");
		return item;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		JsonUtils2.putString(json, "name", name);
		JsonUtils2.putString(json, "close", closePrice);
		JsonUtils2.putString(json, "change", change);
		JsonUtils2.putString(json, "change_percent", changePercent);
		JsonUtils2.putString(json, "tag", tag);
		JsonUtils2.putString(json, "last_update", lastUpdate);
		return json;
	}

	/**
	 * Yields 0.0 when change is null, empty or not numeric (for example "-"), so callers cannot
	 * tell that case from a real zero change.
	 */
	public double getChangeValue() {
		double value = 0.0D;
		try {
			value = Double.parseDouble(this.change);
		} catch (Exception ignored) {
		}
		return value;
	}

	private static Double parseDoubleOrNull(String text) {
		Double value = null;

		try {
			value = Double.parseDouble(text);
		} catch (Exception e) {
			;
		}

		return value;
	}

	/**
	 * Keeps "-" as is, turns unparsable text into an empty string, and puts + before positive
	 * values that lack it: "1.5" gives "+1.5", while "-0.3" and "0" stay the same.
	 */
	private static String withSign(String s) {
		if ("-".equals(s)) {
			return s;
		}
		Double value = parseDoubleOrNull(s);
		if (value == null) {
			return "";
		}
		if (value > 0.0 && !s.startsWith("+")) {
			return "+" + s;
		}
		return s;
	}

	/**
	 * Same steps as withSign plus a trailing %: "2.1" gives "+2.1%", "0" gives "0%", and "x" gives
	 * an empty string without %.
	 */
	private static String withSignAndPercent(String s) {
		if ("-".equals(s)) {
			return s;
		}
		Double value = parseDoubleOrNull(s);
		if (value == null) {
			return "";
		}
		if ((value > 0.0) && (!s.startsWith("+"))) {
			s = "+" + s;
		}
		return s + "%";
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(this.name)
				&& isValidTriple(this.closePrice, this.change, this.changePercent);
	}

	/**
	 * All three values must be non-empty. Either all three are "-", or all parse with a price
	 * above zero and change and percent sharing a sign: ("10.2", "0.3", "3.0") passes, ("10.2",
	 * "0.3", "-3.0") fails.
	 */
	private static boolean isValidTriple(String closePrice, String change, String changePercent) {
		if ((TextUtils.isEmpty(closePrice))
				|| (TextUtils.isEmpty(change))
				|| (TextUtils.isEmpty(changePercent))) {
			return false;
		}

		if (("-".equals(closePrice)) && ("-".equals(change)) && ("-".equals(changePercent))) {
			return true;
		}
		try {
			double closePriceValue = Double.parseDouble(closePrice);
			double changeValue = Double.parseDouble(change);
			double changePercentValue = Double.parseDouble(changePercent);

			if (!(closePriceValue > 0.0D)) {
				return false;
			}
			if (changeValue > 0.0D) {
				return changePercentValue > 0.0D;
			}
			if (changeValue < 0.0D) {
				return changePercentValue < 0.0D;
			}
			return changeValue == 0.0D && changePercentValue == 0.0D;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Needs at least three items and checks only the first three; later items are not examined.
	 */
	public static boolean isValidStockList(List<StockItem> list) {
		if ((list == null) || (list.size() < 3)) {
			return false;
		}
		for (int i = 0; i < 3; i++) {
			StockItem item0 = list.get(i);
			if ((item0 == null) || (!item0.isValid())) {
				return false;
			}
		}
		return true;
	}
}
