/*
 * Maps dislike reason strings to integer weights and picks which string-array resource of dislike
 * reasons to show for an ad.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CloseReasonUtils {

	private static Map<String, Integer> reasonWeights;

    /**
     * Reasons missing from the table, including null, weigh 1, the same as the lowest listed
     * weight.
     */
    public static int getReasonWeight(String reason) {
		Map<String, Integer> reasonWeightsMap = getReasonWeights();
		if (reasonWeightsMap.containsKey(reason)) {
			return reasonWeightsMap.get(reason);
		} else {
			return 1;
		}
    }

    public static String[] getDefaultDislikeReasons(boolean isRocketReturn) {
        return GlobalContext.get().getResources().getStringArray(ArrayRes.default_dislike_reasons);
    }

    /**
     * A null template gives an empty array, a clickable one gets the app-specific list, and any
     * other gets the general list.
     */
    public static String[] getDislikeReasons(AdTemplateBase info) {
        if(info == null) {
			return new String[]{};
		}
		if (info.canClick()) {
			return GlobalContext.get().getResources().getStringArray(ArrayRes.app_dislike_reasons);
		}
        return GlobalContext.get().getResources().getStringArray(ArrayRes.dislike_reasons);
    }

	/**
	 * Built lazily on first use with five fixed entries weighted 1, 1, 2, 2 and 3.
	 */
	private static Map<String, Integer> getReasonWeights() {
		if (reasonWeights == null) {
			reasonWeights = new HashMap<String, Integer>(5);
			reasonWeights.put("\u4e0d\u611f\u5174\u8da3", 1);
			reasonWeights.put("\u91cd\u590d\u63a8\u8350", 1);
			reasonWeights.put("\u4f4e\u4fd7\u5185\u5bb9", 2);
			reasonWeights.put("\u8ba8\u538c\u6b64\u7c7b", 2);
			reasonWeights.put("\u8ba8\u538c\u4e0b\u8f7d", 3);
		}
		return reasonWeights;
	}
}
