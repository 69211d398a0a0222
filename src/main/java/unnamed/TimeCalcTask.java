package unnamed;

import java.util.ArrayList;

/**
 * time is the seconds passed to one addTime call. totalTime is the running sum, held on the task
 * stored per url.
 */
public class TimeCalcTask {
	public int type; 
	public String url;
	public int time;
	public int totalTime;

	public long startTime = 0L;
	
	public StatFilter filter;

	/** Told the total seconds when the reading time of the url is finished. */
	public TimeCalcListener listener;

	public TimeCalcTask(int _type, String _url, int _time) {
		type = _type;
		url = _url;
		time = _time;
		// Set at construction so finishCalc's startTime == 0 check passes for tasks that are never
		// resumed.
		startTime = System.currentTimeMillis();
	}

	public interface TimeCalcListener {
		void calculated(int allTimeS);

		void calculated(ArrayList<Integer> timeIdList);
	}

	/** A filter that counts time only while isValid() holds. */
	public interface Filter extends StatFilter {
		boolean isValid();

		@Override
		default boolean isNotStat(TimeCalcTask calcTask) {
			return !isValid();
		}
	}

	/** A filter that counts time only while canAddTime() holds for the task. */
	public interface ITimeTaskFilter extends StatFilter {
		boolean canAddTime(TimeCalcTask timer);

		@Override
		default boolean isNotStat(TimeCalcTask calcTask) {
			return !canAddTime(calcTask);
		}
	}
}
