/*
 * Accumulates seconds spent per scene and subscene in four maps, one per page type 0 to 3, and
 * sends a pagetime event for each full minute. addSecond picks the map, adds the time, then
 * reports at most one minute, so leftover seconds carry over to later calls.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TimeCalcManager {
	private final static boolean debugEnabled = AppContext.isDebug();
	
	private static Map<String,Integer> listSeconds = new HashMap<String,Integer>();
	private static Map<String,Integer> tDetailSeconds = new HashMap<String,Integer>();
	private static Map<String,Integer> pDetailSeconds = new HashMap<String,Integer>();
	private static Map<String,Integer> vDetailSeconds = new HashMap<String,Integer>();
	
	
	public static void addSecond(SceneConfig sceneConfig, int type, int time) {
		if (debugEnabled) {
			Log.d("TimeCalcManager", "addSecond scene:" + sceneConfig.scene + " suscene:" + sceneConfig.subscene + " type:" + type + " time:" +time);
		}
		int mType = type;
		Map<String,Integer> curTimeCalc = null;
		// A type outside 0 to 3 leaves the map null, and both helpers then return without storing
		// or reporting.
		if (mType == 0) {
			curTimeCalc = listSeconds;
		} else if (mType == 1) {
			curTimeCalc = tDetailSeconds; 
		} else if (mType == 2) {
			curTimeCalc = pDetailSeconds; 
		} else if (mType == 3) {
			curTimeCalc = vDetailSeconds; 
		} 
		// accumulate must run before the minute check so that the time just added can complete a
		// minute.
		accumulate(sceneConfig, type, time, curTimeCalc);
		reportFullMinutes(sceneConfig, type, curTimeCalc);
	}
	
	public static void reset(SceneConfig sceneConfig, int type) {
		
	}
	
	private static void accumulate(SceneConfig sceneConfig, int type, int time, Map<String,Integer> timeCalc) {
		if (sceneConfig == null || timeCalc == null) {
			return;
		}
		String key = CacheKeyBuilder.formatPairKey(sceneConfig.scene, sceneConfig.subscene);
		// The first call for a key stores the time as given; later calls add to the running total.
		Integer previousTime = timeCalc.get(key);
		if (previousTime != null) {
			previousTime = previousTime + time;
		} else {
			previousTime = time;
		}
		timeCalc.put(key, previousTime); 
	}
	
	private static void reportFullMinutes(SceneConfig sceneConfig, int type, Map<String,Integer> timeCalc) {
		if (sceneConfig == null || timeCalc == null) {
			return;
		}
		// The key of the sceneConfig passed in gives up exactly one minute per call once it holds
		// 60 or more seconds. For example, 130 reports 60 and keeps 70 for later calls.
		String key = CacheKeyBuilder.formatPairKey(sceneConfig.scene, sceneConfig.subscene);
		Integer secs = timeCalc.get(key);
		if (secs != null && secs >= 60) {
			timeCalc.put(key, secs - 60);
			reportTime(sceneConfig, type, 60);
		}
	}
	
	private static void reportTime(SceneConfig sceneConfig, int type, int time) {
		if (debugEnabled) {
			Log.d("TimeCalcManager","report scene:" + sceneConfig.scene + " subscene:" + sceneConfig.subscene
					+ " type:" + type + " time:" + time);
		}
		String ge_type = "pagetime";
		String ge_action = "";
		// Types 0 to 3 map to list, t_detail, p_detail and v_detail, in the same order as the maps
		// in addSecond.
		if (type == 0) {
			ge_action = "list";
		} else if (type == 1) {
			ge_action = "t_detail"; 
		} else if (type == 2) {
			ge_action = "p_detail"; 
		} else if (type == 3) {
			ge_action = "v_detail"; 
		} 
		// The reported seconds travel in the extra parameter, so each report from
		// reportFullMinutes carries &ext=60.
		String ext = "&ext=" + time;
		ReportManager2.reportEgeClick(AppContext.getContext(), sceneConfig, ge_type, ge_action, ext);
	}


}
