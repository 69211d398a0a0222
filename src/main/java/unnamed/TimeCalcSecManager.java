/*
 * Tracks reading time per url with one stored TimeCalcTask per url, and reports it as readtime
 * events in chunks of at most 120 seconds plus a final remainder. Callers add or pause to fold
 * seconds into the stored task, resume to restart its clock, and finish to report what is left,
 * remove the task and notify its listener. Each public entry point first drops tasks whose filter
 * says not to count them. When a task is already stored, the one passed in serves only for its
 * url, filter and time.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TimeCalcSecManager {
	private final static boolean debugEnabled = AppContext.isDebug();

	private static Map<String,TimeCalcTask> calcTasks = new HashMap<String,TimeCalcTask>();
	
	public static void addCalc(TimeCalcTask calcTask) {
		if (calcTask == null || calcTask.filter != null && calcTask.filter.isNotStat(calcTask)) {
			return;
		}
		if (debugEnabled) {
			Log.d("TimeCalcSecMana","addCalc" + calcTask.url + " time:" + calcTask.time);
		}
		// Replaces any task already stored for the url, discarding its accumulated totalTime.
		calcTasks.put(calcTask.url, calcTask);
	}
	
	public static void addTime(SceneConfig sceneConfig, TimeCalcTask calcTask) {
		if (sceneConfig == null || calcTask == null || calcTask.filter != null && calcTask.filter.isNotStat(calcTask)) {
			return;
		}
		if (debugEnabled) {
			Log.d("TimeCalcSecMana","addTime url:" + calcTask.url + " time:" + calcTask.time);
		}
		TimeCalcTask task = calcTasks.get(calcTask.url);
		if (task == null) {
			// 如果没有，就添加
			calcTask.startTime = System.currentTimeMillis();
			// A new task starts with totalTime equal to its own time and its clock set to now.
			calcTasks.put(calcTask.url, calcTask);
			task = calcTask;
			task.totalTime = calcTask.time;
			if (debugEnabled) {
				Log.d("TimeCalcSecMana","addTime url:" + calcTask.url + " totalTime:" + task.totalTime);
			}
		} else {
			task.totalTime += calcTask.time;
			task.startTime = System.currentTimeMillis();
			if (debugEnabled) {
				Log.d("TimeCalcSecMana","addTime url:" + calcTask.url + " totalTime:" + task.totalTime);
			}
		}
		checkOverflow(sceneConfig,task);
	}
	
    public static void pauseCalc(SceneConfig sceneConfig, TimeCalcTask calcTask) {
		if (sceneConfig == null || calcTask == null || calcTask.filter != null && calcTask.filter.isNotStat(calcTask)) {
			return;
		}
        TimeCalcTask task = calcTasks.get(calcTask.url);
        if (task == null) {
        	return;
        }
        long nowTime = System.currentTimeMillis();
        // The int cast applies to the millisecond gap before dividing, so 2500 ms gives 2 seconds;
        // the result goes into the caller's task and then through addTime.
        int subsec = (int) (nowTime - task.startTime)/1000;
        if (debugEnabled) {
        	Log.d("TimeCalcSecMana","pauseCalc url:" + calcTask.url + " time:" + (nowTime - task.startTime)/1000);
        }
        calcTask.time = subsec;
        addTime(sceneConfig, calcTask);
    }
	
    public static void resumeCalc(TimeCalcTask calcTask) {
		if (calcTask == null || calcTask.filter != null && calcTask.filter.isNotStat(calcTask)) {
			return;
		}
		if (debugEnabled) {
			Log.d("TimeCalcSecMana","resumeCalc url:" + calcTask.url);
		}
        TimeCalcTask task = calcTasks.get(calcTask.url);
        if (task == null) {
        	calcTask.startTime = System.currentTimeMillis();
        	calcTasks.put(calcTask.url, calcTask);
            return;
        }
        task.startTime = System.currentTimeMillis();
    }
    
	public static void finishCalc(SceneConfig sceneConfig, TimeCalcTask calcTask) {
		if (sceneConfig == null || calcTask == null || calcTask.filter != null && calcTask.filter.isNotStat(calcTask)) {
			return;
		}
		TimeCalcTask task = calcTasks.get(calcTask.url);
        // Nothing is reported when no task is stored or its startTime is 0.
        if (task == null || task.startTime == 0) {
        	return;
        }
        // Only totalTime is reported, so seconds since the last add, pause or resume count only if
        // pauseCalc ran before finishing.
        int spentTime = task.totalTime;
        if (debugEnabled) {
        	Log.d("TimeCalcSecMana","finish url:" + calcTask.url + " totalTime:" + spentTime);
        }
        reportCalc(sceneConfig, task, spentTime);
        // Removal happens after the report and before the listener call, so a listener that starts
        // a new task for the url gets a fresh entry.
        calcTasks.remove(calcTask.url);
        if (task.listener != null) {
        	task.listener.calculated(spentTime);
        }
	}
    
	private static void checkOverflow(SceneConfig sceneConfig, TimeCalcTask calcTask) {
		if (sceneConfig == null || calcTask == null) {
			return;
		}
		// 满2分钟就要上报
		final int max = 120;
		// One chunk per call: a total of 250 reports 120 and keeps 130, which waits for the next
		// add.
		if (calcTask.totalTime >= max) {
			reportCalc(sceneConfig, calcTask, max);
			calcTask.totalTime = calcTask.totalTime - max;
		} 
	}
	
	
    private static void reportCalc(SceneConfig sceneConfig, TimeCalcTask calcTask,  int time) {
    	if (sceneConfig == null || calcTask == null || calcTask.filter != null && calcTask.filter.isNotStat(calcTask)) {
			return;
		}
		if (debugEnabled) {
			Log.d("TimeCalcSecMana","report scene:" + sceneConfig.scene + " subscene:" + sceneConfig.subscene
					+ " type:" + calcTask.type + " url:" + calcTask.url + " time:" + time);
		}
		// Types 0 to 7 pick the slide name, and any other type sends an empty slide; the url is
		// sent as the suffix.
		int mType = calcTask.type;
		String from = "readtime";
		String slide = "";
		String suffix = calcTask.url;
		if (mType == 0) {
			slide = "list";
		} else if (mType == 1) {
			slide = "t_detail"; 
		} else if (mType == 2) {
			slide = "p_detail"; 
		} else if (mType == 3) {
			slide = "v_detail"; 
		} else if (mType == 4){
			slide = "native_detail"; 
		} else if (mType == 5){
			slide = "duanzi_detail"; 
		} else if (mType == 6){
			slide = "beauty_detail"; 
		} else if (mType == 7){
			slide = "pic_detail"; 
		}
		String ext = "&ext=" + time;
		ReportManager2.reportEgeClickExt(AppContext.getContext(), sceneConfig, from, slide, "", suffix, ext);
	}
	
}
